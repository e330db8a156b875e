package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Stand-in for the AMap location SDK's result: an Android Location plus an error code (0 on
 * success) and the reverse-geocoded place names. Names Android's Geocoder does not give (city
 * code, area code) and names of a failed lookup are empty.
 */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The app lacks the location permission. */
    public static final int ERROR_CODE_NO_PERMISSION = 12;
    /** No provider has a last known location. */
    public static final int ERROR_CODE_NO_LOCATION = 13;

    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_OTHER = 2;

    private int errorCode = LOCATION_SUCCESS;
    String country = "";
    String province = "";
    String city = "";
    String district = "";
    String address = "";
    String poiName = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? LOCATION_TYPE_GPS : LOCATION_TYPE_OTHER;
    }

    /**
     * The satellites count a GPS fix carries in its extras, else 0.
     */
    public int getSatellites() {
        Bundle extras = getExtras();
        return extras == null ? 0 : extras.getInt("satellites");
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }
}
