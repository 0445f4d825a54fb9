/*
 * Provides the database work behind user, menu-item, audit-record and operation-log management.
 * Most public methods open their own DBConnection, get SQL from a private builder and run it, then
 * close the connection in finally. Each builder fills a parameter Vector in the same order as the
 * ? placeholders it writes, and Query, Modify, Add, insertLog, QueryMenuinfo and SeheCommit pass
 * that Vector's array to the connection. The query builders filter only on non-empty keys, while
 * the update and insert builders use every non-null key. login maps three LOGINUSER lookups to a
 * numeric status code, with an IP-range check for group "1" users.
 */
package com.zallatec;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/*
 程序名称 : yhglMgr
 功能描述: 用户管理  模块管理  用户权限  提供相关数据库操作
 */

public class yhglMgr {
    /**
     * Set to -24 and returned as the result whenever a public method receives a null Hashtable.
     */
    private int lErrNum;
    private String sErrMsg;
    private Cyhgl oCyhgl;
    private String operaterID = "-1";
    private String operaterName = "UnKnow";

    //默认的构造函数
    public yhglMgr() {
        lErrNum = 0;
        oCyhgl = new Cyhgl();
    }

    //私有的函数方法
    private String QueryString(Hashtable ht, Vector params) {
        // Collects an equality condition for each of loginname, usergroup, flag and isdelete whose
        // value is non-empty, adding the value to params in the same order. For example, loginname
        // "bob" and flag "1" give "SELECT * FROM  LOGINUSER   WHERE (loginname=?) AND (flag=?)
        // order by loginname  desc" with params [bob, 1]. A value that is not a String makes the
        // cast throw ClassCastException, and because Query calls this before its try block, that
        // exception reaches the caller.
        String sqlcode = "WHERE ";
        String tmp;
        tmp = (String) ht.get("loginname");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(loginname=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("usergroup");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(usergroup=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("flag");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(flag=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("isdelete");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(isdelete=?) AND ";
                params.addElement(tmp);
            }
        // No usable filter leaves only "WHERE ", so every user row is returned with no parameters.
        if (sqlcode.equals("WHERE ")) {
            sqlcode = "SELECT * FROM LOGINUSER  order  by  loginname  desc";
        }

        else {
            // Drops the trailing "AND " (four characters) left by the last condition, keeping the
            // space before it.
            sqlcode = sqlcode.substring(0, sqlcode.length() - 4);
            sqlcode = "SELECT * FROM  LOGINUSER   " + sqlcode
                + " order by loginname  desc";
        }
        return sqlcode;
    }

    //SQL字符串中的单引号转义
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
        // o'neil becomes o''neil. A null stays null, and string concatenation then writes the text
        // null into the statement.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the matching LOGINUSER rows as the Vector produced by executeSearch. On a
     * ClassCastException or SQLException from the search, it prints the exception name and returns
     * the empty Vector it started with. The finally block still closes the connection on those
     * early returns.
     */
    public Vector Query(Hashtable ht) throws Exception //select
        {
        Vector returnValue = new Vector();
        DBConnection conn = new DBConnection();
        Vector params = new Vector();
        String sqlcode = QueryString(ht, params);
        try {
            returnValue = conn.executeSearch(sqlcode, params.toArray());
            conn.close();
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
            return returnValue;
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
            return returnValue;
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Ignores its argument and returns every operate_log row, newest time first, or an empty
     * Vector if the search fails.
     */
    public Vector QueryAllLog(Hashtable ht) throws Exception //select
        {
        Vector returnValue = new Vector();
        DBConnection conn = new DBConnection();
        String sqlcode = "select * from operate_log order by time desc";
        try {
            returnValue = conn.executeSearch(sqlcode);
            conn.close();
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
            return returnValue;
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
            return returnValue;
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Deletes the LOGINUSER row whose LOGINNAME equals the loginname value. It returns what
     * executeUpdate returns, or -1 when one of the caught exceptions occurs.
     */
    public int Delete(Hashtable ht) throws Exception //delete
        {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        String id = "";
        int returnValue = -1;
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        // This line runs outside the try, so a missing loginname key throws NullPointerException
        // from toString straight to the caller.
        id = ht.get("loginname").toString();//用户名称
        sqlcode = "delete from LOGINUSER where LOGINNAME= ?";
        try {
            returnValue = conn.executeUpdate(sqlcode, id);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Builds an UPDATE whose SET list holds one "column = ?" for each non-null key, in a fixed
     * column order. Each value goes into params as it is added, and loginname is appended last for
     * the WHERE clause. The two date columns are bound as text and parsed by TO_DATE with the
     * pattern YYYY-MM-DD HH24-MI-SS, so the caller must supply them in that form, with hyphens
     * between the time parts.
     */
    private String ModifyString(Hashtable ht, Vector params) {
        //组成字符串用make in database function
        String ModifyString = "";
        if (ht.get("loginname") != null) {
            ModifyString += "loginname = ? ";
            params.addElement(ht.get("loginname"));
            ModifyString += ",";
        }
        if (ht.get("username") != null) {
            ModifyString += "username = ? ";
            params.addElement(ht.get("username"));
            ModifyString += ",";
        }
        if (ht.get("password") != null) {
            ModifyString += "password = ? ";
            params.addElement(ht.get("password"));
            ModifyString += ",";
        }
        if (ht.get("address") != null) {
            ModifyString += "address = ? ";
            params.addElement(ht.get("address"));
            ModifyString += ",";
        }
        if (ht.get("email") != null) {
            ModifyString += "email = ? ";
            params.addElement(ht.get("email"));
            ModifyString += ",";
        }
        if (ht.get("telephone") != null) {
            ModifyString += "telephone = ? ";
            params.addElement(ht.get("telephone"));
            ModifyString += ",";
        }
        if (ht.get("usergroup") != null) {
            ModifyString += "usergroup = ? ";
            params.addElement(ht.get("usergroup"));
            ModifyString += ",";
        }
        if (ht.get("insertdate") != null) {
            ModifyString += "insertdate = TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ) ";
            params.addElement(ht.get("insertdate").toString());
            ModifyString += ",";
        }
        if (ht.get("flag") != null) {
            ModifyString += "flag = ? ";
            params.addElement(ht.get("flag"));
            ModifyString += ",";
        }
        if (ht.get("modiuser") != null) {
            ModifyString += "modiuser = ? ";
            params.addElement(ht.get("modiuser"));
            ModifyString += ",";
        }
        if (ht.get("isdelete") != null) {
            ModifyString += "isdelete = ? ";
            params.addElement(ht.get("isdelete"));
            ModifyString += ",";
        }
        if (ht.get("fromip") != null) {
            ModifyString += "fromip = ? ";
            params.addElement(ht.get("fromip"));
            ModifyString += ",";
        }
        if (ht.get("toip") != null) {
            ModifyString += "toip = ? ";
            params.addElement(ht.get("toip"));
            ModifyString += ",";
        }
        if (ht.get("modidate") != null) {
            ModifyString += "modidate = TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ) ";
            params.addElement(ht.get("modidate").toString());
            ModifyString += ",";
        }
        // Each entry ends with "? ,", so cutting two characters removes the final " ,". For
        // example, "loginname = ? ,username = ? ," becomes "loginname = ? ,username = ?".
        if (ModifyString.endsWith(","))
            ModifyString = ModifyString.substring(0, ModifyString.length() - 2);
        // The same loginname value feeds both SET and WHERE, so the row's loginname is written
        // back unchanged. Without that key, String.valueOf turns the null into the text "null" as
        // the WHERE parameter.
        ModifyString += " WHERE loginname = ?";
        params.addElement(String.valueOf(ht.get("loginname")));
        ModifyString = "UPDATE  loginuser SET " + ModifyString;
        return ModifyString;
    }

    /**
     * Updates one LOGINUSER row from the table's non-null values through ModifyString. It returns
     * the executeUpdate result, -1 on a caught exception, or -24 for a null table.
     */
    public int Modify(Hashtable ht) throws Exception //update
        {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        Vector params = new Vector();
        sqlcode = ModifyString(ht, params);
        try {
            returnValue = conn.executeUpdate(sqlcode, params.toArray());
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;

    }

    /**
     * Always produces fourteen values in the column order of the INSERT below. A present key
     * becomes a ? and adds its value to params, and a missing key becomes the literal '' with no
     * parameter, so placeholders and params stay aligned. For example, only loginname and password
     * give "?,?," followed by twelve "'' ," entries.
     */
    private String AddString(Hashtable ht, Vector params) {
        //组成字符串用make in database function
        String AddString = "";
        if (ht.get("loginname") != null) {
            AddString += "?,";
            params.addElement(ht.get("loginname"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("password") != null) {
            AddString += "?,";
            params.addElement(ht.get("password"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("username") != null) {
            AddString += "?,";
            params.addElement(ht.get("username"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("address") != null) {
            AddString += "?,";
            params.addElement(ht.get("address"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("email") != null) {
            AddString += "?,";
            params.addElement(ht.get("email"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("telephone") != null) {
            AddString += "?,";
            params.addElement(ht.get("telephone"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("usergroup") != null) {
            AddString += "?,";
            params.addElement(ht.get("usergroup"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("insertdate") != null) {
            AddString += "TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ),";
            params.addElement(ht.get("insertdate").toString());
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("flag") != null) {
            AddString += "?,";
            params.addElement(ht.get("flag"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("modiuser") != null) {
            AddString += "?,";
            params.addElement(ht.get("modiuser"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("modidate") != null) {
            AddString += "TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ),";
            params.addElement(ht.get("modidate").toString());
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("isdelete") != null) {
            AddString += "?,";
            params.addElement(ht.get("isdelete"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("fromip") != null) {
            AddString += "?,";
            params.addElement(ht.get("fromip"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("toip") != null) {
            AddString += "?,";
            params.addElement(ht.get("toip"));
        }
        else
            AddString += ("\'\' " + ",");

        // Removes the single trailing comma left by the last value, whether that value was a ? or
        // a '' literal.
        if (AddString.endsWith(","))
            AddString = AddString.substring(0, AddString.length() - 1);
        AddString =
            "INSERT iNTO loginuser(loginname,password,username,address,email,telephone,usergroup,insertdate,flag,modiuser,modidate,isdelete,fromip,toip)  VALUES(" +
            AddString + ")";
        return AddString;
    }

    /**
     * Produces the five values for an OPERATE_LOG row (id, loginname, content, time, result) using
     * the same ?-or-'' rule. The time value is parsed with the same TO_DATE pattern as the user
     * dates.
     */
    private String AddLogString(Hashtable ht, Vector params) {
        //组成字符串用make in database function
        String AddString = "";
        if (ht.get("id") != null) {
            AddString += "?,";
            params.addElement(ht.get("id"));
        } //id
        else
            AddString += ("\'\' " + ",");
        if (ht.get("loginname") != null) {
            AddString += "?,";
            params.addElement(ht.get("loginname"));
        } //用户名
        else
            AddString += ("\'\' " + ",");
        if (ht.get("content") != null) {
            AddString += "?,";
            params.addElement(ht.get("content"));
        } //操作内容
        else
            AddString += ("\'\' " + ",");
        if (ht.get("time") != null) {
            AddString += "TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ),";
            params.addElement(ht.get("time").toString());
        } //操作时间
        else
            AddString += ("\'\' " + ",");
        if (ht.get("result") != null) {
            AddString += "?,";
            params.addElement(ht.get("result"));
        } //操作结果
        else
            AddString += ("\'\' " + ",");
        if (AddString.endsWith(","))
            AddString = AddString.substring(0, AddString.length() - 1);
        AddString =
            "INSERT iNTO OPERATE_LOG(ID,LOGINNAME,CONTENT,TIME,RESULT) " +
            " VALUES(" + AddString + ")";
        return AddString;
    }

    /**
     * Inserts one LOGINUSER row built by AddString. It returns the executeUpdate result, -1 on a
     * caught exception, or -24 for a null table.
     */
    public int Add(Hashtable ht) throws Exception //insert
        {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        Vector params = new Vector();
        sqlcode = AddString(ht, params);
        try {
            returnValue = conn.executeUpdate(sqlcode, params.toArray());
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /**
     * Writes one operation-log row and returns the executeUpdate result, -1 on a caught exception,
     * or -24 for a null table.
     */
    public int insertLog(Hashtable ht) throws Exception //insert
        {
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        // The sequence is read before the try, so an exception from getSequence reaches the
        // caller. The id is stored into the caller's own Hashtable under "id", overwriting any
        // value already there.
        int sequenceId = conn.getSequence("OPERATE_LOG");
        ht.put("id", Integer.toString(sequenceId));
        Vector params = new Vector();
        sqlcode = AddLogString(ht, params);
        try {
            returnValue = conn.executeUpdate(sqlcode, params.toArray());
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    //登录用户的管理
    public int login(HttpSession hss, String loginuser, String password,
                     String userip) throws Exception {
        // Returns a status code: -5 means no row for the login name, -6 means the password does
        // not match, -9 means isdelete is not "0", -8 means flag is not "1", -10 means a group "1"
        // user is outside the stored IP range, and 0 means the login is accepted. The -2, -3 and
        // -4 set in the catch blocks never survive, because every branch of the checks below
        // assigns returnValue again. A failed search leaves its Vector empty, which then yields -5
        // or -6.
        DBConnection conn = new DBConnection();
        Vector vec1 = new Vector();
        Vector vec2 = new Vector();
        Vector vec3 = new Vector();
        Hashtable oht = new Hashtable();
        String sqlcode1 = "", sqlcode2 = "", sqlcode3 = "";
        String flag = "", group = "";
        int returnValue = -1;
        String safeUser = escapeSql(loginuser);
        String safePassword = escapeSql(password);
        // The three lookups embed the escaped values inside quoted literals. sqlcode2 matches only
        // when both the password and the login name agree.
        sqlcode1 =
            "select * from loginuser where LOGINNAME=\'" + safeUser + "\'";
        sqlcode2 = "select * from loginuser where PASSWORD=\'" + safePassword +
            "\' " + " and LOGINNAME=" + "\'" + safeUser + "\'";
        sqlcode3 = "select fromip,toip from loginuser where LOGINNAME=\'" + safeUser + "\'";
        try {
            vec1 = conn.executeSearch(sqlcode1);
            vec2 = conn.executeSearch(sqlcode2);
            vec3 = conn.executeSearch(sqlcode3);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException ");
            returnValue = -2;
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
            returnValue = -3;
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
            returnValue = -4;
        }
        finally {
            conn.close();
        }

        if (vec1.size() <= 0) //用户登录表是否有记录
        {
            returnValue = -5;
            System.out.println(returnValue);
        }

        else //帐号信息无误
            if (vec2.size() <= 0) { //判断口令是否正确
                returnValue = -6;
                System.out.println(returnValue);
            } else { //口令无误
                // Uses the first row that matched both name and password. The columns are read
                // with toString outside any try, so a null flag, usergroup or isdelete throws
                // NullPointerException to the caller.
                oht = (Hashtable) vec2.elementAt(0);
                flag = oht.get("flag").toString().trim();
                group = oht.get("usergroup").toString().trim();
                //判断是否被删除了
                String isdelete = oht.get("isdelete").toString().trim();
                if (!isdelete.equalsIgnoreCase("0"))
                    returnValue = -9;
                else { //未删除标志
                    //判断是否可登陆
                    if (flag.equalsIgnoreCase("1")) { //可登陆
                        if (group.equalsIgnoreCase("1")) { //管理员用户
                            // A group "1" user passes only if the fromip/toip row exists and the
                            // client address falls inside it. Users in other groups skip the IP
                            // check entirely.
                            if (vec3.size() <= 0 || !inIpRange(userip, (Hashtable) vec3.elementAt(0))) //判断是否有IP
                                returnValue = -10;
                            else
                                returnValue = 0;
                        } else
                            returnValue = 0; //可登陆
                    }

                    else
                        //不可登陆
                        returnValue = -8;
                }
                System.out.println(returnValue);
            }

        return returnValue;
    }

    //IP是否在 fromip 与 toip 之间(按数值比较)
    private static boolean inIpRange(String ip, Hashtable range) {
        long value = ipValue(ip);
        return value >= 0 && value >= ipValue(range.get("fromip").toString())
            && value <= ipValue(range.get("toip").toString());
    }

    //IP地址转为数值，格式不对时返回 -1
    private static long ipValue(String ip) {
        String[] parts = String.valueOf(ip).trim().split("\\.");
        long value = 0;
        if (parts.length != 4)
            return -1;
        try {
            for (int i = 0; i < 4; i++)
                value = value * 256 + Integer.parseInt(parts[i]);
        }
        catch (NumberFormatException e) {
            return -1;
        }
        return value;
    }

    //将登录信息保存到session
    public static void InitializeProxy(HttpSession hss, String loginuser,
                                       String password, String userip) {
        // Only stores the login name, password and client address under the session keys ID, PD
        // and IP. It does no database check.
        hss.setAttribute("ID", loginuser);
        hss.setAttribute("PD", password);
        hss.setAttribute("IP", userip);

    }

    /*****************
     删除MENUINFO表中
     *****************/
    public int DeleteMenuInfo(Hashtable ht) throws Exception //delete
        {
        // Deletes the menuinfo row with the given id. It returns the executeUpdate result, -1 on a
        // caught exception, or -24 for a null table, and a missing id key throws from toString
        // before the try.
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        String id = "";
        int returnValue = -1;
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        id = ht.get("id").toString();
        sqlcode = "delete from menuinfo where id= ?";
        try {
            returnValue = conn.executeUpdate(sqlcode, id);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;

    }

    /********************
     查询MENUINFO条件字符串
     ********************/
    private String QueryMenuItemString(Hashtable ht, Vector params) {
        // Works like QueryString but over eight MENUINFO filters, ordered by VINDICATOR
        // descending. keywords is a substring match built with || concatenation, so "tax" compares
        // against '%tax%'. id and menuid are cast to String like the other filters.
        String sqlcode = "WHERE ";
        String tmp;
        tmp = (String) ht.get("vindicator");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(VINDICATOR=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("show");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(SHOW=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("ispublic");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(ISPUBLIC=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("isdelete");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(isdelete=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("id");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(id=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("menuid");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(menuid=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("attestation");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(attestation=?) AND ";
                params.addElement(tmp);
            }
        tmp = (String) ht.get("keywords");
        if (tmp != null)
            if (tmp.length() != 0) {
                sqlcode += "(keywords like \'%\' || ? || \'%\') AND ";
                params.addElement(tmp);
            }
        if (sqlcode.equals("WHERE ")) {
            sqlcode = "SELECT * FROM MENUINFO  order  by  VINDICATOR  desc";
        } else {
            // Cuts the final "AND " exactly as in QueryString.
            sqlcode = sqlcode.substring(0, sqlcode.length() - 4);
            sqlcode = "SELECT * FROM  MENUINFO  " + sqlcode +
                " order by VINDICATOR  desc";

        }

        return sqlcode;
    }

    /***********************
     修改SHOW字段
     ***********************/
    public int ModifyMEnuItem(Hashtable ht) throws Exception {
        // Sets show for the MENUINFO row with the given id. Both keys are read with toString
        // before the try, so a missing key throws NullPointerException to the caller.
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        String show = "";
        String id = "";
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        show = ht.get("show").toString();
        id = ht.get("id").toString();
        sqlcode = "update MENUINFO set show=? where id=?";
        try {
            returnValue = conn.executeUpdate(sqlcode, show, id);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /********************
     审核提交
     ********************/
    public int SeheCommit(Hashtable ht) throws Exception {
        // Records an audit entry in VALIDATERECORDER through AddValid, then copies show into the
        // MENUINFO row. The MENUINFO update runs only when the insert result is not negative. The
        // method returns the update's result when it ran, and otherwise the insert's result or -1.
        DBConnection conn = new DBConnection();
        String sqlcode1 = "";
        String sqlcode2 = "";
        String show = "", id = "";
        if (ht == null) { //传递的参数错误
            lErrNum = -24;
            return lErrNum;
        }
        show = ht.get("show").toString();
        id = ht.get("id").toString();
        int returnValue = -1;
        // The new record key goes under uppercase "ID", while lowercase "id" still holds the
        // MENUINFO id that AddValid writes as MENUINFOID. Both keys live in the caller's
        // Hashtable, and this put changes it.
        int sequence = conn.getSequence("VALIDATERECORDER");
        ht.put("ID", Integer.toString(sequence));
        Vector params = new Vector();
        sqlcode1 = AddValid(ht, params);
        System.out.println(sqlcode1);
        sqlcode2 = "update MENUINFO set show=? where id=?";
        System.out.println(sqlcode2);
        try {
            returnValue = conn.executeUpdate(sqlcode1, params.toArray());
            if (returnValue >= 0)
                returnValue = conn.executeUpdate(sqlcode2, show, id);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;

    }

    /**
     * Produces the eight VALIDATERECORDER values in column order with the same ?-or-'' rule as
     * AddString. VALIDATETIME is parsed with the shared TO_DATE pattern.
     */
    private String AddValid(Hashtable ht, Vector params) {
        //组成字符串用make in database function
        String AddString = "";
        if (ht.get("ID") != null) {
            AddString += "?,";
            params.addElement(ht.get("ID"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("id") != null) {
            AddString += "?,";
            params.addElement(ht.get("id"));
        }
        else
            AddString += ("\'\' " + ",");

        if (ht.get("VALIDATETIME") != null) {
            AddString += "TO_DATE(?,\'YYYY-MM-DD HH24-MI-SS\' ),";
            params.addElement(ht.get("VALIDATETIME").toString());
        }
        else
            AddString += ("\'\' " + ",");

        if (ht.get("VALIDATOR") != null) {
            AddString += "?,";
            params.addElement(ht.get("VALIDATOR"));
        }
        else
            AddString += ("\'\' " + ",");

        if (ht.get("RESULT") != null) {
            AddString += "?,";
            params.addElement(ht.get("RESULT"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("MEMO") != null) {
            AddString += "?,";
            params.addElement(ht.get("MEMO"));
        }
        else
            AddString += ("\'\' " + ",");
        if (ht.get("VALIDATORDEPARTMENT") != null) {
            AddString += "?,";
            params.addElement(ht.get("VALIDATORDEPARTMENT"));
        }
        else
            AddString += ("\'\' " + ",");

        if (ht.get("LEVELS") != null) {
            AddString += "?,";
            params.addElement(ht.get("LEVELS"));
        }
        else
            AddString += ("\'\' " + ",");
        if (AddString.endsWith(","))
            AddString = AddString.substring(0, AddString.length() - 1);
        AddString =
            "INSERT into VALIDATERECORDER(ID,MENUINFOID,VALIDATETIME,VALIDATOR,RESULT,MEMO,VALIDATORDEPARTMENT,LEVELS)  VALUES(" +
            AddString + ")";
        return AddString;

    }

    /*********************
     查找审核表的信息
     ***********************/
    public Vector QueryValid(String menuinfoid) throws Exception //select
        {
        // Returns every audit record for one MENUINFO id, or an empty Vector if the search fails.
        Vector returnValue = new Vector();
        DBConnection conn = new DBConnection();
        String sqlcode =
            "select * from VALIDATERECORDER where MENUINFOID=?";
        try {
            returnValue = conn.executeSearch(sqlcode, menuinfoid);
            conn.close();
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
            return returnValue;
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
            return returnValue;
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /**************
     查询MenuInfo表信息
     ******************/
    public Vector QueryMenuinfo(Hashtable ht) throws Exception //select
        {
        // Runs the MENUINFO select from QueryMenuItemString, returning an empty Vector on a caught
        // SQL or cast failure.
        Vector returnValue = new Vector();
        DBConnection conn = new DBConnection();
        Vector params = new Vector();
        String sqlcode = QueryMenuItemString(ht, params);
        try {
            returnValue = conn.executeSearch(sqlcode, params.toArray());
            conn.close();
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
            return returnValue;
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
            return returnValue;
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /***********************
     是否有权限审核信息
     ************************/
    public boolean isValidator(String userId) throws Exception {
        // The LIKE only narrows the rows to lists that contain userId as text. The loop then
        // requires an exact entry, so userId "12" matches "5,12" but not "112,5". Because the
        // check wraps the list in commas, entries must have no spaces around the commas. The
        // result is true if any fetched row allows the user.
        DBConnection conn = new DBConnection();
        Hashtable hs = new Hashtable();
        Vector vec = new Vector();
        String valid = "";
        boolean flag = false;
        String sqlstring = "";
        // 查询所有能审核该信息的人
        sqlstring =
            "select validatorids from menuname where VALIDATORIDS like '%' || ? || '%'";
        try {
            vec = conn.executeSearch(sqlstring, userId);
            conn.close();
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        int rowcount = vec.size();
        for (int i = 0; i < rowcount; i++) {
            hs = (Hashtable) vec.elementAt(i);
            valid = hs.get("validatorids").toString();
            // 如果该菜单的审核用户为空，则可以审核
            if (valid == null || valid.trim().equals("")) {
                flag = true;
            } else {
                valid += ",";
                // 将该用户与配置的用户进行比较，如果该用户在配置的列表中，显示审核按钮
                if (("," + valid).indexOf("," + userId + ",") >= 0) {
                    flag = true;
                }
            }

        }
        return flag;

    }

    /********************** 查询MenuInfo表中isdelete为1的记录 *************/
    public Vector selectAll() throws Exception {
        // Returns a fixed column list from MenuInfo, ordered by show and then showdate, both
        // descending. Unlike the other queries, it also catches NullPointerException and prints
        // stack traces.
        Vector returnValue = new Vector();
        StringBuffer Sel_Str = new StringBuffer("");
        Sel_Str.append(
            "select id, title,show,isclose,attestation,vindicator,showdate,author,keywords,contact,infosource,ispublic,isdelete,zttype,istop from MenuInfo where isdelete='1'");
        Sel_Str.append(" order by show desc,showdate desc");
        String Sel_Sql = Sel_Str.toString();
        DBConnection conn = new DBConnection();
        try {
            returnValue = conn.executeSearch(Sel_Sql);
            conn.close();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            return returnValue;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
            return returnValue;
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
            return returnValue;
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /********************* 删除MENUNAME表中记录 *******************/
    public int deleteMenuName(String id) throws Exception {
        // Deletes the menuname row with the given id and returns the executeUpdate result, or -1
        // if a caught exception occurs.
        int returnValue = -1;
        String sqlcode = "delete from menuname where id=?";
        DBConnection conn = new DBConnection();
        try {
            returnValue = conn.executeUpdate(sqlcode, id);
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
        catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        finally {
            conn.close();
        }
        return returnValue;
    }

    /***********************
     删除LOG表中操作日志信息
     ************************/
    public int DeleteLog(String id) throws Exception //delete
        {
        // Deletes one operate_log row by id and returns the executeUpdate result, or -1 if a
        // caught exception occurs.
        DBConnection conn = new DBConnection();
        String sqlcode = "";
        int returnValue = -1;
        sqlcode = "delete from operate_log where id= ?";
        try {
            returnValue = conn.executeUpdate(sqlcode, id);
            conn.close();
        }
        catch (NullPointerException e) {
            System.out.println("NullPointerException " );
        }
        catch (ClassCastException e) {
            System.out.println("ClassCastException");
        }
        catch (java.sql.SQLException e) {
            System.out.println("SQLException");
        }
        finally {
            conn.close();
        }
        return returnValue;

    }
}
