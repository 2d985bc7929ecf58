/*
 * Reads a device position from the last fixes that enabled providers already hold, without asking
 * for a new fix; callers get "" whenever no position is available.
 */
package com.q1.common.util;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * @return the last known position as "latitude,longitude", or "" without location permission
     * or a known position
     */
    @SuppressWarnings("MissingPermission")
    public static String location(Context context) {
        // Either fine or coarse permission is enough; checking first keeps getLastKnownLocation
        // from throwing SecurityException.
        if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION, context)
                && !PermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return "";
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newest fix across providers by timestamp, e.g. a network fix at time 2000
            // wins over a GPS fix at 1000.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // The doubles are joined by string concatenation, e.g. "31.2,121.5".
        return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
    }
}
