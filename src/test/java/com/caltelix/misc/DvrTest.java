/*
 * Tests the catch-up screen. Before each test the default time zone is moved so local time falls
 * just before 14:20, and helpers build day names, dates and headers from Calendar in that zone, so
 * expected rows follow the clock. DvrActivity is opened from the main menu, or from intents
 * carrying the stream and timestamp addresses and an EPG week. Its sticky list must hold the
 * programmes that started in the last 24 hours, and its JW player must load the DVR stream and
 * seek on taps. The presenters are also called on their own to check refused hashes and
 * timestamps.
 */
package com.caltelix.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;

import com.caltelix.AppTestCase;
import com.caltelix.adapters.DvrStickyListAdapter;
import com.caltelix.avenuestv.R;
import com.caltelix.dvr.DvrActivity;
import com.caltelix.dvr.DvrApiInterface;
import com.caltelix.dvr.DvrPresImpl;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.timestamp.TimeStampApiInterface;
import com.caltelix.timestamp.TimeStampPresImpl;
import com.caltelix.utils.timestamp.TimeStamp;
import com.caltelix.utils.dvrdata.DvrData;
import com.caltelix.utils.epgconverteddata.EPG;
import com.caltelix.utils.epgconverteddata.EpgTokenList;
import com.longtailvideo.jwplayer.JWPlayerFragment;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import backendstub.Backend;
import backendstub.Host;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catch-up (DVR). The device's clock is set to about 14:20 local time (a time zone is chosen for
 * it): clear of the programmes' start times, and in the afternoon, where 12- and 24-hour clocks
 * differ.
 */
public class DvrTest extends AppTestCase {
    private static final String NOW = "14:20";
    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    private TimeZone zone;

    @Before
    public void clockAtNow() {
        zone = TimeZone.getDefault();
        long day = 86400000L;
        long target = (14 * 60 + 20) * 60000L; // NOW
        // Minutes east of UTC that bring now up to NOW: currentTimeMillis() % day is the UTC time
        // of day, and floorMod keeps the gap in 0..1439. At 09:00 UTC the gap is 860 - 540 = 320
        // minutes, giving GMT+05:20; at 16:00 UTC it is -100, which floorMod makes 1340, giving
        // GMT+22:20. Rounding down to whole minutes puts local time within the minute before
        // 14:20.
        int minutes = (int) (Math.floorMod(target - System.currentTimeMillis() % day, day) / 60000);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", minutes / 60, minutes % 60)));
    }

    @After
    public void restoreZone() {
        // Restores the zone so the shift does not leak into other tests.
        TimeZone.setDefault(zone);
    }

    @Test
    public void dvrMenuListsLastDayPlaysSignedStreamAndSeeksOnTap() throws Exception {
        MainActivity main = startApp();
        MainMenu.select(main, "DVR");
        Intent intent = shadowOf(main).getNextStartedActivity();
        ArrayList<EPG> week = intent.getParcelableArrayListExtra("epgconverteddataarraylist");
        // Starting from a parcelled copy means the EPG objects the activity reads have been
        // through their Parcelable code.
        DvrActivity dvr = Robolectric.buildActivity(DvrActivity.class, parcelled(intent)).setup().get();

        // Programmes that started within the last 24 hours, under the header of their day.
        List<String> expected = new ArrayList<>();
        // Times are zero-padded HH:mm, so string order is time order: "16:00" > "14:20" keeps
        // yesterday's later programmes and "09:00" < "14:20" keeps today's earlier ones. day(week,
        // ...) picks by position, so the menu's week must run Sunday first.
        for (EpgTokenList p : day(week, -1).getEpgTokenList()) {
            if (p.getTimeFrom().compareTo(NOW) > 0) expected.add(header(-1) + " " + row(p));
        }
        for (EpgTokenList p : day(week, 0).getEpgTokenList()) {
            if (p.getTimeFrom().compareTo(NOW) < 0) expected.add(header(0) + " " + row(p));
        }
        assertEquals(expected, rows(dvr));

        JWPlayerView player = player(dvr);
        waitUntil(() -> loaded(player) != null);
        // The expected stream path is read from the backend's own data.
        assertEquals(Backend.url(Backend.data().getAsJsonObject("streams").get("dvr").getAsString()), loaded(player));

        // A tap on the first row seeks back to that programme's start.
        EpgTokenList first = (EpgTokenList) adapter(dvr).getItem(0);
        // Assumes the first row is yesterday's, which holds when yesterday has a programme
        // starting after NOW.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(date(-1) + " " + first.getTimeFrom()).getTime();
        waitUntil(() -> player.getDuration() != 0); // the player knows the stream's DVR window
        adapter(dvr).getView(0, null, list(dvr)).performClick();
        // The seek target is the start relative to now, a negative value: a start at 15:00
        // yesterday with now at 14:20 gives about -84,000,000. The tolerance of 10000 allows for
        // time passed.
        assertEquals(start - System.currentTimeMillis(), player.getPosition(), 10000);
    }

    @Test
    public void failedFetchOffersRetry() {
        Intent intent = urls(new Intent(RuntimeEnvironment.getApplication(), DvrActivity.class));
        // With the backend down before the activity starts, the first DVR fetch fails and the
        // retry dialog appears.
        Backend.stop();
        DvrActivity dvr = Robolectric.buildActivity(DvrActivity.class, intent).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Started again before the positive button is pressed, so the retried fetch can succeed.
        Host.start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JWPlayerView player = player(dvr);
        waitUntil(() -> loaded(player) != null);
    }

    @Test
    public void streamCallRefusedForWrongHash() {
        // Callbacks arrive on their own schedule, so results are gathered in a list and the test
        // waits for the first.
        final List<String> results = new ArrayList<>();
        // A wrong secret gives a hash the stream call must refuse, so exactly one result, the
        // error callback, is expected.
        new DvrPresImpl(new DvrApiInterface.DvrView() {
            @Override
            public void onFinishedGettingDvrData(DvrData dvrData) {
                results.add("stream " + dvrData.getStream());
            }

            @Override
            public void onErrorGettingDvrData(String message) {
                results.add("error");
            }
        }).getDvrData(Backend.url("/stream/dvr"), Backend.url("/timestamp"), "not the shared secret");
        waitUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList("error"), results);
    }

    @Test
    public void daysFollowTheClockWhateverOrderTheEpgHasThem() {
        // A week that starts today: yesterday comes last.
        ArrayList<EPG> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Day i of this week is today plus i, with Calendar's 1..7 less one giving an index
            // into DAYS. On a Wednesday (4), i = 0 gives Wednesday and i = 6 gives (3 + 6) % 7 =
            // 2, Tuesday, so yesterday comes last.
            int dow = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 + i) % 7;
            EPG epg = new EPG();
            epg.setDay(DAYS[dow]);
            epg.setEpgTokenList(new ArrayList<>(Arrays.asList(
                    programme("Night", "00:00", "08:00"), programme("Day", "08:00", "16:00"), programme("Evening", "16:00", "23:59"))));
            week.add(epg);
        }
        Intent intent = urls(new Intent(RuntimeEnvironment.getApplication(), DvrActivity.class));
        intent.putParcelableArrayListExtra("epgconverteddataarraylist", week);
        DvrActivity dvr = Robolectric.buildActivity(DvrActivity.class, intent).setup().get();
        // Yesterday's programmes before 14:20 and today's from 16:00 fall outside the window,
        // leaving three rows.
        assertEquals(Arrays.asList(header(-1) + " 16:00 - 23:59 Evening", header(0) + " 00:00 - 08:00 Night",
                header(0) + " 08:00 - 16:00 Day"), rows(dvr));
    }

    @Test
    public void saturdayAndSundayGetHeadersOfTheirOwn() {
        HashMap<String, List<EpgTokenList>> programmes = new HashMap<>();
        programmes.put("sat", Arrays.asList(programme("Late news", "22:30", "23:59")));
        programmes.put("sun", Arrays.asList(programme("Night music", "00:00", "02:00")));
        DvrStickyListAdapter adapter = new DvrStickyListAdapter(RuntimeEnvironment.getApplication(), programmes,
                Arrays.asList("sat", "sun"), "Sun", 0, new ArrayList<>(Arrays.asList("Sat", "Sun")),
                new ArrayList<>(Arrays.asList("2017-06-10", "2017-06-11")));
        // Adjacent days must not share a header id, or the two rows would sit under one header.
        assertNotEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
    }

    @Test
    public void timestampRefusedReportsAnError() {
        final List<String> results = new ArrayList<>();
        // Both presenters are pointed at a timestamp path the backend refuses, so each must report
        // an error.
        new DvrPresImpl(new DvrApiInterface.DvrView() {
            @Override
            public void onFinishedGettingDvrData(DvrData dvrData) {
                results.add("stream " + dvrData.getStream());
            }

            @Override
            public void onErrorGettingDvrData(String message) {
                results.add("dvr error");
            }
        }).getDvrData(Backend.url("/stream/dvr"), Backend.url("/no/timestamp"), Backend.data().get("secret").getAsString());
        new TimeStampPresImpl(new TimeStampApiInterface.TimeStampView() {
            @Override
            public void onFinishedGettingTimeStampData(TimeStamp timeStamp) {
                results.add("timestamp " + timeStamp);
            }

            @Override
            public void onErrorGettingTimeStampData(String msg) {
                results.add("timestamp error");
            }
        }).getTimeStampData(Backend.url("/no/timestamp"));
        waitUntil(() -> results.size() == 2);
        // The two callbacks can arrive in either order; sorting puts "dvr error" before "timestamp
        // error".
        Collections.sort(results);
        assertEquals(Arrays.asList("dvr error", "timestamp error"), results);
    }

    @Test
    public void epgOfFewerDaysListsTheLastDay() {
        ArrayList<EPG> week = new ArrayList<>();
        // With only two days, yesterday's 08:00 Day starts before 14:20 and drops out, leaving
        // Evening and both of today's programmes.
        week.add(day(-1, programme("Day", "08:00", "16:00"), programme("Evening", "16:00", "23:59")));
        week.add(day(0, programme("Night", "00:00", "08:00"), programme("Day", "08:00", "16:00")));
        DvrActivity dvr = Robolectric.buildActivity(DvrActivity.class, withWeek(week)).setup().get();
        assertEquals(Arrays.asList(header(-1) + " 16:00 - 23:59 Evening", header(0) + " 00:00 - 08:00 Night",
                header(0) + " 08:00 - 16:00 Day"), rows(dvr));
    }

    @Test
    public void tapsWithNothingToSeekAreIgnored() {
        ArrayList<EPG> week = new ArrayList<>();
        // "21.30" uses a dot, so this start time cannot be parsed.
        week.add(day(-1, programme("Evening", "16:00", "21:30"), programme("Late", "21.30", "23:59")));
        week.add(day(0, programme("Night", "00:00", "08:00"), programme("Day", "08:00", "16:00")));
        Intent intent = withWeek(week);
        // Stopped so no DVR stream is obtained, leaving the player nothing to seek in.
        Backend.stop();
        DvrActivity dvr = Robolectric.buildActivity(DvrActivity.class, intent).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().cancel(); // the user declines the retry by going back
        assertEquals(header(-1) + " 21.30 - 23:59 Late", rows(dvr).get(1));
        adapter(dvr).getView(1, null, list(dvr)).performClick(); // a start time that does not read
        adapter(dvr).getView(0, null, list(dvr)).performClick(); // no stream to seek in
        // Only the latest toast is checked, and the test also requires that neither tap throws.
        assertEquals("DVR Not Available", ShadowToast.getTextOfLatestToast());
    }

    private static Intent withWeek(ArrayList<EPG> week) {
        return urls(new Intent(RuntimeEnvironment.getApplication(), DvrActivity.class))
                .putParcelableArrayListExtra("epgconverteddataarraylist", week);
    }

    /** The EPG of the day this many days from today, with these programmes. */
    private static EPG day(int days, EpgTokenList... programmes) {
        Calendar c = Calendar.getInstance();
        // Calendar works in the shifted default zone, so -1 is yesterday in the test's local time.
        c.add(Calendar.DATE, days);
        EPG epg = new EPG();
        epg.setDay(DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        epg.setEpgTokenList(new ArrayList<>(Arrays.asList(programmes)));
        return epg;
    }

    private static Intent urls(Intent intent) {
        return intent.putExtra("dvr_url", Backend.url("/stream/dvr")).putExtra("timeStampUrl", Backend.url("/timestamp"));
    }

    /** The intent as another process receives it, through a parcel. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds before reading, since writing left the position at the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The copy is already built, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    private static EpgTokenList programme(String name, String from, String to) {
        EpgTokenList p = new EpgTokenList();
        p.setProgramName(name);
        p.setTimeFrom(from);
        p.setTimeTo(to);
        return p;
    }

    /** The EPG of the day this many days from today. */
    private static EPG day(List<EPG> week, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Unlike the overload above, this one picks by position, so the list must run Sunday to
        // Saturday.
        return week.get(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    private static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    private static String header(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // "EE" in English gives a short day name, which is lowercased and followed by the
        // bracketed date, as in "wed(yyyy-MM-dd)".
        return new SimpleDateFormat("EE", Locale.ENGLISH).format(c.getTime()).toLowerCase() + "(" + date(days) + ")";
    }

    private static String row(EpgTokenList p) {
        return p.getTimeFrom() + " - " + p.getTimeTo() + " " + p.getProgramName();
    }

    private static StickyListHeadersListView list(DvrActivity dvr) {
        return (StickyListHeadersListView) dvr.findViewById(R.id.dvr_list);
    }

    private static DvrStickyListAdapter adapter(DvrActivity dvr) {
        return (DvrStickyListAdapter) list(dvr).getAdapter();
    }

    /** Each row of the DVR list as its day's header and the row's text. */
    private static List<String> rows(DvrActivity dvr) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter(dvr).getCount(); i++) {
            // Header and row text are trimmed and the row's newlines become spaces, so an entry
            // reads like header(-1) + " 16:00 - 23:59 Evening".
            rows.add(Host.screen(adapter(dvr).getHeaderView(i, null, list(dvr))).trim() + " "
                    + Host.screen(adapter(dvr).getView(i, null, list(dvr))).trim().replace('\n', ' '));
        }
        return rows;
    }

    private static JWPlayerView player(DvrActivity dvr) {
        // Looked up through the platform fragment manager, not the support one.
        return ((JWPlayerFragment) dvr.getFragmentManager().findFragmentById(R.id.playerFragment)).getPlayer();
    }

    /** The file of the item the player was told to load (the stand-in keeps it). */
    private static String loaded(JWPlayerView player) {
        // Reads the player's private field item by reflection; it is null while no item has been
        // loaded.
        PlaylistItem item = ReflectionHelpers.getField(player, "item");
        return item == null ? null : item.getFile();
    }
}
