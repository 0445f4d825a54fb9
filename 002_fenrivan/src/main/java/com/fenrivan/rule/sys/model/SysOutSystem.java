/*
 * Bean for one sys_out_system row, the code and name of an outside system; SysOutSystemServiceImpl
 * fills it and reads outNo from it as a filter.
 */
package com.fenrivan.rule.sys.model;

/**
 * 外系统
 */
public class SysOutSystem {

	private String outNo;	// 外系统编号
	private String outName;	// 外系统名称

	public String getOutNo() {
		return outNo;
	}

	public void setOutNo(String outNo) {
		this.outNo = outNo;
	}

	public String getOutName() {
		return outName;
	}

	public void setOutName(String outName) {
		this.outName = outName;
	}
}
