/*
 * Paints organisation charts into in-memory images and judges them by counting pixels that are not
 * white. node turns alternating key and value arguments into a row. OrgNode.convert links rows
 * into a tree by parentid, and OrgImage lays rows out from showid and colid.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class OrgChartTest {

	static Hashtable node(String... keyValues) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < keyValues.length; i += 2)
			ht.put(keyValues[i], keyValues[i + 1]);
		return ht;
	}

	static int darkPixels(BufferedImage image) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff)
					n++;
		return n;
	}

	@Test
	public void departmentTreeIsPaintedUnderItsRoot() {
		Vector nodes = new Vector();
		nodes.add(node("id", "1", "department", "总部"));
		nodes.add(node("id", "2", "parentid", "1", "department", "财务部"));
		nodes.add(node("id", "3", "parentid", "1", "department", "人事部"));
		nodes.add(node("id", "4", "parentid", "3", "department", "招聘"));
		OrgNode root = OrgNode.convert(nodes, 5, 10, 20, Color.white, false);
		// convert empties the Vector it is given.
		assertEquals(0, nodes.size());
		// The tree sits under an extra root, so the top department is child 0, and a depth of 4
		// counts that root plus three department levels.
		OrgNode head = root.getChild(0);
		assertEquals(2, head.getChildrenCount());
		assertEquals("4", head.getChild(1).getChild(0).getID());
		assertEquals(4, root.getDepth());

		int height = root.getImageHeight(16);
		BufferedImage image = new BufferedImage(300, height + 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 300, height + 40);
		g.setColor(Color.black);
		g.setFont(new Font(g.getFont().getName(), Font.PLAIN, 16));
		root.setGraphics(g);
		root.setPosition(100, 10);
		root.paint();
		int rootOnly = darkPixels(image);
		// Painting the root alone and then its children must raise the dark pixel count, so the
		// children are drawn by their own call.
		root.paintChildren();
		assertTrue(rootOnly > 0);
		assertTrue(darkPixels(image) > rootOnly);
	}

	@Test
	public void twoColumnChartIsPainted() {
		Vector nodes = new Vector();
		nodes.add(node("id", "1", "showid", "2", "colid", "1", "name", "销售部"));
		nodes.add(node("id", "2", "showid", "1", "colid", "1", "name", "研发部"));
		nodes.add(node("id", "3", "showid", "1", "colid", "2", "name", "客服中心"));
		BufferedImage image = new OrgImage(nodes, 16).paint();
		// With font size 16, the expected height is 3 × (8 + 10 + 16) + 40 = 142 pixels.
		assertEquals(3 * (8 + 2 * 5 + 16) + 40, image.getHeight()); // 按较长的一列
		assertTrue(darkPixels(image) > 0);
	}
}
