/*
 * Reads device network identity for callers: the IP-bound interface MAC and the Wi-Fi MAC come
 * from DeviceIdentity, with the Wi-Fi read guarded so it always yields a string, and
 * isWifiConnected asks ConnectivityManager about the active network.
 */
package com.syvenor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class MacAndWifiUtils {

    /**
     * The MAC of the interface that carries the device's IP address, or "" when none is found.
     */
    public static String getMacAddress() {
        return DeviceIdentity.getMacFromInetAddress();
    }

    /**
     * The Wi-Fi MAC in lower case, or "" when it cannot be read (no context yet, or hidden).
     */
    public static String getWlanMacAddress() {
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        try {
            String mac = DeviceIdentity.getWifiMac(context);
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The context must not be null; the result is false when there is no active network, no
     * capabilities for it, or a transport other than Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
