/*
 * Chooses a TFAMessageHandler subclass from the request's action domain and runs its process()
 * method against the shared TFAResponse. Six domains are mapped. A null or unknown domain sets a
 * failure message, and an exception thrown from process() becomes a SERVER_ERROR message.
 */
package oracle.tfa.rest.handlers;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.TFALogger;

public class TFARequestHandler {
	
	/**
	 * Both fields stay null after the no-argument constructor until the setters are called;
	 * processRequest does nothing while request is null.
	 */
	private TFARequest request=null;
	
private TFAResponse response=null;
	
	public TFARequestHandler()
	{
		
	}
	
	public TFARequestHandler(TFARequest request,TFAResponse response)
	{
		this.request = request;
		this.response = response;
	}
	
	

	public TFARequest getRequest() {
		return request;
	}

	public void setRequest(TFARequest request) {
		this.request = request;
	}
	
	
	
	public TFAResponse getResponse() {
		return response;
	}

	public void setResponse(TFAResponse response) {
		this.response = response;
	}

	public void processRequest()
	{
		if(request!=null)
		{
			
			TFALogger.logger.info("requestURI : "+request.getHttpServletRequest().getRequestURI());
			
			String actionDomain = request.getActionDomain();
			
			TFALogger.logger.info("Processing Domain : "+actionDomain);
			
			TFAMessageHandler messageHandler = null;
			
			// Domain names are compared exactly. A null domain skips the mapping and is reported
			// below as "Resource [null] not found".
			if(actionDomain!=null)
			{
				if(actionDomain.equals("print"))
				{
					messageHandler = new PrintMessageHandler(request,response);
				}
				else if(actionDomain.equals("diagcollect"))
				{
					messageHandler = new DiagcollectMessageHandler(request,response);
				}
				else if(actionDomain.equals("run"))
				{
					messageHandler = new RunMessageHandler(request,response);
				}
				else if(actionDomain.equals("download"))
				{
					messageHandler = new DownloadMessageHandler(request,response);
				}
				else if(actionDomain.equals("set"))
				{
					messageHandler = new SetMessageHandler(request,response);
				}
				else if(actionDomain.equals("user"))
				{
					messageHandler = new UserMessageHandler(request,response);
				}
			}
			
			if(messageHandler!=null)
			{
				try
				{
			
				messageHandler.process();
				
				}
				catch(Exception e){
					
					// Only exceptions that escape process() reach this point; those a handler
					// catches itself do not. The exception's message is appended to the fixed
					// text.
					response.setMessage(ResponseStatus.SERVER_ERROR, "Failed to connect to TFA Server : "+e.getMessage());
				}
			}
			else
			{
				TFALogger.logger.info("Resource ["+actionDomain+"] not found");
				
				response.setFailedMessage("Resource ["+actionDomain+"] not found");
				
			}
			
			
			
		}
		

	}

}
