/*
 * Holds string constants for formula function names, indicator data types, indicator application
 * types with their currency, term and proportion units, and model status codes. It also holds two
 * numeric limits, each 500. The function-name values match the method names in ExpressionUtil, and
 * MODEL_STS_ENABLE has the same value as the status literal the init servlet queries with.
 */
package com.fenrivan.util;

/**
 * @ClassName: ExprContext
 * @Description: 常量区
 */
public class ExprContext {
	
	//公式中的if表达式 以IF(a==0,3,3)样式
	public static final String IF="IF";
	
	//公共函数，SUM.
	public static final String FUN_SUM="SUM";
	/**
	 * Value is the full word AVERAGE, as in the method name.
	 */
	public static final String FUN_AVE="AVERAGE";
	public static final String FUN_MAX="MAX";
	public static final String FUN_MIN="MIN";
	public static final String FUN_ABS="ABS";
	public static final String FUN_ASSEMBLEFUN="ASSEMBLEFUN";

	//指标数据类型
	public static final String DATA_TYPE_INT="int";
	public static final String DATA_TYPE_FLOAT="float";
	public static final String DATA_TYPE_STRING="string";
	public static final String DATA_TYPE_DATE="date";
	
	//指标应用类型
	//货币
	public static final String APP_TYPE_CURR="curr";
	/**
	 * Same value "date" as DATA_TYPE_DATE, so the string alone does not tell which group it came
	 * from.
	 */
	public static final String APP_TYPE_DATE="date";//日期类型
	public static final String APP_TYPE_TERM="term";//期限类型
	/**
	 * Goes with the APP_TYPE_PROP_* unit codes below.
	 */
	public static final String APP_TYPE_PROP="prop";
	public static final String APP_TYPE_ENUM="enum";//枚举
	public static final String APP_TYPE_TREE="tree";//树结构
	public static final String APP_TYPE_RATE="rate";//利率
	
	
	/**
	 * Unit codes that go with APP_TYPE_CURR.
	 */
	public static final String APP_TYPE_CURR_Y="y";//人民币元
	public static final String APP_TYPE_CURR_BY="by";//美元
	public static final String APP_TYPE_CURR_WY="wy";//万元
	
	//指标日期类型，天 周 旬 月 季节 年
	public static final String APP_TYPE_TERM_DAY="day";
	public static final String APP_TYPE_TERM_WEEK="week";
	public static final String APP_TYPE_TERM_TEN="ten";
	public static final String APP_TYPE_TERM_MONTH="month";
	public static final String APP_TYPE_TERM_SEASON="season";
	public static final String APP_TYPE_TERM_YEAR="year";
	
	//指标参数类型，百分值 千分值 万分值
	public static final String APP_TYPE_PROP_BFZ="bfz";
	public static final String APP_TYPE_PROP_QFZ="qfz";
	public static final String APP_TYPE_PROP_WFZ="wfz";
	
	//模型状态 未启用
	public static final String MODEL_STS_NOT_ENABLE="0";
	//模型状态 启用
	public static final String MODEL_STS_ENABLE="1";
	
	//loop 死循环
	public static final double loopCount=500;
	
	//lineCount
	public static final int lineCount=500;
}
