/*
 * A thin static facade: each getter delegates to DeviceIdentity or MacAndWifiUtils, and a missing
 * local address is shown as "".
 */
package com.syvenor.utils;

import java.net.InetAddress;

/**
 * Addresses shown on the settings screen.
 */
public class DeviceInfo {

    public static String getIpAddress() {
        InetAddress address = DeviceIdentity.getLocalInetAddress();
        return address == null ? "" : address.getHostAddress();
    }

    public static String getEthernetAddress() {
        return DeviceIdentity.getEthernetMac();
    }

    public static String getWifiAddress() {
        return MacAndWifiUtils.getWlanMacAddress();
    }
}
