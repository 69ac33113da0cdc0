/*
 * Holds one search hit: name, Location, address parts, street id, detail and uid, with a getter
 * and setter for each field. The string fields start initialized, and their setters throw on null
 * through Intrinsics. The parcel form is a single int, which CREATOR reads back.
 */
package com.britetia.weatherprojects.ui.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索时的返回
 */
public class Results implements Parcelable {

    public static final Parcelable.Creator<Results> CREATOR;

    private String name = "";
    /**
     * Unlike the string fields, location starts null, and setLocation accepts null.
     */
    private Location location;
    private String address = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String street_id = "";
    private int detail;
    private String uid = "";

    static {
        // Consumes the one int that writeToParcel writes and returns a new instance whose fields
        // keep their initial values. Reading exactly that int keeps the parcel position aligned
        // for BaiduSearchResultBean's loop over later items.
        final class Creator implements Parcelable.Creator<Results> {
            @Override
            public final Results createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                source.readInt();
                return new Results();
            }

            @Override
            public final Results[] newArray(int size) {
                return new Results[size];
            }
        }
        CREATOR = new Creator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This int is the whole parcel form. If more is written here, createFromParcel must read
        // the same values in the same order.
        out.writeInt(1);
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final Location getLocation() {
        return this.location;
    }

    public final void setLocation(Location location) {
        this.location = location;
    }

    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        Intrinsics.checkNotNullParameter(address, "<set-?>");
        this.address = address;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setProvince(String province) {
        Intrinsics.checkNotNullParameter(province, "<set-?>");
        this.province = province;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        Intrinsics.checkNotNullParameter(city, "<set-?>");
        this.city = city;
    }

    public final String getArea() {
        return this.area;
    }

    public final void setArea(String area) {
        Intrinsics.checkNotNullParameter(area, "<set-?>");
        this.area = area;
    }

    public final String getStreet_id() {
        return this.street_id;
    }

    public final void setStreet_id(String street_id) {
        Intrinsics.checkNotNullParameter(street_id, "<set-?>");
        this.street_id = street_id;
    }

    public final int getDetail() {
        return this.detail;
    }

    /**
     * detail has no range check, and any int is stored as given.
     */
    public final void setDetail(int detail) {
        this.detail = detail;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        Intrinsics.checkNotNullParameter(uid, "<set-?>");
        this.uid = uid;
    }

}
