/*
 * Holds a reply's numeric code and message, built empty and filled through its setters. A new
 * Result has code 0, which reads as success, and a null message.
 */
package ir.telnezo.cashandcarry.entity;

/**
 * The "result" object of every server reply. Code 0 is success; the message is shown to the user,
 * or on success carries the value the caller uses (the next sync date, the new order id, a page).
 */
public class Result {
    private int code;
    private String message;

    public Result() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
