/*
 * Response of signIn: the logged-in customer as a User, read from the JSON key customer and mapped
 * through User's own @JsonProperty names, plus a Result.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Result;
import ir.telnezo.cashandcarry.entity.User;

public class SignInResponceModel {

	/**
	 * @see User
	 */
	private User customer;

	private Result result;

	public User getCustomer() {
		return customer;
	}

	public Result getResult() {
		return result;
	}

	public void setCustomer(final User customer) {
		this.customer = customer;
	}

	public void setResult(final Result result) {
		this.result = result;
	}
}
