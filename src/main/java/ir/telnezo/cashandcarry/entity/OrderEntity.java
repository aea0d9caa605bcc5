/*
 * Describes one order line: the product code and count arrive under the JSON keys code and num,
 * while fee, prize and paymenttime keep their own names. orderId is not part of the five-argument
 * constructor and is set only through setOrderId or by Jackson.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OrderEntity {
    @JsonProperty("code")
    private String productCode;
    /**
     * Stays null after the five-argument constructor until it is set separately.
     */
    private String orderId;
    @JsonProperty("num")
    private String count;
    private String fee;
    private String prize;
    private String paymenttime;

    /**
     * The argument order is productCode, count, fee, prize, paymenttime. All five are strings, so
     * a swapped call still compiles.
     */
    public OrderEntity(String productCode, String count, String fee, String prize, String paymenttime) {
        this.productCode = productCode;
        this.count = count;
        this.fee = fee;
        this.prize = prize;
        this.paymenttime = paymenttime;
    }

    public String getCount() {
        return count;
    }

    public String getFee() {
        return fee;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymenttime() {
        return paymenttime;
    }

    public String getPrize() {
        return prize;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymenttime(String paymenttime) {
        this.paymenttime = paymenttime;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public OrderEntity(){
        
    }
}
