/*
 * Holds a search response as a Parcelable: status code, message, result type and an optional list
 * of Results. writeToParcel and CREATOR must read and write the same fields in the same order, so
 * a change to one needs the same change to the other.
 */
package com.britetia.weatherprojects.ui.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import reporter.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索结果返回
 */
public final class BaiduSearchResultBean implements Parcelable {

    public static final Parcelable.Creator<BaiduSearchResultBean> CREATOR;
    private int status;
    private String message;
    private String result_type;
    private List<? extends Results> results;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Order on the parcel: status, message, result_type, then a presence flag. For two results
        // it writes 1, 2, item, item; for a null list it writes a single 0.
        out.writeInt(this.status);
        out.writeString(this.message);
        out.writeString(this.result_type);
        List<? extends Results> results = this.results;
        if (results != null) {
            out.writeInt(1);
            out.writeInt(results.size());
            for (Results item : results) {
                out.writeParcelable(item, flags);
            }
        } else {
            out.writeInt(0);
        }
    }

    static {
        final class Creator implements Parcelable.Creator<BaiduSearchResultBean> {
            @Override
            public final BaiduSearchResultBean createFromParcel(Parcel source) {
                Intrinsics.checkNotNullParameter(source, "parcel");
                int status = source.readInt();
                String message = source.readString();
                String resultType = source.readString();
                List<Results> results = null;
                // A zero flag leaves results null. An empty list was written as 1 then 0, so it
                // comes back as an empty ArrayList, and null stays distinct from empty.
                if (source.readInt() != 0) {
                    int size = source.readInt();
                    results = new ArrayList<>(size);
                    for (int i = 0; i != size; ++i) {
                        // Each item is read with this class's loader, matching the writeParcelable
                        // call for each item in writeToParcel.
                        results.add(source.readParcelable(BaiduSearchResultBean.class.getClassLoader()));
                    }
                }
                return new BaiduSearchResultBean(status, message, resultType, results);
            }

            @Override
            public final BaiduSearchResultBean[] newArray(int size) {
                return new BaiduSearchResultBean[size];
            }
        }
        CREATOR = new Creator();
    }

    /**
     * A null message or result_type throws through Intrinsics. Only results may be null.
     */
    public BaiduSearchResultBean(int status, String message,
                                 String result_type, List<? extends Results> results) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result_type, "result_type");
        this.status = status;
        this.message = message;
        this.result_type = result_type;
        this.results = results;
    }

    /**
     * Each set mask bit swaps in a default: bit 1 for status, bit 2 for message, bit 4 for
     * resultType. For example, mask 3 gives status 0, the default message and the passed
     * resultType. results is always taken as given, and the marker is ignored.
     */
    public BaiduSearchResultBean(int status, String message, String resultType, List results, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : status,
                (mask & 2) != 0 ? "" : message,
                (mask & 4) != 0 ? "" : resultType,
                results);
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "<set-?>");
        this.message = message;
    }

    public final String getResult_type() {
        return this.result_type;
    }

    public final void setResult_type(String result_type) {
        Intrinsics.checkNotNullParameter(result_type, "<set-?>");
        this.result_type = result_type;
    }

    /**
     * Returns the stored list itself through an unchecked cast, and it may be null.
     */
    public final List<Results> getResults() {
        return (List<Results>) this.results;
    }

    public final void setResults(List<? extends Results> results) {
        this.results = results;
    }


}
