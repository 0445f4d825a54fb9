/*
 * Keeps a list of words in t_dictionary and removes those words from text. Each database method
 * opens its own DBConnection, prints and runs one SQL statement, and closes the connection in
 * finally. An SQL error is printed, and the method then returns -1 or an empty Vector. replaceWord
 * loads every word through getAllWord and strips each one from the text it is given.
 */
package com.zallatec;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class dictionaryMgr {

	/**
	 * Doubling single quotes keeps a value like O'Neil inside one SQL literal as 'O''Neil'. A null
	 * value is passed through unchanged.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}

	public int addWord(String word) {
		int result = -1;
		// The statement has no column list, so the values fill the table's columns in their
		// defined order: first the SQ_DIC_ID sequence value, then the word.
		String sql = "insert into t_dictionary values(SQ_DIC_ID.NEXTVAL,'"
				+ escapeSql(word) + "')";
		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			// result holds the update count, or stays -1 if executeUpdate throws.
			result = conn.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:addWord():"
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

	public Vector getAllWord() {
		Vector vec = new Vector();
		String sql = "select id,word from t_dictionary";

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			// If the search throws, vec keeps the empty Vector made above, and replaceWord then
			// removes nothing.
			vec = conn.executeSearch(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:getAllWord():"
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

	public int delWord(int id) {
		int result = -1;
		// id is an int, so it goes into the SQL unquoted and needs no escaping.
		String sql = "delete from t_dictionary where id =" + id;

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			result = conn.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:delWord():"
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

	public int delWord(String word) {
		int result = -1;
		String sql = "delete from t_dictionary where word = '" + escapeSql(word) + "'";

		System.out.println(sql);
		DBConnection conn = null;
		try {
			conn = new DBConnection();
			result = conn.executeUpdate(sql);
		} catch (SQLException ex) {
			System.out.println("Error in documentMgr.java:delWord():"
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
	 * The search restarts from the start of the text after each cut, so a removal that joins two
	 * pieces into a new match removes that match as well. For example, removing "ab" from "aabb"
	 * gives "ab" and then "". count adds up the removals across all words.
	 */
	public String replaceWord(String matter) {

		String tmp = "";
		int idx = -1;
		Hashtable ht = new Hashtable();
		Vector vec = new Vector();
		vec = getAllWord();
		int count = 0;
		for (int i = 0; i < vec.size(); i++) {
			// Each row is expected to be a Hashtable with the word text under the key "word".
			ht = (Hashtable) vec.elementAt(i);
			tmp = (String) ht.get("word");

			idx = matter.indexOf(tmp);
			while (idx >= 0) {
				String s = matter.substring(0, idx);
				String e = matter.substring(idx + tmp.length(),
						matter.length());

				matter = s + e;
				idx = matter.indexOf(tmp);
				count++;

			}

		}
		System.out.println("Repalced:" + count);

		return matter;
	}
}
