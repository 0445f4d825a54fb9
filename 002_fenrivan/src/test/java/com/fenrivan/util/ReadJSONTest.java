/*
 * Feeds spreadsheet-style JSON to ReadJSON.getFinalResultJson: named sheets, each with
 * data.dataTable rows of indexed cells that hold a value. The tests check how those rows land in
 * HomePageConfigure, ElementConfigure, BaseConfigure and the PseudoCode lists.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ReadJSONTest {

	/**
	 * One cell object; value is spliced in as it stands, so it must not contain a double quote.
	 */
	static String cell(String value) {
		return "{\"value\":\"" + value + "\"}";
	}

	/**
	 * Wraps row text into a sheet, where rows is a comma list of "rowIndex":{cells}.
	 */
	static String sheet(String rows) {
		return "{\"data\":{\"dataTable\":{" + rows + "}}}";
	}

	@Test
	public void sheetsBecomeConfigurationJson() {
		String json = "{\"sheets\":{"
				+ "\"配置主页面\":" + sheet("\"0\":{\"0\":" + cell("编号") + ",\"1\":" + cell("名称") + "},"
						+ "\"1\":{\"0\":" + cell("A1") + ",\"1\":" + cell("主页") + "}") + ","
				+ "\"要素配置\":" + sheet("\"1\":{\"0\":" + cell("1") + ",\"1\":" + cell("rate") + ",\"2\":" + cell("利率") + "}") + ","
				+ "\"科目\":" + sheet("\"1\":{\"0\":" + cell("K1") + ",\"1\":" + cell("现金") + "}") + "}}";
		// The 配置主页面 row A1,主页 becomes key A1 holding the whole row as a JSON array; the 要素配置 row
		// 1,rate,利率 is keyed by its second cell, rate.
		JSONObject result = JSON.parseObject(ReadJSON.getFinalResultJson(json));
		// 配置主页面以第1列为键，要素配置以第2列为键，其它sheet放入 BaseConfigure
		assertEquals("[\"A1\",\"主页\"]", result.getJSONObject("HomePageConfigure").getString("A1"));
		assertEquals("[\"1\",\"rate\",\"利率\"]", result.getJSONObject("ElementConfigure").getString("rate"));
		assertEquals("[\"K1\",\"现金\"]", result.getJSONObject("BaseConfigure").getString("K1"));
	}

	@Test
	public void gapsEmptySheetsAndFirstCodesOfTwoSheets() {
		String json = "{\"sheets\":{"
				+ "\"配置主页面\":" + sheet("\"1\":{\"0\":" + cell("A1") + ",\"2\":" + cell("主页") + "}") + ","
				+ "\"空\":{\"data\":{}}}}";
		JSONObject result = JSON.parseObject(ReadJSON.getFinalResultJson(json));
		// Cell 1 is absent from the row, so "" fills its place and keeps 主页 at position 2.
		assertEquals("[\"A1\",\"\",\"主页\"]", result.getJSONObject("HomePageConfigure").getString("A1"));
		// The sheet 空 has no dataTable, and BaseConfigure is left as an empty object.
		assertEquals("{}", result.getString("BaseConfigure"));

		// 两个首码sheet: 各用自己的首码列
		json = "{\"sheets\":{"
				+ "\"配置主页面\":" + sheet("\"0\":{\"0\":" + cell("首码") + ",\"1\":" + cell("A") + ",\"2\":" + cell("B") + "},"
						+ "\"1\":{\"0\":" + cell("1") + ",\"1\":" + cell("x") + ",\"2\":" + cell("y") + "}") + ","
				+ "\"要素配置\":" + sheet("\"0\":{\"0\":" + cell("首码") + ",\"1\":" + cell("C") + "},"
						+ "\"1\":{\"0\":" + cell("1") + ",\"1\":" + cell("z") + "}") + "}}";
		result = JSON.parseObject(ReadJSON.getFinalResultJson(json));
		// With 首码 in a sheet's header cell 0, each data row loses that first column: 1,x,y becomes
		// ["x","y"] under HomePageConfigure, and 1,z becomes ["z"] under ElementConfigure.
		assertEquals("[[\"x\",\"y\"]]", result.getJSONObject("HomePageConfigure").getString("PseudoCode"));
		assertEquals("[[\"z\"]]", result.getJSONObject("ElementConfigure").getString("PseudoCode"));
	}
}
