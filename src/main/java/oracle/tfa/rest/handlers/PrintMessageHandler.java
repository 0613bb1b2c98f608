/*
 * Answers PRINT requests by resource name, filling the TFAResponse with a status and message
 * rather than writing to the HTTP response. Only "collections" is recognized; its message is the
 * JSON text that tfactl prints for collections.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.managers.TFAPrintManager;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.TFALogger;

public class PrintMessageHandler extends TFAMessageHandler {

	private TFAPrintManager printManager = new TFAPrintManager();

	public PrintMessageHandler(TFARequest request,TFAResponse response) {
		super(request,response);
	}

	@Override
	public void process() {
		
		preProcess();
		
		processCommand();
		
		postProcess();
	}
	
	@Override
	void processCommand() {
		
		super.processCommand();
		
		String actionName = request.getActionName();

		TFALogger.logger.info("Processing Action : " + actionName);
		
		// A missing action and an unknown one both end as CLIENT_ERROR, with different messages.
		if(actionName==null)
		{
			response.setMessage(ResponseStatus.CLIENT_ERROR, "Please enter resource name for PRINT to process");
		}
		else if(actionName.equals("collections"))
		{
			response.setSuccessMessage(printManager.printCollections());
		}
		else
		{
			TFALogger.logger.info("ActionName "+actionName+" not found");
			
			response.setMessage(ResponseStatus.CLIENT_ERROR, "Resource "+actionName+" not found");
		}
	}
}
