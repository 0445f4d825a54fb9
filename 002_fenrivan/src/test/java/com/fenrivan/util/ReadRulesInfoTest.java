package com.fenrivan.util;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSONObject;

public class ReadRulesInfoTest {

	// 开始节点 -> 判断节点: a>1 时 out=10，否则 out=20
	public static final String DRAWING = "{\"nodes\":{\"n1\":{\"id\":\"n1\",\"name\":\"start\",\"type\":\"start\"},"
			+ "\"n2\":{\"id\":\"n2\",\"name\":\"judge\",\"type\":\"default\",\"data\":{"
			+ "\"if\":[[{\"value\":\"a\",\"type\":\"3\"},{\"value\":\">\"},{\"value\":\"1\"}]],"
			+ "\"success\":[[{\"value\":\"out\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"10\"}]],"
			+ "\"failed\":[[{\"value\":\"out\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"20\"}]]}}},"
			+ "\"lines\":{\"l1\":{\"name\":\"\",\"type\":\"sl\",\"from\":\"n1\",\"to\":\"n2\"}}}";

	// 开始节点 -> dec 节点(a>1) -是-> x1 (out=yes) ; -否-> x2 (out=no)
	static final String DEC_DRAWING = "{\"nodes\":{\"start_node\":{\"id\":\"start_node\",\"name\":\"start\",\"type\":\"start\"},"
			+ "\"d1\":{\"id\":\"d1\",\"name\":\"dec\",\"type\":\"dec\",\"data\":{"
			+ "\"if\":[[{\"value\":\"a\",\"type\":\"3\"},{\"value\":\">\"},{\"value\":\"1\"}]],\"success\":[],\"failed\":[]}},"
			+ node("x1", "10") + "," + node("x2", "20") + "},"
			+ "\"lines\":{\"l1\":{\"name\":\"\",\"type\":\"sl\",\"from\":\"start_node\",\"to\":\"d1\"},"
			+ "\"l2\":{\"name\":\"是\",\"type\":\"sl\",\"from\":\"d1\",\"to\":\"x1\"},"
			+ "\"l3\":{\"name\":\"否\",\"type\":\"sl\",\"from\":\"d1\",\"to\":\"x2\"}}}";

	static String node(String id, String out) {
		return "\"" + id + "\":{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"type\":\"default\",\"data\":{"
				+ "\"if\":[[{\"value\":\"a\",\"type\":\"3\"},{\"value\":\">\"},{\"value\":\"-100\"}]],"
				+ "\"success\":[[{\"value\":\"out\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"" + out + "\"}]],\"failed\":[]}}";
	}

	static Object run(String drawing, String fact) {
		ReadRulesInfo reader = new ReadRulesInfo();
		RuleInfo info = reader.getResult(null, reader.getNodeAndLineInfo(drawing), fact, null);
		return info.getDataRC().get("out");
	}

	@Test
	public void drawingRunsOnAFactAndTracesItsNodes() {
		ReadRulesInfo reader = new ReadRulesInfo();
		String info = reader.getNodeAndLineInfo(DRAWING);
		RuleInfo result = reader.getResult(null, info, "{\"a\":5}", null);
		assertEquals("10", result.getDataRC().get("out"));
		List trace = result.getRuleInfoList();
		assertEquals(2, trace.size());
		assertEquals("n1", ((JSONObject) trace.get(0)).getString("nodeId"));
		assertEquals("n2", ((JSONObject) trace.get(1)).getString("nodeId"));
		assertEquals("20", run(DRAWING, "{\"a\":0}"));
	}

	@Test
	public void decNodeTakesTheBranchOfItsCondition() {
		assertEquals("10", run(DEC_DRAWING, "{\"a\":5}"));
		assertEquals("20", run(DEC_DRAWING, "{\"a\":0}"));
	}

	@Test
	public void respConfCodesSuccessAndFailure() {
		assertEquals("0000", RespConf.Info(true, "ok").getRuleCode());
		RespObject failed = RespConf.Info(false, "bad");
		assertEquals("1001", failed.getRuleCode());
		assertEquals("bad", failed.getRuleMsg());
	}

	@Test
	public void cachedModelRunsByItsKeyUntilRemoved() {
		ReadRulesInfo reader = new ReadRulesInfo();
		KnowledgeBuilderUtil.setKbMapVal("judge1", reader.getNodeAndLineInfo(DRAWING));
		RuleInfo result = reader.getResult("judge1", null, "{\"a\":7}", null);
		assertEquals("10", result.getDataRC().get("out"));
		KnowledgeBuilderUtil.removeKbMapVal("judge1");
		assertEquals(null, KnowledgeBuilderUtil.getKbMapVal("judge1"));
	}
}
