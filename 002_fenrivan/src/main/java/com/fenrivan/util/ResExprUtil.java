/*
 * Static checks that classify an expression string: all-digit text, signed decimals, and a leading
 * call to one of the ExprContext functions.
 */
package com.fenrivan.util;

/**
 * 表达式判断工具类
 */
public class ResExprUtil {

	// ExprContext 中的函数名
	private static final String[] FUNS = { ExprContext.IF, ExprContext.FUN_SUM, ExprContext.FUN_AVE,
			ExprContext.FUN_MAX, ExprContext.FUN_MIN, ExprContext.FUN_ABS, ExprContext.FUN_ASSEMBLEFUN };

	// 是否全是数字
	public static boolean isNumeric(String str) {
		return ReadJSON.isNumeric(str);
	}

	// 是否是带符号的整数或小数
	public static boolean isDecimal(String str) {
		// "-3.5" and "+7" match, while "3." and ".5" do not; null gives false.
		return str != null && str.matches("[-+]?\\d+(\\.\\d+)?");
	}

	// 以函数调用开头(如 IF(b>2)时返回函数名，否则返回 null
	public static String isExpr(String str) {
		for (String fun : FUNS) {
			// Blanks around the string are ignored, and the name must be followed directly by "(";
			// a null str throws NullPointerException.
			if (str.trim().startsWith(fun + "(")) {
				return fun;
			}
		}
		return null;
	}
}
