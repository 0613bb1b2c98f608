/*
 * Takes a one-time snapshot of the caller's session id, stored user attributes and client address
 * for toString.
 */
package oracle.tfa.rest.model;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.tfa.rest.util.Properties;

public class UserSession {

	private String sessionId;

	private Object userName;

	private Object role;

	private String clientIPAddress;

	public UserSession(HttpServletRequest req) {
		// getSession creates a session if the request has none, so a fresh one yields a null user
		// and role.
		HttpSession session = req.getSession();
		sessionId = session.getId();
		userName = session.getAttribute("TFA_USER");
		role = session.getAttribute("USER_ROLE");
		clientIPAddress = Properties.getClientIPAddress(req);
	}

	@Override
	public String toString() {
		return "UserSession [sessionId=" + sessionId + ", userName=" + userName + ", role=" + role + ", clientIPAddress=" + clientIPAddress + "]";
	}
}
