/*
 * Caches compiled Drools knowledge bases in a static map keyed by code plus version. setKbMapVal
 * turns a model designer value into DRL text through ReadRulesInfo, compiles it and stores a new
 * KnowledgeBase, replacing any earlier one under the key. getKbMapVal and removeKbMapVal treat a
 * map not yet created as empty.
 */
package com.fenrivan.util;

import java.util.HashMap;
import java.util.Map;

import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.Resource;
import org.drools.io.ResourceFactory;

/**
 * 模型工具类
 * 
 */
public class KnowledgeBuilderUtil {

	/**
	 * Stays null until the first successful setKbMapVal.
	 */
	private static Map<String, KnowledgeBase> kbMap;

	// 返回kb key=编码+版本号
	public static KnowledgeBase getKbMapVal(String key) {
		if (kbMap == null) {
			return null;
		}
		return kbMap.get(key);
	}

	// 设置kb key：编码+版本号 , resValue:模型设计器的Value值
	public static void setKbMapVal(String key, String resValue) {
		ReadRulesInfo readRulesInfo = new ReadRulesInfo();
		// 返回字符串 未处理;
		String ruleInfo = readRulesInfo.createDroolsInfo(resValue);
		// 构建
		Resource resource = ResourceFactory.newByteArrayResource(ruleInfo
				.getBytes());
		KnowledgeBuilder builder = KnowledgeBuilderFactory
				.newKnowledgeBuilder();
		builder.add(resource, ResourceType.DRL);
		// 规则编译出错时不放入缓存
		if (builder.hasErrors()) {
			// Thrown before the map is touched, so an entry already stored under this key is kept.
			throw new IllegalArgumentException(builder.getErrors().toString());
		}
		KnowledgeBase knowledgeBase = KnowledgeBaseFactory.newKnowledgeBase();
		knowledgeBase.addKnowledgePackages(builder.getKnowledgePackages());
		if (kbMap == null) {
			kbMap = new HashMap<String, KnowledgeBase>();
		}
		// Replaces any earlier knowledge base under the same key.
		kbMap.put(key, knowledgeBase);
	}

	// 删除kb
	public static void removeKbMapVal(String key) {
		if (kbMap == null) {
			return;
		}
		kbMap.remove(key);
	}
}
