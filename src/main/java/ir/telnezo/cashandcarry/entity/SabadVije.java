/*
 * Holds seven string fields for a sabad vije record: code, codenoe, sharh, az, ta, takhfif and
 * zaman. Each field has a setter, and no value is checked or converted.
 */
package ir.telnezo.cashandcarry.entity;

public class SabadVije {
    private String az;
    private String code;
    private String codenoe;
    private String sharh;
    private String ta;
    private String takhfif;
    private String zaman;

    /**
     * The argument order is code, codenoe, sharh, az, ta, takhfif, zaman, which differs from the
     * order the fields are declared in. All seven are strings, so a misordered call still
     * compiles.
     */
    public SabadVije(String code, String codenoe, String sharh, String az, String ta, String takhfif, String zaman) {
        this.code = code;
        this.codenoe = codenoe;
        this.sharh = sharh;
        this.az = az;
        this.ta = ta;
        this.takhfif = takhfif;
        this.zaman = zaman;
    }

    public String getAz() {
        return az;
    }

    public String getCode() {
        return code;
    }

    public String getCodenoe() {
        return codenoe;
    }

    public String getSharh() {
        return sharh;
    }

    public String getTa() {
        return ta;
    }

    public String getTakhfif() {
        return takhfif;
    }

    public String getZaman() {
        return zaman;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodenoe(String codenoe) {
        this.codenoe = codenoe;
    }

    public void setSharh(String sharh) {
        this.sharh = sharh;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTakhfif(String takhfif) {
        this.takhfif = takhfif;
    }

    public void setZaman(String zaman) {
        this.zaman = zaman;
    }

    public SabadVije() {

    }
}
