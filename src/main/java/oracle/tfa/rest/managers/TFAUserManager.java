/*
 * Each change reloads the settings file, edits the keys user.NAME.password and user.NAME.role, and
 * rewrites the file.
 */
package oracle.tfa.rest.managers;

import oracle.tfa.rest.util.Properties;

/**
 * Adds, updates and deletes REST users in the settings file.
 */
public class TFAUserManager {

	public void addTFARestUser(String userName, String password) {
		java.util.Properties properties = Properties.load();
		properties.setProperty("user." + userName + ".password", password);
		// Adding an existing user replaces the password and resets the role to user.
		properties.setProperty("user." + userName + ".role", "user");
		Properties.store(properties);
	}

	public void updateTFARestUser(String userName, String password) {
		java.util.Properties properties = Properties.load();
		// Only the password changes; for an unknown name this creates a user whose role reads as
		// null.
		properties.setProperty("user." + userName + ".password", password);
		Properties.store(properties);
	}

	public void deleteTFARestUser(String userName) {
		java.util.Properties properties = Properties.load();
		properties.remove("user." + userName + ".password");
		properties.remove("user." + userName + ".role");
		Properties.store(properties);
	}
}
