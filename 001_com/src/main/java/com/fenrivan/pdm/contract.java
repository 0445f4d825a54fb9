/*
 * Reads and writes rows of the dhc_contract table, plus the flow_list lookup. Each public method
 * opens its own DBConnection, runs one statement and closes the connection in finally. Insert,
 * update and filtered search build their SQL in private helpers. Each helper fills a params Vector
 * in the same order as the ? placeholders it emits, so the array passed to the connection lines up
 * by position. A ClassCastException or SQLException from the statement, and a NullPointerException
 * for writes, is printed and swallowed, leaving the default result: an empty Vector or -1.
 */
package com.fenrivan.pdm;

import java.util.Hashtable;
import java.util.Vector;

public class contract {

	/**
	 * Builds the filtered SELECT through queryString before the try, so a null table or a
	 * non-String filter value throws straight to the caller instead of being caught here.
	 */
	public Vector queryAll(Hashtable ht) throws Exception {
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		Vector params = new Vector();
		String sqlcode = queryString(ht, params);
		try {
			returnValue = conn.executeSearch(sqlcode, params.toArray());
			conn.close();
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}

		return returnValue;
	}

	/**
	 * Looks up contract rows whose CID equals code; the result is whatever executeSearch returns,
	 * or the empty Vector if one of the caught exceptions is thrown.
	 */
	public Vector queryone(String code) throws Exception {
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "select * from dhc_contract where CID=?";
		try {
			returnValue = conn.executeSearch(sqlcode, code);
			conn.close();
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}

		return returnValue;
	}

	/**
	 * Deletes the contract with the given CID and returns executeUpdate's result, or -1 when a
	 * caught exception stops it.
	 */
	public int delete(String code) throws Exception {
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int returnValue = -1;

		// 删除合同表中相应的合同
		sqlcode = "delete from dhc_contract where CID= ?";
		try {
			returnValue = conn.executeUpdate(sqlcode, code);
			conn.close();
		} catch (NullPointerException ex) {
			System.out.println("NullPointerException ");
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}
		return returnValue;

	}

	public int insert(Hashtable ht) throws Exception {
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		// A null table is answered with -24 before any SQL is built, which differs from the -1
		// left when a caught exception ends the update.
		if (ht == null) {
			int lErrNum = -24;
			return lErrNum;
		} else {

			Vector params = new Vector();
			sqlcode = insertString(ht, params);

			try {

				returnValue = conn.executeUpdate(sqlcode, params.toArray());
				conn.close();
			} catch (NullPointerException ex) {
				System.out.println("NullPointerException ");
			} catch (java.lang.ClassCastException ex) {
				System.out.println("ClassCastException");
			} catch (java.sql.SQLException ex) {
				System.out.println("SQLException");
			} finally {
				conn.close();
			}
			return returnValue;
		}
	}

	/**
	 * Emits one value expression per column, in exactly the order of the column list in the INSERT
	 * text, so the two must change together. A set key gives a ?, wrapped in TO_DATE for the four
	 * date columns, and adds its value to params; a missing key gives an empty string literal and
	 * adds nothing. Example: only NAME="A" set gives ? followed by sixteen '' entries, and params
	 * holds just "A".
	 */
	private String insertString(java.util.Hashtable ht, Vector params) {
		String AddString = "";
		if (ht.get("NAME") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("NAME"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("PID") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("PID"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("PARNTER") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("PARNTER"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("SELFNUMBER") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("SELFNUMBER"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("INSERTDATE") != null) {
			// Date values are sent as their toString() text and must match the mask, which uses
			// hyphens between hours, minutes and seconds as well as between year, month and day.
			AddString = AddString.concat("TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),");
			params.addElement(ht.get("INSERTDATE").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}

		if (ht.get("SALARY") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("SALARY"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("FKFS") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("FKFS"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("HTLX") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("HTLX"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("QINREN") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("QINREN"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("QINPLACE") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("QINPLACE"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("BEIZHU") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("BEIZHU"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("MANAGER") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("MANAGER"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("BEGINDATE") != null) {
			AddString = AddString.concat("TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),");
			params.addElement(ht.get("BEGINDATE").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("ENDDATE") != null) {
			AddString = AddString.concat("TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),");
			params.addElement(ht.get("ENDDATE").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("JHDATE") != null) {
			AddString = AddString.concat("TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),");
			params.addElement(ht.get("JHDATE").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("STATUS") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("STATUS"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("DEPART") != null) {
			AddString = AddString.concat("?,");
			params.addElement(ht.get("DEPART"));
		} else {
			AddString = AddString.concat("'' ,");
		}
		// Every fragment ends in a comma, so this drops the last one before the value list is
		// closed.
		if (AddString.endsWith(",")) {
			AddString = AddString.substring(0, AddString.length() - 1);
		}
		// CID is not taken from the table but from the CONTRACTID sequence, giving 18 columns
		// against nextval plus the 17 built expressions.
		AddString = new StringBuffer(
				"INSERT iNTO dhc_contract(CID,NAME,PID,PARNTER,SELFNUMBER,INSERTDATE,SALARY,FKFS,HTLX,QINREN,QINPLACE,BEIZHU,MANAGER,BEGINDATE,ENDDATE,JHDATE,STATUS,DEPART)  VALUES(CONTRACTID.nextval,")
				.append(AddString).append(")").toString();
		return AddString;
	}

	/**
	 * Runs the UPDATE built by ModifyString; only keys present in ht are changed, and the row is
	 * picked by the lowercase key id.
	 */
	public int modify(Hashtable ht) throws Exception {
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int rr = 0;
		int returnValue = -1;
		Vector params = new Vector();
		sqlcode = ModifyString(ht, params);
		try {
			returnValue = conn.executeUpdate(sqlcode, params.toArray());
			conn.close();
		} catch (NullPointerException ex) {
			System.out.println("NullPointerException ");
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}
		return returnValue;

	}

	/**
	 * Appends "COL = ? ," for each non-null uppercase key and adds the value to params in the same
	 * order, then adds the WHERE on CID, whose value comes last. Unlike insertString, absent keys
	 * are left out rather than blanked, so the statement touches only the supplied columns.
	 */
	private String ModifyString(java.util.Hashtable ht, Vector params) {

		String ModifyString = "";
		if (ht.get("NAME") != null) {
			ModifyString = ModifyString.concat("NAME = ? ,");
			params.addElement(ht.get("NAME"));
		}
		if (ht.get("PID") != null) {
			ModifyString = ModifyString.concat("PID = ? ,");
			params.addElement(ht.get("PID"));
		}
		if (ht.get("SELF") != null) {
			ModifyString = ModifyString.concat("SELF = ? ,");
			params.addElement(ht.get("SELF"));
		}
		if (ht.get("PARNTER") != null) {
			ModifyString = ModifyString.concat("PARNTER = ? ,");
			params.addElement(ht.get("PARNTER"));
		}
		if (ht.get("SELFNUMBER") != null) {
			ModifyString = ModifyString.concat("SELFNUMBER = ? ,");
			params.addElement(ht.get("SELFNUMBER"));
		}
		if (ht.get("SALARY") != null) {
			ModifyString = ModifyString.concat("SALARY = ? ,");
			params.addElement(ht.get("SALARY"));
		}
		if (ht.get("FKFS") != null) {
			ModifyString = ModifyString.concat("FKFS = ? ,");
			params.addElement(ht.get("FKFS"));
		}
		if (ht.get("HTLX") != null) {
			ModifyString = ModifyString.concat("HTLX = ? ,");
			params.addElement(ht.get("HTLX"));
		}
		if (ht.get("QINREN") != null) {
			ModifyString = ModifyString.concat("QINREN = ? ,");
			params.addElement(ht.get("QINREN"));
		}
		if (ht.get("QINPLACE") != null) {
			ModifyString = ModifyString.concat("QINPLACE = ? ,");
			params.addElement(ht.get("QINPLACE"));
		}
		if (ht.get("BEIZHU") != null) {
			ModifyString = ModifyString.concat("BEIZHU = ? ,");
			params.addElement(ht.get("BEIZHU"));
		}
		if (ht.get("DEPART") != null) {
			ModifyString = ModifyString.concat("DEPART = ? ,");
			params.addElement(ht.get("DEPART"));
		}
		if (ht.get("STATUS") != null) {
			ModifyString = ModifyString.concat("STATUS = ? ,");
			params.addElement(ht.get("STATUS"));
		}
		if (ht.get("MANAGER") != null) {
			ModifyString = ModifyString.concat("MANAGER = ? ,");
			params.addElement(ht.get("MANAGER"));
		}
		if (ht.get("INSERTDATE") != null) {
			ModifyString = ModifyString.concat("INSERTDATE = TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ) ,");
			params.addElement(ht.get("INSERTDATE").toString());
		}
		if (ht.get("ENDDATE") != null) {
			ModifyString = ModifyString.concat("ENDDATE = TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ) ,");
			params.addElement(ht.get("ENDDATE").toString());
		}
		if (ht.get("BEGINDATE") != null) {
			ModifyString = ModifyString.concat("BEGINDATE = TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ) ,");
			params.addElement(ht.get("BEGINDATE").toString());
		}
		if (ht.get("JHDATE") != null) {
			ModifyString = ModifyString.concat("JHDATE = TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ) ,");
			params.addElement(ht.get("JHDATE").toString());
		}
		// Each fragment ends in " ,", so two characters are cut: "NAME = ? ," becomes "NAME = ?".
		if (ModifyString.endsWith(",")) {
			// 去掉最后的,符号
			ModifyString = ModifyString
					.substring(0, ModifyString.length() - 2);
		}
		ModifyString = ModifyString.concat(" WHERE CID = ?");
		// String.valueOf turns a missing id into the text "null" rather than a null parameter;
		// this value must be added last because the WHERE placeholder is the final ?.
		params.addElement(String.valueOf(ht.get("id")));
		ModifyString = "UPDATE  dhc_contract  SET ".concat(ModifyString);
		return ModifyString;
	}

	/**
	 * Starts with "WHERE " and appends "(COL = ?) AND " for each non-empty lowercase filter, with
	 * the salary bounds using >= and <=. If nothing was added the whole table is listed; otherwise
	 * the trailing "AND " is cut. Example: status="1" and fromsalary="500" give SELECT ... WHERE
	 * (status = ?) AND (salary >= ?)  order by CID desc, with params ["1", "500"].
	 */
	private String queryString(Hashtable ht, Vector params) {
		String sqlcode = "WHERE ";
		// Each filter is cast to String, and both null and the empty string mean no filter.
		String tmp = (String) ht.get("status");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(status = ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("parnter");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(PARNTER = ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("htlx");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(HTLX = ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("fkfs");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(FKFS = ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("depart");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(DEPART = ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("fromsalary");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(salary >= ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		tmp = (String) ht.get("tosalary");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(salary <= ?) AND ").toString();
				params.addElement(tmp);
			}
		}
		// An unchanged prefix means no filter was set, so no WHERE clause is sent and params stays
		// empty.
		if (sqlcode.equals("WHERE ")) {
			sqlcode = "SELECT * FROM dhc_contract  order  by  CID  desc";
		} else {
			// Cuts the four characters "AND ", keeping the space before the ORDER BY text.
			sqlcode = sqlcode.substring(0, sqlcode.length() - 4);
			sqlcode = new StringBuffer("SELECT * FROM  dhc_contract  ").append(
					sqlcode).append(" order by CID desc").toString();
		}
		return sqlcode;
	}

	/**
	 * Sets STATUS to '2' and stores flowid for contract cid in one statement; flowid is passed
	 * first because its placeholder comes before the WHERE one.
	 */
	public int updateFlow(String cid, String flowid) throws Exception {

		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		
		sqlcode="update dhc_contract set STATUS='2',flowid=? where cid=?";
		
		try {
			returnValue = conn.executeUpdate(sqlcode, flowid, cid);
			conn.close();
		} catch (NullPointerException ex) {
			System.out.println("NullPointerException ");
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}

		return returnValue;

	}
	
	/**
	 * Returns flow_id and flow_name of every flow_list row in flow_id order, or an empty Vector if
	 * a caught exception occurs.
	 */
	public Vector queryFlow(Hashtable ht) throws Exception {
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode="select flow_id,flow_name from flow_list order by flow_id";
		
		try {
			returnValue = conn.executeSearch(sqlcode);
			conn.close();
		} catch (java.lang.ClassCastException ex) {
			System.out.println("ClassCastException");
		} catch (java.sql.SQLException ex) {
			System.out.println("SQLException");
		} finally {
			conn.close();
		}

		return returnValue;
	}

}
