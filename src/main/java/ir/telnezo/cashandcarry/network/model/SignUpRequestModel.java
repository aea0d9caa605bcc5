package ir.telnezo.cashandcarry.network.model;

/**
 * Body of API.signUp. JSON keys come from the getter names: codeMely, codeMoshtary and mobile.
 */
public class SignUpRequestModel {

	/**
	 * customer national code
	 */
	private String codeMely;

	/**
	 * customer code
	 */
	private String codeMoshtary;

	/**
	 * customer cell phone number
	 */
	private String mobile;


	/**
	 * create a new sign up request model
	 *
	 * @param codeMely       user's national code
	 * @param codeMoshtary   customer's code
	 * @param customerMobile cell phone number of customer
	 */
	public SignUpRequestModel(final String codeMely, final String codeMoshtary, final String customerMobile) {

		this.codeMely = codeMely;
		this.codeMoshtary = codeMoshtary;
		// The constructor parameter customerMobile is sent under the key "mobile".
		this.mobile = customerMobile;
	}

	public SignUpRequestModel() {
	}


	public String getCodeMely() {
		return codeMely;
	}

	public String getCodeMoshtary() {
		return codeMoshtary;
	}

	public String getMobile() {
		return mobile;
	}

	public void setCodeMely(final String codeMely) {
		this.codeMely = codeMely;
	}

	public void setCodeMoshtary(final String codeMoshtary) {
		this.codeMoshtary = codeMoshtary;
	}

	public void setMobile(final String mobile) {
		this.mobile = mobile;
	}
}
