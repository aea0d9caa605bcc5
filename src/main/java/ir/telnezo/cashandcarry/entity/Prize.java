/*
 * Describes a prize rule for one product, read from JSON. The keys code, az, ta,
 * tedadDarsadJayezeh and codeKalaJaezeh map to productCode, from, to, tedadDarsadJayeze and
 * codeKalaJayeze, while type, per, id and active keep their own names. type, per and
 * tedadDarsadJayeze are ints, and the rest are strings.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Prize {
    @JsonProperty("code")
    private String productCode;
    /**
     * type, per and tedadDarsadJayeze stay 0 when their keys are missing from the JSON.
     */
    private int type;
    @JsonProperty("az")
    private String from;
    @JsonProperty("ta")
    private String to;
    private int per;
    @JsonProperty("tedadDarsadJayezeh")
    private int tedadDarsadJayeze;
    @JsonProperty("codeKalaJaezeh")
    private String codeKalaJayeze;
    private String id;
    private String active;

    /**
     * The argument order is productCode, type, from, to, per, tedadDarsadJayeze, codeKalaJaeze,
     * id, active. The seventh argument sets codeKalaJayeze.
     */
    public Prize(String productCode, int type, String from, String to, int per, int tedadDarsadJayeze, String codeKalaJaeze, String id, String active) {
        this.productCode = productCode;
        this.type = type;
        this.from = from;
        this.to = to;
        this.per = per;
        this.tedadDarsadJayeze = tedadDarsadJayeze;
        this.codeKalaJayeze = codeKalaJaeze;
        this.id = id;
        this.active = active;
    }

    public String getActive() {
        return active;
    }

    public String getCodeKalaJayeze() {
        return codeKalaJayeze;
    }

    public String getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public int getPer() {
        return per;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getTedadDarsadJayeze() {
        return tedadDarsadJayeze;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setCodeKalaJayeze(String codeKalaJayeze) {
        this.codeKalaJayeze = codeKalaJayeze;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setTedadDarsadJayeze(int tedadDarsadJayeze) {
        this.tedadDarsadJayeze = tedadDarsadJayeze;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Jackson builds the object through this constructor and then sets each property.
     */
    public Prize(){

    }
}
