/*
 * Stores image files in an Oracle table, streams a stored image back as an HTTP response, and
 * deletes an image from disk, from its table and from the HTML of its related menuinfo row. Each
 * method works on its own. insertImage and delImageFromDatabase open and close their own
 * DBConnection, while getImageFromDatabase uses a connection the caller passes in and leaves it
 * open. Binary and text content is written in two steps: insert or reset an empty LOB, then
 * re-select the row FOR UPDATE and write through the LOB locator inside one manual transaction.
 */
package com.jspsmart.upload;

import com.fenrivan.common.DBConnection;

import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletResponse;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class DatabaseUtil {
	/**
	 * 往数据库中插入图片
	 * 
	 * @param imageTableName
	 * @param imageColumnName
	 * @param imagePath
	 * @param username
	 * @return 固定返回-1
	 */
	public static int insertImage(String imageTableName, String imageColumnName,
			String imagePath, String username) {
		// If reading or decoding the file fails, these stay 0, the exception is only printed, and
		// the insert still runs with these sizes and a byte array that is all zero or only partly
		// filled.
		int weight = 0;
		int height = 0;
		int result = -1;
		// 打开图片文件
		File file = new File(imagePath);
		if (!file.exists()) {
			System.out.println("Not Exist!!");
			return -1;
		}
		// The whole file is held in memory, and the cast to int limits its size to
		// Integer.MAX_VALUE bytes.
		int flength = (int) file.length();
		// 根据图片大小，定义保存图片内容的比特数组
		byte imageBytes[] = new byte[flength];
		try {
			// 取得图片内容
			FileInputStream fileInput = new FileInputStream(file);
			int readCount = 0;
			// A single read may return fewer bytes than requested, so the offset advances by each
			// readCount until flength bytes are in place.
			for (int offset = 0; offset < flength; offset += readCount)
				readCount = fileInput.read(imageBytes, offset, flength - offset);
			// 获取图片画面大小

			BufferedImage image = ImageIO.read(file);
			// weight receives the pixel width, and it is written to the WEIGHT column below.
			weight = image.getWidth();
			height = image.getHeight();
			System.out.println("weight:" + weight);

			fileInput.close();

		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
		}

		// 创建一个服务器连接
		DBConnection conn1 = null;
		Connection conn = null;
		oracle.jdbc.OraclePreparedStatement opst = null;
		oracle.jdbc.OracleResultSet ors = null;
		String id = null;
		try {

			conn1 = new DBConnection();
			conn = conn1.getConnection();
			// 对于需要执行更新和回滚的，需要将conn的自动提交设为false
			conn.setAutoCommit(false);

			// The next sequence value becomes the new row's pic_id and is reused below to find the
			// row again.
			String getID = "select sq_pic_id.nextval from dual";

			ResultSet rs = conn.createStatement().executeQuery(getID);
			rs.next();
			id = rs.getString(1);

			rs.close();

			// 先将空的blob字段插入数据库
			int MENUID = -1;

			// For table T, column C, id 42 and a 640x480 image, this builds "insert into T
			// (pic_id,C,HEIGHT,WEIGHT,MENUINFOID,FACTNAME) values (42,EMPTY_BLOB(),480,640,-1,?)".
			// Table and column names are concatenated into the SQL, and only username is bound.
			String mysql = new StringBuffer().append("insert into ").append(
					imageTableName).append(" (pic_id,").append(imageColumnName)
					.append(",HEIGHT,WEIGHT,MENUINFOID,FACTNAME)").append(" values (").append(
					id).append(",EMPTY_BLOB()").append(",").append(height)
					.append(",").append(weight).append(",").append(MENUID)
					.append(",?)").toString();

			System.out.println("mysql:" + mysql.toString());
			opst = (oracle.jdbc.driver.OraclePreparedStatement) conn
					.prepareStatement(mysql);
			opst.setString(1, username);
			result = opst.executeUpdate();
			// Committing the empty BLOB first makes the row exist before the SELECT FOR UPDATE
			// below locks it to write the content.
			conn.commit();
			// 清除已经执行过的PreparedStatement的参数
			opst.clearParameters();

			// 修改刚才插入的blob字段以保存图片的具体内容
			mysql = new StringBuffer().append("select ").append(
					imageColumnName).append(" from ").append(imageTableName)
					.append(" where pic_id=? for update").toString();

			// FOR UPDATE returns a writable locator for the BLOB just inserted. If no row matches,
			// nothing is written and autocommit is restored without a second commit.
			opst = (oracle.jdbc.driver.OraclePreparedStatement) conn
					.prepareStatement(mysql);
			opst.setString(1, id);

			rs.close();

			ors = (oracle.jdbc.OracleResultSet) opst.executeQuery();

			if (ors.next()) {
				// 获取需要被更新的blob字段内容，返回的值就是新插入的blob字段的内容
				BLOB blob = ors.getBLOB(1);
				// LOB positions are 1-based, so offset 1 writes from the first byte.
				blob.putBytes(1, imageBytes);
				conn.commit();
				ors.close();
			}
			// 设置conn的自动提交为true
			conn.setAutoCommit(true);
		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
		} finally {
			try {

				if (conn != null)
					conn.close();
				conn1.close();

			} catch (SQLException sqle) {
				System.out.println("Error:" + sqle.getMessage());
			}
		}

		return -1;
	}

	/**
	 * 从数据库中获取图片
	 * 
	 * @param conn
	 * @param tablename
	 * @param imageID
	 * @param response
	 */
	public static void getImageFromDatabase(Connection conn, String tablename,
			String imageID, HttpServletResponse response) {
		oracle.jdbc.OracleResultSet ors = null;
		oracle.jdbc.driver.OraclePreparedStatement opst = null;
		InputStream blobStream = null;
		byte b[] = null;
		try {
			// The column name pic_content is fixed, and only the table name varies.
			String mysql = new StringBuffer().append("select pic_content").append(
					" from ").append(tablename).append(" where pic_id=?")
					.toString();
			
			opst = (oracle.jdbc.driver.OraclePreparedStatement) conn
					.prepareStatement(mysql);
			opst.setString(1, imageID);
			ors = (oracle.jdbc.OracleResultSet) opst.executeQuery();
			// reset discards any buffered output and headers before the image headers are set. If
			// the response is already committed, it throws, and the catch below only prints the
			// error.
			response.reset();
			response.setContentType("image/jpeg");
			response.addHeader("pragma", "NO-cache");
			response.addHeader("Cache-Control", "no-cache");
			response.addDateHeader("Expries", 0);
			BufferedOutputStream bout = new BufferedOutputStream(response.getOutputStream());
			// When no row matches, the client gets the headers and an empty body.
			if (ors.next()) {
				BLOB blob = ors.getBLOB(1);
				blobStream = blob.getBinaryStream();
				int blobsize = (int) blob.length();
				// The buffer is sized to the whole BLOB, so the loop usually finishes in one pass
				// but still handles shorter reads.
				byte blobbytes[] = new byte[blobsize];
				int bytesRead = 0;
				while ((bytesRead = blobStream.read(blobbytes)) > 0) {
					bout.write(blobbytes, 0, bytesRead);
				}
			}
			bout.flush();
			ors.close();
			bout.close();
			blobStream.close();
		} catch (Exception e) {
			System.out.println("Error:" + e.getMessage());
		}
	}

	/**
	 * 从数据库中删除图片
	 * 
	 * @param tablename
	 * @param menuinfoid
	 * @param factname
	 * @param head_path
	 */

	public static String delImageFromDatabase(String tablename, String menuinfoid,
			String factname, String head_path) {
		// Collects comma-separated status fragments for the caller, one per step: the file, the
		// IMG tag, and the table record.
		String returninfo = "";
		DBConnection conn1 = null;
		Connection conn = null;
		OraclePreparedStatement opst = null;
		OracleResultSet ors = null;
		try {
			//取得文件路径
			File file =new File(head_path+factname);
			// A path that resolves outside head_path, for example through "../", is reported as a
			// failure and the file is left in place.
			if(!isInsideFolder(head_path, file)){
				returninfo="删除文件: "+head_path+factname+"失败";
			}
			else if(file.exists()){
				//路径文件存在
				if(file.delete())
					returninfo="删除文件: "+head_path+factname+"成功";
				else
					returninfo="删除文件: "+head_path+factname+"失败";
			}
			else{
				//文件不存在
				returninfo="文件: "+head_path+factname+"不存在";
			}
			
			//由菜单ID和factname来定位
			String matter;
			String matter_bak;
			String startString="";
			boolean founded=false;
			
			String sql="select matter from menuinfo m where m.id =?";
			//创建一个服务器连接
			conn1 = new DBConnection();
			conn = conn1.getConnection();

			opst=(oracle.jdbc.driver.OraclePreparedStatement)conn.prepareStatement(sql);
			opst.setString(1, menuinfoid);
			ors=(OracleResultSet)opst.executeQuery();
			if(ors.next()){
				CLOB clob=ors.getCLOB(1);
				matter=clob.getSubString(1,(int)clob.length());
				System.out.println(matter);				
				matter_bak=matter;
				// Removes the first IMG tag whose text contains factname. For "a<IMG
				// src=x.jpg>b<IMG src=y.jpg>c" and factname "y.jpg", the first tag is kept in
				// startString, and the result is "a<IMG src=x.jpg>bc". The match is case-sensitive
				// on "<IMG".
				int start=matter.indexOf("<IMG");
				while(start>=0){
					startString+=matter.substring(0,start);
					String resultSring=matter.substring(start,matter.length());
					int end=resultSring.indexOf(">");
					// A tag with no closing ">" ends the scan. founded stays false, so the
					// original text is restored below.
					if(end<0)
						break;
					String midString=resultSring.substring(0,end+1);
					if(midString.indexOf(factname)>0){
						//当前图片就是所要删除的图片
						String endString=resultSring.substring(end+1,resultSring.length());
						matter=startString+endString;
						founded=true;
						returninfo+=",在对应的新闻里发现了该图片";
						break;
					}
					else{
						startString+=midString;
						matter=resultSring.substring(end+1,resultSring.length());
						start=matter.indexOf("<IMG");
					}					
					
				}
				// matter was cut down while scanning, so the untouched copy is written back
				// instead.
				if(!founded){
					matter=matter_bak;
					returninfo+=",在对应的新闻里没有发现该图片";
				}
				//处理后的新文档
				System.out.println("End:" + matter);
				// The CLOB is emptied and then rewritten through a FOR UPDATE locator within one
				// transaction, so a failure rolls both steps back together.
				sql="update menuinfo set matter = EMPTY_CLOB() where id=?";
				System.out.println(sql);
				conn.setAutoCommit(false);
				opst=(oracle.jdbc.driver.OraclePreparedStatement)conn.prepareStatement(sql);
				opst.setString(1, menuinfoid);
				opst.executeUpdate();
				//更新文档(与清空同一事务，失败时一起回滚)
				sql = new StringBuffer().append("select matter from menuinfo where id=")
				.append("?").append("  for update").toString();
				System.out.println(sql);
				conn.setAutoCommit(false);
				opst=(oracle.jdbc.driver.OraclePreparedStatement)conn.prepareStatement(sql);
				opst.setString(1, menuinfoid);
				ors=(OracleResultSet)opst.executeQuery();
				if(ors.next()){
					CLOB clob1=ors.getCLOB(1);
					clob1.putString(1, matter);					
					ors.close();
				}
				conn.commit();
				conn.setAutoCommit(true);
			}
			else{
				returninfo+=",没有发现该图片所对应的新闻";
			}
			//从图片信息表中删除该图片的记录
			sql = new StringBuffer().append("delete from ").append(
			tablename).append(" where factname =?").toString();
			System.out.println(sql);
			conn.setAutoCommit(false);
			opst=(oracle.jdbc.driver.OraclePreparedStatement)conn.prepareStatement(sql);
			opst.setString(1, factname);
			int result = opst.executeUpdate();
			conn.commit();
			conn.setAutoCommit(true);
			if(result > 0)
				returninfo+=",删除图片记录成功";
			else 
				returninfo+=",删除图片记录失败";
		} catch (Exception e) {
			System.out.println("Error :" +e.toString());
			try {
				// Rolls back only while a manual transaction is open. When autocommit is true, the
				// work is already committed.
				if (conn != null && !conn.getAutoCommit())
					conn.rollback();
			} catch (SQLException sqle) {
				System.out.println("Error:" + sqle.getMessage());
			}
		} finally {
			try {
				if (conn != null)
					conn.close();
				conn1.close();
			} catch (SQLException sqle) {
				System.out.println("Error:" + sqle.getMessage());
			}
		}
		return returninfo;

}

	/**
	 * Canonical paths resolve "." , ".." and symbolic links before the prefix test. The trailing
	 * separator keeps "/img" from matching "/img2/a.jpg". A null or empty folder means the current
	 * directory.
	 */
	private static boolean isInsideFolder(String folder, File file) throws IOException {
		File base = new File(folder == null || folder.length() == 0 ? "." : folder);
		String basePath = base.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath += File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}
}
