/*
 * Holds one device's descriptor strings: name, update value, serial number, Android version and
 * id, all set by the five-argument constructor. Every parameter is a String, so passing them in
 * the wrong order still compiles and quietly mixes up fields.
 */
package com.syvenor.utils.bean;

public class DeviceInfo {

    String deviceName;
    /**
     * updateAt and androidVersion are kept as strings. No date or version parsing happens in this
     * class.
     */
    String updateAt;
    String serialNumber;
    String androidVersion;

    String id;

    public DeviceInfo(String deviceName,String updateAt,String serialNumber,String androidVersion,String id) {
        this.deviceName = deviceName;
        this.updateAt = updateAt;
        this.serialNumber = serialNumber;
        this.androidVersion = androidVersion;
        this.id = id;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
