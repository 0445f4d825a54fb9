/*
 * Reads and writes dealer rows in the dhc_dealer table and looks up single names from dhc_dealer
 * and dhc_project, each method opening its own DBConnection and closing it before returning.
 * Inserts and updates build their SQL text and a positional parameter Vector in the same pass, so
 * placeholder order and parameter order always match. Every method prints and swallows
 * ClassCastException and SQLException (the write methods also NullPointerException) and then
 * returns its starting value; any other exception propagates to the caller. No state is shared
 * between calls.
 */
package com.fenrivan.pdm;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class dealer
{
    /**
     * Expects the lower-case key "type" and the upper-case key "NAME" in oht; the type is always
     * bound as the first parameter, so a missing "type" is bound as a null value rather than
     * dropping the filter.
     */
    public Vector queryAll(Hashtable oht) throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      
      String name=(String)oht.get("NAME");
      String sqlcode="";
      Vector params=new Vector();
      params.addElement(oht.get("type"));
      
      // An absent or empty NAME selects every dealer of the type; otherwise NAME must match
      // exactly, bound as the second parameter.
      if(name==null||name.length()==0){
      	
      		            sqlcode="select * from dhc_dealer where type=?  order by DEALERID";
      
      }else{
      
      	 sqlcode="select * from dhc_dealer where type=? and NAME=?  order by DEALERID";
      	 params.addElement(name);
      }
            
      // If the search throws, returnValue keeps the empty Vector created above, so callers get an
      // empty result instead of an error for the caught exception types.
      try{      
           returnValue=conn.executeSearch(sqlcode, params.toArray());
      	   conn.close();
                                      }
      catch(ClassCastException ee){
      System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");
      }   
			finally{ 
			// Runs on both the success and the error paths, so close is called a second time after
			// a successful search.
			conn.close();
   		}     
		return returnValue;  	
    
    }

     /**
      * Looks up a dealer by DEALERID and returns the result Vector, which is empty if a caught
      * exception occurs.
      */
     public Vector queryone(String code) throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      
      String sqlcode="";
            sqlcode="select * from dhc_dealer where DEALERID=?";  	 
      try{      
           returnValue=conn.executeSearch(sqlcode, code);
      	   conn.close();
                                      }
      catch(ClassCastException ee){
      System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");
      }   
			finally{ 
				conn.close();
   		}     
		return returnValue;  	
    
    }
    
	/**
	 * Returns the count from executeUpdate, or -1 when one of the three caught exceptions occurs.
	 */
	public int delete(String code) throws Exception{
		DBConnection conn = new DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		
		sqlcode ="delete from dhc_dealer where DEALERID= ?";		
		try{
		returnValue = conn.executeUpdate(sqlcode, code);
		conn.close();
		}
		catch(NullPointerException e){
		System.out.println("NullPointerException ");
		}
		catch(ClassCastException ee){
		System.out.println( "ClassCastException");
		}
		catch(SQLException se){
		System.out.println(  "SQLException");
		}
		finally{ 
			conn.close();
		}
		return returnValue;
	}
    
	/**
	 * Returns -24 for a null table without running any SQL, -1 when a caught exception occurs,
	 * otherwise the executeUpdate result.
	 */
	public int insert(Hashtable ht) throws Exception{
		DBConnection conn = new DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		int lErrNum = 0;
		if (ht == null){
			lErrNum = -24;
			return lErrNum;
		}
		Vector params = new Vector();
		// insertString fills params as it builds the statement, so params must start empty here.
		sqlcode =insertString(ht, params);
		try{
			returnValue =conn.executeUpdate(sqlcode, params.toArray());
			conn.close();
		} catch(NullPointerException e){
			System.out.println("NullPointerException ");
		} catch(ClassCastException ee){
			System.out.println( "ClassCastException");
		}catch(SQLException se){
			System.out.println(  "SQLException");
		}finally{ 
			conn.close();
		}
		return returnValue;
	}
    
    
    /**
     * Appends one value slot per column in the fixed column order, a "?" with its parameter when
     * the key is present and an empty literal otherwise; for a table holding only TYPE and NAME
     * the values become "?,?" followed by eight "'' ," slots, and params holds [TYPE, NAME].
     */
    private String insertString(Hashtable ht, Vector params)
    {
  	String AddString = "";
  	
  	if (ht.get("TYPE") != null) {
  	    
  		AddString = AddString + "?,";
  		params.addElement(ht.get("TYPE"));
  	}
  	else
  	AddString = AddString + "'' ,";


  	if (ht.get("NAME") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("NAME"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("LINKMAN") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("LINKMAN"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("LINKPHONE") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("LINKPHONE"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("MAIJORMAN") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("MAIJORMAN"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSLX") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("GSLX"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSDD") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("GSDD"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSGM") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("GSGM"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("BEIZHU") != null) {
  		AddString = AddString + "?,";
  		params.addElement(ht.get("BEIZHU"));
  	}
  	else
  	AddString = AddString + "'' ,";
  	// The date is sent as text and converted by TO_DATE, so its time part must use hyphens between
  	// hour, minute and second to match the format mask.
  	if (ht.get("CREATEDATE") != null) {
  	  		AddString = AddString + "TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),";
  	  		params.addElement(ht.get("CREATEDATE").toString());
  	}
  	else
  	AddString = AddString + "'' ,";

  	// drop the trailing comma after the last value
  	if(AddString.endsWith(",")){
  	// Every branch above ends in a comma, so this strip always happens and removes only the last
  	// one.
  	AddString = AddString.substring(0, AddString.length()-1);
  	}
  	
  	
  	// DEALERID is taken from the DEALERID sequence, so any DEALERID in ht is ignored; the ten
  	// listed columns must stay in the same order as the ten checks above.
  	AddString = "INSERT iNTO dhc_dealer(DEALERID,TYPE,NAME,LINKMAN,LINKPHONE,MAIJORMAN,GSLX,GSDD,GSGM,BEIZHU,CREATEDATE)  VALUES(DEALERID.nextval,"+AddString+")";
  	return AddString;
    }
       /**
        * Prints the generated UPDATE text, then returns the executeUpdate result, or -1 when a
        * caught exception occurs.
        */
       public int modify(Hashtable ht) throws Exception{
  		
  		DBConnection conn = new DBConnection();
  		String sqlcode = "";
  		int returnValue1 = 0;
  		int returnValue = -1;
  		
  		Vector params = new Vector();
  		sqlcode = ModifyString(ht, params);
  		System.out.println(sqlcode);
  		try{
  			returnValue = conn.executeUpdate(sqlcode, params.toArray());
  			conn.close();
  		}
  		catch(NullPointerException e){	
  			System.out.println("NullPointerException ");
  		}
  		catch(ClassCastException ee){
  			System.out.println( "ClassCastException");
  		}
  		catch(SQLException se){
  			System.out.println(  "SQLException");
  		}
  		finally{ 
  		conn.close();
  		} 
  		return returnValue;
          }

    /**
     * Only keys present in ht become SET assignments, and TYPE is never updated; for NAME and
     * BEIZHU the result is "UPDATE  dhc_dealer  SET NAME = ? ,BEIZHU = ? WHERE DEALERID = ?" with
     * params [NAME, BEIZHU, DEALERID].
     */
    private String ModifyString(Hashtable ht, Vector params)
    {
  	String ModifyString = "";

  	if (ht.get("NAME") != null) {
  		ModifyString = ModifyString + "NAME = ? ,";
  		params.addElement(ht.get("NAME"));
  	}
  	if (ht.get("LINKMAN") != null) {
  		ModifyString = ModifyString + "LINKMAN = ? ,";
  		params.addElement(ht.get("LINKMAN"));
  	}
  	if (ht.get("LINKPHONE") != null) {
  		ModifyString = ModifyString + "LINKPHONE = ? ,";
  		params.addElement(ht.get("LINKPHONE"));
  	}
  	if (ht.get("MAIJORMAN") != null) {
  		ModifyString = ModifyString + "MAIJORMAN = ? ,";
  		params.addElement(ht.get("MAIJORMAN"));
  	}
  	if (ht.get("GSLX") != null) {
  		ModifyString = ModifyString + "GSLX = ? ,";
  		params.addElement(ht.get("GSLX"));
  	}
  	if (ht.get("GSDD") != null) {
  		ModifyString = ModifyString + "GSDD = ? ,";
  		params.addElement(ht.get("GSDD"));
  	}
  	if (ht.get("GSGM") != null) {
  		ModifyString = ModifyString + "GSGM = ? ,";
  		params.addElement(ht.get("GSGM"));
  	}
  	if (ht.get("BEIZHU") != null) {
  		ModifyString = ModifyString + "BEIZHU = ? ,";
  		params.addElement(ht.get("BEIZHU"));
  	}
  	if (ht.get("CREATEDATE") != null) {
  		ModifyString = ModifyString + "CREATEDATE = TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ) ,";
  		params.addElement(ht.get("CREATEDATE").toString()); }
  	// drop the trailing " ," after the last assignment
  	if(ModifyString.endsWith(",")){
  	// Each assignment ends in " ,", so cutting two characters removes both the space and the
  	// comma.
  	ModifyString = ModifyString.substring(0, ModifyString.length()-2);
  	}
  	
    ModifyString = ModifyString + " WHERE " + "DEALERID" + " = ?";
    // The DEALERID parameter is added last because the WHERE placeholder comes after all SET
    // placeholders.
    params.addElement(String.valueOf(ht.get("DEALERID")));
  	ModifyString = "UPDATE  dhc_dealer  SET "+ModifyString;
  	return ModifyString; 
    }
    /**
     * Returns DEALERID and NAME for every dealer with no filter and no ordering.
     */
    public Vector multiselect() throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      String sqlcode="";
      sqlcode="select DEALERID,NAME from dhc_dealer";  	 
      try{      
           returnValue=conn.executeSearch(sqlcode);
      	   conn.close();
      	}
      catch(ClassCastException ee){
      	System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");}   
      finally{ 
		conn.close();
       }     
      return returnValue;  	
  }
  
  /**
   * Lists every dealer's TYPE, DEALERID and NAME, grouped by type and then ordered by id within
   * each type.
   */
  public Vector query() throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
     
      String sqlcode="";
      sqlcode="select TYPE,DEALERID,NAME  from dhc_dealer order by type,dealerid";  	 
      try{      
           returnValue=conn.executeSearch(sqlcode);
      	   conn.close();
                                      }
      catch(ClassCastException ee){
      System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");
      }   
			finally{ 
				conn.close();
   		}     
		return returnValue;  	
    
    }
    /**
     * Returns the NAME of the dealer with this id, or "" when a caught exception occurs.
     */
    public String queryParntername(String id) throws Exception{
      Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      String name=""; 
      DBConnection conn=new DBConnection();
     
      String sqlcode="";
      sqlcode="select NAME  from dhc_dealer where dealerid=?";  	 
      try{      
           returnValue=conn.executeSearch(sqlcode, id);
           // The row is read through the lower-case key "name"; an empty result makes elementAt(0)
           // throw ArrayIndexOutOfBoundsException, which is not caught here and reaches the
           // caller.
           oht=(Hashtable)returnValue.elementAt(0);
           
           name=oht.get("name").toString();
      	   conn.close();
                                      }
      catch(ClassCastException ee){
      System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");
      }   
			finally{ 
				conn.close();
   		}     
		return name;  	
    
    }
    /**
     * Same pattern as queryParntername but reads PROJECT_NAME from dhc_project by PID, using the
     * lower-case key "project_name"; an empty result throws from elementAt(0) to the caller.
     */
    public String queryProjectname(String id) throws Exception{
       Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      String name=""; 
      DBConnection conn=new DBConnection();
     
      String sqlcode="";
      sqlcode="select  PROJECT_NAME  from dhc_project where PID=?";  	 
      try{      
           returnValue=conn.executeSearch(sqlcode, id);
           oht=(Hashtable)returnValue.elementAt(0);
           
          name=oht.get("project_name").toString();
      	   conn.close();
                                      }
      catch(ClassCastException ee){
      System.out.println( "ClassCastException");
      }
      catch(SQLException se){
      System.out.println(  "SQLException");
      }   
			finally{ 
				conn.close();
   		}     
		return name;  	
    
    
    
    }
    
}
