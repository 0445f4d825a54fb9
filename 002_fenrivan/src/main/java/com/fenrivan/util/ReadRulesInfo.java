/*
 * Turns a flow chart drawn in the rule designer into Drools DRL text and runs it.
 * getNodeAndLineInfo first flattens the raw nodes/lines JSON into four header-plus-rows tables
 * (NodeInfo, LineInfo, AreaInfo, FiledInfo). createDroolsInfo parses those tables back, builds
 * forward and line maps of the graph, ranks nodes into salience numbers, and emits one rule per
 * node whose consequence records a NodeObject in the single RuleInfo fact. getResult compiles that
 * text, or takes a prebuilt KnowledgeBase by depId, fires it against one input JSON fact and trims
 * the recorded node trail. The field-type map filedMap is instance state set by
 * createNodeRuleInfo, so the expression translators that read it work only after that call on the
 * same instance; getAllRules separately lists published systems, businesses, keys and versions as
 * a flat id/pId tree.
 */
package com.fenrivan.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrivan.rule.modelDesginer.model.ModelTree;
import com.fenrivan.rule.modelDesginer.service.ModelTreeService;
import com.fenrivan.rule.sys.model.SysOutSystem;
import com.fenrivan.rule.sys.model.SysOutYewu;
import com.fenrivan.rule.sys.service.SysOutSystemService;
import com.fenrivan.rule.sys.service.SysOutYewuService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderError;
import org.drools.builder.KnowledgeBuilderErrors;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.Resource;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * Apart from the logger and constants, the only state written during generation is filedMap, which
 * each createNodeRuleInfo call replaces, so two generations running at once on one instance would
 * share and overwrite it.
 */
public class ReadRulesInfo {
	/**
	 * Log4j logger; generation failures go out at debug level, compile and run errors at info
	 * level.
	 */
	private Logger logger = Logger.getLogger(ReadRulesInfo.class);
	private JSONObject dataRC;
	/**
	 * Connector code that replaceOpRel and concatCon turn into && when a condition segment
	 * consists of exactly this token.
	 */
	private String andCode = "1";// 与的标识
	/**
	 * Connector code turned into || under the same rule; any other lone token is copied through or
	 * dropped as the caller decides.
	 */
	private String orCode = "2";// 或的标识
	/**
	 * Searched with indexOf in replaceEveryParm, so a token counts as a comparison when it is any
	 * substring of this text, which includes =, > and < on their own as well as the comma.
	 */
	private String compared = ">=,<=,>,<,==,!=";
	/**
	 * validateIsOp treats any string that contains one of these tokens anywhere as an operator or
	 * expression rather than a field name; because . and , are listed, a decimal such as 0.5 or
	 * JSON text with commas also matches.
	 */
	private String[] op = new String[] { ">=", "<=", ">", "<", "==", "!=", "=",
			"+", "-", "*", "/", "(", ")", ",", "." };
	/**
	 * Field name to type code, filled from FiledInfo by createNodeRuleInfo: getTransType reads 1
	 * and 5 as strings, 2 as double, 3 as int and 4 as boolean; a name missing from the map is
	 * handled as a literal.
	 */
	private Map<String, String> filedMap;

	/**
	 * Manual test driver: an instance method, not a JVM entry point, that reads a chart from a
	 * local file, flattens it, generates DRL and calls getResult with no depId and no Redis
	 * template.
	 */
	public void main(String args[])// 测试用
	{

		String filePath = "C:\\Users\\Administrator\\Desktop\\child.js";
		String str = readTxtFile(filePath);// 从文件读取规则
		String rs = getNodeAndLineInfo(str);

		// Sample input fact with every field set to 1 plus a boolean json flag; getResult parses
		// it into the dataRC of the RuleInfo fact.
		String RC = "{\"termRate\":11,\"startDate\":1,\"perdIntstAmt\":1,\"repayTerm\":1,"
				+ "\"normInt\":1,\"endDate\":1,\"loanBal\":1,\"perdEndDate\":1,\"loanAmt\":1,"
				+ "\"loanMon\":1,\"resultJson\":1,\"loanRate\":1,\"prcpAmt\":1,\"loanTerm\":1,"
				+ "\"perdNo\":1,\"json\":true}";
		String ruleStr = createDroolsInfo(rs).toString();
		getResult(null, ruleStr, RC,null);

	}

	/**
	 * 获取key为起始节点的规则信息，value包含结束节点ID，线的类型
	 * 
	 * @param str
	 * @return
	 */
	public Map<String, String> getNodeAndNodeRelInfo(String str) {
		// Builds the forward map from the LineInfo rows, whose columns follow setFiledName: 0 id,
		// 3 from, 4 to, 5 value. Each outgoing line appends to%%value%@ under its source, so A->B
		// valued x and A->C with no value give A -> B%%x%@C%%%@. Rows with an empty id are
		// skipped. Splitting an entry by %@ and then %% yields the target first; an empty value is
		// dropped by split, which getlastNodes checks for.
		JSONObject nodeAndLineInfoJsonObject = JSON.parseObject(str);
		String lineInfoStr = nodeAndLineInfoJsonObject.get("LineInfo")
				.toString();
		String lineValue = JSON.parseObject(lineInfoStr).get("Value")
				.toString();
		JSONArray line = JSON.parseArray(lineValue);
		Map<String, String> map = new HashMap<String, String>();
		for (int n = 0; n < line.size(); n++) {
			JSONArray lineTmp = line.getJSONArray(n);
			if (!"".equals(lineTmp.get(0))) {
				String fromId = lineTmp.get(3).toString();
				String oldValue = map.get(fromId) == null ? "" : map.get(
						fromId).toString();// 获取以from为key以前的值
				String toValue = oldValue + lineTmp.get(4) + "%%"
						+ lineTmp.get(5) + "%@";// 将to和线的类型设置为key的值
				map.put(fromId, toValue);
			}
		}
		return map;
	}

	/**
	 * 获取key为线ID，value包含线的起始ID，线关联的规则值，线的名称
	 * 
	 * @param str
	 * @return
	 */
	public Map<String, String> getLineAndNodeRela(String str) {
		// Builds lineId -> from%%to%%value%% from the same rows. The trailing %% lets
		// getNextLineIdByValue test the value with endsWith, and the whole text equals what
		// getNextLineIdSwitch rebuilds from a forward-map entry, so containsValue can find it.
		JSONObject nodeAndLineInfoJsonObject = JSON.parseObject(str);
		String lineInfoStr = nodeAndLineInfoJsonObject.get("LineInfo")
				.toString();
		String lineValue = JSON.parseObject(lineInfoStr).get("Value")
				.toString();
		JSONArray line = JSON.parseArray(lineValue);
		Map<String, String> map = new HashMap<String, String>();
		for (int n = 0; n < line.size(); n++) {
			JSONArray lineTmp = line.getJSONArray(n);

			if (!"".equals(lineTmp.get(0))) {
				// 获取线关联规则信息("" 表示过滤掉为空的线的规则数据)
				String nodeInfo = lineTmp.get(3).toString() + "%%"
						+ lineTmp.get(4) + "%%" + lineTmp.get(5) + "%%";
				map.put(lineTmp.get(0).toString(), nodeInfo);
			}

		}
		return map;
	}

	/**
	 * 分别获取开始节点、switch节点和dec节点规则ID
	 * 
	 * @param tmpArray
	 *            节点集合json格式
	 * @param parmInfo
	 *            存储开始节点、switch节点和dec节点ID的容器
	 */
	public Map<String, String> getStartAndSwitchRuleId(JSONArray tmpArray,
			Map<String, String> parmInfo) {

		// Node rows are id, name, belongType, data, areaId, type, isAreaLastNode; size-2 is the
		// type column, so nodes inside an area (belongType area) are classified here by their own
		// type as well.
		for (int n = 0; n < tmpArray.size(); n++) {
			JSONArray tmp = tmpArray.getJSONArray(n);
			if ("start".equals(tmp.get(tmp.size() - 2).toString())) {
				// One start id is kept; a later start row overwrites an earlier one.
				parmInfo.put("startRuleId", tmp.get(0).toString());// 存储开始节点ID
			} else if ("switch".equals(tmp.get(tmp.size() - 2).toString())) {
				String rId = parmInfo.get("switchRuleId") == null ? ""
						: parmInfo.get("switchRuleId").toString();// 获取以switchRuleId为key以前的值
				// Ids accumulate as a#b#, which split on # later turns back into [a, b] because
				// trailing empty pieces are dropped.
				parmInfo.put("switchRuleId", rId + tmp.get(0).toString() + "#");
				// key用"#"拼接,为了使用字符串的分割，取出switch的id
				JSONObject obj = JSON.parseObject(tmp.get(3).toString());// 将数据包中的值转换成json
				// Stores value#type from the switch data map; concatCon reads the type from
				// position 1. A switch whose data lacks value or type throws here, since getString
				// then returns null.
				parmInfo.put(tmp.get(0).toString(),
						obj.getString("value").toString() + "#"
								+ obj.getString("type").toString());// 将判断开关的字段名称，字段类型存入容器中
			} else if ("dec".equals(tmp.get(tmp.size() - 2).toString())) {
				String rId = parmInfo.get("decRuleId") == null ? "" : parmInfo
						.get("decRuleId").toString();// 获取以decRuleId为key以前的值
				parmInfo.put("decRuleId", rId + tmp.get(0).toString() + "#");
				// key用"#"拼接,为了使用字符串的分割，取出dec所有的id
				JSONObject obj = JSON.parseObject(tmp.get(3).toString());// 将数据包中的值转换成json
				// For a decision node the stored text is its condition already flattened by
				// concatStr, such as age#>=#18#&@.
				parmInfo.put(tmp.get(0).toString(), obj.getString("if")
						.toString());// 将判断条件存入容器中
			}
		}
		return parmInfo;
	}

	/**
	 * 将一个以特定标识为分割的字符串转换成一个list
	 * 
	 * @param str
	 * @param sp
	 * @return
	 */
	public List<String> strToList(String str, String sp) {
		// split takes a regular expression, so a separator such as | or . must be escaped by the
		// caller, and trailing empty pieces are dropped.
		List<String> list = new ArrayList<String>();
		String t[] = str.split(sp);
		for (String s : t) {
			list.add(s);
		}
		return list;
	}

	/**
	 * Depth-first walk from tmpId along the forward map, appending every node reached under
	 * startId%&%lineVal as id#. The caller seeds the direct target, so the value lists all nodes
	 * on one switch branch, e.g. S%&%x -> B#C#. No visited set is kept: a node reached by two
	 * paths is listed twice, and the walk ends only where every path reaches a node with no
	 * outgoing line.
	 */
	public void getSwitchChildInfo(String startId, String tmpId,
			Map<String, String> nodeAndNodeInfoMap,
			Map<String, String> switchMap, String lineVal) {

		if (nodeAndNodeInfoMap.get(tmpId) == null) {
			return;
		}
		String nextRuleId[] = nodeAndNodeInfoMap.get(tmpId).split("%@");
		for (String nextId : nextRuleId) {
			String nextNodeId = nextId.split("%%")[0];

			if (switchMap.get(startId + "%&%" + lineVal) == null) {
				switchMap.put(startId + "%&%" + lineVal, nextNodeId + "#");
			} else {
				switchMap.put(startId + "%&%" + lineVal, switchMap.get(startId
						+ "%&%" + lineVal)
						+ nextNodeId+"#");
			}
			getSwitchChildInfo(startId, nextNodeId, nodeAndNodeInfoMap,
					switchMap, lineVal);
		}

	}

	/**
	 * Same walk as getSwitchChildInfo, filling the decision map keyed decId%&%lineValue.
	 */
	public void getDecChildInfo(String startId, String tmpId,
			Map<String, String> nodeAndNodeInfoMap,
			Map<String, String> switchMap, String lineVal) {

		if (nodeAndNodeInfoMap.get(tmpId) == null) {
			return;
		}
		String nextRuleId[] = nodeAndNodeInfoMap.get(tmpId).split("%@");
		for (String nextId : nextRuleId) {
			String nextNodeId = nextId.split("%%")[0];

			if (switchMap.get(startId + "%&%" + lineVal) == null) {
				switchMap.put(startId + "%&%" + lineVal, nextNodeId + "#");
			} else {
				switchMap.put(startId + "%&%" + lineVal, switchMap.get(startId
						+ "%&%" + lineVal)
						+ nextNodeId + "#");
			}
			getDecChildInfo(startId, nextNodeId, nodeAndNodeInfoMap,
					switchMap, lineVal);
		}

	}

	/**
	 * 获取结束节点的规则id
	 * 
	 * @return
	 */
	public String getEndRuleId(JSONArray tmpArray) {
		// Unlike getStartAndSwitchRuleId this checks the belongType column (index 2) and returns
		// the first match; with no end row the result is an empty string.
		for (int n = 0; n < tmpArray.size(); n++) {
			JSONArray tmp = tmpArray.getJSONArray(n);
			if ("end".equals(tmp.get(2).toString())) {
				return tmp.get(0).toString();
			}
		}
		return "";
	}

	/**
	 * 根据起始节点的ID，查找节点顺序
	 * 
	 * @param startRuleId
	 *            起始节点的ID，初次值为开始节点ID
	 * @param tmpNodeAndNodeMap
	 *            以key为起始节点ID，value包含结束节点ID的规则信息
	 * @param seq
	 *            此节点的序号
	 * @param reslut
	 *            以key为节点ID，value为节点序号的容器
	 * @param list
	 *            暂存当前节点之后可连接的节点ID
	 * @param parmInfo
	 *            存储结束节点ID
	 */
	public void orderByRuleId(String startRuleId,
			Map<String, String> tmpNodeAndNodeMap, int seq,
			Map<String, String> reslut, List<String> list,
			Map<String, String> parmInfo) {
		// The node gets its number before its children are visited, so the start node keeps the
		// initial value and each step down takes one less; reslut is keyed by node id, so a node
		// reached again is overwritten with the later, lower number.
		reslut.put(startRuleId, String.valueOf(seq));
		// Queues every outgoing to%%value entry not already queued; the list is shared by all
		// recursion levels.
		if (tmpNodeAndNodeMap.get(startRuleId) != null) {
			String tmp[] = tmpNodeAndNodeMap.get(startRuleId).toString()
					.split("%@");// 取值并且拆分
			for (int m = 0; m < tmp.length; m++) {
				if (!list.contains(tmp[m])) {
					list.add(tmp[m]);

				}
			}
		} else {
			// A node with no outgoing line is terminal and is appended as id#; createNodeRuleInfo
			// reads endRuleId without a null check, so at least one terminal node must be
			// reachable from the start.
			String tmpRuleId = parmInfo.get("endRuleId") == null ? ""
					: parmInfo.get("endRuleId").toString();
			parmInfo.put("endRuleId", tmpRuleId + startRuleId + "#");
			// 没有下一节点的节点为结束节点，key用"#"拼接,为了使用字符串的分割，取出所有end的id
		}
		// Returns here only when the graph has no lines at all and nothing is queued; otherwise
		// the loop below decides when recursion stops.
		if (tmpNodeAndNodeMap.size() == 0 && list.size() == 0) {
			return;
		}
		// Example with initial seq 100 and lines S->A, A->B: S=100, A is dequeued with 99, then B
		// with 98; B has no line, so endRuleId becomes B#. Since remove(t) shifts the list while t
		// still advances, and deeper calls also dequeue entries queued by their callers, siblings
		// are not numbered in a fixed order.
		for (int t = 0; t < list.size(); t++) {
			// Keeps only the target id from to%%value; the regex \\%% matches the same text as %%.
			startRuleId = list.get(t).split("\\%%")[0].toString();
			list.remove(t);
			seq--;
			orderByRuleId(startRuleId, tmpNodeAndNodeMap, seq, reslut, list,
					parmInfo);
		}
	}

	/**
	 * 拼接节点规则
	 * 
	 * @param str
	 *            节点、线、区域、字段信息的json字符串
	 * @return 拼接好的规则信息
	 */
	public String createDroolsInfo(String str) {
		// The text opens with the package, imports of the fact classes RuleInfo and NodeObject,
		// and two globals; generated consequences refer to dataRC and redisTemplate by these exact
		// names.
		StringBuffer ruleStr = new StringBuffer();
		ruleStr.append("package com.fenrivan.util\r\n");
		ruleStr.append("import com.alibaba.fastjson.JSONObject;\r\n");
		ruleStr.append("import java.util.ArrayList;\r\n");
		ruleStr.append("import com.fenrivan.util.RuleInfo;\r\n");
		ruleStr.append("import com.fenrivan.util.NodeObject;\r\n");
		ruleStr.append("import java.util.Map;\r\n");
		ruleStr.append("import java.util.HashMap;\r\n");
		ruleStr.append("import java.util.Iterator;\r\n");
		ruleStr.append("import java.math.BigDecimal;\r\n");

		ruleStr.append("global JSONObject dataRC\r\n");
		ruleStr.append("global org.springframework.data.redis.core.RedisTemplate redisTemplate\r\n");

		// Adds the helper functions that the generated conditions and assignments call.
		ruleStr.append(functionStr());// 自定义函数
		// Any parsing failure, including a missing section or row index, is rethrown as
		// IllegalArgumentException carrying the cause, so callers never get partial rule text.
		try {
			createNodeRuleInfo(str, ruleStr);
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("规则生成失败：", e);
			throw new IllegalArgumentException("规则生成失败", e);
		}

		return ruleStr.toString();
	}

	/**
	 * @param str
	 * @param ruleStr
	 * @return
	 */
	public StringBuffer createNodeRuleInfo(String str, StringBuffer ruleStr) {
		// Reads back the four tables written by getNodeAndLineInfo; each section's Value holds its
		// rows.
		JSONObject nodeAndLineInfoJsonObject = JSON.parseObject(str);
		String nodeInfoStr = nodeAndLineInfoJsonObject.get("NodeInfo")
				.toString();
		String nodeValueStr = JSON.parseObject(nodeInfoStr).get("Value")
				.toString();
		JSONArray nodeArray = JSON.parseArray(nodeValueStr);
		// 获取区域信息
		String areaInfoStr = nodeAndLineInfoJsonObject.getString("AreaInfo");
		String areaValueStr = JSON.parseObject(areaInfoStr).get("Value")
				.toString();
		JSONArray areaArray = JSON.parseArray(areaValueStr);
		// 获取字段信息
		String filedInfoStr = nodeAndLineInfoJsonObject.getString("FiledInfo");
		String filedValue = JSON.parseObject(filedInfoStr).get("Value")
				.toString();
		JSONArray filedArray = JSON.parseArray(filedValue);
		// FiledInfo.Value is a one-element list holding the merged name->type map from
		// getAllFiledInfo; it is installed in filedMap before any rule text is built, because
		// every expression translator below reads it.
		Map<?, ?> parseObject = JSONObject.parseObject(filedArray.get(0)
				.toString());
		filedMap = (Map<String, String>) parseObject;

		// 声明存放节点排序的容器
		Map<String, String> reslut = new TreeMap<String, String>();
		// 放置开始节点和switch节点,key为“switchRuleId”时，值为所有switch的id值拼接()key为switch的ID时,值为判断开关的字段名称,字段类型
		Map<String, String> parmInfo = new HashMap<String, String>();

		// parmInfo collects startRuleId, switchRuleId and decRuleId lists, plus per-switch
		// value#type and per-decision condition keyed by node id; orderByRuleId later adds
		// endRuleId.
		getStartAndSwitchRuleId(nodeArray, parmInfo);
		Map<String, String> nodeAndNodeInfoMap = getNodeAndNodeRelInfo(str);
		Map<String, String> lineAndNodeRel = getLineAndNodeRela(str);
		// switch放置容器
		Map<String, String> switchMap = new HashMap<String, String>();
		// For each switch and each outgoing line value, the key switchId%&%value lists the direct
		// target and all its descendants. Every switch needs an outgoing line and every such line
		// a non-empty value, or the get and the [1] index below throw.
		if (parmInfo.get("switchRuleId") != null) {
			String switchList[] = parmInfo.get("switchRuleId").toString()
					.split("#");
			for (String startId : switchList) {
				String nextRuleId[] = nodeAndNodeInfoMap.get(startId).split(
						"%@");
				for (String nextId : nextRuleId) {
					String nextNodeId = nextId.split("%%")[0];
					String lineVal = nextId.split("%%")[1];
					if (switchMap.get(startId + "%&%" + lineVal) == null) {
						switchMap.put(startId + "%&%" + lineVal, nextNodeId
								+ "#");
					} else {
						switchMap.put(startId + "%&%" + lineVal, switchMap
								.get(startId + "%&%" + lineVal)
								+ nextNodeId
								+ "#");
					}
					getSwitchChildInfo(startId, nextNodeId,
							nodeAndNodeInfoMap, switchMap, lineVal);
				}
			}
		}

		// dec放置容器
		Map<String, String> decMap = new HashMap<String, String>();
		// Same construction for decision nodes; their line values are the yes/no labels that
		// concatConDec reads.
		if (parmInfo.get("decRuleId") != null) {
			String decList[] = parmInfo.get("decRuleId").toString()
					.split("#");
			for (String startId : decList) {
				String nextRuleId[] = nodeAndNodeInfoMap.get(startId).split(
						"%@");
				for (String nextId : nextRuleId) {
					String nextNodeId = nextId.split("%%")[0];
					String lineVal = nextId.split("%%")[1];
					if (decMap.get(startId + "%&%" + lineVal) == null) {
						decMap.put(startId + "%&%" + lineVal, nextNodeId
								+ "#");
					} else {
						decMap.put(startId + "%&%" + lineVal, decMap
								.get(startId + "%&%" + lineVal)
								+ nextNodeId
								+ "#");
					}
					getDecChildInfo(startId, nextNodeId,
							nodeAndNodeInfoMap, decMap, lineVal);
				}
			}
		}
		// 生成节点排序，以key为节点ID值为节点加载顺序的集合
		orderByRuleId(parmInfo.get("startRuleId").toString(),
				getNodeAndNodeRelInfo(str), ExprContext.lineCount, reslut, new ArrayList(),
				parmInfo);
		// 获取结束节点ID，可能有多个
		String endRuleId = parmInfo.get("endRuleId").toString();
		// 获取节点规则信息，包括开始节点，循环一次生成一个节点的规则信息，以节点集合做遍历
		for (int m = 0; m < nodeArray.size(); m++) {
			JSONArray tmp = nodeArray.getJSONArray(m);
			createRuleStr(tmp, ruleStr, reslut, nodeAndNodeInfoMap, endRuleId,
					areaArray, parmInfo, switchMap, decMap, lineAndNodeRel);
		}
		return ruleStr;
	}

	public String functionStr() {
		// parseDouble and parseInt map an empty string, null or the text null to -1, so a missing
		// field compares as -1 instead of throwing.
		StringBuffer tmp = new StringBuffer();
		// 定义函数部分
		tmp.append("function Double parseDouble(Object name) {\r\n");
		tmp.append(" if(\"\".equals(name)||name==null||\"null\".equals(name)){ return Double.parseDouble(\"-1\"); ");
		tmp.append("}else{ ");
		tmp.append(" return Double.parseDouble(String.valueOf(name));} \r\n");
		tmp.append("}\r\n");

		tmp.append("function Integer parseInt(Object name) {\r\n");
		tmp.append(" if(\"\".equals(name)||name==null||\"null\".equals(name)){ return Integer.parseInt(\"-1\"); ");
		tmp.append("}else{ ");
		tmp.append(" return Integer.parseInt(String.valueOf(name));} \r\n");
		tmp.append("}\r\n");

		// getBoolean is true only when the value's text equals str; a null value gives false.
		tmp.append("function boolean getBoolean(String str,Object str1) {\r\n");
		tmp.append(" if(str1==null){ return   false;}\r\n");
		tmp.append(" if(str.equals(str1.toString())){ return   true;} ");
		tmp.append("  return false;\r\n");
		tmp.append("}\r\n");

		// StrToBoolean is true only for the text true; a null argument throws on toString.
		tmp.append("function boolean StrToBoolean(Object str) {\r\n");

		tmp.append("if(\"true\".equals(str.toString())){return true;} ");
		tmp.append("return false;\r\n");
		tmp.append("}\r\n");

		// OtherToString renders a value as comparable text: null becomes the text null, text
		// starting with 0 is kept so leading zeros survive, anything else goes through BigDecimal
		// with a trailing .0 cut, so 12.0 becomes 12; text BigDecimal cannot parse is returned
		// unchanged.
		tmp.append("function String OtherToString(Object name) {\r\n");
		tmp.append(" if(name==null||\"null\".equals(name)){ return \"null\"; ");
		tmp.append("}else if(String.valueOf(name).startsWith(\"0\")){ ");
		tmp.append("return String.valueOf(name);");
		tmp.append("}else{ ");
		tmp.append("String tmp = \"\"; ");
		tmp.append("try {");
		tmp.append("tmp = new BigDecimal(String.valueOf(name)).toString();");
		tmp.append("if(tmp.endsWith(\".0\")) {");
		tmp.append("tmp = tmp.substring(0,tmp.length()-2);");
		tmp.append("}");
		tmp.append("} catch (Exception e) {");
		tmp.append("tmp = String.valueOf(name);");
		tmp.append("}");
		tmp.append("return tmp;} \r\n");
		tmp.append("}\r\n");
		return tmp.toString();
	}

	/**
	 * 组装节点key为:start，area，switch，dec,result等节点的规则信息，后续直接在后面添加规则信息
	 * 
	 * @param tmp
	 *            其中包含节点的规则信息，如节点id，节点名，节点的所属类型
	 * @param ruleStr
	 *            放置组装好的规则信息的容器
	 * @param reslut
	 *            以key为节点id，value为节点顺序的信息
	 * @param nodeAndNodeInfoMap
	 * @param endRuleId
	 *            结束节点id拼接的字符串
	 * @param areaArray
	 * @param parmInfo
	 * @return
	 */
	public String createRuleStr(JSONArray tmp, StringBuffer ruleStr,
			Map<String, String> reslut, Map<String, String> nodeAndNodeInfoMap,
			String endRuleId, JSONArray areaArray, Map<String, String> parmInfo,
			Map<String, String> switchMap, Map<String, String> decMap,
			Map<String, String> lineAndNodeRel) {

		// Columns follow setFiledName: data at 3, areaId at 4, the node's own type at 5 and
		// isAreaLastNode at 6.
		String ruleId = tmp.get(0).toString();// 规则的ID值
		String nodeName = tmp.get(1).toString();// 节点的名字
		String belongType = tmp.get(2).toString();// 节点所属类型
		String curType = tmp.get(5).toString();// 规则当前类型
		// A start node needs no data; every other node's data map is read for if, success, failed
		// and value.
		if ("start".equals(belongType)) {
			return getStartJsonStr(ruleId, nodeName, reslut, ruleStr, curType,
					lineAndNodeRel).toString();
		} else {
			// 其他节点获取节点的判断值
			JSONObject jsonObject = (JSONObject) tmp.get(3);
			String ifValue = jsonObject.get("if") == null ? "" : jsonObject
					.get("if").toString();
			// success and failed hold assignments separated by &@; getDataInfo always writes these
			// keys, so an absent list arrives as an empty string that splits to one empty item,
			// which the builders report as no expression.
			String failedVal[] = jsonObject.get("failed") == null ? null
					: jsonObject.get("failed").toString().split("&@");
			String successVal[] = jsonObject.get("success") == null ? null
					: jsonObject.get("success").toString().split("&@");
			String switchFiledName = jsonObject.get("value") == null ? ""
					: jsonObject.get("value").toString();

			// Nodes inside an area take loop type and loop condition from the AreaInfo row with
			// the same area id and are built by getAreaJsonStr with their own type as curType.
			if ("area".equals(belongType)) {
				String areaId = tmp.get(4).toString();
				String loopType = "";
				String loopCon = "";
				for (int n = 0; n < areaArray.size(); n++) {
					JSONArray obj = areaArray.getJSONArray(n);
					if (areaId.equals(obj.getString(0))) {
						loopType = obj.getString(2);
						loopCon = obj.getString(3);
						break;
					}
				}
				boolean areaEndFlag = "true".equals(tmp.get(6).toString()) ? true
						: false;// 是否是区域结束节点
				getAreaJsonStr(ruleId, nodeName, reslut, ruleStr, ifValue,
						successVal, failedVal, nodeAndNodeInfoMap, loopType,
						loopCon, areaEndFlag, curType, switchMap, decMap,
						areaId, lineAndNodeRel, parmInfo,switchFiledName);

			} else if ("switch".equals(belongType)) {
				// Outside an area belongType selects the builder; end and any other type produce
				// no rule.
				getSwitchJsonStr(ruleId, nodeName, reslut, ruleStr,
						nodeAndNodeInfoMap, endRuleId, parmInfo, switchMap,
						decMap, lineAndNodeRel,switchFiledName);
			} else if ("default".equals(belongType)) {
				getDefaultJsonStr(ruleId, nodeName, reslut, ruleStr, ifValue,
						successVal, failedVal, nodeAndNodeInfoMap, belongType,
						endRuleId, switchMap, decMap, lineAndNodeRel, parmInfo);
			} else if ("dec".equals(belongType)) {
				getDecJsonStr(ruleId, nodeName, reslut, ruleStr, ifValue,
						nodeAndNodeInfoMap, switchMap, decMap, lineAndNodeRel,
						parmInfo);
			} else if ("result".equals(belongType)) {
				getResultJsonStr(ruleId, nodeName, reslut, ruleStr, ifValue,
						successVal, failedVal, nodeAndNodeInfoMap, belongType,
						endRuleId, switchMap, decMap, lineAndNodeRel, parmInfo);
			} else if ("matr".equals(belongType)) {// 组装结果规则信息类型为判断条件矩阵
				getMatrJsonStr(ruleId, nodeName, reslut, ruleStr, ifValue,
						successVal, failedVal, nodeAndNodeInfoMap, belongType,
						endRuleId, switchMap, decMap, lineAndNodeRel, parmInfo);
			}
		}

		return ruleStr.toString();
	}

	/**
	 * 将前一个规则的开关信息拼接到本规则中
	 * 
	 * @param ruleId
	 * @param parmInfo
	 * @param switchMap
	 * @param nodeAndNodeInfoMap
	 * @return
	 */
	public String concatSwitchCon(String ruleId, Map<String, String> parmInfo,
			Map<String, String> switchMap,
			Map<String, String> nodeAndNodeInfoMap) {
		// Builds the guard that limits a node to the switch branches leading to it.
		// getLastNodeToTop lists every backward path as node or node@@@lineValue items; only paths
		// ending at an id ending in start_node are used. On a path, each item whose node is a
		// switch adds concatCon of that switch's type and line value; parts are joined by && in
		// parentheses and paths by ||, e.g. (c1&&c2)||(c3). With no switch on any path the result
		// is empty and no if is emitted.
		String concatSwitchStr = "";
		String ruleStr = "";
		Map<String, String> map = new HashMap<String, String>();
		ruleStr = getLastNodeToTop(ruleId, ruleId, nodeAndNodeInfoMap, ruleStr,
				map);
		String ruleStrArr[] = ruleStr.split("###");
		for (String str : ruleStrArr) {
			if (!str.endsWith("start_node$$")) {
				continue;
			}
			String[] strArr = str.split("\\$\\$");
			String concatSwitchTempStr = "";
			nextNode: for (String nodeStr : strArr) {
				String arr[] = nodeStr.split("@@@");
				if (arr.length != 2) {
					continue;
				}
				String id = arr[0];
				String value = arr[1];
				// The item's node is compared with the switch id part of every switchMap key; the
				// first hit adds one condition and moves to the next item, so a switch listed
				// under several values contributes once per path.
				for (Map.Entry<String, String> entry : switchMap.entrySet()) {
					String lineValue[] = value.split("&@");
					String keyRuleId = entry.getKey().split("%&%")[0];
					if (keyRuleId.equals(id)) {
						String[] switchInfo = parmInfo.get(keyRuleId)
								.toString().split("#");
						concatSwitchTempStr += concatCon(switchInfo, lineValue,
								keyRuleId) + "&&";
						continue nextNode;
					}
				}
			}
			// The trailing && is cut before the path is wrapped in parentheses, and the final ||
			// is cut below.
			if (!concatSwitchTempStr.equals("")) {
				concatSwitchStr += "("
						+ concatSwitchTempStr.substring(0,
								concatSwitchTempStr.length() - 2) + ")||";
			}
		}
		if (!"".equals(concatSwitchStr)) {
			concatSwitchStr = concatSwitchStr.substring(0,
					concatSwitchStr.length() - 2);
		}
		return concatSwitchStr;
	}

	public String getLastNodeToTop(String ruleId, String tmpRuleId,
			Map<String, String> nodeAndNodeInfoMap, String ruleStr,
			Map<String, String> map) {
		String lastNodeStr = getlastNodes(tmpRuleId, nodeAndNodeInfoMap);
		// getlastNodes returned just ###, so nothing leads in and this path ends here.
		if ("###".equals(lastNodeStr)) {
			return ruleStr;
		}
		String[] tempArr = lastNodeStr.split("###");
		lastNodeStr = tempArr[0];
		String lastNodeStrArr[] = lastNodeStr.split(",");
		String lastNodeValueArr[] = null;
		// When every incoming value is empty the text after ### is empty and split drops it,
		// leaving one element and no value list.
		if (tempArr.length == 2) {// 如果线的规则值存在
			lastNodeValueArr = tempArr[1].split(",");
		}
		for (int i = 0; i < lastNodeStrArr.length; i++) {
			// Values were joined by position and split drops trailing empties, so a missing or
			// empty slot i means that line has no value and the node is recorded without @@@.
			if (lastNodeValueArr == null || lastNodeValueArr.length == 0
					|| i >= lastNodeValueArr.length
					|| "".equals(lastNodeValueArr[i])) {// 如果线值为空不作为判断条件
				ruleStr += lastNodeStrArr[i] + "$$";
			} else {// 线的开关连线值存在 则拼接为节点@@@线值$$的形式
				ruleStr += lastNodeStrArr[i] + "@@@" + lastNodeValueArr[i]
						+ "$$";
			}

			String[] arr = ruleStr.split("###");
			map.put(lastNodeStrArr[i], arr[arr.length - 1]);
			ruleStr = getLastNodeToTop(ruleId, lastNodeStrArr[i],
					nodeAndNodeInfoMap, ruleStr, map);// 当前节点的前一个节点递归
			if (lastNodeStrArr.length > 1) {// 当前节点有多条进入线路时
				if (map.get(tmpRuleId) != null) {
					ruleStr += "###" + map.get(tmpRuleId);
				} else {
					ruleStr += "###";
				}
			}
		}
		return ruleStr;
	}

	/**
	 * 传入一个规则ID，查询此节点的前一个节点，反回一个String
	 * 
	 * @param ruleId
	 * @param nodeAndNodeInfoMap
	 * @return
	 */
	public String getlastNodes(String ruleId,
			Map<String, String> nodeAndNodeInfoMap) {
		// Scans every forward entry for lines whose target is ruleId and returns sources and line
		// values as two position-aligned comma lists joined by ###, e.g. A,B###x, for A valued x
		// and B with no value, or just ### when nothing leads in.
		String lastNodeStr = "";// 前一个节点的规则ID
		String lastNodeVal = "";// 前一个节点连入此节点的线的规则值
		for (Map.Entry<String, String> entry : nodeAndNodeInfoMap.entrySet()) {
			String fromId = entry.getKey();
			String[] line = entry.getValue().split("%@");

			for (int l = 0; l < line.length; l++) {// 多条线则循环
				String[] tmpValue = line[l].split("%%");
				String nodeId = tmpValue[0];
				String value = "";// 线的连入值
				if (tmpValue.length > 1) {
					value = tmpValue[1];
				}
				if (nodeId.equals(ruleId)) {
					lastNodeStr += fromId + ",";
					lastNodeVal += value + ",";
				}
			}

		}
		if (!"".equals(lastNodeStr)) {
			lastNodeStr = lastNodeStr.substring(0, lastNodeStr.length() - 1);
			lastNodeVal = lastNodeVal.substring(0, lastNodeVal.length() - 1);
		}
		return lastNodeStr + "###" + lastNodeVal;
	}

	/**
	 * 将前一个规则的判断信息拼接到本规则中
	 * 
	 * @param ruleId
	 * @param parmInfo
	 * @param decMap
	 * @param nodeAndNodeInfoMap
	 * @return
	 */
	public String concatDecCon(String ruleId, Map<String, String> parmInfo,
			Map<String, String> decMap,
			Map<String, String> nodeAndNodeInfoMap) {
		// Same backward-path scan as concatSwitchCon but against decMap, turning each decision on
		// a path into a getBoolean test from concatConDec.
		String concatDecStr = "";
		String ruleStr = "";
		Map<String, String> map = new HashMap<String, String>();
		ruleStr = getLastNodeToTop(ruleId, ruleId, nodeAndNodeInfoMap, ruleStr,
				map);
		String ruleStrArr[] = ruleStr.split("###");
		for (String str : ruleStrArr) {
			if (!str.endsWith("start_node$$")) {
				continue;
			}
			String[] strArr = str.split("\\$\\$");
			String concatDecTempStr = "";
			nextNode: for (String nodeStr : strArr) {
				String arr[] = nodeStr.split("@@@");
				if (arr.length != 2) {
					continue;
				}
				String id = arr[0];
				String value = arr[1];
				for (Map.Entry<String, String> entry : decMap.entrySet()) {
					String lineValue[] = value.split("&@");
					String keyRuleId = entry.getKey().split("%&%")[0];
					if (keyRuleId.equals(id)) {
						concatDecTempStr += concatConDec(lineValue, keyRuleId)
								+ "&&";
						continue nextNode;
					}
				}
			}
			if (!concatDecTempStr.equals("")) {
				concatDecStr += "("
						+ concatDecTempStr.substring(0,
								concatDecTempStr.length() - 2) + ")||";
			}
		}
		if (!"".equals(concatDecStr)) {
			concatDecStr = concatDecStr.substring(0, concatDecStr.length() - 2);
		}
		return concatDecStr;
	}

	/**
	 * Turns one switch line value into a Java test on the value the switch rule saved in dataRC
	 * under the switch id; switchInfo is field#type. Each &@ part with several # tokens becomes a
	 * comparison: the saved value is read as int for type 3, double for 2, string for 1 or 5, then
	 * operators and numbers are copied and other tokens go through getTransType. Type 3 with
	 * >=#18# gives parseInt(ruleInfo.getDataRC().get("S1"))>=18 when ResExprUtil counts 18 as a
	 * number.
	 */
	public String concatCon(String[] switchInfo, String[] lineValue,
			String keyRuleId) {
		String concatSwitchCon = "";
		String switchFiledType = switchInfo[1];
		for (String str : lineValue) {

			String[] everyText = str.split("#");
			if (everyText.length > 1) {
				if ("3".equals(switchFiledType)) {
					concatSwitchCon += "parseInt(ruleInfo.getDataRC().get(\""
							+ keyRuleId + "\"))";
				} else if ("2".equals(switchFiledType)) {
					concatSwitchCon += "parseDouble(ruleInfo.getDataRC().get(\""
							+ keyRuleId + "\"))";
				} else if ("1".equals(switchFiledType)
						|| "5".equals(switchFiledType)) {
					concatSwitchCon += "OtherToString(ruleInfo.getDataRC().get(\""
							+ keyRuleId + "\"))";
				}
				for (int m = 0; m < everyText.length; m++) {
					if (ResExprUtil.isNumeric(everyText[m])
							|| ResExprUtil.isDecimal(everyText[m])
							|| validateIsOp(everyText[m])) {
						concatSwitchCon += everyText[m];
					} else {
						concatSwitchCon += getTransType(everyText[m]);
					}
				}
			} else if (everyText.length == 1 && "1".equals(switchFiledType)) {// 字符串字段的类型
				concatSwitchCon += "\"" + everyText[0] + "\""
						+ ".equals(OtherToString(ruleInfo.getDataRC().get(\""
						+ keyRuleId + "\")))";
			} else if (everyText.length == 1) {
				if (this.orCode.equals(everyText[0])) {
					concatSwitchCon += "||";
				} else if (this.andCode.equals(everyText[0])) {
					concatSwitchCon += "&&";
				}
			}
		}
		return concatSwitchCon;
	}

	/**
	 * Only a line value of exactly one part yields a test: 是 (yes) checks that the decision stored
	 * true under its id, any other label checks false; several parts give an empty string.
	 */
	public String concatConDec(String[] lineValue, String keyRuleId) {
		String type = "";
		String concatSwitchCon = "";
		if (lineValue != null && lineValue.length == 1) {
			if ("是".equals(lineValue[0])) {
				type = "true";
			} else {
				type = "false";
			}
			concatSwitchCon += "getBoolean(" + "'" + type
					+ "',ruleInfo.getDataRC().get(\"" + keyRuleId + "\"))";
		}
		return concatSwitchCon;
	}

	/**
	 * 根据节点id获取此节点是否是结束节点
	 * 
	 * @param ruleId
	 * @return
	 */
	public boolean getIsEndRuleId(String ruleId, String endRuleId) {
		// Exact match against each #-separated id; an empty endRuleId matches only an empty
		// ruleId.
		String tmp[] = endRuleId.split("#");
		for (String str : tmp) {
			if (str.equals(ruleId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 组装节点信息对象方法，并且将上游的data信息放入nodeObject中
	 * 
	 * @param ruleStr
	 * @param ruleId
	 *            节点id
	 * @param nodeName
	 *            节点名字
	 * @param type
	 *            节点类型(开始，switch,结果,判断矩阵)
	 * @return
	 */
	public StringBuffer getInitNodeObjectInfo(StringBuffer ruleStr,
			String ruleId, String nodeName, String type,
			Map<String, String> lineAndNodeRel, String areaId) {
		// 常量赋值
		ruleStr.append("NodeObject nodeObject=new NodeObject();\r\n");
		// Emits the start of a consequence declaring the locals nodeObject, map and ruleInfoList;
		// code emitted later uses these exact names, so renaming one means renaming it everywhere
		// it is emitted.
		ruleStr.append("nodeObject.setNodeId(\"" + ruleId + "\");\r\n");
		ruleStr.append("nodeObject.setType(\"" + type + "\");\r\n");
		ruleStr.append("nodeObject.setNodeName(\"" + nodeName + "\");\r\n");
		// Start, default and result nodes record their outgoing line ids here; switch and decision
		// builders set the line per branch instead.
		if ("start".equals(type) || "default".equals(type)
				|| "result".equals(type)) {// 需要区分开的节点寻找路径
			String nextLineId = getNextLineId(ruleId, lineAndNodeRel);
			ruleStr.append("nodeObject.setNextLineId(\"" + nextLineId + "\");\r\n");
		}
		ruleStr.append("Map<String,String> map=new HashMap();\r\n");
		ruleStr.append("ArrayList ruleInfoList=new ArrayList();\r\n");
		// Copies data forward: a start node takes the input map, any other node the data of the
		// last NodeObject in the list, so each node's map begins as its predecessor's in firing
		// order.
		ruleStr.append("if(ruleInfo.getRuleInfoList()!=null){\r\n");
		ruleStr.append("ruleInfoList=ruleInfo.getRuleInfoList();\r\n");
		if ("start".equals(type)) {
			ruleStr.append("Map<String,String> tmpmap=ruleInfo.getInputInfo();\r\n");// 获取父节点的数据
		} else {
			ruleStr.append("NodeObject node=(NodeObject)ruleInfoList.get(ruleInfoList.size()-1);\r\n");
			ruleStr.append("Map<String,String> tmpmap=node.getData();\r\n");// 获取父节点的数据
		}
		ruleStr.append("for(Map.Entry<String, String> en:tmpmap.entrySet()){\r\n");
		ruleStr.append("map.put(en.getKey(),en.getValue());\r\n");
		ruleStr.append("}\r\n");
		ruleStr.append("}\r\n");
		// 如果是遍历循环则组装以下信息
		if (!"".equals(areaId)) {
			// Area nodes also restore tmplist and tmpmap only when the previous area node belonged
			// to this same area, so entering a different area starts from empty collections;
			// lastAreaId is then set to this area.
			ruleStr.append("nodeObject.setLoop(true);\r\n");
			ruleStr.append("ArrayList tmplist=new ArrayList();\r\n");// 存放节点数据的集合
			ruleStr.append("Map<String,String> listmap=new HashMap<String,String>();\r\n");
			ruleStr.append("Map<String,String> tmp=new HashMap();\r\n");
			ruleStr.append("if(ruleInfo.getLastAreaId()!=null&&\"" + areaId
					+ "\".equals(ruleInfo.getLastAreaId())){  \r\n");
			ruleStr.append("tmplist=ruleInfo.getTmplist()==null?new ArrayList():ruleInfo.getTmplist();\r\n");// 存放节点数据的集合
			ruleStr.append("tmp=ruleInfo.getTmpmap()==null?new HashMap():ruleInfo.getTmpmap();\r\n");
			ruleStr.append(" }\r\n");
			ruleStr.append("for(Map.Entry<String, String> tmpEn:tmp.entrySet()){\r\n");
			ruleStr.append("listmap.put(tmpEn.getKey(),tmpEn.getValue());\r\n");
			ruleStr.append("}\r\n");
			ruleStr.append("Map areaMap=new HashMap();\r\n");// 存放遍历接口结果数据的集合
			ruleStr.append("ruleInfo.setLastAreaId(\"" + areaId + "\");\r\n");
		}
		return ruleStr;
	}

	/**
	 * 获取判断条件中的字段，将其取值放入节点数据容器中
	 * 
	 * @param ruleStr
	 * @param str
	 *            传入的节点信息
	 * @param flagVal
	 *            设置节点标识
	 * @return
	 */
	public StringBuffer getFiledNodeObjectInfo(StringBuffer ruleStr, String str,
			String flagVal) {
		// Emits map.put for each field named in an expression so the node records the values it
		// used, read from dataRC through OtherToString. Surrounding quotes are stripped, a token
		// of two quotes becomes the empty name, and a bare && token is skipped. Example:
		// age#>=#18# emits map.put("age",OtherToString(dataRC.get("age"))).
		String filedName[] = getFiledName(str).split("#");
		for (String oneFiled : filedName) {
			if ("&&".equals(oneFiled)) {
				continue;
			}
			if ("null".equals(oneFiled + "")) {
				oneFiled = oneFiled + "";
			} else if ("\"\"".equals(oneFiled + "")) {
				oneFiled = "";
			} else if (oneFiled.startsWith("\"") && oneFiled.endsWith("\"")) {
				oneFiled = oneFiled.substring(1, oneFiled.length() - 1);
			}
			// 将所有的规则判断信息放入map中
			ruleStr.append("map.put(\"" + oneFiled
					+ "\",OtherToString(dataRC.get(\"" + oneFiled + "\")));\r\n");
		}
		// Only the exact texts true and false emit setFlag; an empty flag leaves it unset.
		if ("true".equals(flagVal)) {
			ruleStr.append("nodeObject.setFlag(true);\r\n");
		} else if ("false".equals(flagVal)) {
			ruleStr.append("nodeObject.setFlag(false);\r\n");
		}
		return ruleStr;
	}

	/**
	 * 将节点数据放入nodeObject中，并将nodeObject加入规则信息列表
	 * 
	 * @param ruleStr
	 * @return
	 */
	public StringBuffer getEndNodeObjectInfo(StringBuffer ruleStr) {

		// Closes a node: attaches its map, appends it to the list and stores the list back, which
		// the next node reads as its predecessor.
		ruleStr.append("nodeObject.setData(map);\r\n");
		ruleStr.append("ruleInfoList.add(nodeObject);\r\n");
		ruleStr.append("ruleInfo.setRuleInfoList(ruleInfoList);\r\n");
		return ruleStr;
	}

	public StringBuffer getStartJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String type,
			Map<String, String> lineAndNodeRel) {
		// --------------组装开始节点规则部分-------------------------------------
		ruleStr.append("rule \"Start_" + ruleId + "_" + reslut.get(ruleId)
				+ "\"\r\n");
		// lock-on-active blocks new activations of this rule from later update(ruleInfo) calls
		// while its agenda group is active, and RuleInfo(1==1) matches the one inserted fact.
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true \r\n");
		ruleStr.append("salience " + reslut.get(ruleId) + "\r\n");

		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1); \r\n");
		ruleStr.append("then \r\n");

		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, type,
				lineAndNodeRel, "");

		// Replaces the copied map with the raw input, so the start node's data is the full input
		// fact.
		ruleStr.append("map=ruleInfo.getInputInfo();\r\n");
		ruleStr = getEndNodeObjectInfo(ruleStr);

		// Hands the session's redisTemplate global to RedisUtil for use by later consequences.
		ruleStr.append("com.fenrivan.util.RedisUtil.setRedisTemplate(redisTemplate);\r\n");

		// ----------------end--------------------
		ruleStr.append("end\r\n");

		return ruleStr;
	}

	/**
	 * 根据规则ID查询此规则输出线ID
	 * 
	 * @param ruleId
	 * @param lineAndNodeRel
	 * @return
	 */
	public String getNextLineId(String ruleId,
			Map<String, String> lineAndNodeRel) {
		// Concatenates, with no separator, the ids of all lines leaving ruleId; one outgoing line
		// gives its id, none gives an empty string. The ruleId%% prefix stops ids that merely
		// start with ruleId from matching.
		String nextLineId = "";
		for (Map.Entry<String, String> en : lineAndNodeRel.entrySet()) {
			if (en.getValue().startsWith(ruleId + "%%")) {
				nextLineId += en.getKey();
			}
		}
		return nextLineId;
	}
	/**
	 * 根据规则ID和规则值查询此规则输出线ID
	 * 
	 * @param ruleId
	 * @param lineAndNodeRel
	 * @return
	 */
	public String getNextLineIdByValue(String ruleId,
			Map<String, String> lineAndNodeRel,String value) {
		// Keeps lines from ruleId whose value ends with the given label, since the stored text
		// ends in value%%; e.g. D%%E%%是%% matches D with 是.
		String nextLineId = "";
		for (Map.Entry<String, String> en : lineAndNodeRel.entrySet()) {
			if (en.getValue().startsWith(ruleId + "%%") 
					&& en.getValue().endsWith(value + "%%") ) {
				nextLineId += en.getKey();
			}
		}
		return nextLineId;
	}

	/**
	 * 获取开关节点所有下一规则的线ID和拼接规则条件
	 * 
	 * @param ruleId 开关节点规则ID
	 * @param parmInfo 存储开关节点规则信息
	 * @param lineAndNodeRel 
	 *            key==线ID,value==线关联节点信息
	 *            (起始节点ID%%结束节点ID%%线的规则值%%)
	 * @param nodeAndNodeInfoMap
	 *            key==起始节点ID;value==结束节点ID%%线的规则值%@
	 * @return
	 */
	public Map<String, String> getNextLineIdSwitch(String ruleId,
			Map<String, String> parmInfo, Map<String, String> lineAndNodeRel,
			Map<String, String> nodeAndNodeInfoMap) {
		// For each line leaving the switch, rebuilds switch%%to%%value%% and, if such a line
		// exists, maps that line id to concatCon of the switch type and the line value split on
		// &@. The switch must have outgoing lines, and each needs a value, since part [2] is read.
		Map<String, String> nextValue = new HashMap<String, String>();
		// 查询开关节点所有下一规则
		String[] nextNodeId = nodeAndNodeInfoMap.get(ruleId).toString()
				.split("%@");
		for (int m = 0; m < nextNodeId.length; m++) {
			// 拼接线关联节点信息
			String lineVal = ruleId + "%%" + nextNodeId[m] + "%%";
			// 确定是否存在此规则的线
			if (lineAndNodeRel.containsValue(lineVal)) {
				for (Map.Entry<String, String> en : lineAndNodeRel.entrySet()) {
					if (en.getValue().toString().startsWith(lineVal)) {
						// 分隔线关联的规则值
						String[] lineValue = en.getValue().toString()
								.split("%%")[2].split("&@");
						// 与开关节点关联
						String con = concatCon(parmInfo.get(ruleId).split("#"),
								lineValue, ruleId);
						// 放入线ID及其条件
						nextValue.put(en.getKey(), con);
					}
				}
			}
		}
		return nextValue;
	}

	/**
	 * 拼接遍历接口节点规则信息
	 * 
	 * @param ruleId
	 * @param nodeName
	 * @param reslut
	 * @param ruleStr
	 * @param ifValue
	 * @param successVal
	 * @param failedVal
	 * @param nodeAndNodeInfoMap
	 * @param loopType
	 * @param loopCon
	 * @param areaEndFlag
	 * @param switchMap
	 * @param switchFiledName 开关字段名称
	 * @return
	 */
	public StringBuffer getAreaJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String ifValue,
			String[] successVal, String[] failedVal,
			Map<String, String> nodeAndNodeInfoMap, String loopType,
			String loopCon, boolean areaEndFlag, String curType,
			Map<String, String> switchMap, Map<String, String> decMap,
			String areaId, Map<String, String> lineAndNodeRel,
			Map<String, String> parmInfo,String switchFiledName) {
		// Nodes the ranking never reached get no rule.
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		ruleStr.append("rule \"Area_" + curType + "_" + ruleId + "_"
				+ reslut.get(ruleId) + "\"\r\n");
		// Area rules set no-loop false and omit lock-on-active, so update(ruleInfo) from the
		// area's last node can activate them again for the next pass.
		ruleStr.append("dialect \"java\"\r\n");

		// 区域放开限制，允许循环触发
		ruleStr.append("no-loop  false \r\n");
		ruleStr.append("salience " + reslut.get(ruleId) + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1); \r\n");
		// A bottom-tested loop fires only while loopIsTrue holds; getResult starts it true, so the
		// first pass runs, and the last node sets it from the loop condition after each pass. A
		// top-tested loop instead wraps the whole consequence in the condition.
		if ("top".equals(loopType)) {
			ruleStr.append("eval(true);\r\n");
		} else if ("bottom".equals(loopType)) {
			ruleStr.append("eval(ruleInfo.isLoopIsTrue());\r\n");
		}
		// ----------------当前节点----------------------------
		ruleStr.append("then\r\n");
		// 是循环接口时拼接条件
		if ("top".equals(loopType)) {
			ruleStr.append("if(" + replaceIfParm(loopCon) + "){\r\n");
		}
		// --------------组装规则部分-------------------------------------

		ruleStr.append("dataRC=ruleInfo.getDataRC();\r\n");
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, curType,
				lineAndNodeRel, areaId);
		// 处理switch,dec等节点为若干判断
		// ----------------------switch判断拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		// Switch and decision guards open if blocks that close near the end; the closing braces
		// are identical, so their order there does not matter.
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// --------------dec判断拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		// -----------------default类型的区域实现不同功能------
		if ("default".equals(curType)) {
			// default: evaluates the node's condition and runs the success or failed assignments.
			String nextLineId = getNextLineId(ruleId, lineAndNodeRel);
			ruleStr.append("nodeObject.setNextLineId(\"" + nextLineId+ "\");\r\n");
			ruleStr = getFiledNodeObjectInfo(ruleStr, ifValue, "");
			ruleStr.append("ArrayList list=new ArrayList();\r\n");
			ruleStr.append("if(" + replaceIfParm(ifValue) + "){\r\n");
			ruleStr.append("if(ruleInfo.getList()!=null){list=ruleInfo.getList();}\r\n");
			// Each item looks like name#=#expr; split on = must give two parts, so an expression
			// holding another = (such as ==) or a value of # is skipped with a printed note.
			// Locals carry the loop index so several assignments in one block never redeclare a
			// name. Example: total#=#a#+#b# with a and b of type 2 stores
			// OtherToString(parseDouble(...a)+parseDouble(...b)) under total.
			for (int s = 0; s < successVal.length; s++) {
				String successValue[] = successVal[s].split("=");
				if (successValue.length != 2
						|| "#".equals(successValue[1])) {
					ruleStr.append("System.out.println(\"no expression[true]\");\r\n");
					continue;
				}
				String nameFiled = successValue[0].replace("#", "");
				String valueFiled = successValue[1];
				valueFiled = replaceEveryParm(valueFiled, false);
				ruleStr.append("String value"+s+"=OtherToString(" + valueFiled + ");\r\n");
				ruleStr.append("String name"+s+"=\"" + nameFiled + "\";\r\n");
				// The running list gets name_N=value, N being its size after the add, as a log of
				// every assignment.
				ruleStr.append("list.add(name"+s+"+\"_\"+(list.size()+1)+\"=\"+value"+s+");\r\n");
				ruleStr.append("ruleInfo.setList(list);");// 记录日志总结果
				// The result goes to dataRC for later nodes and to listmap, which carries this
				// pass's outputs into the area's result list.
				ruleStr.append("dataRC.put(name"+s+",value"+s+");\r\n");// 存放当前类型为default的区域判断数据输出结果
				ruleStr.append("listmap.put(name"+s+",value"+s+");\r\n");// 存放并且传递区域判断数据输出结果
				ruleStr.append("ruleInfo.setTmpmap(listmap);\r\n");// 传递区域判断数据输出结果
				// Emitted after the dataRC.put above, so the node map records the newly assigned
				// value.
				ruleStr = getFiledNodeObjectInfo(ruleStr, nameFiled, "true");// 把当前节点的结果字段放入返回数据对象中
			}
			ruleStr.append("  }else{\r\n");
			for (int f = 0; f < failedVal.length; f++) {
				String failedValue[] = failedVal[f].split("=");
				if (failedValue.length != 2
						|| "#".equals(failedValue[1])) {
					ruleStr.append("  System.out.println(\"no expression[false]\");\r\n");
					continue;
				}
				String nameFiled = failedValue[0].replace("#", "");
				String valueFiled = failedValue[1];
				valueFiled = replaceEveryParm(valueFiled, false);
				ruleStr.append("String value"+f+"=OtherToString(" + valueFiled + ");\r\n");
				ruleStr.append("String name"+f+"=\"" + nameFiled + "\";\r\n");
				ruleStr.append("list.add(name"+f+"+\"_\"+(list.size()+1)+\"=\"+value"+f+");\r\n");
				ruleStr.append("ruleInfo.setList(list);");// 记录日志总结果
				ruleStr.append("dataRC.put(name"+f+",value"+f+");\r\n");// 存放当前类型为default的区域判断数据输出结果
				ruleStr.append("listmap.put(name"+f+",value"+f+");");// 保存区域判断数据输出结果
				ruleStr.append("ruleInfo.setTmpmap(listmap);\r\n");// 传递区域判断数据输出结果
				ruleStr = getFiledNodeObjectInfo(ruleStr, nameFiled, "false");// 把当前节点的结果字段放入返回数据对象中
			}
			ruleStr.append("nodeObject.setData(map);\r\n");
			ruleStr.append("}\r\n");
		} else if ("dec".equals(curType)) {
			ruleStr = getFiledNodeObjectInfo(ruleStr, ifValue, "");
			ruleStr.append("nodeObject.setData(map);\r\n");
			ruleStr.append("if(" + replaceIfParm(ifValue) + "){\r\n");
			ruleStr.append("dataRC.put(\"" + ruleId + "\",\"true\");\r\n");
			ruleStr.append("nodeObject.setNextLineId(\"" + getNextLineIdByValue(ruleId, lineAndNodeRel,"是") + "\");\r\n");
			ruleStr.append("nodeObject.setFlag(true);\r\n");
			ruleStr.append("}else{\r\n");
			
			ruleStr.append("dataRC.put(\"" + ruleId + "\",\"false\");\r\n");
			ruleStr.append("nodeObject.setNextLineId(\"" + getNextLineIdByValue(ruleId, lineAndNodeRel,"否") + "\");\r\n");
			ruleStr.append("nodeObject.setFlag(false);\r\n");
			ruleStr.append("}\r\n");
		} else if ("switch".equals(curType)) {
			ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
			ruleStr.append("dataRC.put(\"" + ruleId 
					+ "\",OtherToString(dataRC.get(\"" + switchFiledName +"\")));\r\n");
			// 查询出所有下一线ID和条件
			Map<String, String> nextLineInfo = getNextLineIdSwitch(ruleId,
					parmInfo, lineAndNodeRel, nodeAndNodeInfoMap);

			for (Map.Entry<String, String> en : nextLineInfo.entrySet()) {
				ruleStr.append("if(" + en.getValue().toString() + "){\r\n");
				ruleStr.append("nodeObject.setNextLineId(\""+ en.getKey() +"\");\r\n");
				ruleStr.append("}\r\n");
			}
			ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");
		} else if ("result".equals(curType)) {
			ruleStr.append("ArrayList list=new ArrayList();\r\n");
			ruleStr.append("if(ruleInfo.getList()!=null){list=ruleInfo.getList();}\r\n");
			for (int s = 0; s < successVal.length; s++) {
				String successValue[] = successVal[s].split("=");
				if (successValue.length != 2
						|| "#".equals(successValue[1])) {
					ruleStr.append("System.out.println(\"no expression[true]\");\r\n");
					continue;
				}

				String nameFiled = successValue[0].replace("#", "");
				String valueFiled = successValue[1];
				valueFiled = replaceEveryParm(valueFiled, false);
				ruleStr.append("String value"+s+"=OtherToString(" + valueFiled + ");\r\n");
				ruleStr.append("String name"+s+"=\"" + nameFiled + "\";\r\n");
				ruleStr.append("list.add(name"+s+"+\"_\"+(list.size()+1)+\"=\"+value"+s+");\r\n");
				ruleStr.append("ruleInfo.setList(list);");// 记录日志总结果
				ruleStr.append("dataRC.put(name"+s+",value"+s+");\r\n");// 存放当前类型为result的区域判断数据输出结果
				ruleStr.append("listmap.put(name"+s+",value"+s+");\r\n");// 保存区域判断数据输出结果
				ruleStr.append("ruleInfo.setTmpmap(listmap);\r\n");
				ruleStr = getFiledNodeObjectInfo(ruleStr, nameFiled, "true");// 把当前节点的结果字段放入返回数据对象中
			}
		}
		ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");
		ruleStr = getEndNodeObjectInfo(ruleStr);
		// 如果是区域结束节点,收集结果
		if (areaEndFlag) {
			// 将循环判断条件添加判断, 规则频繁触发次数限制
			if ("bottom".equals(loopType)) {
				// A bottom loop stores the loop condition's current result for the next pass's
				// when test.
				ruleStr.append("ruleInfo.setLoopIsTrue(" + replaceIfParm(loopCon)
						+ ");\r\n");
			}
			// On the area's last node, this pass's listmap is appended to tmplist and the list is
			// published in areaMap under this node's id.
			ruleStr.append("tmplist.add(listmap);\r\n");
			// 将数据对象的集合存放到areaMap中
			ruleStr.append("ruleInfo.setTmplist(tmplist);\r\n");
			ruleStr.append("areaMap.put(\"" + ruleId
					+ "\",ruleInfo.getTmplist());");
			ruleStr.append("ruleInfo.setAreaMap(areaMap);");
			// ================循环次数限制功能====start=============
			ruleStr.append("dataRC.put(\"loopCount_" + ruleId
					+ "\",(parseDouble(dataRC.get(\"loopCount_" + ruleId
					+ "\"))+1));\r\n");
			// Per-node pass counter in dataRC: parseDouble turns the missing value into -1, so the
			// first pass stores 0. With a limit of 3, the passes counted 0, 1 and 2 call
			// update(ruleInfo) to request another pass, and the pass counting 3 records the count
			// instead.
			ruleStr.append("if(parseDouble(dataRC.get(\"loopCount_" + ruleId
					+ "\"))<" + ExprContext.loopCount + "){\r\n");
			ruleStr.append("update(ruleInfo);\r\n");
			ruleStr.append("}else{\r\n");
			ruleStr.append("ruleInfo.setLoopCount(parseDouble(dataRC.get(\"loopCount_"
					+ ruleId + "\")));\r\n");
			ruleStr.append("}\r\n");
			// ===============end================
		}
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		// 如果是顶部循环
		if ("top".equals(loopType)) {
			ruleStr.append("}\r\n");

		}
		// ----------------end--------------------
		ruleStr.append("end\r\n");
		return ruleStr;
	}

	public StringBuffer getDecJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String ifValue,
			Map<String, String> nodeAndNodeInfoMap,
			Map<String, String> switchMap, Map<String, String> decMap,
			Map<String, String> lineAndNodeRel, Map<String, String> parmInfo) {
		// Decision rule: the guards open before the node is created, so when a guard fails no
		// NodeObject is recorded. The outcome is stored as the text true or false under the node
		// id for later getBoolean guards, and the next line is the one valued 是 on success or 否
		// otherwise.
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		// --------------组装判断节点部分-------------------------------------

		ruleStr.append("rule \"Dec_" + ruleId + "_" + reslut.get(ruleId)
				+ "\"\r\n");
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true \r\n");
		ruleStr.append("salience " + reslut.get(ruleId) + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo();\r\n");
		ruleStr.append("eval(true);\r\n");
		// 动作标识
		ruleStr.append("then\r\n");
		ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
		// ----------------------拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// --------------拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, "dec", lineAndNodeRel, "");
		ruleStr = getFiledNodeObjectInfo(ruleStr, ifValue, "");
		ruleStr.append("if(" + replaceIfParm(ifValue) + "){\r\n");
		ruleStr.append("dataRC.put(\"" + ruleId + "\",\"true\");\r\n");
		ruleStr.append("nodeObject.setNextLineId(\"" + getNextLineIdByValue(ruleId, lineAndNodeRel,"是") + "\");\r\n");
		ruleStr.append("nodeObject.setFlag(true);\r\n");
		ruleStr.append("}else{\r\n");
		ruleStr.append("dataRC.put(\"" + ruleId + "\",\"false\");\r\n");
		ruleStr.append("nodeObject.setNextLineId(\""
				+ getNextLineIdByValue(ruleId, lineAndNodeRel,"否") + "\");\r\n");
		ruleStr.append("nodeObject.setFlag(false);\r\n");
		ruleStr.append("}\r\n");
		ruleStr = getEndNodeObjectInfo(ruleStr);
		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		ruleStr.append("end\r\n");
		return ruleStr;
	}

	/**
	 * 组装switch节点为一个规则信息
	 * 
	 * @param ruleId
	 * @param nodeName
	 * @param reslut
	 * @param ruleStr
	 * @param nodeAndNodeInfoMap
	 * @param endRuleId
	 * @param parmInfo
	 */
	public StringBuffer getSwitchJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr,
			Map<String, String> nodeAndNodeInfoMap, String endRuleId,
			Map<String, String> parmInfo, Map<String, String> switchMap,
			Map<String, String> decMap, Map<String, String> lineAndNodeRel,String filedName) {
		// A switch reached by the ranking is named End_ when its id appears in endRuleId and
		// Switch_ otherwise.
		String seq = "";
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		seq = reslut.get(ruleId).toString();
		// 组装节点规则信息的头部
		if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
			ruleStr.append("rule \"End_" + ruleId + "_" + seq + "\"\r\n");
		} else {
			ruleStr.append("rule \"Switch_" + ruleId + "_" + seq + "\"\r\n");
		}
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true\r\n");
		ruleStr.append("salience " + seq + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1);\r\n");
		ruleStr.append("then\r\n");

		// ----------------------拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// 获取节点数据信息
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, "switch", lineAndNodeRel, "");
		// --------------拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		// The decision guard opens after the node is created and closes before
		// getEndNodeObjectInfo, so when it fails the node is still recorded, with no next line
		// set.
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
		// The switch field's current value is stored under the switch id; concatCon conditions in
		// this and later rules read it from there.
		ruleStr.append("String switchValue=OtherToString(dataRC.get(\"" + filedName + "\"));\r\n");
		ruleStr.append("dataRC.put(\"" + ruleId + "\",switchValue);\r\n");
		// 查询出所有下一线ID和条件
		Map<String, String> nextLineInfo = getNextLineIdSwitch(ruleId,
				parmInfo, lineAndNodeRel, nodeAndNodeInfoMap);

		// One if per outgoing line sets that line as next; if several conditions hold, the last
		// emitted wins, and HashMap order decides which that is.
		for (Map.Entry<String, String> en : nextLineInfo.entrySet()) {
			ruleStr.append("if(" + en.getValue().toString() + "){\r\n");
			ruleStr.append("nodeObject.setNextLineId(\"" + en.getKey() + "\");\r\n");
			ruleStr.append("}\r\n");
		}

		ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");

		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		ruleStr = getEndNodeObjectInfo(ruleStr);
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		// 组装节点规则信息的尾部
		ruleStr.append("end\r\n");
		return ruleStr;
	}

	/**
	 * 拼接实现一个判断节点的规则信息的方法
	 * 
	 * @param ruleId
	 *            当前节点ID
	 * @param nodeName
	 * @param reslut
	 * @param ruleStr
	 * @param ifValue
	 * @param successVal
	 * @param failedVal
	 * @param nodeAndNodeInfoMap
	 * @param ruleType
	 * @param endRuleId
	 * @param switchMap
	 * @param decMap
	 * @param lineAndNodeRel 线ID和节点的关系
	 * @return
	 */
	public StringBuffer getDefaultJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String ifValue,
			String[] successVal, String[] failedVal,
			Map<String, String> nodeAndNodeInfoMap, String ruleType,
			String endRuleId, Map<String, String> switchMap,
			Map<String, String> decMap, Map<String, String> lineAndNodeRel,
			Map<String, String> parmInfo) {
		// Condition node with success and failed assignments; the guards open before the node is
		// created, so a failed guard records nothing, and the rule is named End_ when the node is
		// terminal.
		String seq = "";
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		seq = reslut.get(ruleId).toString();
		// 组装节点规则信息的头部
		if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
			ruleStr.append("rule \"End_" + ruleId + "_" + seq + "\"\r\n");
		} else {
			ruleStr.append("rule \"Default_" + ruleId + "_" + seq + "\"\r\n");
		}
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true\r\n");
		ruleStr.append("salience " + seq + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1);\r\n");
		ruleStr.append("eval(true);\r\n");

		// 动作标识
		ruleStr.append("then\r\n");
		// ----------------------拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// --------------拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
		// 获取节点数据信息
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, "default", lineAndNodeRel, "");
		
		String nextLineId = getNextLineId(ruleId, lineAndNodeRel);
		ruleStr.append("nodeObject.setNextLineId(\"" + nextLineId + "\");\r\n");

		// 获取本节点的所有数据信息
		ruleStr = getFiledNodeObjectInfo(ruleStr, ifValue, "");
		ruleStr.append("if(" + replaceIfParm(ifValue) + "){\r\n");
		// Same name#=#expr handling as in getAreaJsonStr, without the list and listmap
		// bookkeeping.
		for (int s = 0; s < successVal.length; s++) {
			String successValue[] = successVal[s].split("=");
			if (successValue.length != 2
					|| "#".equals(successValue[1])) {
				ruleStr.append("  System.out.println(\"no expression[true]\");\r\n");
				continue;
			}
			String valueFiled = successValue[1];
			valueFiled = replaceEveryParm(valueFiled, false);
			ruleStr.append("String value"+s+"=OtherToString(" + valueFiled + ");\r\n");
			ruleStr.append("dataRC.put(\"" + successValue[0].replace("#", "")
					+ "\",value"+s+");\r\n");
			// On a terminal node each assignment also goes to RETURN_RESULT, so with several
			// assignments the last one emitted is the value left there.
			if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
				// 结束后将结果赋值到输出参数中
				ruleStr.append("  dataRC.put(\"RETURN_RESULT\",value"+s+");\r\n");
			}
			ruleStr = getFiledNodeObjectInfo(ruleStr,
					successValue[0], "true");
		}
		ruleStr.append("  }else{\r\n");
		for (int f = 0; f < failedVal.length; f++) {
			String failedValue[] = failedVal[f].split("=");
			if (failedValue.length != 2
					|| "#".equals(failedValue[1])) {
				ruleStr.append("  System.out.println(\"no expression[false]\");\r\n");
				continue;
			}
			String valueFiled = failedValue[1];
			valueFiled = replaceEveryParm(valueFiled, false);
			ruleStr.append("String value"+f+"=OtherToString(" + valueFiled + ");\r\n");
			ruleStr.append("dataRC.put(\"" + failedValue[0].replace("#", "")
					+ "\",value"+f+");\r\n");
			if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
				// 结束后将结果赋值到输出参数中
				ruleStr.append("dataRC.put(\"RETURN_RESULT\",value"+f+");\r\n");
			}
			ruleStr = getFiledNodeObjectInfo(ruleStr, failedValue[0],
					"false");
		}
		ruleStr.append("  }\r\n");
		ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");
		ruleStr = getEndNodeObjectInfo(ruleStr);
		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		// 组装节点规则信息的尾部
		ruleStr.append("end\r\n");
		return ruleStr;

	}

	/**
	 * 拼接实现判断节点为矩阵模式的规则信息
	 */
	public StringBuffer getMatrJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String ifValue,
			String[] successVal, String[] failedVal,
			Map<String, String> nodeAndNodeInfoMap, String ruleType,
			String endRuleId, Map<String, String> switchMap,
			Map<String, String> decMap, Map<String, String> lineAndNodeRel,
			Map<String, String> parmInfo) {
		// Condition-matrix node: several condition/result pairs, of which the first that holds is
		// applied.
		String seq = "";
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		seq = reslut.get(ruleId).toString();
		// 组装节点规则信息的头部
		if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
			ruleStr.append("rule \"End_" + ruleId + "_" + seq + "\"\r\n");
		} else {
			ruleStr.append("rule \"Default_" + ruleId + "_" + seq + "\"\r\n");
		}
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true\r\n");
		ruleStr.append("salience " + seq + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1);\r\n");
		ruleStr.append("eval(true);\r\n");
		ruleStr.append("then\r\n");
		// ----------------------拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// --------------拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
		// 获取节点数据信息
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, "matr", lineAndNodeRel, "");
		
		String nextLineId = getNextLineId(ruleId, lineAndNodeRel);
		ruleStr.append("nodeObject.setNextLineId(\"" + nextLineId + "\");\r\n");
		//把矩阵模式改为每个开关执行一次
		ifValue=ifValue.replaceAll("#&&#", "#&@1#&@");
		// Inline && between tokens has just become the and-code segment &@1#&@, so replaceOpRel
		// emits && again; conditions and results are then paired by position in their
		// AND-separated lists.
		String[] ifValueArr=ifValue.split("AND");
		// Only the first success entry is used; it must have at least as many AND parts as the
		// condition, or the indexing below throws.
		String[] successValArr=successVal[0].split("AND");
		// Fields are captured from the first condition only.
		if(ifValueArr.length>0){
			// 获取第一个开关的字段数据信息
			ruleStr = getFiledNodeObjectInfo(ruleStr, ifValueArr[0], "");
		}
		// Builds if ... else if ..., so only the first condition that holds is applied; conditions
		// X AND Y with results r#==#1#ANDr#==#2# give if(X){r=1, index 0} else if(Y){r=2, index
		// 1}.
		for(int i=0;i<ifValueArr.length;i++){
			if(i!=0){
				ruleStr.append("else ");
			}
			ruleStr.append("if(" + replaceIfParm(ifValueArr[i]) + "){\r\n");
			//将key=value和与字符串分离
			String successValue[]=successValArr[i].split("==");
			// Results here use == as the separator, so r#==#1# splits into r# and #1#; any other
			// shape prints no expression.
			if (successValue.length == 2 && !"#".equals(successValue[1])) {
				String valueFiled = successValue[1];
				valueFiled = replaceEveryParm(valueFiled, false);
				ruleStr.append("String value"+i+"=OtherToString(" + valueFiled + ");\r\n");
				ruleStr.append("dataRC.put(\"" + successValue[0].replace("#", "")+ "\",value"+i+");\r\n");
				if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
					ruleStr.append("  dataRC.put(\"RETURN_RESULT\",value"+i+");\r\n");
				}
				ruleStr = getFiledNodeObjectInfo(ruleStr, successValue[0], "true");
				// The index tells which pair matched.
				ruleStr.append("nodeObject.setIndex("+i+");");
			} else {
				ruleStr.append("  System.out.println(\"no expression[true]\");\r\n");
			}
		
			ruleStr.append("}");
			if(i==ifValueArr.length-1){
				ruleStr.append("\r\n");
			}
		}

		ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");
        //把节点写入到规则信息
		ruleStr = getEndNodeObjectInfo(ruleStr);
		
		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		// 组装节点规则信息的尾部
		ruleStr.append("end\r\n");
		return ruleStr;

	}

	/**
	 * 拼接实现判断节点为普通结果节点的规则信息
	 */
	public StringBuffer getResultJsonStr(String ruleId, String nodeName,
			Map reslut, StringBuffer ruleStr, String ifValue,
			String[] successVal, String[] failedVal,
			Map<String, String> nodeAndNodeInfoMap, String ruleType,
			String endRuleId, Map<String, String> switchMap,
			Map<String, String> decMap, Map<String, String> lineAndNodeRel,
			Map<String, String> parmInfo) {
		// Result node: no condition; every success assignment is applied whenever the guards
		// allow, and the guards open before the node is created.
		String seq = "";
		if (reslut.get(ruleId) == null) {
			return ruleStr;
		}
		seq = reslut.get(ruleId).toString();
		// 组装节点规则信息的头部
		if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
			ruleStr.append("rule \"End_" + ruleId + "_" + seq + "\"\r\n");
		} else {
			ruleStr.append("rule \"Result_" + ruleId + "_" + seq + "\"\r\n");
		}
		ruleStr.append("dialect \"java\"\r\n");
		ruleStr.append("lock-on-active true\r\n");
		ruleStr.append("salience " + seq + "\r\n");
		ruleStr.append("when \r\n");
		ruleStr.append("ruleInfo:RuleInfo(1==1);\r\n");
		ruleStr.append("then\r\n");
		// ----------------------拼接-----------------------------------,
		String switchCon = concatSwitchCon(ruleId, parmInfo, switchMap,
				nodeAndNodeInfoMap);
		if (!"".equals(switchCon)) {
			ruleStr.append("if(" + switchCon + "){\r\n");
		}
		// --------------拼接------------------------------
		String decCon = concatDecCon(ruleId, parmInfo, decMap,
				nodeAndNodeInfoMap);
		if (!"".equals(decCon)) {
			ruleStr.append("if(" + decCon + "){\r\n");
		}
		ruleStr.append("dataRC=(JSONObject)ruleInfo.getDataRC();\r\n");
		// 获取节点数据信息
		ruleStr = getInitNodeObjectInfo(ruleStr, ruleId, nodeName, "result", lineAndNodeRel, "");
		
		String nextLineId = getNextLineId(ruleId, lineAndNodeRel);
		ruleStr.append("nodeObject.setNextLineId(\"" + nextLineId + "\");\r\n");

		// 获取本节点的所有数据信息
		ruleStr = getFiledNodeObjectInfo(ruleStr, ifValue, "");
		for (int s = 0; s < successVal.length; s++) {
			String successValue[] = successVal[s].split("=");
			if (successValue.length != 2
					|| "#".equals(successValue[1])) {
				ruleStr.append("  System.out.println(\"no expression[true]\");\r\n");
				continue;
			}
			String valueFiled = successValue[1];
			valueFiled = replaceEveryParm(valueFiled, false);
			ruleStr.append("String value"+s+"=OtherToString(" + valueFiled + ");\r\n");
			ruleStr.append("dataRC.put(\"" + successValue[0].replace("#", "")
					+ "\",value"+s+");\r\n");
			if (endRuleId.indexOf(ruleId + "#") > -1) {// 为结束节点时
				ruleStr.append("  dataRC.put(\"RETURN_RESULT\",value"+s+");\r\n");
			}
			ruleStr = getFiledNodeObjectInfo(ruleStr,
					successValue[0], "true");

		}

		ruleStr.append("ruleInfo.setDataRC(dataRC);\r\n");
		//把节点写入到规则信息
		ruleStr = getEndNodeObjectInfo(ruleStr);
		if (!"".equals(decCon)) {
			ruleStr.append("}\r\n");
		}
		if (!"".equals(switchCon)) {
			ruleStr.append("}\r\n");
		}
		// 组装节点规则信息的尾部
		ruleStr.append("end\r\n");
		return ruleStr;
	}

	/**
	 * 先替换操作数为输入参数，然后替换操作符含义
	 */
	public String replaceIfParm(String str) {
		// Example: age#>=#18#&@1#&@code#==#abc#&@ with age of type 3 and code of type 1 becomes
		// parseInt(...age)>=18, then 1, then
		// OtherToString(...code).compareTo(OtherToString("abc"))==0, each followed by &@;
		// replaceOpRel then drops the separators and turns the lone 1 into &&. The connector stays
		// 1 only if ResExprUtil counts it as numeric.
		str = replaceEveryParm(str, true);
		str = replaceOpRel(str);
		return str;
	}

	/**
	 * 将每一个判断条件中的传入参数字段进行转换使用方法
	 * 
	 * @param str
	 *            判断条件的字符串
	 * @param flag
	 *            当前方法是否作为两边存在大于或者小于符号
	 * @return
	 */
	public String replaceEveryParm(String str, boolean flag) {
		// flag true is used for conditions: segments that mention a string-typed field are found
		// first, and &@ follows each translated segment. flag false is used for assignment values,
		// with no segment types and no separators.
		Map<Integer, String> comparedType = new HashMap<Integer, String>();
		if (flag) {// 获取整个判断条件的比较类型
			comparedType = getComparedType(str);
		}
		// 将此规则按&@拆分成若干判断条件
		String tmp[] = str.split("&@");
		String result = "";
		for (int i = 0; i < tmp.length; i++) {
			String tmp1[] = tmp[i].split("#");
			// 判断是否有大于或者小于
			if (comparedType.get(i) == null) {
				// Numeric segments: fields become typed reads, numbers and operators are copied,
				// and an equality token becomes .compareTo( closed by )==0, so boxed numbers
				// compare by value. After a type-2 field the right operand is wrapped in
				// parseDouble: rate#==#0.5# gives
				// parseDouble(...rate).compareTo(parseDouble(0.5))==0.
				String comparedOp = "";
				boolean isDecimal = false;// 两边是否有小数
				for (int j = 0; j < tmp1.length; j++) {
					String type = "";
					type = filedMap.get(tmp1[j].replaceAll("\"", "")) == null ? ""
							: filedMap.get(tmp1[j].replaceAll("\"", ""))
									.toString();
					if ("2".equals(type)) {
						isDecimal = true;

					}
					if (ResExprUtil.isNumeric(tmp1[j])
							|| ResExprUtil.isDecimal(tmp1[j])
							|| validateIsOp(tmp1[j]) || "".equals(tmp1[j])
							|| "null".equals(tmp1[j])) {
						// indexOf on == also matches a single =, which is a substring of it.
						if ("==".indexOf(tmp1[j]) > -1 && !"".equals(tmp1[j])) {
							comparedOp = tmp1[j];
							result += ".compareTo(";// 替换等于的运算符为compareTo这样可以避免java无法识别BigDeciaml类和比较问题
						} else {
							if (isDecimal && "==".equals(comparedOp)) {
								result += "parseDouble(" + tmp1[j] + ")";
								isDecimal = false;
							} else {
								result += tmp1[j]+"";
							}
							
						}
					} else {
						String transStr = getTransType(tmp1[j]
								.replaceAll("\"", ""));
						result += transStr;
					}

				}
				if ("==".equals(comparedOp)) {// 等于的运算符为另一个开关类型还要在拼接一个)==0
					result += ")==0";
					comparedOp = "";
				}

			} else if (comparedType.get(i) != null) {// 有大于或者小于符号
				// String segments: a comparison becomes left.compareTo(OtherToString(right)) op 0,
				// and literal tokens are quoted unless already quoted, so 5 is compared as the
				// text "5".
				String comparedOp = "";
				for (int j = 0; j < tmp1.length; j++) {
					if (ResExprUtil.isNumeric(tmp1[j])
							|| ResExprUtil.isDecimal(tmp1[j])
							|| validateIsOp(tmp1[j]) || "".equals(tmp1[j])
							|| "null".equals(tmp1[j])) {
						if (compared.indexOf(tmp1[j]) > -1
								&& !"".equals(tmp1[j])) {
							comparedOp = tmp1[j];
							result += ".compareTo(OtherToString(";// 替换运算符为compareTo这样可以避免java无法识别BigDeciaml类和比较问题
						} else {
							if (!"".equals(tmp1[j])) {
								if (tmp1[j].startsWith("\"")
										&& tmp1[j].endsWith("\"")) {
									result += tmp1[j];
								} else {
									result += "\"" + tmp1[j] + "\"";
								}

							}
						}
					} else {
						result += getTransType(tmp1[j]);
					}

				}
				if ("==".equals(comparedOp)) {
					result += "))==0";
				} else if (">=".equals(comparedOp)) {
					result += "))>=0";
				} else if ("<=".equals(comparedOp)) {
					result += "))<=0";
				} else if ("<".equals(comparedOp)) {
					result += "))<0";
				} else if (">".equals(comparedOp)) {
					result += "))>0";
				} else if ("!=".equals(comparedOp)) {
					result += "))!=0";
				}
			}
			if (flag) {
				result += "&@";
			}
		}
		return result;
	}

	/**
	 * 遍历判断条件的字符串，将含有字符串类型字段的条件序号及字段类型存放到map中
	 * 
	 * @param str
	 * @return
	 */
	public Map<Integer, String> getComparedType(String str) {
		// Maps segment index to the type of a string-typed (1 or 5) field it mentions, later
		// fields overwriting earlier; it splits exactly as replaceEveryParm does, so the indexes
		// line up. Names are looked up as written, quotes included.
		String tmp[] = str.split("&@");
		Map<Integer, String> type = new HashMap<Integer, String>();
		for (int i = 0; i < tmp.length; i++) {
			String tmp1[] = tmp[i].split("#");
			for (int j = 0; j < tmp1.length; j++) {
				if (ResExprUtil.isNumeric(tmp1[j])
						|| ResExprUtil.isDecimal(tmp1[j])
						|| validateIsOp(tmp1[j]) || "".equals(tmp1[j])) {
					continue;
				}
				if (filedMap.get(tmp1[j])!=null&&("1".equals(filedMap.get(tmp1[j])) || "5".equals(filedMap.get(tmp1[j])))) {
					type.put(i, filedMap.get(tmp1[j]).toString());
				}
			}
		}
		return type;
	}

	/**
	 * 根据字段类型返回字段在规则中的取值表达式，非字段则原样或加引号返回
	 * 
	 * @param filedName
	 * @return
	 */
	public String getTransType(String filedName) {
		// With rate of type 2, rate becomes parseDouble(ruleInfo.getDataRC().get("rate")); an
		// unknown name x becomes the literal "x", an already quoted "x" is not quoted twice, and
		// an empty token yields an empty string.
		String transStr = "";
		String type = filedMap.get(filedName) == null ? "" : filedMap.get(
				filedName).toString();
		if ("1".equals(type) || "5".equals(type)) {
			transStr = "OtherToString(ruleInfo.getDataRC().get(\"" + filedName
					+ "\"))";
		} else if ("2".equals(type)) {// 小数类型
			transStr = "parseDouble(ruleInfo.getDataRC().get(\"" + filedName
					+ "\"))";
		} else if ("3".equals(type)) {// 整型
			transStr = "parseInt(ruleInfo.getDataRC().get(\"" + filedName
					+ "\"))";
		} else if ("4".equals(type)) {// 布尔类型
			transStr = "StrToBoolean(ruleInfo.getDataRC().get(\"" + filedName
					+ "\"))";
		} else if (ResExprUtil.isNumeric(filedName)) {
			transStr = filedName;
		} else {
			if (!"".equals(filedName)) {
				if (filedName.startsWith("\"") && filedName.endsWith("\"")) {
					filedName = filedName.substring(1, filedName.length() - 1);
				}
				transStr = "\"" + filedName + "\"";
			}
		}
		return transStr;
	}

	/**
	 * 获取此字段的取值名称，用于放入数据容器
	 * 
	 * @param str
	 * @return
	 */
	public String getFiledName(String str) {
		// Collects non-numeric, non-operator tokens as a#b#; a token is skipped when token#
		// already occurs anywhere in the result text.
		String tmp[] = str.split("&@");
		String result = "";
		for (int i = 0; i < tmp.length; i++) {
			String tmp1[] = tmp[i].split("#");
			for (int j = 0; j < tmp1.length; j++) {
				if (ResExprUtil.isNumeric(tmp1[j])
						|| ResExprUtil.isDecimal(tmp1[j])
						|| validateIsOp(tmp1[j])) {
					continue;
				}
				if (result.indexOf(tmp1[j] + "#") > -1) {
					continue;
				}
				result += tmp1[j] + "#";
			}
		}
		return result;
	}

	/**
	 * 转换关系名称，如(1==>&&)
	 * 
	 * @param str
	 *            字段关系连线拼接的字符串
	 * @return
	 */
	public String replaceOpRel(String str) {
		// Joins &@ segments with no separator, replacing a segment that is exactly the and or or
		// code; x>1&@2&@y<3&@ becomes x>1||y<3.
		String parm[] = str.split("&@");
		String result = "";
		for (int i = 0; i < parm.length; i++) {
			if (orCode.equals(parm[i])) {
				result += "||";
			} else if (andCode.equals(parm[i])) {
				result += "&&";
			} else {
				result += parm[i];
			}
		}
		return result;
	}

	/**
	 * 获取linefield，nodefield两个对象的值
	 * 
	 * @param str
	 * @return
	 */
	public String getNodeAndLineInfo(String str) {
		// Input is the designer JSON with nodes and lines objects keyed by id; the output holds
		// NodeInfo, LineInfo, AreaInfo and FiledInfo, each with Name (headers) and Value (rows),
		// in the shape createNodeRuleInfo and the map builders parse.
		Map<String, Map<?, List<?>>> result = new HashMap<String, Map<?, List<?>>>();
		// 将json字符串转换为jsonobject
		JSONObject ruleJsonObject = JSON.parseObject(str);
		JSONObject nodeInfoJsonObject = JSON.parseObject(ruleJsonObject.get(
				"nodes").toString());// 获取节点信息
		JSONObject lineInfoJsonObject = JSON.parseObject(ruleJsonObject.get(
				"lines").toString());// 获取连线信息
		// 生成节点信息和连线信息的结果集合

		result.put("NodeInfo", setResultMap("NodeInfo", nodeInfoJsonObject,
				lineInfoJsonObject));
		result.put("LineInfo", setResultMap("LineInfo", nodeInfoJsonObject,
				lineInfoJsonObject));
		result.put("AreaInfo", setResultMap("AreaInfo", nodeInfoJsonObject,
				null));

		result.put("FiledInfo", setResultMap("FiledInfo", nodeInfoJsonObject,
				lineInfoJsonObject));
		// Serialised and reparsed so the caller gets plain JSON text.
		return JSONObject.parseObject(JSON.toJSONString(result)).toString();

	}

	/**
	 * 获取包含遍历区域的序列
	 * 
	 * @param nodeInfoJsonObject
	 * @return
	 */
	public Map<String, String> getAreaNodeSeq(JSONObject nodeInfoJsonObject) {
		// For each area node, lists the keys of its data object, the nodes it contains, as a#b#;
		// an area with empty data gets no entry.
		Map<String, String> idMap = new HashMap<String, String>();// 用于存放节点信息
		getValue(nodeInfoJsonObject.toString(), idMap);
		String value1 = "";
		Map<String, String> rs = new HashMap<String, String>();
		for (Entry<String, String> entry : idMap.entrySet()) {
			JSONObject tmpObject = JSON.parseObject(entry.getValue().toString());
			if (!"area".equals(tmpObject.get("type").toString())) {
				continue;
			}
			value1 = "";
			String id = tmpObject.get("id").toString();
			JSONObject object = JSON.parseObject(tmpObject.get("data")
					.toString());
			Iterator<String> keys = object.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				value1 = rs.get(id) == null ? "" : rs
						.get(tmpObject.get("id").toString()).toString();
				value1 += key + "#";
				rs.put(id, value1);

			}

		}

		return rs;
	}

	/**
	 * 得到setresultmap的方法
	 * 
	 * @param type
	 *            各个对象的区分
	 * @param nodeInfoJsonObject
	 *            节点信息的信息
	 * @param lineInfoJsonObject
	 *            连线信息的信息
	 * @return
	 */
	public Map<Object, List<?>> setResultMap(String type,
			JSONObject nodeInfoJsonObject, JSONObject lineInfoJsonObject) {
		// TreeMap keeps Name before Value in the serialised output.
		Map<Object, List<?>> map = new TreeMap<Object, List<?>>();
		map.put("Name", setFiledName(type));// 添加表头
		if ("NodeInfo".equals(type)) {
			map.put("Value", getAllNodeInfo(nodeInfoJsonObject,
					lineInfoJsonObject));// 添加节点数据
		} else if ("LineInfo".equals(type)) {
			map.put("Value", getAllLineInfo(lineInfoJsonObject, 
					nodeInfoJsonObject));//添加线的数据
		} else if ("AreaInfo".equals(type)) {
			map.put("Value", getAllAreaInfo(nodeInfoJsonObject));// 添加区域数据
		} else if ("FiledInfo".equals(type)) {
			map.put("Value", getAllFiledInfo(nodeInfoJsonObject,
					lineInfoJsonObject));// 添加字段数据
		}
		return map;

	}

	/**
	 * 设置获取结果值的表头方法
	 * 
	 * @param type
	 * @return
	 */
	public List<String> setFiledName(String type) {
		// These header orders fix the column indexes used elsewhere: node row 2 belongType, 3
		// data, 5 type, 6 isAreaLastNode; line row 3 from, 4 to, 5 value. Adding a column means
		// updating those indexes.
		List<String> resultList = new ArrayList<String>();
		if ("NodeInfo".equals(type)) { // 获取节点信息表头
			resultList.add("id");
			resultList.add("name");
			resultList.add("belongType");
			resultList.add("data");
			resultList.add("areaId");
			resultList.add("type");
			resultList.add("isAreaLastNode");
		} else if ("LineInfo".equals(type)) { // 获取连线信息表头
			resultList.add("id");
			resultList.add("name");
			resultList.add("type");
			resultList.add("from");
			resultList.add("to");
			resultList.add("value");
		} else if ("AreaInfo".equals(type)) { // 获取区域信息表头
			resultList.add("id");
			resultList.add("name");
			resultList.add("loopType");
			resultList.add("if");
		} else if ("FiledInfo".equals(type)) {// 获取字段信息表头
			resultList.add("name:type");
		}

		return resultList;

	}

	/**
	 * 获取节点的id，name，belongType，data信息
	 * 
	 * @param nodeInfoJsonObject
	 * @param lineInffoJsonObject
	 * @return
	 */
	public List<List<?>> getAllNodeInfo(JSONObject nodeInfoJsonObject,
			JSONObject lineInffoJsonObject) {
		// 获取区域内的序列
		Map<String, String> areMap = getAreaNodeSeq(nodeInfoJsonObject);
		// Running every line through getFirstAndEndNodeByArea fills E_area with the area's members
		// that no line leaves, which getEveryElementByNode uses to flag each area's last nodes.
		Map<String, String> lineMap = new HashMap<String, String>();// 用于存放线的屬性
		getValue(lineInffoJsonObject.toString(), lineMap);
		for (Entry<String, String> entry : lineMap.entrySet()) {
			// 遍历线
			JSONObject tmpObject = JSON.parseObject(entry.getValue().toString());
			// 获取每个区域的开始和结束节点
			getFirstAndEndNodeByArea(tmpObject, areMap);

		}

		Map<String, String> idMap = new HashMap<String, String>();// 用于存放节点信息
		getValue(nodeInfoJsonObject.toString(), idMap);
		List<List<?>> resultList = new ArrayList<List<?>>();

		// Rows come out in HashMap order of node ids, which later decides only the order in which
		// rules are written.
		for (Entry<String, String> entry : idMap.entrySet()) {
			JSONObject tmpObject = JSON.parseObject(entry.getValue().toString());
			// 遍历节点
			getEveryElementByNode(tmpObject, resultList, tmpObject
					.get("type").toString(), areMap);
		}

		return resultList;

	}

	/**
	 * 获取字段信息的方法
	 * 
	 * @param tmpObject
	 * @param tmpList
	 * @param type
	 * @param tmpmap
	 * @return
	 */

	public List<String> getEveryElementByFiled(JSONObject tmpObject,
			List<String> tmpList, String type, Map<String, String> tmpmap) {
		// For an area the data holds its inner nodes, each scanned with its own type; any other
		// node's data is scanned directly. Only tmpmap is filled; tmpList is returned untouched.
		if ("area".equals(type)) {
			Map<String, String> areaNode = new HashMap<String, String>();// 用于存放节点的属性key：id，value：节点信息
			getValue(tmpObject.toString(), areaNode);
			for (Entry<String, String> entry : areaNode.entrySet()) {
				JSONObject tmp = JSON.parseObject(entry.getValue().toString());
				getDataInfoByFiled(tmp.get("data").toString(), tmp.get("type")
						.toString(), tmpmap);
			}
		} else {
			getDataInfoByFiled(tmpObject.toString(), type, tmpmap);
		}
		return tmpList;
	}

	/**
	 * 获取节点上的字段信息
	 * 
	 * @param dataStr
	 * @param type
	 * @param map
	 * @return
	 */
	public Map<String, String> getDataInfoByFiled(String dataStr, String type,
			Map<String, String> map) {
		// Switches and line conditions name one field in value with its type; operators, numbers,
		// empty and null names are ignored, a type is kept only if numeric, and the first
		// non-empty type recorded for a name wins.
		JSONObject tmpObject = JSON.parseObject(dataStr);
		if ("switch".equals(type) || "line".equals(type)) {
			String filedName = tmpObject.get("value") == null ? "" : tmpObject
					.get("value").toString();// 字段名称
			String filedType = tmpObject.get("type") == null ? "" : tmpObject
					.get("type").toString();// 字段数据类型，如布尔等
			filedType = ResExprUtil.isNumeric(filedType) ? filedType : "";
			if (validateIsOp(filedName) || "".equals(filedName)
					|| "null".equals(filedName)
					|| ResExprUtil.isNumeric(filedName)
					|| ResExprUtil.isDecimal(filedName)) {
				return map;
			} else {
				if (map.get(filedName) == null
						|| "".equals(map.get(filedName).toString())) {
					map.put(filedName, filedType);
				}
			}
		} else if ("default".equals(type) || "dec".equals(type)
				|| "matr".equals(type)) {// 返回矩阵和判断，结果节点方法：有多个返回结果
			// Condition nodes scan if, success and failed; result nodes scan only success.
			String ifValue = tmpObject.get("if") == null ? "" : tmpObject.get(
					"if").toString();// 获取if部分的字段信息
			getEveryFiled(ifValue, map);
			String successValue = tmpObject.get("success") == null ? ""
					: tmpObject.get("success").toString();// 分离成功结果部分的字段信息
			getEveryFiled(successValue, map);
			String failedValue = tmpObject.get("failed") == null ? ""
					: tmpObject.get("failed").toString();// 分离失败结果部分的字段信息
			getEveryFiled(failedValue, map);
		} else if ("result".equals(type)) {// 返回结果方法：有一个返回结果
			String successValue = tmpObject.get("success") == null ? ""
					: tmpObject.get("success").toString();// 分离成功结果部分的字段信息
			getEveryFiled(successValue, map);
		}
		return map;

	}

	/**
	 * 获取每个判断语句的字段信息
	 * 
	 * @param str
	 * @param map
	 */
	public void getEveryFiled(String str, Map<String, String> map) {
		// The text is an array of expression arrays whose elements carry value and type; the same
		// skipping and first-type-wins rules apply.
		JSONArray tmpObject = JSON.parseArray(str);
		for (int i = 0; i < tmpObject.size(); i++) {
			JSONArray tmpArray = tmpObject.getJSONArray(i);
			for (int m = 0; m < tmpArray.size(); m++) {// 遍历每个表达式
				JSONObject tmpObj = (JSONObject) tmpArray.get(m);
				String filedName = tmpObj.get("value") == null ? "" : tmpObj
						.get("value").toString();
				if (validateIsOp(filedName) || "".equals(filedName)
						|| "null".equals(filedName)
						|| ResExprUtil.isNumeric(filedName)
						|| ResExprUtil.isDecimal(filedName)) {
					continue;
				} else {
					String filedType = tmpObj.get("type") == null ? "" : tmpObj
							.get("type").toString();
					filedType = ResExprUtil.isNumeric(filedType) ? filedType
							: "";
					if (map.get(filedName) == null
							|| "".equals(map.get(filedName).toString())) {
						map.put(filedName, filedType);
					}

				}
			}
		}
	}

	/**
	 * 获取区域的id，name，loopType，if信息
	 * 
	 * @param tmpObject
	 * @param tmpList
	 * @param type
	 * @return
	 */

	public List<List<?>> getEveryElementByArea(JSONObject tmpObject,
			List tmpList, String type) {
		// Row order matches the AreaInfo header: id, name, loopType, if, with the loop condition
		// flattened by concatStr.
		tmpList.add(tmpObject.get("id").toString());
		tmpList.add(tmpObject.get("name") == null ? "" : tmpObject.get("name")
				.toString());
		tmpList.add(tmpObject.get("loopType").toString());
		tmpList.add(tmpObject.get("if") == null ? "" : concatStr(tmpObject
				.get("if").toString()));
		return tmpList;
	}

	/**
	 * 获取节点的id，name，belongType，data信息方法
	 * 
	 * @param tmpObject
	 * @param resultList
	 * @param type
	 * @param areMap
	 * @return
	 */

	public List<List<?>> getEveryElementByNode(JSONObject tmpObject,
			List<List<?>> resultList, String type, Map<String, String> areMap) {
		// Area nodes expand to one row per inner node with belongType area, the area id and the
		// inner node's type; the last-node flag is true when the id is among the area's E_ nodes.
		List list = new ArrayList();
		if ("area".equals(type)) {// 取区域的信息
			String areaId = tmpObject.get("id").toString();
			JSONObject object = JSON.parseObject(tmpObject.get("data")
					.toString());
			Iterator<String> keys = object.keySet().iterator();
			while (keys.hasNext()) {
				list = new ArrayList();
				String key = keys.next();
				JSONObject tmp = JSON.parseObject(object.getString(key));
				String currRuleId = tmp.get("id").toString();
				list.add(currRuleId);
				list.add(tmp.get("name") == null ? "" : tmp.get("name")
						.toString());
				list.add("area");
				if ("switch".equals(tmp.get("type").toString())) {
					list.add(getSwitchDataInfo(tmp.getJSONObject("data")));
				} else {
					list.add(tmp.get("data") == null ? tmp.get("data")
							: getDataInfo(tmp.get("data").toString()));
				}

				list.add(areaId);
				list.add(tmp.get("type").toString());
				boolean flag = false;
				if (areMap.get("E_" + areaId) != null
						&& !"".equals(areMap.get("E_" + areaId))) {
					// indexOf on id# is a substring test within the a#b# list.
					if (areMap.get("E_" + areaId).indexOf(currRuleId + "#") > -1) {
						flag = true;
					}

				}
				list.add(flag);
				resultList.add(list);
			}

		} else {
			// A standalone switch takes its display name from data.text and keeps its data as the
			// value/type/text map; areaId is empty and the last-node flag false.
			if ("switch".equals(type)) {

				list.add(tmpObject.get("id").toString());
				String data = tmpObject.get("data") == null ? "" : tmpObject
						.get("data").toString();
				JSONObject object = null;
				if (!"".equals(data)) {
					object = JSON.parseObject(data);
				}
				list.add(object.get("text") == null ? "" : object.get("text"));
				list.add(tmpObject.get("type").toString());
				list.add(getSwitchDataInfo(object));
				list.add("");
				list.add(tmpObject.get("type").toString());
				list.add(false);
				resultList.add(list);
			} else {
				// Other nodes keep their name and data flattened to if/success/failed strings.
				list.add(tmpObject.get("id").toString());
				list.add(tmpObject.get("name") == null ? "" : tmpObject.get(
						"name").toString());
				list.add(tmpObject.get("type").toString());
				list.add(tmpObject.get("data") == null ? "" : getDataInfo(tmpObject.get("data")
						.toString()));
				list.add("");
				list.add(tmpObject.get("type").toString());
				list.add(false);
				resultList.add(list);
			}

		}
		return resultList;
	}

	/**
	 * 获取线的id，name，belongType，form，to，data信息的方法
	 * 
	 * @param tmpObject
	 * @param list
	 * @param areMap
	 *            所有区域节点集合
	 * @return
	 */
	public List<String> getEveryElementByLine(String id, JSONObject tmpObject,
			List<String> list, Map<String, String> areMap) {
		// Row order matches the LineInfo header; a line without value uses its name as the value.
		list.add(id);
		list.add(tmpObject.get("name").toString());
		list.add(tmpObject.get("type").toString());
		list.add(tmpObject.get("from").toString());
		list.add(tmpObject.get("to").toString());
		String lineValue = tmpObject.get("value") == null ? tmpObject
				.get("name").toString() : tmpObject.get("value").toString();
		list.add(getLineValue(lineValue));
		// 获取每个区域的开始和结束节点
		getFirstAndEndNodeByArea(tmpObject, areMap);
		return list;
	}

	/**
	 * 获取每个区域的开始和结束节点
	 * 
	 * @param tmpObject
	 * @param areMap
	 * @return
	 */
	public Map<String, String> getFirstAndEndNodeByArea(JSONObject tmpObject,
			Map<String, String> areMap) {
		// 遍历所有的集合存储节点
		for (Map.Entry<String, String> en : new HashMap<String, String>(areMap).entrySet()) {
			// Iterates a copy because E_ and F_ keys are added to areMap inside the loop. For each
			// area, this line's from# is removed from E_area and its to# from F_area, both
			// starting from the member list; after all lines, E_ holds members no line leaves and
			// F_ members no line enters. Members a#b#c# with lines a->b and b->c leave E_=c# and
			// F_=a#.
			if (en.getKey().startsWith("E_") || en.getKey().startsWith("F_")) {
				continue;
			}
			String startStr = "";
			String endStr = "";
			if (areMap.get("E_" + en.getKey()) != null
					&& !"".equals(areMap.get("E_" + en.getKey()))) {
				startStr = areMap.get("E_" + en.getKey());
			} else {
				startStr = en.getValue();
			}
			if (areMap.get("F_" + en.getKey()) != null
					&& !"".equals(areMap.get("F_" + en.getKey()))) {
				endStr = areMap.get("F_" + en.getKey());
			} else {
				endStr = en.getValue();
			}
			areMap.put("E_" + en.getKey(), startStr.replace(
					tmpObject.get("from").toString() + "#", ""));
			areMap.put("F_" + en.getKey(), endStr.replace(
					tmpObject.get("to").toString() + "#", ""));

		}
		return areMap;

	}

	/**
	 * 获取关系的方法
	 * 
	 * @param str
	 * @return
	 */
	public String getLineValue(String str) {

		// Text with no operator character is a plain label, such as a yes/no value, and is
		// returned unchanged; otherwise it is parsed as an array of expression arrays and
		// flattened to v#v#&@. A null value adds nothing, not even #, because the ternary covers
		// the whole concatenation.
		String result = "";
		if (!validateIsOp(str)) {
			return str;
		}
		JSONArray tmp = JSON.parseArray(str);
		for (int len = 0; len < tmp.size(); len++) {
			JSONArray sTmp = JSON.parseArray(tmp.get(len).toString());
			for (int n = 0; n < sTmp.size(); n++) {
				JSONObject obj = JSON.parseObject(sTmp.get(n).toString());
				// 取每一个判断的关系
				result += obj.get("value") == null ? "" : obj.get("value")
						.toString()
						+ "#";
			}
			result += "&@";
		}
		return result;
	}

	/**
	 * 判断字符串中是否包含规则的所有符号数组
	 * 
	 * @return
	 */
	public boolean validateIsOp(String str) {
		// Substring test: true if str contains any entry of op anywhere, so a-b, 1.5 and JSON text
		// with commas all count.
		for (String tmp : op) {
			if (str.indexOf(tmp) > -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取SwitchDataInfo信息的方法
	 * 
	 * @param tmpObject
	 * @return
	 */

	public Map<String, String> getSwitchDataInfo(JSONObject tmpObject) {
		// Missing keys become empty strings; getStartAndSwitchRuleId later reads value and type
		// from this map.
		Map<String, String> map = new HashMap<String, String>();

		String value = tmpObject.get("value") == null ? "" : tmpObject.get(
				"value").toString();// 取字段名称
		map.put("value", value);
		String type = tmpObject.get("type") == null ? "" : tmpObject.get("type")
				.toString();// 取字段类型
		map.put("type", type);
		String text = tmpObject.get("text") == null ? "" : tmpObject.get("text")
				.toString();// 取显示文本
		map.put("text", text);
		return map;

	}

	/**
	 * 获取DataInfo信息的方法
	 * 
	 * @param dataStr
	 * @return if，success，failed信息
	 */

	public Map<String, String> getDataInfo(String dataStr) {
		// Each of if, success and failed is flattened by concatStr, an absent one to an empty
		// string, so all three keys are always present.
		Map<String, String> map = new HashMap<String, String>();

		JSONObject tmpObject = JSON.parseObject(dataStr);
		String ifValue = tmpObject.get("if") == null ? "" : tmpObject.get("if")
				.toString();// 取判断条件
		map.put("if", concatStr(ifValue));
		String successValue = tmpObject.get("success") == null ? "" : tmpObject
				.get("success").toString(); // 取成功的判断条件结果数据
		map.put("success", concatStr(successValue));
		String failedValue = tmpObject.get("failed") == null ? "" : tmpObject
				.get("failed").toString(); // 取失败的判断条件结果数据
		map.put("failed", concatStr(failedValue));
		return map;

	}

	/**
	 * 传入一个法则对象，拼接成一个字符串
	 * 
	 * @param str
	 * @return
	 */

	public String concatStr(String str) {
		// Flattens an array of expression arrays: each element adds its value with spaces removed,
		// or class.value when a class is given, then #; an undefined, empty or missing value adds
		// just #. Each inner array ends with &@. [[{value:age},{value:>=},{value:18}],[{value:1}]]
		// gives age#>=#18#&@1#&@.
		String value = "";
		JSONArray tmpObject = JSON.parseArray(str);
		if (tmpObject == null) {
			return "";
		}
		for (int i = 0; i < tmpObject.size(); i++) {
			JSONArray tmpArray = tmpObject.getJSONArray(i);
			for (int m = 0; m < tmpArray.size(); m++) {
				JSONObject tmpObj = (JSONObject) tmpArray.get(m);
				String tmp = "";
				if (tmpObj.get("value") == null
						|| "undefined".equals(tmpObj.get("value").toString())
						|| "".equals(tmpObj.get("value").toString())) {
					tmp = "";
				} else if (tmpObj.get("class") == null) {
					tmp = tmpObj.get("value").toString().replace(" ", "");
				} else {
					tmp = tmpObj.get("class").toString() + "."
							+ tmpObj.get("value").toString(); // 拼接条件
				}

				value += tmp;
				value += "#";
			}
			value += "&@";
		}

		return value;
	}

	public List<List<String>> getAllLineInfo(JSONObject lineInfoJsonObject, JSONObject nodeInfoJsonObject) {
		// 拿到区域节点集合
		Map<String, String> areMap = getAreaNodeSeq(nodeInfoJsonObject);
		// 遍历线信息
		Map<String, String> lineMap = new HashMap<String, String>();// 存放线信息
		getValue(lineInfoJsonObject.toString(), lineMap);
		List<List<String>> resultList = new ArrayList<List<String>>();
		for (Entry<String, String> entry : lineMap.entrySet()) {// 遍历每条线
			JSONObject tmpObject = JSON.parseObject(entry.getValue()
					.toString());
			List<String> tmpList = new ArrayList<String>();
			getEveryElementByLine(entry.getKey(), tmpObject, tmpList, areMap);
			resultList.add(tmpList);
		}
		// 遍历线信息，如果线的结束节点是区域，则将其修改成区域的开始节点
		for (int seq = 0; seq < resultList.size(); seq++) {
			// A line ending at an area is redirected to the first of the area's F_ nodes, those no
			// line enters, so the graph runs through the inner nodes; areMap.get(id) is non-empty
			// only for area ids.
			List<String> tmp = resultList.get(seq);
			String toStr = tmp.get(4).toString();
			if (areMap.get(toStr) == null || "".equals(areMap.get(toStr))) {
				continue;
			}
			String[] str = areMap.get("F_" + toStr).toString().split("#");// 获取区域的开始节点，可能有多个
			tmp.set(4, str[0]);// 取第一个
			resultList.set(seq, tmp);
		}
		// 遍历线信息，如果线的起始节点是区域，则将其修改成区域的结束节点
		for (int seq = 0; seq < resultList.size(); seq++) {
			// A line leaving an area is redirected to the first of the area's E_ nodes, those no
			// line leaves.
			List<String> tmp = resultList.get(seq);
			String fromStr = tmp.get(3).toString();
			if (areMap.get(fromStr) == null || "".equals(areMap.get(fromStr))) {
				continue;
			}
			String[] str = areMap.get("E_" + fromStr).toString().split("#");// 获取区域的结束节点，可能有多个
			tmp.set(3, str[0]);// 取第一个
			resultList.set(seq, tmp);
			
		}
		areMap = null;
		lineMap = null;
		return resultList;

	}
	
	/**
	 * 获取节点信息中的区域部分数组
	 * 
	 * @param nodeInfoJsonObject
	 * @return
	 */
	public List<List<?>> getAllAreaInfo(JSONObject nodeInfoJsonObject) {
		// One row per area node, in HashMap order.
		Map<String, String> idMap = new HashMap<String, String>();// 用于存放节点属性
		getValue(nodeInfoJsonObject.toString(), idMap);
		List<List<?>> resultList = new ArrayList<List<?>>();
		for (Entry<String, String> entry : idMap.entrySet()) {
			JSONObject tmpObject = JSON.parseObject(entry.getValue().toString());
			// 遍历节点
			if (!"area".equals(tmpObject.get("type").toString())) {
				continue;
			}
			List tmpList = new ArrayList();
			getEveryElementByArea(tmpObject, tmpList, tmpObject.get("type")
					.toString());
			resultList.add(tmpList);
		}

		return resultList;

	}

	/**
	 * 获取节点和线上所有字段的名称与类型
	 * 
	 * @param nodeInfoJsonObject
	 * @param lineInfoJsonObject
	 * @return
	 */
	public List<Map<String, String>> getAllFiledInfo(
			JSONObject nodeInfoJsonObject, JSONObject lineInfoJsonObject) {
		// All nodes and condition-bearing lines feed one name->type map, returned as a one-element
		// list because createNodeRuleInfo reads Value[0].
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		Map<String, String> tmpmap = new HashMap<String, String>();// 用于存放字段名称和类型
		Map<String, String> nodeMap = new HashMap<String, String>();// 用于存放节点属性
		getValue(nodeInfoJsonObject.toString(), nodeMap);
		for (Entry<String, String> entry : nodeMap.entrySet()) {
			JSONObject tmp = JSON.parseObject(entry.getValue().toString());
			if (tmp.get("data") == null) {
				continue;
			}
			JSONObject tmpObject = JSON.parseObject(tmp.get("data").toString());
			List tmpList = new ArrayList();
			getEveryElementByFiled(tmpObject, tmpList,
					tmp.get("type").toString(), tmpmap);
		}
		Map<String, String> lineMap = new HashMap<String, String>();// 用于存放线的属性
		getValue(lineInfoJsonObject.toString(), lineMap);
		for (Entry<String, String> entry : lineMap.entrySet()) {
			JSONObject tmp = JSON.parseObject(entry.getValue().toString());
			if (tmp.get("value") == null) {
				continue;
			}
			// Line values that are numbers or plain labels carry no fields and are skipped.
			if (ResExprUtil.isNumeric(tmp.get("value").toString())
					|| ResExprUtil.isDecimal(tmp.get("value").toString())) {
				continue;
			}
			if (!validateIsOp(tmp.get("value").toString())) {
				continue;
			}
			JSONArray tmpArray = JSON.parseArray(tmp.get("value").toString());
			// 遍历线
			for (int m = 0; m < tmpArray.size(); m++) {
				JSONArray tArray = JSON.parseArray(tmpArray.get(m).toString());
				for (int n = 0; n < tArray.size(); n++) {
					JSONObject tmpObject = (JSONObject) tArray.get(n);
					List tmpList = new ArrayList();
					getEveryElementByFiled(tmpObject, tmpList, "line", tmpmap);
				}
			}
		}
		resultList.add(tmpmap);
		return resultList;

	}

	/**
	 * 取出json格式中的id和属性，返回map集合
	 * 
	 * @param value
	 * @param tempMap
	 * @return
	 */
	public static Map<String, String> getValue(String value,
			Map<String, String> tempMap) {
		// Splits each entry's key=value text at the first =, giving id -> nested JSON text; =
		// characters inside the nested object stay in the value.
		JSONObject jsonObject = JSON.parseObject(value);
		for (Object tempArray : jsonObject.entrySet()) {
			// 按“=”号取出集合的id和属性
			int tempLength = tempArray.toString().indexOf("=");
			String tempKey = tempArray.toString().substring(0, tempLength);
			String tempValue = tempArray.toString().substring(tempLength + 1);
			tempMap.put(tempKey, tempValue);
		}
		return tempMap;
	}

	/**
	 * 根据文本地址返回读到的字符串
	 * 
	 * @param filePath
	 * @return
	 */
	public String readTxtFile(String filePath) {
		// Lines are concatenated without line breaks; the stream is opened before the existence
		// check, so a missing file surfaces as an exception caught below and the result is an
		// empty string.
		String lineTxt = null;
		String str = "";
		String encoding = "UTF-8";
		File file = new File(filePath);
		InputStreamReader read = null;
		try {
			read = new InputStreamReader(new FileInputStream(file), encoding);
			if (file.isFile() && file.exists()) {
				BufferedReader bufferedReader = new BufferedReader(read);
				while ((lineTxt = bufferedReader.readLine()) != null) {
					str += lineTxt;
				}
				read.close();
				return str;
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 查询结果
	 * 
	 * @param ruleFact
	 *            传入的数据
	 * @return 结果信息
	 */
	public RuleInfo getResult(String depId, String resValue, String ruleFact,
			RedisTemplate<String, Object> redisTemplate) {
		// ruleFact is the input JSON and is parsed before the try, so malformed input propagates
		// to the caller; resValue is the flattened chart used when depId is null, and otherwise
		// depId selects a prebuilt KnowledgeBase from KnowledgeBuilderUtil.
		RuleInfo ruleInfo = null;// 返回规则信息
		boolean ruleIsTrue = true;// 规则编译是否有异常
		StatefulKnowledgeSession kSession = null;// 有状态查询session
		KnowledgeBase kBase = null;// 规则库
		JSONObject ruleFactObj = JSONObject.parseObject(ruleFact);
		try {
			ruleInfo = new RuleInfo();
			ruleInfo.setDataRC(ruleFactObj);
			// Starting true lets bottom-tested area loops run their first pass.
			ruleInfo.setLoopIsTrue(true);
			// 没有规则Id时根据传入的规则信息生成规则库，否则从缓存中获取
			if (depId == null) {
				// 获取查询信息
				String rule = new ReadRulesInfo().createDroolsInfo(resValue);
				System.out.println(rule);
				// A separate instance generates the text, so its filedMap is its own. Compile
				// errors only set ruleIsTrue false and are logged; the packages that were built
				// are still loaded and fired.
				Resource resource = ResourceFactory
						.newByteArrayResource(rule.getBytes());
				KnowledgeBuilder kb = KnowledgeBuilderFactory
						.newKnowledgeBuilder();
				kb.add(resource, ResourceType.DRL);
				// 生成规则库
				kBase = KnowledgeBaseFactory.newKnowledgeBase();
				kBase.addKnowledgePackages(kb.getKnowledgePackages());
				KnowledgeBuilderErrors errors = kb.getErrors();
				for (KnowledgeBuilderError error : errors) {
					ruleIsTrue = false;
					logger.info("规则异常：" + error);
					System.out.println("规则异常：" + error);
				}
			} else {
				kBase = KnowledgeBuilderUtil.getKbMapVal(depId);
				System.out.println("depId=="+depId);
			}
			// The Redis template becomes the redisTemplate global, which the start rule passes to
			// RedisUtil.
			kSession = kBase.newStatefulKnowledgeSession();
			kSession.setGlobal("redisTemplate", redisTemplate);
			ruleInfo.setRuleIsTrue(ruleIsTrue);
			// 插入数据
			Map<String, String> initMap = new HashMap<String, String>();
			// The input map is the flattened key -> value text of the fact, which the start node
			// copies as its data.
			ruleInfo.setInputInfo(getValue(ruleFactObj.toString(), initMap));
			kSession.insert(ruleInfo);
			// 执行规则
			kSession.fireAllRules();
		} catch (Exception e) {
			// Errors in generation, compilation or firing are logged and not rethrown; the session
			// is disposed and the partly filled ruleInfo is still returned.
			logger.info("规则执行异常：" + e);
			e.printStackTrace();
		} finally {
			if (kSession != null) {
				kSession.dispose();
			}
		}
		
		// Trims the node trail: an entry whose loop property is null or empty is kept; any other
		// entry is kept until one whose nodeId already appears in the seen text, where the scan
		// stops. So L1, L2, L1, L2 keeps L1 and L2 and drops everything after. The seen test is a
		// substring search on the comma-joined ids.
		JSONArray arr = new JSONArray();
		if (ruleInfo.getRuleInfoList() != null) {// 规则没有执行时为空
			arr.addAll(ruleInfo.getRuleInfoList());
		}
		String tmpStr = "";
		ArrayList listNew = new ArrayList();
		for(int i=0;i<arr.size();i++){
			if(arr.getJSONObject(i).get("loop")==null||"".equals(arr.getJSONObject(i).get("loop"))){
				listNew.add(arr.getJSONObject(i));
			}else{
				if(tmpStr.indexOf( arr.getJSONObject(i).getString("nodeId"))!=-1){
					break;
				}else{
					listNew.add(arr.getJSONObject(i));
					tmpStr += arr.getJSONObject(i).getString("nodeId") + ",";
				}
				
			}
		}
		ruleInfo.setRuleInfoList(listNew);
		
		return ruleInfo;
	}

	/**
	 * 根据输入的发布编号，获取此编号下的所有规则信息，如果此编号是未输入，则获取出正式的所有编号和规则
	 * @param outNo 外系统编号
	 * @return 所有的规则信息
	 */
	public JSONArray getAllRules(String outNo) {
		// Builds flat tree nodes with id, pId and name: external systems at the root, businesses
		// under their system, deployment keys under their business, and versions under their key
		// with callName, version and call (callName followed by version). Only models with sts 1
		// are listed, and a non-empty outNo narrows every query to that system.
		JSONArray jsonArray = new JSONArray();
		ModelTree model = new ModelTree();
		SysOutSystem sysOutSystem = new SysOutSystem();
		SysOutYewu sysOutYewu = new SysOutYewu();
		model.setSts("1");// 表示正式发布的
		if (outNo != null && !"".equals(outNo)) {
			model.setOutNo(outNo);
			sysOutSystem.setOutNo(outNo);
			sysOutYewu.setOutNo(outNo);
		}
		SysOutSystemService sysOutSystemService = (SysOutSystemService) SourceTemplate
				.getBean("sysOutSystemService");
		List<SysOutSystem> sysOutList = sysOutSystemService.getAll(sysOutSystem);
		for (SysOutSystem sos : sysOutList) {
			JSONObject obj = new JSONObject();
			obj.put("id", sos.getOutNo());
			obj.put("pId", null);
			obj.put("name", sos.getOutName());
			jsonArray.add(obj);
		}
		SysOutYewuService sysOutYewuService = (SysOutYewuService) SourceTemplate
				.getBean("sysOutYewuService");
		List<SysOutYewu> sysYwList = sysOutYewuService.getAll(sysOutYewu);
		for (SysOutYewu soy : sysYwList) {
			JSONObject obj = new JSONObject();
			obj.put("id", soy.getYewuId());
			obj.put("pId", soy.getOutNo());
			obj.put("name", soy.getYewuTitle());
			jsonArray.add(obj);
		}
		ModelTreeService modelTreeService = (ModelTreeService) SourceTemplate
				.getBean("modelTreeService");
		List<ModelTree> depKeyList = modelTreeService.getDepKeyList(model);
		for (ModelTree m : depKeyList) {
			JSONObject obj = new JSONObject();
			obj.put("id", m.getDepKey());
			obj.put("pId", m.getYewuId());
			obj.put("name", m.getDepName());
			jsonArray.add(obj);
		}
		List<ModelTree> list = modelTreeService.findAll(model);
		for (ModelTree m : list) {
			JSONObject obj = new JSONObject();
			obj.put("id", m.getDepId());
			obj.put("pId", m.getDepKey());
			obj.put("name", "ver:" + m.getDepVersion() + " " + m.getMemo());
			obj.put("callName", m.getCallName());
			obj.put("version", m.getDepVersion());
			obj.put("call", m.getCallName() + m.getDepVersion());
			jsonArray.add(obj);
		}
		return jsonArray;

	}

}
