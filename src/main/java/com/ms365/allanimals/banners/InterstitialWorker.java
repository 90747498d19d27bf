/*
 * Keeps the activity passed to register and writes one info log line per displayInterstitial call,
 * naming the requested index and that activity's class.
 */
package com.ms365.allanimals.banners;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and only logs each
 * interstitial that the detail tabs request.
 */
public class InterstitialWorker {

    private static final String TAG = "InterstitialWorker";

    private Activity mActivity;

    public void register(Activity activity) {
        // Call this before displayInterstitial, which reads this activity's class name.
        mActivity = activity;
    }

    public void displayInterstitial(int index) {
        Log.i(TAG, "interstitial " + index + " requested by " + mActivity.getLocalClassName());
    }
}
