/*
 * Carries one company record: a code, a name and a short name read from the JSON keys code, nam
 * and nameEkhtesary, plus the int tpco under its own name.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Company {
    @JsonProperty("code")
    private String companyCode;
    @JsonProperty("nam")
    private String companyName;
    @JsonProperty("nameEkhtesary")
    private String companyEkhtesariName;
    /**
     * Stays 0 when the JSON has no tpco key, because Jackson leaves an unset int at its default.
     */
    private int tpco;

    public Company(String companyCode, String companyName, String companyEkhtesariName, int tpco) {
        this.companyCode = companyCode;
        this.companyName = companyName;
        this.companyEkhtesariName = companyEkhtesariName;
        this.tpco = tpco;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyEkhtesariName() {
        return companyEkhtesariName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getTpco() {
        return tpco;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyEkhtesariName(String companyEkhtesariName) {
        this.companyEkhtesariName = companyEkhtesariName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTpco(int tpco) {
        this.tpco = tpco;
    }

    /**
     * Jackson builds instances through this constructor and then sets each property, because the
     * four-argument constructor carries no creator annotation.
     */
    public Company(){

    }

}
