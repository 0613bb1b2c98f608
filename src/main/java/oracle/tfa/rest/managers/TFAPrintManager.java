/*
 * Runs tfactl print collections with JSON output and returns everything it printed, standard error
 * included, as one string held in memory.
 */
package oracle.tfa.rest.managers;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

import oracle.tfa.rest.util.Properties;

public class TFAPrintManager {

	public String printCollections() {
		StringWriter out = new StringWriter();
		try (Reader in = TFARunManager.startCommand(Properties.getTfactl() + " print collections -json")) {
			in.transferTo(out);
		} catch (IOException e) {
			throw new UncheckedIOException(e.getMessage(), e);
		}
		return out.toString();
	}
}
