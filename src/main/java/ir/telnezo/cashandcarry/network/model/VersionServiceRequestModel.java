/*
 * Request body for versionCheck: the customer id and the installed app version, sent under the
 * JSON keys ccMoshtary and version.
 */
package ir.telnezo.cashandcarry.network.model;

public class VersionServiceRequestModel {

	/**
	 * customer id in the system
	 */
	private String ccMoshtary;

	/**
	 * version of the installed application
	 */
	private String version;

	/**
	 * This is the only constructor, so every instance is built with both values given, though null
	 * is accepted.
	 */
	public VersionServiceRequestModel(final String ccMoshtary, final String version) {
		this.ccMoshtary = ccMoshtary;
		this.version = version;
	}

	public String getCcMoshtary() {
		return ccMoshtary;
	}

	public String getVersion() {
		return version;
	}

	public void setCcMoshtary(final String ccMoshtary) {
		this.ccMoshtary = ccMoshtary;
	}

	public void setVersion(final String version) {
		this.version = version;
	}
}
