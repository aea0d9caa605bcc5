/*
 * Holds the customer returned by sign-in: the name, the customer id and the distribution center
 * name, which @JsonProperty maps from the server's JSON keys nameMoshtary, ccMoshtary and
 * nameMarkazPakhsh.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/*
    login result
 */
public class User {

	/**
	 * username
	 */
	@JsonProperty("nameMoshtary")
	private String username;

	/**
	 * customer id in the system
	 */
	@JsonProperty("ccMoshtary")
	private String customerId;

	/**
	 * name of the customer's distribution center
	 */
	@JsonProperty("nameMarkazPakhsh")
	private String markaz;

	/**
	 * Needed by Jackson, which creates an empty object and then fills it through those key
	 * mappings.
	 */
	public User() {

	}

	public User(final String username, final String customerId, final String markaz) {
		this.username = username;
		this.customerId = customerId;
		this.markaz = markaz;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getMarkaz() {
		return markaz;
	}

	public String getUsername() {
		return username;
	}

	public void setCustomerId(final String customerId) {
		this.customerId = customerId;
	}

	public void setMarkaz(final String markaz) {
		this.markaz = markaz;
	}

	public void setUsername(final String username) {
		this.username = username;
	}
}
