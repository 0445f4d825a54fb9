/*
 * Stores, reads, changes and deletes upload records in the dhc_uploadfile table by building SQL
 * text and passing it to DBConnection. Each public database method builds its statement, either
 * inline or through a private builder method, opens a new DBConnection, runs executeUpdate or
 * executeSearch, and closes the connection, so no state is kept between calls. Text values pass
 * through escapeQuotes or quoteValue so they stay inside single-quoted SQL literals.
 * getVirtualName works apart from the database and derives a timestamp-based file name that keeps
 * the real file's extension.
 */
package com.fenrivan.pdm;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class doc
{

	/**
	 * 插入一条文件上传记录
	 * @param values：上传的文件相关信息的Hashtable
	 * @return int 返回值
	 */
	public int addDocument(Hashtable values)
	{
		// -1 is returned when executeUpdate throws SQLException, because the catch only prints the
		// message; otherwise the result is whatever executeUpdate returns.
		int result=-1;
		String sql=addDocumentString(values);
		DBConnection conn=null;
		try
		{
			conn=new DBConnection();
			result=conn.executeUpdate(sql);
		}
		catch(SQLException ex)
		{
			System.out.println("Error in documentMgr.java:addDocument():"+ex.getMessage());
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch(SQLException ex)
			{
				System.out.println(ex.getMessage());
			}
		}
		return result;
	}

	/**
	 * 将字符串中的单引号转义，用于拼入SQL字符串常量
	 * @param value：原始字符串
	 * @return String：转义后的字符串
	 */
	private String escapeQuotes(String value)
	{
		// Doubling every single quote keeps the whole value inside one SQL literal, so O'Hara
		// becomes O''Hara.
		return value.replace("'", "''");
	}

	/**
	 * 将值转换为SQL字符串常量，空值转换为NULL
	 * @param value：原始值
	 * @return String：SQL常量
	 */
	private String quoteValue(Object value)
	{
		// null becomes the bare keyword NULL; any other object is turned into text with
		// String.valueOf, escaped and wrapped in quotes, so the number 5 becomes '5'.
		if(value==null)
		{
			return "NULL";
		}
		return "'"+escapeQuotes(String.valueOf(value))+"'";
	}

	/**
	 * 形成插入一条文件上传记录的动态SQL语句
	 * @param values：上传的文件相关信息的Hashtable
	 * @return String：动态SQL语句
	 */
	private String addDocumentString(Hashtable values)
	{
		// Values are appended in the order FACTNAME, UPLOADDATE, UPLOADMAN, VIRTUALNAME, WDLX,
		// each followed by a comma; a missing or empty value becomes the empty literal '' so its
		// position stays filled.
		StringBuffer buff=new StringBuffer();
		String sql="";
		String tmp="";
		tmp=(String)values.get("FACTNAME");//上传的实际名称
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("UPLOADDATE");//上传的日期
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			// The date is given as text to to_date with the YYYY-MM-DD mask, so it must be written
			// in that layout; an empty date is still written as ''.
			buff.append("to_date('").append(escapeQuotes(tmp)).append("','YYYY-MM-DD')").append(",");
		}
		tmp=(String)values.get("UPLOADMAN");//上传人
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("VIRTUALNAME");//上传的虚拟名称
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("WDLX");//文档类型
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		sql=buff.toString();
		// Drops the comma left after the last value, so the list can be spliced straight into the
		// VALUES clause.
		if(sql.endsWith(",")){
			sql=sql.substring(0,sql.length()-1);
		}
		
		// With a CID present, its quoted value is added last to match the trailing cid column;
		// without one, cid is listed second and filled from CONTRACTID.NEXTVAl minus one, so in
		// both forms the column list lines up with the values.
		String cid=(String)values.get("CID");  
		if((cid!=null)&&(cid.length()!=0))
		{
			
		   sql="insert into dhc_uploadfile(ID,FACTNAME,UPLOADDATE,UPLOADMAN,VIRTUALNAME,WDLX,cid) "+
		   "values ( UPLOADID.NEXTVAl ,"+sql+","+quoteValue(cid)+")";
		               
		}
		
		else{
		   sql="insert into dhc_uploadfile(ID,cid,FACTNAME,UPLOADDATE,UPLOADMAN,VIRTUALNAME,WDLX) "+
		   "values ( UPLOADID.NEXTVAl ,CONTRACTID.NEXTVAl -1,"+sql+")";		
		}
		return sql;
	}
	
      /**
       * 根据当前时间生成文件的虚拟名称，保留实际名称的扩展名
       * @param factname：文件的实际名称
       * @return String：虚拟名称
       */
      public String getVirtualName(String factname){
		  String virtualname = "";
		  // The fields are read from the current moment in the default time zone; MONTH counts
		  // from zero, which is why 1 is added.
		  Calendar cal = Calendar.getInstance();
		  cal.setTime(new Date());
		  String year = String.valueOf(cal.get(Calendar.YEAR));
		  String month = String.valueOf(cal.get(Calendar.MONTH)+1);
		  String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		  String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
		  String minute = String.valueOf(cal.get(Calendar.MINUTE));
		  String second = String.valueOf(cal.get(Calendar.SECOND));
		  String millis = String.valueOf(cal.get(Calendar.MILLISECOND));
		  
		  // Each two-digit field is padded to two digits and milliseconds to three, so 7 becomes
		  // 007 and 45 becomes 045; with a four-digit year the name starts with a fixed 17-digit
		  // stamp.
		  if(month.length()==1) month = "0"+month;
		  if(day.length()==1) day = "0"+day;
		  if(hour.length()==1) hour = "0"+hour;
		  if(minute.length()==1) minute = "0"+minute;
		  if(second.length()==1) second = "0"+second;
		  
		  if(millis.length()==1) millis = "00"+millis;
		  
		  if(millis.length()==2) millis = "0"+millis;
		  
		  // The extension is cut from the last dot, so archive.tar.gz keeps .gz and a name without
		  // a dot gets none; a null factname throws NullPointerException here.
		  int dotIndex = factname.lastIndexOf(".");
		  String suffixName = dotIndex>=0?factname.substring(dotIndex,factname.length()):"";
		  virtualname = year+month+day+hour+minute+second+millis+suffixName;
		  return virtualname;
	  }
/**
	  * Description :根据code号查询下载文件信息
	  * @param code：查询要查询的主字段键值
	  * @return Vector:Hashtable的数组
 */
	public Vector querydoc(String code)throws Exception
	{
		Vector returnValue=new Vector();
		// The connection is created before the try, so whatever its constructor throws goes to the
		// caller through the throws clause instead of being caught.
		DBConnection conn=new DBConnection();
		String sqlcode=
			"select * from dhc_uploadfile where CID="+quoteValue(code);
		
		try
		{
			// On ClassCastException or SQLException only a label is printed, and the empty Vector
			// created above is returned.
			returnValue=conn.executeSearch(sqlcode);
			conn.close();
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException");
		}
		catch(SQLException ex)
		{
			System.out.println("SQLException");
		}
		finally
		{
			conn.close();
		}
		return returnValue;
	}
/**
	  * Description :根据文档ID删除下载文件信息
	  * @param code：要删除的文档ID
	  * @return SQL语句执行返回值
 */
	public int deletedoc(String code)throws Exception
	{
		// 0 stays the result when a caught exception stops the delete; otherwise it is the count
		// from executeUpdate.
		int returnValue=0;
		DBConnection conn=new DBConnection();
		String sqlcode=
			"delete  from  dhc_uploadfile  where  ID="+quoteValue(code);
		
		try
		{
			returnValue=conn.executeUpdate(sqlcode);
			conn.close();
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException");
		}
		catch(SQLException ex)
		{
			System.out.println("SQLException");
		}
		finally
		{
			conn.close();
		}
		return returnValue;
	}
	
	/**
	 * 插入一条文件上传记录
	 * @param values：上传的文件相关信息的Hashtable
	 * @return int 返回值
	 */
	public int insertDocument(Hashtable values)
	{
		// Same flow as addDocument, but the statement comes from insertDocumentString; -1 means
		// executeUpdate threw SQLException.
		int result=-1;
		String sql=insertDocumentString(values);
		DBConnection conn=null;
		try
		{
			conn=new DBConnection();
			result=conn.executeUpdate(sql);
		}
		catch(SQLException ex)
		{
			System.out.println("Error in documentMgr.java:addDocument():"+ex.getMessage());
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch(SQLException ex)
			{
				System.out.println(ex.getMessage());
			}
		}
		return result;
	}
	/**
	 * 形成插入一条文件上传记录的动态SQL语句
	 * @param values：上传的文件相关信息的Hashtable
	 * @return String：动态SQL语句
	 */
	private String insertDocumentString(Hashtable values)
	{
		// Seven values in the order FACTNAME, UPLOADDATE, UPLOADMAN, VIRTUALNAME, WDLX, CID,
		// BEIZHU; unlike addDocumentString, a missing CID becomes '' and not a sequence value.
		StringBuffer buff=new StringBuffer();
		String sql="";
		String tmp="";
		tmp=(String)values.get("FACTNAME");//上传的实际名称
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("UPLOADDATE");//上传的日期
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("to_date('").append(escapeQuotes(tmp)).append("','YYYY-MM-DD')").append(",");
		}
		tmp=(String)values.get("UPLOADMAN");//上传人
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("VIRTUALNAME");//上传的虚拟名称
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("WDLX");//文档类型
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("CID");//CID
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		tmp=(String)values.get("BEIZHU");//上传的备注
		if((tmp==null)||(tmp.length()==0))
		{
			buff.append("'',");
		}
		else
		{
			buff.append("'").append(escapeQuotes(tmp)).append("'").append(",");
		}
		sql=buff.toString();
		if(sql.endsWith(",")){
			sql=sql.substring(0,sql.length()-1);
		}
		
		
			// Only ID comes from the UPLOADID sequence; the seven built values follow it in the
			// order of the column list.
			sql="insert into dhc_uploadfile(ID,FACTNAME,UPLOADDATE,UPLOADMAN,VIRTUALNAME,WDLX,CID,BEIZHU) "+
			"values ( UPLOADID.NEXTVAl ,"+sql+")";
		
		
		
		return sql;
	}
	
	/**
	 * 修改一条文件上传记录
	 * @param values：上传的文件相关信息的Hashtable
	 * @return int 返回值
	 */
	public int modifyDocument(Hashtable values)
	{
		// Runs the UPDATE built by modifyDocumentString; -1 means executeUpdate threw
		// SQLException.
		int result=-1;
		String sql=modifyDocumentString(values);
		DBConnection conn=null;
		try
		{
			conn=new DBConnection();
			result=conn.executeUpdate(sql);
		}
		catch(SQLException ex)
		{
			System.out.println("Error in documentMgr.java:addDocument():"+ex.getMessage());
		}
		finally
		{
			try
			{
				conn.close();
			}
			catch(SQLException ex)
			{
				System.out.println(ex.getMessage());
			}
		}
		return result;
	}
	/**
	 * 形成修改一条文件上传记录的动态SQL语句
	 * @param ht：上传的文件相关信息的Hashtable
	 * @return String：动态SQL语句
	 */
	private String modifyDocumentString(Hashtable ht) {
			String ModifyString = "";
			// Only keys with a non-null value are set, so absent fields keep their stored values;
			// UPLOADDATE and UPLOADMAN are never changed by this method.
			if (ht.get("FACTNAME") != null) {
				ModifyString = ModifyString + ("FACTNAME = '" + escapeQuotes(String.valueOf(ht.get("FACTNAME")))+"' ," );				
			}	
			if (ht.get("VIRTUALNAME") != null) { 			
				ModifyString = ModifyString + ("VIRTUALNAME = '" + escapeQuotes(String.valueOf(ht.get("VIRTUALNAME")))+"' ," ); 			
			}
			
			if (ht.get("CID") != null) { 			
				ModifyString = ModifyString + "CID = '" + escapeQuotes(String.valueOf(ht.get("CID")))+"' ,"; 			
			} 
			if (ht.get("WDLX") != null) { 			
				ModifyString = ModifyString + "WDLX = '" + escapeQuotes(String.valueOf(ht.get("WDLX")))+"' ,"; 			
			} 	
			if (ht.get("BEIZHU") != null) { 			
				ModifyString = ModifyString + "BEIZHU = '" + escapeQuotes(String.valueOf(ht.get("BEIZHU")))+"' ,"; 			
			} 			
			// Each fragment ends in a quote, a space and a comma, so cutting two characters
			// removes the space and comma: FACTNAME = 'x' , becomes FACTNAME = 'x'.
			if (ModifyString.endsWith(",")) {
				ModifyString = ModifyString.substring(0, ModifyString.length() - 2);
			} 
			// The row is chosen by the lowercase key id; if that key is absent, quoteValue gives
			// NULL, and in SQL ID = NULL matches no row.
			ModifyString = ModifyString + " WHERE ID  = " +quoteValue(ht.get("id"));	
			ModifyString="  UPDATE  dhc_uploadfile"+"  SET "+ModifyString;
			return ModifyString;
		 }
		 
	
	/**
	  * Description :根据ID查询一条下载文件信息
	  * @param id：文档ID
	  * @return Hashtable:文件信息
	  */
	public Hashtable queryone(String id)throws Exception
	{
		Vector returnValue=new Vector();
		Hashtable ht=new Hashtable();
		DBConnection conn=new DBConnection();
		String sqlcode=
			"select * from dhc_uploadfile where id="+quoteValue(id);
		
		try
		{
			returnValue=conn.executeSearch(sqlcode);
			// Only the first row is returned; an empty result makes elementAt(0) throw
			// ArrayIndexOutOfBoundsException, which neither catch covers, so it goes to the
			// caller.
			ht=(Hashtable)returnValue.elementAt(0);
			conn.close();
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException");
		}
		catch(SQLException ex)
		{
			System.out.println("SQLException");
		}
		finally
		{
			conn.close();
		}
		return ht;
	}
	
/**
 * 查询全部的文件信息,根据传入的Hashtable的值中的字段查询
 * @param ht:HashTable(CID,PID)
 * @throws Exception
 * @return Vector
 */
 	public Vector queryall(Hashtable ht)throws Exception
	{
		// The filter comes from queryString; caught failures leave the empty Vector as the result.
		Vector returnValue=new Vector();
		DBConnection conn=new DBConnection();
		String sqlcode=queryString(ht);
		
		
		try
		{
			returnValue=conn.executeSearch(sqlcode);
			conn.close();
		}
		catch(ClassCastException ex)
		{
			System.out.println("ClassCastException");
		}
		catch(SQLException ex)
		{
			System.out.println("SQLException");
		}
		finally
		{
			conn.close();
		}
		return returnValue;
	}
	
	/**
 * 查询全部的文件信息,根据传入的Hashtable的值中的字段动态生成SQL语句;
 * @param ht:HashTable(CID,PID)
 * @return String:动态SQL语句
 */
	
	private String queryString(Hashtable ht)
	{
	  // Each condition is added after WHERE and ends in AND; if none is added the text stays
	  // unchanged, and every row is selected.
	  String sqlcode="WHERE ";
	  String tmp=(String)ht.get("CID");
	  String type="";
		if((tmp!=null)&&(tmp.length()!=0))
		{
            // A CID value selects rows with that CID and WDLX '1'.
            type="1";
			sqlcode+="(CID='"+escapeQuotes(tmp)+"') AND (WDLX='"+type+"') AND ";			
		}
		tmp=(String)ht.get("PID");
		if((tmp!=null)&&(tmp.length()!=0))
		{
            // A PID value is matched against the same CID column but with WDLX '2'; when both keys
            // are given, both conditions are joined by AND.
            type="2";
			sqlcode+="(CID='"+escapeQuotes(tmp)+"') AND (WDLX='"+type+"') AND ";			
		}
		if(sqlcode.equals("WHERE "))
		{
			sqlcode="SELECT * FROM  dhc_uploadfile  order  by  CID  desc";
		}
		else
		{
			// Cutting four characters removes the last AND and its trailing space, so CID 7 gives
			// SELECT * FROM dhc_uploadfile WHERE (CID='7') AND (WDLX='1') order by CID desc.
			sqlcode=sqlcode.substring(0,sqlcode.length()-4);
			sqlcode="SELECT * FROM  dhc_uploadfile  "+sqlcode+" order by CID desc";
		}
		return sqlcode;
	}
}
