package com.fenrivan.pdm;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class dealer
{
    public Vector queryAll(Hashtable oht) throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      
      String name=(String)oht.get("NAME");
      String sqlcode="";
      
      if(name==null||name.length()==0){
      	
      		            sqlcode="select * from dhc_dealer where type='"+(String)oht.get("type")+"'"+"  order by DEALERID";
      
      }else{
      
      	 sqlcode="select * from dhc_dealer where type='"+(String)oht.get("type")+"'"+" and NAME="+"'"+name+"'"+"  order by DEALERID";
      }
            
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

     public Vector queryone(String code) throws Exception{
      Vector returnValue=new Vector();
      DBConnection conn=new DBConnection();
      
      String sqlcode="";
            sqlcode="select * from dhc_dealer where DEALERID="+code;  	 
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
    
	public int delete(String code) throws Exception{
		DBConnection conn = new DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		
		sqlcode ="delete from dhc_dealer where DEALERID= "+code;		
		try{
		returnValue = conn.executeUpdate(sqlcode);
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
    
	public int insert(Hashtable ht) throws Exception{
		DBConnection conn = new DBConnection();
		String sqlcode = "";
		int returnValue = -1;
		int lErrNum = 0;
		if (ht == null){
			lErrNum = -24;
			return lErrNum;
		}
		sqlcode =insertString(ht);
		try{
			returnValue =conn.executeUpdate(sqlcode);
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
    
    
    private String insertString(Hashtable ht)
    {
  	String AddString = "";
  	
  	if (ht.get("TYPE") != null) {
  	    
  		AddString = AddString + ("'"+ ht.get("TYPE")  +"',"); 
  	}
  	else
  	AddString = AddString + "'' ,";


  	if (ht.get("NAME") != null) {
  		AddString = AddString + ("'"+ ht.get("NAME")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("LINKMAN") != null) {
  		AddString = AddString + ("'"+ ht.get("LINKMAN") +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("LINKPHONE") != null) {
  		AddString = AddString + ("'"+ ht.get("LINKPHONE")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("MAIJORMAN") != null) {
  		AddString = AddString + ("'"+ ht.get("MAIJORMAN")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSLX") != null) {
  		AddString = AddString + ("'"+ ht.get("GSLX")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSDD") != null) {
  		AddString = AddString + ("'"+ ht.get("GSDD")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("GSGM") != null) {
  		AddString = AddString + ("'"+ ht.get("GSGM")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("BEIZHU") != null) {
  		AddString = AddString + ("'"+ ht.get("BEIZHU")  +"',");
  	}
  	else
  	AddString = AddString + "'' ,";
  	if (ht.get("CREATEDATE") != null) {
  	  		AddString = AddString + ("TO_DATE('"+ ht.get("CREATEDATE").toString() +  "','YYYY-MM-DD HH24-MI-SS' )" + ",");
  	}
  	else
  	AddString = AddString + "'' ,";

  	// drop the trailing comma after the last value
  	if(AddString.endsWith(",")){
  	AddString = AddString.substring(0, AddString.length()-1);
  	}
  	
  	
  	AddString = "INSERT iNTO dhc_dealer(DEALERID,TYPE,NAME,LINKMAN,LINKPHONE,MAIJORMAN,GSLX,GSDD,GSGM,BEIZHU,CREATEDATE)  VALUES(DEALERID.nextval,"+AddString+")";
  	return AddString;
    }
       public int modify(Hashtable ht) throws Exception{
  		
  		DBConnection conn = new DBConnection();
  		String sqlcode = "";
  		int returnValue1 = 0;
  		int returnValue = -1;
  		
  		sqlcode = ModifyString(ht);
  		System.out.println(sqlcode);
  		try{
  			returnValue = conn.executeUpdate(sqlcode);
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

    private String ModifyString(Hashtable ht)
    {
  	String ModifyString = "";

  	if (ht.get("NAME") != null) {
  		ModifyString = ModifyString + ("NAME = "+ "'"+ ht.get("NAME") +"' ,");
  	}
  	if (ht.get("LINKMAN") != null) {
  		ModifyString = ModifyString + ("LINKMAN = "+ "'"+ ht.get("LINKMAN") +"' ,");
  	}
  	if (ht.get("LINKPHONE") != null) {
  		ModifyString = ModifyString + ("LINKPHONE = "+ "'"+ ht.get("LINKPHONE") +"' ,");
  	}
  	if (ht.get("MAIJORMAN") != null) {
  		ModifyString = ModifyString + ("MAIJORMAN = "+ "'"+ ht.get("MAIJORMAN") +"' ,");
  	}
  	if (ht.get("GSLX") != null) {
  		ModifyString = ModifyString + ("GSLX = "+ "'"+ ht.get("GSLX") +"' ,");
  	}
  	if (ht.get("GSDD") != null) {
  		ModifyString = ModifyString + ("GSDD = "+ "'"+ ht.get("GSDD") +"' ,");
  	}
  	if (ht.get("GSGM") != null) {
  		ModifyString = ModifyString + ("GSGM = "+ "'"+ ht.get("GSGM") +"' ,");
  	}
  	if (ht.get("BEIZHU") != null) {
  		ModifyString = ModifyString + ("BEIZHU = "+ "'"+ ht.get("BEIZHU") +"' ,");
  	}
  	if (ht.get("CREATEDATE") != null) {
  		ModifyString = ModifyString + ("CREATEDATE = TO_DATE(" + "'"+ ht.get("CREATEDATE").toString() + "','YYYY-MM-DD HH24-MI-SS' ) ,"); }
  	// drop the trailing " ," after the last assignment
  	if(ModifyString.endsWith(",")){
  	ModifyString = ModifyString.substring(0, ModifyString.length()-2);
  	}
  	
    ModifyString = ModifyString + " WHERE " + "DEALERID" + " = " + ht.get("DEALERID");
  	ModifyString = "UPDATE  dhc_dealer  SET "+ModifyString;
  	return ModifyString; 
    }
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
    public String queryParntername(String id) throws Exception{
      Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      String name=""; 
      DBConnection conn=new DBConnection();
     
      String sqlcode="";
      sqlcode="select NAME  from dhc_dealer where dealerid="+id;  	 
      try{      
           returnValue=conn.executeSearch(sqlcode);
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
    public String queryProjectname(String id) throws Exception{
       Vector returnValue=new Vector();
      Hashtable oht=new Hashtable();
      String name=""; 
      DBConnection conn=new DBConnection();
     
      String sqlcode="";
      sqlcode="select  PROJECT_NAME  from dhc_project where PID="+id;  	 
      try{      
           returnValue=conn.executeSearch(sqlcode);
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
