/*
 * Renders an organization chart as an RGB image. The root title is drawn vertically at the left
 * and joined by one horizontal trunk to two columns of boxed units. The constructor turns
 * Hashtable records into NewOrgNode arrays, split by colid and sorted by showid. paint() then
 * sizes the image from the longest names and the row counts, draws the root and connectors, and
 * passes its Graphics to paintFirstCol and paintSecondCol. setTitle and setInnerSpace only affect
 * a paint() that runs after them.
 */
package com.fenrivan.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 组织结构图生成器，需要的话还可以进一步改进。
 * 
 * 
 */
public class OrgImage {
	private String nodeName = "未命名"; // 组织单元默认名称
	private Font f;
	private int nodeX = 0; // 组织单元X坐标
	private int nodeY = 0; // 组织单元y坐标
	private int innerSpace = 5; // 组织单元内边距
	private int cLineLength = 25; // 组织单元到父组织单元之间连线的长度
	private int unitSpace = 8;  // 单位数据间距
	private Graphics g;
	private Color unitBgColor = Color.white;
	private String title = "示例集团";
	private NewOrgNode[] firstOrgs;
	private NewOrgNode[] secondOrgs;
	private int firMaxLen = 0;
	private int secMaxLen = 0;
	private int fontSize = 16;
	
	/**
	 * Each record needs id, showid, colid and name keys. A missing key returns null, and the
	 * toString call on it throws.
	 */
	public OrgImage(Vector nodes,int fontSize) {
		this.fontSize = fontSize;
		this.convert(nodes);
	}
	
	private void convert(Vector nodes){
		Vector firstOrgsV = new Vector();
		Vector secondOrgsV = new Vector();
		int ftemp = 0; int stemp = 0;
		for(int i=0; i<nodes.size(); i++){
			Hashtable node = (Hashtable)nodes.elementAt(i);
			String id = node.get("id").toString();
			String showid = node.get("showid").toString();
			String colid = node.get("colid").toString();
			String name = node.get("name").toString();
			NewOrgNode newOrgNode = new NewOrgNode(id,name,colid,showid);
			// Only colid "1" goes to the first column; any other value goes to the second. The
			// longest name in each column sets that column's box width.
			if(colid.equals("1")){
				firstOrgsV.add(newOrgNode);
				if(name.length()>firMaxLen){
					firMaxLen=name.length();
				}
			}else{
				secondOrgsV.add(newOrgNode);
				if(name.length()>secMaxLen){
					secMaxLen=name.length();
				}
			}

		}
		firstOrgs = sortNodes(firstOrgsV);
		secondOrgs = sortNodes(secondOrgsV);
	}
	
	/**
	 * Exchange sort, ascending by showid: slot i receives any later node with a smaller key. For
	 * showids 3, 1, 2 the result is 1, 2, 3.
	 */
	private NewOrgNode[] sortNodes(Vector nodes){
		NewOrgNode[] nodesArray = new NewOrgNode[nodes.size()];
		nodes.toArray(nodesArray);
		for(int i=0;i<nodesArray.length;i++){
			for(int j=i+1;j<nodesArray.length;j++){
				if(nodesArray[i].getShowId() > nodesArray[j].getShowId()){
					NewOrgNode temp = nodesArray[i];
					nodesArray[i] = nodesArray[j];
					nodesArray[j] = temp;
				}
			}
		}
		return nodesArray;
	}

	public BufferedImage paint() {
		int width = 600;
		int height = 500;
		// With defaults (cLineLength 25, innerSpace 5, fontSize 16) and longest names of 4 and 6
		// characters: 125 + 12*16 + 35 + 50 = 402 pixels.
		width = (5 * cLineLength) + (firMaxLen+secMaxLen+2) * fontSize + 7 * innerSpace + 50;
		if(firstOrgs.length > secondOrgs.length){
			// Rows are unitSpace + 2*innerSpace + fontSize apart, which is 34 with defaults. Five
			// rows give (5+1)*34 + 40 = 244.
			height = (firstOrgs.length + 1)*(unitSpace + 2 * innerSpace +fontSize) + 40;
		}else{
			height = (secondOrgs.length + 1)*(unitSpace + 2 * innerSpace +fontSize) + unitSpace +40;
		}
		BufferedImage image = new BufferedImage(width, height,	BufferedImage.TYPE_INT_RGB);
		g = image.getGraphics();
		
    	//设置系统字体 
		Font f = g.getFont();
    	String fontname = f.getName();
    	g.setFont(new Font(fontname,Font.PLAIN, fontSize));
		
		Color bgColor = Color.white;
		g.setColor(bgColor);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.black);

		Color oldColor = g.getColor();
		
		int midX = 0; int midY = 0;
		int x = 50; int y = 40;
		if(firstOrgs.length > secondOrgs.length){
			// midY is the trunk's height, half the taller column's rows below the top margin. For
			// example, (5/2)*34 + 40 = 108.
			midY = (firstOrgs.length/2) * (fontSize+2*innerSpace+unitSpace) + y;
		}else{
			midY = (secondOrgs.length/2) * (fontSize+2*innerSpace+unitSpace) + y;
		}
		
		//画根节点
		int titleX = x-2*innerSpace-fontSize-4;
		// Raises the title box by half its character count so the vertical title is centred on the
		// trunk.
		int titleY = midY-fontSize*(title.length()/2)-fontSize;
		//画内边框,填充颜色
		g.setColor(new Color(77,191,162));
		g.fillRoundRect(titleX, titleY,
				fontSize+2*innerSpace+4,title.length()*fontSize+2*innerSpace+2*(fontSize+2),10,10);
		
		//画圆角矩形
		g.setColor(new Color(87,145,130));
		g.drawRoundRect(titleX, titleY, fontSize+2*innerSpace+4, 
				title.length()*fontSize+2*innerSpace+2*(fontSize+2),10,10);
		
		//显示单位名称
		g.setColor(Color.white);
		g.setFont(new Font(fontname,Font.BOLD,fontSize+2));
		// Drawing one character per line stacks the title vertically inside the rounded box.
		for(int i=0; i<title.length(); i++){
			g.drawString(title.substring(i, i+1), titleX+innerSpace, 
					titleY+(fontSize+3)*(i+1)+fontSize);
		}
		//画与根节点相连的长线
		g.setColor(oldColor);
		g.setFont(new Font(fontname,Font.PLAIN,fontSize));
		// The trunk ends at 50 + 4*cLineLength + firMaxLen*fontSize + 2*innerSpace. This is
		// exactly the x of the second column's connector computed below, so the two lines meet.
		g.drawLine(x, midY, x+4*cLineLength+firMaxLen*fontSize+2*innerSpace,midY);
		
		//第一组节点开始
		//竖直画线开始
		x = x+ 3 * cLineLength;

		// The column starts half its rows above midY so that it straddles the trunk.
		int firstY = midY - (firstOrgs.length/2) * (fontSize+2*innerSpace+unitSpace) + unitSpace/2;

		// The vertical connector sits cLineLength + innerSpace left of the boxes, where each
		// node's connector from NewOrgNode.paint ends. Its length includes an extra unitSpace for
		// the gap below the middle row.
		g.drawLine(x-cLineLength-innerSpace, firstY + fontSize / 2 - 1,x-cLineLength-innerSpace,
				firstY + fontSize / 2 - 1 + unitSpace + (unitSpace + 2 * innerSpace + g.getFont().getSize())*(firstOrgs.length-1));

		paintFirstCol(x, firstY);

		
		//第二组节点开始
		x = x+ firMaxLen * fontSize + 2 * cLineLength + 3*innerSpace;
		
		int secondY = midY - (secondOrgs.length/2) * (fontSize+2*innerSpace+unitSpace) + unitSpace/2;
		y = y-fontSize/2-innerSpace;

		g.drawLine(x-cLineLength-innerSpace, secondY + fontSize / 2 - 1,x-cLineLength-innerSpace,
				secondY + fontSize / 2 - 1 + unitSpace + (unitSpace + 2 * innerSpace + g.getFont().getSize())*(secondOrgs.length-1));

		paintSecondCol(x, secondY);

		g.dispose();
		return image;
	}

	/**
	 * Uses g, which only paint() assigns and later disposes, so this must run inside paint().
	 */
	private void paintFirstCol(int x, int y) {
		NewOrgNode n;
		for (int i = 0; i < firstOrgs.length; i++) {
			n = firstOrgs[i];
			// Rows in the lower half are moved down by an extra unitSpace, widening the gap where
			// the trunk passes. With five rows and firstY 44, rows 2 to 4 shift, giving y of 44,
			// 78 and 120, and midY 108 falls in that gap.
			if (i > firstOrgs.length / 2-1) {
				n.setPosition(x, y + unitSpace + (unitSpace + 2 * innerSpace + g.getFont().getSize()) * i);
			} else {
				n.setPosition( x,y + (unitSpace + 2 * innerSpace + g.getFont().getSize()) * i);
			}
			// Passing firMaxLen gives every box in this column the same width.
			n.paint(g,innerSpace,Color.white,cLineLength,firMaxLen);
		}
	}
	
	/**
	 * Lays out the second column the same way, with box width set by secMaxLen.
	 */
	private void paintSecondCol(int x, int y) {
		NewOrgNode n;
		for (int i = 0; i < secondOrgs.length; i++) {
			n = secondOrgs[i];
			if (i > secondOrgs.length / 2-1) {
				n.setPosition(x, y + unitSpace + (unitSpace + 2 * innerSpace + g.getFont().getSize()) * i);
			} else {
				n.setPosition( x,y + (unitSpace + 2 * innerSpace + g.getFont().getSize()) * i);
			}
			n.paint(g,innerSpace,Color.white,cLineLength,secMaxLen);
		}
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setInnerSpace(int innerSpace) {
		this.innerSpace = innerSpace;
	}

}
