/*
 * Holds one process-wide Drools knowledge builder, created when the class loads, plus a knowledge
 * base and stateful session that stay null until other code assigns them.
 */
package com.fenrivan.util;

import org.drools.KnowledgeBase;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.runtime.StatefulKnowledgeSession;

/*
 * 工具类
 */
public class RuleBase {

	public static KnowledgeBuilder kb=KnowledgeBuilderFactory.newKnowledgeBuilder();		//KnowledgeBuilder 
	public static KnowledgeBase kBase;														//KnowledgeBase 
	public static StatefulKnowledgeSession kSession;  										//会话对象
}
