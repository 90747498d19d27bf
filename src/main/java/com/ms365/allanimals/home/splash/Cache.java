/*
 * Persists the chosen data-source mode as one boolean in a private shared preferences file, where
 * true means internet and false means local. A read before any save yields internet mode, and
 * commit writes synchronously.
 */
package com.ms365.allanimals.home.splash;

import android.content.Context;

public class Cache {

    private static final String CACHE_NAME = "mode_anim";
    public static final String MODE = "mode";
    public static final boolean MODE_INTERNET = true, MODE_LOCAL = false;

    public static void saveMode(Context context, boolean mode) {
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit().putBoolean(MODE, mode).commit();
    }

    public static boolean getSaveMode(Context context) {
        return context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getBoolean(MODE, MODE_INTERNET);
    }
}
