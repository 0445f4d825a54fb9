/*
 * Keeps one lazily created instance per JVM behind a synchronized getter, and each getConnection
 * call builds a new DBConnection(true, "ConnFile") and returns its connection.
 */
package com.fenrivan.common;

import java.sql.Connection;

/**
 * 连接池: 每个JVM一个，连接ConnFile中配置的数据库
 */
public class ConnPool {
	private static ConnPool instance;

	public static synchronized ConnPool getInstance() {
		if (instance == null)
			instance = new ConnPool();
		return instance;
	}

	/**
	 * @param poolName 连接池名称
	 * @return 按ConnFile建立的数据库连接，失败时返回 null
	 */
	public Connection getConnection(String poolName) {
		return new DBConnection(true, "ConnFile").getConnection();
	}
}
