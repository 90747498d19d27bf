/*
 * Checks SplashActivity's mode buttons and its label under Robolectric, without a server. A
 * connectivity broadcast followed by an idle looper is what makes the internet count as usable.
 * Saved mode depends on stored animals, of which there are none here, and the chosen mode is read
 * back through Cache.getSaveMode.
 */
package com.ms365.allanimals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.ms365.allanimals.home.animals.MainActivity;
import com.ms365.allanimals.home.splash.Cache;
import com.ms365.allanimals.home.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void labelOpensTheAnimalsOnceTheInternetIsUsable() {
        SplashActivity activity = start();
        activity.findViewById(R.id.tvLoasWith_SA).performClick();
        // Before any connectivity broadcast, the label click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.tvLoasWith_SA).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once connected, the label opens MainActivity and finishes the splash.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedModeWithNothingSavedToasts() {
        SplashActivity activity = start();
        activity.findViewById(R.id.fbSavedMode_ADA).performClick();
        // With the database empty, saved mode is refused with message_error_local.
        assertEquals(activity.getString(R.string.message_error_local), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void internetButtonSwitchesFromSavedModeWhenItsAnimationEnds() {
        // Stores saved mode before the activity starts, so the internet button has a mode to
        // switch from.
        Cache.saveMode(RuntimeEnvironment.getApplication(), Cache.MODE_LOCAL);
        SplashActivity activity = start();
        activity.findViewById(R.id.fbInternetMode_ADA).performClick();
        // Without connectivity, the internet button only shows message_error_internet.
        assertEquals(activity.getString(R.string.message_error_internet), ShadowToast.getTextOfLatestToast());

        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.fbInternetMode_ADA).performClick();
        // The mode is unchanged right after the click.
        assertFalse(Cache.getSaveMode(activity));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms of looper time the animation has ended and the mode is internet, which
        // getSaveMode reports as true.
        assertTrue(Cache.getSaveMode(activity));
        // A later layout pass keeps the container where internet mode puts it.
        View container = activity.findViewById(R.id.llContainerFloatingButton_SA);
        container.requestLayout();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.findViewById(R.id.tvLoasWith_SA).getBottom(), container.getBottom());
    }
}
