/*
 * Response of getProductList: a Result and the Product list, which the server sends under the JSON
 * key drug. The accessor names getDrug and setDrug tie the field to that key.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Product;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetProductListResponceModel {
    /**
     * Result of api
     */
    private Result result;

    /**
     * Product's list
     */
    private List<Product> drug;

    public List<Product> getDrug() {
        return drug;
    }

    public Result getResult() {
        return result;
    }

    public void setDrug(List<Product> drug) {
        this.drug = drug;
    }

    public void setResult(Result result) {
        this.result = result;
    }


}
