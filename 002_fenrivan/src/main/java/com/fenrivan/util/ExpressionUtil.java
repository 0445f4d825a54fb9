/*
 * Evaluates spreadsheet-style formula text for IF, SUM, AVERAGE, MAX, MIN, ABS, FAO and nested
 * calls through ASSEMBLEFUN. Most functions drop an optional "left=" prefix and take the text
 * between the first "(" and the last ")". They build an arithmetic string, normalise signs with
 * updateOperator and evaluate it with getValue. getValue runs the JavaScript engine only when the
 * whole string matches PLAIN_EXPR, and otherwise returns the input unchanged. ASSEMBLEFUN finds
 * every bracketed call, evaluates the call with the rightmost opening bracket first, and
 * substitutes each result into the enclosing call text.
 */
package com.fenrivan.util;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * 
 * 表达式信息 类 ExpressionUtil.java
 * */
public class ExpressionUtil {
	
	//js计算可接受的表达式：数字、带引号的字符串、true/false、运算符及括号
	private static final Pattern PLAIN_EXPR = Pattern.compile(
			"(?:\\s*+(?:\\d++(?:\\.\\d*+)?+(?:[eE][-+]?+\\d++)?+|\\.\\d++(?:[eE][-+]?+\\d++)?+"
			+ "|\"[^\"\\\\]*+\"|'[^'\\\\]*+'|(?:true|false)(?![\\w$])|[-+*/%()<>=!&|?:,]))*+\\s*+");
	
	/**
	 * Runs IF on two sample formulas; the returned strings are discarded.
	 */
	public static void main(String[] args){
		ExpressionUtil expressionUtil = new ExpressionUtil();
		expressionUtil.IF("IF(2==1,模型科目表!110101,IF(1==2,\"KMH2,KMH3\",模型科目表!150301))");
		expressionUtil.IF("IF(2==2,\"KMH2,KMH3\",模型科目表!150301)");
	}
	
	/*** 
	 * 
	 * IF函数 
	 * IF(logical_test,value_if_true,value_if_false)
	 * logical_test 计算结果为 true 时返回 value_if_true，为 false 时返回 value_if_false；
	 * 带双引号的值去掉引号后返回。
	 * */
	public String IF(String formula){
		/* 转换-前 标志 */
		String fu=formula.substring(3, formula.length()-1);
		/* 根据正则获取到表达式 "(.*?)" 来拼接新的字符串 */
		Pattern pattern = Pattern.compile("\"(.*?)\"");
		// Commas inside double-quoted values become "#" so the split below keeps quoted lists
		// whole, e.g. 2==2,"KMH2,KMH3",X becomes 2==2,"KMH2#KMH3",X; they are restored when a
		// quoted branch is returned.
		Matcher matcher = pattern.matcher(fu);
		while (matcher.find()) {
			String str = matcher.group();
			// 将, 变成#字符
			String ff = str.replaceAll(",", "#");
			fu = fu.replace(str, ff);
		}
		String[] strArr = fu.split(",");
		String exprStr = strArr[0];// AA>BB
		String re1 = "",re2="";
		// When ResExprUtil.isExpr gives null for the second piece, that piece is the true branch
		// and all later pieces, rejoined with commas, form the false branch. Otherwise every piece
		// but the last forms the true branch. This lets a nested IF on either side survive the
		// comma split as text.
		if(ResExprUtil.isExpr(strArr[1])==null){
			re1 = strArr[1];//A
			for(int i =2;i<strArr.length;i++){
				re2 += strArr[i]+",";
			}
			//去掉最后一个，
			re2 = re2.substring(0,re2.length()-1);
		}else{
			for(int i =1;i<strArr.length-1;i++){
				re1 += strArr[i]+",";
			}
			//去掉最后一个，
			re1 = re1.substring(0,re1.length()-1);
			re2 = strArr[strArr.length-1];//B
		}
		//strArr[0](AA>BB) =="true","false","false"都不是时IF条件错误
		Object value = getValue(updateOperator(exprStr));
		if("true".equals(new StringBuilder().append(value).toString())){
			// A quoted branch loses its outer quotes and gets its commas back, e.g. "KMH2#KMH3"
			// returns KMH2,KMH3.
			if(re1.startsWith("\"")){
				re1 = re1.substring(1,re1.length()-1).replaceAll("#", ",");
				return re1;
			}else{
				return re1;
			}
		}else if("false".equals(new StringBuilder().append(value).toString())){
			if(re2.startsWith("\"")){
				re2 = re2.substring(1,re2.length()-1).replaceAll("#", ",");
				return re2;
			}else{
				return re2;
			}
		}else{
			// getValue returns its input unchanged when it cannot evaluate, so an equal string
			// means the condition was not evaluated; string comparison in ifResult is tried
			// instead, otherwise null.
			if(exprStr.equals(new StringBuilder().append(value).toString())){
				return ifResult(exprStr,re1,re2);
			}
		}
		return null;
	}
	
	   /**
     * 按逻辑运算符>=、<=、=、>、< 对表达式左值与右值做字符串比较，
     * 满足条件返回 re1，否则返回 re2；左值或右值含 + 时返回 null
     */
    public static String ifResult(String exprStr,String re1,String re2){
    	// Operators are tried in this order and only the first found is used; if splitting on it
    	// does not give exactly two parts the loop stops, e.g. "a==b" splits on "=" into three
    	// parts and gives null.
    	String[] sp = {">=","<=","=",">","<"}, op = {"+", "-", "*", "/"};
    	for (int n = 0; n < sp.length; n++) {
    		if( exprStr.indexOf(sp[n]) > -1){
    			String[] tmp = exprStr.split( sp[n] );
    			if(tmp.length == 2){
    				if( tmp[1].indexOf( op[0] )>-1 || tmp[0].indexOf( op[0] )>-1 ) return null;
    				return getIfResult(sp[n],tmp,re1,re2);
    			}
    			break;
    		}
    	}
    	return null;
    }
    public static String getIfResult(String sp,String[] exp,String rel1,String rel2){
    	// Comparisons use String.compareTo, which is lexicographic: "10>9" compares "10" with "9",
    	// finds "10" smaller and returns rel2.
    	if(">=".equals(sp)){
    		if(exp[0].compareTo(exp[1])>=0){
    			return rel1;
    		}
    		else return rel2;
    	}
    	else if("<=".equals(sp)){
    		if(exp[0].compareTo(exp[1])<=0){
    			return rel1;
    		}
    		else return rel2;
    	}
    	else if("=".equals(sp)){
    		if(exp[0].compareTo(exp[1])==0){
    			return rel1;
    		}
    		else return rel2;
    	}
    	else if(">".equals(sp)){
    		if(exp[0].compareTo(exp[1])>0){
    			return rel1;
    		}
    		else return rel2;
    	}
    	else if("<".equals(sp)){
    		if(exp[0].compareTo(exp[1])<0){
    			return rel1;
    		}
    		else return rel2;
    	}
    	return null;
    }
    
    /** 
     * 
     * 采用 ABS 函数 计算(绝对值) 
     * ABS 
     * 返回数的绝对值，为不带符号的数。 例如，如果单元格 A1 包含 9，而单元格 A2 包含 -15，则公式 ABS(A1) 返回 9，
     * 而公式 ABS(A2) 返回 15。 
     * 加减法正负号规则 
     * 正 负 -(-x)=+x +(-x)=-x 
     * 正 正 +(+x)=+x -(+x)=-x 
     * **/
    public static String ABS(String formula){
    	String rightFormual="",leftFormual="",exprStr="";
    	// Only the text between the first and second "=" is used as the right side.
    	if(formula.indexOf("=")>-1){
    		rightFormual = formula.split("=")[1];
    		leftFormual = formula.split("=")[0];
    	}else{
    		rightFormual = formula;
    	}
    	//获取正确的表达式
    	exprStr = rightFormual.substring(rightFormual.indexOf("(")+1,rightFormual.lastIndexOf(")"));
    	// e.g. ABS(3-5) evaluates "3-5" to -2, and the leading "-" is cut off, giving "2".
    	Object value = getValue(updateOperator(exprStr));
    	if(ResExprUtil.isDecimal(value.toString())){
    		if(value.toString().startsWith("-")){
    			return value.toString().substring(1);
    		}else{
    			return value.toString();
    		}
    	}else{
    		return null;
    	}
    }
    
    //表达式中 -- 变为 + , +- 变为 - (用于js计算)
    public static String updateOperator(String exp){
    	// "--" is replaced before "+-", so "3---2" becomes "3+-2" and then "3-2"; each pair is
    	// replaced in a single pass.
    	String[][] op = {{"--","+"},{"+-","-"}};
    	for(int i =0;i<op.length;i++){
    		if(exp.indexOf(op[i][0])>-1){
    			exp = exp.replace(op[i][0], op[i][1]);
    		}
    	}
    	return exp;
	}
    /** 
     * 
     * 采用 AVERAGE 函数 计算(平均值) 
     * **/
    public static String AVERAGE(String formula){
    	String rightFormual = "";
    	String exprStr = "(";
    	if(formula.indexOf("=")>-1){
    		rightFormual = formula.split("=")[1];
    	}else{
    		rightFormual = formula;
    	}
		//建造新公式
    	String tmp = rightFormual.substring(rightFormual.indexOf( "(" ) + 1,rightFormual.lastIndexOf(")"));
    	// Rebuilds the arguments as "(a+b+c)/n" with n the piece count, e.g. AVERAGE(2,4,9)
    	// evaluates "(2+4+9)/3" to 5.
    	String ele[] = tmp.split(",") ;
    	for (int n = 0; n < ele.length; n++ ) {
    		//拼装表达式
    		if( n == 0 ){
    			if(ele.length==1){
    				exprStr += ele[n];
    			}else{
    				exprStr += ele[n] + "+";
	    		}
    		}
    		else if( n == ele.length-1 ) exprStr += ele[n];
    		else exprStr += ele[n] + "+";
    	}
    	exprStr += ")/"+ele.length;
    	Object value = getValue(updateOperator(exprStr));
    	if(ResExprUtil.isDecimal(value.toString())){
    		return value.toString();
    	}else{
    		return null;
    	}
    }
    
    
    /** 
     * 
     * 采用 SUM 函数 计算(求和) 
     *  **/
     //SUM函数:SUM(11 ,3, 4,5) 
     public static String SUM(String formula){
    	String rightFormual = "";
    	String leftFormual = "";
    	String exprStr = "";
    	if(formula.indexOf("=")>-1){
    		rightFormual = formula.split("=")[1];
    		leftFormual = formula.split("=")[0];
    	}else{
    		rightFormual = formula;
    	}
		//建造新公式
    	String eleFormula = rightFormual.substring(rightFormual.indexOf("(")+1,rightFormual.lastIndexOf(")"));
    	// Joins the pieces with "+", e.g. SUM(11,3,4,5) evaluates "11+3+4+5" to 23.
    	String ele[] = eleFormula.split(",");
    	for(int n = 0; n < ele.length; n++ ){
    		//拼装表达式
    		if( n == 0 ){
    			if(ele.length==1){
    				exprStr += ele[n];
    			}else{
    				exprStr += ele[n] + "+";
	    		}
    		}
    		else if( n == ele.length-1 ) exprStr += ele[n];
    		else exprStr += ele[n] + "+";
    	}
    	Object value = getValue(updateOperator(exprStr));
    	if(ResExprUtil.isDecimal(value.toString())){
    		return value.toString();
    	}else{
    		return null;
    	}
     }
    
    //MAX函数 MAX(5,3,-5) 
    public static String MAX(String formula){
    	String tmpStr="";
    	String rightFormual = "";
    	double maxNum= -99999999999.99;
    	String ele[]=null;
    	if( formula.indexOf( "=" ) > -1 ){
    		rightFormual = formula.split( "=" )[1]; 
    	}else{
    		rightFormual = formula;
    	}
    	tmpStr = rightFormual.substring( rightFormual.indexOf( "(" ) + 1,rightFormual.lastIndexOf(")") );
    	ele = tmpStr.split( "," );
    	for( int i = 0; i < ele.length; i++ ){
    		// Each argument must pass isDecimal or isNumeric, or the whole call gives null; the
    		// result is a double's text, so MAX(5,3,-5) gives "5.0".
    		if(!ResExprUtil.isDecimal(ele[i])&&!ResExprUtil.isNumeric(ele[i])){
    			return null;
    		}
    		if(Double.parseDouble( ele[i] ) > maxNum ){
    			maxNum = Double.parseDouble( ele[i] );
    		}
    	}
    	if(ResExprUtil.isDecimal((maxNum+""))){
    		return maxNum+"";
    	}else{
    		return null;
    	}
    }
    
    //FAO函数 
    public static String FAO(String formula){
    	String rightFormual = "";
    	if(formula.indexOf("=")>-1){
    		rightFormual = formula.split("=")[1];
    	}else{
    		rightFormual = formula;
    	}
    	// Evaluates the whole right side as one plain expression, with no function wrapper
    	// removed.
    	Object value = getValue(updateOperator(rightFormual));
    	if(ResExprUtil.isDecimal(value.toString())||ResExprUtil.isNumeric(value.toString())){
    		return value+"";
    	}else{
    		return null;
    	}
    }
    
   //MIN函数 MIN(5,3,-5) 
    public static String MIN(String formula){
    	String rightFormual = "";
    	String tmpStr = "";
    	double minNum = 99999999999.99;
    	String[] ele=null;
    	if( formula.indexOf( "=" ) > -1 ){
    		rightFormual = formula.split( "=" )[1]; 
    	}else{
    		rightFormual = formula;
    	}
    	tmpStr = rightFormual.substring( rightFormual.indexOf( "(" ) + 1,rightFormual.lastIndexOf(")") );
    	ele = tmpStr.split( "," );
    	
    	for( int i = 0; i < ele.length; i++ ){
    		// Same checks as MAX, keeping the smallest, e.g. MIN(5,3,-5) gives "-5.0".
    		if(!(ResExprUtil.isDecimal(ele[i])||ResExprUtil.isNumeric(ele[i]))){
    			return null;
    		}
    		if(Double.parseDouble( ele[i] ) < minNum ){
    			minNum = Double.parseDouble( ele[i] );
    		}
    	}
    	if(ResExprUtil.isDecimal((minNum+""))){
    		return minNum+"";
    	}else{
    		return null;
    	}
    }
    
    //处理多个funcation组合函数 	  注意：此方法只适用 _assembleFun 组合函数 才能使用 
    public static String ASSEMBLEFUN(String formula){
    	String lastResult = "";
    	String expStr = "";
    	//排序的Map
    	Map<String, String> lastFunMap =new TreeMap<String, String>().descendingMap();
    	Map<Integer,String> map;
    	if(formula.indexOf("=")>-1){
    		expStr = formula.split("=")[1];
    	}else{
    		expStr = formula;
    	}
    	//Map格式为:<左括号位置,函数表达式>，按位置倒序
    	map = getAssembleFunInfo(expStr);
    	String methodName="",funStr="";
    	int seq = 0;
    	for(Map.Entry<Integer, String> entry : map.entrySet()){
    		seq++;
    		funStr = entry.getValue();
    		if(lastFunMap.size()==0){
    			funStr = entry.getValue();
    		}
    		for(Map.Entry<String, String> en : lastFunMap.entrySet()){
    			// Each earlier call text is replaced by its result; a null result leaves the text
    			// in place, while an empty result from a failed call removes it.
    			funStr = funStr.replace(en.getKey().split("#")[1], en.getValue()==null?en.getKey().split("#")[1]:en.getValue());
    		} 
    		// 返回嵌套方法名
    		methodName = funStr.substring(0, funStr.indexOf("("));  
    		// 通过反射执行嵌套的计算方法:得到的结果是一个字符串
    		lastResult = getExecuteMethod(ExpressionUtil.class,methodName, funStr,String.class);  
    		// 存入Map
    		lastFunMap.put( seq+"#"+entry.getValue(),lastResult );
    	}
    	lastFunMap = null;
    	map = null;
    	return lastResult;
    }
    //通过反射执行同名方法，出错时返回空串
  	public static String getExecuteMethod(Class<ExpressionUtil> clazz,String methodName, String methodAgs,Class<String> agsType) {
  		String result = "";
  		// getDeclaredMethod finds private methods as well; IF is an instance method, so a new
  		// instance is created, and static methods ignore it.
  		try {
  			// 设置方法名以及参数类型 
  			Method method = clazz.getDeclaredMethod(methodName, agsType);
  			// 判断方法是否可以访问
  			if(!method.isAccessible()){
  				// 设置方法可以访问
  				method.setAccessible(true);
  			}
  			// 通过反射执行方法,得到的结果是一个字符串
  			result = (String) method.invoke(clazz.newInstance(), methodAgs);
  		} catch (Exception e) {}
  		// Any failure, such as an unknown name or an exception inside the method, leaves the
  		// result "".
  		return result;
  	}
  	//通过组合函数ASSEMBLEFUN 解析
  	public static Map<Integer, String> getAssembleFunInfo(String expression) {
  		// Ordered by opening-bracket position, highest first, so a call is evaluated before any
  		// call that encloses it.
  		Map<Integer, String> map = new TreeMap<Integer, String>().descendingMap();
  		Map<String, String> funOptions = getFunOption(expression);
  		for (Map.Entry<String, String> entry : funOptions.entrySet()) {
  	          String[] range = entry.getValue().split(",");
  	          String funName = entry.getKey().split("#")[0];
  	       	  int openIndex = Integer.parseInt( entry.getKey().split("#")[1] );
  	          // Rebuilds each call from its name and the text strictly between its brackets.
  	          map.put(openIndex, funName + "(" + expression.substring(Integer.parseInt(range[0]) + 1, Integer.parseInt(range[1])) + ")");
  		}
  		funOptions = null;
  		return map;
  	}
  	//取得函数名及其括号位置集合:<函数名#左括号位置, 左括号位置,右括号位置>
  	public static Map<String, String> getFunOption(String expression) {
  		Map<String, String> positions = new TreeMap<String, String>();
  		String word = "";
  		Stack<String> stack = new Stack<String>();
  		for (int i = 0; i < expression.length(); i++) {
  			Character ch = expression.charAt(i);
  			if (String.valueOf(ch).equals("(")) {
  				// Pushes the letters collected since the last bracket with the bracket position; a
  				// bare "(" pushes an empty name, e.g. "#0".
  				stack.push(word + "#" + i);
  				word = "";
  			} else if (String.valueOf(ch).equals(")")) {
  				// An unmatched ")" is ignored, and an unmatched "(" is never recorded.
  				if (stack.empty() == false) {
  					String info = stack.pop();
  					int lnOp = Integer.parseInt(info.split("#")[1]);
  					positions.put(info, lnOp + "," + i);
  					word = "";
	                }
  			}
  			// Only ASCII letters build a name; digits, commas and other characters are skipped
  			// without ending the word.
  			if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
  				word += ch;
  			}
  		}
  		return positions;
  	}
  	
  	/** 
     * 采用js脚本引擎获取执行结果，出错时返回原表达式 
     * return Object
     * **/
    public static Object getValue(String exprStr){
        // Anything holding identifiers or characters outside the pattern is returned as is, e.g.
        // 模型科目表!110101; "2==1" matches and evaluates to false.
        if (exprStr == null || !PLAIN_EXPR.matcher(exprStr).matches()) {
           return exprStr;
        }
        try {     
           ScriptEngineManager manager = new ScriptEngineManager();
           // getEngineByName returns null when no engine is registered as "js"; the exception that
           // follows is caught and the input returned.
           ScriptEngine engine = manager.getEngineByName( "js" );     
           Object result = engine.eval(exprStr);     
           return result;     
        } catch ( Exception e ) {     
           return exprStr;
        } 
    }
}
