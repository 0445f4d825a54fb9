/*
 * Stand-in for Oracle's oracle.sql.CLOB, over the Oracle database stand-in (H2).
 * Holds the text; one read by "select ... for update" is a locator: what
 * putString writes into it is stored into its row, as Oracle does.
 */
package oracle.sql;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Keeps the text in memory; putString writes the whole text back into its row through the update
 * statement, so a CLOB with no update statement, such as empty_lob, changes only its own copy.
 */
public class CLOB implements Clob {
	private final StringBuilder text;
	private final Connection conn;
	private final String update;
	private final long rowid;

	/**
	 * @param update "update table set column = ? where _ROWID_ = ?" of the row, or null
	 */
	public CLOB(String text, Connection conn, String update, long rowid) {
		this.text = new StringBuilder(text);
		this.conn = conn;
		this.update = update;
		this.rowid = rowid;
	}

	public static CLOB empty_lob() {
		return new CLOB("", null, null, 0);
	}

	public int putString(long pos, String str) throws SQLException {
		int start = (int) pos - 1;
		while (text.length() < start)
			text.append(' ');
		text.replace(start, Math.min(text.length(), start + str.length()), str);
		store(conn, update, rowid, text.toString());
		return str.length();
	}

	/** 把定位器的内容写回它所在的行 */
	static void store(Connection conn, String update, long rowid, Object value) throws SQLException {
		if (update == null)
			return;
		PreparedStatement ps = conn.prepareStatement(update);
		try {
			if (value instanceof String)
				ps.setCharacterStream(1, new StringReader((String) value));
			else
				ps.setBytes(1, (byte[]) value);
			ps.setLong(2, rowid);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	public long length() {
		return text.length();
	}

	public String getSubString(long pos, int length) {
		int start = (int) pos - 1;
		return text.substring(start, Math.min(text.length(), start + length));
	}

	public Reader getCharacterStream() {
		return new StringReader(text.toString());
	}

	public int setString(long pos, String str) throws SQLException {
		return putString(pos, str);
	}

	/**
	 * This and the other throwing methods below are unsupported in this stub, unlike Oracle's
	 * CLOB, which implements them.
	 */
	public InputStream getAsciiStream() throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(String searchstr, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(Clob searchstr, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
	}

	public Reader getCharacterStream(long pos, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}
}
