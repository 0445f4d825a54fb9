/*
 * Checks ExpressionUtil's IF branch choice and its numeric functions on single expression strings,
 * including quoted branches and "--" operands.
 */
package com.fenrivan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExpressionUtilTest {

	@Test
	public void ifTakesTheBranchOfItsCondition() {
		ExpressionUtil util = new ExpressionUtil();
		// The quotes keep a comma inside one branch and are gone from the result.
		assertEquals("KMH2,KMH3", util.IF("IF(2==2,\"KMH2,KMH3\",x)"));
		assertEquals("y", util.IF("IF(1>2,x,y)"));
		// 真值分支是嵌套的 IF: 先取出该分支，再求它的值
		String nested = util.IF("IF(2==2,IF(1==2,a,b),c)");
		assertEquals("IF(1==2,a,b)", nested);
		assertEquals("b", util.IF(nested));
	}

	@Test
	public void aggregateFunctions() {
		assertEquals("3", ExpressionUtil.SUM("SUM(1,2)"));
		// Text before the call is ignored: (1+3)/2 gives "2".
		assertEquals("2", ExpressionUtil.AVERAGE("x=AVERAGE(1,3)"));
		// MAX and MIN answer with a decimal point, while SUM, AVERAGE and ABS give whole numbers
		// for these inputs.
		assertEquals("5.0", ExpressionUtil.MAX("MAX(5,3,-5)"));
		assertEquals("-5.0", ExpressionUtil.MIN("MIN(5,3,-5)"));
		assertEquals("15", ExpressionUtil.ABS("ABS(-15)"));
		// A non-numeric argument makes MAX return null.
		assertNull(ExpressionUtil.MAX("MAX(5,x)"));
		// The inner MAX(2,3) gives 3 first, then SUM(1,3) gives "4.0".
		assertEquals("4.0", ExpressionUtil.ASSEMBLEFUN("SUM(1,MAX(2,3))"));
	}

	@Test
	public void quotedValuesAndDoubleMinus() {
		assertEquals("a+b,c", new ExpressionUtil().IF("IF(1==1,\"a+b,c\",x)"));
		// "5--3" is read as 5-(-3) = 8; adding 1, SUM gives 9, and AVERAGE of 8 and 4 gives 6.
		assertEquals("8", ExpressionUtil.ABS("ABS(5--3)"));
		assertEquals("9", ExpressionUtil.SUM("SUM(5--3,1)"));
		assertEquals("6", ExpressionUtil.AVERAGE("AVERAGE(5--3,4)"));
	}
}
