/*
 * Holds the shared log4j logger that the handlers and utilities write to.
 */
package oracle.tfa.rest.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TFALogger {

	public static final Logger logger = LogManager.getLogger("oracle.tfa.rest");
}
