/*
 * Read-only collection record; with no setters or constructor, its fields can only be filled by
 * reflection, as Gson does.
 */
package oracle.tfa.rest.model;

public class TFACollection {

	private String id;

	private String tag;

	private String zipFileName;

	public String getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	public String getZipFileName() {
		return zipFileName;
	}
}
