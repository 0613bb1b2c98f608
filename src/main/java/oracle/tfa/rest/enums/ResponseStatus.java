/*
 * Outcome categories a response reports; their names become the JSON status value.
 */
package oracle.tfa.rest.enums;

public enum ResponseStatus {
	SUCCESS, FAILED, CLIENT_ERROR, SERVER_ERROR
}
