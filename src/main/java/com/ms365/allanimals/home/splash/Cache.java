package com.ms365.allanimals.home.splash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the selected data mode in SharedPreferences: true is internet, false is local.
 */
public class Cache {

    private static final String CACHE_NAME = "mode_anim";
    public static final String MODE = "mode";
    public static final boolean MODE_INTERNET = true, MODE_LOCAL = false;

    public static void saveMode(Context context, boolean mode) {
        SharedPreferences sharedPref = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPref.edit();
        // commit writes synchronously on the calling thread.
        mEditor.putBoolean(MODE, mode).commit();
    }

    public static boolean getSaveMode(Context context) {
        // Until a mode is saved, internet mode is the default.
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getBoolean(MODE, MODE_INTERNET);
    }
}
