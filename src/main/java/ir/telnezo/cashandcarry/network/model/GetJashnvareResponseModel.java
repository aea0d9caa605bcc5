/*
 * Response of getJashnvare: a Result and a list of JashnvareEntity read from the JSON key
 * productprize, the same key that GetPrizeListResponceModel reads into Prize objects.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.JashnvareEntity;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetJashnvareResponseModel {


    /**
     * Information of Prize list of products
     */
    private List<JashnvareEntity> productprize;

    /**
     * Read from the JSON key result, as in the other response models.
     */
    private Result result;

    public List<JashnvareEntity> getProductprize() {
        return productprize;
    }

    public Result getResult() {
        return result;
    }

    public void setProductprize(final List<JashnvareEntity> productprize) {
        this.productprize = productprize;
    }


    public void setResult(final Result result) {
        this.result = result;
    }
}
