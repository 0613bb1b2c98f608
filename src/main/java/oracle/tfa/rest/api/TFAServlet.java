package oracle.tfa.rest.api;

import java.io.IOException;
import java.io.PrintWriter;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.dbtools.plugin.api.di.annotations.Provides;
import oracle.dbtools.plugin.api.http.annotations.Dispatches;
import oracle.dbtools.plugin.api.http.annotations.PathTemplate;
import oracle.dbtools.plugin.api.http.annotations.RequiresPrivilege;
import oracle.dbtools.plugin.api.routes.PathTemplates;
import oracle.tfa.rest.controller.TFARequestController;
import oracle.tfa.rest.util.Properties;
import oracle.tfa.rest.util.TFALogger;

@Provides
@Dispatches({
	@PathTemplate(value = "tfactl/*", methods = {
			"GET", "POST"}) })
@RequiresPrivilege("oracle.tfa")
public class TFAServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private final PathTemplates pathTemplates;

	@Inject
	public TFAServlet(PathTemplates pathTemplates) {
		this.pathTemplates = pathTemplates;
	}

	

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		
		boolean allowRequest=true;
		
		// Because of the short-circuit, validateTFASession is not called at all when
		// authentication is not required.
		if(Properties.TFAAuthRequired && !validateTFASession(req))
		{
			allowRequest=false;
			
			printLoginError(req,resp);
			
		}
		
		if(allowRequest)
		{ 
			TFARequestController.processCommand(req, resp);
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
	
	// getSession(false) means this check never creates a session, and a request with none is
	// refused. Only the presence of a non-empty name is checked here, not whether Properties still
	// returns that user.
	private boolean validateTFASession(HttpServletRequest req)
	{
		boolean sessionStatus=true;
		
		HttpSession hsession = req.getSession(false);
		
		String userName = null;
		try {
			if(hsession!=null && hsession.getAttribute("TFA_USER")!=null)
			{
				userName = (String) hsession.getAttribute("TFA_USER");
			}
		} catch (Exception e) {
			TFALogger.logger.error("Exception whle checking TFA User in validateTFASession : "+e.getMessage());
			TFALogger.logger.error(e.getMessage(), e);
		}
		
		if(userName==null || (userName!=null && userName.length()==0))
		{
			sessionStatus=false;
		}
		
		return sessionStatus;
	}
	
	private void printLoginError(HttpServletRequest req,HttpServletResponse resp)
	{
		PrintWriter out;
		try {
			resp.setContentType("text/html");
			out = resp.getWriter();
			
			String requestUrl = req.getRequestURL().toString();
			
			String[] str = requestUrl.split("tfactl/");
			
			String joinStr = str[0]+"tfactl/login";
			
			
			out.println("Please <b><i><a href=\""+joinStr+"\">Login Here</a></i></b> to use TFA REST Services");
			out.println();
			out.close();
		} catch (Exception e) {
			TFALogger.logger.error(e.getMessage(), e);
		}
	}
	
}
