/*
 * Runs model-designer drawings through ReadRulesInfo. getNodeAndLineInfo converts a drawing of
 * nodes and lines into rule info, and getResult runs either that info or the cache entry named by
 * its first argument on a JSON fact, returning the changed data and the node trace. The drawings
 * cover a plain judge node, a dec node branching on lines named 是 and 否, two loop areas on those
 * branches, and a node with no condition or action, whose rule fails to build. The
 * KnowledgeBuilderUtil cache and the RespConf codes are checked too.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;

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

	// 开始节点 -> dec 节点(a>1) -是-> 区域 A1 (底部循环, i<4: i=i+1, sum=sum+i) ; -否-> 区域 A2 (底部循环, j<2: j=j+1)
	static final String TWO_AREA_DRAWING = "{\"nodes\":{\"start_node\":{\"id\":\"start_node\",\"name\":\"start\",\"type\":\"start\"},"
			+ "\"A1\":{\"id\":\"A1\",\"name\":\"loop\",\"type\":\"area\",\"loopType\":\"bottom\","
			+ "\"if\":[[{\"value\":\"i\",\"type\":\"3\"},{\"value\":\"<\"},{\"value\":\"4\"}]],\"data\":{"
			+ "\"c1\":{\"id\":\"c1\",\"name\":\"inc\",\"type\":\"default\",\"data\":{"
			+ "\"if\":[[{\"value\":\"i\",\"type\":\"3\"},{\"value\":\"<\"},{\"value\":\"100\"}]],"
			+ "\"success\":[[{\"value\":\"i\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"i\",\"type\":\"3\"},{\"value\":\"+\"},{\"value\":\"1\"}]],\"failed\":[]}},"
			+ "\"c2\":{\"id\":\"c2\",\"name\":\"acc\",\"type\":\"default\",\"data\":{"
			+ "\"if\":[[{\"value\":\"sum\",\"type\":\"3\"},{\"value\":\">=\"},{\"value\":\"0\"}]],"
			+ "\"success\":[[{\"value\":\"sum\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"sum\",\"type\":\"3\"},{\"value\":\"+\"},{\"value\":\"i\",\"type\":\"3\"}]],\"failed\":[]}}}},"
			+ "\"A2\":{\"id\":\"A2\",\"name\":\"loop2\",\"type\":\"area\",\"loopType\":\"bottom\","
			+ "\"if\":[[{\"value\":\"j\",\"type\":\"3\"},{\"value\":\"<\"},{\"value\":\"2\"}]],\"data\":{"
			+ "\"k1\":{\"id\":\"k1\",\"name\":\"incj\",\"type\":\"default\",\"data\":{"
			+ "\"if\":[[{\"value\":\"j\",\"type\":\"3\"},{\"value\":\"<\"},{\"value\":\"100\"}]],"
			+ "\"success\":[[{\"value\":\"j\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"j\",\"type\":\"3\"},{\"value\":\"+\"},{\"value\":\"1\"}]],\"failed\":[]}}}},"
			+ "\"d1\":{\"id\":\"d1\",\"name\":\"dec\",\"type\":\"dec\",\"data\":{"
			+ "\"if\":[[{\"value\":\"a\",\"type\":\"3\"},{\"value\":\">\"},{\"value\":\"1\"}]],\"success\":[],\"failed\":[]}}},"
			+ "\"lines\":{\"l1\":{\"name\":\"\",\"type\":\"sl\",\"from\":\"start_node\",\"to\":\"d1\"},"
			+ "\"l2\":{\"name\":\"\",\"type\":\"sl\",\"from\":\"c1\",\"to\":\"c2\"},"
			+ "\"l3\":{\"name\":\"是\",\"type\":\"sl\",\"from\":\"d1\",\"to\":\"A1\"},"
			+ "\"l4\":{\"name\":\"否\",\"type\":\"sl\",\"from\":\"d1\",\"to\":\"A2\"}}}";

	// 判断节点之后接一个没有配置条件和动作的节点: 生成的规则编译不过
	static final String UNSET_NODE_DRAWING = DRAWING.replace("}}},\"lines\"",
			"}},\"n3\":{\"id\":\"n3\",\"name\":\"unset\",\"type\":\"default\",\"data\":{\"if\":[],\"success\":[],\"failed\":[]}}},\"lines\"")
			.replace("\"to\":\"n2\"}}", "\"to\":\"n2\"},\"l2\":{\"name\":\"\",\"type\":\"sl\",\"from\":\"n2\",\"to\":\"n3\"}}");

	/**
	 * Builds one default node that sets out to the given value; its condition a > -100 holds for
	 * every fact used in these tests.
	 */
	static String node(String id, String out) {
		return "\"" + id + "\":{\"id\":\"" + id + "\",\"name\":\"" + id + "\",\"type\":\"default\",\"data\":{"
				+ "\"if\":[[{\"value\":\"a\",\"type\":\"3\"},{\"value\":\">\"},{\"value\":\"-100\"}]],"
				+ "\"success\":[[{\"value\":\"out\",\"type\":\"3\"},{\"value\":\"=\"},{\"value\":\"" + out + "\"}]],\"failed\":[]}}";
	}

	/**
	 * A null key makes getResult run the freshly converted drawing instead of a cached entry; the
	 * out value is returned as it appears in the result data.
	 */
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
		// One trace entry per visited node in visiting order, read back as JSONObject.
		List trace = result.getRuleInfoList();
		assertEquals(2, trace.size());
		assertEquals("n1", ((JSONObject) trace.get(0)).getString("nodeId"));
		assertEquals("n2", ((JSONObject) trace.get(1)).getString("nodeId"));
		// a = 0 is not > 1, so the failed action sets out to 20.
		assertEquals("20", run(DRAWING, "{\"a\":0}"));
	}

	@Test
	public void decNodeTakesTheBranchOfItsCondition() {
		// a = 5 takes the 是 line to x1 (10); a = 0 takes 否 to x2 (20).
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
		// info is passed as null below, so the run depends only on the entry cached under judge1.
		KnowledgeBuilderUtil.setKbMapVal("judge1", reader.getNodeAndLineInfo(DRAWING));
		RuleInfo result = reader.getResult("judge1", null, "{\"a\":7}", null);
		assertEquals("10", result.getDataRC().get("out"));
		KnowledgeBuilderUtil.removeKbMapVal("judge1");
		assertEquals(null, KnowledgeBuilderUtil.getKbMapVal("judge1"));
	}

	@Test
	public void brokenModelIsNotCachedAndAMissingModelRunsNothing() {
		ReadRulesInfo reader = new ReadRulesInfo();
		// setKbMapVal is expected to throw IllegalArgumentException for this drawing and leave no
		// entry behind.
		try {
			KnowledgeBuilderUtil.setKbMapVal("unset1", reader.getNodeAndLineInfo(UNSET_NODE_DRAWING));
			fail();
		} catch (IllegalArgumentException e) {
		}
		assertNull(KnowledgeBuilderUtil.getKbMapVal("unset1"));
		// Running a key with no cache entry gives a result with ruleIsTrue false and an empty
		// trace instead of an exception.
		RuleInfo result = reader.getResult("unset1", null, "{\"a\":5}", null);
		assertFalse(result.isRuleIsTrue());
		assertEquals(0, result.getRuleInfoList().size());
	}

	@Test
	public void twoLoopAreasRunOnTheirOwnBranches() {
		ReadRulesInfo reader = new ReadRulesInfo();
		String info = reader.getNodeAndLineInfo(TWO_AREA_DRAWING);
		Map data = reader.getResult(null, info, "{\"a\":5,\"i\":0,\"sum\":0,\"j\":0}", null).getDataRC();
		// a = 5 runs only A1: i goes 1, 2, 3, 4 and sum 1, 3, 6, 10, stopping once i < 4 fails,
		// while j stays 0.
		assertEquals("4 10 0", data.get("i") + " " + data.get("sum") + " " + data.get("j"));
		data = reader.getResult(null, info, "{\"a\":0,\"i\":0,\"sum\":0,\"j\":0}", null).getDataRC();
		// a = 0 runs only A2: j goes 1, then 2, where j < 2 fails; i and sum stay 0.
		assertEquals("0 0 2", data.get("i") + " " + data.get("sum") + " " + data.get("j"));
	}
}
