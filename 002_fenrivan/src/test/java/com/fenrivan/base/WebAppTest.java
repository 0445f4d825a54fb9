/*
 * Starts the web application once for all tests, the way a servlet container would. The Spring
 * context named in web.xml is loaded into a mock servlet context, fixture rows are written to the
 * tables that context sets up, and only then is AcInitServlet initialised, so it loads the enabled
 * models into the KnowledgeBuilderUtil cache. The tests then check that cache, the rule catalogue
 * from ReadRulesInfo.getAllRules, and SourceTemplate's SQL and connection helpers.
 */
package com.fenrivan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletException;
import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrivan.util.KnowledgeBuilderUtil;
import com.fenrivan.util.ReadRulesInfo;
import com.fenrivan.util.ReadRulesInfoTest;
import com.fenrivan.util.SourceTemplate;

/**
 * 像容器那样启动: web.xml 的 Spring 上下文, 再初始化 AcInitServlet
 */
public class WebAppTest {

	@BeforeClass
	public static void start() throws Exception {
		String webXml = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")), "UTF-8");
		// Takes the first param-value in web.xml as the context location, so that element has to
		// come first; if none is found, group(1) throws IllegalStateException.
		Matcher location = Pattern.compile("<param-value>(.*?)</param-value>").matcher(webXml);
		location.find();
		// Resources resolve against src/main/webapp on the file system, so the tests must run from
		// the module directory.
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		context.addInitParameter("contextConfigLocation", location.group(1));
		new ContextLoaderListener().contextInitialized(new ServletContextEvent(context));

		// 启动时建好的表里放两个外系统、业务和三个模型版本(第三个未启用)
		JdbcTemplate db = new JdbcTemplate(
				WebApplicationContextUtils.getRequiredWebApplicationContext(context).getBean(DataSource.class));
		// Every version stores the same converted DRAWING, which sets out to 10 when a > 1 and to
		// 20 otherwise.
		String info = new ReadRulesInfo().getNodeAndLineInfo(ReadRulesInfoTest.DRAWING);
		db.update("insert into sys_out_system values('S1', '信贷系统')");
		db.update("insert into sys_out_system values('S2', '核心系统')");
		db.update("insert into sys_out_yewu values('Y1', 'S1', '贷款审批')");
		db.update("insert into sys_out_yewu values('Y2', 'S2', '开户')");
		// Column order follows ModelTree: id, code, name, version, call name (always 'loan'),
		// memo, drawing, sts, outside system, business.
		String model = "insert into model_tree values(?, ?, ?, ?, 'loan', ?, ?, ?, ?, ?)";
		db.update(model, "D1", "K1", "贷款模型", "1", "初版", info, "1", "S1", "Y1");
		db.update(model, "D2", "K1", "贷款模型", "2", "二版", info, "1", "S1", "Y1");
		// sts '0' on this row is what keeps D3 out of the cache and out of the catalogue below.
		db.update(model, "D3", "K2", "开户模型", "3", "草稿", info, "0", "S2", "Y2");

		// Must run after the inserts, because init reads the models at that point.
		new AcInitServlet().init(new MockServletConfig(context));
	}

	@Test
	public void startLoadsEnabledModelsIntoTheCache() {
		// Cache keys join call name and version: loan1 and loan2 exist, and loan3 (sts '0') does
		// not.
		assertNotNull(KnowledgeBuilderUtil.getKbMapVal("loan1"));
		assertNull(KnowledgeBuilderUtil.getKbMapVal("loan3"));
		// a = 3 is > 1, giving "10"; a = 1 is not, so loan2 gives "20".
		assertEquals("10", new ReadRulesInfo().getResult("loan1", null, "{\"a\":3}", null).getDataRC().get("out"));
		assertEquals("20", new ReadRulesInfo().getResult("loan2", null, "{\"a\":1}", null).getDataRC().get("out"));
	}

	@Test(expected = ServletException.class)
	public void startWithoutSpringContextFails() throws Exception {
		// A bare MockServletContext holds no Spring context, so init is expected to fail with
		// ServletException.
		new AcInitServlet().init(new MockServletConfig(new MockServletContext()));
	}

	static String ids(JSONArray rules) {
		String s = "";
		for (int i = 0; i < rules.size(); i++)
			s += rules.getJSONObject(i).getString("id") + ",";
		return s;
	}

	@Test
	public void catalogueListsSystemsBusinessesModelsAndVersions() {
		// The order is systems, then businesses, then model codes, then versions, so index 6 is
		// D2.
		JSONArray all = new ReadRulesInfo().getAllRules(null);
		assertEquals("S1,S2,Y1,Y2,K1,D1,D2,", ids(all));
		JSONObject version = all.getJSONObject(6);
		assertEquals("K1", version.getString("pId"));
		assertEquals("loan2", version.getString("call"));
		// A version's name is "ver:" plus its version and memo, e.g. "ver:2 二版".
		assertEquals("ver:2 二版", version.getString("name"));
		assertEquals("S1,Y1,K1,D1,D2,", ids(new ReadRulesInfo().getAllRules("S1")));
		// S2 has only the disabled K2 model, so no model or version nodes appear.
		assertEquals("S2,Y2,", ids(new ReadRulesInfo().getAllRules("S2")));
	}

	@Test
	public void sourceTemplateRunsSqlAndHandsOutConnections() throws Exception {
		assertTrue(SourceTemplate.execUpdate("update sys_out_system set out_name = '信贷' where out_no = 'S1'"));
		// A failing statement is expected to give false rather than throw.
		assertFalse(SourceTemplate.execUpdate("update no_such_table set a = 1"));
		Connection conn = SourceTemplate.getConn();
		assertFalse(conn.isClosed());
		SourceTemplate.closeConn(conn, SourceTemplate.getDataSource());
		assertTrue(conn.isClosed());
	}
}
