package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The capitalised Username and Password fields are mapped to the lowercase keys username and
 * password.
 */
public class CustomerOrder {
    @JsonProperty("username")
    private String Username;
    @JsonProperty("password")
    private String Password;
    private String ccMoshtary;
    /**
     * Totals are kept as strings. Callers parse them before doing any arithmetic.
     */
    private String totalprice;
    private String totalpaymenttime;

    public CustomerOrder(String username, String password, String ccMoshtary, String totalprice, String totalpaymenttime) {
        Username = username;
        Password = password;
        this.ccMoshtary = ccMoshtary;
        this.totalprice = totalprice;
        this.totalpaymenttime = totalpaymenttime;
    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getPassword() {
        return Password;
    }

    public String getTotalpaymenttime() {
        return totalpaymenttime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getUsername() {
        return Username;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setTotalpaymenttime(String totalpaymenttime) {
        this.totalpaymenttime = totalpaymenttime;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setUsername(String username) {
        Username = username;
    }

    /**
     * Jackson needs this no-argument constructor for deserialization.
     */
    public CustomerOrder(){
        
    }
}
