/*
 * Stand-in for Oracle's oracle.jdbc.OraclePreparedStatement (no Oracle driver
 * that compiles this project is served): the type the project's code declares.
 */
package oracle.jdbc;

import java.sql.PreparedStatement;

/**
 * Declares no methods of its own, unlike Oracle's interface.
 */
public interface OraclePreparedStatement extends PreparedStatement {
}
