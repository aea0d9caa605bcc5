/*
 * Response of versionCheck: one Version object read from the JSON key resultversion, carrying the
 * result code, the message and the update URL.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Version;

public class VersionServiceResponceModel {

	/**
	 * @see Version
	 */
	private Version resultversion;

	public VersionServiceResponceModel(final Version resultversion) {
		this.resultversion = resultversion;
	}

	/**
	 * Empty constructor that Jackson uses before calling setResultversion.
	 */
	public VersionServiceResponceModel() {
	}

	public Version getResultversion() {
		return resultversion;
	}

	public void setResultversion(final Version resultversion) {
		this.resultversion = resultversion;
	}

}
