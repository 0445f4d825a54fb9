/*
 * Turns a spreadsheet-style JSON export (sheets → sheet name → data → dataTable → row → column →
 * cell) into a compact JSON of per-sheet tables. getFinalResultJson sends the two named config
 * sheets and every other sheet through getDataJsonBySheetName. That method flattens cells into
 * "row@@col" keys and passes them to either the row-table builder or the first-code builder. The
 * first-code builder reads the marker row and records its columns in the static firstCodeColStr,
 * which getPsCodeList then uses to pick cells from each numbered row. So those two must run in
 * that order, and the field is cleared before each sheet.
 */
package com.fenrivan.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ReadJSON {
	
	
	/**
	 * Column indices of the kept first-code cells, each followed by '#', e.g. "2#4#"; appended by
	 * getFirstCodeList and read by getPsCodeList, so it must be emptied before each sheet or
	 * columns from an earlier sheet would carry over.
	 */
	private static String firstCodeColStr = "";
	
	private static String homePageSheetName ="配置主页面";	// 配置主页面
	private static String elementConfigureSheetName ="要素配置";	// 要素配置
public static void main(String[] args) {
		
		String filePath = "C:\\Users\\Administrator\\Desktop\\init.json";
		readTxtFile(filePath);
	}
   

  /**
   * The two named sheets go under HomePageConfigure and ElementConfigure; every other sheet name
   * is joined with '#' and handed to appendotherSheet, whose result goes under BaseConfigure.
   */
  public static String getFinalResultJson(String jsonStr){
	  String tmpResultStr = "";
	  String codeName = "";
	  firstCodeColStr = "";
	  String[] sheetNames = getSheetNames(jsonStr);
	  
	  Map result = new HashMap();
	  String otherSheet ="";	// 除要素配置和配置主页面之其它sheet
	  int j=0;
	  
	  for (String tmpName:sheetNames){
		  if(homePageSheetName.equals(tmpName) || elementConfigureSheetName.equals(tmpName)){
			  codeName = "";
			  if(homePageSheetName.equals(tmpName)){ //是配置主页面
				  codeName = "HomePageConfigure";
			  } else if(elementConfigureSheetName.equals(tmpName)){  //是要素配置
				  codeName = "ElementConfigure";
			  } 
			  
			  firstCodeColStr = "";
			  String  thisJson= getDataJsonBySheetName(jsonStr,tmpName);
			  result.put(codeName, JSON.parseObject(thisJson));
		  }else {//其它sheet
			  // E.g. sheets A and B give "A#B#"; the later split drops the trailing empty part.
			  otherSheet = otherSheet+tmpName+"#";			  
			  j++;
		  }
		
	  }
	  if(!"".equals(otherSheet)){   // 处理其它sheet
		  tmpResultStr = appendotherSheet(jsonStr,otherSheet);
		  result.put("BaseConfigure", JSON.parseObject(tmpResultStr));
	  }
	  
	  tmpResultStr = mapToJson(result).toString();   
		  
	  return tmpResultStr;
  }
  
  /**
   * 1-based column whose cell value keys each row in getRowDataValue: column 1 by default, column
   * 2 for the element sheet; 0 would key by row number instead.
   */
  public static int getKeyColum(String sheetName){
	  int keyColum = 1;     //此参数仅针对数据存在两个以上非标或标准单元格的sheet页设置后生效	  
	  
	  if(elementConfigureSheetName.equals(sheetName)){
		  keyColum = 2;	//要素配置
	  } 
	  
	  return keyColum;
  }
  
  
  /**
   * With two or more names, wraps each sheet's data in an object keyed by sheet name; with one
   * name, returns that sheet's data unwrapped, so BaseConfigure then has no sheet-name level.
   */
  public static String appendotherSheet(String jsonStr,String otherSheet){
	  firstCodeColStr = "";
	  StringBuffer resultJson = new StringBuffer();
	  String[] otherSheetName = otherSheet.split("#");
	 
	  if(otherSheetName.length>1){
		   resultJson.append("{");
		   
		   for (int i =0;i<otherSheetName.length;i++){
			    firstCodeColStr = "";
			    if(i==0){
			  	  resultJson.append("\""+otherSheetName[i]+"\":");
			    } else {
			    	  resultJson.append(",\""+otherSheetName[i]+"\":");
			    }
			    resultJson.append(getDataJsonBySheetName(jsonStr,otherSheetName[i]));
				
			}
		    resultJson.append("}");
	  } else if (otherSheetName.length==1){
		  resultJson.append(getDataJsonBySheetName(jsonStr,otherSheetName[0]));
	  }
	
	  return resultJson.toString();
  }
	// 获取 所有sheet页名称	
	public static  String[] getSheetNames(String str) {		
		JSONObject topJsonObject = JSON.parseObject(str);      //一层
		JSONObject secJsonObject = 	JSON.parseObject(topJsonObject.get("sheets").toString());  //二层，sheets  
		String[] sheetNames = new String[secJsonObject.size()];
		int len = 0;
		for (Object secArray: secJsonObject.entrySet()){
			// The sheet name is the text before the first '=' in the entry's "key=value" string
			// form.
			int secLength = secArray.toString().indexOf("=");  	
			String secKey = secArray.toString().substring(0,secLength);
			sheetNames[len] = secKey;
			len ++;
		}
		return sheetNames;
	}
   public static String getDataJsonBySheetName(String str,String sheetName){
	   boolean isHaveFirstCode = false;		// 首码sheet 判断参数
	   JSONObject topJsonObject = JSON.parseObject(str);      //一层
	   JSONObject secJsonObject = JSON.parseObject(topJsonObject.get("sheets").toString());  //二层，sheets  
	   
	   Map<String,String> thirdMap = new HashMap();
	   String sheetValue = secJsonObject.get(sheetName).toString(); // sheet下所有值
	   
	   thirdMap=getEveryLevelValue(sheetValue, thirdMap,""); 		//data
	   Map<String,String> fourMap = new HashMap();
	   getEveryLevelValue(thirdMap.get("data"),fourMap,""); 		//dataTable	   
	   thirdMap = null;
	   
	   Map<String,String> fiveMap = new HashMap();
	   String dataTableValue = fourMap.get("dataTable") == null ? "{}" : fourMap.get("dataTable");	// 空sheet没有dataTable
	   // 首码 anywhere in the raw table text switches the whole sheet to the first-code layout.
	   if(dataTableValue.indexOf("首码") > -1){
		   isHaveFirstCode = true;
	   }
	   getEveryLevelValue(dataTableValue,fiveMap,"");  			//row*
	   fourMap = null;
	   
	   Map<String,String> sixMap = new TreeMap();	   
	   for (Map.Entry<String, String> entry : fiveMap.entrySet()) {	 
			 getEveryLevelValue(entry.getValue(),sixMap,entry.getKey());        	      
		    }
	    fiveMap = null;
	    
	    Map resultMap = getMethodBySheetName(sixMap,sheetName,isHaveFirstCode);
	    sixMap = null;		        
	    return mapToJson(resultMap);
	   
   }
   
   public static Map getMethodBySheetName(Map<String,String> sixMap,String sheetName,boolean isHaveFirstCode){
	   Map resultMap;
	   
	   if(isHaveFirstCode){
		   resultMap = geFirstAndPsCodeJsonStr(sixMap);	   
	   }else {
		   resultMap = getRowDataValue(sixMap,getKeyColum(sheetName));
	   }	    
	   
	   return resultMap;
   }
  
  public static String mapToJson(Map map) {        
      JSONObject itemJSONObj = JSONObject.parseObject(JSON.toJSONString(map));		
	  String jsonStr = itemJSONObj.toString();
      return jsonStr;
  }
   /**
  * 标准行数据转换成集合格式 : {"key": [1,2,3]}
  */
 public static Map<String,ArrayList<String>> getRowDataValue(Map<String,String> map,int keyColum) {
	 // Each row becomes a list of maxColNum strings indexed by column; cells at or past maxColNum
	 // are ignored.
	 int maxColNum = getRowAndColNum(map).get("maxColNum");
	 
	 String lastRowNum ="";
	 ArrayList<String> list = null;
	 Map<String,ArrayList<String>> resultMap = new TreeMap<String,ArrayList<String>>();	 
	 String keyColValue = "";
	 int lastColNum = -1;
	 for (Map.Entry<String, String> entry : map.entrySet()) {	            
	   int rowNum = Integer.parseInt(entry.getKey().split("@@")[0]);
	   int colNum = Integer.parseInt(entry.getKey().split("@@")[1]);	   
	   if(rowNum<1){
		   continue;                 // 从第1行开始才是有效行
	   }
	   // A new row number starts a fresh list and clears the key, which relies on a row's cells
	   // being adjacent in the map.
	   if("".equals(lastRowNum)||!String.valueOf(rowNum).equals(lastRowNum)){
		  list = new ArrayList<String>(); 
		  for (int len=0;len<maxColNum;len++){
			  list.add("");   // 使用空值进行列数据初始化，索引则是列值。注：JAVA arrylist 的前提是下标必须连续，如： .add(第3列,""),会报错 
		  }
		  keyColValue = "";
		  lastColNum = -1;
	   }
	   JSONObject lastJsonObject = JSON.parseObject(entry.getValue());		
		String  tmpValue = (lastJsonObject.get("value") == null?"":(lastJsonObject.get("value").toString()));
		if(colNum<maxColNum){
			list.set(colNum, tmpValue);
			if(keyColum==0){
				keyColValue = String.valueOf(rowNum);
			} else if ((colNum+1) == keyColum){
				keyColValue = tmpValue;
			}				
			lastRowNum = String.valueOf(rowNum);
			lastColNum = colNum;
		}
		// The list is stored after every cell, under "" until the key column is reached, so rows
		// with an empty key end up only under "" and are removed below; a later row with the same
		// key replaces an earlier one. E.g. keyColum 2 with cells A, x gives "x" → [A, x, ...].
		resultMap.put(keyColValue, list);	
	 }
	 resultMap.remove("");
	 return resultMap;
 }

 /**
  * 标准行数据记录有效列数（到每行最后一个非空单元格为止）,判断首码
  */
 
 public static Map<String,Integer> getRowAndColNum(Map<String,String> map) {
	 // Returns maxColNum, the widest row measured to its last non-empty cell (cells at columns 0
	 // and 4 give 5); startRowNum and endRowNum, the lowest and highest rows whose column 0 holds
	 // only digits (999999 and 0 when none does); and firstCodeRow, the row of the last 首码 cell
	 // met, or 0.
	 Map<String,Integer> tmp = new HashMap<String ,Integer>();
	 int maxColNum = 0;
	 int startRowNum = 999999;
	 int endRowNum = 0;
	 int isNotNullLen = 0;
	 int firstCodeRow = 0;	 
	 String lastRowNum ="";
	 for (Map.Entry<String, String> entry : map.entrySet()) {	            
	   int rowNum = Integer.parseInt(entry.getKey().split("@@")[0]);
	   int colNum = Integer.parseInt(entry.getKey().split("@@")[1]);
	   if("".equals(lastRowNum)||!String.valueOf(rowNum).equals(lastRowNum)){
		   isNotNullLen = 0;
	   }
	   JSONObject lastJsonObject = JSON.parseObject(entry.getValue());		
		
		if(lastJsonObject.get("value") == null||"".equals(lastJsonObject.get("value").toString())){
			// 空值单元格不统计
		}else {
			if("首码".equals(lastJsonObject.get("value").toString())){ //判断首码所在行数
				firstCodeRow = rowNum;
			}
			isNotNullLen = Math.max(isNotNullLen, colNum + 1);	// 中间的空单元格也占列
			if(colNum == 0&& isNumeric(lastJsonObject.get("value").toString())){ //标准sheet，取第1列起始和结束序号索引
				startRowNum = startRowNum<rowNum?startRowNum:rowNum;
				endRowNum = endRowNum>rowNum?endRowNum:rowNum;
			}
		}    
		maxColNum = maxColNum> isNotNullLen?maxColNum:isNotNullLen;	
		lastRowNum = String.valueOf(rowNum);
	 }
	 tmp.put("maxColNum", maxColNum);
	 tmp.put("startRowNum", startRowNum);	 
	 tmp.put("endRowNum", endRowNum);
	 tmp.put("firstCodeRow", firstCodeRow);
	 return tmp;
 }
 
 // 判断是否是数字判断
 public static boolean isNumeric(String str){
  // True when every character is a Unicode digit, so signs and decimal points fail; an empty
  // string returns true, but the caller here skips empty values first.
  for (int i = 0; i < str.length(); i++){
	   if (!Character.isDigit(str.charAt(i))){
	    return false;
	    }
   }
  return true;
}
 /**
  * 首码页面数据转换成集合格式: {"FirstCode":["", "", "", "", "十", "四","三","二","一"], "PseudoCode":["", "16580", "#OPNB2@OPNB3@OPNB4@OPNB5@OPNA2@OPNA3@OPNA4@OPNA5@OPNC2@OPNC3@OPNC4@OPNC5@OPND2@OPND3@OPND4@OPND5@", "", "0", "1","2","3","4"]}
 */ 
 
 public static Map geFirstAndPsCodeJsonStr(Map<String,String> map) {
	 Map<String,ArrayList<?>> resultMap = new TreeMap<String,ArrayList<?>>();
	 
	 // Must come before getPsCodeList: getFirstCodeList fills firstCodeColStr, which that method
	 // reads.
	 resultMap.put("FirstCode", getFirstCodeList(map));
	 resultMap.put("PseudoCode", getPsCodeList(map));	 
	 return resultMap;
 }
 
 /**
  * Keeps the first-code row's non-empty cells whose character count equals their byte count in the
  * platform default charset, orders them by column number via a TreeMap, and appends each kept
  * column to firstCodeColStr.
  */
 public static ArrayList getFirstCodeList(Map<String,String> map){
	 int firstCodeRow  = getRowAndColNum(map).get("firstCodeRow"); //首码所在行，key:firstCodeRow
	 
	 ArrayList<String> firstCodeList = new ArrayList<String>();
	 Map<Integer,String> firstCodeMap = new TreeMap<Integer,String>();	 
	 
	 for (Map.Entry<String, String> entry : map.entrySet()) {	            
		   int rowNum = Integer.parseInt(entry.getKey().split("@@")[0]);
		   int colNum = Integer.parseInt(entry.getKey().split("@@")[1]);
		   if(rowNum == firstCodeRow){
			   JSONObject lastJsonObject = JSON.parseObject(entry.getValue());		
				String  tmpValue = (lastJsonObject.get("value") == null?"":(lastJsonObject.get("value").toString()));			
				if(!"".equals(tmpValue) && tmpValue.length() ==tmpValue.getBytes().length){   //首码为空值或含非单字节字符不入选 
					
					firstCodeColStr+=(String.valueOf(colNum)+"#"); //记录首码列名，为了与伪码关联
					firstCodeMap.put(colNum, tmpValue);	
				} 		  		   
		   }
		   
	  }
	 
	 int seq = 0;
	 for (Map.Entry<Integer, String> listEntry :firstCodeMap.entrySet()){
		 firstCodeList.add(seq, listEntry.getValue());
		 seq ++;
	 }
	 return firstCodeList;	 
	 
 }
 
 /**
  * Builds one list per row from startRowNum to endRowNum, holding for each first-code column that
  * row's formula text if set, else its value, or "". A row is written out when the next row
  * starts, and the last row after the loop.
  */
 public static ArrayList getPsCodeList(Map<String,String> map){	 
	 String lastRowNum ="";
	 Map tmpMap = getRowAndColNum(map);	 
	 int startRowNum  = Integer.parseInt(String.valueOf(tmpMap.get("startRowNum") )); //起始行	 
	 int endRowNum  = Integer.parseInt(String.valueOf(tmpMap.get("endRowNum") )); //结束行
	 int maxColNum  = Integer.parseInt(String.valueOf(tmpMap.get("maxColNum") ));
	 ArrayList<String> psCodeList = new ArrayList<String>();		//存放行信息
	 ArrayList<ArrayList<String>> allPsCodeList = new ArrayList<ArrayList<String>>(); //存放行信息数组
	 
	 // Every slot starts as the same empty list object, so a row in range with no cells stays
	 // empty; with no numbered rows the count is negative and the result is empty.
	 for(int m=0; m<(endRowNum - startRowNum+1);m++){
		 allPsCodeList.add(m, psCodeList);
	 }	 
	 
	 Map<Integer,String> psCodeMap = new TreeMap<Integer,String>();	//为了排序 	 
	 int seq = 0;
	 for (Map.Entry<String, String> entry : map.entrySet()) {	            
		   int rowNum = Integer.parseInt(entry.getKey().split("@@")[0]);
		   int colNum = Integer.parseInt(entry.getKey().split("@@")[1]);		   
		   if(rowNum >= startRowNum) {
			//如果在伪码序列内，则继续处理,根据有效列数创建sheet行数据存储集合
			if(rowNum <= endRowNum) {			  
				   if("".equals(lastRowNum)||!String.valueOf(rowNum).equals(lastRowNum)){ //判断是否新的一行，开始
					   if(!"".equals(lastRowNum)){ //不是第一行数据，新的一行时处理当前伪码行序列
						   // E.g. "4#2#" splits to [4, 2] and sorts to [2, 4], matching the column
						   // order of the FirstCode list.
						   String[] str = getArraySort(firstCodeColStr.split("#"));
						   for(int n=0;n<str.length;n++ ){
							   String psStr = (psCodeMap.get(Integer.parseInt(str[n])) == null?"":psCodeMap.get(Integer.parseInt(str[n])).toString());
							   psCodeList.add(n,psStr);
							   }	
						   // Placed by offset, e.g. row 7 with start 5 goes to index 2, so the
						   // string order of map keys does not affect result order.
						   allPsCodeList.set(Integer.parseInt(lastRowNum) - startRowNum,psCodeList);
					   }
					   psCodeMap = new TreeMap<Integer,String>();
					   psCodeList = new ArrayList<String>();
				   }   //判断是否新的一行，结束
					JSONObject lastJsonObject = JSON.parseObject(entry.getValue());		
					String tmpValue = ""; //公式为空则取值，否则取公式
					if(lastJsonObject.get("formula") == null||"".equals(lastJsonObject.get("formula").toString())){
						tmpValue = (lastJsonObject.get("value") == null?"":(lastJsonObject.get("value").toString()));
					}else {
						tmpValue = lastJsonObject.get("formula").toString();
					}
					if(!"".equals(tmpValue)){
						psCodeMap.put(colNum, tmpValue);	// 下列号内容
					}					
					lastRowNum = String.valueOf(rowNum);		
			 }
		   } 
	  }
	if(!"".equals(lastRowNum)){ //序列中的最后一行处理 
		String[] str = getArraySort(firstCodeColStr.split("#"));
		   for(int n=0;n<str.length;n++ ){
			   String psStr = (psCodeMap.get(Integer.parseInt(str[n])) == null?"":psCodeMap.get(Integer.parseInt(str[n])).toString());
			   psCodeList.add(n,psStr);
			   }		
		allPsCodeList.set(Integer.parseInt(lastRowNum) - startRowNum,psCodeList);	   
	 return allPsCodeList;	 
	}
	 return allPsCodeList;	   
 }
 // 列号排序
 public static String[] getArraySort(String[] str)    
 {    
        
     // Bubble sort in place by integer value, e.g. ["10","2"] becomes ["2","10"]; the same array
     // is returned, and a non-integer element throws NumberFormatException.
     String temp = "";    
     
     for(int i=0;i<str.length-1;i++)    
     {    
         for(int j=0;j<str.length-1-i;j++)    
         {    
             	if(Integer.parseInt(str[j])>Integer.parseInt(str[j+1]))    
             	{    
             		temp = str[j];    
             		str[j] = str[j+1];    
             		str[j+1] = temp;    
             	}    
       	 	}    
  	}  	    
 	return str;
 }
 public static Map<String,String> getEveryLevelValue(String value,Map<String,String> tempMap,String key){	 
	 JSONObject jsonObject = JSON.parseObject(value); 
	 String  tempK = "";
		 for (Object tempArray: jsonObject.entrySet()){
			 int tempLength = tempArray.toString().indexOf("=");
			 String tempKey = tempArray.toString().substring(0,tempLength);
			 String tempValue = tempArray.toString().substring(tempLength+1);
			if(!"".equals(key)){
				tempK = key+"@@"+ tempKey;
			}else {
				tempK = tempKey;
			}
			tempMap.put(tempK, tempValue);
		 }
	 return tempMap;
 }
 
	/**
	 * Reads as UTF-8 and returns the text from the first '{' of the last line, since each line
	 * overwrites str. A missing file makes the FileInputStream constructor throw, so the catch
	 * message prints instead of the not-found one; a line without '{' makes substring throw and
	 * the text kept so far is returned.
	 */
	public static String readTxtFile(String filePath){
		String lineTxt = "";
		String str = "";
        String encoding="UTF-8";
        File file=new File(filePath);
        InputStreamReader read = null;   
        try {
                read = new InputStreamReader(
                new FileInputStream(file),encoding);//考虑到编码格式
                if(file.isFile() && file.exists()){ //判断文件是否存在
                    
                    BufferedReader bufferedReader = new BufferedReader(read);
                    
                    while((lineTxt = bufferedReader.readLine()) != null){
                    	if(!lineTxt.startsWith("{")){                			
                			str=lineTxt.substring(lineTxt.indexOf("{"));                			
                		}else {
                			str=lineTxt;
                		}
                        
                    }
                    read.close();
                                
                }else{
                    System.out.println("找不到指定的文件");
                }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
        return str;
	}

}
