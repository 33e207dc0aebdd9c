/*
 * Keeps the server login account, the server address and port, the save-password flag and the
 * device id and name in one private SharedPreferences file named by PREFERENCES. Each getter reads
 * one key. When that key has never been written, it falls back to an empty string, or to false for
 * the save-password flag. Every setter writes through apply, which updates the values in memory at
 * once and saves them to disk in the background, so a get right after a set already sees the new
 * value.
 */
package com.pelratra.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored account of the server login: credentials, server address and the device identity
 * the server settings screens show. Everything lives in the app's own preferences; values not yet
 * stored read as empty strings.
 */
public class AccountsManager {

    private static final String PREFERENCES = "accounts_manager";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SERVER_IP = "server_ip";
    private static final String KEY_SERVER_PORT = "server_port";
    private static final String KEY_PASSWORD_SAVED = "password_saved";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_NAME = "device_name";

    private final SharedPreferences preferences;

    /**
     * Going through the application context keeps no activity referenced, and every instance
     * shares one stored file.
     */
    public AccountsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getUsername() {
        return preferences.getString(KEY_USERNAME, "");
    }

    public void setUsername(String username) {
        preferences.edit().putString(KEY_USERNAME, username).apply();
    }

    public String getPassword() {
        return preferences.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).apply();
    }

    public boolean getPasswordSaved() {
        return preferences.getBoolean(KEY_PASSWORD_SAVED, false);
    }

    public String getServerIp() {
        return preferences.getString(KEY_SERVER_IP, "");
    }

    public String getServerPort() {
        return preferences.getString(KEY_SERVER_PORT, "");
    }

    /**
     * One edit carries all three values, so a single apply stores them together; username and
     * password are written separately.
     */
    public void setServerConfig(String serverIp, String serverPort, boolean savePassword) {
        preferences.edit()
                .putString(KEY_SERVER_IP, serverIp)
                .putString(KEY_SERVER_PORT, serverPort)
                .putBoolean(KEY_PASSWORD_SAVED, savePassword)
                .apply();
    }

    public String getDeviceId() {
        return preferences.getString(KEY_DEVICE_ID, "");
    }

    public String getDeviceName() {
        return preferences.getString(KEY_DEVICE_NAME, "");
    }
}
