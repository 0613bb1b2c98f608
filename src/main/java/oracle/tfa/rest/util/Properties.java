/*
 * Every getter reloads through load, so edits on disk apply on the next call; user entries sit
 * under user.NAME.password and user.NAME.role.
 */
package oracle.tfa.rest.util;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

/**
 * The plug-in's settings: the file named by the system property tfa.rest.config, read each time it is asked.
 */
public class Properties {

	/**
	 * Computed once when the class loads: only the exact value "false" turns auth off, so a
	 * missing key or "FALSE" leaves it required.
	 */
	public static boolean TFAAuthRequired = !"false".equals(load().getProperty("auth.required"));

	public static java.util.Properties load() {
		java.util.Properties properties = new java.util.Properties();
		String config = System.getProperty("tfa.rest.config");
		// With the system property unset the result is empty; a read error is logged, not thrown.
		if (config != null) {
			try (Reader in = new FileReader(config)) {
				properties.load(in);
			} catch (IOException e) {
				TFALogger.logger.error("Failed to read settings " + config, e);
			}
		}
		return properties;
	}

	public static void store(java.util.Properties properties) {
		try (Writer out = new FileWriter(System.getProperty("tfa.rest.config"))) {
			// Writes every key back, replacing the file's earlier text.
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}

	public static String getTfactl() {
		return load().getProperty("tfactl");
	}

	public static TFAUser getTFAUser(String userName) {
		java.util.Properties properties = load();
		String password = properties.getProperty("user." + userName + ".password");
		if (password == null) {
			return null;
		}
		return new TFAUser(userName, password, properties.getProperty("user." + userName + ".role"));
	}

	public static boolean validateTFARestUser(String userName, String password) {
		TFAUser tfaUser = getTFAUser(userName);
		// An unknown user, or a null password, gives false.
		return tfaUser != null && tfaUser.getPassword().equals(password);
	}

	public static String getClientIPAddress(HttpServletRequest req) {
		return req.getRemoteAddr();
	}
}
