/*
 * Holds one device's hardware, system, network and identifier values as strings so Gson can turn
 * them into a JSON object and back. Each @SerializedName gives the JSON key for its field. Callers
 * fill an instance through the setters and read it through the getters, while Gson reads and
 * writes the private fields directly, so the accessors matter only to Java code. Three identifier
 * keys appear twice: as flat top-level fields and again inside the nested AndroidEntity object
 * under the "android" key. No method checks or changes a value, and instances share no state.
 */
package com.velvonex.base.fuckbean;

import com.google.gson.annotations.SerializedName;

/**
 * device相关信息
 */

public class DeviceBean {

    /**
     * Every measurement here is a String, screen size, CPU count, RAM and ROM size included, so it
     * is written as a quoted JSON value such as "1080" rather than as a number, and this class
     * does no parsing or unit conversion.
     */
    @SerializedName("screen_width")
    private String screenWidth;
    @SerializedName("os_ver")
    private String osVer;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("cpu_amount")
    private String cpuAmount;
    @SerializedName("net_type")
    private String netType;
    private String imsi;
    /**
     * The JSON key is "is_simulator" while the Java name is emulator. The value stays a String, so
     * whatever text the caller sets is sent as is and not as a JSON boolean.
     */
    @SerializedName("is_simulator")
    private String emulator;
    /**
     * Serialized as a nested JSON object under "android". With Gson's default settings a null
     * field is left out of the output, so an unset AndroidEntity produces no "android" entry at
     * all.
     */
    @SerializedName("android")
    private AndroidEntity android;
    @SerializedName("ram_size")
    private String ramSize;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("screen_height")
    private String screenHeight;
    @SerializedName("cpu_model")
    private String cpuModel;
    @SerializedName("os_type")
    private String osType;
    @SerializedName("velvonex_sdk_version")
    private String velvonexSdkVersion;
    @SerializedName("rom_size")
    private String romSize;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("device_mac")
    private String deviceMac;
    @SerializedName("device_uuid")
    private String deviceUuid;
    /**
     * These three keys repeat keys declared inside AndroidEntity. Gson allows this because each
     * class is its own JSON object, so "android_id" can appear both at the top level and under
     * "android", with equal or different values.
     */
    @SerializedName("android_id")
    private String androidId;
    @SerializedName("android_imei")
    private String androidImei;
    @SerializedName("android_imsi")
    private String androidImsi;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidImei(String androidImei) {
        this.androidImei = androidImei;
    }

    public void setAndroidImsi(String androidImsi) {
        this.androidImsi = androidImsi;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCpuAmount(String cpuAmount) {
        this.cpuAmount = cpuAmount;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    public void setRamSize(String ramSize) {
        this.ramSize = ramSize;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setVelvonexSdkVersion(String velvonexSdkVersion) {
        this.velvonexSdkVersion = velvonexSdkVersion;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setEmulator(String emulator) {
        this.emulator = emulator;
    }

    public AndroidEntity getAndroid() {
        return android;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAndroidImei() {
        return androidImei;
    }

    public String getAndroidImsi() {
        return androidImsi;
    }

    public String getCpuAmount() {
        return cpuAmount;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getEmulator() {
        return emulator;
    }

    public String getImsi() {
        return imsi;
    }

    public String getVelvonexSdkVersion() {
        return velvonexSdkVersion;
    }

    public String getNetType() {
        return netType;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getRamSize() {
        return ramSize;
    }

    public String getRomSize() {
        return romSize;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Builds a debugging string field by field. Fields added to the class must be added here by
     * hand to show up. Emulator and android are printed without quotes. AndroidEntity does not
     * override toString, so android shows as the class name and hash code from Object.toString, or
     * as "null" when unset.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "screenWidth='" + screenWidth + '\'' +
                ", osVer='" + osVer + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", cpuAmount='" + cpuAmount + '\'' +
                ", netType='" + netType + '\'' +
                ", imsi='" + imsi + '\'' +
                ", emulator=" + emulator +
                ", android=" + android +
                ", ramSize='" + ramSize + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", screenHeight='" + screenHeight + '\'' +
                ", cpuModel='" + cpuModel + '\'' +
                ", osType='" + osType + '\'' +
                ", velvonexSdkVersion='" + velvonexSdkVersion + '\'' +
                ", romSize='" + romSize + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceUuid='" + deviceUuid + '\'' +
                ", androidId='" + androidId + '\'' +
                ", androidImei='" + androidImei + '\'' +
                ", androidImsi='" + androidImsi + '\'' +
                '}';
    }

    /**
     * Declared static, so Gson can create it without a DeviceBean instance. It groups the
     * identifiers sent as the "android" sub-object, and three of its key names match keys at the
     * top level.
     */
    public static class AndroidEntity {

        /**
         * Like the outer fields, these are plain strings with no format checks. An unavailable
         * value simply stays null, and the setters accept any text, including the empty string.
         */
        @SerializedName("android_aaid")
        private String androidAaid;
        @SerializedName("android_id")
        private String androidId;
        @SerializedName("android_imei")
        private String androidImei;
        @SerializedName("android_imsi")
        private String androidImsi;
        @SerializedName("android_oaid")
        private String androidOaid;
        @SerializedName("android_vaid")
        private String androidVaid;

        public void setAndroidOaid(String androidOaid) {
            this.androidOaid = androidOaid;
        }

        public void setAndroidVaid(String androidVaid) {
            this.androidVaid = androidVaid;
        }

        public void setAndroidAaid(String androidAaid) {
            this.androidAaid = androidAaid;
        }

        public void setAndroidImsi(String androidImsi) {
            this.androidImsi = androidImsi;
        }

        public void setAndroidImei(String androidImei) {
            this.androidImei = androidImei;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public String getAndroidAaid() {
            return androidAaid;
        }

        public String getAndroidId() {
            return androidId;
        }

        public String getAndroidImei() {
            return androidImei;
        }

        public String getAndroidImsi() {
            return androidImsi;
        }

        public String getAndroidOaid() {
            return androidOaid;
        }

        public String getAndroidVaid() {
            return androidVaid;
        }
    }
}
