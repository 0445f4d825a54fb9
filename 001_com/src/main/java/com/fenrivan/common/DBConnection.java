/*
 * Wraps a single JDBC Connection in db_conn, opened by one of three constructors: a JNDI
 * DataSource lookup, the ConnPool singleton, or settings from the ConnFile resource bundle (an
 * Oracle thin URL or a configured driver and URL). Query methods leave the latest statement,
 * result set, row count and column count in public fields. getColumnName, getData, next,
 * getrecordcount and getfieldcount read those fields, so they must follow executeQuery or
 * executeSearch on the same object. executeSearch and executeQueryVt copy every row into Vectors
 * before returning. Most errors are printed, while executeQueryVt records SQL errors in ErrMsg and
 * ErrCode.
 */
package com.fenrivan.common;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DBConnection {
	private ConnPool connPool;
	public String db_ip; 
	public String db_port;
	public String db_uid;
	public String user;
	public String password;
	public String db_driver;
	public String db_url;
	public String db_type;
	public String Sqlstring;
	/**
	 * The one connection every method works on; it stays null if the no-argument constructor's
	 * lookup fails, and close() is the only method here that closes it.
	 */
	public Connection db_conn;
	public Statement db_stmt;
	/**
	 * Set by executeQuery, executeSearch and executeQueryVt; executeQueryVt closes it before
	 * returning, so cursor methods should follow one of the other two.
	 */
	public ResultSet db_rset;
	/**
	 * Updated by executeQuery and executeSearch only; executeUpdate and executeQueryVt leave it
	 * unchanged.
	 */
	public int record_count;
	public int field_count;	
	
	
	/**
	 * Takes the pooled connection registered under the key "mysql"; only the boolean constructor
	 * calls this.
	 */
	void init() {		
		this.connPool = ConnPool.getInstance();
		this.db_conn = this.connPool.getConnection("mysql");

	}
	/**
	 * On any lookup or connection failure the error is printed and db_conn stays null.
	 */
	public DBConnection(){
		try{
	        Context initContext = new InitialContext();
	        DataSource ds = (DataSource) initContext.lookup("jnpmjndi");
	        this.db_conn = ds.getConnection();
		}
		catch(Exception ne){
	        System.out.println("Initial DataSource error.");
	        ne.printStackTrace();
		}
	}
	
	/**
	 * The byFile value has no effect; the connection always comes from init().
	 */
	public DBConnection(boolean byFile)throws Exception{
		init();
	}
	
	
	/**
	 * Reads db_type, user and password from the ConnFile bundle; neither argument affects which
	 * bundle or keys are used.
	 */
	public DBConnection(boolean byFile,String filename)
	{
		PropertyResourceBundle prb = (PropertyResourceBundle) ResourceBundle.getBundle("com.fenrivan.common.ConnFile");
		db_type=prb.getString("db_type");
		user=prb.getString("user");
		password=prb.getString("password");
		
		// sw is 1 only when db_type is exactly "oracle"; any other value takes the generic driver
		// branch.
		byte sw = 2;
		if (db_type.equals("oracle"))
		sw =1;
		switch (sw)
		{
		case 1:
			db_ip=prb.getString("db_ip");
			db_port=prb.getString("db_port");
			db_uid=prb.getString("db_uid");
			try
			{
			 Class.forName("oracle.jdbc.driver.OracleDriver");
			}
			catch( ClassNotFoundException e )
		     {
				System.out.println("Could not load the driver.");
		        e.printStackTrace();
			}
		//Establish a connection to the database
		String uid=user+"/"+password+"@"+db_ip+":"+db_port+":"+db_uid; 
		try
		{
	    // With user u, password p, host h, port 1521 and SID s this connects to
	    // jdbc:oracle:thin:u/p@h:1521:s.
	    this.db_conn = DriverManager.getConnection("jdbc:oracle:thin:"+uid);
		}
		catch(SQLException e)
		{
			System.out.println("Creat connection error.");
	        e.printStackTrace();
		}
		break;
		// Generic branch: db_dsn holds the full JDBC URL, and user and password are passed
		// separately.
		case 2: db_driver=prb.getString("db_driver");
				db_url=prb.getString("db_dsn");
				try
				{
					Class.forName (db_driver);					
		        }
		        catch(ClassNotFoundException e)
		        {
		        	e.printStackTrace();
		        }
			try
			{
				this.db_conn = DriverManager.getConnection(db_url, user, password);
				// Reached only on success; after an SQLException control runs off the end of the
				// switch, which has the same effect.
				break;
			}
			catch (SQLException  e)
		        {
				e.printStackTrace();
				}
			
		}

	}
	
	
/**
 * 用该函数实现更新 返回 执行成功时返回1
 * 						失败时 抛出异常
 */	
	public int execUpdateCLOB(String updateStatement, Clob sqlClob)
			throws SQLException {
			
			int result = -1;
			// The CLOB is bound to the first placeholder, so updateStatement needs at least one ?.
			PreparedStatement pstmt=db_conn.prepareStatement(updateStatement);		
			try {
				pstmt.setClob(1,sqlClob);
				pstmt.executeUpdate();
				// Commits explicitly, matching the auto-commit-off state that execQueryCLOB leaves
				// on this connection.
				db_conn.commit();
				result = 1;
			} 			
			catch (SQLException e) 
			{
				e.printStackTrace();
				// SQL failures roll back, restore auto-commit and rethrow, so -1 is returned only
				// after a non-SQL exception has been printed.
				db_conn.rollback();
				db_conn.setAutoCommit(true);
				throw e;
			} 
			catch (Exception e) {
				System.out.print("Exception  " + e);
			} 
			finally
			{
				if(pstmt!=null)
				pstmt.close();
			}
			
			return result;
			
		}
/**
 * 用该函数实现CLOB的查询 返回 ResultSet		
 * 						失败时 返回 null
 */		
	public ResultSet execQueryCLOB(String sqlStatement) throws SQLException{
		ResultSet rs = null;
		// Auto-commit is switched off before the query and stays off afterwards; the statement
		// stays open because the returned result set depends on it.
		Statement stmt = this.db_conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		db_conn.setAutoCommit(false);
		
		try{
		rs = stmt.executeQuery(sqlStatement);
		
		}catch(SQLException ex){
			System.out.println("SQLException"+ex);
			
		}
		// null if the query threw an SQLException.
		return rs;
		
	}
	
	/**
	 * @param uid
	 */
	public void setuser(String uid)
	{
		user=uid;
	}

	/**
	 * @param pwd
	 */
	public void setpassword(String pwd)
	{
		password=pwd;
	}

	/**
	 * @return java.lang.String
	 */
	public String getuser()
	{
		return user;
	}

	/**
	 * @return java.lang.String
	 */
	public String getpassword()
	{
		return password;
	}

	/**
	 * @return java.lang.String
	 */
	public String getdbtype()
	{
		return this.db_type;
	}

	/**
	 * @return int
	 */
	public int getrecordcount()
	{
		return this.record_count;
	}

	/**
	 * @return int
	 */
	public int getfieldcount()
	{
		return this.field_count;
	}

	/**
	 * @param sTablename 表名
	 * @return 从序列中获取新的ID号。
	 */
	public int getSequence(String sTablename)throws Exception
	{
		int orderID = -1;
		// For "orders" this runs select orders_sequence.NEXTVAL from dual.
		String strSeq = "select " + sTablename + "_sequence.NEXTVAL from dual";
		ResultSet oRs = null;
		this.db_conn.setAutoCommit(true);
		Statement oStmt = this.db_conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
		try
		{
			oRs = oStmt.executeQuery(strSeq);
			// orderID stays -1 if the query fails or returns no row.
			if (oRs.next())
				orderID = oRs.getInt(1);
		}
        catch(SQLException e)
		{
			System.out.println(e);
		}

		try
		{
			// If the query threw, oRs is still null and this call throws; the catch below prints
			// that.
			oRs.close();			
		} 
        catch(Exception ex)
        {		
			System.out.println("ServletException ");
        }

        return orderID;
	}

	/**
	 * @param sqlstatement 要执行的SQL语句
	 * @return java.sql.ResultSet
	 */

	public ResultSet executeQuery(String sqlstatement) throws SQLException
	{
		// A scrollable cursor is needed so last() can count the rows.
		this.db_stmt = this.db_conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		this.db_rset = this.db_stmt.executeQuery(sqlstatement);
		java.sql.ResultSetMetaData rsmd = this.db_rset.getMetaData();
		this.field_count = rsmd.getColumnCount();	
		
		
		// Moving to the last row gives the count (3 rows gives 3, none gives 0); beforeFirst()
		// rewinds so the caller's first next() returns row one.
		this.db_rset.last();
		this.record_count = this.db_rset.getRow();
		this.db_rset.beforeFirst();	
		return this.db_rset;
	}public Vector executeSearch(String sqlstatement, Object... params) throws SQLException
	{
		// Each row becomes a Hashtable keyed by lowercase column name, holding trimmed strings, ""
		// for NULL, and CLOB text read line by line.
		Clob sqlClob = null;
		Vector vecResult = new Vector();
		int i = 0;
		try
		{
			// A null connection is only reported here; getPstmt then throws NullPointerException,
			// which the generic catch prints, and an empty Vector is returned.
			if (this.db_conn == null) System.out.println("db error");
			PreparedStatement pstmt = getPstmt(sqlstatement, params);
			this.db_stmt = pstmt;
			this.db_rset = pstmt.executeQuery();
			java.sql.ResultSetMetaData rsmd = this.db_rset.getMetaData();
			this.field_count = rsmd.getColumnCount();
			
				while (this.db_rset.next())
				{
								
					// Hashtable rejects null values, which is why NULL columns are stored as "".
					Hashtable return_value=new Hashtable();
					for(i=1;i<=this.field_count;i++)
					{
						
						if(rsmd.getColumnType(i)==Types.CLOB)
						{
							String matterStr = "";
															
							if(this.db_rset.getClob(i)!=null)
							{						
								sqlClob = this.db_rset.getClob(i);
							  if(sqlClob!=null)
								{
									java.io.Reader is = sqlClob.getCharacterStream();
									
									BufferedReader br =new BufferedReader(is);
									String str;
									try {
										  str= br.readLine();
										  while(str!=null)
										  {
										  	// Every line gets a trailing newline, so CLOB text
										  	// "a\r\nb" becomes "a\nb\n", and an empty CLOB gives
										  	// "".
										  	matterStr=matterStr+str+"\n";
										  	str = br.readLine();
										  }
										}catch (Exception e)
										{
											e.printStackTrace();
										  }																    
								}																
								return_value.put(getColumnName(i),matterStr);
							}else
							{
								return_value.put(getColumnName(i),"");
							}														
							
						}
						else
						if( this.db_rset.getString(i) != null )
					    	return_value.put(getColumnName(i),getData(i));
					    else {
							return_value.put(getColumnName(i), "");
					    	}							
					}
					vecResult.addElement( return_value );
					return_value = null;
				}
			
			
		}
        catch(SQLException e)
		{
        	e.printStackTrace();
        	throw e;
        }catch (Exception e){
        	e.printStackTrace();
        } 	
		
		// The number of rows copied, which can be fewer than the result holds if a non-SQL
		// exception ended the loop.
		record_count = vecResult.size();
		return vecResult;
	}

	/**
	 * @param sqlstatement 要执行的SQL语句
	 * @return 被修改的行的数目
	 */
	public int executeUpdate(String sqlstatement, Object... params) throws SQLException
	{
		// The statement is kept in db_stmt and is not closed here.
		PreparedStatement pstmt = getPstmt(sqlstatement, params);
		db_stmt = pstmt;
		return pstmt.executeUpdate();
	}
	
	/**
	 * Keys name and age give "name=?,age=?" in the Hashtable's enumeration order, so values must
	 * be bound in that same order; an empty table gives "".
	 */
	public String HashtableToSQLString(Hashtable hasName)
	{
		String returnValue="";	
		Enumeration fields=hasName.keys();
		while(  fields.hasMoreElements() )
		{
			String field = (String)fields.nextElement();
			returnValue+=field;
			returnValue+="=?,";
		}
		if(!returnValue.equals(""))
		{
			returnValue=returnValue.substring(0,returnValue.length()-1);
		}
		return returnValue;
	}

	/**
	 * Reads the metadata of db_rset, so it describes the most recent query.
	 */
	public String getColumnName(int column) throws SQLException
	{
		java.sql.ResultSetMetaData rsmd = this.db_rset.getMetaData();
		return rsmd.getColumnName(column).toLowerCase();
	}

	public String getData(int column) throws SQLException
	{
		// A NULL column makes getString return null and this throws NullPointerException;
		// executeSearch checks for null before calling it.
		return db_rset.getString(column).trim();
	}

	/**
	 * @param columnname
	 * @return java.lang.String
	 */
	public String getData(String columnname) throws SQLException
	{
		return db_rset.getString(columnname).trim();
	}

	/**
	 * @return boolean
	 */
	public boolean next() throws SQLException
	{
		return db_rset.next();
	}

	public void close() throws SQLException
	{
		if(this.db_conn!=null)
			this.db_conn.close();
	}
	public Connection getConnection()
	{
		return this.db_conn;
	}
	public CallableStatement spCall(String callStatement) throws Exception
	{
			return db_conn.prepareCall(callStatement);
	}
	/**
	 * @param params 依次绑定到 SQL 中的 ?
	 */
	public PreparedStatement getPstmt(String sqlStatement, Object... params) throws SQLException
	{
		// params[0] binds to placeholder 1, params[1] to 2, and so on; with no params nothing is
		// bound.
		PreparedStatement pstmt = db_conn.prepareStatement(sqlStatement);
		for (int i = 0; i < params.length; i++)
			pstmt.setObject(i + 1, params[i]);
		return pstmt;
	}
	
	/**
	 * Runs an already prepared statement with auto-commit on and returns 1 on success; SQL errors
	 * are rolled back and rethrown, and other exceptions are printed and give -1.
	 */
	public int execSQLPLUS(PreparedStatement pst) throws SQLException{
		int result = -1;
		try {
			if(db_conn==null|| db_conn.isClosed()){
				throw new SQLException("This connection has not been established yet.");
			}
			if(pst==null)
			{
				throw new SQLException("SQL-statement is null.");
			}
										
			db_conn.setAutoCommit(true);
			pst.executeUpdate();
			result = 1;				
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			db_conn.rollback();
			db_conn.setAutoCommit(true);
			throw e;				
		} 
		catch (Exception e) {
			System.out.print("Exception  " + e);
		} 

		return result;
		
	}
	
	/**
	 * Each row becomes a Vector of trimmed strings in column order, with "" for NULL. The result
	 * is null with no connection or after a non-SQL exception, and after an SQLException it holds
	 * the rows read so far, with the error left in ErrMsg and ErrCode.
	 */
	public  Vector executeQueryVt(String sqlQuery) {
        Vector vRS = new Vector();
        if (db_conn == null) return null;

        boolean Found = false;
        // Resets the shared cursor and error fields so values from an earlier call are not read as
        // this call's.
        db_stmt  = null;
        db_rset  = null;
        Ex       = null;
        ErrMsg   = null;
        ErrCode  = 0;
        String tempStr;

        try
        {
            db_stmt = db_conn.createStatement();
            // reinterpret the query's ISO-8859-1 bytes as GB2312 text
            sqlQuery = new String(sqlQuery.getBytes("ISO-8859-1"), "GB2312");
            db_rset = db_stmt.executeQuery(sqlQuery);
            if (!vRS.isEmpty()) vRS.removeAllElements();

            java.sql.ResultSetMetaData rsmd = db_rset.getMetaData();
            int numCols = rsmd.getColumnCount();

            for(boolean more = db_rset.next(); more; more = db_rset.next())
            {
                Found = true;
                Vector columns = new Vector();
                for(int i = 1; i <= numCols; i++)
                {
                    tempStr = db_rset.getString(i);
                    if (tempStr == null) tempStr = "";
                    tempStr = tempStr.trim();
                    columns.addElement(tempStr);
                }
                vRS.addElement(columns);
            }

            // Closed only on success.
            db_rset.close();
            db_stmt.close();
        } // of try
        catch(SQLException e){
            ErrMsg = e.getMessage();
            ErrCode = e.getErrorCode();
        }
        catch(Exception ec) {
            return null;
        }

        return vRS;
        
	}

    /**
     * Set only in executeQueryVt; Ex is reset there and never given another value.
     */
    public String Ex       = null;
    public String ErrMsg   = null;
    public int    ErrCode  = 0;
    
    private String sDBDriver = "org.gjt.mm.mysql.Driver";
   
    private String sConnStr = "jdbc:mysql://localhost:3306/dhnews?user=root&password=PASSWORD_PLACEHOLDER&useUnicode=true&characterEncoding=GBK";
    
        
}
