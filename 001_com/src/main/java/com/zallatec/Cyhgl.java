/*
 * Holds one user record as eleven string fields and converts it to and from a Hashtable keyed by
 * lower-case names such as "loginname" and "modidate". The Hashtable constructor copies only keys
 * that are present with non-null values, and ChangeToString writes all eleven fields back under
 * the same keys, so a map read in and written out keeps the same key names. The getters and
 * setters read or replace one field at a time and do no checking.
 */
package com.zallatec;

import java.util.Hashtable;

public class Cyhgl {

	/**
	 * Every field starts as an empty string, so a record built with no map, or from a map that
	 * lacks a key, gives "" for that field rather than null.
	 */
	private String sLOGINNAME = "";

	private String sUSERNAME = "";

	private String sPASSWORD = "";

	private String sADDRESS = "";

	private String sEMAIL = "";

	private String sTELEPHONE = "";

	private String sUSERGROUP = "";

	private String sINSERTDATE = "";

	private String sFLAG = "";

	private String sMODIUSER = "";

	private String sMODIDATE = "";

	public Cyhgl() {

	}

	/**
	 * Keys are case-sensitive, and each value is converted with toString, so an Integer 3 stored
	 * under "flag" becomes "3". If oht itself is null, the first get throws, the catch prints the
	 * error, and every field stays "".
	 */
	public Cyhgl(Hashtable oht) {
		try {
			if (oht.get("loginname") != null)
				this.sLOGINNAME = oht.get("loginname").toString();

			if (oht.get("username") != null)
				this.sUSERNAME = oht.get("username").toString();

			if (oht.get("password") != null)
				this.sPASSWORD = oht.get("password").toString();

			if (oht.get("address") != null)
				this.sADDRESS = oht.get("address").toString();

			if (oht.get("email") != null)
				this.sEMAIL = oht.get("email").toString();

			if (oht.get("telephone") != null)
				this.sTELEPHONE = oht.get("telephone").toString();

			if (oht.get("usergroup") != null)
				this.sUSERGROUP = oht.get("usergroup").toString();

			if (oht.get("insertdate") != null)
				this.sINSERTDATE = oht.get("insertdate").toString();

			if (oht.get("flag") != null)
				this.sFLAG = oht.get("flag").toString();

			if (oht.get("modiuser") != null)
				this.sMODIUSER = oht.get("modiuser").toString();

			if (oht.get("modidate") != null)
				this.sMODIDATE = oht.get("modidate").toString();

		}
		catch (Exception ex) {
			// The error is only printed. Fields assigned before the failure keep their new values,
			// and the later fields stay "".
			System.out.println(ex.toString());
		}
	}

	/**
	 * Returns a new map holding all eleven keys. Hashtable rejects null values, so if a setter has
	 * stored null, the put throws and the catch returns null instead of a partly filled map.
	 */
	public Hashtable ChangeToString() {
		Hashtable ht = new Hashtable();
		try {
			ht.put("loginname", this.sLOGINNAME);
			ht.put("username", this.sUSERNAME);
			ht.put("password", this.sPASSWORD);
			ht.put("address", this.sADDRESS);
			ht.put("email", this.sEMAIL);

			ht.put("telephone", this.sTELEPHONE);
			ht.put("usergroup", this.sUSERGROUP);
			ht.put("insertdate", this.sINSERTDATE);
			ht.put("flag", this.sFLAG);
			ht.put("modiuser", this.sMODIUSER);
			ht.put("modidate", this.sMODIDATE);
			return ht;
		}
		catch (Exception ex) {
			System.out.println(ex.toString());
			return null;
		}
	}

	public String getSADDRESS() {
		return sADDRESS;
	}

	public String getSEMAIL() {
		return sEMAIL;
	}

	public String getSFLAG() {
		return sFLAG;
	}

	public String getSINSERTDATE() {
		return sINSERTDATE;
	}

	public String getSLOGINNAME() {
		return sLOGINNAME;
	}

	public String getSMODIDATE() {
		return sMODIDATE;
	}

	public String getSMODIUSER() {
		return sMODIUSER;
	}

	public String getSPASSWORD() {
		return sPASSWORD;
	}

	public String getSTELEPHONE() {
		return sTELEPHONE;
	}

	public String getSUSERGROUP() {
		return sUSERGROUP;
	}

	public String getSUSERNAME() {
		return sUSERNAME;
	}

	/**
	 * Setters accept null without a check, and any field set to null makes ChangeToString return
	 * null.
	 */
	public void setSADDRESS(String sADDRESS) {
		this.sADDRESS = sADDRESS;
	}

	public void setSEMAIL(String sEMAIL) {
		this.sEMAIL = sEMAIL;
	}

	public void setSFLAG(String sFLAG) {
		this.sFLAG = sFLAG;
	}

	public void setSINSERTDATE(String sINSERTDATE) {
		this.sINSERTDATE = sINSERTDATE;
	}

	public void setSLOGINNAME(String sLOGINNAME) {
		this.sLOGINNAME = sLOGINNAME;
	}

	public void setSMODIDATE(String sMODIDATE) {
		this.sMODIDATE = sMODIDATE;
	}

	public void setSMODIUSER(String sMODIUSER) {
		this.sMODIUSER = sMODIUSER;
	}

	public void setSPASSWORD(String sPASSWORD) {
		this.sPASSWORD = sPASSWORD;
	}

	public void setSTELEPHONE(String sTELEPHONE) {
		this.sTELEPHONE = sTELEPHONE;
	}

	public void setSUSERGROUP(String sUSERGROUP) {
		this.sUSERGROUP = sUSERGROUP;
	}

	public void setSUSERNAME(String sUSERNAME) {
		this.sUSERNAME = sUSERNAME;
	}

}
