/*
 * Adds, lists, applies and deletes sensitive words through dictionaryMgr on a reset schema.
 */
package com.zallatec;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class dictionaryMgrTest {

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	@Test
	public void wordsAreAddedReplacedAndDeleted() {
		dictionaryMgr mgr = new dictionaryMgr();
		assertEquals(1, mgr.addWord("坏"));
		assertEquals(1, mgr.addWord("it's"));
		Vector words = mgr.getAllWord();
		assertEquals(2, words.size());
		// replaceWord drops every stored word, apostrophe included, so a坏 b it'sc becomes a b c.
		assertEquals("a b c", mgr.replaceWord("a坏 b it'sc"));
		int id = Integer.parseInt((String) ((Hashtable) words.get(0)).get("id"));
		// Words can be deleted either by id or by their text.
		assertEquals(1, mgr.delWord(id));
		assertEquals(1, mgr.delWord("it's"));
		assertEquals(0, mgr.getAllWord().size());
	}
}
