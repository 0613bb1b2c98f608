/*
 * Passes the request's action segment verbatim as the argument of tfactl set and streams the
 * command's output to the HTTP response as plain text; only a missing action is answered through
 * the TFAResponse, with CLIENT_ERROR.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.managers.TFARunManager;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.Properties;
import oracle.tfa.rest.util.TFALogger;

public class SetMessageHandler extends TFAMessageHandler {

	private TFARunManager runManager = new TFARunManager();

	public SetMessageHandler(TFARequest request,TFAResponse response) {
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
		
		if(actionName==null)
		{
			response.setMessage(ResponseStatus.CLIENT_ERROR, "Please enter parameter for SET to process");
		}
		else
		{
			// For action "autodiagcollect=ON" the command is the tfactl path followed by "set
			// autodiagcollect=ON".
			String command = Properties.getTfactl()+" set "+actionName;
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
		}
	}
}
