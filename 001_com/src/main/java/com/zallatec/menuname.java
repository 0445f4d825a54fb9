/*
 * Runs menu-permission and article queries against the menuuser, menuinfo and menuname tables.
 * Each method builds its SQL text by concatenation, opens its own DBConnection, runs one statement
 * and closes the connection both at the end of the try and in finally. Numeric inputs pass through
 * toNumber, which throws SQLException unless the text is an optional minus followed by digits, and
 * text inputs pass through escapeSql before being placed inside single quotes. Most methods catch
 * some failures, print a short message and return a default: -1, an empty Vector, a count of 0 or
 * an empty Hashtable.
 */
package com.zallatec;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The class has no fields, so calls share no state and each public method stands alone.
 */
public class menuname
{
  
  /**
   * 删除
   * @param menuid
   * @param type
   * @return
   * @throws Exception
   */
 public int del(String menuid,String type)throws Exception
    {
      DBConnection conn = new DBConnection();
      String sqlcode = "";
      int    returnValue = -1;
     
      try{
          // A non-numeric menuid or type makes toNumber throw SQLException before any delete runs,
          // so the catch below returns -1; for example, menuid " 12 " becomes 12, while "1 or 1=1"
          // is rejected.
          sqlcode = new StringBuffer("delete from menuuser where menuid=").append(toNumber(menuid)).append(" and type=").append(toNumber(type)).toString();
          System.out.println(sqlcode);
          returnValue = conn.executeUpdate( sqlcode );
          // close runs here on success and again in finally on every path, including the early
          // returns from the catches.
          conn.close();
      }
      catch(NullPointerException e  ){
          System.out.println("NullPointerException ");
          return returnValue;
      }
      catch( ClassCastException e ){
          System.out.println("ClassCastException");
          return returnValue;
      }
      catch( SQLException e ){
        System.out.println("SQLException");
        return returnValue;
      }finally { 
          // 释放 connection
           conn.close(); 
      }
     
      return returnValue;
    }
 
 /**
  * 添加管理员
  * @param menuid
  * @param loginname
  * @param type
  * @return
  * @throws Exception
  */
public int insertone(String menuid,String loginname,String type)throws Exception
   {
     DBConnection conn = new DBConnection();
     String sqlcode = "";
     int    returnValue = -1;

     try{
         // loginname is the only quoted value: "O'Brien" is written as 'O''Brien'. A null
         // loginname comes back null from escapeSql, and StringBuffer.append writes it as the text
         // null, so the row gets the login name 'null'.
         sqlcode = new StringBuffer("insert into menuuser(menuid,loginname,type) values(").append(toNumber(menuid)).append(",").append("'").append(escapeSql(loginname)).append("'").append(",").append(toNumber(type)).append(")").toString();
         System.out.println(sqlcode);
         returnValue = conn.executeUpdate( sqlcode );
         conn.close();
     }
     catch(NullPointerException e  ){
         System.out.println("NullPointerException ");
         return returnValue;
     }
     catch( ClassCastException e ){
         System.out.println("ClassCastException");
         return returnValue;
     }
     catch( SQLException e ){
       System.out.println("SQLException");
       return returnValue;
     }finally {
         // 释放 connection
          conn.close();
     }

     return returnValue;
   }

	/**
	 * 管理员显示
	 * @param menuid
	 * @param type
	 * @return
	 * @throws Exception
	 */	 
 public Vector searchall(String menuid,String type)throws Exception
 {
 	DBConnection conn = new DBConnection();
	Vector     returnValue = new Vector();
   
	Hashtable  hashtab = new Hashtable();

	String     sqlcode = "";
    try{
    	// If building or running the query fails before executeSearch returns, the catch returns
    	// the empty Vector created above, so callers get no rows rather than an exception.
    	sqlcode = new StringBuffer("select LOGINNAME from menuuser where MENUID=").append(toNumber(menuid)).append(" and type=").append(toNumber(type)).toString();
    	System.out.println(sqlcode);
    
    	returnValue = conn.executeSearch(sqlcode);
        conn.close();
    }
    catch(Exception e)
    {
    	e.printStackTrace();
    	return returnValue;
    }
    finally
       {
	    	if (conn != null) 
	        {
	    		conn.close();
	        }
       }
	 	
	 return returnValue;
 }
/**
 * 查询是否存在
 * @param menuid
 * @param loginname
 * @param type
 * @return
 * @throws Exception
 */

public int search(String menuid,String loginname,String type) throws Exception {
		DBConnection conn = new DBConnection();
		Vector returnValue = new Vector();
		Hashtable hashtab = new Hashtable();
		String sqlcode = "";
		try {
		// Matches one menu, one type and one login name, so the result tells whether that
		// assignment exists.
		sqlcode = new StringBuffer("select * from menuuser where MENUID=").append(toNumber(menuid)).append(" and type=").append(toNumber(type)).append("  and loginname=").append("'").append(escapeSql(loginname)).append("'").toString();
        System.out.println(sqlcode);
		returnValue = conn.executeSearch(sqlcode);
		conn.close();
		} catch (Exception e) {
		e.printStackTrace();
		} 
		  finally {
		if (conn != null) {
		conn.close();
		}
		}
		// The count is 0 both when no row matches and when the query could not be built or run,
		// because the catch only prints the stack trace and falls through to this line.
		return returnValue.size();
		}

/**
* 查询用户在某类型下对应的栏目数
* @param loginname
* @param type
 * @return
* @throws Exception
*/
public int searchsehe(String loginname,String type) throws Exception {
     DBConnection conn = new DBConnection();
     Vector returnValue = new Vector();
     Hashtable hashtab = new Hashtable();
     String sqlcode = "";
     try {
     // Unlike search, no menu is given, so this counts every menuuser row the login name has under
     // the type, across all menus.
     sqlcode = new StringBuffer("select * from menuuser where type=").append(toNumber(type)).append("  and loginname=").append("'").append(escapeSql(loginname)).append("'").toString();
  System.out.println(sqlcode);
     returnValue = conn.executeSearch(sqlcode);
     conn.close();
     } catch (Exception e) {
     e.printStackTrace();
     }
     finally {
     if (conn != null) {
     conn.close();
     }
     }
    return returnValue.size();

  }
	/**
	 * 查询新闻
	 * @param show
	 * @return
	 * @throws Exception
	 */	 
 public Vector QueryMenuinfo(String show,String userid,String menuid,String keyword,String type)throws Exception
 {
   	Vector returnValue = new Vector();
   	DBConnection conn = new DBConnection();
   	String      sqlcode = "";
   	// All SQL building happens before the try, so a SQLException from toNumber or a
   	// NullPointerException from a null type leaves the method directly instead of reaching the
   	// catches below.
   	if(menuid!=null&&menuid.length()>0)
   	{
   		if(keyword!=null&&keyword.length()>0)
   		{
   			if(type.equalsIgnoreCase("1"))
   	   		{
   				// The subquery limits results to menus where userid has a menuuser row with type
   				// '1'. Here type picks the searched column: 1 searches title, 2 searches matter
   				// and 3 searches AUTHOR, each with the trimmed keyword wrapped in % for a contains
   				// match.
   				sqlcode = new StringBuffer("select * from menuinfo where MENUID in (select menuid from menuuser where type='1' and LOGINNAME=").append("'").append(escapeSql(userid)).append("'").append(" ) and show=").append("'").append(escapeSql(show)).append("'").append(" and menuid=").append(toNumber(menuid)).append("  and isdelete='0' and  title like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append("    order by SHOWDATE desc,id desc").toString();
   	   	   	}
   			else if(type.equalsIgnoreCase("2"))
   		   	{
   		   		sqlcode = new StringBuffer("select * from menuinfo where MENUID in (select menuid from menuuser where type='1' and LOGINNAME=").append("'").append(escapeSql(userid)).append("'").append(" ) and show=").append("'").append(escapeSql(show)).append("'").append(" and menuid=").append(toNumber(menuid)).append("  and isdelete='0' and  matter like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append("    order by SHOWDATE desc,id desc").toString();
   		   	}
   			else if(type.equalsIgnoreCase("3"))
	   		{
	   			sqlcode = new StringBuffer("select * from menuinfo where MENUID in (select menuid from menuuser where type='1' and LOGINNAME=").append("'").append(escapeSql(userid)).append("'").append(" ) and show=").append("'").append(escapeSql(show)).append("'").append(" and menuid=").append(toNumber(menuid)).append("  and isdelete='0' and  AUTHOR like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append("    order by SHOWDATE desc,id desc").toString();
	   	   	}
   		}
   		else
   		{
   	   		// With a menu but no keyword, every non-deleted article of that menu visible to the
   	   		// user is listed, newest SHOWDATE first and then highest id.
   	   		sqlcode = new StringBuffer("select * from menuinfo where MENUID in (select menuid from menuuser where type='1' and LOGINNAME=").append("'").append(escapeSql(userid)).append("'").append(" ) and show=").append("'").append(escapeSql(show)).append("'").append(" and menuid=").append(toNumber(menuid)).append("  and isdelete='0' order by SHOWDATE desc,id desc").toString();
   		}
   	}
   	else if(menuid==null||menuid.length()<=0)
   	{
   		if(keyword!=null&&keyword.length()>0)
   		{
   			// This title search is the default for a type other than 1, 2 or 3. Those three values
   			// overwrite it with a trimmed-keyword query on their own column, and without a menu
   			// there is no per-user menu restriction.
   			sqlcode = new StringBuffer("select * from menuinfo where show=").append("'").append(escapeSql(show)).append("'").append("  and isdelete='0' and  title like ").append("'%").append(escapeSql(keyword)).append("%'").append(" order by SHOWDATE desc,id desc").toString();
   			if(type.equalsIgnoreCase("1"))
   			{
   				sqlcode = new StringBuffer("select * from menuinfo where show=").append("'").append(escapeSql(show)).append("'").append("  and isdelete='0' and  title like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append(" order by SHOWDATE desc,id desc").toString();
   			}
   			else if(type.equalsIgnoreCase("2"))
   			{
   				sqlcode = new StringBuffer("select * from menuinfo where show=").append("'").append(escapeSql(show)).append("'").append("  and isdelete='0' and  matter like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append(" order by SHOWDATE desc,id desc").toString();
   			}
   			else if(type.equalsIgnoreCase("3"))
   			{
   				sqlcode = new StringBuffer("select * from menuinfo where show=").append("'").append(escapeSql(show)).append("'").append("  and isdelete='0' and  AUTHOR like ").append("'%").append(escapeSql(keyword.trim())).append("%'").append(" order by SHOWDATE desc,id desc").toString();
   			}
   		}
   		else
   		{
   			// With neither menu nor keyword, every non-deleted article with the given show value
   			// is returned in the same date and id order.
   			sqlcode = new StringBuffer("select * from menuinfo where show=").append("'").append(escapeSql(show)).append("'").append("  and isdelete='0' order by SHOWDATE desc,id desc").toString();
   		}
   	}	
   	System.out.println(sqlcode);    	
    try{
    	
    	returnValue = conn.executeSearch(sqlcode);
        conn.close();
    }
    catch( ClassCastException e ){
        System.out.println("ClassCastException");
        return returnValue;
    }
    catch( SQLException e ){
      System.out.println("SQLException");
      return returnValue;
    }finally { 

        // 释放 connection
         conn.close(); 
    }
	 	
	 return returnValue;
 }
 
 /**
  * 判断是否是管理员
  * @param menuid
  * @return
  * @throws Exception
  */
 public int  QueryAdmin(String menuid)throws Exception
 {
 	Vector returnValue = new Vector();
 	DBConnection conn = new DBConnection();
  
   	String sqlcode = ""; 	
    try{
    	// Counts the menu's type '0' rows; a positive result marks the menu as having such a row.
    	// Because toNumber runs inside the try, an invalid menuid is caught and gives 0.
    	sqlcode = "select * from menuuser where type='0' and  MENUID=".concat(toNumber(menuid));
    
    	returnValue = conn.executeSearch(sqlcode);
        conn.close();
    }
    catch( ClassCastException e ){
        System.out.println("ClassCastException");
    }
    catch( SQLException e ){
      System.out.println("SQLException");
    }finally { 
        // 释放 connection
         conn.close(); 
    }
	 	
	 return returnValue.size();
 }
 
//统计子栏目数
public int QueryMenu(String id)throws Exception
{
	Vector returnValue = new Vector();
	int returncount=0;
	DBConnection conn = new DBConnection();
	String sqlcode = ""; 
	   try{
	    	// Counts menuname rows whose PARENTID is the given id, so 0 means either no child
	    	// menus or an invalid id.
	    	sqlcode = "select * from menuname where PARENTID=".concat(toNumber(id));
   
	    	returnValue = conn.executeSearch(sqlcode);
	    	returncount = returnValue.size();
	        conn.close();
	    }
	    catch( ClassCastException e ){
	        System.out.println("ClassCastException");
	    }
	    catch( SQLException e ){
	      System.out.println("SQLException");
	    }finally { 
	        // 释放 connection
	         conn.close(); 
	    }
	 	
		return returncount;
	}


/**
 * Returns the menuname row with the given id as a Hashtable, or an empty Hashtable if the id is
 * invalid or the row is not a Hashtable.
 */
public Hashtable getmenuname(String id)throws Exception
{
	Vector returnValue = new Vector();
	int returncount=0;
	Hashtable ht=new Hashtable();
	DBConnection conn = new DBConnection();
	String sqlcode = ""; 
	   try{
	    	sqlcode = "select * from menuname where id=".concat(toNumber(id));
   
	    	returnValue = conn.executeSearch(sqlcode);
	    	// Only the first row is kept. When no row matches, elementAt(0) throws
	    	// ArrayIndexOutOfBoundsException, which neither catch handles, so it reaches the
	    	// caller.
	    	ht = (Hashtable)returnValue.elementAt(0);
	    	conn.close();
	    }
	    catch( ClassCastException e ){
	        System.out.println("ClassCastException");
	    }
	    catch( SQLException e ){
	      System.out.println("SQLException");
	    }finally { 
	        // 释放 connection
	         conn.close(); 
	    }
	 	
		return ht;
	}

// 转义 SQL 字符串字面量中的单引号
private static String escapeSql(String value)
{
	if (value == null)
	{
		return null;
	}
	// Doubling each single quote keeps the value inside its quoted literal: it's becomes it''s.
	// Null is passed through unchanged.
	return value.replace("'", "''");
}

// 校验并返回 SQL 数值字面量
private static String toNumber(String value) throws SQLException
{
	if (value != null)
	{
		String v = value.trim();
		// Surrounding spaces are trimmed first, so " 42 " gives "42" and "-7" is kept. "3.5",
		// "+1", an empty string or null are rejected with a message that includes the raw input,
		// and the check places no limit on the number of digits.
		if (v.matches("-?\\d+"))
		{
			return v;
		}
	}
	throw new SQLException("invalid numeric value: " + value);
}
}
