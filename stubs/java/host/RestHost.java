/*
 * Stand-in for the REST host that loads this plug-in, which can't be had here: it starts Jetty on
 * 127.0.0.1 with HTTP sessions and maps each servlet at "/" + every path template of its @Dispatches.
 * It enforces neither the templates' methods nor @RequiresPrivilege.
 */
package host;

import java.net.InetSocketAddress;

import javax.servlet.http.HttpServlet;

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
			ServletHolder holder = new ServletHolder(servlet);
			for (PathTemplate template : servlet.getClass().getAnnotation(Dispatches.class).value()) {
				context.addServlet(holder, "/" + template.value());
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
