/*
 * Test helpers around DBConnection. reset drops every object and replays the schema.sql resource
 * one statement at a time, while exec, row and count run updates, cast one result row and count
 * search results, each on a connection opened and closed within the call.
 */
package com.fenrivan.common;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 测试与示例用: 在 Oracle 数据库替身上重建 db/schema.sql 中的表
 */
public class TestDb {

	public static void reset() throws Exception {
		DBConnection conn = new DBConnection(true, "");
		conn.executeUpdate("DROP ALL OBJECTS");
		InputStream in = TestDb.class.getResourceAsStream("/db/schema.sql");
		String schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		for (String sql : schema.split(";")) {
			// Pieces between semicolons that hold only -- comments or whitespace are skipped, such
			// as the tail after the last semicolon.
			if (!sql.replaceAll("--.*", "").trim().isEmpty())
				conn.executeUpdate(sql);
		}
		conn.close();
	}

	public static void exec(String... sqls) throws Exception {
		DBConnection conn = new DBConnection();
		for (String sql : sqls)
			conn.executeUpdate(sql);
		conn.close();
	}

	public static Hashtable row(Vector rows, int i) {
		return (Hashtable) rows.get(i);
	}

	public static int count(String sql) throws Exception {
		DBConnection conn = new DBConnection();
		int n = conn.executeSearch(sql).size();
		conn.close();
		return n;
	}
}
