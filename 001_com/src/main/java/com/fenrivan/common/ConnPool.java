package com.fenrivan.common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * 连接池: 每个JVM一个，连接ConnFile中配置的数据库
 */
public class ConnPool {
	private static ConnPool instance;
	private String db_url;
	private String user;
	private String password;

	private ConnPool() {
		PropertyResourceBundle prb = (PropertyResourceBundle) ResourceBundle.getBundle("com.fenrivan.common.ConnFile");
		db_url = prb.getString("db_dsn");
		user = prb.getString("user");
		password = prb.getString("password");
		try {
			Class.forName(prb.getString("db_driver"));
		} catch (ClassNotFoundException e) {
			System.out.println("Could not load the driver.");
			e.printStackTrace();
		}
	}

	public static synchronized ConnPool getInstance() {
		if (instance == null)
			instance = new ConnPool();
		return instance;
	}

	/**
	 * @param poolName 连接池名称
	 * @return 数据库连接，失败时返回 null
	 */
	public Connection getConnection(String poolName) {
		try {
			return DriverManager.getConnection(db_url, user, password);
		} catch (SQLException e) {
			System.out.println("Creat connection error.");
			e.printStackTrace();
			return null;
		}
	}
}
