/*
 * Drives DatabaseUtil's picture handling on a reset schema. insertImage loads a file into a BLOB
 * row together with its pixel size, and getImageFromDatabase copies that BLOB into a servlet
 * response. delImageFromDatabase deletes the file, cuts the IMG tag out of the article's matter
 * and drops the row, reporting each step in one message. picture writes a 3 by 2 PNG.
 */
package com.jspsmart.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Hashtable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletResponse;

import com.fenrivan.common.DBConnection;
import com.fenrivan.common.TestDb;
import com.news.datamodel.MenuInfo;

public class DatabaseUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void schema() throws Exception {
		TestDb.reset();
	}

	File picture(File dir, String name) throws Exception {
		File file = new File(dir, name);
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	@Test
	public void pictureIsStoredServedAndDeletedWithItsTag() throws Exception {
		File dir = folder.newFolder("pic");
		File file = picture(dir, "p1.png");
		MenuInfo mi = new MenuInfo();
		mi.setMenuId(1);
		mi.setShow("0");
		mi.setMatter("前<IMG src=\"/pic/p1.png\">后");
		// insertOne returns the article id that delImageFromDatabase needs later.
		int article = mi.insertOne();

		DatabaseUtil.insertImage("t_picture", "pic_content", file.getPath(), "p1.png");
		DBConnection conn = new DBConnection();
		Hashtable row = (Hashtable) conn.executeSearch("select pic_id, height, weight from t_picture where factname='p1.png'").get(0);
		assertEquals("2", row.get("height"));
		// The 2 pixel height lands in height, and the 3 pixel width lands in weight.
		assertEquals("3", row.get("weight"));

		MockHttpServletResponse response = new MockHttpServletResponse();
		DatabaseUtil.getImageFromDatabase(conn.getConnection(), "t_picture", (String) row.get("pic_id"), response);
		conn.close();
		// The content type is image/jpeg even for a PNG, and the body is the file's exact bytes.
		assertEquals("image/jpeg", response.getContentType());
		assertArrayEquals(Files.readAllBytes(file.toPath()), response.getContentAsByteArray());

		String info = DatabaseUtil.delImageFromDatabase("t_picture", String.valueOf(article), "p1.png", dir.getPath() + "/");
		assertEquals("删除文件: " + dir.getPath() + "/p1.png成功,在对应的新闻里发现了该图片,删除图片记录成功", info);
		assertFalse(file.exists());
		mi.setId(article);
		// Only the tag is gone; the newline after 后 is added when the CLOB is read back.
		assertEquals("前后\n", mi.selectOne().get("matter"));
		assertEquals(0, TestDb.count("select * from t_picture"));
	}

	@Test(timeout = 10000)
	public void emptyPictureAndUnclosedTagEndAtOnce() throws Exception {
		TestDb.exec("insert into t_picture(pic_id, pic_content, factname) values(9, EMPTY_BLOB(), 'e.png')",
				"insert into menuinfo(id, matter) values(1, '前<IMG src=e.png')");
		DBConnection conn = new DBConnection();
		MockHttpServletResponse response = new MockHttpServletResponse();
		DatabaseUtil.getImageFromDatabase(conn.getConnection(), "t_picture", "9", response);
		conn.close();
		assertEquals(0, response.getContentAsByteArray().length);
		String info = DatabaseUtil.delImageFromDatabase("t_picture", "1", "e.png", folder.getRoot().getPath() + "/");
		assertTrue(info, info.endsWith("在对应的新闻里没有发现该图片,删除图片记录成功"));
	}

	@Test
	public void nameOutsideTheFolderLeavesThatFileAlone() throws Exception {
		File outside = picture(folder.getRoot(), "x.png");
		File dir = folder.newFolder("pic");
		// A name leading out of the folder is not deleted: the file step fails and the file
		// outside stays. Since there is no article 1, the record step fails too.
		String info = DatabaseUtil.delImageFromDatabase("t_picture", "1", "../x.png", dir.getPath() + "/");
		assertTrue(info, info.startsWith("删除文件: " + dir.getPath() + "/../x.png失败"));
		assertTrue(info, info.endsWith("没有发现该图片所对应的新闻,删除图片记录失败"));
		assertTrue(outside.exists());
	}
}
