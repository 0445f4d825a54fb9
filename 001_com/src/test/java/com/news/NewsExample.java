/*
 * Runs from main without a test framework. The article is read back by the id that insertOne
 * returns, and its show code 0 is printed as text through MenuInfo.getStatus.
 */
package com.news;

import java.util.Hashtable;

import com.fenrivan.common.TestDb;
import com.news.datamodel.MenuInfo;
import com.zallatec.dictionaryMgr;

/**
 * 库的示例: 做容器的那部分(jndi.properties 绑定 jnpmjndi)，建表，
 * 加一个敏感词，发布一篇含该词的新闻，再读回来
 */
public class NewsExample {

	public static void main(String[] args) throws Exception {
		TestDb.reset();
		new dictionaryMgr().addWord("坏词");

		MenuInfo news = new MenuInfo();
		news.setMenuId(1);
		news.setTitle("示例新闻");
		news.setShow("0");
		news.setAuthor("编辑部");
		news.setMatter("今天发布的新闻里有一个坏词。");
		// The returned id is the key the read below relies on.
		int id = news.insertOne();

		MenuInfo read = new MenuInfo();
		read.setId(id);
		Hashtable row = read.selectOne();
		System.out.println("新闻 " + id + ": " + row.get("title") + " (" + MenuInfo.getStatus((String) row.get("show")) + ")");
		System.out.println("内容: " + row.get("matter"));
	}
}
