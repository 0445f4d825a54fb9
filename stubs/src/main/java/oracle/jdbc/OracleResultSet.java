/*
 * Stand-in for Oracle's oracle.jdbc.OracleResultSet: a result set that hands out
 * its LOB columns as oracle.sql.BLOB and oracle.sql.CLOB.
 */
package oracle.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * Declares only these two, of the many Oracle's interface adds.
 */
public interface OracleResultSet extends ResultSet {

	BLOB getBLOB(int columnIndex) throws SQLException;

	CLOB getCLOB(int columnIndex) throws SQLException;
}
