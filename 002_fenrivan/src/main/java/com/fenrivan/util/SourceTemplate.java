/*
 * Keeps one static Spring ApplicationContext and uses it to find the DataSource bean, lend
 * connections through DataSourceUtils and run single SQL updates. setAc or setContext must run
 * first, since every bean lookup reads the static field.
 */
package com.fenrivan.util;

import java.sql.Connection;
import java.sql.Statement;

import javax.sql.DataSource;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.jdbc.support.JdbcUtils;

public class SourceTemplate {
	private static ApplicationContext ac = null;

	public static BeanFactory getSpringContextInstance(){
		return ac;
	}
	public static Connection getConn() throws  Exception {
		return getConn(getDataSource());
	}
	
	/**
	 * 关闭
	 */
	public static void closeConn(Connection con,DataSource dataSource) throws Exception{
		DataSourceUtils.releaseConnection(con,dataSource );
	}
	
	/**
	 * 获取连接
	 */
	public static Connection getConn(DataSource ds) throws Exception{
		// DataSourceUtils returns the connection bound to the current Spring transaction if there
		// is one, so it should be given back through closeConn rather than closed directly.
		return DataSourceUtils.getConnection(ds);
	}
	
	/**
	 * 获取数据源
	 */
	public static DataSource getDataSource() throws Exception {
		// Looks up by type, so Spring throws unless exactly one DataSource bean exists.
		return getSpringContextInstance().getBean(DataSource.class);
	}

	/**
	 * Returns false after printing the stack trace on any exception; the finally block releases
	 * statement and connection, and both helpers accept null when setup failed early.
	 */
	public static boolean execUpdate(String sql) {

		Connection conn = null;
		DataSource ds = null;
		
		boolean f = true;
		Statement ps = null;
		try {
			ds = getDataSource();

			conn = getConn(ds);

			ps = conn.createStatement();

			ps.executeUpdate(sql);

		} catch (Exception e) {
			e.printStackTrace();
			f = false;
		} finally {

			JdbcUtils.closeStatement(ps);
			DataSourceUtils.releaseConnection(conn,ds);

		}

		return f;

	}

	// -- 以下为辅助功能
	public static ApplicationContext getAc() {
		return ac;
	}

	/**
	 * Appends "Impl" unless the name already ends with it, e.g. "userService" is looked up as
	 * "userServiceImpl".
	 */
	public static Object getBean(String beanName) {
		if (beanName.endsWith("Impl")) {
			return ac.getBean(beanName);
		} else {
			return ac.getBean(beanName + "Impl");
		}
	}

	public static void setAc(ClassPathXmlApplicationContext ac) {
		SourceTemplate.ac = ac;
	}

	/**
	 * Unlike setAc, keeps the first context and ignores later ones.
	 */
	public static void setContext(ApplicationContext ctx) {
		if (ac == null)
			ac = ctx;
	}
	
}
