/*
 * Tests check how the Autoplayselect value, together with Wi-Fi or mobile data, decides whether
 * Live TV's play button stays visible and whether dialog() returns a dialog. Each test writes the
 * preference, then starts the activity and steps the main looper only until
 * LiveFragment.playButton is set, so the check runs at that moment and not after queued work has
 * gone on.
 */
package com.caltelix.live;

import android.preference.PreferenceManager;
import android.view.View;

import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Autoplayselect setting, seen right after Live TV's view is made, before the ad flow runs. */
public class LiveAutoplayTest extends LiveTestCase {

    /** Starts the app with the setting and runs the main looper one task at a time until Live TV's view exists. */
    private void startWithAutoplay(String value) {
        // commit() writes synchronously, so the value is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Autoplayselect", value).commit();
        // Cleared because the field is static and may still hold a button from an earlier test;
        // the loop below waits for it to be set again.
        LiveFragment.playButton = null;
        // The lifecycle is driven step by step, unlike startApp, which also waits for both rows to
        // fill; here the loop must stop as soon as the view exists.
        app = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        ShadowLooper looper = shadowOf(getMainLooper());
        long deadline = System.currentTimeMillis() + 20000;
        while (LiveFragment.playButton == null) {
            if (System.currentTimeMillis() > deadline) {
                fail("Live TV not shown in 20 s");
            }
            // An idle looper means the pending work is on other threads, so sleep briefly;
            // otherwise run exactly one task, so the loop stops right after the button is made.
            if (looper.isIdle()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            } else {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void oneWaitsForTheAdFlow() {
        startWithAutoplay("1");
        // With value 1 the button is still shown at first; the test then waits until started
        // holds.
        assertEquals(View.VISIBLE, LiveFragment.playButton.getVisibility());
        waitUntil(LiveTestCase::started);
    }

    @Test
    public void twoPlaysOnWifi() {
        startWithAutoplay("2");
        // With value 2 on Wi-Fi the button is already hidden by the time it is made.
        assertEquals(View.GONE, LiveFragment.playButton.getVisibility());
    }

    @Test
    public void twoWaitsOnMobileData() {
        useMobileData();
        startWithAutoplay("2");
        assertEquals(View.VISIBLE, LiveFragment.playButton.getVisibility());
        // With value 2 on mobile data the button stays and no dialog is shown.
        assertNull(dialog());
    }

    @Test
    public void threePlaysOnMobileData() {
        useMobileData();
        startWithAutoplay("3");
        // Value 3 on mobile data brings up a dialog at once.
        assertNotNull(dialog());
    }
}
