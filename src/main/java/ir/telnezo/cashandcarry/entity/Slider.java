/*
 * Carries one slider entry, an id, a picture string and two int fields cmpCode and active, and
 * implements Parcelable so an instance can be written into an Android Parcel and rebuilt from one.
 */
package ir.telnezo.cashandcarry.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Slider implements Parcelable {
    /**
     * Android looks up this static field to rebuild Slider objects from a Parcel, either one at a
     * time or as arrays of a given size.
     */
    public static final Creator<Slider> CREATOR = new Creator<Slider>() {
        @Override
        public Slider createFromParcel(Parcel in) {
            return new Slider(in);
        }

        @Override
        public Slider[] newArray(int size) {
            return new Slider[size];
        }
    };
    private int id;
    private String picture;
    private int cmpCode;
    private int active;

    /**
     * Reads the fields in the order writeToParcel writes them (id, picture, cmpCode, active);
     * changing one order without the other mixes up the values.
     */
    protected Slider(Parcel in) {
        id = in.readInt();
        picture = in.readString();
        cmpCode = in.readInt();
        active = in.readInt();
    }

    public Slider() {

    }

    public int getActive() {
        return active;
    }

    public int getCmpCode() {
        return cmpCode;
    }

    public int getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCmpCode(int cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(picture);
        dest.writeInt(cmpCode);
        dest.writeInt(active);
    }
}
