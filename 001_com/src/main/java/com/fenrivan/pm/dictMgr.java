/*
 * Reads and writes two dictionary tables: father rows in sys_father_parameter and son rows in
 * sys_son_parameter, which point to a father through PARAMETER_ID. Each public method builds one
 * SQL statement by joining map values or ids into quoted literals through escapeSql, opens its own
 * DBConnection, runs executeUpdate or executeSearch, and closes the connection in the try and
 * again in finally. A caught NullPointerException, ClassCastException or SQLException is printed
 * by class name and the method returns its starting value: -1 for writes, an empty Vector for
 * queries. No state is kept between calls, so the methods may be called in any order.
 */
package com.fenrivan.pm;

import com.fenrivan.common.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class dictMgr {

  /**
   * @param ht
   * @return int
   * @function 增加一个新的父节点
   */
  public int insertFather(Hashtable ht) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = -1;

    // A null map returns -24 before any SQL is built, which tells it apart from the -1 given on a
    // caught database error.
    if (ht == null) {
      int lErrNum = -24;
      return lErrNum;
    }

    sqlcode = insertFatherString(ht);
    System.out.println(sqlcode);
    try {
      // The -1 is kept when one of the three caught exceptions is thrown; any other exception
      // leaves through throws Exception after finally has closed the connection.
      returnValue = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException nullpointerexception) {
      System.out.println("NullPointerException ");
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }

    return returnValue;

  }

  /**
   * Every one of the three columns always gets a literal, with an empty string for a missing key,
   * so the value count matches the column list; e.g. {PARAMETER_NAME_TX=a'b} gives
   * VALUES(FATHER_PARAMETER.nextval,'a''b','' ,'' ).
   */
  private String insertFatherString(Hashtable ht) {

    String AddString = "";

    if (ht.get("PARAMETER_NAME_TX") != null) {
      AddString += "'" + escapeSql(ht.get("PARAMETER_NAME_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    if (ht.get("PARAMETER_DESCRIPT_TX") != null) {
      AddString += "'" + escapeSql(ht.get("PARAMETER_DESCRIPT_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    if (ht.get("STATUS_TX") != null) {
      AddString += "'" + escapeSql(ht.get("STATUS_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    // Each branch above ends with a comma, so this only removes the one left after the last value.
    if (AddString.endsWith(",")) {

      AddString = AddString.substring(0, AddString.length() - 1);
    }

    // The id always comes from the FATHER_PARAMETER sequence, so a PARAMETER_ID key in the map
    // plays no part here.
    AddString = "INSERT iNTO sys_father_parameter" +
        "(PARAMETER_ID,PARAMETER_NAME_TX,PARAMETER_DESCRIPT_TX,STATUS_TX) " +
        " VALUES(FATHER_PARAMETER.nextval," + AddString + ")";

    return AddString;
  }

  /**
   * @param code
   * @return int
   * @function 删除一个父节点
   */

  public int deleteFather(String code) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = -1;

    // The id is compared as a quoted string; a null code turns into the text null through
    // escapeSql.
    sqlcode = "delete from sys_father_parameter where " +
        "PARAMETER_ID= '" + escapeSql(code) + "'";
    System.out.println(sqlcode);
    try {
      returnValue = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException nullpointerexception) {
      System.out.println("NullPointerException ");
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }

    return returnValue;

  }

  /**
   * @param ht
   * @return int
   * @function 修改一个父节点
   */
  public int modifyFather(Hashtable ht) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = 0;
    int returnValue1 = -1;

    sqlcode = ModifyFatherString(ht);
    System.out.println(sqlcode);
    try {
      // returnValue1 is what the caller gets, staying -1 if a caught exception stops the update.
      returnValue1 = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException ne) {
      System.out.println("NullPointerException ");

    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");

    } finally {
      conn.close();
    }
    return returnValue1;

  }

  /**
   * Only keys present in the map become assignments, so absent columns keep their stored values;
   * e.g. {PARAMETER_ID=5, STATUS_TX=1} gives UPDATE  sys_father_parameter SET STATUS_TX = '1'
   * WHERE PARAMETER_ID = '5'.
   */
  private String ModifyFatherString(Hashtable ht) {
    String ModifyString = "";
    if (ht.get("PARAMETER_NAME_TX") != null) {

      ModifyString += "PARAMETER_NAME_TX = '" + escapeSql(ht.get("PARAMETER_NAME_TX")) +
          "' ,";
    }

    if (ht.get("PARAMETER_DESCRIPT_TX") != null) {
      ModifyString += "PARAMETER_DESCRIPT_TX = '" +
          escapeSql(ht.get("PARAMETER_DESCRIPT_TX")) + "' ,";

    }

    if (ht.get("STATUS_TX") != null) {
      ModifyString += "STATUS_TX = '" + escapeSql(ht.get("STATUS_TX")) + "' ,";

    }

    // drop the trailing " ," of the last assignment
    if (ModifyString.endsWith(",")) {

      ModifyString = ModifyString.substring(0, ModifyString.length() - 2);
    }

    // The row is chosen by the PARAMETER_ID key; without it the clause compares against the text
    // null.
    ModifyString += " WHERE PARAMETER_ID = '" + escapeSql(ht.get("PARAMETER_ID")) + "'";

    ModifyString = "UPDATE  sys_father_parameter" + " SET " + ModifyString;

    return ModifyString;
  }

  public Vector queryAllFather(Hashtable ht) throws Exception {
    Vector returnValue = new Vector();
    DBConnection conn = new DBConnection();
    // All father rows come back sorted by id; NullPointerException is not caught here, so it
    // reaches the caller.
    String sqlcode = "select * from sys_father_parameter order by PARAMETER_ID";

    try {
      returnValue = conn.executeSearch(sqlcode);
      conn.close();
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }
    return returnValue;

  }

  public int insertSon(Hashtable ht) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = -1;

    // Same null-map rule as insertFather: -24 with no SQL run.
    if (ht == null) {
      int lErrNum = -24;
      return lErrNum;
    }

    sqlcode = insertSonString(ht);
    System.out.println(sqlcode);
    try {
      returnValue = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException nullpointerexception) {
      System.out.println("NullPointerException ");
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }

    return returnValue;

  }

  /**
   * Builds the son insert in the same way as insertFatherString, with the father's PARAMETER_ID
   * placed first so the row can later be found by queryAllSon.
   */
  private String insertSonString(Hashtable ht) {

    String AddString = "";

    if (ht.get("PARAMETER_ID") != null) {
      AddString += "'" + escapeSql(ht.get("PARAMETER_ID")) + "',";
    } else {
      AddString += "'' ,";

    }
    if (ht.get("PARAMETER_NAME_TX") != null) {
      AddString += "'" + escapeSql(ht.get("PARAMETER_NAME_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    if (ht.get("PARAMETER_DESCRIPT_TX") != null) {
      AddString += "'" + escapeSql(ht.get("PARAMETER_DESCRIPT_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    if (ht.get("STATUS_TX") != null) {
      AddString += "'" + escapeSql(ht.get("STATUS_TX")) + "',";
    } else {
      AddString += "'' ,";

    }

    if (AddString.endsWith(",")) {

      AddString = AddString.substring(0, AddString.length() - 1);
    }

    // SON_PARAMETER_ID always comes from the SON_PARAMETER sequence; only the father link and text
    // columns come from the map.
    AddString = "INSERT iNTO sys_son_parameter" +
        "(SON_PARAMETER_ID,PARAMETER_ID,PARAMETER_NAME_TX,PARAMETER_DESCRIPT_TX,STATUS_TX) " +
        " VALUES(SON_PARAMETER.nextval," + AddString + ")";

    return AddString;
  }

  /**
   * @param ht
   * @return int
   * @function 修改一个子节点
   */
  public int modifySon(Hashtable ht) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = 0;
    int returnValue1 = -1;

    sqlcode = ModifySonString(ht);
    System.out.println(sqlcode);
    try {
      returnValue1 = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException ne) {
      System.out.println("NullPointerException ");

    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");

    } finally {
      conn.close();
    }
    return returnValue1;

  }

  /**
   * PARAMETER_ID is not among the columns set here, so this update never moves a son to another
   * father.
   */
  private String ModifySonString(Hashtable ht) {
    String ModifyString = "";
    if (ht.get("PARAMETER_NAME_TX") != null) {

      ModifyString += "PARAMETER_NAME_TX = '" + escapeSql(ht.get("PARAMETER_NAME_TX")) +
          "' ,";
    }

    if (ht.get("PARAMETER_DESCRIPT_TX") != null) {
      ModifyString += "PARAMETER_DESCRIPT_TX = '" +
          escapeSql(ht.get("PARAMETER_DESCRIPT_TX")) + "' ,";

    }

    if (ht.get("STATUS_TX") != null) {
      ModifyString += "STATUS_TX = '" + escapeSql(ht.get("STATUS_TX")) + "' ,";

    }

    // drop the trailing " ," of the last assignment
    if (ModifyString.endsWith(",")) {

      ModifyString = ModifyString.substring(0, ModifyString.length() - 2);
    }

    // The son row is picked by its own SON_PARAMETER_ID, not by the father id.
    ModifyString += " WHERE SON_PARAMETER_ID = '" +
        escapeSql(ht.get("SON_PARAMETER_ID")) + "'";

    ModifyString = "UPDATE  sys_son_parameter" + " SET " + ModifyString;

    return ModifyString;
  }

  /**
   * @param code
   * @return int
   * @function 删除一个子节点
   */

  public int deleteSon(String code) throws Exception {
    DBConnection conn = new DBConnection();
    String sqlcode = "";
    int returnValue = -1;

    // Removes one son row by its own id; the father row and its other sons are not touched.
    sqlcode = "delete from sys_son_parameter where " +
        "SON_PARAMETER_ID= '" + escapeSql(code) + "'";
    System.out.println(sqlcode);
    try {
      returnValue = conn.executeUpdate(sqlcode);
      conn.close();
    } catch (NullPointerException nullpointerexception) {
      System.out.println("NullPointerException ");
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }

    return returnValue;

  }

  /**
   * @param id
   * @return Vector
   * @function 查询某个父节点下的所有子节点
   */
  public Vector queryAllSon(String id) throws Exception {
    Vector returnValue = new Vector();
    DBConnection conn = new DBConnection();

    // Lists the sons of one father, sorted by son id; an id with no sons gives whatever empty
    // result executeSearch returns.
    String sqlcode =
        "select * from sys_son_parameter where PARAMETER_ID='" + escapeSql(id) +
        "' order by SON_PARAMETER_ID";

    try {
      returnValue = conn.executeSearch(sqlcode);
      conn.close();
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }
    return returnValue;

  }

  public Vector queryFatherOne(String id) throws Exception {
    Vector returnValue = new Vector();
    DBConnection conn = new DBConnection();
    // The same lookup by PARAMETER_ID that modifyFather and deleteFather use, returned as a Vector
    // from executeSearch.
    String sqlcode = "select * from sys_father_parameter where PARAMETER_ID='" +
        escapeSql(id) + "'";

    try {
      returnValue = conn.executeSearch(sqlcode);
      conn.close();
    } catch (ClassCastException ccee) {
      System.out.println("ClassCastException");
    } catch (SQLException sqle) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }
    return returnValue;

  }

  // doubles single quotes so a value stays inside its SQL string literal
  private static String escapeSql(Object value) {
    // String.valueOf gives the text null for a null value and toString for other objects; quotes
    // are then doubled, e.g. it's becomes it''s.
    return String.valueOf(value).replace("'", "''");
  }

}
