/*
 * Maps rows of the MenuInfo table to and from a bean whose fields serve both as column values and
 * as query filters. Each select method builds SQL text from those fields and runs it through a new
 * DBConnection. It returns rows as a Vector of Hashtables or a single Hashtable, and the list
 * searches store the connection's record count in rsCount. Writes take two steps: insertOne or
 * updateMenuInfo first stores an empty CLOB for matter, then updateForClob locks the row and
 * writes the text into it. getStatus turns the code held in show into a label.
 */
package com.news.datamodel;

import com.fenrivan.common.DBConnection;
import com.zallatec.dictionaryMgr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sql.CLOB;

public class MenuInfo {

    /**
     * Parses the code with Integer.parseInt and maps -2, -1, 0, 1 and 9 to their labels; any other
     * number gives the unknown-status label, while a null or non-numeric code throws
     * NumberFormatException out of this method.
     */
    public static String getStatus(String show) {
        String status;
        int type = Integer.parseInt(show);
        switch (type) {
           case -2:status = "停止发布";break;
           case -1:status = "保存草稿";break;
           case 0:status = "同意发布";break;
           case 1:status = "提交审核";break;
           case 9:status = "退回修改";break;
           default:status = "未知状态";break;

        }
        return status;
    }
    /**
     * Reads mi's show field, so mi must not be null and its show must hold a numeric code.
     */
    public static String getStatus(MenuInfo mi) {
        return getStatus(mi.getShow());
     }
     /**
      * show defaults to null, so calling this before setShow throws NumberFormatException.
      */
     public String getStatus() {
       return getStatus(this.show);
     }
    /**
     * Leaves show, isClose and the filter fields null, and stamps showDate with the current time
     * as yyyy-MM-dd HH:mm:ss, the form Timestamp.valueOf in insertOne accepts.
     */
    public MenuInfo() {
        id = 0;
        menuId = 0;
        title = "";
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat timeFormatter = new SimpleDateFormat(timeFormat);
        String sDate = timeFormatter.format(new java.util.Date());
        showDate = sDate;
    }

  /**
   * 转义SQL字符串常量中的单引号
   */
  private static String escapeSql(String value) {
    // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
    // becomes O''Neil; a null value throws NullPointerException, so every caller checks for null
    // first.
    return value.replace("'", "''");
  }

  /**
   * selectAllMenu
   *
   * @return Vector
   * @throws Exception
   */
  public Vector selectAllMenu() throws Exception {
    // Returns every row, or only rows whose ispublic equals isPublic; if one of the caught
    // exceptions occurs the Vector comes back empty.
    Vector returnValue = new Vector();
    StringBuffer Sel_Str = new StringBuffer("");
    Sel_Str.append(
            "select id, title,show,isclose,rework,attestation,vindicator,showdate from MenuInfo");
   // Only null skips this filter; an empty string is still appended as ispublic=''.
   if ( this.getIsPublic()!=null ) {
       Sel_Str.append(" where ispublic='");
       Sel_Str.append(escapeSql(this.getIsPublic()));
       Sel_Str.append("'");
   }
    String Sel_Sql = Sel_Str.toString();
    DBConnection conn = new DBConnection();
    try {
      returnValue = conn.executeSearch(Sel_Sql);
// Records the count the connection reports for this search, which callers read through getRsCount.
setRsCount(conn.getrecordcount());
      conn.close();
    } catch (NullPointerException _ex) {
      _ex.printStackTrace();
    } catch (ClassCastException _ex) {
      _ex.printStackTrace();
    } catch (SQLException _ex) {
      _ex.printStackTrace();
    } finally {
      // Runs on every path, so the connection is also closed when one of the caught exceptions is
      // thrown.
      conn.close();
    }
    return returnValue;
  }
    /**
     * Runs the given SQL text unchanged and records the row count; any exception is printed and an
     * empty Vector returned.
     */
    public Vector search(String Sel_Sql) throws Exception {
      DBConnection conn = new DBConnection();
      Vector returnValue = new Vector();
      try {
        returnValue = conn.executeSearch(Sel_Sql);
        setRsCount(conn.getrecordcount());
        conn.close();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (conn!=null) {
          conn.close();
        }
      }
      return returnValue;
    }
  /**
   * 选择当前栏目下的所有信息
   *
   * @return Vector
   * @throws Exception
   */
  public Vector selectAll() throws Exception {
    Vector returnValue = new Vector();
    StringBuffer Sel_Str = new StringBuffer("");
    // The always-true where 1=1 lets each optional filter below start with and, whichever of them
    // are present.
    Sel_Str.append(
            "select id, title,show,isclose,attestation,vindicator,showdate,author,keywords,contact,infosource,ispublic,isdelete,zttype,istop from MenuInfo where 1=1");
    // A menuId of 0 means no menu filter; any other value restricts the rows to that menu.
    if (getMenuId()!=0) {
        Sel_Str.append(" and menuid=");
        Sel_Str.append(String.valueOf(getMenuId()));
    }
    if ( this.getIsPublic()!=null ) {
        Sel_Str.append(" and ispublic='");
        Sel_Str.append(escapeSql(this.getIsPublic()));
        Sel_Str.append("'");
    }
    if (this.getIsDelete()!=null ) {
        Sel_Str.append(" and isdelete='");
        Sel_Str.append(escapeSql(this.getIsDelete()));
        Sel_Str.append("'");
    }
    // Unlike the other filters, vindicator is skipped when empty as well as null, because its
    // field defaults to an empty string.
    if (this.getVindicator()!=null && this.getVindicator().length()!=0) {
        Sel_Str.append(" and VINDICATOR='");
        Sel_Str.append(escapeSql(this.getVindicator()));
        Sel_Str.append("'");
    }
    if (this.getZtType()!=null ) {
        Sel_Str.append(" and zttype='");
        Sel_Str.append(escapeSql(this.getZtType()));
        Sel_Str.append("'");
    }

    // Orders by the show code descending, then by newest showdate.
    Sel_Str.append(" order by show desc,showdate desc");
    String Sel_Sql = Sel_Str.toString();
    DBConnection conn = new DBConnection();
    try {
      returnValue = conn.executeSearch(Sel_Sql);
      setRsCount(conn.getrecordcount());
      conn.close();
    } catch (NullPointerException _ex) {
      _ex.printStackTrace();
    } catch (ClassCastException _ex) {
      _ex.printStackTrace();
    } catch (SQLException _ex) {
      _ex.printStackTrace();
    } finally {
      conn.close();
    }
    return returnValue;
  }

    /**
     * selectTop method comment.
     */
    public Vector selectTop() throws Exception{
        Vector returnValue = new Vector();
        StringBuffer Sel_Str = new StringBuffer("");
        // The inner query sorts published rows (show='0') by showdate descending, so rownum<=num
        // in the outer query keeps the newest num of them; with num 10 and a menuId set, the ten
        // latest published rows of that menu come back, and num left at its default 0 yields none.
        Sel_Str.append("select id,title,showdate,matter from (select * from MenuInfo where show = '0' order by showdate desc) where show='0' and rownum<=");
        Sel_Str.append(getNum());
      if (menuId!=0) {
        Sel_Str.append(" and menuid=");
        Sel_Str.append(menuId);
      }
      if ( this.getIsPublic()!=null ) {
          Sel_Str.append(" and ispublic='");
          Sel_Str.append(escapeSql(this.getIsPublic()));
          Sel_Str.append("'");
      }
        Sel_Str.append(" order by showdate desc");
        String Sel_Sql = Sel_Str.toString();
        DBConnection conn = new DBConnection();
        try {
            returnValue = conn.executeSearch(Sel_Sql);
            setRsCount(conn.getrecordcount());
            conn.close();
        }
        catch (NullPointerException _ex) {
            // These handlers print only the exception class name, and the Vector stays empty.
            System.out.println("NullPointerException ");
        }
        catch (ClassCastException _ex) {
            System.out.println("ClassCastException");
        }
        catch (SQLException _ex) {
            System.out.println("SQLException");
        }finally
        {
          conn.close();
        }
        return returnValue;
    }
  /**
   * selectOne
   *
   * @return Hashtable
   * @throws Exception
   */
  public Hashtable selectOne() throws Exception {
    // Finds the row whose id equals the id field; when none matches or a caught exception occurs,
    // an empty Hashtable is returned rather than null.
    Hashtable return_value = new Hashtable();
    StringBuffer Sel_Str = new StringBuffer("");
    Sel_Str.append("select * from MenuInfo where id=");
    Sel_Str.append(getId());
    String Sel_Sql = Sel_Str.toString();
    DBConnection conn = new DBConnection();
    try {
      Vector vecData = conn.executeSearch(Sel_Sql);
      // Only the first row is kept, since id is expected to match at most one.
      if (vecData.size() > 0) {
        return_value = (Hashtable) vecData.elementAt(0);
      }

      conn.close();
    } catch (NullPointerException _ex) {
      _ex.printStackTrace();
    } catch (ClassCastException _ex) {
      _ex.printStackTrace();
    } catch (SQLException _ex) {
      _ex.printStackTrace();
    } finally {
      conn.close();

    }
    return return_value;
  }
  /**
   * selectOne 只查询本栏目下最新的一篇文章
   * @return Hashtable
   * @throws Exception
   */
  public Hashtable selectMenuOne() throws Exception {
    // Keeps the published row in menuId with the highest id, because rows are ordered by id
    // descending and only the first is taken.
    Hashtable return_value = new Hashtable();
    StringBuffer Sel_Str = new StringBuffer("");
    Sel_Str.append("select * from MenuInfo where show='0' and menuid=");
    Sel_Str.append(menuId);
    if ( this.getIsPublic()!=null ) {
        Sel_Str.append(" and ispublic='");
        Sel_Str.append(escapeSql(this.getIsPublic()));
        Sel_Str.append("'");
    }
    Sel_Str.append(" order by id desc");
    String Sel_Sql = Sel_Str.toString();
    DBConnection conn = new DBConnection();
    try {
      Vector vecData = conn.executeSearch(Sel_Sql);
      if (vecData.size() > 0) {
        return_value = (Hashtable) vecData.elementAt(0);
      }

      conn.close();
    } catch (NullPointerException _ex) {
      _ex.printStackTrace();
    } catch (ClassCastException _ex) {
      _ex.printStackTrace();
    } catch (SQLException _ex) {
      _ex.printStackTrace();
    } finally {
      conn.close();

    }
    return return_value;
  }

  /**
   * updateForClob
   *
   * @param fieldname String
   * @return int
   * @throws Exception
   */
  public int updateForClob(String fieldname) throws Exception {
    // dictionaryMgr supplies replaceWord, which is applied to matter before the text is written.
    dictionaryMgr mgr = new dictionaryMgr(); //为了使用　replaceWord
    // Stays -1 when the row is missing or a caught exception occurs; otherwise it holds the result
    // of execUpdateCLOB, which insertOne and updateMenuInfo compare with 1.
    int returnValue = -1;
    ResultSet Sel_rs = null;
    StringBuffer Sel_Str = new StringBuffer("");
    Sel_Str.append("select ");
    Sel_Str.append(fieldname);
    Sel_Str.append("  from menuinfo where id=");
    Sel_Str.append(getId());
    // for update locks the row so its CLOB locator can be written through this connection before
    // the update below.
    Sel_Str.append(" for update ");
    String Sel_Sql = Sel_Str.toString();
    DBConnection conn = new DBConnection();
    try {
      Sel_rs = conn.execQueryCLOB(Sel_Sql);
      if (Sel_rs.next()) {
        // The locator is cast to the Oracle CLOB type; for any fieldname other than matter nothing
        // is written into it and the column is set to the same locator.
        CLOB clob = (CLOB) Sel_rs.getClob(1);
        if (fieldname.equals("matter")) {
          String matter = this.getMatter();
          matter = mgr.replaceWord(matter);
          // putString writes from position 1, the first character of the LOB, using the text after
          // replaceWord.
          clob.putString(1, matter);
        }
        StringBuffer sqlbf = new StringBuffer();
        sqlbf.append("update menuinfo set ");
        sqlbf.append(fieldname);
        sqlbf.append("=? where id=");
        sqlbf.append(getId());
        String sql = sqlbf.toString();
        returnValue = conn.execUpdateCLOB(sql, clob);
      }
    } catch (NullPointerException _ex) {
      System.out.println("NullPointerException " + _ex);
    } catch (ClassCastException _ex) {
      System.out.println("ClassCastException");
    } catch (SQLException _ex) {
      System.out.println("SQLException");
    } finally {
      conn.close();
    }
    return returnValue;

  }
  /**
   * Returns the new sequence id when the insert reports 1 and, if matter is non-null, the CLOB
   * write also reports 1; otherwise returns -1.
   */
  public int insertOne() throws Exception {
    int returnValue = -1;
    int i = 0;
    StringBuffer Ins_str = new StringBuffer("");
    Ins_str.append(
            "insert into menuinfo(id,menuid,title,showdate,show,isclose,vindicator,attestation,matter,author,contact,infoSource,keywords,ispublic,isdelete,zttype,istop,isopen) values( ");
    Ins_str.append("?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
    String Ins_sql = "";
    Ins_sql = Ins_str.toString();
    DBConnection conn = new DBConnection();
    try {
      // The id is taken from the MenuInfo sequence before the insert so it can be bound as column
      // 1 and then used by updateForClob.
      int sequenceId = conn.getSequence("MenuInfo");
      PreparedStatement pstmt = conn.getPstmt(Ins_sql);
      pstmt.setInt(1, sequenceId);
      pstmt.setInt(2, getMenuId());
      pstmt.setString(3, getTitle());
      // showDate must be in yyyy-mm-dd hh:mm:ss[.f] form, or Timestamp.valueOf throws
      // IllegalArgumentException, which none of the catch clauses here handles.
      pstmt.setTimestamp(4, Timestamp.valueOf(showDate));
      pstmt.setString(5, getShow());
      // Nullable text columns are bound as empty strings instead of SQL null.
      pstmt.setString(6, isClose==null?"":isClose);
      pstmt.setString(7, this.getVindicator()==null?"":this.getVindicator());
      pstmt.setString(8, this.getAttestation()==null?"":this.getAttestation());
      // matter starts as an empty LOB; its text is written only after the row exists.
      pstmt.setClob(9, CLOB.empty_lob());
      pstmt.setString(10, this.getAuthor());
      if (contact!=null && contact!="") {
        pstmt.setString(11, contact);
      }
      else {
        pstmt.setString(11, "");
      }
      if (infoSource!=null && infoSource!="") {
        pstmt.setString(12, infoSource);
      }
      else {
        pstmt.setString(12, "");
      }
      pstmt.setString(13, this.getKeywords()==null?"":this.getKeywords());
      pstmt.setString(14,this.getIsPublic()==null?"":this.getIsPublic());
      pstmt.setString(15,this.getIsDelete()==null?"":this.getIsDelete());
       pstmt.setString(16,this.getZtType()==null?"":this.getZtType());
        pstmt.setString(17,this.getIsTop()==null?"":this.getIsTop());
        pstmt.setString(18, this.getIsOpen()==null?"":this.getIsOpen());



      // A result of 1 is treated as one inserted row and success below.
      returnValue = conn.execSQLPLUS(pstmt);
      // setId must come before updateForClob, which finds the row through getId().
      this.setId(sequenceId);
      // matter defaults to an empty string, so the CLOB step runs unless setMatter(null) was
      // called; a null matter leaves the empty LOB in place.
      if (this.getMatter() != null && updateForClob("matter") != 1) {
        returnValue = -1;
      }
      if (returnValue == 1) {
        returnValue = sequenceId;
      }
    } catch (NullPointerException _ex) {
      _ex.printStackTrace();
    } catch (ClassCastException _ex) {
      _ex.printStackTrace();
    } catch (SQLException _ex) {
      _ex.printStackTrace();
    } finally {
      conn.close();
    }
    return returnValue;
  }

    /**
     * Updates the row with the current id from a Hashtable of column names to values; when the
     * table is null or id is 0, nothing runs and -1 is returned.
     */
    public int  updateMenuInfo(Hashtable hasMenu) throws Exception{
        int returnValue = -1;
        if (hasMenu != null && id != 0) {
          DBConnection conn = new DBConnection();
          StringBuffer Upd_str = new StringBuffer();

          Upd_str.append("update menuinfo set ");
          // The binding loop below walks hasMenu.keys() and binds one placeholder per key, so the
          // set list built here must name the same columns in that same order.
          Upd_str.append(conn.HashtableToSQLString(hasMenu));
          Upd_str.append(" where id = ");
          Upd_str.append(String.valueOf(getId()));
          String Upd_sql = Upd_str.toString();
          try {

            PreparedStatement pStmt = conn.getPstmt(Upd_sql);
            int i = 1;
            Enumeration datas = hasMenu.keys();
            while (datas.hasMoreElements()) {
              String columnName = (String) datas.nextElement();
              // id and menuid are bound as ints, with null becoming 0; a non-numeric value throws
              // NumberFormatException and a non-String value ClassCastException.
              if (columnName.equalsIgnoreCase("id") ||
                  columnName.equalsIgnoreCase("menuid")) {
                if (hasMenu.get(columnName) == null) {
                  pStmt.setInt(i, 0);
                }
                else {
                  pStmt.setInt(i, Integer.parseInt( ( (String) hasMenu.get(columnName))));
                }
              }
              else if (columnName.equalsIgnoreCase("matter")) {
                // The text is kept on the bean and an empty CLOB bound for now; updateForClob
                // writes the text after this update.
                setMatter(hasMenu.get("matter").toString());
                pStmt.setClob(i, CLOB.empty_lob());
              }
              else if (columnName.equalsIgnoreCase("showdate")) {
                // showdate must be a String in Timestamp.valueOf form.
                pStmt.setTimestamp(i,
                                   Timestamp.valueOf( (String) hasMenu.get(
                    "showdate")));
              }
              else {
                  pStmt.setString(i,
                                  hasMenu.get(columnName) == null ? "" : (String)
                                  hasMenu.get(columnName));
              }
              i = i + 1;
            }

            returnValue = conn.execSQLPLUS(pStmt);
            // A matter key triggers the CLOB write, and any result other than 1 makes the whole
            // call return -1.
            if (hasMenu.get("matter") != null && updateForClob("matter") != 1) {
              returnValue = -1;
            }
          }

          catch (NullPointerException _ex) {
            _ex.printStackTrace();
          }
          catch (ClassCastException _ex) {
            _ex.printStackTrace();
          }
          catch (SQLException _ex) {
            _ex.printStackTrace();
          }finally
          {
            conn.close();
          }


        }
        return returnValue;

    }
    public int getId(){
        return this.id;
    }
    public int getMenuId(){
        return this.menuId;
    }
    public String getTitle(){
        return this.title;
    }
    public String getMatter(){
        return this.matter;
    }
    public String getShowdate(){
        return this.showDate;
    }
    public String getShow() {
        return this.show;
    }
    public String getIsclose() {
        return this.isClose;
    }
    public String getVindicator() {
        return this.vIndicator;
    }
    public String getAttestation() {
        return this.attestation;
    }
    public String getAuthor() {
        return author;
    }
    public String getContact() {
    return contact;
  }
  public String getInfoSource() {
    return infoSource;
  }
  public String getKeywords() {
    return keywords;
  }
  public int getNum() {
        return this.num;
  }

  public int getRsCount() {
    return rsCount;
  }

  /**
     * getMaxRec method comment.
     */
    public int getMaxRec()throws Exception {
        // Counts all rows and adds one, so an empty table gives 1; 0 comes back only when the
        // query yields no row or a caught exception occurs.
        int maxRec=0;
        StringBuffer Max_str = new StringBuffer();
        Max_str.append("select count(*) from MenuInfo");
        String Max_sql = "";
        Max_sql = Max_str.toString();
        DBConnection conn = new DBConnection();
        ResultSet rs = null;
        try {
            rs = conn.executeQuery(Max_sql);
            if (rs.next()) {
                maxRec = rs.getInt(1)+1;
            }
        }  catch (NullPointerException e) {
            System.out.println("NullPointerException " + e);
        } catch (ClassCastException e) {
            System.out.println("ClassCastException" + e);
        } catch (java.sql.SQLException e) {
            System.out.println("SQLException" + e);
        } finally {
            conn.close();
        }
        return maxRec;
    }
      public void setId(int newId){
        id = newId;
    }
    public void setMenuId(int newMenuId){
        menuId = newMenuId;
    }
    public void setTitle(String newTitle){
        title = newTitle;
    }
    public void setMatter(String newMatter){
        matter = newMatter;
    }
    public void setShowdate(String newShowdate){
        showDate = newShowdate;
    }
    public void setShow(String newShow){
        show = newShow;
    }
    public void setIsclose(String newIsclose){
        isClose = newIsclose;
    }
    public void setVindicator(String newVindicator){
        vIndicator = newVindicator;
    }
    public void setAttestation(String newAttestation){
        attestation = newAttestation;
    }
    public void setContact(String newcontact){
        contact = newcontact;
    }
  public void setInfoSource(String newinfoSource){
        infoSource = newinfoSource;
    }
    public void setKeywords(String newKeywords){
        keywords = newKeywords;
    }
    public void setAuthor(String newAuthor){
        author = newAuthor;
    }
    public String getDelSql(){
        return delSql;
    }
    public void setNum(int newNum){
        num = newNum;
    }

  public void setRsCount(int para) {
    rsCount = para;
  }

    public void setDelSql(String newDelSql){
        delSql = newDelSql;
    }

  /**
   * 0 means unset: updateMenuInfo does nothing while it is 0, and insertOne sets it to the
   * sequence value.
   */
  private int id;
    private int menuId;
    private String title;
  private String matter = "";
  /**
   * Held as text and converted with Timestamp.valueOf on insert.
   */
  private String showDate;
  /**
   * -2 停止发布
   * -1 保存草稿
   * 0 同意发布
   * 1 提交审核
   * 9 退回修改
   *
   */
  private String show = null;
  private String isClose = null;
/**
 * Defaults to empty, which selectAll treats as no vindicator filter.
 */
private String vIndicator = "";
private String attestation = "";

    /**
     * Read only by selectTop as the rownum limit; the default 0 selects nothing.
     */
    private int num; //选择的记录数，如取10条记录
    private String delSql;
  private String author = "";
  private String contact = "";
  private String infoSource = "";
  private String keywords = "";
  /**
   * Overwritten by selectAllMenu, search, selectAll and selectTop; selectOne, selectMenuOne and
   * getMaxRec leave it unchanged.
   */
  private int rsCount; //选出的数据量
  /**
   * 公开标识
   */
  private String isPublic;
  /**
   * 逻辑删除标识
   */
  private String isDelete;
  /**
   * 专题分类
   */
  private String ztType;
  /**
   * 是否置顶
   */
  private String isTop;
  /**
   * 是否公开
   */
  private String isOpen;
  /**
   * 设置公开标识
   * @param para
   */
  public void setIsPublic(String para) {
    // null removes the ispublic filter from selectAllMenu, selectAll, selectTop and selectMenuOne;
    // any other value, even empty, becomes an equality filter.
    isPublic = para;
  }
  public String getIsPublic() {
    return isPublic;
  }
  public String getZtType() {
    return ztType;
  }
  public void setZtType(String ztType) {
    // null leaves selectAll unfiltered by zttype; insertOne stores null as an empty string.
    this.ztType = ztType;
  }
  public String getIsDelete() {
    return isDelete;
  }
  public void setIsDelete(String isDelete) {
    // Used as a filter only by selectAll; insertOne stores null as an empty string.
    this.isDelete = isDelete;
  }
  public String getIsTop() {
    return isTop;
  }
  public void setIsTop(String isTop) {
    // Written by insertOne and returned by selectAll, but no select here filters on it.
    this.isTop = isTop;
  }
  public String getIsOpen() {
    return isOpen;
  }
  public void setIsOpen(String isOpen) {
    // Written only by insertOne; no select here returns or filters on isopen.
    this.isOpen = isOpen;
  }

}
