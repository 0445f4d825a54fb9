/*
 * Covers yhglMgr's user accounts, login checks, operation log and article review on a freshly
 * reset schema. ht turns alternating key and value arguments into a Hashtable. user builds on it a
 * complete lower-case account with password pw, whose allowed address range ends in segments 1
 * through 9. Each write returns the affected row count, and rows are read back through Query or
 * QueryMenuinfo filters.
 */
package com.zallatec;

import static com.fenrivan.common.TestDb.exec;
import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

import com.fenrivan.common.TestDb;

public class yhglMgrTest {

	yhglMgr mgr = new yhglMgr();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	static Hashtable ht(String... keyValues) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < keyValues.length; i += 2)
			ht.put(keyValues[i], keyValues[i + 1]);
		return ht;
	}

	Hashtable user(String name, String group, String flag, String isdelete) {
		return ht("loginname", name, "password", "pw", "username", name + "名", "usergroup", group, "flag", flag,
				"isdelete", isdelete, "insertdate", "2024-01-01 09-00-00", "fromip", "127.0.0.1", "toip", "127.0.0.9");
	}

	@Test
	public void usersAreAddedFoundChangedAndDeleted() throws Exception {
		assertEquals(1, mgr.Add(user("u1", "0", "1", "0")));
		assertEquals(1, mgr.Add(user("u2", "1", "1", "0")));
		// A null Hashtable gives -24 instead of an exception.
		assertEquals(-24, mgr.Add(null));
		assertEquals(2, mgr.Query(new Hashtable()).size());
		assertEquals("u2", row(mgr.Query(ht("usergroup", "1")), 0).get("loginname"));
		// Modify finds the account by loginname and writes only the other keys given.
		assertEquals(1, mgr.Modify(ht("loginname", "u1", "email", "u1@example.com", "modidate", "2024-02-01 10-00-00")));
		assertEquals("u1@example.com", row(mgr.Query(ht("loginname", "u1")), 0).get("email"));
		assertEquals(1, mgr.Delete(ht("loginname", "u1")));
		assertEquals(1, mgr.Query(new Hashtable()).size());

		Cyhgl user = new Cyhgl(user("u3", "0", "1", "0"));
		// Cyhgl holds an account built from the Hashtable. ChangeToString gives back 11 entries,
		// with dates in the hyphen form they came in and unset fields such as email as empty
		// strings.
		Hashtable back = user.ChangeToString();
		assertEquals("u3名", back.get("username"));
		assertEquals("2024-01-01 09-00-00", back.get("insertdate"));
		assertEquals("", back.get("email"));
		assertEquals(11, back.size());
	}

	@Test
	public void valuesWithQuotesAreSavedAsTheyAre() throws Exception {
		Hashtable user = user("o'neil", "0", "1", "0");
		user.put("address", "King's Road");
		assertEquals(1, mgr.Add(user));
		assertEquals("King's Road", row(mgr.Query(ht("loginname", "o'neil")), 0).get("address"));
		assertEquals(1, mgr.Modify(ht("loginname", "o'neil", "username", "O'Neil")));
		assertEquals("O'Neil", row(mgr.Query(ht("loginname", "o'neil")), 0).get("username"));
		assertEquals(1, mgr.Delete(ht("loginname", "o'neil")));
	}

	@Test
	public void loginChecksUserPasswordStateAndAdministratorAddress() throws Exception {
		mgr.Add(user("plain", "0", "1", "0"));
		mgr.Add(user("locked", "0", "0", "0"));
		mgr.Add(user("gone", "0", "1", "1"));
		mgr.Add(user("admin", "1", "1", "0"));
		MockHttpSession session = new MockHttpSession();
		// The non-administrator plain logs in although segment 200 is outside its range, so the
		// address range is only checked for group 1 accounts.
		assertEquals(0, mgr.login(session, "plain", "pw", "127.0.0.200"));
		// Each refusal has its own code: -5 for an unknown name, -6 for a wrong password, -8 for
		// flag 0, -9 for isdelete 1, and -10 for an administrator outside its range.
		assertEquals(-5, mgr.login(session, "nobody", "pw", "127.0.0.5"));
		assertEquals(-6, mgr.login(session, "plain", "wrong", "127.0.0.5"));
		assertEquals(-8, mgr.login(session, "locked", "pw", "127.0.0.5"));
		assertEquals(-9, mgr.login(session, "gone", "pw", "127.0.0.5"));
		assertEquals(-10, mgr.login(session, "admin", "pw", "127.0.1.5"));
		assertEquals(0, mgr.login(session, "admin", "pw", "127.0.0.5"));
		Hashtable wide = user("admin2", "1", "1", "0");
		wide.put("toip", "127.0.0.100");
		mgr.Add(wide);
		// Segment 30 lies between 1 and 100 as a number, while as text 30 would sort after 100.
		assertEquals(0, mgr.login(session, "admin2", "pw", "127.0.0.30")); // 按数值比较地址段
		assertEquals(-10, mgr.login(session, "admin2", "pw", "127.0.0.101"));
		// InitializeProxy is static and stores the name, password and address in the given
		// session.
		yhglMgr.InitializeProxy(session, "admin", "pw", "127.0.0.5");
		assertEquals("admin", session.getAttribute("ID"));
		assertEquals("pw", session.getAttribute("PD"));
		assertEquals("127.0.0.5", session.getAttribute("IP"));
	}

	@Test
	public void operationLog() throws Exception {
		assertEquals(1, mgr.insertLog(ht("loginname", "u1", "content", "登录", "time", "2024-01-01 09-00-00", "result", "成功")));
		assertEquals(1, mgr.insertLog(ht("loginname", "u1", "content", "发布", "time", "2024-01-02 09-00-00", "result", "成功")));
		Vector log = mgr.QueryAllLog(null);
		// The later entry is listed first, and its id is read from the row for DeleteLog.
		assertEquals("发布", row(log, 0).get("content"));
		assertEquals(1, mgr.DeleteLog((String) row(log, 0).get("id")));
		assertEquals(1, mgr.QueryAllLog(null).size());
	}

	@Test
	public void reviewOfArticles() throws Exception {
		exec("insert into menuinfo(id, menuid, title, show, vindicator, isdelete, keywords) values(1, 2, '待审', '1', 'editor', '0', '年报')",
				"insert into menuinfo(id, menuid, title, show, vindicator, isdelete) values(2, 2, '旧闻', '0', 'editor', '1')",
				"insert into menuname(id, parentid, menuname, validatorids) values(2, 0, '公司新闻', 'boss,editor')");
		// SeheCommit sets show on the article and stores the review with validator, result, time
		// and a memo that keeps its apostrophes, which QueryValid reads back.
		assertEquals(1, mgr.SeheCommit(ht("id", "1", "show", "0", "VALIDATOR", "boss", "RESULT", "通过",
				"VALIDATETIME", "2024-03-01 12-00-00", "MEMO", "同意'发布'")));
		assertEquals("同意'发布'", row(mgr.QueryValid("1"), 0).get("memo"));
		assertEquals("0", row(mgr.QueryMenuinfo(ht("id", "1")), 0).get("show"));
		assertEquals(1, mgr.ModifyMEnuItem(ht("id", "1", "show", "9")));
		// Filters combine, and the keywords value 年 matches part of 年报.
		assertEquals("待审", row(mgr.QueryMenuinfo(ht("vindicator", "editor", "show", "9", "keywords", "年")), 0).get("title"));

		// selectAll lists only articles marked isdelete 1: after 旧闻 is deleted none remain, though
		// 待审 still exists.
		assertEquals("旧闻", row(mgr.selectAll(), 0).get("title"));
		assertEquals(1, mgr.DeleteMenuInfo(ht("id", "2")));
		assertEquals(0, mgr.selectAll().size());

		// isValidator matches whole entries of the comma list boss,editor, so edit and ditor fail.
		// Deleting column 2 removes the only list that names editor.
		assertTrue(mgr.isValidator("editor"));
		assertFalse(mgr.isValidator("edit"));
		assertFalse(mgr.isValidator("ditor"));
		assertEquals(1, mgr.deleteMenuName("2"));
		assertFalse(mgr.isValidator("editor"));
	}
}
