package com.fenrivan.base;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.ListOrderedMap;

/**
 * 公用map集合
 * 
 *
 */
public class PubMap {

	/**
	 * 公用map对象
	 */
	public static Map<String, ListOrderedMap> DIC_MAP = new HashMap<String, ListOrderedMap>();

}
