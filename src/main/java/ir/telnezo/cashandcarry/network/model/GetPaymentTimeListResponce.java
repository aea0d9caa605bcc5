/*
 * Response of getPaymentTimeList, with a Result and a PaymentTime list read from the JSON keys
 * result and paymenttime. The lowercase key follows from the accessor names getPaymenttime and
 * setPaymenttime, so renaming them changes the key.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.PaymentTime;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetPaymentTimeListResponce {

    private Result result;

    /**
     * payment times of products
     */
    private List<PaymentTime> paymenttime;

    public List<PaymentTime> getPaymenttime() {
        return paymenttime;
    }

    public Result getResult() {
        return result;
    }

    public void setPaymenttime(List<PaymentTime> paymenttime) {
        this.paymenttime = paymenttime;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
