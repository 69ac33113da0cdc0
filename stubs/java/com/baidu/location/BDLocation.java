// Stand-in for the Baidu location SDK (com.baidu.location, not served): one location report.
package com.baidu.location;

public class BDLocation {
    /** A GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No usable source (location switched off). */
    public static final int TypeCriteriaException = 62;
    /** A network fix. */
    public static final int TypeNetWorkLocation = 161;
    /** The location server failed. */
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String countryCode;
    String province;
    String city;
    String cityCode;
    String district;
    String town;
    String street;
    String streetNumber;
    String addrStr;
    String buildingId;
    String adCode;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getTown() {
        return town;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getBuildingID() {
        return buildingId;
    }

    public String getAdCode() {
        return adCode;
    }
}
