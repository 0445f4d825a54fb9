/*
 * Checks DicUtil against a dictionary put straight into PubMap.DIC_MAP: lookup by code, "" for a
 * missing code or dictionary, and the brace text built from one dictionary or from all of them.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;

import org.apache.commons.collections.map.ListOrderedMap;
import org.junit.Test;

import com.fenrivan.base.PubMap;

public class DicUtilTest {

	@Test
	public void dictionariesServeTheirValuesAndEmptyForMissing() {
		// ListOrderedMap keeps insertion order, which the expected "{1=男,2=女}" relies on.
		ListOrderedMap sex = new ListOrderedMap();
		sex.put("1", "男");
		sex.put("2", "女");
		PubMap.DIC_MAP.put("SEX", sex);
		assertEquals("女", DicUtil.convert("SEX", "2"));
		assertEquals("", DicUtil.convert("SEX", "9"));
		assertEquals("", DicUtil.convert("NONE", "1"));
		assertEquals("{1=男,2=女}", DicUtil.createJsMap("SEX"));
		assertEquals("", DicUtil.createJsMap("NONE"));
		assertEquals("{SEX={1=男,2=女}}", DicUtil.getJSMap());
	}
}
