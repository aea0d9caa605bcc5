/*
 * An immutable pair: username and password are set once by the constructor and only read through
 * getters, since there are no setters.
 */
package ir.telnezo.cashandcarry.network.model;

/**
 * Body of API.signIn. JSON keys come from the getter names: username and password (the MD5 of the
 * typed password).
 */
public class SignInRequestModel {
	private String username;
	private String password;

	public SignInRequestModel(final String username, final String password) {
		this.username = username;
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}
}
