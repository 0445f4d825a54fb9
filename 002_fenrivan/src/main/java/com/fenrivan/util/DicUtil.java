/*
 * Reads the shared registry PubMap.DIC_MAP, which maps a dictionary code to an ordered map of
 * entries. It translates one code to its label, or renders dictionaries as text for page scripts.
 * It only reads the registry and never fills it.
 */
package com.fenrivan.util;

import com.fenrivan.base.PubMap;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 字典工具类
 * 
 *
 */
public class DicUtil {
	
	/**
	 * 字段转换
	 * @param map
	 * @param key
	 * @return value
	 */
	public static String convert(String map,String key){
		ListOrderedMap listOrderedMap = PubMap.DIC_MAP.get(map);
		String value = null;
		if(listOrderedMap != null){
			value = (String)listOrderedMap.get(key);
		}
		// A missing dictionary and a missing key both give "", never null.
		if(null == value){
			return "";
		}else{
			return value;
		}
	}
	
	/**
	 * 创建js端的字典map
	 * @param dicCode
	 * @return
	 */
	public static String createJsMap(String dicCode) {
		ListOrderedMap listOrderedMap = PubMap.DIC_MAP.get(dicCode);
		if(listOrderedMap == null){
			return "";
		}else{
			String jsMap = listOrderedMap.toString();
			// Removes every space, including spaces inside labels, e.g. {a=Yes No, b=X} becomes
			// {a=YesNo,b=X}.
			jsMap = jsMap.replaceAll(" ", "");
			return jsMap;
		}
	}
	
	/**
	 * 获取完整的字典明细Map
	 * @return
	 */
	public static String getJSMap() {
		ListOrderedMap allDicMap = new ListOrderedMap();
		// Dictionaries come out in the HashMap's iteration order, which is not defined.
		allDicMap.putAll(PubMap.DIC_MAP);
		String alldicmap = allDicMap.toString();
		alldicmap = alldicmap.replaceAll(" ", "");
		return alldicmap;
	}
}
