package com.fenbetor.gurugranthsahib;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Counts the app's launches for the rating prompt, in the default SharedPreferences.
 */
public class AppPreferences {
    private static final String LAUNCH_COUNT = "LaunchCount";
    private static final String APP_RATED = "AppRated";
    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * One instance per application.
     */
    public static AppPreferences getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppPreferences(application);
        }
        return instance;
    }

    public void incrementLaunchCount() {
        prefs.edit().putInt(LAUNCH_COUNT, prefs.getInt(LAUNCH_COUNT, 0) + 1).apply();
    }

    /**
     * Once the user went to rate the app this answers 0, so the prompt is not shown again.
     */
    public int getLaunchCount() {
        return prefs.getBoolean(APP_RATED, false) ? 0 : prefs.getInt(LAUNCH_COUNT, 0);
    }

    public void resetLaunchCount() {
        prefs.edit().putInt(LAUNCH_COUNT, 0).apply();
    }

    public void setAppRate() {
        prefs.edit().putBoolean(APP_RATED, true).apply();
    }
}
