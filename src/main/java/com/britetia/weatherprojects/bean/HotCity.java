/*
 * Serializable record of one city's identifiers, names, coordinates and region codes, each exposed
 * as a plain mutable property. Every String field starts as an empty string and its setter rejects
 * null, so callers can read them without null checks. getSection derives a one-character index key
 * from pinyin. reset returns every field except id to the same zero or empty value it starts with,
 * so one instance can be reused for another city while keeping its id.
 */
package com.britetia.weatherprojects.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class HotCity implements Serializable {
    /**
     * The empty-string defaults are the same values reset writes back, so a fresh instance and a
     * reset one differ only in id.
     */
    private String id = "";
    private int pid;
    private String shortname = "";
    private String name = "";
    private String merger_name = "";
    private int level;
    private String pinyin = "";
    private String code = "";
    private String zip_code = "";
    private String first = "";
    private double lng;
    private double lat;
    private long mapinfo_id;
    private long code_prov;
    private String name_prov = "";
    private long code_city;
    private String name_city = "";
    private long code_coun;
    private String name_coun = "";


    public final String getId() {
        return id;
    }

    /**
     * Like every String setter in this class, a null argument throws from the Kotlin intrinsic
     * check before the field changes.
     */
    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final int getPid() {
        return pid;
    }

    public final void setPid(int pid) {
        this.pid = pid;
    }

    public final String getShortname() {
        return shortname;
    }

    public final void setShortname(String shortname) {
        Intrinsics.checkNotNullParameter(shortname, "<set-?>");
        this.shortname = shortname;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final String getMerger_name() {
        return merger_name;
    }

    public final void setMerger_name(String merger_name) {
        Intrinsics.checkNotNullParameter(merger_name, "<set-?>");
        this.merger_name = merger_name;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final String getPinyin() {
        return pinyin;
    }

    public final void setPinyin(String pinyin) {
        Intrinsics.checkNotNullParameter(pinyin, "<set-?>");
        this.pinyin = pinyin;
    }

    public final String getCode() {
        return code;
    }

    public final void setCode(String code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final String getZip_code() {
        return zip_code;
    }

    public final void setZip_code(String zip_code) {
        Intrinsics.checkNotNullParameter(zip_code, "<set-?>");
        this.zip_code = zip_code;
    }

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String first) {
        Intrinsics.checkNotNullParameter(first, "<set-?>");
        this.first = first;
    }

    public final double getLng() {
        return lng;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final double getLat() {
        return lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final long getMapinfo_id() {
        return mapinfo_id;
    }

    public final void setMapinfo_id(long mapinfo_id) {
        this.mapinfo_id = mapinfo_id;
    }

    public final long getCode_prov() {
        return code_prov;
    }

    public final void setCode_prov(long code_prov) {
        this.code_prov = code_prov;
    }

    public final String getName_prov() {
        return name_prov;
    }

    public final void setName_prov(String name_prov) {
        Intrinsics.checkNotNullParameter(name_prov, "<set-?>");
        this.name_prov = name_prov;
    }

    public final long getCode_city() {
        return code_city;
    }

    public final void setCode_city(long code_city) {
        this.code_city = code_city;
    }

    public final String getName_city() {
        return name_city;
    }

    public final void setName_city(String name_city) {
        Intrinsics.checkNotNullParameter(name_city, "<set-?>");
        this.name_city = name_city;
    }

    public final long getCode_coun() {
        return code_coun;
    }

    public final void setCode_coun(long code_coun) {
        this.code_coun = code_coun;
    }

    public final String getName_coun() {
        return name_coun;
    }

    public final void setName_coun(String name_coun) {
        Intrinsics.checkNotNullParameter(name_coun, "<set-?>");
        this.name_coun = name_coun;
    }

    /**
     * Gives the first letter of pinyin upper-cased when it is an ASCII letter, and "#" otherwise.
     * For example, "beijing" gives "B", "" gives "#" and "9xy" gives "#".
     */
    public final String getSection() {
        String str = "#";
        // The emptiness check guards substring(0, 1), which would throw on an empty string.
        if (!TextUtils.isEmpty(pinyin)) {
            String substring = pinyin.substring(0, 1);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            // matches() must cover the whole one-character substring, so only A–Z and a–z qualify;
            // digits, punctuation and non-Latin characters leave str at "#".
            if (Pattern.compile("[a-zA-Z]").matcher(substring).matches()) {
                // Upper-casing follows the device's default locale rather than a fixed one.
                String upperCase = substring.toUpperCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                str = upperCase;
            }
        }
        return str;

    }

    /**
     * id is deliberately skipped. Numeric fields go back to 0 and text fields to "", matching
     * their initial values.
     */
    public final void reset() {
        pid = 0;
        shortname = "";
        name = "";
        merger_name = "";
        level = 0;
        pinyin = "";
        code = "";
        zip_code = "";
        first = "";
        lng = 0.0d;
        lat = 0.0d;
        mapinfo_id = 0;
        code_prov = 0;
        name_prov = "";
        code_city = 0;
        name_city = "";
        code_coun = 0;
        name_coun = "";
    }

    @Override
    public String toString() {
        // Concatenating with an empty string yields just the city name, which is never null
        // because setName rejects null.
        return Intrinsics.stringPlus(name, (Object) "");
    }
}
