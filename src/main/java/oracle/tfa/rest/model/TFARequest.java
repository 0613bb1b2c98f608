/*
 * Wraps the servlet request, splitting its URI once at construction into the segments after
 * tfactl/ and reading the body lazily.
 */
package oracle.tfa.rest.model;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

/**
 * A request to tfactl/&lt;domain&gt;/&lt;action&gt;/&lt;args&gt;.
 */
public class TFARequest {

	private HttpServletRequest httpServletRequest;

	private String[] path;

	private String jsonData;

	public TFARequest(HttpServletRequest httpServletRequest) {
		this.httpServletRequest = httpServletRequest;
		String uri = httpServletRequest.getRequestURI();
		int start = uri.indexOf("tfactl/");
		// For "/x/tfactl/run/alertsummary" the domain is run, the name alertsummary and the args
		// null; a URI without tfactl/ yields null for each segment.
		path = start == -1 ? new String[0] : uri.substring(start + "tfactl/".length()).split("/");
	}

	public HttpServletRequest getHttpServletRequest() {
		return httpServletRequest;
	}

	private String getPathSegment(int index) {
		return index < path.length ? path[index] : null;
	}

	public String getActionDomain() {
		return getPathSegment(0);
	}

	public String getActionName() {
		return getPathSegment(1);
	}

	public String getActionArgs() {
		return getPathSegment(2);
	}

	public String getJsonData() {
		// The body reader can be consumed only once, so the joined text is cached; line breaks
		// become "\n" and a final newline is lost.
		if (jsonData == null) {
			try {
				jsonData = httpServletRequest.getReader().lines().collect(Collectors.joining("\n"));
			} catch (IOException e) {
				throw new UncheckedIOException(e.getMessage(), e);
			}
		}
		return jsonData;
	}
}
