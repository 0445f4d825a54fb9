/*
 * Holds one chart unit's display name and sort key, and draws the unit as a shadowed, bordered box
 * with a short connector line to its left. OrgImage calls setPosition before each paint call,
 * because the coordinates otherwise stay at 0.
 */
package com.fenrivan.util;

import java.awt.Color;
import java.awt.Graphics;

public class NewOrgNode {
	int nodeX = 0; int nodeY = 0;
	private String colid;
	private String name;
	private String id;
	private String showid;
	public NewOrgNode(String id,String name,String colid,String showid){
		this.colid = colid;
		this.name = name;
		this.id = id;
		this.showid = showid;
	}
	/**
	 * A showid that is non-numeric or null yields -1, so those nodes sort ahead of numbered ones.
	 */
	public int getShowId(){
		int reid = -1;
		try{
			reid = Integer.parseInt(showid);
		}
		catch(Exception ex){
		}
		return reid;
	}
	
	
	public void paint(Graphics g,int innerSpace, Color unitBgColor, int cLineLength, int charLen){
		int fontSize = g.getFont().getSize();
		Color oldColor = g.getColor();
		g.setColor(new Color(131,217,191));
		// The shadow is filled first, shifted 4 pixels left and 4 down, so the box drawn over it
		// leaves the shadow visible along its left and bottom edges.
		g.fillRect((nodeX - innerSpace - 4), (nodeY - innerSpace + 4),
				((fontSize * charLen) + 3 * innerSpace),(fontSize + 2 * innerSpace));
		g.setColor(unitBgColor);
		// Box width is fontSize*charLen + 3*innerSpace. With defaults in a four-character column
		// this is 16*4 + 15 = 79.
		g.fillRect((nodeX - innerSpace), (nodeY - innerSpace),
				((fontSize * charLen) + 3 * innerSpace),(fontSize + 2 * innerSpace));
		//显示组织单元名称
		g.setColor(oldColor);
		g.drawString(name, nodeX, (nodeY + fontSize / 2
				+ innerSpace + 2));
		//画外面的矩形边框
		g.setColor(new Color(90,145,129));
		g.drawRect((nodeX - innerSpace), (nodeY - innerSpace),
				((fontSize * charLen) + 3 * innerSpace),(fontSize + 2 * innerSpace));
		//画横线
		g.setColor(Color.black);
		// The connector runs cLineLength pixels left from the box edge at the text's mid-height
		// and ends on the column's vertical connector.
		g.drawLine((nodeX - innerSpace), (nodeY	+ fontSize / 2 - 1),
									nodeX - innerSpace - cLineLength,(nodeY + fontSize / 2 - 1));
	}
	public void setPosition(int nodeX,int nodeY){
		this.nodeX = nodeX;
		this.nodeY = nodeY;
	}
	
	public String getName(){
		return this.name;
	}
}
