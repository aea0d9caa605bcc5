/*
 * Pairs a sabad code with a product code as two strings, with neither value checked.
 */
package ir.telnezo.cashandcarry.entity;

public class SabadDetails {
    private String sabadCode;
    private String productCode;

    /**
     * Takes sabadCode first, then productCode.
     */
    public SabadDetails(String sabadCode, String productCode) {
        this.sabadCode = sabadCode;
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getSabadCode() {
        return sabadCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSabadCode(String sabadCode) {
        this.sabadCode = sabadCode;
    }

    public SabadDetails(){

    }
}
