/*
 * Lets the user choose between loading animals from the network or from the local store, then
 * opens MainActivity. The two mode buttons sit in a container anchored to the tvLoasWith_SA label:
 * aligned to its top in local mode and to its bottom in internet mode. Tapping the button for the
 * other mode slides the container by half its height, flips the stored mode and re-anchors it.
 * Availability comes from a connectivity receiver that is live between onResume and onPause, and
 * from the local animal count checked in onResume. Tapping the label proceeds only if the stored
 * mode is available.
 */
package com.ms365.allanimals.home.splash;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.ms365.allanimals.R;
import com.ms365.allanimals.home.animals.MainActivity;
import com.ms365.allanimals.local_db.DBWorker;

public class SplashActivity extends Activity implements View.OnClickListener {

    private FloatingActionButton btnNetwork,
            btnLocal;
    private LinearLayout parentContainer;
    /**
     * Both flags start false, so each mode counts as unavailable until a broadcast or onResume
     * marks it; they gate the label tap and the mode switches.
     */
    private boolean isClickableInternet = false, isClickableCache = false;
    private BroadcastReceiver mConnectionChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change re-evaluates availability and recolors the network button.
            if (isDataConnected())
                setInternetStatus(true);
            else
                setInternetStatus(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activty);
        btnNetwork = (FloatingActionButton) findViewById(R.id.fbInternetMode_ADA);
        btnLocal = (FloatingActionButton) findViewById(R.id.fbSavedMode_ADA);
        parentContainer = (LinearLayout) findViewById(R.id.llContainerFloatingButton_SA);
        btnNetwork.setOnClickListener(this);
        btnLocal.setOnClickListener(this);
        findViewById(R.id.tvLoasWith_SA).setOnClickListener(this);
        // The initial anchor mirrors the stored mode: false (local) aligns with the label's top
        // and true (internet) with its bottom, matching where the animations leave the container.
        if (!Cache.getSaveMode(getApplicationContext())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.tvLoasWith_SA);
            parentContainer.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvLoasWith_SA);
            parentContainer.setLayoutParams(params);
        }
    }

    /**
     * Records whether internet mode may be chosen and greys out the network button when it may
     * not; the button stays clickable and shows a toast instead.
     */
    public void setInternetStatus(boolean connected) {
        if (connected) {
            isClickableInternet = true;
            btnNetwork.setColorNormal(getResources().getColor(R.color.fab_retry));
            btnNetwork.setColorPressed(getResources().getColor(R.color.fab_retry_press));
        } else {
            isClickableInternet = false;
            btnNetwork.setColorNormal(getResources().getColor(R.color.color_disabled));
            btnNetwork.setColorPressed(getResources().getColor(R.color.color_disabled_press));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so the receiver is live only while the
        // screen is in front.
        unregisterReceiver(mConnectionChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mConnectionChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Local mode is offered only when at least one animal is stored; rechecking on every
        // resume picks up changes made since the screen was last shown.
        if (DBWorker.getCountAnimals() > 0) {
            isClickableCache = true;
            btnLocal.setColorNormal(getResources().getColor(R.color.colorSecondaryDark));
            btnLocal.setColorPressed(getResources().getColor(R.color.colorSecondary));
        } else {
            isClickableCache = false;
            btnLocal.setColorNormal(getResources().getColor(R.color.color_disabled));
            btnLocal.setColorPressed(getResources().getColor(R.color.color_disabled_press));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoasWith_SA:
                // Proceeds only if the stored mode is currently available, e.g. stored internet
                // mode with no connection does nothing.
                if ((Cache.getSaveMode(SplashActivity.this) && isClickableInternet) ||
                        (!Cache.getSaveMode(SplashActivity.this) && isClickableCache)) {
                    finish();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                break;
            case R.id.fbSavedMode_ADA:
                if (isClickableCache) {
                    // The switch to local applies only when internet mode is stored; tapping the
                    // already selected mode does nothing.
                    if (Cache.getSaveMode(getApplicationContext())) {
                        parentContainer.startAnimation(getAnimationToDown());
                    }
                } else Toast.makeText(this, getString(R.string.message_error_local), Toast.LENGTH_LONG).show();
                break;
            case R.id.fbInternetMode_ADA:
                if (isClickableInternet) {
                    // Slides up only when local mode is stored; the flip to internet happens when
                    // the animation ends.
                    if (!Cache.getSaveMode(getApplicationContext())) {
                        parentContainer.startAnimation(getAnimationToUp());
                    }
                } else
                    Toast.makeText(this, getString(R.string.message_error_internet), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Slides the container up by half its own height over 400 ms, then toggles the stored mode;
     * the click handler allows this only from local to internet.
     */
    private Animation getAnimationToUp() {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.5f);
        mTranslateAnimation.setDuration(400);
        mTranslateAnimation.setFillEnabled(true);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Both buttons are disabled during the slide so a second tap cannot start another
                // animation and flip the mode twice.
                btnNetwork.setEnabled(false);
                btnLocal.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Cache.saveMode(getApplicationContext(), !Cache.getSaveMode(getApplicationContext()));
                // The translation is only visual, so the view is moved for real: with height 200
                // and top 300, top 300 and bottom 500 become top 200 and bottom 400.
                parentContainer.layout(parentContainer.getLeft(),
                        parentContainer.getTop() - (parentContainer.getHeight() / 2),
                        parentContainer.getRight(),
                        parentContainer.getBottom() - (parentContainer.getHeight() / 2));
                // The rules move too, so a later layout pass keeps the new position.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentContainer.getLayoutParams();
                // An anchor of 0 clears the old ALIGN_TOP rule before the bottom alignment for
                // internet mode is set.
                params.addRule(RelativeLayout.ALIGN_TOP, 0);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tvLoasWith_SA);
                btnNetwork.setEnabled(true);
                btnLocal.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mTranslateAnimation;
    }

    /**
     * Mirrors getAnimationToUp: it slides down by half the height and ends anchored to the label's
     * top for local mode.
     */
    private Animation getAnimationToDown() {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mTranslateAnimation.setDuration(400);
        mTranslateAnimation.setFillEnabled(true);
        mTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                btnNetwork.setEnabled(false);
                btnLocal.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Cache.saveMode(getApplicationContext(), !Cache.getSaveMode(getApplicationContext()));
                // Shifts the real bounds down by half the height, e.g. top 200 with height 200
                // becomes top 300.
                parentContainer.layout(parentContainer.getLeft(),
                        parentContainer.getTop() + (parentContainer.getHeight() / 2),
                        parentContainer.getRight(),
                        parentContainer.getBottom() + (parentContainer.getHeight() / 2));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentContainer.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.tvLoasWith_SA);
                btnNetwork.setEnabled(true);
                btnLocal.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return mTranslateAnimation;
    }

    /**
     * Counts as connected whenever the system reports an active network; any exception while
     * asking is treated as offline.
     */
    private boolean isDataConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null;
        } catch (Exception ignored) {
        }
        return false;
    }
}
