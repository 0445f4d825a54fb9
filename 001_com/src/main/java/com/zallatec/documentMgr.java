/*
 * Builds and runs SQL for upload records in T_UPLOADFILE, taking the field values from a Hashtable
 * of strings. Each public query, add and update method gets its SQL text from a private builder,
 * prints it, runs it on a new DBConnection that is closed in finally, and returns either the rows
 * or the update count. On a database error, queries return null and updates return -1. Every
 * string value is passed through escapeSql before it is placed between single quotes.
 * getVirtualName separately makes a stored file name from the current time and the original file
 * extension.
 */
package com.zallatec;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class documentMgr {

	/**
	 * Null throws a NullPointerException here, so every caller checks for null or an empty string
	 * before escaping.
	 */
	private static String escapeSql(String value) {
		return value.replaceAll("'", "''");
	}

	/**
	 * vec stays null when the search fails, so callers must handle a null result, not only an
	 * empty one.
	 */
	public Vector queryDocument(Hashtable oht) {
		String sql = queryDocumentString(oht);

		System.out.println(sql);
		DBConnection conn = null;
		Vector vec = null;
		try {
			conn = new DBConnection();
			vec = conn.executeSearch(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:queryDocument():"
					+ ex.getMessage());
		} finally {
			try {
				conn.close();
			} catch (SQLException ex1) {
				System.out.println(ex1.getMessage());
			}
		}
		return vec;
	}

	/**
	 * Each non-empty key among id, menuid and title adds "condition AND ", and empty strings count
	 * as missing. For id=5 the text becomes " where  id='5' AND ". Cutting the last 4 characters
	 * removes "AND ", which gives "SELECT * FROM T_UPLOADFILE  where  id='5' ". With no keys, the
	 * plain SELECT with no filter is returned.
	 */
	private String queryDocumentString(Hashtable oht) {
		String sql = " where ";
		String tmp = "";

		tmp = (String) oht.get("id");
		if (tmp != null && tmp.length() != 0) {
			sql += " id='" + escapeSql(tmp) + "' AND ";
		}
		tmp = (String) oht.get("menuid");
		if (tmp != null && tmp.length() != 0) {
			sql += " menuid='" + escapeSql(tmp) + "' AND ";
		}
		tmp = (String) oht.get("title");
		if (tmp != null && tmp.length() != 0) {
			// Title matches any substring through LIKE '%...%'. Only quotes are escaped, so a % or
			// _ in the title acts as a wildcard.
			sql += "title like '%" + escapeSql(tmp) + "%' AND ";
		}

		if (sql.equals(" where ")) {
			sql = "SELECT * FROM T_UPLOADFILE ";

		} else {
			sql = sql.substring(0, sql.length() - 4);
			sql = "SELECT * FROM T_UPLOADFILE " + sql;

		}
		return sql;
	}

	public int addDocument(Hashtable oht) {
		int result = -1;
		String sql = addDocumentString(oht);

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			result = conn.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:addDocument():"
					+ ex.getMessage());
		} finally {
			try {
				conn.close();
			} catch (SQLException ex1) {
				System.out.println(ex1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Appends exactly ten values in the same order as the columns after ID at the insert below:
	 * menuid, zttype, title, describe, isopen, factname, is_download, uploaddate, uploadman,
	 * virtualname. A missing or empty value becomes '' so that every later value stays in its own
	 * column.
	 */
	private String addDocumentString(Hashtable oht) {
		StringBuffer buff = new StringBuffer();
		String sql = "";
		String tmp = "";

		// menuid
		tmp = (String) oht.get("menuid");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}
		// 质探类型zttype
		tmp = (String) oht.get("zttype");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}

		// title
		tmp = (String) oht.get("title");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}
		// describe
		tmp = (String) oht.get("describe");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");

			buff.append(",");
		} else {
			buff.append("'',");
		}
		// isopen
		tmp = (String) oht.get("isopen");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");
		}
		// factname
		tmp = (String) oht.get("factname");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}

		// isDownload
		tmp = (String) oht.get("is_download");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}

		// uploaddate
		tmp = (String) oht.get("uploaddate");
		if (tmp != null && tmp.length() != 0) {
			// uploaddate must be text in YYYY-MM-DD form for Oracle's to_date. An empty or missing
			// date is inserted as '' instead.
			buff.append("to_date('");
			buff.append(escapeSql(tmp));
			buff.append("','YYYY-MM-DD')");
			buff.append(",");
		} else {
			buff.append("'',");

		}
		// uploadman
		tmp = (String) oht.get("uploadman");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}
		/**
		 * 添加虚拟名称字段
		 */
		// virtualname
		tmp = (String) oht.get("virtualname");
		if (tmp != null && tmp.length() != 0) {
			buff.append("'");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		} else {
			buff.append("'',");

		}

		sql = buff.toString();
		// Every branch above ends with a comma, so this always strips the trailing comma after
		// virtualname.
		if (sql.endsWith(",")) {
			sql = sql.substring(0, sql.length() - 1);
		}
		
		
		// The ID comes from SQ_DOC_ID.NEXTVAL, which makes the column list one longer than the ten
		// built values.
		sql = "insert into T_UPLOADFILE (ID,MENUID,ZTTYPE,TITLE,DESCRIBE,ISOPEN,FACTNAME" + "," + "IS_DOWNLOAD,UPLOADDATE,UPLOADMAN,virtualname) "
				+ " values"
				+ " ( SQ_DOC_ID.NEXTVAl,"
				+ sql + ")";
		return sql;
	}

	public int delDocument(Hashtable oht) {
		int result = -1;
		String id = (String) oht.get("id");
		// With no id the method returns -1 without touching the database, so it never runs a
		// DELETE without a WHERE filter.
		if (id == null || id.length() == 0) {
			return result;
		}

		String sql = "DELETE  FROM T_UPLOADFILE where id ='" + escapeSql(id) + "'";

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			result = conn.executeUpdate(sql);
		} catch (Exception ex) {
			System.out.println("Error in documentMgr.java:delDocument():"
					+ ex.getMessage());
		} finally {
			try {
				conn.close();
			} catch (SQLException ex1) {
				System.out.println(ex1.getMessage());
			}
		}
		return result;
	}

	public int updateDocument(Hashtable oht) {
		int result = -1;
		String sql = updateDocumentString(oht);

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			result = conn.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:updateDocument():"
					+ ex.getMessage());
		} finally {
			try {
				conn.close();

			} catch (SQLException ex1) {
				System.out.println(ex1.getMessage());
			}
		}
		return result;
	}

	/**
	 * Only isopen and is_download can be changed, and at least one of them must be non-empty,
	 * otherwise the SET list is empty.
	 */
	private String updateDocumentString(Hashtable oht) {
		StringBuffer buff = new StringBuffer();
		String sql = "";
		String tmp = "";



		// isopen
		tmp = (String) oht.get("isopen");
		if (tmp != null && tmp.length() != 0) {
			buff.append("isopen = '");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		}

		// is_download
		tmp = (String) oht.get("is_download");
		if (tmp != null && tmp.length() != 0) {
			buff.append("is_download = '");
			buff.append(escapeSql(tmp));
			buff.append("'");
			buff.append(",");
		}

		sql = buff.toString();

		if (sql.endsWith(",")) {
			sql = sql.substring(0, sql.length() - 1);
		}
		// The id is read as an Object and converted with toString, so a non-String id such as an
		// Integer also works. A missing id produces "ID = null", which matches no rows under SQL
		// null rules.
		Object id = oht.get("id");
		sql = "UPDATE T_UPLOADFILE SET " + sql + " WHERE ID = "
				+ (id == null ? "null" : "'" + escapeSql(id.toString()) + "'");

		return sql;
	}
	
	/**
	 * 根据原始文件名得到一个虚拟的名字，规则是：当前时间（年月日时分秒毫秒）+后缀名
	 */
	public String getVirtualName(String factname)
	{
		// Each part is padded to a fixed width: two digits for month, day, hour, minute and
		// second, and three for milliseconds. That gives 17 digits before the extension, and two
		// calls in the same millisecond return the same name.
		String virtualname="";
		Calendar cal=Calendar.getInstance();
		cal.setTime(new Date()) ;

		String s=String.valueOf(cal.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so 1 is added to get the usual month number.
		String s1=String.valueOf(cal.get(Calendar.MONTH)+1);
		String s2=String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		String s3=String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		String s4=String.valueOf(cal.get(Calendar.MINUTE));
		String s5=String.valueOf(cal.get(Calendar.SECOND));
		String s6=String.valueOf(cal.get(Calendar.MILLISECOND));
		if(s1.length()==1)
		{
			s1="0"+s1;
		}
		if(s2.length()==1)
		{
			s2="0"+s2;
		}
		if(s3.length()==1)
		{
			s3="0"+s3;
		}
		if(s4.length()==1)
		{
			s4="0"+s4;
		}
		if(s5.length()==1)
		{
			s5="0"+s5;
		}
		// A one-digit millisecond value such as 7 becomes "007" here. It then has length 3, so the
		// two-digit check below does not pad it again, while 45 becomes "045".
		if(s6.length()==1)
		{
			s6="00"+s6;
		}
		if(s6.length()==2)
		{
			s6="0"+s6;
		}
				
		// The suffix starts at the last dot and includes it, so "a.tar.gz" gives ".gz". A name
		// with no dot gives no suffix.
		int dotIndex=factname.lastIndexOf(".");
		String suffixName=dotIndex>=0?factname.substring(dotIndex,factname.length()):"";
	

		
		virtualname=s+s1+s2+s3+s4+s5+s6+suffixName;
		
		
		return virtualname;
	}
}
