package ir.telnezo.cashandcarry.network.model;

/**
 * Shared request body for most API calls. The fields are private, so the JSON keys come from the
 * getter names: date, username, password and ccMoshtary.
 */
public class getProductListRequestModel {

	/**
	 * last product update date
	 */
	private String date;

	/**
	 * username
	 */
	private String username;


	/**
	 * password
	 */
	private String password;

	/**
	 * customer id in the system
	 */
	private String ccMoshtary;

	/**
	 * There is no no-arg constructor, so all four values are set at creation time.
	 */
	public getProductListRequestModel(final String date, final String username, final String password, final String ccMoshtary) {
		this.date = date;
		this.username = username;
		this.password = password;
		this.ccMoshtary = ccMoshtary;
	}

	public String getCcMoshtary() {
		return ccMoshtary;
	}

	public String getDate() {
		return date;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	public void setCcMoshtary(final String ccMoshtary) {
		this.ccMoshtary = ccMoshtary;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public void setPassword(final String password) {
		this.password = password;
	}

	public void setUsername(final String username) {
		this.username = username;
	}


}
