/*
 * Carries six string fields and can travel in a Parcel, so it can be put into an Intent or a
 * Bundle. writeToParcel flattens the fields in a fixed order. CREATOR rebuilds objects through the
 * Parcel constructor, which reads the fields back in that same order.
 */
package ir.telnezo.cashandcarry.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JashnvareEntity implements Parcelable {

    /**
     * Rebuilds JashnvareEntity objects from a Parcel, as Android requires of a Parcelable.
     */
    public static final Creator<JashnvareEntity> CREATOR = new Creator<JashnvareEntity>() {
        @Override
        public JashnvareEntity createFromParcel(Parcel in) {
            return new JashnvareEntity(in);
        }

        @Override
        public JashnvareEntity[] newArray(int size) {
            // Returns an array of the requested length with every slot null, for the Parcel
            // machinery to fill.
            return new JashnvareEntity[size];
        }
    };

    private String az;
    private String code;
    private String per;
    private String ta;
    private String tedadDarsadJayezeh;
    private String type;

    /**
     * The arguments follow the parcel order: code, type, az, ta, per, tedadDarsadJayezeh.
     */
    public JashnvareEntity(String code, String type, String az, String ta, String per, String tedadDarsadJayezeh) {
        this.code = code;
        this.type = type;
        this.az = az;
        this.ta = ta;
        this.per = per;
        this.tedadDarsadJayezeh = tedadDarsadJayezeh;
    }

    public String getAz() {
        return az;
    }

    public String getCode() {
        return code;
    }

    public String getPer() {
        return per;
    }

    public String getTa() {
        return ta;
    }

    public String getTedadDarsadJayezeh() {
        return tedadDarsadJayezeh;
    }

    public String getType() {
        return type;
    }

    public void setAz(String az) {
        this.az = az;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public void setTa(String ta) {
        this.ta = ta;
    }

    public void setTedadDarsadJayezeh(String tedadDarsadJayezeh) {
        this.tedadDarsadJayezeh = tedadDarsadJayezeh;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel keeps values by position only. If this write order (code, type, az, ta, per,
        // tedadDarsadJayezeh) and the Parcel constructor's read order stop matching, values land
        // in the wrong fields without any error.
        dest.writeString(this.code);
        dest.writeString(this.type);
        dest.writeString(this.az);
        dest.writeString(this.ta);
        dest.writeString(this.per);
        dest.writeString(this.tedadDarsadJayezeh);
    }

    public JashnvareEntity(){

    }

    /**
     * Reads the six strings back in the order writeToParcel wrote them; a null field comes back as
     * null.
     */
    public JashnvareEntity(Parcel in) {
        this.code = in.readString();
        this.type = in.readString();
        this.az = in.readString();
        this.ta = in.readString();
        this.per = in.readString();
        this.tedadDarsadJayezeh = in.readString();
    }
}
