/*
 * Data-access methods for the zttype, menuinfo, menuname, loginuser and vote tables, with no
 * fields and no state shared between calls. Each public method opens its own DBConnection, runs
 * one or two parameterized SQL statements through executeSearch or executeUpdate, and closes the
 * connection in a finally block. Query results come back as a Vector whose elements are cast to
 * Hashtable rows. The private builders QueryString, AddString, ModifyString, AddvoteString and
 * searchstring assemble the SQL text with ? markers while appending the bound values to a params
 * Vector in the same order. Most methods catch NullPointerException, ClassCastException and
 * SQLException and return the default they started with (an empty Vector or Hashtable, -1, 0 or an
 * empty string); any other exception reaches the caller through throws Exception.
 */
package com.zallatec;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class ztwh {
	/**
	 * Selects zttype rows filtered by whichever of code and isdelete are non-empty. Only
	 * ClassCastException and SQLException are caught here, and either one returns the empty
	 * Vector; a NullPointerException, for instance from a null ht, goes to the caller.
	 */
	public Vector query(Hashtable ht) throws Exception {
        Vector returnValue = new Vector();
        DBConnection conn = new DBConnection();
        Vector params = new Vector();
        // QueryString runs before the try, so a non-String value under code or isdelete throws
        // ClassCastException to the caller rather than into the catch below.
        String sqlcode = QueryString(ht, params);
        try {
        	// params becomes an array in the order QueryString appended to it, which is the
        	// left-to-right order of the ? markers in sqlcode.
        	returnValue = conn.executeSearch(sqlcode, params.toArray());
            conn.close();
        } catch (ClassCastException e) {
        	return returnValue;
        } catch (SQLException e) {
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }

    /**
     * For each non-null, non-empty filter, adds one "(col=?) AND " clause and appends the value to
     * params. Example: only code="5" gives "WHERE (code=?) AND ", which is trimmed to "WHERE
     * (code=?) " and then prefixed to give "SELECT * FROM  zttype  WHERE (code=?) ", with params
     * ["5"].
     */
    private String QueryString(Hashtable ht, Vector params) {
    	String sqlcode = "WHERE ";
        String tmp ;
        if ((tmp = (String) ht.get("code")) != null && tmp.length() != 0) {
            sqlcode += "(code=?) AND ";
            params.addElement(tmp);
        }        
        if ((tmp = (String) ht.get("isdelete")) != null && tmp.length() != 0) {
            sqlcode += "(isdelete=?) AND ";
            params.addElement(tmp);
        }

        // If the prefix is unchanged, no filter was added, so the statement selects the whole
        // table and params stays empty.
        if (sqlcode.equals("WHERE ")) {
        	sqlcode="SELECT * FROM zttype";
        } else {
        	// Cuts the last four characters, the "AND " left by the final clause, and keeps the
        	// space before it.
        	sqlcode=sqlcode.substring(0, sqlcode.length() - 4);
        	sqlcode=("SELECT * FROM  zttype  " + sqlcode);        	
        }

        return sqlcode;
    }

    /**
     * Deletes the zttype rows whose code equals the argument. It returns what executeUpdate gives,
     * or -1 if one of the three caught exceptions occurs. No other table is changed here.
     */
    public int delete( String code) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode = "delete from zttype where code= ?";
       try {
        	returnValue = conn.executeUpdate(sqlcode, code);

            conn.close();
        } catch (NullPointerException e) {
        	return returnValue;
        } catch (ClassCastException e) {
        	return returnValue;
        } catch (SQLException e) {
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }

    /**
     * Inserts one zttype row built by AddString. A caught failure prints only the exception's
     * class name to standard output and returns -1.
     */
    public int add(Hashtable ht) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        Vector params = new Vector();
        sqlcode = AddString(ht, params);
        try {
        	// The array order follows AddString's appends (name, then isdelete), and only keys
        	// that were present add an entry.
        	returnValue = conn.executeUpdate(sqlcode, params.toArray());
            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }

    /**
     * Builds the VALUES list for name and isdelete. A present value becomes ? and is appended to
     * params unchanged, with no cast, so any type is passed through. An absent key becomes the
     * literal ''. Only null is tested, so an empty string is still bound as a value. Example:
     * name="A" with no isdelete gives "?,'' ," and then "?,'' " with params ["A"].
     */
    private String AddString(Hashtable ht, Vector params) {
        //create AddString
        String AddString = "";
        
        if (ht.get("name") != null) {
            AddString += "?,";
            params.addElement(ht.get("name"));
        } else {
        	AddString += "'' ,";
        }
        
        if (ht.get("isdelete") != null) {
            AddString += "?,";
            params.addElement(ht.get("isdelete"));
        } else {
        	AddString += "'' ,";
        }
        
        // Both branches end with a comma, so this test holds whenever the method reaches it, and
        // it removes that final comma.
        if (AddString.endsWith(",")) {
            AddString = AddString.substring(0, AddString.length() - 1);
        }

        // code is filled by to_char(zttype_sequence.nextval), a sequence value converted to text,
        // so a code in ht is ignored on insert.
        AddString = "INSERT iNTO zttype"
                + "(code,name,isdelete)  "
                + "VALUES"
                + "(to_char(zttype_sequence.nextval)," + AddString + ")";

        return AddString;
    }
    
    /**
     * Runs two statements on one connection: the zttype update from ModifyString, then an update
     * that sets ZTTYPE to '0' on menuinfo rows whose zttype equals ht's code. If the first
     * statement throws a caught exception, the second never runs. Only the zttype update's result
     * is returned; it is -1 when the first statement fails.
     */
    public int modify(Hashtable ht) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue1 = 0;
        int returnValue = -1;
        Vector params = new Vector();
        sqlcode = ModifyString(ht, params);
        String sqlcode1 = "";
        // This statement matches menuinfo rows on the code passed in ht. ModifyString uses that
        // same value both as the new code and in its WHERE clause.
        sqlcode1 = "update menuinfo set ZTTYPE='0' where zttype=?";
        try {
        	returnValue = conn.executeUpdate(sqlcode, params.toArray());
        	// String.valueOf turns a missing code into the text "null" instead of throwing, so the
        	// statement still runs and binds that text.
        	returnValue1= conn.executeUpdate(sqlcode1, String.valueOf(ht.get("code")));
            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Sets show to '4' and sets attestation on the menuinfo row with the given id. If attestation
     * or id is missing, toString throws NullPointerException before executeUpdate runs; the catch
     * returns -1 and nothing is updated.
     */
    public int modifyMenuInfo(Hashtable ht) throws Exception {
    	DBConnection conn = new DBConnection();
    	String sqlcode = "";
    	int returnValue = -1;
    	sqlcode = "update menuinfo set show='4' ,attestation=?" +
    			" where id=?";
    	try {
    		// The two values bind in the order of the ? markers: attestation first, then id.
    		returnValue = conn.executeUpdate(sqlcode, ht.get("attestation").toString(), ht.get("id").toString());
    		conn.close();
    	} catch (NullPointerException e) {
    		System.out.println("NullPointerException ");
    		return returnValue;
    	} catch (ClassCastException e) {
    		System.out.println("ClassCastException");
    		return returnValue;
    	} catch (SQLException e) {
    		System.out.println("SQLException");
    		return returnValue;
    	} finally {
    		conn.close();
    	}
    	return returnValue;
    }

    /**
     * Builds "UPDATE  zttype SET ... WHERE code = ?" from whichever of code, name and isdelete are
     * non-null, then appends code once more for the WHERE clause. Example: code="7" and name="B"
     * give "code = ? ,name = ? ,", trimmed to "code = ? ,name = ?", with params ["7","B","7"].
     */
    private String ModifyString(Hashtable ht, Vector params) {
        //create ModifyString
	    String ModifyString = "";
	    
	    if (ht.get("code") != null) {
	        ModifyString += "code = ? ,";
	        params.addElement(ht.get("code"));
	    } 
	     
	    if (ht.get("name") != null) {
	        ModifyString += "name = ? ,";
	        params.addElement(ht.get("name"));
	    } 
	    if (ht.get("isdelete") != null) {
	        ModifyString += "isdelete = ? ,";
	        params.addElement(ht.get("isdelete"));
	    } 
	    // Each fragment ends in " ,", so removing two characters drops both the comma and the
	    // space before it.
	    if (ModifyString.endsWith(",")) {
	    	ModifyString = ModifyString.substring(0, ModifyString.length() - 2);
	    }
	    ModifyString += " WHERE code = ?";
	    // The WHERE value is appended after all SET values to match the position of its ? at the
	    // end of the statement. When code is absent, String.valueOf binds the text "null".
	    params.addElement(String.valueOf(ht.get("code")));
	    
	    ModifyString = "UPDATE  zttype SET " + (ModifyString);

        return ModifyString;
    }
    /**
     * Sets ISDELETE to '0' on the loginuser row with this loginname. A row flagged '0' is then
     * outside scyh's delete, which only removes rows flagged '1'.
     */
    public int hfyh( String id) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode = "update loginuser set ISDELETE='0' where loginname=?";
       try {
        	returnValue = conn.executeUpdate(sqlcode, id);

            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }
    /**
     * Deletes the loginuser row with this loginname only if its ISDELETE is '1'. A row with any
     * other flag stays in the table.
     */
    public int scyh( String id) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode = "delete from loginuser where ISDELETE='1' and loginname=?";
       try {
        	returnValue = conn.executeUpdate(sqlcode, id);

            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }
    /**
     * Sets ISDELETE to '0' on the menuinfo row with this id. sclm then will not delete it, since
     * sclm only removes rows flagged '1'.
     */
    public int hflm( String id) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode = "update menuinfo set ISDELETE='0' where id=?";
       try {
        	returnValue = conn.executeUpdate(sqlcode, id);

            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }
    /**
     * Deletes the menuinfo row with this id only if its ISDELETE is '1'. It returns -1 only when
     * one of the caught exceptions occurs; otherwise it returns executeUpdate's result.
     */
    public int sclm(String id) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode ="delete from menuinfo where ISDELETE='1' and id=?";
       try {
        	returnValue = conn.executeUpdate(sqlcode, id);

            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }    
    
    /**
     * Lists menuinfo rows with isdelete='0' and show='0' whose menuid is either the given id
     * itself or any menuname whose PARENTID is that id. The filter fixes show at '0', so the sort
     * is in effect by showdate descending, with id descending breaking ties.
     */
    public Vector selectParentAll(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and menuid in (select id from menuname where PARENTID=? or id=? )"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		// menuid is passed twice because the subquery has two ? markers, one for PARENTID and
    		// one for id.
    		returnValue = conn.executeSearch(sqlcode, menuid, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
  
    /**
     * Runs exactly the same statement and binding as selectParentAll, so both methods return the
     * same rows in the same order.
     */
    public Vector selectParAll(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and menuid in (select id from menuname where PARENTID=? or id=? )"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Same as selectParentAll, with the added condition istop='1'. selectparenttop runs the
     * identical statement.
     */
    public Vector selecttop(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and istop='1' and show='0' and menuid in (select id from menuname where PARENTID=? or id=? )"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Returns every menuinfo row with this id and applies no isdelete or show filter, so rows
     * flagged deleted or hidden are included. getone runs the same query but returns only the
     * first row as a Hashtable.
     */
    public Vector selectOne(String id) throws Exception {
       Vector return_value = new Vector();
       String sqlcode = "";
       sqlcode="select * from MenuInfo where id=?";
       DBConnection conn = new DBConnection();
       try {
            return_value = conn.executeSearch(sqlcode, id);
            conn.close();
       } catch (NullPointerException e) {
    	   e.printStackTrace();
    	   return return_value;
       } catch (ClassCastException e) {
    	   e.printStackTrace();
    	   return return_value;
       } catch (SQLException e) {
    	   e.printStackTrace();
    	   return return_value;
       } finally {
          conn.close();
       }
       return return_value;
    }
    /**
     * Lists the direct child menus of a menuname node (PARENTID equals id), ordered by defaultid,
     * returning the columns id, MENUNAME, address and MENUTYPE.
     */
    public Vector selectmenuname(String id) throws Exception {
        Vector return_value = new Vector();
        String sqlcode = "";
        sqlcode="select id,MENUNAME,address,MENUTYPE from MENUNAME where PARENTID=? order by defaultid";
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return return_value;
        } finally {
           conn.close();
        }
    	return return_value;
     }
    /**
     * Returns the MENUNAME text for one menuname id. If no row matches, elementAt(0) throws
     * ArrayIndexOutOfBoundsException; none of the catch blocks covers it, so it reaches the
     * caller.
     */
    public String menuname(String id) throws Exception {
        Vector return_value = new Vector();
        Hashtable ht=new Hashtable();
        String name="";
        String sqlcode = "";
        sqlcode="select MENUNAME from MENUNAME where id=?";
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             // The first matching row is taken; any further rows with the same id are ignored.
             ht=(Hashtable) return_value.elementAt(0);
             // The value is read under the lowercase key "menuname". If it is null, the
             // NullPointerException is caught and the method returns the empty string.
             name=ht.get("menuname").toString();
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return name;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return name;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return name;
        } finally {
           conn.close();
        }
    	return name;
     }
    /**
     * Unlike selectParentAll, this matches only menuid equal to the argument and does not include
     * rows from child menus.
     */
    public Vector selectChildAll(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and menuid =?"
        + "  order by show desc,showdate desc,id desc";
        DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Matches only menus whose PARENTID is the argument, so rows filed directly under the
     * argument's own id are left out. The ORDER BY has no id term, so rows that share a showdate
     * come back in an order the statement leaves open.
     */
    public Vector getParentAll(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and menuid in (select id from menuname where PARENTID=?)"
        + "  order by show desc,showdate desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * The keyword is bound as a value and wrapped in % by the || concatenation in SQL, which gives
     * a substring match on KEYWORDS. Any % or _ inside the keyword still act as LIKE wildcards.
     */
    public Vector getKeyAll(String keyword) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and KEYWORDS like '%' || ? || '%' "
        + "  order by show desc,showdate desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, keyword);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Inserts one vote row built by AddvoteString. A caught failure prints the exception's class
     * name and returns -1.
     */
    public int insertvote(Hashtable ht) throws Exception {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        Vector params = new Vector();
        sqlcode = AddvoteString(ht, params);
        try {
        	returnValue = conn.executeUpdate(sqlcode, params.toArray());
            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        	return returnValue;
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        	return returnValue;
        } catch (SQLException e) {
        	System.out.println("SQLException");
        	return returnValue;
        } finally {
            conn.close();
        }

        return returnValue;
    }

    /**
     * Emits six VALUES entries in the fixed column order sessionid, i1, i2, i3, i4, insertdate. A
     * present key becomes ? and adds a params entry; an absent key becomes the literal ''.
     * Example: only sessionid and i2 present gives "?,'' ,?,'' ,'' ,'' " with params [sessionid,
     * i2].
     */
    private String AddvoteString(Hashtable ht, Vector params) {
        //create AddString
        String AddString = "";
        
        if (ht.get("sessionid") != null) {
            AddString += "?,";
            params.addElement(ht.get("sessionid"));
        } else {
        	AddString += "'' ,";
        }
        
        if (ht.get("i1") != null) {
            AddString += "?,";
            params.addElement(ht.get("i1"));
        } else {
        	AddString += "'' ,";
        }
        if (ht.get("i2") != null) {
            AddString += "?,";
            params.addElement(ht.get("i2"));
        } else {
        	AddString += "'' ,";
        }
        if (ht.get("i3") != null) {
            AddString += "?,";
            params.addElement(ht.get("i3"));
        } else {
        	AddString += "'' ,";
        }
        if (ht.get("i4") != null) {
            AddString += "?,";
            params.addElement(ht.get("i4"));
        } else {
        	AddString += "'' ,";
        }
        if (ht.get("insertdate") != null) {
            // insertdate is converted with toString and parsed by TO_DATE with the pattern
            // 'YYYY-MM-DD HH24-MI-SS'. The text must therefore use dashes between hour, minute and
            // second as well as in the date part.
            AddString += "TO_DATE(?,'YYYY-MM-DD HH24-MI-SS' ),";
            params.addElement(ht.get("insertdate").toString());
        } else {
        	AddString += "'' ,";
        }

        // Every branch ends in a comma, so this always strips the last one before the list is
        // wrapped in VALUES(...).
        if (AddString.endsWith(",")) {
            AddString = AddString.substring(0, AddString.length() - 1);
        }

        AddString = "INSERT iNTO vote"
                + "(sessionid,i1,i2,i3,i4,insertdate) "
                + "VALUES("
                + (AddString) + ")";

        return AddString;
    }
    /**
     * Counts, over all vote rows, how many have i1, i2, i3 or i4 equal to "1", and returns the
     * four counts as strings under those same keys. Example: i1 values "1", "0" and "1" give i1 ->
     * "2". If the query fails with a caught exception, a message is printed and returnValue stays
     * empty, so all four counts are "0".
     */
    public Hashtable votetj() throws Exception {
        DBConnection conn = new DBConnection();
        Hashtable htt= new Hashtable();//读取字段
        Hashtable oht = new Hashtable();
        String sqlcode = "";
        String i1="";
        String i2="";
        String i3="";
        String i4="";
        int count1=0;
        int count2=0;
        int count3=0;
        int count4=0;
        Vector returnValue = new Vector();
        sqlcode="select * from vote";
        try {
        	returnValue =conn.executeSearch(sqlcode);
            conn.close();
        } catch (NullPointerException e) {
        	System.out.println("NullPointerException ");
        } catch (ClassCastException e) {
        	System.out.println("ClassCastException");
        } catch (SQLException e) {
        	System.out.println("SQLException");
        } finally {
            conn.close();
        }
        // The loop runs after the connection is closed, because it needs only the rows already
        // fetched into returnValue.
        for(int i=0;i<returnValue.size();i++){
        	htt=(Hashtable) returnValue.elementAt(i);
        	// A null i1, i2, i3 or i4 value makes toString throw NullPointerException here. This
        	// loop is outside any try, so the exception goes to the caller.
        	i1=htt.get("i1").toString();
        	i2=htt.get("i2").toString();
        	i3=htt.get("i3").toString();
        	i4=htt.get("i4").toString();
        	// Only the exact text "1" counts; any other value, including "01" or "", is skipped.
        	if(i1.equals("1")){
        		count1++;
        	}
        	if(i2.equals("1")){
        		count2++;
        	}
        	if(i3.equals("1")){
        		count3++;
        	}
        	if(i4.equals("1")){
        		count4++;
        	}
        }
        oht.put("i1",Integer.toString(count1));
        oht.put("i2",Integer.toString(count2));
        oht.put("i3",Integer.toString(count3));
        oht.put("i4",Integer.toString(count4));
        return oht;
    }
    /**
     * Lists menuinfo rows of one ZTTYPE with isdelete='0', show='0' and istop='0'. selectzttop
     * runs the same query with istop='1'.
     */
    public Vector selectztAll(String zttype) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and istop='0' and ZTTYPE =?"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, zttype);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Differs from selectztAll only in requiring istop='1'.
     */
    public Vector selectzttop(String zttype) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and show='0' and istop='1' and ZTTYPE =?"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, zttype);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Returns id and MENUNAME for the menuname rows whose PARENTID is 0, with no ordering.
     */
    public Vector getParentMenuname() throws Exception {
        Vector return_value = new Vector();
        Hashtable ht=new Hashtable();
        String sqlcode = "";
        sqlcode="select id,MENUNAME from MENUNAME where PARENTID=0";
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode);
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return return_value;
        } finally {
           conn.close();
        }
    	return return_value;
     }
    /**
     * Same filter as selectmenuname, but it returns only id and MENUNAME and applies no ordering.
     */
    public Vector getChildname(String id) throws Exception {
        Vector return_value = new Vector();
        Hashtable ht=new Hashtable();
        String sqlcode = "";
        sqlcode="select id,MENUNAME from MENUNAME where PARENTID=?";
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return return_value;
        } finally {
           conn.close();
        }
    	return return_value;
     }
    
    /**
     * Searches menuinfo through searchstring. The String casts in searchstring happen before the
     * try, so a non-String title, author or matter throws ClassCastException to the caller.
     */
    public Vector search(Hashtable ht) throws Exception {
        Vector return_value = new Vector();
        String sqlcode = "";
        Vector params = new Vector();
        sqlcode = searchstring(ht, params);
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, params.toArray());
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return return_value;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return return_value;
        } finally {
           conn.close();
        }

        return return_value;
    }

    /**
     * Adds a substring LIKE clause for each non-empty title, author and matter, joins them with
     * AND, then appends the isdelete and show filters and the ordering. Example: title="x" and
     * author="y" give "WHERE (title like ...) AND (author like ...) ", followed by " and
     * isdelete='0' and show='0' order by ...", with params ["x","y"].
     */
    private String searchstring(Hashtable ht, Vector params) {
    	String sqlcode = "WHERE ";
        String tmp ;
        if ((tmp = (String) ht.get("title")) != null && tmp.length() != 0) {
            sqlcode += "(title like '%' || ? || '%') AND ";
            params.addElement(tmp);
        }        
        if ((tmp = (String) ht.get("author")) != null && tmp.length() != 0) {
            sqlcode += "(author like '%' || ? || '%') AND ";
            params.addElement(tmp);
        }
        if ((tmp = (String) ht.get("matter")) != null && tmp.length() != 0) {
            sqlcode += "(matter like '%' || ? || '%') AND ";
            params.addElement(tmp);
        }

        // With no filters, the method returns a fixed query for all rows with isdelete='0' and
        // show='0', and params stays empty.
        if (sqlcode.equals("WHERE ")) {
        	sqlcode="select *  from MenuInfo where isdelete='0' and show='0' order by show desc,showdate desc,id desc";
        } else {
        	// Removes the trailing "AND " so the fixed " and  isdelete='0'..." text can follow the
        	// last clause directly.
        	sqlcode=sqlcode.substring(0, sqlcode.length() - 4);
           sqlcode=("select *  from MenuInfo " + sqlcode+" and  isdelete='0' and show='0' order by show desc,showdate desc,id desc");        	
        }

        return sqlcode;
    }
    /**
     * Finds the newest showdate among menuinfo rows with isdelete='0' and show='0' that belong to
     * the menu or its direct children, subtracts three days, and returns the result as yyyymmdd
     * text. The inner query sorts first and the outer rownum<=1 then keeps one row, so the limit
     * applies after the ordering. An empty result throws ArrayIndexOutOfBoundsException, which
     * reaches the caller.
     */
    public String getparentdate( String id) throws Exception {
        String sqlcode = "";
        String sdate="";
        sqlcode = "select * from (select  to_char(showdate-3,'yyyymmdd') as sdate from menuinfo t where t.isdelete='0' and t.show='0' and "
        	+ " (t.menuid in (select id from menuname a where a.parentid=?) " 
			+ " or t.menuid=?)  order by t.showdate desc) where  rownum<=1";
        Hashtable ht=new Hashtable();
        Vector return_value = new Vector();
        DBConnection conn = new DBConnection();
        try {
             // id is bound twice: first for the parentid subquery, then for the direct t.menuid
             // comparison.
             return_value = conn.executeSearch(sqlcode, id, id);
             ht=(Hashtable) return_value.elementAt(0);
             sdate=ht.get("sdate").toString();
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return sdate;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return sdate;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return sdate;
        } finally {
           conn.close();
        }
    	return sdate;
     }
    /**
     * Returns the id and menuname of the given menu's parent. It returns null when the menu has no
     * row or its parentid matches no menuname id. On a caught exception the initial empty
     * Hashtable is returned instead, so callers must handle both a null and an empty map.
     */
    public Hashtable getparent( String id) throws Exception {
        String sqlcode = "";
        String sdate="";
        sqlcode = "select t.id,t.menuname from menuname t where t.id in ("
        	+ "select a.parentid from menuname a where a.id=?)";
        Hashtable ht=new Hashtable();
        Vector return_value = new Vector();
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             // Checking the size first avoids elementAt(0) on an empty Vector; that is why this
             // method can return null where the similar lookups throw.
             if(return_value.size()>0){
            	 ht=(Hashtable) return_value.elementAt(0);	            	 
             }else{
            	 ht=null;
             }      
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return ht;
        } finally {
           conn.close();
        }
    	return ht;
     }
    /**
     * Returns the newest menuinfo row for a menu id, ordered by showdate and then id, with no
     * isdelete or show filter. An empty result throws ArrayIndexOutOfBoundsException past the
     * catch blocks.
     */
    public Hashtable getfirstone( String id) throws Exception {
        String sqlcode = "";
        String sdate="";
        // The ORDER BY sits inside the subquery so that rownum<=1 picks the first row after
        // sorting, not an arbitrary row.
        sqlcode = "select * from (select * from menuinfo where MENUID=?" +
        		" order by showdate desc ,id desc) where rownum<=1";
        Vector return_value = new Vector();
        Hashtable ht = new Hashtable();
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             ht=(Hashtable) return_value.elementAt(0);
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return ht;
        } finally {
           conn.close();
        }
    	return ht;
     }
    /**
     * Runs the same statement and binding as selecttop.
     */
    public Vector selectparenttop(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and istop='1' and show='0' and menuid in (select id from menuname where PARENTID=? or id=? )"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }   
    /**
     * Same as selecttop, but with istop='0'; the two methods differ only in that condition.
     */
    public Vector selectparentutop(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and istop='0' and show='0' and menuid in (select id from menuname where PARENTID=? or id=? )"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }  
    /**
     * Rows with istop='1' filed directly under this menuid, without child menus.
     */
    public Vector selectChildtop(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and  show='0'  and   istop='1' and menuid =?"
        + "  order by show desc,showdate desc,id desc";
   
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Rows with istop='0' filed directly under this menuid; it differs from selectChildtop only in
     * the istop value.
     */
    public Vector selectChildutop(String menuid) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select *  from MenuInfo where isdelete='0' and  show='0'  and   istop='0' and menuid =?"
        + "  order by show desc,showdate desc,id desc";
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, menuid);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Returns the first menuinfo row with this id as a Hashtable, with no flag filter. If no row
     * matches, elementAt(0) throws ArrayIndexOutOfBoundsException to the caller.
     */
    public Hashtable getone( String id) throws Exception {
        String sqlcode = "";
        String sdate="";
        sqlcode = "select * from menuinfo where id=?";
        Vector return_value = new Vector();
        Hashtable ht = new Hashtable();
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             ht=(Hashtable) return_value.elementAt(0);
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return ht;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return ht;
        } finally {
           conn.close();
        }
    	return ht;
     }
    /**
     * Returns the menutype of one menuname row as text. No row gives
     * ArrayIndexOutOfBoundsException to the caller; a null menutype is caught and gives the empty
     * string.
     */
    public String getmenutype(String id) throws Exception {
        Vector return_value = new Vector();
        Hashtable ht=new Hashtable();
        String name="";
        String sqlcode = "";
        sqlcode="select menutype  from menuname t where t.id=?";
        DBConnection conn = new DBConnection();
        try {
             return_value = conn.executeSearch(sqlcode, id);
             ht=(Hashtable) return_value.elementAt(0);
             name=ht.get("menutype").toString();
             conn.close();
        } catch (NullPointerException e) {
     	   e.printStackTrace();
     	   return name;
        } catch (ClassCastException e) {
     	   e.printStackTrace();
     	   return name;
        } catch (SQLException e) {
     	   e.printStackTrace();
     	   return name;
        } finally {
           conn.close();
        }
    	return name;
     }
    /**
     * Returns all menuinfo rows of a menu and its direct children, with no flag filter and no
     * ordering. The SQL text is printed to standard output before it runs.
     */
    public Vector getall(String id) throws Exception {
        Vector returnValue = new Vector();
        String sqlcode="";
        sqlcode = "select * from menuinfo a where a.menuid  in " 
+"(select t.id from menuname  t where  t.id=?" 
 +"  or  t.parentid=?)";

        System.out.println(sqlcode);
    	DBConnection conn = new DBConnection();
    	try {
    		returnValue = conn.executeSearch(sqlcode, id, id);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue;
        } finally {
            conn.close();
        }
        return returnValue;
    }
    /**
     * Moves every menuinfo row from menu source and source's direct children to menu target, then
     * deletes source and those children from menuname. The update must run first, because its
     * subquery finds the menus to move through the menuname rows that the delete removes. Only the
     * update's result is returned. If the update throws a caught exception, the delete is skipped
     * and 0 is returned.
     */
    public int lmzh(String source,String target) throws Exception {
        String sqlcode1="";
        String sqlcode2="";
        int returnValue1 = 0;
        int returnValue2 = 0;
        sqlcode1 = "update menuinfo set menuid=? where menuid in " 
			+"(select t.id from menuname  t where  t.id=?" 
			+"  or  t.parentid=?)";
        sqlcode2 = "delete from menuname where id in " 
			+"(select t.id from menuname  t where  t.id=?" 
			+"  or  t.parentid=?)";
        System.out.println(sqlcode1);
        System.out.println(sqlcode2);
    	DBConnection conn = new DBConnection();
    	try {
    		// The bound values follow the order of the ? markers: the new menuid target, then
    		// source for t.id and source for t.parentid.
    		returnValue1 = conn.executeUpdate(sqlcode1, target, source, source);
    		// Only runs when the update above completed; its result is held in returnValue2 and is
    		// not part of the return value.
    		returnValue2 = conn.executeUpdate(sqlcode2, source, source);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue1;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue1;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue1;
        } finally {
            conn.close();
        }
        return returnValue1;
    }
    /**
     * Reassigns menuinfo rows from zttype code source to target, then deletes the zttype row whose
     * CODE is source. As in lmzh, only the first statement's result is returned, and a caught
     * failure in the update skips the delete and returns 0.
     */
    public int ztzh(String source,String target) throws Exception {
        String sqlcode1="";
        String sqlcode2="";
        int returnValue1 = 0;
        int returnValue2 = 0;
        sqlcode1 = "update menuinfo set ZTTYPE=?"
			+" where ZTTYPE=?";
        sqlcode2 = "delete from zttype where CODE=?";
        System.out.println(sqlcode1);
        System.out.println(sqlcode2);
    	DBConnection conn = new DBConnection();
    	try {
    		// target binds to the SET marker and source to the WHERE marker; swapping them would
    		// move rows from target to source instead.
    		returnValue1 = conn.executeUpdate(sqlcode1, target, source);
    		returnValue2 = conn.executeUpdate(sqlcode2, source);
            conn.close();
        } catch (NullPointerException e) {
        	e.printStackTrace();
        	return returnValue1;
        } catch (ClassCastException e) {
        	e.printStackTrace();
        	return returnValue1;
        } catch (SQLException e) {
        	e.printStackTrace();
        	return returnValue1;
        } finally {
            conn.close();
        }
        return returnValue1;
    }
}
