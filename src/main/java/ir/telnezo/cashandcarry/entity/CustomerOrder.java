/*
 * Bundles a customer's credentials with an order summary (customer code, total price and total
 * payment time), all held as plain strings for JSON.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The username and password fields are sent under the keys username and password.
 */
public class CustomerOrder {
    @JsonProperty("username")
    private String username;
    @JsonProperty("password")
    private String password;
    /**
     * ccMoshtary, totalprice and totalpaymenttime carry no annotation, so they are read and
     * written under their own field names.
     */
    private String ccMoshtary;
    private String totalprice;
    private String totalpaymenttime;

    /**
     * The argument order is username, password, ccMoshtary, totalprice, totalpaymenttime. All five
     * are strings, so a swapped call still compiles.
     */
    public CustomerOrder(String username, String password, String ccMoshtary, String totalprice, String totalpaymenttime) {
        this.username = username;
        this.password = password;
        this.ccMoshtary = ccMoshtary;
        this.totalprice = totalprice;
        this.totalpaymenttime = totalpaymenttime;
    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getPassword() {
        return password;
    }

    public String getTotalpaymenttime() {
        return totalpaymenttime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public String getUsername() {
        return username;
    }

    public void setCcMoshtary(String ccMoshtary) {
        this.ccMoshtary = ccMoshtary;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTotalpaymenttime(String totalpaymenttime) {
        this.totalpaymenttime = totalpaymenttime;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Jackson needs this no-argument constructor; when reading JSON it builds the object empty and
     * then fills the fields through the setters.
     */
    public CustomerOrder(){
        
    }
}
