/*
 * Checks DBConnection against the schema that TestDb.reset rebuilds before each test. Rows written
 * through the no-argument constructor are read back through the one-flag and two-argument
 * constructors, so all three reach the same tables. Searches return Vectors of Hashtables keyed by
 * lower-case column names.
 */
package com.fenrivan.common;

import static org.junit.Assert.assertEquals;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sql.CLOB;

import org.junit.Before;
import org.junit.Test;

public class DBConnectionTest {

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	@Test
	public void threeWaysInReachOneDatabase() throws Exception {
		DBConnection jndi = new DBConnection();
		assertEquals(1, jndi.executeUpdate("insert into t_dictionary values(SQ_DIC_ID.NEXTVAL,'a')"));
		jndi.executeUpdate("insert into t_dictionary(id) values(SQ_DIC_ID.NEXTVAL)");
		jndi.close();

		DBConnection pool = new DBConnection(true);
		Vector rows = pool.executeSearch("select ID, WORD from t_dictionary order by id");
		pool.close();
		assertEquals(2, rows.size());
		assertEquals("a", ((Hashtable) rows.get(0)).get("word"));
		assertEquals("", ((Hashtable) rows.get(1)).get("word")); // NULL 为 ""

		DBConnection file = new DBConnection(true, "");
		ResultSet rs = file.executeQuery("select * from t_dictionary");
		assertEquals(2, file.getrecordcount());
		assertEquals(2, file.getfieldcount());
		rs.next();
		// getSequence counts up for a known name, 1 then 2, and gives -1 for an unknown one.
		assertEquals(1, file.getSequence("MenuInfo"));
		assertEquals(2, file.getSequence("MenuInfo"));
		assertEquals(-1, file.getSequence("nosuch"));
		file.close();
	}

	/**
	 * A failed search throws SQLException rather than returning an empty Vector.
	 */
	@Test(expected = SQLException.class)
	public void failedSearchIsAnError() throws Exception {
		new DBConnection().executeSearch("select * from no_such_table");
	}

	@Test
	public void clobIsWrittenThroughItsLocator() throws Exception {
		DBConnection conn = new DBConnection();
		conn.executeUpdate("insert into menuinfo(id, matter) values(1, EMPTY_CLOB())");
		// The row is selected for update so that its CLOB can be written through the locator and
		// then handed back as the bound value of execUpdateCLOB.
		ResultSet rs = conn.execQueryCLOB("select matter from menuinfo where id=1 for update");
		rs.next();
		CLOB clob = (CLOB) rs.getClob(1);
		clob.putString(1, "第一行\n第二行");
		assertEquals(1, conn.execUpdateCLOB("update menuinfo set matter=? where id=1", clob));
		conn.close();
		Hashtable row = (Hashtable) new DBConnection(true).executeSearch("select matter from menuinfo").get(0);
		// Reading the value back through executeSearch adds a newline after the last line.
		assertEquals("第一行\n第二行\n", row.get("matter"));
	}
}
