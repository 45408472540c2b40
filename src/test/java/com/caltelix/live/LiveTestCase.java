/*
 * Helpers shared by the Live TV tests. They reach the shown LiveFragment and its static player,
 * read the latest dialog and fake a mobile-data connection. They also run the main looper in real
 * time, so network replies from other threads can arrive.
 */
package com.caltelix.live;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caltelix.AppTestCase;
import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the Live TV tests share. */
abstract class LiveTestCase extends AppTestCase {

    /** Robolectric's default network: connected mobile data, Wi-Fi off. */
    static void useMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is set to disconnected explicitly and mobile is made the active network, so checks
        // of either kind see mobile data.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    static LiveFragment live(MainActivity activity) {
        // Returns the fragment in content_frame; the cast fails if another screen has replaced
        // Live TV.
        return (LiveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static ShadowMediaPlayer player() {
        // Reads the static field, so it sees whichever player the fragment created last.
        return shadowOf(LiveFragment.player);
    }

    static boolean started() {
        return player().getState() == ShadowMediaPlayer.State.STARTED;
    }

    static Dialog dialog() {
        // Returns the most recently shown dialog, or null if none has been shown.
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper for the given time while the app's requests answer. */
    static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper by 50 ms and then sleeps 50 ms of real time, so
            // runFor(1500) makes about 30 rounds.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure rather than ending the wait early.
                throw new AssertionError(e);
            }
        }
    }
}
