/*
 * Immutable user name, password and role; toString leaves the password out, so printing a user
 * doesn't show it.
 */
package oracle.tfa.rest.util;

public class TFAUser {

	private String userName;

	private String password;

	private String role;

	public TFAUser(String userName, String password, String role) {
		this.userName = userName;
		this.password = password;
		this.role = role;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getRole() {
		return role;
	}

	@Override
	public String toString() {
		return "TFAUser [userName=" + userName + ", role=" + role + "]";
	}
}
