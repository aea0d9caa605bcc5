/*
 * Wraps a single Result, which stays null until setResult fills it or the reply supplies it.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Result;

/**
 * Reply of signUp, setOrder, getFactor, kharidReport and checkReport: only the "result" key.
 */
public class SignUpResponceModel {
	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(final Result result) {
		this.result = result;
	}
}
