/*
 * Tests menuname's per-column assignments on a schema holding parent column 1, with columns 2 and
 * 3 and one published article in each. The third argument of insertone is 0 for an administrator,
 * as QueryAdmin counts them, and 1 for a reviewer, as searchsehe counts them.
 */
package com.zallatec;

import static com.fenrivan.common.TestDb.exec;
import static com.fenrivan.common.TestDb.row;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;

public class menunameTest {

	menuname bean = new menuname();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
		exec("insert into menuname(id, parentid, menuname) values(1, 0, '新闻中心')",
				"insert into menuname(id, parentid, menuname) values(2, 1, '公司新闻')",
				"insert into menuname(id, parentid, menuname) values(3, 1, '行业动态')",
				"insert into menuinfo(id, menuid, title, matter, author, show, isdelete, showdate) values(1, 2, '开业', '开业典礼', '张三', '0', '0', sysdate)",
				"insert into menuinfo(id, menuid, title, matter, author, show, isdelete, showdate) values(2, 3, '展会', '参加展会', '李四', '0', '0', sysdate)");
	}

	@Test
	public void columnAdministratorsAndReviewers() throws Exception {
		assertEquals(1, bean.insertone("2", "admin", "0"));
		assertEquals(1, bean.insertone("2", "editor", "1"));
		assertEquals(1, bean.insertone("3", "editor", "1"));
		// search counts one stored assignment, and a pair that was never inserted gives 0.
		assertEquals(1, bean.search("2", "editor", "1"));
		assertEquals(0, bean.search("3", "admin", "0"));
		assertEquals("admin", row(bean.searchall("2", "0"), 0).get("loginname"));
		assertEquals(2, bean.searchsehe("editor", "1"));
		assertEquals(1, bean.QueryAdmin("2"));
		assertEquals(2, bean.QueryMenu("1"));
		assertEquals("行业动态", bean.getmenuname("3").get("menuname"));

		// 审核员看到的新闻: 按标题、内容、作者
		assertEquals("开业", row(bean.QueryMenuinfo("0", "editor", "2", "开", "1"), 0).get("title"));
		// An empty column id still finds the article in column 3, and an empty keyword matches
		// both articles.
		assertEquals("展会", row(bean.QueryMenuinfo("0", "editor", "", "展会", "2"), 0).get("title"));
		assertEquals(1, bean.QueryMenuinfo("0", "editor", "3", "李", "3").size());
		assertEquals(2, bean.QueryMenuinfo("0", "editor", "", "", "1").size());

		assertEquals(1, bean.del("2", "0"));
		assertEquals(0, bean.QueryAdmin("2"));
		// 栏目号不是数字: 不执行 SQL
		assertEquals(-1, bean.del("2 or 1=1", "1"));
		// The count is still 2, so the rejected delete changed nothing.
		assertEquals(2, bean.searchsehe("editor", "1"));
	}
}
