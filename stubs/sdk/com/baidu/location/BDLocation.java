// Stand-in for the Baidu location SDK's fix: a position and its address parts; a missing part is
// null.
package com.baidu.location;

public class BDLocation {

    /**
     * Unlike the Baidu SDK's BDLocation, which has public setters, these fields never change after
     * construction.
     */
    private final double longitude;
    private final double latitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;

    BDLocation(double longitude, double latitude, String province, String city, String district,
            String street) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
