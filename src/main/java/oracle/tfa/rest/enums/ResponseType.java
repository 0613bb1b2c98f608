/*
 * Response formats; JSON is the only one declared here.
 */
package oracle.tfa.rest.enums;

public enum ResponseType {
	JSON
}
