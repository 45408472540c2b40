/*
 * Checks the EPG section against the Backend's weekly programme data. It covers today's list with
 * the programme on air highlighted and in view, the reload dialog when data is missing, the wait
 * for LiveFragment.isEpgDataSorted, and EpgTokenList's order. Tests move the default time zone to
 * set the clock the app sees. The @After method puts back the zone and the static sorted flag,
 * both shared with later tests.
 */
package com.caltelix.sections;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.epgconverteddata.EPG;
import com.caltelix.utils.epgconverteddata.EpgTokenList;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backendstub.Backend;
import backendstub.Host;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EpgTest extends SectionTestCase {

    // the highlight EPGCustomList gives the programme on air
    private static final int ON_AIR_COLOUR = -409547;

    /**
     * Read when JUnit creates the instance for one test, so it holds the zone from before that
     * test moved it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        LiveFragment.isEpgDataSorted = true;
    }

    /** Makes the device's clock read about hour:minute, by its time zone. */
    private static void clockAt(int hour, int minute) {
        // Minutes past midnight UTC, 0 to 1439.
        long utcMinute = Instant.now().toEpochMilli() / 60000 % (24 * 60);
        // The offset lies in -12h..+12h; adding 12h before floorMod keeps it in range across
        // midnight. Example: UTC 23:50 (1430) and 0:40 wanted give 40-1430+720 = -670, floorMod
        // 1440 = 770, minus 720 = +50 minutes, so the clock reads 0:40 of the next day.
        long offset = Math.floorMod(hour * 60 + minute - utcMinute + 12 * 60, 24 * 60) - 12 * 60;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "Test"));
    }

    private static ListView list(Fragment epg) {
        return (ListView) epg.getView().findViewById(R.id.epgRecyclerView);
    }

    /** Opens the EPG and checks it lists today's programmes with the one on air marked and in view. */
    private static void showsToday(MainActivity activity) {
        Calendar now = Calendar.getInstance();
        // Programmes are keyed by Calendar's DAY_OF_WEEK as a string, taken in the default zone
        // that clockAt set.
        JsonArray today = Backend.data().getAsJsonObject("epg").getAsJsonObject("programs")
                .getAsJsonArray(String.valueOf(now.get(Calendar.DAY_OF_WEEK)));
        // The time as an HHMM number, so 21:40 gives 2140 and a start of "21:30", colon removed,
        // compares as 2130.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        int onAir = 0;
        for (int i = 0; i < today.size(); i++) {
            if (Integer.parseInt(today.get(i).getAsJsonObject().get("start").getAsString().replace(":", "")) <= minutes) {
                // Keeps the last programme in list order that has started; stays 0 if none has.
                onAir = i;
            }
        }

        final ListView list = list(open(activity, "EPG"));
        // The list fills asynchronously; a last visible position above 0 means at least two rows
        // are laid out.
        waitUntil(() -> list.getAdapter() != null && list.getLastVisiblePosition() > 0);
        assertEquals(today.size(), list.getAdapter().getCount());
        for (int i = 0; i < today.size(); i++) {
            // getView with no recycled view builds every row, including rows off screen.
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.programs);
            assertEquals(today.get(i).getAsJsonObject().get("name").getAsString(), name.getText().toString());
            assertEquals("row " + i, i == onAir, name.getCurrentTextColor() == ON_AIR_COLOUR);
        }
        assertTrue(list.getFirstVisiblePosition() <= onAir && onAir <= list.getLastVisiblePosition());
    }

    @Test
    public void epgListsTodayScrolledToTheProgrammeOnAir() {
        clockAt(21, 40);
        showsToday(startApp());
    }

    @Test
    public void afterMidnightTheFirstProgrammeIsOnAir() {
        clockAt(0, 40);
        showsToday(startApp());
    }

    @Test
    public void withoutEpgDataAsksToReloadThenWaitsForItSorted() {
        MainActivity activity = startApp();
        ArrayList<EPG> week = MyApplication.getInstance().getEpgObjList();
        MyApplication.getInstance().setEpgObjList(null);
        Fragment epg = open(activity, "EPG");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.screen(dialog.getWindow().getDecorView()).contains("EPG couldn't be loaded. Do you wish to reload?"));

        // the week arrives, not yet sorted: the reloaded screen waits for it
        MyApplication.getInstance().setEpgObjList(week);
        LiveFragment.isEpgDataSorted = false;
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper advances Robolectric's clock so delayed posts run; two seconds
        // while unsorted must still leave no adapter.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(list(epg).getAdapter());
        LiveFragment.isEpgDataSorted = true;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The week list counts from 0 and DAY_OF_WEEK from 1 (Sunday), hence the minus one.
        assertEquals(week.get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1).getEpgTokenList().size(),
                list(epg).getAdapter().getCount());
    }

    @Test
    public void leavingBeforeTheEpgIsSortedStillFillsTheListOnReturn() {
        MainActivity activity = startApp();
        LiveFragment.isEpgDataSorted = false;
        Fragment epg = open(activity, "EPG");
        // The activity goes to the background and back while the flag is still false.
        app.pause().stop();
        app.restart().start().resume();
        LiveFragment.isEpgDataSorted = true;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MyApplication.getInstance().getEpgObjList().get(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
                .getEpgTokenList().size(), list(epg).getAdapter().getCount());
    }

    @Test
    public void epgServerErrorStillShowsLiveTvAndOffersReload() {
        JsonObject data = Backend.data();
        // With the epg key removed, the app must still come up on Live TV and the EPG section must
        // offer the reload dialog.
        data.remove("epg");
        withData(data, () -> {
            MainActivity activity = startApp(); // waits for Live TV
            open(activity, "EPG");
            assertTrue(Host.screen(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .contains("EPG couldn't be loaded. Do you wish to reload?"));
        });
    }

    @Test
    public void programmesSortByStartTime() {
        List<EpgTokenList> day = new ArrayList<>();
        // 9:30 has no leading zero; plain string order would put "10:05" first, so the expected
        // order shows a comparison by time value.
        for (String start : new String[]{"13:05", "9:30", "00:00", "13:00", "10:05", "23:59"}) {
            EpgTokenList programme = new EpgTokenList();
            programme.setTimeFrom(start);
            day.add(programme);
        }
        Collections.sort(day);
        StringBuilder order = new StringBuilder();
        for (EpgTokenList programme : day) {
            order.append(programme.getTimeFrom()).append(' ');
        }
        assertEquals("00:00 9:30 10:05 13:00 13:05 23:59 ", order.toString());
        EpgTokenList same = new EpgTokenList();
        same.setTimeFrom("13:00");
        // A separate object with the same start compares as 0.
        assertEquals(0, same.compareTo(day.get(3)));
    }
}
