package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's client: after the option's interval it reports, on the
 * main thread, Android's last known location (the newest fix of any provider, or the GPS fix
 * first when the option says so), with the Geocoder's country, province, city, district, address
 * and place name when the option asks for an address and the Geocoder has one. Without a fix it
 * reports error ERROR_CODE_NO_LOCATION, without the location permission ERROR_CODE_NO_PERMISSION.
 * A once-location option reports once per startLocation; otherwise one report per interval until
 * stopLocation.
 */
public class AMapLocationClient {

    /**
     * The reverse geocoder every client uses when set (a host or test may set one, e.g. a
     * Geocoder whose Robolectric shadow holds results); when null each fix uses a new Geocoder.
     */
    public static volatile Geocoder geocoder;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = readLocation();
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.postDelayed(locate, option.getInterval());
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getAllProviders()) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix == null) {
                    continue;
                }
                if (option.isGpsFirst() && LocationManager.GPS_PROVIDER.equals(provider)) {
                    best = fix;
                    break;
                }
                if (best == null || fix.getTime() > best.getTime()) {
                    best = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_PERMISSION);
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_NO_LOCATION);
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            fillAddress(location);
        }
        return location;
    }

    private void fillAddress(AMapLocation location) {
        List<Address> found;
        try {
            Geocoder lookup = geocoder != null ? geocoder : new Geocoder(context, Locale.getDefault());
            found = lookup.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            return;
        }
        if (found == null || found.isEmpty()) {
            return;
        }
        Address place = found.get(0);
        location.country = orEmpty(place.getCountryName());
        location.province = orEmpty(place.getAdminArea());
        location.city = orEmpty(place.getLocality() != null ? place.getLocality() : place.getSubAdminArea());
        location.district = orEmpty(place.getSubLocality());
        location.poiName = orEmpty(place.getFeatureName());
        StringBuilder address = new StringBuilder();
        for (int i = 0; i <= place.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                address.append(' ');
            }
            address.append(place.getAddressLine(i));
        }
        location.address = address.toString();
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
