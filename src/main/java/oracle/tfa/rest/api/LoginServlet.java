/*
 * Serves the login page. GET and POST both run doGet, which shows the current session's details
 * when validateTFAuser succeeds and an HTML sign-in form when it fails. validateTFAuser first
 * accepts a session whose TFA_USER attribute names a user that Properties.getTFAUser still
 * returns. Otherwise it checks the user and password request parameters with
 * Properties.validateTFARestUser. On success it renews the session ID and stores the user name and
 * role in the session, where TFAServlet later looks for TFA_USER. The form posts back to the same
 * URL, so a submitted form goes through the same check.
 */
package oracle.tfa.rest.api;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.dbtools.plugin.api.di.annotations.Provides;
import oracle.dbtools.plugin.api.http.annotations.Dispatches;
import oracle.dbtools.plugin.api.http.annotations.PathTemplate;
import oracle.dbtools.plugin.api.routes.PathTemplates;
import oracle.tfa.rest.model.UserSession;
import oracle.tfa.rest.util.Properties;
import oracle.tfa.rest.util.TFALogger;
import oracle.tfa.rest.util.TFAUser;

@Dispatches ({
    @PathTemplate (value = "tfactl/login", methods = {"GET", "POST"})
})
@Provides
public class LoginServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private final PathTemplates pathTemplates;

	@Inject
	public LoginServlet(PathTemplates pathTemplates) {
		this.pathTemplates = pathTemplates;
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		if(validateTFAuser(req))
		{
			printSessionDetails(req,resp);
		}
		else
		{
			printLoginForm(req,resp);
			
		}
		
		
	}
	
	
	

	// The form is submitted with method="post", so sending POST to doGet lets a sign-in take the
	// same path as a plain page load.
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
	
	// Returns true when the session already holds a known user, or when the posted credentials
	// validate and Properties returns a user record. A missing or empty user or password returns
	// false before any validation call. req.getSession() here creates a session if the request has
	// none.
	private boolean validateTFAuser(HttpServletRequest req)
	{
		boolean loginStatus=false;
		
		HttpSession hsession = req.getSession();
		
		String userName = null;
		 
		try {
				
				
			// Any exception here, such as a non-String attribute failing the cast, is logged and
			// leaves userName null, so the code goes on to the credential check.
			if(hsession.getAttribute("TFA_USER")!=null)
			{
				userName = (String) hsession.getAttribute("TFA_USER");
			}
		} catch (Exception e) {
			
			TFALogger.logger.error(e.getMessage(), e);
		}
		
		
		
		// The session's user must still be returned by Properties, so a user removed after logging
		// in is shown the form again.
		if(userName!=null && userName.length()>0 && Properties.getTFAUser(userName)!=null)
		{
			return true;
		}
		
		String userid = null;
		
		    userid = req.getParameter("user");
		
		    TFALogger.logger.info("Login User ID : "+userid);		
		
		if(userid==null || (userid!=null && userid.length()==0))
		{
			return false;
		}
		
		
		String password = req.getParameter("password");
		
		
		
		if(password==null || (password!=null && password.length()==0))
		{
			return false;
		}
		
			boolean isTFAUser = Properties.validateTFARestUser(userid, password);
			
			
			if(isTFAUser)
			{
				TFAUser tfaUser = Properties.getTFAUser(userid);
				
				TFALogger.logger.info(tfaUser);
				
				// A user whose credentials validate but who has no record from getTFAUser is not
				// logged in, and loginStatus stays false.
				if(tfaUser!=null)
				{
					// changeSessionId gives the existing session a new ID; getSession(true) then
					// returns that same session, and the user attributes are written to it.
					req.changeSessionId();
					HttpSession session = req.getSession(true);
					session.setAttribute("TFA_USER",tfaUser.getUserName());
					session.setAttribute("USER_ROLE",tfaUser.getRole());
					// 15*60 = 900 seconds, so the session expires after 15 minutes without a
					// request.
					session.setMaxInactiveInterval(15*60);
					loginStatus = true;
				}
			}
		
		 TFALogger.logger.info("Login Status : "+loginStatus);
		 
		 // The UserSession built here is used only for the following log line.
		 UserSession us = new UserSession(req);
		 TFALogger.logger.info(us);
		 
		 return loginStatus;
	}
	
	// Errors from getWriter or printing are only logged, so the client may get a partial or empty
	// page.
	private void printSessionDetails(HttpServletRequest req,HttpServletResponse resp)
	{
		PrintWriter out;
		try {
			resp.setContentType("text/html");
			out = resp.getWriter();
			HttpSession session = req.getSession();
			out.println("Session ID : "+session.getId());
			out.println("<BR>Session Creation Time : "+new Date(session.getCreationTime()));
			out.println("<BR>User Name : "+session.getAttribute("TFA_USER"));
			out.println("<BR>User Role : "+session.getAttribute("USER_ROLE"));
			out.println("<BR>Timeout : "+session.getMaxInactiveInterval());
			out.println("<BR>Client IP Address : "+Properties.getClientIPAddress(req));
			out.close();
		} catch (Exception e) {
			TFALogger.logger.error(e.getMessage(), e);
		}
	}
	
	
	
	
	
	private void printLoginForm(HttpServletRequest req,HttpServletResponse resp)
	{
		PrintWriter out;
		try {
			resp.setContentType("text/html");
			out = resp.getWriter();
			// The failure banner appears only when both parameters were sent. A first visit
			// without parameters shows just the form, while a submission with a blank field shows
			// the banner as well.
			if(req.getParameter("user")!=null && req.getParameter("password")!=null)
			{
			out.println("<center><b><br><br>Failed to Login ! Invalid User Name or Password<br><br>");

			out.println("Please use valid credentials to use TFA REST Services");
			out.println("<BR><BR></b></center>");
			}
			// The action is the full request URL, so the POST returns to this servlet with the
			// user and password fields.
			out.println("<form action=\""+req.getRequestURL()+"\" method=\"post\">");
			out.println("<br><hr><br><center><table border=\"0\">");
			out.println("<tr><td>Name</td><td><input type=\"text\" name=\"user\" /></td></tr>");
			out.println("<tr><td>Password</td><td><input type=\"password\" name=\"password\" /></td></tr>");
			out.println("<tr><td colspan=\"2\" align=\"center\"><br><input type=\"submit\" value=\"Sign In\" /></td></tr>");
			out.println("</table></center><br><hr>");
			out.close();
		} catch (Exception e) {
			TFALogger.logger.error(e.getMessage(), e);
		}
	}
	
	
}
