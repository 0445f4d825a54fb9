/*
 * Bean for one sys_out_yewu row; outNo ties each business to the outside system with the same
 * code, and SysOutYewuServiceImpl also reads outNo from it as an optional filter.
 */
package com.fenrivan.rule.sys.model;

/**
 * 外系统业务
 */
public class SysOutYewu {

	private String yewuId;	// 业务ID
	private String outNo;	// 外系统编号
	private String yewuTitle;	// 业务名称

	public String getYewuId() {
		return yewuId;
	}

	public void setYewuId(String yewuId) {
		this.yewuId = yewuId;
	}

	public String getOutNo() {
		return outNo;
	}

	public void setOutNo(String outNo) {
		this.outNo = outNo;
	}

	public String getYewuTitle() {
		return yewuTitle;
	}

	public void setYewuTitle(String yewuTitle) {
		this.yewuTitle = yewuTitle;
	}
}
