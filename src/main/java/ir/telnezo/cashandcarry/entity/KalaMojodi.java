/*
 * Carries one product's stock entry as read from JSON: the product code under the key code, the
 * stock under mojody, plus priority, isnew, an int isfestival and a list of integers named sabad.
 * Unknown JSON keys are skipped instead of failing the read.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class KalaMojodi {
    @JsonProperty("code")
    private String productCode;
    @JsonProperty("mojody")
    private String mojodi;
    private String priority;
    private String isnew;
    // Stays 0 when the JSON has no isfestival key.
    private int isfestival;
    // Is null, not an empty list, when the JSON has no sabad key. The getter hands out this same
    // list object, so a caller's changes to it show up here.
    private List<Integer> sabad;

    public KalaMojodi(String productCode, String mojodi, String priority, String isnew, int isfestival, List<Integer> sabad) {
        this.productCode = productCode;
        this.mojodi = mojodi;
        this.priority = priority;
        this.isnew = isnew;
        this.isfestival = isfestival;
        this.sabad = sabad;
    }

    public int getIsfestival() {
        return isfestival;
    }

    public String getIsnew() {
        return isnew;
    }

    public String getMojodi() {
        return mojodi;
    }

    public String getPriority() {
        return priority;
    }

    public String getProductCode() {
        return productCode;
    }

    public List<Integer> getSabad() {
        return sabad;
    }

    public void setIsfestival(int isfestival) {
        this.isfestival = isfestival;
    }

    public void setIsnew(String isnew) {
        this.isnew = isnew;
    }

    public void setMojodi(String mojodi) {
        this.mojodi = mojodi;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSabad(List<Integer> sabad) {
        this.sabad = sabad;
    }

    // Jackson builds the object through this constructor and then sets each property.
    public KalaMojodi(){

    }
}
