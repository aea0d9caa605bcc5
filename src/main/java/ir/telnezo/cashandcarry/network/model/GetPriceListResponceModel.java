/*
 * Response of getPriceList, holding a Result and a list of Price entries.
 */
package ir.telnezo.cashandcarry.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import ir.telnezo.cashandcarry.entity.Price;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetPriceListResponceModel {

	/**
	 * Information of Price list of products
	 */
	@JsonProperty("productprice")
	private List<Price> prices;

	private Result result;

	public List<Price> getPrices() {
		return prices;
	}

	public Result getResult() {
		return result;
	}

	public void setPrices(final List<Price> prices) {
		this.prices = prices;
	}

	public void setResult(final Result result) {
		this.result = result;
	}
}
