/*
 * Runs the dealer bean through insert, filtered listing, update, lookups and delete on a freshly
 * reset schema. byType puts a lower-case type filter, and when given an upper-case NAME filter,
 * into the Hashtable that queryAll reads. Dealers get ids 1 to 3 in insertion order.
 */
package com.fenrivan.pdm;

import static com.fenrivan.common.TestDb.exec;
import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class dealerTest {

	dealer bean = new dealer();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	Hashtable dealer(String type, String name) {
		Hashtable ht = new Hashtable();
		ht.put("TYPE", type);
		ht.put("NAME", name);
		ht.put("LINKMAN", "李四");
		ht.put("CREATEDATE", "2024-05-06 08-00-00");
		return ht;
	}

	Vector byType(String type, String name) throws Exception {
		Hashtable ht = new Hashtable();
		ht.put("type", type);
		if (name != null)
			ht.put("NAME", name);
		return bean.queryAll(ht);
	}

	@Test
	public void dealersAreSavedListedChangedAndDeleted() throws Exception {
		assertEquals(1, bean.insert(dealer("1", "A公司")));
		assertEquals(1, bean.insert(dealer("1", "B公司")));
		assertEquals(1, bean.insert(dealer("2", "C公司")));
		// A null Hashtable gives -24 instead of an exception.
		assertEquals(-24, bean.insert(null));

		assertEquals(2, byType("1", null).size());
		// An empty name filter acts like no filter, so both type 1 dealers are kept.
		assertEquals(2, byType("1", "").size());
		assertEquals("2", row(byType("1", "B公司"), 0).get("dealerid"));
		assertEquals("李四", row(bean.queryone("3"), 0).get("linkman"));

		Hashtable change = new Hashtable();
		change.put("LINKPHONE", "010-1234");
		// DEALERID picks the row, and the other upper-case key is the column written.
		change.put("DEALERID", "3");
		assertEquals(1, bean.modify(change));
		assertEquals("010-1234", row(bean.queryone("3"), 0).get("linkphone"));

		assertEquals(3, bean.multiselect().size());
		Vector byTypeThenId = bean.query();
		// Of the three dealers, C公司, the only type 2 dealer and the last one inserted, comes
		// third.
		assertEquals("C公司", row(byTypeThenId, 2).get("name"));
		// queryParntername maps dealer id 2 to its name, and queryProjectname does the same for a
		// project id.
		assertEquals("B公司", bean.queryParntername("2"));
		exec("insert into dhc_project(pid, project_name) values(5, '项目一')");
		assertEquals("项目一", bean.queryProjectname("5"));

		assertEquals(1, bean.delete("1"));
		assertEquals(1, byType("1", null).size());
	}

	@Test
	public void valuesWithQuotesAreSavedAsTheyAre() throws Exception {
		assertEquals(1, bean.insert(dealer("1", "O'Neil公司")));
		assertEquals("李四", row(byType("1", "O'Neil公司"), 0).get("linkman"));
		Hashtable change = new Hashtable();
		change.put("BEIZHU", "老'客户");
		change.put("DEALERID", "1");
		assertEquals(1, bean.modify(change));
		assertEquals("老'客户", row(bean.queryone("1"), 0).get("beizhu"));
	}
}
