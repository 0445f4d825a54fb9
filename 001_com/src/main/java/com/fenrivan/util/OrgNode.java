/*
 * Builds an org-chart tree from flat department rows and draws it with AWT: each non-root node is
 * a vertical box with its name written one character per row, and the root is a horizontal title
 * box. convert creates a root and attaches rows recursively by parent id. Each node's constructor
 * pushes level, leaf count, depth and name-length totals up to its ancestors, while the root keeps
 * a table of the longest name on each level. To draw, the caller gives the root a Graphics and a
 * position, then calls paint and paintChildren; paintChildren places each child in columns of leaf
 * slots, paints it and recurses. getImageHeight on the root gives the height the drawing needs.
 */
package com.fenrivan.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class OrgNode {
	/**
	 * 1 for the root and the parent's level plus one otherwise; it is also the key into the root's
	 * per-level name table.
	 */
	private int level; // 级别
	/**
	 * A leaf starts at 1, and each ancestor is kept at one more than its deepest child, so this
	 * counts the levels of the subtree including this node.
	 */
	private int depth; // 从这一级开始的深度

	private int weight; // level级上权重
	private int maxChildrenNameLength = 0;// 子节点名称的最大长度
	/**
	 * Excludes this node's own name: root → 财务部 → 会计 gives 财务部 the value 2 and the root 5, because
	 * the root's own name is never added.
	 */
	private int totalNameLength = 0;// 从这一级向下最长路径上的名称总长度
	
	/**
	 * Leaves keep 0 and a node with children holds its leaf total; paint and paintChildren treat 0
	 * like 1.
	 */
	private int leafCount = 0; // 从这一级开始的叶子节点数目总和
	private String ID; // 节点的ID

	private String nodeName = "未命名"; // 节点的名称
	private Font font; // 节点字体
	/**
	 * Left edge of this node's leaf slot, set by the parent in paintChildren; paint shifts a local
	 * copy, so this field stays the slot edge that the next sibling is placed from.
	 */
	private int nodeX = 0; // 节点相对X位置
	private int nodeY = 0; // 节点相对Y位置
	private int innerSpace = 5; // 节点框内间距
	private int cLineLength = 10; // 连接线的长度
	/**
	 * Gap between adjacent leaf columns; one column step is unitSpace + fontSize.
	 */
	private int unitSpace = 20; // 同级单位间距
	private Graphics graphics; // 打印目标图形引用

	private OrgNode parentNode; // 父节点的引用
	private OrgNode root; // 整棵树根节点的引用，root节点的level = 1
	private Vector children; // 子节点向量

	private Color unitBgColor = Color.white; // 节点填充颜色，默认为白色
	/**
	 * Drawn in place of nodeName for the root, the node without a parent.
	 */
	private String title = "组织机构图"; // 根节点显示的标题

	
	/**
	 * Only the root creates this table; keys are levels and values are name lengths, both stored
	 * as strings. Levels 2 and deeper are recorded, but the root's level 1 never is.
	 */
	private Hashtable maxLevelLength; // 每层level中的节点的最大长度
	private boolean closeStyle;//是否紧凑样式
	/**
	 * When a parent is given, records this name length in the root's table and updates ancestor
	 * statistics; it does not add itself to the parent's children, so the caller must call
	 * addChild afterwards, as convertChildren does.
	 */
	public OrgNode(String ID, String nodeName, OrgNode parentNode,
			int innerSpace, int cLineLength, int unitSpace,
			Color unitBgColor, boolean closeStyle) { // 构造函数

		this.ID = ID;
		this.nodeName = nodeName;

		this.parentNode = parentNode;

		this.depth = 1;
		this.weight = 0;

		this.innerSpace = innerSpace;
		this.cLineLength = cLineLength;
		this.unitSpace = unitSpace;

		this.unitBgColor = unitBgColor;
		this.closeStyle = closeStyle;
		if (parentNode == null) {
			this.level = 1;
			this.root = this;
			this.maxLevelLength = new Hashtable();
		} else {
			this.level = parentNode.getLevel() + 1;
			this.root = parentNode.root;
			int levelLength = 0;
			// Keeps the larger of the stored and the new length, e.g. a stored "4" and a
			// six-character name store "6".
			if (root.maxLevelLength.get(this.level + "") != null) {
				levelLength = Integer.parseInt(root.maxLevelLength.get(this.level + "").toString());
			}
			if (this.nodeName.length() > levelLength) {
				root.maxLevelLength.put(this.level + "", this.nodeName
						.length()
						+ "");
			}
		}
		setParentInfo();
	}

	/**
	 * Creates a bare node holding only the Graphics and its font; the tree fields keep their
	 * defaults or stay null.
	 */
	public OrgNode(Graphics graphics) {
		this.graphics = graphics;
		this.font = graphics.getFont();
	}

	/**
	 * Call this only after the child's constructor has returned: setParentInfo takes a null
	 * children vector on the parent to mean the new node is its first child.
	 */
	public void addChild(OrgNode child) // 添加子节点
	{
		if (children == null) {
			children = new Vector();
			children.add(child);

		} else {
			children.add(child);

		}
	}

	// 设置各节点的部分对根或父级的引用属性
	private void setParentInfo() {
		// Walks up the ancestors three times, and each walk stops once an ancestor's value no
		// longer changes. It relies on every ancestor above the parent already having a non-null
		// children vector, which holds when each node is added to its parent before its own
		// children are built.
		OrgNode tempParentNode = parentNode; // 父节点的引用
		OrgNode thisNode = this; // 本节点

		boolean needAdd = true;
		boolean depthIsAdded = false;

		// 记录父级子节点名称的最大长度
		if (tempParentNode != null) {
			if (this.nodeName.length() > tempParentNode.maxChildrenNameLength) {
				tempParentNode.maxChildrenNameLength = this.nodeName.length();
			}
		}

		// 使每一个父级有正确的叶子个数，用于定位
		while (tempParentNode != null) {
			// A first child turns the parent from a leaf into a one-leaf node, so the parent gets
			// 1 and the ancestors, which already counted the parent as a leaf, keep their totals.
			// Each later child adds one leaf to every ancestor up to the root.
			if (tempParentNode.children == null) { // 假如父节点无子节点
				tempParentNode.leafCount = 1;
				break;
			}
			tempParentNode.leafCount++;

			tempParentNode = tempParentNode.parentNode; // 逐级向上
		}

		// 使每一个父级的深度正确，用于计算图形高度
		tempParentNode = parentNode;
		thisNode = this;
		while (tempParentNode != null) {

			// A first child raises the parent from 1 to 2. Higher up, an ancestor that is already
			// deeper stops the climb, while an equal one grows: a parent that reaches 3 under a
			// grandparent of 3 makes the grandparent 4.
			if (tempParentNode.children == null) { // 假如父节点无子节点
				tempParentNode.depth = tempParentNode.depth + 1;
			} else if (thisNode.depth < tempParentNode.depth) { // 父级已足够深
				break;
			} else { // 子级比父级深
				tempParentNode.depth = thisNode.depth + 1;
			}
			thisNode = tempParentNode; // 逐级向上
			tempParentNode = tempParentNode.parentNode; // 逐级向上
		}

		// 累计每一个父级向下最长路径上的名称总长度，用于紧凑样式的图形高度
		tempParentNode = parentNode;
		thisNode = this;
		while (tempParentNode != null) {

			// For a first child, this and thisNode are the same new node with a total of 0, so the
			// parent gets just the child's name length, as the general case below would give.
			if (tempParentNode.children == null) { // 假如父节点无子节点
				tempParentNode.totalNameLength = this.nodeName.length();
			} else if ((thisNode.totalNameLength + thisNode.nodeName.length()) <= tempParentNode.totalNameLength) { // 子级路径不比父级记录的长
				break;
			} else { // 子级路径更长
				tempParentNode.totalNameLength = thisNode.totalNameLength + thisNode.nodeName.length();

			}

			thisNode = tempParentNode; // 逐级向上
			tempParentNode = tempParentNode.parentNode; // 逐级向上
		}

	}

	private void setDepth(int depth) // 设置深度
	{
		this.depth = depth;
	}

	public void setUnitBgColor(Color unitBgColor) {
		this.unitBgColor = unitBgColor;

	}

	public void setTitle(String title) {
		this.title = title;
	}

	private void setParentDepth() // 设置父级深度，设父节点的深度为本节点同级节点中的最大深度+1。
	{
		OrgNode tempParentNode = parentNode; // 父节点的引用
		OrgNode thisNode = this; // 本节点

		// 使每一个父级的深度正确，用于计算图形高度
		while (tempParentNode != null) {
			if (tempParentNode.children == null) { // 假如父节点无子节点
				tempParentNode.depth = tempParentNode.depth + 1;
			} else if (thisNode.depth < tempParentNode.depth) { // 父级已足够深
				break;
			} else { // 子级比父级深
				tempParentNode.depth = thisNode.depth + 1;
			}
			thisNode = tempParentNode; // 逐级向上
			tempParentNode = tempParentNode.parentNode; // 逐级向上
		}

		tempParentNode = parentNode;
		thisNode = this;
		while (tempParentNode != null) {

			if (tempParentNode.children == null) { // 假如父节点无子节点
				tempParentNode.totalNameLength = this.nodeName.length();
			} else if ((thisNode.totalNameLength + thisNode.nodeName.length()) <= tempParentNode.totalNameLength) { // 子级路径不比父级记录的长
				break;
			} else { // 子级路径更长
				tempParentNode.totalNameLength = thisNode.totalNameLength + thisNode.nodeName.length();

			}

			thisNode = tempParentNode; // 逐级向上
			tempParentNode = tempParentNode.parentNode; // 逐级向上
		}

	}

	private void setWeight(int weight) // 设置权重
	{
		this.weight = weight;

	}

	private void setParentWeight(int addWeight) // 设置父级权重
	{
		if (parentNode != null) // 有父级时才设置
		{
			parentNode.weight = parentNode.weight + addWeight;
			parentNode.setParentWeight(parentNode.weight);
		}
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void setInnerSpace(int innerSpace) {
		this.innerSpace = innerSpace;
	}

	public void setName(String name) {
		this.nodeName = name;
	}

	public void setcLineLength(int cLineLength) {
		this.cLineLength = cLineLength;
	}

	public void setPosition(int nodeX, int nodeY) {
		this.nodeX = nodeX;
		this.nodeY = nodeY;
	}

	public void setGraphics(Graphics graphics) {
		this.graphics = graphics;
		this.font = graphics.getFont();

	}

	/**
	 * Draws only this node's box and connector stubs. Position and Graphics must already be set,
	 * and font must be set through setGraphics or setFont first, because the tree constructor
	 * leaves it null.
	 */
	public void paint() {

		int fontSize = font.getSize();
		// 优化计算位置，使父级节点绝对居中
		int nodeX = this.nodeX;

		Color oldColor = graphics.getColor();

		// Shifts the box by half of (leafCount - 1) column steps: with unitSpace 20 and fontSize
		// 12 the step is 32, so 3 leaves shift it by 32 and 4 leaves by (2 - 0.5) * 32 = 48. The
		// compound assignment narrows the double result back to int.
		if (this.leafCount >= 2) {
			if (this.leafCount % 2 == 1) {
				nodeX += (this.leafCount - 1) * (this.unitSpace + fontSize)
						* 0.5;
			} else {
				nodeX += (this.leafCount / 2 - 0.5)
						* (this.unitSpace + fontSize);
			}
		}

		// The root box is one text row high and as wide as the title in fontSize cells. The offset
		// title.length() / 2 uses integer division, so a five-character title spans nodeX - 2 *
		// fontSize to nodeX + 3 * fontSize.
		if (parentNode == null) // 根就是根的标题
		{

			// The shadow is drawn first, 4 pixels right and down, so the fill drawn next covers
			// all of it except the bottom and right edges.
			graphics.setColor(Color.darkGray); // 阴影
			graphics
					.fillRect(nodeX - innerSpace - title.length() / 2
							* fontSize + 4, nodeY - innerSpace + 4, title
							.length()
							* fontSize + 2 * innerSpace, fontSize + 2
							* innerSpace);

			graphics.setColor(unitBgColor); // 节点填充色
			graphics.fillRect(nodeX - innerSpace - title.length() / 2
					* fontSize, nodeY - innerSpace, title.length() * fontSize
					+ 2 * innerSpace, fontSize + 2 * innerSpace);

			// Restores the caller's colour so the text and border are not drawn in the fill
			// colour.
			graphics.setColor(oldColor);
			// 节点内容
			graphics.drawString(title, nodeX - title.length() / 2 * fontSize,
					nodeY + fontSize);

			// 节点框
			graphics.drawRect(nodeX - innerSpace - title.length() / 2
					* fontSize, nodeY - innerSpace, title.length() * fontSize
					+ 2 * innerSpace, fontSize + 2 * innerSpace);

		} else // 不是根的节点按正常的节点显示
		{

			// The box is one character wide and nodeName.length() characters tall, padded by
			// innerSpace on every side.
			graphics.setColor(Color.darkGray); // 阴影
			graphics.fillRect(nodeX - innerSpace + 4, nodeY - innerSpace + 4,
					fontSize + 2 * innerSpace, fontSize * nodeName.length() + 2
							* innerSpace);

			graphics.setColor(unitBgColor); // 节点填充色
			graphics.fillRect(nodeX - innerSpace, nodeY - innerSpace, fontSize
					+ 2 * innerSpace, fontSize * nodeName.length() + 2
					* innerSpace);

			graphics.setColor(oldColor);

			// Each character gets its own baseline, one fontSize below the last, so the name reads
			// from top to bottom.
			for (int i = 0; i < nodeName.length(); i++) { // 节点内容
				graphics.drawString(nodeName.substring(i, i + 1), nodeX,
						nodeY + fontSize * (i + 1));
			}

			// 节点框
			graphics.drawRect(nodeX - innerSpace, nodeY - innerSpace, fontSize
					+ 2 * innerSpace, fontSize * nodeName.length() + 2
					* innerSpace);

		}

		// Two adjacent one-pixel lines make each connector two pixels wide; this stub rises
		// cLineLength from the top of the box to meet the parent's horizontal bar.
		if (parentNode != null) { // 画父级连接线

			graphics.drawLine(nodeX + fontSize / 2 - 1, nodeY - innerSpace,
					nodeX + fontSize / 2 - 1, nodeY - innerSpace - cLineLength);
			graphics.drawLine(nodeX + fontSize / 2, nodeY - innerSpace, nodeX
					+ fontSize / 2, nodeY - innerSpace - cLineLength);

		}

		if (children != null) { // 画子级连接线

			// Outside compact style the stub is lengthened by the gap between this name and the
			// longest name on its level, so every stub on a level ends at the same y; a level
			// maximum of 6, a name of 4 and fontSize 12 add 24 pixels. The root takes the else
			// branch, since its level is never in the table.
			if (parentNode != null && !closeStyle) {
				int levelLength = Integer.parseInt(root.maxLevelLength.get(this.level + "").toString());

				graphics.drawLine(nodeX + fontSize / 2, nodeY + innerSpace
						+ fontSize * nodeName.length(), nodeX + fontSize / 2,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength + (levelLength - nodeName.length()) * fontSize);
				graphics.drawLine(nodeX + fontSize / 2 - 1, nodeY + innerSpace
						+ fontSize * nodeName.length(),
						nodeX + fontSize / 2 - 1, nodeY + innerSpace + fontSize
								* nodeName.length() + cLineLength + (levelLength - nodeName.length()) * fontSize);
			} else {
				graphics.drawLine(nodeX + fontSize / 2, nodeY + innerSpace
						+ fontSize * nodeName.length(), nodeX + fontSize / 2,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength);
				graphics.drawLine(nodeX + fontSize / 2 - 1, nodeY + innerSpace
						+ fontSize * nodeName.length(),
						nodeX + fontSize / 2 - 1, nodeY + innerSpace + fontSize
								* nodeName.length() + cLineLength);
			}

		}

	}

	/**
	 * Places, paints and recurses into each child in order, then draws the horizontal bar that
	 * joins the first and last child. The caller must set this node's Graphics and position first;
	 * each child gets its Graphics from this node.
	 */
	public void paintChildren() {

		int fontSize = font.getSize();

		if (children == null) {
			return;
		}

		OrgNode leftBrother = null; // 需要使用左兄弟进行定位和占位统计
		OrgNode firstChild = null; // 第一个子节点
		OrgNode lastChild = null; // 最后一个子节点

		int spaceCount = 0;
		int lineCross = 0;
		
		
		// Room reserved below this box for names: the root uses its own name length, other nodes
		// the longest name on their level, which matches the stub that paint lengthened.
		int maxLenSpace = nodeName.length();
		if (parentNode != null) {
			maxLenSpace = Integer.parseInt(root.maxLevelLength.get(this.level + "").toString());
		}
		for (int i = 0; i < children.size(); i++) {
			OrgNode child = (OrgNode) children.elementAt(i);
			// The first child starts at this node's x. Every child's top lies two connector
			// lengths and two paddings below this box, plus the level's extra room outside compact
			// style.
			if (i == 0) {
				firstChild = child;

				if (closeStyle) {
					child.setPosition(nodeX + i * (unitSpace + fontSize),
							(nodeY + fontSize * nodeName.length() + 2
									* cLineLength + 2 * innerSpace));
				} else {
					child
							.setPosition(
									nodeX + i * (unitSpace + fontSize),
									(nodeY + fontSize * nodeName.length() + 2
											* cLineLength + 2 * innerSpace + (maxLenSpace - nodeName.length())
											* fontSize));
				}
			} else {
				// Each later child starts after the leaf slots its left sibling takes, a leaf
				// counting as one slot. lineCross totals the slots before the current child, so
				// the last child's left edge is nodeX + lineCross * step. With step 32, nodeX 100
				// and siblings holding 3, 0 and 2 leaves, the second child sits at 196, the third
				// at 228, and lineCross ends at 4.
				if ((leftBrother.leafCount == 0)
						|| (leftBrother.leafCount == 1)) {
					spaceCount = 0;
					lineCross += 1;
				} else {
					spaceCount = leftBrother.leafCount - 1;
					lineCross += spaceCount + 1;
				}
				if (closeStyle) {
					child
							.setPosition(
									leftBrother.nodeX
											+ (spaceCount + 1)
											* (unitSpace + fontSize),
									(nodeY + fontSize * nodeName.length() + 2
											* cLineLength + 2 * innerSpace));
				} else {
					child
							.setPosition(
									leftBrother.nodeX
											+ (spaceCount + 1)
											* (unitSpace + fontSize),
									(nodeY + fontSize * nodeName.length() + 2
											* cLineLength + 2 * innerSpace + (maxLenSpace - nodeName.length())
											* fontSize));
				}

			}

			leftBrother = child;

			// The child takes its font from this Graphics, so the Graphics must be passed before
			// paint.
			child.setGraphics(graphics); // 传递环境

			// paint自身
			child.paint();
			child.paintChildren();

		}

		// The bar runs between the centred x of the first and last child, each moved by fontSize /
		// 2 to the middle of the box. Continuing the example with fontSize 12, the first child
		// with 3 leaves gives 100 + 32 + 6 = 138 and the last with 2 leaves gives 100 + 16 + 128 +
		// 6 = 250.
		if (children.size() > 1) {

			int fnodeX = firstChild.nodeX; // 第一个子节点(firstChild)的X坐标位置

			if (firstChild.leafCount >= 2) {
				if (firstChild.leafCount % 2 == 1) {
					fnodeX += (firstChild.leafCount - 1)
							* (unitSpace + fontSize) * 0.5;
				} else {
					fnodeX += (firstChild.leafCount / 2 - 0.5)
							* (unitSpace + fontSize);
				}
			}

			lastChild = (OrgNode) children.elementAt(children.size() - 1);

			int lnodeX = 0; // 最后一个子节点(lastChild)的居中偏移量

			if (lastChild.leafCount >= 2) {
				if (lastChild.leafCount % 2 == 1) {
					lnodeX += (lastChild.leafCount - 1)
							* (unitSpace + fontSize) * 0.5;
				} else {
					lnodeX += (lastChild.leafCount / 2 - 0.5)
							* (unitSpace + fontSize);
				}
			}
			
			// The bar sits cLineLength below this box, where the children's upward stubs end, and
			// a second line one pixel lower doubles its thickness.
			if (closeStyle) {
				graphics.drawLine(fnodeX + fontSize / 2, nodeY + innerSpace + fontSize
						* nodeName.length() + cLineLength, nodeX + fontSize / 2
						+ lnodeX + (unitSpace + fontSize) * lineCross,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength);
				graphics.drawLine(fnodeX + fontSize / 2, nodeY + innerSpace + fontSize
						* nodeName.length() + cLineLength + 1, nodeX + fontSize / 2
						+ lnodeX + (unitSpace + fontSize) * lineCross,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength + 1);
			} else {
				graphics.drawLine(fnodeX + fontSize / 2, nodeY + innerSpace
						+ fontSize * nodeName.length() + cLineLength + (maxLenSpace - nodeName.length()) * fontSize, nodeX + fontSize / 2
						+ lnodeX + (unitSpace + fontSize) * lineCross,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength + (maxLenSpace - nodeName.length()) * fontSize);
				graphics.drawLine(fnodeX + fontSize / 2, nodeY + innerSpace
						+ fontSize * nodeName.length() + cLineLength + (maxLenSpace - nodeName.length()) * fontSize + 1, nodeX + fontSize / 2
						+ lnodeX + (unitSpace + fontSize) * lineCross,
						nodeY + innerSpace + fontSize * nodeName.length()
								+ cLineLength + (maxLenSpace - nodeName.length()) * fontSize + 1);
			}
		}

	}

	public String getID() {
		return this.ID;
	}

	public int getLevel() {
		return this.level;
	}

	public int getDepth() {
		return this.depth;
	}

	public int getLeafCount() {
		return this.leafCount;
	}

	public OrgNode getParentNode() {
		return parentNode;
	}

	public int getChildrenCount() {
		if (this.children == null) {
			return 0;
		} else {
			return this.children.size();
		}
	}

	/**
	 * Returns null when there are no children; an index outside the vector makes elementAt throw.
	 */
	public OrgNode getChild(int index) {
		if (this.children == null) {
			return null;
		} else {
			return (OrgNode) this.children.elementAt(index);
		}
	}

	/**
	 * In compact style: the longest name path in font cells, plus two connector lengths and two
	 * paddings for each gap between levels. With totalNameLength 5, depth 3, fontSize 12,
	 * cLineLength 10 and innerSpace 5, the height is 60 + 2 * 2 * 15 = 120.
	 */
	public int getImageHeight(int fontSize) {
		if (closeStyle ) {
			return totalNameLength * fontSize + (depth -1) * 2 * (cLineLength + innerSpace);
		} else {
			// Sums the longest name on each level from the table; only the root holds that table,
			// so call this on the root.
			int totalLen = 0;
			Enumeration keys = maxLevelLength.keys();
			while (keys.hasMoreElements()) {
				Object key = keys.nextElement();
				totalLen += Integer.parseInt(maxLevelLength.get(key).toString());
			}
			
			return totalLen * fontSize + (depth -1) * 2 * (cLineLength + innerSpace);
		}
	
	}

	
	/**
	 * Rows are Hashtables with "id", "department" and an optional "parentid"; a row without
	 * "parentid" goes under the root, whose ID is "0". The input vector is emptied before the root
	 * is returned.
	 */
	public static OrgNode convert(Vector nodes, int innerSpace, int cLineLength,
			int unitSpace, Color unitBgColor, boolean closeStyle) {

		OrgNode root = null;

		root = new OrgNode("0", "根", null, innerSpace, cLineLength, unitSpace,
				unitBgColor, closeStyle);
		root.convertChildren(nodes);

		nodes.removeAllElements();
		return root;

	}

	/**
	 * Scans every row for those whose parentid equals this ID, so building takes one full pass per
	 * node. Children keep the order of the rows, and rows whose parent is never reached are left
	 * out.
	 */
	private void convertChildren(Vector nodes) {
		for (int i = 0; i < nodes.size(); i++) {
			Hashtable node = (Hashtable) nodes.elementAt(i);
			String parent = null;
			if (node.get("parentid") == null) {
				parent = "0";
			} else {
				parent = node.get("parentid").toString();
			}
			// The child is constructed, added and only then expanded, which is the order
			// setParentInfo depends on. Parent links must not loop back to an id already on the
			// path, or the recursion does not end.
			if (parent.equals(this.ID)) {
				OrgNode child = new OrgNode(node.get("id").toString(), node
						.get("department").toString(), this, innerSpace,
						cLineLength, unitSpace, unitBgColor, closeStyle);
				this.addChild(child);
				child.convertChildren(nodes);
			}
		}

	}
}
