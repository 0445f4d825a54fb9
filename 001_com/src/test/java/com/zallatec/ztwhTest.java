/*
 * Exercises the ztwh bean against a test database rebuilt before each test with a three-menu tree
 * (新闻中心 over 公司新闻 and 行业动态) and four menuinfo articles. Each test calls the bean, then checks the
 * counts and rows it returns, using TestDb's row, count and exec to read or change tables directly
 * between calls. Articles are written as SQL strings by article, and titles turns a result Vector
 * into one comma list, so a whole ordered result fits in a single assertion.
 */
package com.zallatec;

import static com.fenrivan.common.TestDb.count;
import static com.fenrivan.common.TestDb.exec;
import static com.fenrivan.common.TestDb.row;
import static com.zallatec.yhglMgrTest.ht;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class ztwhTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own bean.
	 */
	ztwh bean = new ztwh();

	@Before
	public void schema() throws Exception {
		// The reset comes first so the inserts below start from empty tables; every test relies on
		// fixture ids 1 to 4.
		TestDb.reset();
		exec("insert into menuname(id, parentid, menuname, menutype, defaultid) values(1, 0, '新闻中心', '1', 1)",
				"insert into menuname(id, parentid, menuname, menutype, defaultid) values(2, 1, '公司新闻', '2', 2)",
				"insert into menuname(id, parentid, menuname, menutype, defaultid) values(3, 1, '行业动态', '2', 1)",
				article(1, 2, "开业", "1", "0", "0", "Z", "2024-05-10"),
				article(2, 3, "展会", "0", "0", "0", "Z", "2024-05-11"),
				article(3, 2, "草稿", "0", "1", "0", "", "2024-05-12"),
				article(4, 1, "公告", "0", "0", "0", "", "2024-05-01"));
	}

	/**
	 * Builds one insert by concatenation, and title goes in as given, so a quote in it must
	 * already be doubled (see 'It''s new'); author and keywords come from id, e.g. id 2 gives
	 * '作者2' and 'k2', which the search and getKeyAll checks look up.
	 */
	static String article(int id, int menu, String title, String istop, String show, String isdelete, String zttype, String date) {
		return "insert into menuinfo(id, menuid, title, author, keywords, istop, show, isdelete, zttype, showdate) values("
				+ id + ", " + menu + ", '" + title + "', '作者" + id + "', 'k" + id + "', '" + istop + "', '" + show
				+ "', '" + isdelete + "', '" + zttype + "', TO_DATE('" + date + "', 'YYYY-MM-DD'))";
	}

	/**
	 * Appends each row's title plus a comma, e.g. rows 展会 then 开业 give "展会,开业,"; an empty Vector
	 * gives "".
	 */
	static String titles(Vector rows) {
		String s = "";
		for (int i = 0; i < rows.size(); i++)
			s += row(rows, i).get("title") + ",";
		return s;
	}

	@Test
	public void topicsAreAddedChangedAndMerged() throws Exception {
		assertEquals(1, bean.add(ht("name", "专题一", "isdelete", "0")));
		assertEquals(1, bean.add(ht("name", "专题二", "isdelete", "0")));
		assertEquals(2, bean.query(new Hashtable()).size());
		assertEquals(1, bean.modify(ht("code", "1", "name", "专题甲")));
		assertEquals("专题甲", row(bean.query(ht("code", "1", "isdelete", "0")), 0).get("name"));

		exec("update menuinfo set zttype='1' where id in (1, 2)");
		// With articles 1 and 2 on topic 1, ztzh("1","2") is expected to return 2 and leave both
		// on zttype '2', after which query lists only one topic.
		assertEquals(2, bean.ztzh("1", "2"));
		assertEquals(2, count("select * from menuinfo where zttype='2'"));
		assertEquals(1, bean.query(new Hashtable()).size());
		assertEquals(1, bean.delete("2"));
		assertEquals(0, bean.query(new Hashtable()).size());
	}

	@Test
	public void columnsAreMergedAndRecycleBinRestoresOrDeletes() throws Exception {
		exec("insert into menuname(id, parentid, menuname) values(5, 0, '旧栏目')", "update menuinfo set menuid=5 where id=4");
		assertEquals(1, bean.lmzh("5", "3"));
		assertEquals(0, count("select * from menuname where id=5"));
		assertEquals(2, bean.selectChildAll("3").size());

		assertEquals(0, bean.sclm("1")); // 未删除的新闻不能彻底删除
		// Article 3 starts with isdelete '0'; after hflm, sclm still returns 0, and only once the
		// update below sets isdelete '1' does sclm return 1.
		assertEquals(1, bean.hflm("3"));
		assertEquals(0, bean.sclm("3"));
		exec("update menuinfo set isdelete='1' where id=3");
		assertEquals(1, bean.sclm("3"));

		// Users follow the same pattern: hfyh on a user with isdelete '1' returns 1, and scyh
		// returns 0 until loginuser.isdelete is '1' again.
		new yhglMgr().Add(ht("loginname", "u1", "isdelete", "1"));
		assertEquals(1, bean.hfyh("u1"));
		assertEquals(0, bean.scyh("u1"));
		exec("update loginuser set isdelete='1'");
		assertEquals(1, bean.scyh("u1"));
	}

	@Test
	public void portalListsOfAColumnTree() throws Exception {
		// Only show '0' articles of menu 1 and its two children appear, latest showdate first, so
		// 草稿 (show '1') is left out.
		assertEquals("展会,开业,公告,", titles(bean.selectParentAll("1")));
		assertEquals("开业,", titles(bean.selectChildAll("2")));
		assertEquals("开业,", titles(bean.selecttop("1")));
		assertEquals("展会,", titles(bean.selectztAll("Z")));
		assertEquals("开业,", titles(bean.getKeyAll("k1")));
		assertEquals("展会,", titles(bean.search(ht("author", "作者2"))));
		// Empty criteria match the three show '0' articles.
		assertEquals(3, bean.search(new Hashtable()).size());
		assertEquals("20240508", bean.getparentdate("1"));
		assertEquals("新闻中心", bean.getparent("2").get("menuname"));
		// Menu 1 has parentid 0, and no menuname row has id 0, so null is expected.
		assertNull(bean.getparent("1"));
		assertEquals("2", bean.getfirstone("2").get("menuid"));
		assertEquals("1", bean.getmenutype("1"));
		assertEquals(4, bean.getall("1").size());
		Vector children = bean.selectmenuname("1");
		// 行业动态 (id 3) is expected before 公司新闻 (id 2).
		assertEquals("行业动态", row(children, 0).get("menuname"));
		assertEquals("公司新闻", bean.menuname("2"));
		assertEquals(1, bean.getParentMenuname().size());
		assertEquals(2, bean.getChildname("1").size());

		// 未发布的新闻不算日期; 最新的一篇; 指定的一篇
		exec(article(5, 1, "待审", "0", "1", "0", "", "2024-05-20"));
		assertEquals("20240508", bean.getparentdate("1"));
		// getfirstone takes the latest-dated article of menu 2 even though its show is '1', while
		// getone("2") reads article id 2, which sits in menu 3.
		assertEquals("草稿", bean.getfirstone("2").get("title"));
		assertEquals("展会", bean.getone("2").get("title"));
	}

	@Test
	public void valuesWithQuotesAreKeptAsText() throws Exception {
		assertEquals(1, bean.add(ht("name", "O'Reilly", "isdelete", "0")));
		assertEquals("O'Reilly", row(bean.query(new Hashtable()), 0).get("name"));
		exec(article(5, 2, "It''s new", "0", "0", "0", "", "2024-05-20"));
		assertEquals("It's new,", titles(bean.search(ht("title", "It's"))));
		new yhglMgr().Add(ht("loginname", "o'neil", "isdelete", "1"));
		assertEquals(1, bean.hfyh("o'neil"));
	}

	@Test
	public void votesAreCounted() throws Exception {
		// s1 answers all four items and s2 only i1 and i2, so the expected tallies are the number
		// of '1' answers per item: i1 2, i2 1, i3 1, i4 0.
		assertEquals(1, bean.insertvote(ht("sessionid", "s1", "i1", "1", "i2", "0", "i3", "1", "i4", "0",
				"insertdate", "2024-05-01 10-00-00")));
		assertEquals(1, bean.insertvote(ht("sessionid", "s2", "i1", "1", "i2", "1")));
		Hashtable result = bean.votetj();
		assertEquals("2", result.get("i1"));
		assertEquals("1", result.get("i2"));
		assertEquals("1", result.get("i3"));
		assertEquals("0", result.get("i4"));
	}
}
