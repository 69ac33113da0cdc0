/*
 * Parcelable holder for a located address: coordinates plus country, province, city, district,
 * street, town, building and area codes. BUILDER copies every field from a BDLocation; toString
 * prints the object as JSON. Parceling writes only a marker int, so a parceled copy comes back
 * with default values and none of the copied fields.
 */
package reporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;

public final class LocationInfo implements Parcelable {
    private double longitude;

    private double latitude;

    private String countryCode;

    private String province;

    private String city;

    private String cityCode;

    private String district;

    private String street;

    private String streetNumber;

    private String town;

    private String adCode;

    private String addrStr;

    private String buildingId;

    private String buildingIdRaw;

    /**
     * City starts as an empty string, so getCity returns non-null until setCity is called, and
     * setCity rejects null.
     */
    public LocationInfo() {
        city = "";
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        // Throws through NullChecks when given null, keeping the non-null city rule.
        NullChecks.checkParameterNotNull(city, "<set-?>");
        this.city = city;
    }

    public final String getCityCode() {
        return cityCode;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final String getDistrict() {
        return district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getBuildingId() {
        return buildingId;
    }

    public final String getBuildingIdRaw() {
        return buildingIdRaw;
    }

    public final String getStreet() {
        return street;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setTown(String town) {
        this.town = town;
    }

    public final String getAdCode() {
        return adCode;
    }

    public final void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        // Serialises every field through JsonUtils, so unset fields come out as their defaults.
        return JsonUtils.toJson(this);
    }

    /**
     * Shared builder instance; its constructor is private, so this is the only way to reach build.
     */
    public static final Builder BUILDER = new Builder();

    public static final class Builder {
        private Builder() {
        }

        /**
         * Copies each BDLocation field across; city is checked for null before setCity, so a
         * location without a city fails here instead of storing null.
         */
        public final LocationInfo build(BDLocation bdLocation) {
            NullChecks.checkParameterNotNull(bdLocation, "bdLocation");
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.setLongitude(bdLocation.getLongitude());
            locationInfo.setLatitude(bdLocation.getLatitude());
            locationInfo.setCountryCode(bdLocation.getCountryCode());
            locationInfo.setProvince(bdLocation.getProvince());
            String cityValue = bdLocation.getCity();
            NullChecks.checkExpressionNotNull(cityValue, "bdLocation.city");
            locationInfo.setCity(cityValue);
            locationInfo.setCityCode(bdLocation.getCityCode());
            locationInfo.setDistrict(bdLocation.getDistrict());
            locationInfo.setAddrStr(bdLocation.getAddrStr());
            locationInfo.setStreetNumber(bdLocation.getStreetNumber());
            // Goes through setBuildingId, which fills both buildingId and buildingIdRaw with the
            // same value.
            locationInfo.setBuildingId(bdLocation.getBuildingID());
            locationInfo.setStreet(bdLocation.getStreet());
            locationInfo.setTown(bdLocation.getTown());
            locationInfo.setAdCode(bdLocation.getAdCode());
            return locationInfo;
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        NullChecks.checkParameterNotNull(out, "out");
        // Only the int 1 is written; no location fields go into the parcel.
        out.writeInt(1);
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel parcel) {
            NullChecks.checkParameterNotNull(parcel, "parcel");
            // Reads the single marker int and discards it, then returns a fresh LocationInfo with
            // city "" and every other field at its default.
            parcel.readInt();
            return new LocationInfo();
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    public final void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public final void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    /**
     * Both building fields receive the same argument.
     */
    public final void setBuildingId(String buildingIdRaw) {
        this.buildingId = buildingIdRaw;
        this.buildingIdRaw = buildingIdRaw;
    }
}
