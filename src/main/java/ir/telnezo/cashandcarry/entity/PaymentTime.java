/*
 * Holds one payment-time rule for a product, read from JSON. The keys code, az, ta and zaman map
 * to productCode, amountFrom, amountTo and time, while active and id keep their own names. Every
 * value stays a string.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PaymentTime {
    private String active;
    @JsonProperty("az")
    private String amountFrom;
    @JsonProperty("ta")
    private String amountTo;
    @JsonProperty("code")
    private String productCode;
    @JsonProperty("zaman")
    private String time;
    private String id;

    /**
     * The argument order is productCode, amountFrom, amountTo, time, active, id.
     */
    public PaymentTime(String productCode, String amountFrom, String amountTo, String time, String active, String id) {
        this.productCode = productCode;
        this.amountFrom = amountFrom;
        this.amountTo = amountTo;
        this.time = time;
        this.active = active;
        this.id = id;
    }

    public String getActive() {
        return active;
    }

    public String getAmountFrom() {
        return amountFrom;
    }

    public String getAmountTo() {
        return amountTo;
    }

    public String getId() {
        return id;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getTime() {
        return time;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAmountFrom(String amountFrom) {
        this.amountFrom = amountFrom;
    }

    public void setAmountTo(String amountTo) {
        this.amountTo = amountTo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public PaymentTime() {

    }
}
