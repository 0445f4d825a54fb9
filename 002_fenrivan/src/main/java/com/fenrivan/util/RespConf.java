/*
 * Builds a RespObject with rule code 0000 on success or 1001 on failure, empty result id and rule
 * fact, and the given message.
 */
package com.fenrivan.util;

/**
 * 返回错误信息工具类
 * 
 */
public class RespConf {
	/**
	 * 给返回值对象赋值方法
	 */
	public static RespObject Info(boolean isOk, String msg) {
		RespObject obj = new RespObject();
		if (isOk) {
			obj.setRuleCode("0000");   //成功
			obj.setResultId("");
			obj.setRuleFact("");
			obj.setRuleMsg(msg);
		} else {
			obj.setRuleCode("1001");	//失败
			obj.setResultId("");
			obj.setRuleFact("");
			obj.setRuleMsg(msg);
		}

		return obj;
	}
}
