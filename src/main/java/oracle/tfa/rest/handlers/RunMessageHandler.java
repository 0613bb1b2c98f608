/*
 * Turns the action name of a run request into a fixed tfactl run command line, prefixed with the
 * path from Properties.getTfactl(). The command and the raw servlet response go to
 * TFARunManager.runCommand. Seven names are accepted; a null or unmatched name sets a CLIENT_ERROR
 * message and runs nothing. The command text depends only on the matched name and the tfactl path,
 * not on any other request data.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.managers.TFARunManager;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.Properties;
import oracle.tfa.rest.util.TFALogger;

public class RunMessageHandler extends TFAMessageHandler {

	private TFARunManager runManager = new TFARunManager();

	public RunMessageHandler(TFARequest request,TFAResponse response) {
		super(request,response);

	}

	@Override
	public void process() {
		
		preProcess();
		
		processCommand();
		
		postProcess();

	}
	
	@Override
	void preProcess() {
		super.preProcess();
		TFALogger.logger.debug("preProcessing");
		
	}
	
	@Override
	void processCommand() {
		
		super.processCommand();
		
		String actionName = request.getActionName();

		TFALogger.logger.info("Processing Action : " + actionName);
		
		if(actionName==null)
		{
			TFALogger.logger.info("ActionName is null");
			
			response.setMessage(ResponseStatus.CLIENT_ERROR, "Please enter resource name for RUN to process");
			
		}
		else if(actionName.equals("alertsummary"))
		{
			// Example: if getTfactl() returns "/opt/tfa/bin/tfactl", the command is
			// "/opt/tfa/bin/tfactl run alertsummary".
			String command = Properties.getTfactl()+" run alertsummary";
			
			TFALogger.logger.info("Running Command : "+command);
			
			// The servlet response is passed rather than the TFAResponse, and none of the run
			// branches set a message on the TFAResponse.
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		else if(actionName.equals("calog"))
		{
			String command = Properties.getTfactl()+" run calog";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		else if(actionName.equals("changes"))
		{
			String command = Properties.getTfactl()+" run changes";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		
		else if(actionName.equals("events"))
		{
			String command = Properties.getTfactl()+" run events";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		else if(actionName.equals("history"))
		{
			String command = Properties.getTfactl()+" run history";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		
		else if(actionName.equals("summary"))
		{
			// Only summary and orachk add extra arguments ("-silent" and "-silentforce"); the
			// other run names are passed bare.
			String command = Properties.getTfactl()+" run summary -silent";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		else if(actionName.equals("orachk"))
		{
			String command = Properties.getTfactl()+" run orachk -silentforce";
			
			TFALogger.logger.info("Running Command : "+command);
			
			runManager.runCommand(command, response.getHttpServletResponse());
			
			
		}
		
		else
		{
			TFALogger.logger.info("ActionName "+actionName+" not found");
			
			// Names are matched exactly and case-sensitively, so "Summary" falls through to this
			// not-found message.
			response.setMessage(ResponseStatus.CLIENT_ERROR, "Resource "+actionName+" not found");
		}
		
		
	}
	
	@Override
	void postProcess() {
		super.postProcess();
		TFALogger.logger.debug("postProcessing");
		
	}

}
