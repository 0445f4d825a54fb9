/*
 * Stand-in for Oracle's oracle.sql.BLOB, over the Oracle database stand-in (H2).
 * Holds the bytes; one read by "select ... for update" is a locator: what
 * putBytes writes into it is stored into its row, as Oracle does.
 */
package oracle.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Arrays;

public class BLOB implements Blob {
	private byte[] bytes;
	private final Connection conn;
	private final String update;
	private final long rowid;

	/**
	 * @param update "update table set column = ? where _ROWID_ = ?" of the row, or null
	 */
	public BLOB(byte[] bytes, Connection conn, String update, long rowid) {
		this.bytes = bytes;
		this.conn = conn;
		this.update = update;
		this.rowid = rowid;
	}

	public static BLOB empty_lob() {
		return new BLOB(new byte[0], null, null, 0);
	}

	public int putBytes(long pos, byte[] data) throws SQLException {
		int start = (int) pos - 1;
		if (bytes.length < start + data.length)
			bytes = Arrays.copyOf(bytes, start + data.length);
		System.arraycopy(data, 0, bytes, start, data.length);
		CLOB.store(conn, update, rowid, bytes);
		return data.length;
	}

	public long length() {
		return bytes.length;
	}

	public byte[] getBytes(long pos, int length) {
		int start = (int) pos - 1;
		return Arrays.copyOfRange(bytes, start, Math.min(bytes.length, start + length));
	}

	public InputStream getBinaryStream() {
		return new ByteArrayInputStream(bytes);
	}

	public int setBytes(long pos, byte[] data) throws SQLException {
		return putBytes(pos, data);
	}

	/**
	 * position, setBinaryStream and truncate throw here, whereas Oracle's BLOB supports them.
	 */
	public long position(byte[] pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public long position(Blob pattern, long start) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public int setBytes(long pos, byte[] data, int offset, int len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public OutputStream setBinaryStream(long pos) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void truncate(long len) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}

	public void free() {
	}

	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		throw new SQLFeatureNotSupportedException();
	}
}
