/*
 * Holds a password change request with an int key, the user name, the current password and the new
 * password, each with a getter and setter.
 */
package ir.telnezo.cashandcarry.network.model;

public class ChangePasswordRequestModel {
    private int key;
    private String userName;
    private String password;
    private String newPassword;

    /**
     * Stores each value as given without any checks, so null strings stay null.
     */
    public ChangePasswordRequestModel(int key, String userName, String password, String newPassword) {
        this.key = key;
        this.userName = userName;
        this.password = password;
        this.newPassword = newPassword;
    }

    /**
     * Empty constructor for code that builds the object step by step through the setters.
     */
    public ChangePasswordRequestModel() {

    }

    public int getKey() {
        return key;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
