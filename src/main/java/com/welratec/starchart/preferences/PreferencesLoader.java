package com.welratec.starchart.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.welratec.starchart.Preferences;
import com.welratec.starchart.StarChartBase;

/**
 * Loads the user settings from the app's SharedPreferences into native app data, and saves them
 * back. Both need StarChartBase's context, so they run only after the activity's onCreate has
 * started. May be called from the UI thread or the GL thread.
 */
public class PreferencesLoader {

    private static final String PREFERENCES_NAME = "starchart_preferences";

    private static SharedPreferences GetSharedPreferences() {
        return StarChartBase.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void LoadPreferences() {
        Preferences.load(GetSharedPreferences());
    }

    public static synchronized void SavePreferences() {
        Preferences.save(GetSharedPreferences());
    }
}
