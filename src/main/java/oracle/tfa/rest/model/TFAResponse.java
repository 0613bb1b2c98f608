/*
 * Collects a handler's outcome as a status plus message and renders it as a JSON object; it also
 * carries the servlet response that streaming handlers write to directly.
 */
package oracle.tfa.rest.model;

import javax.servlet.http.HttpServletResponse;

import com.google.gson.JsonObject;

import oracle.tfa.rest.enums.ResponseStatus;
import oracle.tfa.rest.enums.ResponseType;

public class TFAResponse {

	private ResponseType type;

	private ResponseStatus status;

	private String responseString;

	private HttpServletResponse httpServletResponse;

	public void setType(ResponseType type) {
		this.type = type;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getResponseString() {
		return responseString;
	}

	public HttpServletResponse getHttpServletResponse() {
		return httpServletResponse;
	}

	public void setHttpServletResponse(HttpServletResponse httpServletResponse) {
		this.httpServletResponse = httpServletResponse;
	}

	/**
	 * Status and message are replaced together; the helpers below only fix the status.
	 */
	public void setMessage(ResponseStatus status, String responseString) {
		this.status = status;
		this.responseString = responseString;
	}

	public void setSuccessMessage(String responseString) {
		setMessage(ResponseStatus.SUCCESS, responseString);
	}

	public void setFailedMessage(String responseString) {
		setMessage(ResponseStatus.FAILED, responseString);
	}

	/**
	 * For CLIENT_ERROR with "Resource x not found" this gives
	 * {"status":"CLIENT_ERROR","message":"Resource x not found"}; a null status is written as the
	 * text "null".
	 */
	public String getTFAMessage() {
		JsonObject message = new JsonObject();
		message.addProperty("status", String.valueOf(status));
		message.addProperty("message", responseString);
		return message.toString();
	}
}
