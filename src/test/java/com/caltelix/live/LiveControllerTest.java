/*
 * Tests drive LiveFragment's on-air line, its EPG dialog, the executor of its minute task and the
 * full-screen switch, checked against the backend's guide data. The clock is moved by installing a
 * default time zone whose offset makes the local time the wanted one. keepZone and restoreZone
 * save and restore the real zone around each test. Static LiveFragment fields are read directly,
 * or by reflection for private ones, to reach the minute task and its executor.
 */
package com.caltelix.live;

import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.epgconverteddata.EpgTokenList;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;

import backendstub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class LiveControllerTest extends LiveTestCase {

    /**
     * Milliseconds in a day, used to wrap the zone offset.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private TimeZone zone;

    @Before
    public void keepZone() {
        // Saved because setLocalTime replaces the JVM-wide default zone, which would otherwise
        // leak into later tests.
        zone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Puts the device in a time zone where the local time is now the given one. */
    private static void setLocalTime(int hour, int minute, int second) {
        // The offset is the wanted time of day minus the current UTC time of day; floorMod keeps
        // the UTC part in 0..DAY. Example: at 22:00 UTC, asking for 00:00:05 gives 5000 - 79200000
        // = -79195000 ms.
        long offset = ((hour * 60L + minute) * 60 + second) * 1000 - Math.floorMod(System.currentTimeMillis(), DAY);
        // The offset is folded into the range of -12 h to +12 h: -79195000 becomes +7205000, about
        // two hours ahead, so the local time is 00:00:05 on the next day.
        if (offset > DAY / 2) {
            offset -= DAY;
        } else if (offset < -DAY / 2) {
            offset += DAY;
        }
        // After the fold the offset is within half a day, so the cast to int is exact.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    /**
     * Just after midnight the programme starting at 00:00 is on air (a start equal to the clock
     * counts); the controller shows in the video container and its EPG button lists today's programmes.
     */
    @Test
    public void onAirNamesProgrammeStartedNowAndEpgListsToday() {
        // Five seconds past midnight, so a start of "00:00" equals the clock's minute and must
        // count as on air.
        setLocalTime(0, 0, 5);
        MainActivity activity = startApp();
        waitUntil(LiveTestCase::started);
        TextView onAir = LiveFragment.controller.findViewById(R.id.on_air);
        waitUntil(() -> onAir.getText().length() > 0);

        // Today's programmes, taken straight from the backend data under the MainActivity.today
        // key, serve as the expected list.
        JsonArray today = Backend.data().getAsJsonObject("epg").getAsJsonObject("programs").getAsJsonArray(MainActivity.today);
        int now = 0;
        // Finds the index of the "00:00" entry, which is the expected on-air position.
        while (!today.get(now).getAsJsonObject().get("start").getAsString().equals("00:00")) {
            now++;
        }
        // The first load writes a prefix with two colons, while the minute task's updates in the
        // next test use one.
        assertEquals("On Air :: " + name(today, now), onAir.getText().toString());
        assertEquals(now, LiveFragment.posValue);

        // A touch on the video surface attaches the controller, as the parent check shows.
        activity.findViewById(R.id.videoSurface).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertSame(activity.findViewById(R.id.videoSurfaceContainer), LiveFragment.controller.getParent());

        // The EPG button opens a dialog whose list holds one EpgTokenList per programme of today,
        // in the backend's order.
        LiveFragment.controller.findViewById(R.id.epg_button).performClick();
        ListView list = dialog().findViewById(R.id.epgRecyclerView);
        Adapter adapter = list.getAdapter();
        assertEquals(today.size(), adapter.getCount());
        for (int i = 0; i < today.size(); i++) {
            assertEquals(name(today, i), ((EpgTokenList) adapter.getItem(i)).getProgramName());
        }
        // Rows are built straight from the adapter. The on-air row's text colour must differ from
        // the next row's, which relies on the "00:00" entry not being the day's last.
        View row = adapter.getView(now, null, list);
        assertEquals("00:00", ((TextView) row.findViewById(R.id.time)).getText().toString());
        int onAirColor = ((TextView) row.findViewById(R.id.programs)).getCurrentTextColor();
        int otherColor = ((TextView) adapter.getView(now + 1, null, list).findViewById(R.id.programs)).getCurrentTextColor();
        assertNotEquals(otherColor, onAirColor);
    }

    /** The minute task moves the on-air line at each next start: 02:00, then 05:00 (today's data). */
    @Test
    public void onAirAdvancesAtEveryNextStart() throws Exception {
        // One minute before 02:00, so the first programme, at index 0, is on air at start.
        setLocalTime(1, 59, 0);
        startApp();
        waitUntil(LiveTestCase::started);
        TextView onAir = LiveFragment.controller.findViewById(R.id.on_air);
        waitUntil(() -> onAir.getText().length() > 0);
        JsonArray today = Backend.data().getAsJsonObject("epg").getAsJsonObject("programs").getAsJsonArray(MainActivity.today);
        assertEquals("On Air :: " + name(today, 0), onAir.getText().toString());

        // The minute task is read from LiveFragment's private static field and run by hand instead
        // of on its schedule.
        Runnable minuteTask = (Runnable) staticField("runnable");
        // Moving past the 02:00 start and running the task once moves the line to index 1; idle
        // runs anything the task posted to the main thread.
        setLocalTime(2, 0, 10);
        minuteTask.run();
        shadowOf(getMainLooper()).idle();
        assertEquals("On Air : " + name(today, 1), onAir.getText().toString());
        // 05:00:10 is past the next start, so index 2 is on air, and posValue also reports it.
        setLocalTime(5, 0, 10);
        minuteTask.run();
        shadowOf(getMainLooper()).idle();
        assertEquals("On Air : " + name(today, 2), onAir.getText().toString());
        assertEquals(2, LiveFragment.posValue);
    }

    /** At 23:58 the day's last programme is on air, though none follows it. */
    @Test
    public void lastProgrammeOfTheDayIsOnAir() {
        // After the day's last start, where no later start bounds that programme's slot.
        setLocalTime(23, 58, 30);
        startApp();
        waitUntil(LiveTestCase::started);
        TextView onAir = LiveFragment.controller.findViewById(R.id.on_air);
        waitUntil(() -> onAir.getText().length() > 0);
        JsonArray today = Backend.data().getAsJsonObject("epg").getAsJsonObject("programs").getAsJsonArray(MainActivity.today);
        assertEquals("On Air :: " + name(today, today.size() - 1), onAir.getText().toString());
    }

    /** Each on-air load shuts down the previous minute task's executor; ending the app shuts down the last. */
    @Test
    public void onAirExecutorIsShutDownWhenReplacedAndAtDestroy() throws Exception {
        // Read before startup, so the wait below can see the fragment install a new executor.
        Object before = staticField("scheduledExecutorService");
        MainActivity activity = startApp();
        waitUntil(() -> get("scheduledExecutorService") != before);
        ScheduledExecutorService first = (ScheduledExecutorService) staticField("scheduledExecutorService");
        // Calling setOnAir again reloads the on-air line, which must shut down the first executor
        // and install a second one.
        live(activity).setOnAir((TextView) LiveFragment.controller.findViewById(R.id.on_air));
        waitUntil(() -> get("scheduledExecutorService") != first);
        assertTrue(first.isShutdown());
        ScheduledExecutorService second = (ScheduledExecutorService) staticField("scheduledExecutorService");
        assertFalse(second.isShutdown());
        // Ending the activity must shut the second executor down; app is nulled so that endApp
        // does not run the lifecycle again.
        app.pause().stop().destroy();
        app = null;
        assertTrue(second.isShutdown());
    }

    /**
     * Looks the field up by reflection on each call, so the current value is always seen.
     */
    private static Object staticField(String name) throws Exception {
        Field field = LiveFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Wraps staticField for lambdas given to waitUntil, because a BooleanSupplier cannot throw
     * checked exceptions.
     */
    private static Object get(String name) {
        try {
            return staticField(name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String name(JsonArray programmes, int i) {
        return programmes.get(i).getAsJsonObject().get("name").getAsString();
    }

    @Test
    public void landscapeGivesFullScreenLayoutAndPortraitUndoesIt() {
        MainActivity activity = startApp();
        waitUntil(LiveTestCase::started);
        LiveFragment fragment = live(activity);
        View fullScreen = LiveFragment.controller.findViewById(R.id.fullscreen);
        // The click only asks for landscape; the layout change waits for the configuration change
        // below.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Robolectric does not rotate the screen by itself, so the qualifier is set and a
        // configuration change is delivered to stand for the turn.
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        assertTrue(fragment.isFullScreen());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        for (int id : new int[]{R.id.gad_bottom, R.id.ll1, R.id.ll2}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // In landscape the video container's layout params match the display's full height and
        // width in pixels.
        ViewGroup.LayoutParams params = activity.findViewById(R.id.videoSurfaceContainer).getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, params.height);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);

        // A second click asks for portrait, and the same configuration change path brings back the
        // action bar, the ad and both rows.
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        app.configurationChange();
        assertFalse(fragment.isFullScreen());
        assertTrue(activity.getSupportActionBar().isShowing());
        for (int id : new int[]{R.id.gad_bottom, R.id.ll1, R.id.ll2}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }
}
