/*
 * Response of getPrizeList, holding a Result and a list of Prize entries.
 */
package ir.telnezo.cashandcarry.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.telnezo.cashandcarry.entity.Prize;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetPrizeListResponceModel {

	/**
	 * Information of Prize list of products
	 */
	@JsonProperty("productprize")
	private List<Prize> prizes;

	private Result result;

	public List<Prize> getPrizes() {
		return prizes;
	}

	public Result getResult() {
		return result;
	}

	public void setPrizes(final List<Prize> prizes) {
		this.prizes = prizes;
	}

	public void setResult(final Result result) {
		this.result = result;
	}
}
