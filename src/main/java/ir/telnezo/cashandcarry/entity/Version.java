package ir.telnezo.cashandcarry.entity;

/**
 * Parsed from the "resultversion" key of the version check response. Any key missing from the JSON
 * leaves its field null.
 */
public class Version {

	/**
	 * result code of the version check
	 */
	private String code;

	/**
	 * the message we want to show user
	 */
	private String message;

	/**
	 * url to download and install newer version
	 */
	private String updateURL;

	/**
	 * Needed by Jackson to create the object while parsing.
	 */
	public Version() {

	}

	public Version(final String code, final String message, final String updateURL) {
		this.code = code;
		this.message = message;
		this.updateURL = updateURL;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getUpdateURL() {
		return updateURL;
	}

	public void setCode(final String code) {
		this.code = code;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public void setUpdateURL(final String updateURL) {
		this.updateURL = updateURL;
	}
}
