package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's listener: receives each fix or failure.
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation amapLocation);
}
