package com.caltelix;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendstub.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend stand-in on a Wi-Fi device, and waits on the app's requests,
 * which answer on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ActivityController<MainActivity> app;

    @Before
    public void startHost() {
        Host.start();
        Host.useWifi();
    }

    /**
     * Ends the app: its pause cancels LiveFragment's five second fallback timer, which would
     * otherwise play into the static player of a later test.
     */
    @After
    public void endApp() {
        if (app != null) {
            app.pause().stop().destroy();
        }
    }

    /** Starts the app as the launcher does and waits until Live TV has filled both rows. */
    protected MainActivity startApp() {
        app = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = app.get();
        waitUntil(() -> rowCount(activity, R.id.twoWayNews) > 0 && rowCount(activity, R.id.twoWayVideos) > 0);
        return activity;
    }

    /** Runs the main looper until the condition holds, failing after 20 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in 20 s");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The number of rows in the adapter view with this id, 0 while it has no adapter. */
    protected static int rowCount(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!(view instanceof AdapterView) || ((AdapterView<?>) view).getAdapter() == null) {
            return 0;
        }
        return ((AdapterView<?>) view).getAdapter().getCount();
    }
}
