package ir.telnezo.cashandcarry.network.model;

/**
 * Shared request body for most API calls. The fields are private and capitalized, so the JSON keys
 * come from the getter names: date, username, password and ccMoshtary.
 */
public class getProductListRequestModel {

	/**
	 * last product update date
	 */
	private String Date;

	/**
	 * username
	 */
	private String Username;


	/**
	 * password
	 */
	private String Password;

	/**
	 * customer id in the system
	 */
	private String ccMoshtary;

	/**
	 * There is no no-arg constructor, so all four values are set at creation time.
	 */
	public getProductListRequestModel(final String date, final String username, final String password, final String ccMoshtary) {
		this.Date = date;
		this.Username = username;
		this.Password = password;
		this.ccMoshtary = ccMoshtary;
	}

	public String getCcMoshtary() {
		return ccMoshtary;
	}

	public String getDate() {
		return Date;
	}

	public String getPassword() {
		return Password;
	}

	public String getUsername() {
		return Username;
	}

	public void setCcMoshtary(final String ccMoshtary) {
		this.ccMoshtary = ccMoshtary;
	}

	public void setDate(final String date) {
		this.Date = date;
	}

	public void setPassword(final String password) {
		this.Password = password;
	}

	public void setUsername(final String username) {
		this.Username = username;
	}


}
