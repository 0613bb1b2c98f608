/*
 * Base for request handlers: holds the shared request and response and supplies the hooks each
 * subclass's process calls as preProcess, processCommand, postProcess; here the hooks only log the
 * concrete class name at debug.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.TFALogger;

public abstract class TFAMessageHandler {

	protected TFARequest request;

	protected TFAResponse response;

	public TFAMessageHandler(TFARequest request, TFAResponse response) {
		this.request = request;
		this.response = response;
	}

	public abstract void process();

	void preProcess() {
		TFALogger.logger.debug(getClass().getSimpleName() + " : preProcess");
	}

	void processCommand() {
		TFALogger.logger.debug(getClass().getSimpleName() + " : processCommand");
	}

	void postProcess() {
		TFALogger.logger.debug(getClass().getSimpleName() + " : postProcess");
	}
}
