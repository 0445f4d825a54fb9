/*
 * Mutable holder of rule-checking state: the input data as a JSON object, lists, a loop pass flag
 * and condition counter, maps, the previous area id and an overall pass flag, all exposed through
 * plain getters and setters.
 */
package com.fenrivan.util;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class RuleInfo {

	private JSONObject dataRC;												//规则入参封装对象,校验数据抽取规则校验完成的返回object，也在循环校验规则逻辑上为其设置值
	private ArrayList list;
	private ArrayList ruleInfoList;
	private boolean loopIsTrue;	//一次循环规则是否校验通过
	private double loopCount;	//一次循环规则的条件计数器	
    private Map<String,String> inputInfo;
    
    private Map<String,String> tmpmap;
    private ArrayList tmplist;
    private Map areaMap;
    private String lastAreaId;		//上一节点area_id
    private boolean ruleIsTrue;	//srvRuleIsTrue

	
	public boolean isRuleIsTrue() {
		return ruleIsTrue;
	}
	public void setRuleIsTrue(boolean ruleIsTrue) {
		this.ruleIsTrue = ruleIsTrue;
	}
	public String getLastAreaId() {
		return lastAreaId;
	}
	public void setLastAreaId(String lastAreaId) {
		this.lastAreaId = lastAreaId;
	}
	/**
	 * Getters return the stored reference itself, so changes made by a caller to a returned list
	 * or map show up in this object.
	 */
	public ArrayList getTmplist() {
		return tmplist;
	}
	public void setTmplist(ArrayList tmplist) {
		this.tmplist = tmplist;
	}
	public Map<String, String> getTmpmap() {
		return tmpmap;
	}
	public void setTmpmap(Map<String, String> tmpmap) {
		this.tmpmap = tmpmap;
	}
	public Map getAreaMap() {
		return areaMap;
	}
	public void setAreaMap(Map areaMap) {
		this.areaMap = areaMap;
	}
	public Map<String, String> getInputInfo() {
		return inputInfo;
	}
	public void setInputInfo(Map<String, String> inputInfo) {
		this.inputInfo = inputInfo;
	}	
	public double getLoopCount() {
		return loopCount;
	}
	public void setLoopCount(double loopCount) {
		this.loopCount = loopCount;
	}
	public boolean isLoopIsTrue() {
		return loopIsTrue;
	}
	public void setLoopIsTrue(boolean loopIsTrue) {
		this.loopIsTrue = loopIsTrue;
	}
	public ArrayList getList() {
		return list;
	}
	public void setList(ArrayList list) {
		this.list = list;
	}
	public JSONObject getDataRC() {
		return dataRC;
	}
	public void setDataRC(JSONObject dataRC) {
		this.dataRC = dataRC;
	}
	public ArrayList getRuleInfoList() {
		return ruleInfoList;
	}
	public void setRuleInfoList(ArrayList ruleInfoList) {
		this.ruleInfoList = ruleInfoList;
	}
		
	
	/**
	 * Returns the JSON text of dataRC, or an empty string while it is null.
	 */
	@Override
	public String toString() {		
		return dataRC==null?"":dataRC.toString();
	}
	
}
