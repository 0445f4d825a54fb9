/*
 * Runs read-only lookups for code-table entries, contract payments and project progress, each
 * method opening its own DBConnection, binding one string parameter and closing the connection.
 * ClassCastException and SQLException are printed and swallowed, so the method returns its initial
 * value; other exceptions propagate.
 */
package com.fenrivan.pdm;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class dict
{
   

	
	
	/**
	 * Returns the id and codecellname of every entry whose codeid equals code, the child entries
	 * of one code group.
	 */
	public Vector queryFatherOne(String code) throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      
      String sqlcode="select t.id,t.codecellname from dhc_maintaincode t where t.codeid=?";
            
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
     * Returns the codecellname of the entry with this id, or "" when a caught exception occurs.
     */
    public String queryOne(String code) throws Exception{
      Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      DBConnection conn=new DBConnection();
      
      String name="";
      String sqlcode="select t.codecellname from dhc_maintaincode t where t.id=?";
            
      try{      
           returnValue=conn.executeSearch(sqlcode, code);
           // Rows are read as Hashtables with lower-case keys; an empty result throws
           // ArrayIndexOutOfBoundsException here, which is not caught and reaches the caller.
           oht=(Hashtable)returnValue.elementAt(0);
           name=oht.get("codecellname").toString();
      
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
     * Joins each payment to its contract and returns the columns dt, cid, money and name for one
     * contract id; regdate is converted with the 'yyyy-mm-dd' mask, so it must hold text in that
     * form.
     */
    public Vector queryContractPaymoney(String code) throws Exception{
      Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      DBConnection conn=new DBConnection();
      
      String name="";
      String sqlcode="select to_date(a.regdate,'yyyy-mm-dd') dt,a.contractid cid,a.paymoney money,b.name name from   dhc_paydetail  a,dhc_contract  b  where  a.contractid=b.cid  and    b.cid=?";
            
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
    * Returns one row per project of the contract, with summed estimated and completed work.
    */
   public Vector queryProject(String code) throws Exception{
      Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      DBConnection conn=new DBConnection();
      
      String name="";
      // jindu is completed work divided by estimated work, so 30 complete of 120 estimated gives
      // 0.25; a project whose estimates sum to zero makes this division fail in the database.
      String sqlcode=  "select b.tcname name,a.projectoid projectid, sum(a.workestimate) estimate,sum(a.workcomplete) complete,sum(a.workcomplete)/sum(a.workestimate) jindu  from   actiontasktable a,actionprojecttable b,dhc_contract c,dhc_project d  where  a.projectoid=b.tcoid  and    c.pid=d.pid  and    d.tcid=b.tcoid   and  c.cid=?   group  by b.tcname,a.projectoid";
                 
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
    
}
