/*
 * Holds one archived order row: a date plus two strings that arrive under other JSON keys. Jackson
 * fills it through the no-argument constructor and the setters.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ArchiveEntity {
    private String date;
    /**
     * Jackson reads and writes orderId under shomarehdarkhast and state under shomarehfactor,
     * while date keeps its own name.
     */
    @JsonProperty("shomarehdarkhast")
    private String orderId;
    @JsonProperty("shomarehfactor")
    private String state;

    /**
     * The arguments run date, state, orderId, which is not the order of the fields.
     */
    public ArchiveEntity(String date, String state, String orderId) {
        this.date = date;
        this.state = state;
        this.orderId = orderId;
    }

    public String getDate() {
        return date;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getState() {
        return state;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ArchiveEntity() {

    }
}
