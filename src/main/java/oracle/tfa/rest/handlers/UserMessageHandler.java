/*
 * Handles the user domain. For add and update, a TFAUser is read from the request's JSON body and
 * its name and password are passed to TFAUserManager. For delete, the name in the action arguments
 * is looked up through Properties, and that user is removed. Unknown or null action names do
 * nothing, and this handler sets no message on the response.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.managers.TFAUserManager;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.JSONUtil;
import oracle.tfa.rest.util.Properties;
import oracle.tfa.rest.util.TFALogger;
import oracle.tfa.rest.util.TFAUser;

public class UserMessageHandler extends TFAMessageHandler {

	private TFAUserManager userManager = new TFAUserManager();

	public UserMessageHandler(TFARequest request, TFAResponse response) {
		super(request, response);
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
		TFALogger.logger.info("preProcessing");

	}

	@Override
	void processCommand() {

		super.processCommand();

		String actionName = request.getActionName();

		TFALogger.logger.info("Processing Action : " + actionName);

		if (actionName != null) {
			if (actionName.equals("add")) {
				
				// getJsonData() must not be null here. A null would throw, and TFARequestHandler
				// would report it as a SERVER_ERROR. An empty body skips the add.
				if(request.getJsonData().length()>0)
				{
					TFAUser tfaUser = JSONUtil.JSONStringToObject(request.getJsonData(),TFAUser.class);
					
					if(tfaUser!=null)
					{
						userManager.addTFARestUser(tfaUser.getUserName(), tfaUser.getPassword());
					}
					
				}
				 

			} else if (actionName.equals("delete")) {
				
				if(request.getActionArgs()!=null)
				{
					// Deletion goes ahead only for a user that Properties returns; an unknown name
					// leaves everything unchanged.
					TFAUser tfaUser = Properties.getTFAUser(request.getActionArgs());
					
					if(tfaUser!=null)
					{
						userManager.deleteTFARestUser(tfaUser.getUserName());
					}
					
				}
				
			} else if (actionName.equals("update")) {
				// Same body rules as add: an empty body or a null parse result skips the update.
				if(request.getJsonData().length()>0)
				{
					TFAUser tfaUser = JSONUtil.JSONStringToObject(request.getJsonData(),TFAUser.class);
					
					if(tfaUser!=null)
					{
						userManager.updateTFARestUser(tfaUser.getUserName(), tfaUser.getPassword());
					}
					
				}
				
			}

		}

	}

	@Override
	void postProcess() {
		super.postProcess();
		TFALogger.logger.info("postProcessing");

	}

}
