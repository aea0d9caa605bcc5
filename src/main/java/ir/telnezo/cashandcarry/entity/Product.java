/*
 * Models one product record as read from JSON, skipping unknown keys. The keys code, cmpCode,
 * nameJenerik and active map to productCode, companyCode, genericName and isActive; the other
 * fields use their own property names. Jackson fills an instance through the no-argument
 * constructor and the setters, while the twelve-argument constructor sets every field at once.
 */
package ir.telnezo.cashandcarry.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class Product {
    @JsonProperty("code")
    private String productCode;
    private String pName;
    @JsonProperty("cmpCode")
    private String companyCode;
    private String prdItem;
    private String genericCode;
    @JsonProperty("nameJenerik")
    private String genericName;
    private String darmaniGroup;
    private String shape;
    /**
     * isActive is an int and stays 0 when the JSON has no active key.
     */
    @JsonProperty("active")
    private int isActive;
    private String isFavorite;
    private String cDarmani;
    private String cShape;

    /**
     * The arguments follow the field order. darmaniGroup and shape (the 7th and 8th) and cDarmani
     * and cShape (the 11th and 12th) are neighbouring strings, so swapping either pair still
     * compiles.
     */
    public Product(String productCode, String pName, String companyCode, String prdItem, String genericCode,
                   String genericName, String darmaniGroup, String shape, int isActive,
                   String isFavorite, String cDarmani, String cShape) {
        this.productCode = productCode;
        this.pName = pName;
        this.companyCode = companyCode;
        this.prdItem = prdItem;
        this.genericCode = genericCode;
        this.genericName = genericName;
        this.darmaniGroup = darmaniGroup;
        this.shape = shape;
        this.isActive = isActive;
        this.isFavorite = isFavorite;
        this.cDarmani = cDarmani;
        this.cShape = cShape;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDarmaniGroup() {
        return darmaniGroup;
    }

    public String getGenericCode() {
        return genericCode;
    }

    public String getGenericName() {
        return genericName;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getPrdItem() {
        return prdItem;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getShape() {
        return shape;
    }

    public String getcDarmani() {
        return cDarmani;
    }

    public String getcShape() {
        return cShape;
    }

    public String getpName() {
        return pName;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setDarmaniGroup(String darmaniGroup) {
        this.darmaniGroup = darmaniGroup;
    }

    public void setGenericCode(String genericCode) {
        this.genericCode = genericCode;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setPrdItem(String prdItem) {
        this.prdItem = prdItem;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setcDarmani(String cDarmani) {
        this.cDarmani = cDarmani;
    }

    public void setcShape(String cShape) {
        this.cShape = cShape;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * Jackson builds the object through this constructor and then sets each property.
     */
    public Product(){
        
    }
}
