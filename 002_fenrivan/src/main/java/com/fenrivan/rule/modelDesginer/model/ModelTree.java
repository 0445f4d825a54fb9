/*
 * Plain bean for one model_tree row, one row per model version. ModelTreeServiceImpl fills it with
 * BeanPropertyRowMapper, which matches columns such as dep_key and out_no to these properties by
 * name, and the service also reads sts and outNo from it as query filters.
 */
package com.fenrivan.rule.modelDesginer.model;

/**
 * 模型: 每个版本一行，resValue 为模型设计器生成的节点、连线信息
 */
public class ModelTree {

	private String depId;	// 版本ID
	/**
	 * Several versions share one depKey: getDepKeyList returns each code once, and findAll sorts
	 * versions under it by depVersion.
	 */
	private String depKey;	// 模型编码
	private String depName;	// 模型名称
	private String depVersion;	// 版本号
	private String callName;	// 调用名
	private String memo;	// 说明
	private String resValue;	// 模型设计器的Value值
	/**
	 * Compared exactly in every service query; in WebAppTest only versions with '1' are loaded and
	 * listed.
	 */
	private String sts;	// 状态
	private String outNo;	// 外系统编号
	private String yewuId;	// 业务ID

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepKey() {
		return depKey;
	}

	public void setDepKey(String depKey) {
		this.depKey = depKey;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDepVersion() {
		return depVersion;
	}

	public void setDepVersion(String depVersion) {
		this.depVersion = depVersion;
	}

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getResValue() {
		return resValue;
	}

	public void setResValue(String resValue) {
		this.resValue = resValue;
	}

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getOutNo() {
		return outNo;
	}

	public void setOutNo(String outNo) {
		this.outNo = outNo;
	}

	public String getYewuId() {
		return yewuId;
	}

	public void setYewuId(String yewuId) {
		this.yewuId = yewuId;
	}
}
