package com.pelratra.managers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Keeps the chosen interface, audio and subtitles languages ("uk", "ru", "en"; subtitles also
 * "none_subtitles") in the app's own preferences, so they survive restarts. Until a language is
 * chosen, the interface and audio follow the device language when it is one of the three, and
 * English otherwise; subtitles start off.
 */
public class LanguageManager {

    private static final String PREFERENCES = "language_manager";
    private static final String KEY_LOCALE = "locale";
    private static final String KEY_AUDIO_LOCALE = "audio_locale";
    private static final String KEY_SUBTITLES_LOCALE = "subtitles_locale";
    private static final String NONE_SUBTITLES = "none_subtitles";

    private static LanguageManager instance;

    private final SharedPreferences preferences;

    private LanguageManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized LanguageManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanguageManager(context);
        }
        return instance;
    }

    public String getLocale() {
        return preferences.getString(KEY_LOCALE, deviceLanguage());
    }

    public void setLocale(String locale) {
        preferences.edit().putString(KEY_LOCALE, locale).apply();
    }

    public String getAudioLocale() {
        return preferences.getString(KEY_AUDIO_LOCALE, deviceLanguage());
    }

    public void setAudioLocale(String audioLocale) {
        preferences.edit().putString(KEY_AUDIO_LOCALE, audioLocale).apply();
    }

    public String getSubtitlesLocale() {
        return preferences.getString(KEY_SUBTITLES_LOCALE, NONE_SUBTITLES);
    }

    public void setSubtitlesLocale(String subtitlesLocale) {
        preferences.edit().putString(KEY_SUBTITLES_LOCALE, subtitlesLocale).apply();
    }

    private static String deviceLanguage() {
        String language = Locale.getDefault().getLanguage();
        if ("uk".equals(language) || "ru".equals(language) || "en".equals(language)) {
            return language;
        }
        return "en";
    }
}
