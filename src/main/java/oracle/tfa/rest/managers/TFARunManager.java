/*
 * Starts tfactl commands as child processes, with stderr merged into stdout, and hands the output
 * back as a reader or copies it into an HTTP response.
 */
package oracle.tfa.rest.managers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UncheckedIOException;

import javax.servlet.http.HttpServletResponse;

public class TFARunManager {

	static Reader startCommand(String command) {
		try {
			// Split on each single space and run without a shell, so quoting isn't honored; a
			// failed start becomes UncheckedIOException.
			return new InputStreamReader(new ProcessBuilder(command.split(" ")).redirectErrorStream(true).start().getInputStream());
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}

	public void runCommand(String command, HttpServletResponse response) {
		try (Reader in = startCommand(command)) {
			response.setContentType("text/plain");
			try (PrintWriter out = response.getWriter()) {
				in.transferTo(out);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
	}
}
