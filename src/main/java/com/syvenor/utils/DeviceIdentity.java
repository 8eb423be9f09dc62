/*
 * Gathers hardware and software identifiers into the map that getDeviceInfoMap assembles. Static
 * helpers read the Android ID, the Bluetooth, Ethernet and Wi-Fi MAC addresses and the first
 * non-loopback IPv4 address; each catches failures and returns "", null or a placeholder instead
 * of throwing. Instance getters wrap Build fields, total memory and storage and the app version.
 * The nested DesCipher pads or trims a string to a 24-character triple-DES key and hex-encodes the
 * ciphertext; encryptWithDes uses the same text as both key and plaintext.
 */
package com.syvenor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.Key;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DeviceIdentity {

    /**
     * Falls back to "unknown" when the setting is null, empty, or the read throws, so the result
     * is never null.
     */
    public static String readAndroidId(Context context) {
        String ANDROID_ID = "unknown";
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (ANDROID_ID == null || ANDROID_ID.isEmpty()) {
                ANDROID_ID = "unknown";
            }
        } catch (Exception e) {
        }
        return ANDROID_ID;
    }

    /**
     * Returns "" when there is no adapter, the BLUETOOTH permission is not granted, or the call
     * throws; otherwise the adapter's address as reported.
     */
    public static String getBluetoothMac(Context context) {
        @SuppressLint("HardwareIds") String result = null;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) return "";
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            result = mBluetoothAdapter.getAddress();
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    /**
     * Scans interfaces in enumeration order and returns the first address that is not loopback and
     * has no colon in its text, which excludes IPv6; null when none matches or enumeration throws.
     */
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            // Enumerate all network interfaces
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {//Traversing all network interfaces
                NetworkInterface ni = en_netInterface.nextElement();
                // Enumerate all IP addresses on the network interface card
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress() && !Objects.requireNonNull(ip.getHostAddress()).contains(":")){
                        break;
                    }else{
                        // Resetting to null keeps a rejected last address from leaving the inner
                        // loop looking like a match.
                        ip = null;
                    }
                }
                // Non-null here means the inner loop broke on a match, so the outer scan stops as
                // well.
                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        return ip;
    }


    /**
     * Tries the interface named eth0 first, then the interface holding the local IPv4 address;
     * both give "" on failure, so the result is lowercase hex or "".
     */
    public static String getEthernetMac() {
        String str = getMacByInterfaceName("eth0");
        if (TextUtils.isEmpty(str)) {
            str = getMacFromInetAddress();
        }

        if (!TextUtils.isEmpty(str)) {
            return str.toLowerCase(Locale.US);
        }

        return str;
    }

    /**
     * Returns colon-separated uppercase hex for the interface whose name matches
     * case-insensitively; "" when no interface matches, it has no hardware address, or enumeration
     * throws.
     */
    public static String getMacByInterfaceName(String name) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase(name)) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // For a byte argument, %X prints the unsigned value, e.g. -1 gives FF.
                        res1.append(String.format("%02X:", b));
                    }

                    // Drops the trailing colon left by the loop; an empty address array skips this
                    // and returns "".
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getMacFromInetAddress() {
        String macStr = "";
        try {
            byte[] mac;
            // A null address or a null interface throws inside the try, so the method returns "".
            NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress());
            mac = ne.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < mac.length; k++) {
                if (k != 0) {
                    sb.append(':');
                }
                // Masking turns a signed byte into 0–255, e.g. -16 becomes 240, hex "f0"; a single
                // digit gets a leading zero below.
                int m = mac[k] & 0xFF;
                String temp = Integer.toHexString(m);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            // Uppercased to match the format getMacByInterfaceName produces.
            macStr = sb.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macStr;
    }

    /**
     * Above API 22, or without a WifiInfo, reads the wlan0 interface; the result is lowercased
     * unless empty.
     */
    public static String getWifiMac(@SuppressWarnings("SameParameterValue") Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String mac = null;
        if (Build.VERSION.SDK_INT > 22 || wifiInfo == null) {
            mac = getMacByInterfaceName("wlan0");
        }
        // Reached only on API 22 and below with a WifiInfo, because getMacByInterfaceName returns
        // "" rather than null.
        if (mac == null) {
            mac = wifiInfo.getMacAddress();
            // That literal address, or a null or empty one, falls back to the wlan0 interface.
            if ("02:00:00:00:00:00".equals(mac) || (null == mac || mac.isEmpty())) {
                mac = getMacByInterfaceName("wlan0");
            }
        }

        // The same literal address is turned into "" so callers receive "" instead.
        if(mac.equals("02:00:00:00:00:00")){
            mac = "";
        }

        if (!TextUtils.isEmpty(mac)) {
            return mac.toLowerCase(Locale.US);
        }

        return mac;
    }

    /**
     * The key field starts null, so setKey must run before encrypt; without a key, encrypt returns
     * null and encryptString returns "" through their catch blocks.
     */
    public static class DesCipher {
        public Key key;

        public DesCipher() {

        }

        /**
         * Emits two lowercase hex digits per byte: negatives are raised by 256 and values under 16
         * get a leading zero, e.g. -1 gives "ff" and 10 gives "0a".
         */
        public String toHex(byte[] key) {
            int size = key.length;
            StringBuilder mBinary = new StringBuilder(size * 2);
            for (byte aKey : key) {
                int v = aKey;
                while (v < 0) {
                    v += 256;
                }
                if (v < 16) {
                    mBinary.append("0");
                }
                mBinary.append(Integer.toString(v, 16));
            }
            return mBinary.toString();
        }

        /**
         * Trims to 24 characters or right-pads with '0' to 24 and uses the default-charset bytes
         * as the DESede key, e.g. "abc" becomes "abc" followed by 21 zeros; a null key throws
         * inside the try and leaves the field unchanged.
         */
        public void setKey(String key) {
            if (!TextUtils.isEmpty(key) && key.length() > 24) {
                key = key.substring(0, 24);
            }
            try {
                StringBuilder s = new StringBuilder(key);
                while (s.length() < 24) {
                    s.append("0");
                }

                this.key = new SecretKeySpec(s.toString().getBytes(), "DESede");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final byte[] encrypt(byte[] src) {
            try {
                // No mode or padding is named, so the provider's default applies; any failure is
                // printed and null returned.
                Cipher cipher = Cipher.getInstance("DESede");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return cipher.doFinal(src);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Any exception, including a null value or a null ciphertext reaching toHex, leaves the
         * result "".
         */
        public String encryptString(String value) {
            String result = "";
            try {
                byte[] src = value.getBytes();
                byte[] out = encrypt(src);
                result = this.toHex(out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Null or empty input returns "" before any key is built.
     */
    public String encryptWithDes(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        DesCipher desCipher = new DesCipher();
        desCipher.setKey(value);
        return desCipher.encryptString(value);
    }

    public String getAndroidId() {
        return readAndroidId(AppConfig.getInstance().getContext());
    }

    public String getModel() {
        // A non-empty result of the ro.customize.model lookup takes precedence over Build.MODEL.
        String macModel = SystemConfig.getSystemProperty("ro.customize.model", "");
        if (!TextUtils.isEmpty(macModel)) {
            return macModel;
        }
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * 获取内存大小（单位：MB）
     */
    public int getMemorySize() {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager =
                    (ActivityManager) AppConfig.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes; dividing by 1,048,576 gives MB, e.g. 4,294,967,296 bytes gives
            // 4096; any failure returns 0.
            return (int) (memoryInfo.totalMem / (1024 * 1024));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取存储空间大小（单位：MB）
     */
    public int getStorageSize() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSizeLong();
            long blockCount = statFs.getBlockCountLong();
            // Total capacity, not free space: e.g. 4096-byte blocks × 7,864,320 blocks =
            // 32,212,254,720 bytes, or 30,720 MB; the long product avoids overflow before the int
            // cast.
            return (int) ((blockSize * blockCount) / (1024 * 1024));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getImei() {
        // Returns "" unconditionally, so the map's imei entry is empty.
        return "";
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getBoard() {
        return Build.BOARD;
    }

    public String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A failed package lookup returns "" instead.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * Builds a raw HashMap mixing String and Integer values (memorySize, storageSize). MAC entries
     * have colons stripped, so "" stays "". terminalType checks isTv before isTablet, so a device
     * flagged as both reports AndroidTV.
     */
    public static Map getDeviceInfoMap() {
        Map map = new HashMap();
        DeviceIdentity deviceInfo = new DeviceIdentity();
        // The authenticator is the seed encrypted with itself as key, hex-encoded, or "" for an
        // empty seed.
        map.put("authenticator", deviceInfo.encryptWithDes(SystemConfig.getAuthenticatorSeed()));
        map.put("ethMac", getEthernetMac().replace(":", ""));
        map.put("wifiMac", getWifiMac(AppConfig.getInstance().getContext()).replace(":", ""));
        map.put("btMac", getBluetoothMac(AppConfig.getInstance().getContext()).replace(":", ""));
        map.put("androidId", deviceInfo.getAndroidId());
        map.put("model", deviceInfo.getModel());
        map.put("manufacturer", deviceInfo.getManufacturer());
        map.put("brand", deviceInfo.getBrand());
        map.put("hardware", deviceInfo.getHardware());
        map.put("serialNumber", deviceInfo.getSerialNumber());
        map.put("memorySize", deviceInfo.getMemorySize());
        map.put("androidVersion", deviceInfo.getAndroidVersion());
        map.put("storageSize", deviceInfo.getStorageSize());
        map.put("imei", deviceInfo.getImei());
        map.put("device", deviceInfo.getDevice());
        map.put("board", deviceInfo.getBoard());
        map.put("appName", "Netfly");
        map.put("appVersion", deviceInfo.getAppVersion(AppConfig.getInstance().getContext()));
        map.put("terminalType", DeviceTypeDetector.getInstance().isTv ? "AndroidTV" : (DeviceTypeDetector.getInstance().isTablet ? "AndroidPad" : "AndroidMobile"));
        map.put("language", AppConfig.getInstance().getLanguage());
        return map;
    }
}
