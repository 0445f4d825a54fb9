/*
 * Tests MenuInfo's article storage on a reset schema that holds the sensitive word 坏词. publish
 * fills the fields an editor sets and returns the id from insertOne. Matter that is saved or
 * updated comes back with that word removed and a trailing newline.
 */
package com.news.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

import com.fenrivan.common.TestDb;
import com.zallatec.dictionaryMgr;

public class MenuInfoTest {

	@Before
	public void schema() throws Exception {
		TestDb.reset();
		new dictionaryMgr().addWord("坏词");
	}

	static int publish(int menuId, String title, String matter) throws Exception {
		MenuInfo mi = new MenuInfo();
		mi.setMenuId(menuId);
		mi.setTitle(title);
		mi.setShow("0");
		mi.setIsPublic("1");
		mi.setIsDelete("0");
		mi.setAuthor("张三");
		mi.setVindicator("editor");
		mi.setMatter(matter);
		return mi.insertOne();
	}

	@Test
	public void articleIsSavedWithoutSensitiveWordsAndReadBack() throws Exception {
		int id = publish(3, "新闻一", "好消息坏词结束");
		assertTrue(id > 0);
		MenuInfo mi = new MenuInfo();
		mi.setId(id);
		Hashtable row = mi.selectOne();
		assertEquals("新闻一", row.get("title"));
		assertEquals("好消息结束\n", row.get("matter"));
		// updateForClob on the matter column updates the one article row.
		assertEquals(1, mi.updateForClob("matter"));

		Hashtable changes = new Hashtable();
		changes.put("title", "新闻一改");
		changes.put("matter", "新内容坏词");
		// updateMenuInfo takes lower-case column keys and filters the new matter the same way.
		assertEquals(1, mi.updateMenuInfo(changes));
		row = mi.selectOne();
		assertEquals("新闻一改", row.get("title"));
		assertEquals("新内容\n", row.get("matter"));
	}

	@Test
	public void columnListsAndCount() throws Exception {
		publish(3, "a", "x");
		publish(3, "b", "y");
		publish(4, "c", "z");
		MenuInfo mi = new MenuInfo();
		mi.setMenuId(3);
		mi.setIsPublic("1");
		mi.setVindicator("editor"); // 维护人的文章
		// menuId 3, isPublic 1 and vindicator editor together match the two articles in column 3.
		assertEquals(2, mi.selectAll().size());
		assertEquals(3, new MenuInfo().selectAll().size()); // 未设条件: 全部
		mi.setNum(1);
		// setNum caps how many rows selectTop returns.
		assertEquals(1, mi.selectTop().size());
		assertEquals(4, mi.getMaxRec());
	}

	@Test
	public void statusOfEachCode() {
		// Only -2, -1, 0, 1 and 9 have names; any other code, such as 5, is 未知状态.
		assertEquals("停止发布", MenuInfo.getStatus("-2"));
		assertEquals("保存草稿", MenuInfo.getStatus("-1"));
		assertEquals("同意发布", MenuInfo.getStatus("0"));
		assertEquals("提交审核", MenuInfo.getStatus("1"));
		assertEquals("退回修改", MenuInfo.getStatus("9"));
		assertEquals("未知状态", MenuInfo.getStatus("5"));
	}
}
