/*
 * Handles the download domain, treating the action name as a collection ID. It fetches the
 * collection list as JSON from TFAPrintManager.printCollections and parses it into TFACollection
 * objects. It then finds the one whose ID matches and builds the file path from its tag and zip
 * file name. That path goes, with the TFAResponse, to TFADownloadManager.sendFile, and the result
 * sets a success or failure message afterwards.
 */
package oracle.tfa.rest.handlers;

import java.io.File;
import java.util.List;

import oracle.tfa.rest.managers.TFADownloadManager;
import oracle.tfa.rest.managers.TFAPrintManager;
import oracle.tfa.rest.model.TFACollection;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.JSONUtil;
import oracle.tfa.rest.util.TFALogger;

public class DownloadMessageHandler extends TFAMessageHandler {

	private TFADownloadManager downloadManager = new TFADownloadManager();
	
	
	public DownloadMessageHandler(TFARequest request,TFAResponse response) {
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
		
		boolean status=false;
		
		try
		{
		
		String collId = null;
		
		// collId equals actionName whenever the action name is present.
		if(request.getActionName()!=null)
		{
			collId = actionName;
		}
		
		
		TFALogger.logger.debug("Collection ID : " + collId);
		
		if(collId!=null)
		{
			TFAPrintManager pm = new TFAPrintManager();
			
			String collString = pm.printCollections();
			
			List<TFACollection> collections =  JSONUtil.stringListToObjectList(collString, TFACollection.class);
			
			TFACollection collection = null;
			
			// The first collection whose ID matches exactly is used. With no match, collection
			// stays null, no file is sent and status stays false.
			for(TFACollection coll : collections)
			{
				if(coll.getId().equals(collId))
				{
					collection = coll;
					break;
				}
			}
			
			String file = null;
			
			if(collection!=null)
			{
				// Example: tag "/u01/repo/coll_a" and zip name "node1.zip" give
				// "/u01/repo/coll_a/node1.zip" on a system whose separator is "/".
				file = collection.getTag()+File.separator+collection.getZipFileName();
			}
			
			TFALogger.logger.info("File to Download : " + file);
			
			if(file!=null)
			{
				status=downloadManager.sendFile(file, response);
			}
			
		}
		else
		{
			response.setFailedMessage("Please enter Collection ID to download collection zip");
		}
		}
		catch(Exception e)
		{
			TFALogger.logger.error(e.getMessage(), e);
		}
		
		TFALogger.logger.info("Collection Download Status : " + status);
		
		// The generic failure is set only when no message exists yet, so a message already on the
		// response, such as the missing-ID one, is kept. Exceptions caught above also end up here
		// with status false.
		if(!status)
		{
			if(response.getResponseString()==null)
			{
				TFALogger.logger.error("Failed to download collection for ID "+ actionName);
			response.setFailedMessage("Failed to download collection for ID "+ actionName);
			}
		}
		else
		{
			// On success only a message is set; TFARequestController decides whether it is
			// printed.
			response.setSuccessMessage("Download for Collection ID "+actionName+" initiated");
		}
		

	}
	
	@Override
	void postProcess() {
		super.postProcess();
		TFALogger.logger.debug("postProcessing");
		
	}

}
