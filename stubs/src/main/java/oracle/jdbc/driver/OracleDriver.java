/*
 * Stand-in for Oracle's thin JDBC driver (the Oracle database stand-in).
 * No Oracle server can run here, so a "jdbc:oracle:thin:" URL, given as
 * user/password@host:port:sid or @host:port:sid, opens an H2 database in
 * Oracle mode, one per SID: in memory (shared by all connections of the JVM),
 * or kept in the folder that the system property "oracle.stub.dir" names.
 * Host and port are not contacted. What Oracle does and H2 lacks is done here:
 * EMPTY_BLOB() and EMPTY_CLOB() in SQL; statements of the oracle.jdbc types;
 * LOBs handed out as oracle.sql.BLOB/CLOB, those read by "select ... for update"
 * being locators that store what is put into them into their row.
 */
package oracle.jdbc.driver;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:thin:";
	private static final Pattern FOR_UPDATE = Pattern.compile("(?is)^\\s*select\\s.*?(\\s+from\\s).*\\sfor\\s+update\\s*$");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		String rest = url.substring(PREFIX.length());
		int at = rest.lastIndexOf('@');
		Properties props = new Properties();
		if (info != null)
			props.putAll(info);
		if (at > 0) {
			String[] userPassword = rest.substring(0, at).split("/", 2);
			props.setProperty("user", userPassword[0]);
			props.setProperty("password", userPassword.length > 1 ? userPassword[1] : "");
		}
		// An @//host:port/service URL yields the SID "port/service" here, while Oracle's driver
		// would connect to that service.
		String sid = rest.substring(rest.lastIndexOf(':') + 1);
		String dir = System.getProperty("oracle.stub.dir");
		String h2 = "jdbc:h2:" + (dir == null ? "mem:" + sid + ";DB_CLOSE_DELAY=-1"
				: new File(dir, sid).getAbsolutePath()) + ";MODE=Oracle";
		Connection conn = new org.h2.Driver().connect(h2, props);
		Statement stmt = conn.createStatement();
		stmt.execute("CREATE ALIAS IF NOT EXISTS EMPTY_CLOB FOR 'oracle.jdbc.driver.OracleDriver.emptyClob'");
		stmt.execute("CREATE ALIAS IF NOT EXISTS EMPTY_BLOB FOR 'oracle.jdbc.driver.OracleDriver.emptyBlob'");
		stmt.close();
		return (Connection) wrap(conn, Connection.class, null);
	}

	/** EMPTY_CLOB(): an empty CLOB, which is not NULL */
	public static java.sql.Clob emptyClob() {
		return CLOB.empty_lob();
	}

	/** EMPTY_BLOB(): an empty BLOB, which is not NULL */
	public static java.sql.Blob emptyBlob() {
		return BLOB.empty_lob();
	}

	/** "select a from t ... for update" is run as "select a, _ROWID_ from t ... for update" */
	private static String forUpdate(String sql) {
		Matcher m = FOR_UPDATE.matcher(sql);
		// Such queries' result sets carry _ROWID_ as an extra last column, which Oracle's would
		// not have; lob reads the row id from it.
		return m.matches() ? sql.substring(0, m.start(1)) + ", _ROWID_" + sql.substring(m.start(1)) : sql;
	}

	private static Object wrap(Object target, Class<?> type, String sql) {
		Class<?> face = type == Connection.class ? Connection.class
				: type == ResultSet.class ? OracleResultSet.class : OraclePreparedStatement.class;
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] { face },
				new Handler(target, sql));
	}

	private static class Handler implements InvocationHandler {
		private final Object target;
		private final String sql; // 语句的 SQL，或结果集所属查询的 SQL

		Handler(Object target, String sql) {
			this.target = target;
			this.sql = sql;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (target instanceof Connection && name.equals("createStatement"))
				return wrap(call(method, args), Statement.class, null);
			if (target instanceof Connection && name.equals("prepareStatement")) {
				String query = (String) args[0];
				args[0] = forUpdate(query);
				return wrap(call(method, args), Statement.class, query);
			}
			if (target instanceof Statement && name.equals("executeQuery")) {
				String query = args == null ? sql : (String) args[0];
				if (args != null)
					args[0] = forUpdate(query);
				return wrap(call(method, args), ResultSet.class, query);
			}
			if (target instanceof ResultSet && (name.equalsIgnoreCase("getClob") || name.equalsIgnoreCase("getBlob")))
				return lob((ResultSet) target, args[0], name.equalsIgnoreCase("getClob"));
			return call(method, args);
		}

		private Object call(Method method, Object[] args) throws Throwable {
			try {
				return method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}

		private Object lob(ResultSet rs, Object column, boolean clob) throws SQLException {
			int index = column instanceof Integer ? (Integer) column : rs.findColumn((String) column);
			Object value = clob ? rs.getString(index) : rs.getBytes(index);
			if (value == null)
				return null;
			String update = null;
			long rowid = 0;
			if (FOR_UPDATE.matcher(sql).matches()) {
				ResultSetMetaData md = rs.getMetaData();
				update = "UPDATE \"" + md.getSchemaName(index) + "\".\"" + md.getTableName(index) + "\" SET \""
						+ md.getColumnName(index) + "\" = ? WHERE _ROWID_ = ?";
				rowid = rs.getLong(md.getColumnCount());
			}
			Connection conn = rs.getStatement().getConnection();
			return clob ? new CLOB((String) value, conn, update, rowid) : new BLOB((byte[]) value, conn, update, rowid);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 11;
	}

	public int getMinorVersion() {
		return 2;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
