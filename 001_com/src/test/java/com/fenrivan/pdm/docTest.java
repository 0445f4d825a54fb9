/*
 * Tests the doc bean, which stores document rows under a contract id (CID) or a project id (PID),
 * along with a generated virtual file name. file fills the upper-case columns, takes VIRTUALNAME
 * from getVirtualName and adds CID only when one is given. all passes at most one filter to
 * queryall.
 */
package com.fenrivan.pdm;

import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class docTest {

	doc bean = new doc();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	Hashtable file(String factname, String cid, String wdlx) {
		Hashtable ht = new Hashtable();
		ht.put("FACTNAME", factname);
		ht.put("UPLOADDATE", "2024-06-01");
		ht.put("UPLOADMAN", "王五");
		ht.put("VIRTUALNAME", bean.getVirtualName(factname));
		ht.put("WDLX", wdlx);
		if (cid != null)
			ht.put("CID", cid);
		return ht;
	}

	Vector all(String key, String value) throws Exception {
		Hashtable ht = new Hashtable();
		if (key != null)
			ht.put(key, value);
		return bean.queryall(ht);
	}

	@Test
	public void virtualNameKeepsOnlyTheLastSuffix() {
		// The name is seventeen digits plus only the last suffix, so a.tar.gz ends in .gz and
		// README gets no suffix.
		assertTrue(bean.getVirtualName("a.tar.gz").matches("\\d{17}\\.gz"));
		assertTrue(bean.getVirtualName("README").matches("\\d{17}"));
	}

	@Test
	public void documentsOfContractsAndProjects() throws Exception {
		assertEquals(1, bean.addDocument(file("合同'一.doc", "7", "1")));
		// 没有合同号时挂在最新的合同上: 合同序列的下一个值减一
		assertEquals(1, bean.addDocument(file("附件.pdf", null, "1")));
		Hashtable project = file("计划.xls", "5", "2");
		project.put("BEIZHU", "项目文档");
		// insertDocument also takes BEIZHU, and here it files the document under project 5.
		assertEquals(1, bean.insertDocument(project));

		Hashtable first = bean.queryone("1");
		assertEquals("合同'一.doc", first.get("factname"));
		// A date given without a time comes back with 00:00:00.
		assertEquals("2024-06-01 00:00:00", first.get("uploaddate"));
		assertTrue(((String) first.get("virtualname")).endsWith(".doc"));
		// No contract exists yet, so the next value minus one is 0 and the second document sits
		// under cid 0.
		assertEquals("0", row(bean.querydoc("0"), 0).get("cid"));
		assertEquals(1, bean.querydoc("7").size());

		assertEquals(3, all(null, null).size());
		assertEquals(1, all("CID", "7").size());
		assertEquals("计划.xls", row(all("PID", "5"), 0).get("factname"));

		Hashtable change = new Hashtable();
		change.put("BEIZHU", "改'过");
		change.put("id", "3");
		assertEquals(1, bean.modifyDocument(change));
		assertEquals("改'过", bean.queryone("3").get("beizhu"));
		assertEquals(1, bean.deletedoc("1"));
		assertEquals(2, all(null, null).size());
	}
}
