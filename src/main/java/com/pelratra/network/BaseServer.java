package com.pelratra.network;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Session state of the older server layer: its cookie, the logged-in user and the device, and the
 * device's identifier.
 */
public class BaseServer {

    public static String COOKIE = "";
    public static UserData USER_DATA;
    public static DeviceData DEVICE_DATA;

    private static String generatedUuid;

    /**
     * The device's ANDROID_ID; a random id kept for this process when the device has none.
     */
    public static String getUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        synchronized (BaseServer.class) {
            if (generatedUuid == null) {
                generatedUuid = UUID.randomUUID().toString();
            }
            return generatedUuid;
        }
    }

    public static class UserData {
        private final long userName;
        private final long accountId;

        public UserData(long userName, long accountId) {
            this.userName = userName;
            this.accountId = accountId;
        }

        public long getUserName() {
            return userName;
        }

        public long getAccountId() {
            return accountId;
        }
    }

    public static class DeviceData {
        private final long deviceId;
        private final String deviceName;

        public DeviceData(long deviceId, String deviceName) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}
