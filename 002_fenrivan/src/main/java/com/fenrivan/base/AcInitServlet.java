/*
 * At servlet start-up, takes the Spring root web context and hands it to SourceTemplate so later
 * getBean lookups work. It then loads every model with status "1" and compiles a rule knowledge
 * base for each into KnowledgeBuilderUtil's cache, keyed by call name plus version. Any failure is
 * printed and turned into a ServletException, so this servlet's init fails.
 */
package com.fenrivan.base;

import com.fenrivan.rule.modelDesginer.model.ModelTree;
import com.fenrivan.rule.modelDesginer.service.ModelTreeService;
import com.fenrivan.util.KnowledgeBuilderUtil;
import com.fenrivan.util.SourceTemplate;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * @ClassName: AcInitServlet
 * @Description: 初始化
 *
 */
public class AcInitServlet extends HttpServlet{
	
	private static final long serialVersionUID = -3548618518737234824L;
	
	/**
	 * Shared fixed pool of 50 threads, created when the class loads rather than in init.
	 */
	public static ExecutorService threadPool=Executors.newFixedThreadPool(50);
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Must come first: getServletContext below reads the config stored by this call.
		super.init(config);
		try 
		{
			System.out.println("**********加载spring ApplicationContext*********");
			ApplicationContext applicationContext = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext()); 
			// Must run before the getBean call below, which reads the context stored here.
			SourceTemplate.setContext(applicationContext);
			System.out.println("*********加载spring ApplicationContext结束*******");
			
			ModelTreeService modelTreeService = (ModelTreeService) SourceTemplate.getBean("modelTreeService");
			ModelTree model = new ModelTree();
			model.setSts("1");
			List<ModelTree> list = modelTreeService.findAllBySts(model);//返回所有有效模型
			// Key is call name then version with no separator, e.g. "M01" and "2" give "M012"; a
			// DRL compile error in any model throws out of this loop and fails init.
			for (ModelTree mt : list) {
				// kb初始化
				KnowledgeBuilderUtil.setKbMapVal(
						new StringBuilder(String.valueOf(mt.getCallName())).append(
								mt.getDepVersion()).toString(), mt.getResValue());
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw new ServletException("Unable to init spring Application Context to Project.");
		} 
	}
}
