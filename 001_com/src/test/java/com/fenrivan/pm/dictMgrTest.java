/*
 * Walks dictMgr through a parent parameter and its children on a freshly reset schema, covering
 * insert, list, modify and delete at both levels.
 */
package com.fenrivan.pm;

import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class dictMgrTest {

	dictMgr bean = new dictMgr();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	Hashtable parameter(String name) {
		Hashtable ht = new Hashtable();
		ht.put("PARAMETER_NAME_TX", name);
		ht.put("PARAMETER_DESCRIPT_TX", name + "说明");
		ht.put("STATUS_TX", "1");
		return ht;
	}

	@Test
	public void fatherAndSonParameters() throws Exception {
		assertEquals(1, bean.insertFather(parameter("付款方式")));
		// A null Hashtable gives -24.
		assertEquals(-24, bean.insertFather(null));
		Hashtable son = parameter("现金");
		// PARAMETER_ID ties each child to parent 1, the parent just inserted.
		son.put("PARAMETER_ID", "1");
		assertEquals(1, bean.insertSon(son));
		son = parameter("O'Neil 转账");
		son.put("PARAMETER_ID", "1");
		assertEquals(1, bean.insertSon(son));
		assertEquals(2, bean.queryAllSon("1").size());

		Hashtable change = new Hashtable();
		change.put("STATUS_TX", "0");
		change.put("PARAMETER_ID", "1");
		assertEquals(1, bean.modifyFather(change));
		assertEquals("0", row(bean.queryFatherOne("1"), 0).get("status_tx"));
		change = new Hashtable();
		change.put("PARAMETER_NAME_TX", "支票");
		// Children are addressed by SON_PARAMETER_ID; child 2 is the one with the apostrophe, and
		// it is listed second.
		change.put("SON_PARAMETER_ID", "2");
		assertEquals(1, bean.modifySon(change));
		assertEquals("支票", row(bean.queryAllSon("1"), 1).get("parameter_name_tx"));

		// Deleting child 1 leaves one child, and after deleteFather, queryAllFather(null) finds no
		// parent.
		assertEquals(1, bean.deleteSon("1"));
		assertEquals(1, bean.queryAllSon("1").size());
		assertEquals(1, bean.deleteFather("1"));
		assertEquals(0, bean.queryAllFather(null).size());
	}
}
