/*
 * Runs one authorised command request. It wraps the servlet request in a TFARequest and creates a
 * JSON TFAResponse bound to the servlet response. TFARequestHandler fills that response, and the
 * chosen text is then written as application/json. Nothing is printed when the response string is
 * null.
 */
package oracle.tfa.rest.controller;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.enums.ResponseType;
import oracle.tfa.rest.handlers.TFARequestHandler;
import oracle.tfa.rest.model.TFARequest;
import oracle.tfa.rest.model.TFAResponse;
import oracle.tfa.rest.util.TFALogger;

public class TFARequestController {
	

	public static void processCommand(HttpServletRequest request,HttpServletResponse response)
	{
		
		TFARequest tfaRequest = new TFARequest(request);		
		TFAResponse tfaResponse = new TFAResponse();
		tfaResponse.setType(ResponseType.JSON);
		tfaResponse.setHttpServletResponse(response);
		
		TFARequestHandler requestHandler = new TFARequestHandler(tfaRequest, tfaResponse);
		
		requestHandler.processRequest();
		
		PrintWriter out;
		try {
			response.setContentType("application/json");
			if(tfaResponse.getResponseString()!=null)
			{
			
				TFALogger.logger.trace("TFA Response Message : "+tfaResponse.getResponseString());
				
				out = response.getWriter();
				
				String message = null;
				
				// A SUCCESS response sends its response string as it is. Any other status takes
				// the branch below. If getStatus returned null, the exception is caught at the end
				// and nothing is printed.
				if(tfaResponse.getStatus().equals(ResponseStatus.SUCCESS))
				{
					message = tfaResponse.getResponseString();
				}
				else
				{
					// Plain-text failures are replaced by the TFA message; JSON bodies are passed through
					if(tfaResponse.getResponseString().indexOf("{")==-1)
					{
					 // getTFAMessage may return null, in which case nothing is printed but the
					 // writer is still closed.
					 message = tfaResponse.getTFAMessage();
					}
					else
					{
						message = tfaResponse.getResponseString();
					}
				} 
				
				if(message!=null)
				{
					out.println(message);
				
				}
				out.close();
			}
		} catch (Exception e) {
			TFALogger.logger.error(e.getMessage(), e);
		}
		
	}

	
}
