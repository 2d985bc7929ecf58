/*
 * Describes the device's connectivity: getNetMode classifies the active connection from
 * ConnectivityManager and hands mobile connections to mobileMode for a generation label by radio
 * subtype, while getIpAddress scans network interfaces for the first non-loopback address of the
 * requested family. Both return fixed text instead of throwing when information is missing.
 */
package com.q1.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    /**
     * @return "WIFI", "2G", "3G", "4G", "5G", "MOBILE", "ETHERNET", "UNKNOWN" or "NONE"
     */
    @SuppressWarnings("deprecation")
    public static String getNetMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network and a network that is present but not connected all
        // end in "NONE".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile links are refined by their subtype.
                return mobileMode(info.getSubtype());
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Maps a TelephonyManager network type to a generation label; e.g. NETWORK_TYPE_HSPAP gives
     * "3G", while any type not listed here gives "MOBILE".
     */
    private static String mobileMode(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * @param useIPv4 true for the first IPv4 address, false for the first IPv6 one
     * @return the first non-loopback address of the device, or "" if there is none
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are visited in enumeration order and the first match
            // of the wanted family is returned at once.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // IPv6 text may carry a scope suffix after '%', e.g. "fe80::1%wlan0"
                        // becomes "fe80::1"; IPv4 text has no '%' and is returned whole.
                        int scope = host.indexOf('%');
                        return scope < 0 ? host : host.substring(0, scope);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address matches or when enumeration throws, including a null interface
        // enumeration, which Collections.list cannot read.
        return "";
    }
}
