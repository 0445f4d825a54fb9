/*
 * Result bean of a rule call. RespConf.Info builds it with ruleCode "0000" for success or "1001"
 * for failure, and puts the given message in ruleMsg, as ReadRulesInfoTest checks.
 */
package com.fenrivan.util;

/**
 * 返回值对象
 */
public class RespObject {

	private String ruleCode;	// 返回码 0000成功 1001失败
	private String resultId;
	private String ruleFact;
	private String ruleMsg;	// 返回信息

	public String getRuleCode() {
		return ruleCode;
	}

	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}

	public String getResultId() {
		return resultId;
	}

	public void setResultId(String resultId) {
		this.resultId = resultId;
	}

	public String getRuleFact() {
		return ruleFact;
	}

	public void setRuleFact(String ruleFact) {
		this.ruleFact = ruleFact;
	}

	public String getRuleMsg() {
		return ruleMsg;
	}

	public void setRuleMsg(String ruleMsg) {
		this.ruleMsg = ruleMsg;
	}
}
