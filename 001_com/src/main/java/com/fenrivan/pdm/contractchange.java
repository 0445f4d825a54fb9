/*
 * Fetches the change records of one contract from dhc_contract_change, ordered by CHANGEID,
 * through a fresh DBConnection closed in finally; a caught ClassCastException or SQLException is
 * printed and an empty Vector returned.
 */
package com.fenrivan.pdm;

import java.util.Vector;

public class contractchange {
	public Vector queryAll(String cid) throws Exception {
		//合同变更表
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "select * from dhc_contract_change where CID=?    order by CHANGEID";
		try {
			returnValue = conn.executeSearch(sqlcode, cid);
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
