/*
 * Bean for one entry of a rule run's node trace, with a getter and setter per field so fastjson
 * can write and read it by property name; ReadRulesInfoTest reads these entries back as JSONObject
 * and looks up nodeId.
 */
package com.fenrivan.util;

import java.util.Map;

/**
 * 规则执行轨迹中的一个节点，由生成的规则创建，getResult 经 fastjson 读回
 */
public class NodeObject {

	private String nodeId;
	private String type;		// 节点类型
	private String nodeName;
	private String nextLineId;	// 输出线ID
	/**
	 * A Boolean rather than boolean, so that null, not false, marks nodes outside a loop area.
	 */
	private Boolean loop;		// 遍历区域中的节点为 true，其余为 null
	private Map<String, String> data;	// 节点数据
	/**
	 * Primitive fields hold false and 0 when never set.
	 */
	private boolean flag;		// 判断结果
	private int index;		// 命中的条件序号

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNextLineId() {
		return nextLineId;
	}

	public void setNextLineId(String nextLineId) {
		this.nextLineId = nextLineId;
	}

	public Boolean getLoop() {
		return loop;
	}

	public void setLoop(Boolean loop) {
		this.loop = loop;
	}

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
