/*
 * Tests documentMgr's attachment rows, which take lower-case keys. ht turns alternating key and
 * value arguments into the Hashtable that each call needs.
 */
package com.zallatec;

import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class documentMgrTest {

	documentMgr mgr = new documentMgr();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	Hashtable ht(String... keyValues) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < keyValues.length; i += 2)
			ht.put(keyValues[i], keyValues[i + 1]);
		return ht;
	}

	@Test
	public void attachmentsAreAddedFoundChangedAndDeleted() {
		assertEquals(1, mgr.addDocument(ht("menuid", "3", "title", "年度报告", "describe", "全年", "isopen", "1",
				"factname", "report.pdf", "is_download", "1", "uploaddate", "2024-07-01", "uploadman", "赵六",
				"virtualname", mgr.getVirtualName("report.pdf"))));
		// A row with only menuid and title is accepted.
		assertEquals(1, mgr.addDocument(ht("menuid", "4", "title", "O'Brien 通知")));

		assertEquals("report.pdf", row(mgr.queryDocument(ht("id", "1")), 0).get("factname"));
		assertEquals(1, mgr.queryDocument(ht("menuid", "4")).size());
		// A title filter matches part of a title, apostrophe included.
		assertEquals("2", row(mgr.queryDocument(ht("title", "O'Brien")), 0).get("id"));
		// An empty Hashtable lists every attachment.
		assertEquals(2, mgr.queryDocument(new Hashtable()).size());

		// isopen and is_download can both change in one call keyed by id.
		assertEquals(1, mgr.updateDocument(ht("id", "1", "isopen", "0", "is_download", "0")));
		Hashtable one = row(mgr.queryDocument(ht("id", "1")), 0);
		assertEquals("0", one.get("isopen"));
		assertEquals("0", one.get("is_download"));

		// An empty Hashtable makes delDocument return -1 instead of deleting anything.
		assertEquals(-1, mgr.delDocument(new Hashtable()));
		assertEquals(1, mgr.delDocument(ht("id", "2")));
		Vector left = mgr.queryDocument(new Hashtable());
		assertEquals(1, left.size());
		String virtual = mgr.getVirtualName("README");
		// A name without a dot yields seventeen digits and no suffix.
		assertTrue(virtual, virtual.matches("\\d{17}"));
	}
}
