/*
 * Holds two price strings and an active flag for the product whose code arrives under the JSON key
 * code; the other fields use their own names.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings("unused")
public class Price {
    @JsonProperty("code")
    private String productCode;
    private String price1;
    private String price2;
    private String active;

    /**
     * The argument order is productCode, price1, price2, active.
     */
    public Price(String productCode, String price1, String price2, String active) {
        this.productCode = productCode;
        this.price1 = price1;
        this.price2 = price2;
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Lets Jackson build the object before it sets the properties.
     */
    public Price(){

    }
}
