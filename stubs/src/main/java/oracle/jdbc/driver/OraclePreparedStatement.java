/*
 * Stand-in for Oracle's oracle.jdbc.driver.OraclePreparedStatement: the type the
 * project's code casts statements to. The stand-in driver's statements are of it.
 */
package oracle.jdbc.driver;

public interface OraclePreparedStatement extends oracle.jdbc.OraclePreparedStatement {
}
