/*
 * Stand-in for the REST host that loads this plug-in, which can't be had here: it starts Jetty on
 * 127.0.0.1 with HTTP sessions and maps each servlet at "/" + every path template of its @Dispatches,
 * answering 405 to a method that the template doesn't list. It doesn't enforce @RequiresPrivilege.
 */
package host;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import oracle.dbtools.plugin.api.http.annotations.Dispatches;
import oracle.dbtools.plugin.api.http.annotations.PathTemplate;
import oracle.dbtools.plugin.api.routes.PathTemplates;
import oracle.tfa.rest.api.LoginServlet;
import oracle.tfa.rest.api.TFAServlet;

public class RestHost {

	public static Server start(int port) throws Exception {
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		PathTemplates pathTemplates = new PathTemplates() {
		};
		for (HttpServlet servlet : new HttpServlet[] { new LoginServlet(pathTemplates), new TFAServlet(pathTemplates) }) {
			for (PathTemplate template : servlet.getClass().getAnnotation(Dispatches.class).value()) {
				List<String> methods = Arrays.asList(template.methods());
				context.addServlet(new ServletHolder(servlet) {
					@Override
					public void handle(Request baseRequest, ServletRequest request, ServletResponse response) throws ServletException, IOException {
						if (methods.contains(baseRequest.getMethod())) {
							super.handle(baseRequest, request, response);
						} else {
							((HttpServletResponse) response).sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
						}
					}
				}, "/" + template.value());
			}
		}
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("port", 8080)).join();
	}
}
