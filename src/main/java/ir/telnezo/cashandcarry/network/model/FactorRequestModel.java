/*
 * Request body for the factorStatus call in API: the user's credentials, the customer id and the
 * list of request numbers whose status is asked for. With the Jackson converter built in
 * APIHandler, the JSON keys come from the getter names, so renaming a getter changes what the
 * server receives.
 */
package ir.telnezo.cashandcarry.network.model;

import java.util.List;

public class FactorRequestModel {
    /*
        get factor status
     */

    /**
     * Api need username
     */
    private String username;


    /**
     * Api need password
     */
    private String password;


    /**
     * Api need customer id
     */
    private String ccMoshtary;


    /**
     * request numbers to get the status of
     */
    private List<Integer> shomarehdarkhast;

    /**
     * Keeps the given list reference rather than a copy, so changes made to that list before the
     * call is sent are included.
     */
    public FactorRequestModel(String username, String password, String ccMoshtary, List<Integer> shomarehdarkhast) {
        this.username = username;
        this.password = password;
        this.ccMoshtary = ccMoshtary;
        this.shomarehdarkhast = shomarehdarkhast;
    }

    public FactorRequestModel() {

    }

    public String getCcMoshtary() {
        return ccMoshtary;
    }

    public String getPassword() {
        return password;
    }

    public List<Integer> getShomarehdarkhast() {
        return shomarehdarkhast;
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

    public void setShomarehdarkhast(List<Integer> shomarehdarkhast) {
        this.shomarehdarkhast = shomarehdarkhast;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
