package com.fenrivan.pdm;

import java.util.Hashtable;
import java.util.Vector;

public class contract {

	public Vector queryAll(Hashtable ht) throws Exception {
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = queryString(ht);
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

	public Vector queryone(String code) throws Exception {
		Vector returnValue = new Vector();
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "select * from dhc_contract where CID=" + code + "";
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

	public int delete(String code) throws Exception {
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int returnValue = -1;

		// 删除合同表中相应的合同
		sqlcode = new StringBuffer("delete from dhc_contract where CID= '")
				.append(code).append("'").toString();
		try {
			returnValue = conn.executeUpdate(sqlcode);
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
		if (ht == null) {
			int lErrNum = -24;
			return lErrNum;
		} else {

			sqlcode = insertString(ht);

			try {

				returnValue = conn.executeUpdate(sqlcode);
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

	private String insertString(java.util.Hashtable ht) {
		String AddString = "";
		if (ht.get("NAME") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("NAME")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("PID") != null) {
			AddString = AddString.concat(new StringBuffer("").append(
					ht.get("PID")).append(",").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("PARNTER") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("PARNTER")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("SELFNUMBER") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("SELFNUMBER")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("INSERTDATE") != null) {
			AddString = AddString.concat(new StringBuffer("TO_DATE('").append(
					(ht.get("INSERTDATE")).toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ),").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}

		if (ht.get("SALARY") != null) {
			AddString = AddString.concat(new StringBuffer("").append(
					ht.get("SALARY")).append(",").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("FKFS") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("FKFS")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("HTLX") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("HTLX")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("QINREN") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("QINREN")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("QINPLACE") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("QINPLACE")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("BEIZHU") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("BEIZHU")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("MANAGER") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("MANAGER")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("BEGINDATE") != null) {
			AddString = AddString.concat(new StringBuffer("TO_DATE('").append(
					ht.get("BEGINDATE").toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ),").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("ENDDATE") != null) {
			AddString = AddString.concat(new StringBuffer("TO_DATE('").append(
					ht.get("ENDDATE").toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ),").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("JHDATE") != null) {
			AddString = AddString.concat(new StringBuffer("TO_DATE('").append(
					ht.get("JHDATE").toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ),").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("STATUS") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("STATUS")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (ht.get("DEPART") != null) {
			AddString = AddString.concat(new StringBuffer("'").append(
					ht.get("DEPART")).append("',").toString());
		} else {
			AddString = AddString.concat("'' ,");
		}
		if (AddString.endsWith(",")) {
			AddString = AddString.substring(0, AddString.length() - 1);
		}
		AddString = new StringBuffer(
				"INSERT iNTO dhc_contract(CID,NAME,PID,PARNTER,SELFNUMBER,INSERTDATE,SALARY,FKFS,HTLX,QINREN,QINPLACE,BEIZHU,MANAGER,BEGINDATE,ENDDATE,JHDATE,STATUS,DEPART)  VALUES(CONTRACTID.nextval,")
				.append(AddString).append(")").toString();
		return AddString;
	}

	public int modify(Hashtable ht) throws Exception {
		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int rr = 0;
		int returnValue = -1;
		sqlcode = ModifyString(ht);
		try {
			returnValue = conn.executeUpdate(sqlcode);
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

	private String ModifyString(java.util.Hashtable ht) {

		String ModifyString = "";
		if (ht.get("NAME") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("NAME = '")
					.append(ht.get("NAME")).append("' ,").toString());
		}
		if (ht.get("PID") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("PID = '")
					.append(ht.get("PID")).append("' ,").toString());
		}
		if (ht.get("SELF") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("SELF = '")
					.append(ht.get("SELF")).append("' ,").toString());
		}
		if (ht.get("PARNTER") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("PARNTER = '")
					.append(ht.get("PARNTER")).append("' ,").toString());
		}
		if (ht.get("SELFNUMBER") != null) {
			ModifyString = ModifyString.concat(new StringBuffer(
					"SELFNUMBER = '").append(ht.get("SELFNUMBER")).append(
					"' ,").toString());
		}
		if (ht.get("SALARY") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("SALARY = ")
					.append(ht.get("SALARY")).append(" ,").toString());
		}
		if (ht.get("FKFS") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("FKFS = '")
					.append(ht.get("FKFS")).append("' ,").toString());
		}
		if (ht.get("HTLX") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("HTLX = '")
					.append(ht.get("HTLX")).append("' ,").toString());
		}
		if (ht.get("QINREN") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("QINREN = '")
					.append(ht.get("QINREN")).append("' ,").toString());
		}
		if (ht.get("QINPLACE") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("QINPLACE = '")
					.append(ht.get("QINPLACE")).append("' ,").toString());
		}
		if (ht.get("BEIZHU") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("BEIZHU = '")
					.append(ht.get("BEIZHU")).append("' ,").toString());
		}
		if (ht.get("DEPART") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("DEPART = '")
					.append(ht.get("DEPART")).append("' ,").toString());
		}
		if (ht.get("STATUS") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("STATUS = '")
					.append(ht.get("STATUS")).append("' ,").toString());
		}
		if (ht.get("MANAGER") != null) {
			ModifyString = ModifyString.concat(new StringBuffer("MANAGER = '")
					.append(ht.get("MANAGER")).append("' ,").toString());
		}
		if (ht.get("INSERTDATE") != null) {
			ModifyString = ModifyString
					.concat(new StringBuffer("INSERTDATE = TO_DATE('").append(
							(ht.get("INSERTDATE")).toString()).append(
							"','YYYY-MM-DD HH24-MI-SS' ) ,").toString());
		}
		if (ht.get("ENDDATE") != null) {
			ModifyString = ModifyString.concat(new StringBuffer(
					"ENDDATE = TO_DATE('").append(
					(ht.get("ENDDATE")).toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ) ,").toString());
		}
		if (ht.get("BEGINDATE") != null) {
			ModifyString = ModifyString.concat(new StringBuffer(
					"BEGINDATE = TO_DATE('").append(
					(ht.get("BEGINDATE")).toString()).append(
					"','YYYY-MM-DD HH24-MI-SS' ) ,").toString());
		}
		if (ht.get("JHDATE") != null) {
			ModifyString = ModifyString.concat(new StringBuffer(
					"JHDATE = TO_DATE('").append((ht.get("JHDATE")).toString())
					.append("','YYYY-MM-DD HH24-MI-SS' ) ,").toString());
		}
		if (ModifyString.endsWith(",")) {
			// 去掉最后的,符号
			ModifyString = ModifyString
					.substring(0, ModifyString.length() - 2);
		}
		ModifyString = ModifyString.concat(" WHERE CID = ".concat(String
				.valueOf(ht.get("id"))));
		ModifyString = "UPDATE  dhc_contract  SET ".concat(ModifyString);
		return ModifyString;
	}

	private String queryString(Hashtable ht) {
		String sqlcode = "WHERE ";
		String tmp = (String) ht.get("status");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(status='")
						.append(tmp).append("') AND ").toString();
			}
		}
		tmp = (String) ht.get("parnter");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(PARNTER='")
						.append(tmp).append("') AND ").toString();
			}
		}
		tmp = (String) ht.get("htlx");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(HTLX='").append(
						tmp).append("') AND ").toString();
			}
		}
		tmp = (String) ht.get("fkfs");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(FKFS='").append(
						tmp).append("') AND ").toString();
			}
		}
		tmp = (String) ht.get("depart");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(DEPART='").append(
						tmp).append("') AND ").toString();
			}
		}
		tmp = (String) ht.get("fromsalary");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(salary >=")
						.append(tmp).append(") AND ").toString();
			}
		}
		tmp = (String) ht.get("tosalary");
		if (null != tmp) {
			if (tmp.length() != 0) {
				sqlcode = new StringBuffer(sqlcode).append("(salary <=")
						.append(tmp).append(") AND ").toString();
			}
		}
		if (sqlcode.equals("WHERE ")) {
			sqlcode = "SELECT * FROM dhc_contract  order  by  CID  desc";
		} else {
			sqlcode = sqlcode.substring(0, sqlcode.length() - 4);
			sqlcode = new StringBuffer("SELECT * FROM  dhc_contract  ").append(
					sqlcode).append(" order by CID desc").toString();
		}
		return sqlcode;
	}

	public int updateFlow(String cid, String flowid) throws Exception {

		com.fenrivan.common.DBConnection conn = new com.fenrivan.common.DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		
		sqlcode="update dhc_contract set STATUS='2',flowid="+flowid+" where cid="+cid;
		
		try {
			returnValue = conn.executeUpdate(sqlcode);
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
