/*
 * Shows a DVR screen: a sticky-header list of programmes from the last 24 hours, built from EPG
 * data passed in the intent, and a JW Player fragment that plays a stream URL fetched through
 * DvrPresImpl. onCreate starts the asynchronous fetch and then builds the list at once, so the
 * list can appear before playback starts. The fetch result comes back through
 * onFinishedGettingDvrData, which loads the player, or through onErrorGettingDvrData, which offers
 * a retry dialog. A player error shows an overlay, and touching it repeats the same fetch with the
 * URLs and key kept in fields. getSeekTime acts only once a stream has been loaded.
 */
package com.caltelix.dvr;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.longtailvideo.jwplayer.JWPlayerFragment;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.caltelix.adapters.DvrStickyListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.dvrdata.DvrData;
import com.caltelix.utils.epgconverteddata.EPG;
import com.caltelix.utils.epgconverteddata.EpgTokenList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

public class DvrActivity extends AppCompatActivity implements DvrApiInterface.DvrView
{
    @BindView(R.id.dvr_list)
    StickyListHeadersListView stickyListHeadersListView;
    @BindView(R.id.errorLayout)
    FrameLayout errorLayout;
    @BindView(R.id.retry)
    TextView retry;
    JWPlayerFragment fragment;
    /**
     * Stays null until the first successful fetch reaches playDvr; once it is non-null, the error
     * listener is also registered.
     */
    JWPlayerView playerView;
    /**
     * Each EPG day name needs at least three characters, because updateRecycler keys days by their
     * first three letters, lowercased.
     */
    List<EPG> epgConvertedListData;
    /**
     * The two URLs and secretKey are kept so that the overlay touch and the retry dialog can
     * repeat the fetch with the same inputs.
     */
    String dvr_url;
    String timeStampUrl;
    DvrPresImpl dvrPres;
    private String secretKey;
    final String TAG = getClass().getSimpleName();
    boolean error = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvr);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        epgConvertedListData = getIntent().getParcelableArrayListExtra("epgconverteddataarraylist");
        dvr_url = getIntent().getStringExtra("dvr_url");
        timeStampUrl = getIntent().getStringExtra("timeStampUrl");
        secretKey = getString(R.string.secret);

        dvrPres = new DvrPresImpl(this);
        // The fetch is asynchronous: playback starts only when onFinishedGettingDvrData is called
        // back.
        dvrPres.getDvrData(dvr_url, timeStampUrl, secretKey);

        // 24 hours in milliseconds
        long dvrDuration = 86400000L;

        // getParcelableArrayListExtra gives null when the extra is absent; then no adapter is set,
        // but the stream is still fetched and played.
        if (epgConvertedListData != null) {
            updateRecycler(dvrDuration);
        }
    }

    /**
     * Looks the player fragment up again on every call, so each successful fetch reloads and
     * starts the given stream. The error listener is added on the first call only.
     */
    private void playDvr(String url) {
        // Read before playerView is reassigned: null here means this is the first load, so the
        // listener below has not been added yet.
        boolean listening = playerView != null;
        fragment = (JWPlayerFragment) getFragmentManager().findFragmentById(R.id.playerFragment);
        fragment.setFullscreenOnDeviceRotate(true);
        playerView = fragment.getPlayer();
        playerView.setControls(true);
        PlaylistItem video = new PlaylistItem(url);
        playerView.load(video);
        playerView.play();
        // Shows the error overlay and arms it: a touch hides it and requests a fresh stream URL,
        // and a successful result comes back to this method.
        if (!listening) playerView.addOnErrorListener(new VideoPlayerEvents.OnErrorListener() {
            @Override
            public void onError(ErrorEvent errorEvent) {
                Log.d(TAG, "onError: ");
                errorLayout.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
                // Replaced on each error, so the overlay holds one retry listener at a time;
                // returning false leaves the touch unconsumed.
                errorLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        errorLayout.setVisibility(View.GONE);
                        retry.setVisibility(View.GONE);
                        dvrPres.getDvrData(dvr_url, timeStampUrl, secretKey);
                        return false;
                    }
                });
                Log.d(TAG, "millisecondsCalculation: getDuration,getPosition: " + playerView.getDuration() + ":" + playerView.getPosition());
            }
        });
    }

    /**
     * Builds the adapter's model. Days are keyed by the lowercase first three letters of each EPG
     * day, and each day keeps only programmes that start between now minus dvrDuration and the
     * current minute. Only days from the past week that are not earlier than the cutoff's calendar
     * day are kept. Times come from the device clock and default time zone, and the sign of
     * dvrDuration is ignored.
     */
    public void updateRecycler(long dvrDuration) {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        String formattedDate = df.format(calendar.getTime());

        long ajaKoMillis = convertDateToMillis(formattedDate);
        Timber.d("aja ko millis %s", ajaKoMillis);

        List<String> epgKey = new ArrayList<>();
        HashMap<String, List<EpgTokenList>> epgHash = new HashMap<>();
        // A repeated day prefix adds a second key to epgKey, while epgHash keeps only the last
        // list stored for it.
        for (EPG epg : epgConvertedListData) {
            epgKey.add(epg.getDay().substring(0, 3).toLowerCase());
            epgHash.put(epg.getDay().substring(0, 3).toLowerCase(), epg.getEpgTokenList());
        }

        HashMap<String, List<EpgTokenList>> epgHashDVR = new HashMap<>();
        List<String> epgKeyDVR = new ArrayList<>();

        String dateToday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
        String dateTodayDate = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);

        // Gives each day its own list in epgHashDVR. The trimming loop below removes from these
        // copies while iterating the originals in epgHash, so that iteration is not disturbed.
        for (String key : epgKey) {

            List<EpgTokenList> epgList = new ArrayList<>();
            for (EpgTokenList epgTokenList : epgHash.get(key)) {
                Date dateAvailable = null;
                try {
                    dateAvailable = new SimpleDateFormat("EEEE HH:mm MM/dd/yyyy", Locale.ENGLISH).parse(key + " " + epgTokenList.getTimeFrom() + " " + dateTodayDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (dateToday.equals(key)) {
                    if (date.after(dateAvailable)) {
                        epgList.add(epgTokenList);
                    }
                } else {
                    epgList.add(epgTokenList);
                }

            }
            epgKeyDVR.add(key);
            epgHashDVR.put(key, epgList);
        }

        ArrayList<String> dateDays = new ArrayList<>();
        ArrayList<String> dateTime = new ArrayList<>();
        // Walks from today back through the six days before it and keeps, newest first, those
        // whose short name is an EPG key. For example, on a Wednesday with a full week of EPG
        // days, dateDays gets Wed, Tue and so on back to Thu, and dateTime gets the matching
        // yyyy-MM-dd strings.
        for (int i = 0; i < 7; i++) {
            Calendar cc = Calendar.getInstance();
            cc.add(Calendar.DATE, -i);
            // EE in English gives names like "Wed", which are lowercased here to match the keys.
            if (epgKeyDVR.contains(new SimpleDateFormat("EE", Locale.ENGLISH).format(cc.getTime()).toLowerCase())) {
                dateDays.add(new SimpleDateFormat("EE", Locale.ENGLISH).format(cc.getTime()));
                dateTime.add(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cc.getTime()));
            }
        }

        // Reversing both lists together keeps their indexes paired, now oldest first: Thu through
        // Wed in the example above.
        Collections.reverse(dateDays);
        Collections.reverse(dateTime);

        Date now = Calendar.getInstance().getTime();
        String nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(now.getTime());
        System.out.println("current Date: " + nowText);
        // Formatting to seconds and parsing back drops the milliseconds from now.
        try {
            now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(nowText);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Start of the window. For example, now Wed 14:30:15 with the 24-hour duration gives Tue
        // 14:30:15.
        Long dateLong = now.getTime() - Math.abs(dvrDuration);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String hijoKoDate = df1.format(dateLong);
        System.out.println("Milliseconds to Date: " + hijoKoDate);

        // removeCount keeps indexes aligned after days are removed from dateDays/dateTime. The
        // loop visits each day found above once, however many of the seven past days the EPG has.
        int removeCount = 0;
        for (int i = 0; i - removeCount < dateTime.size(); i++) {
            String dateTimenew = dateTime.get(i - removeCount);
            String dateDaysnew = dateDays.get(i - removeCount).toLowerCase();
            List<EpgTokenList> epgList = epgHashDVR.get(dateDaysnew);


            for (int j = 0; j < epgHash.get(dateDaysnew).size(); j++) {
                Date dateAvailable = null;
                Date hijokodateAvailable = null;
                Date ajakodateAvailable = null;
                try {
                    dateAvailable = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(dateTimenew + " " + epgHash.get(dateDaysnew).get(j).getTimeFrom());
                    // hijoKoDate carries seconds, but parse(String) stops after the minutes and
                    // ignores the rest. Each start time is therefore compared with the cutoff and
                    // the current minute at minute precision.
                    hijokodateAvailable = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(hijoKoDate);
                    ajakodateAvailable = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                Timber.d("New epghash %s", epgHash.get(dateDaysnew).get(j));

                // A programme is kept only when cutoff <= start <= now. Programmes starting before
                // the cutoff or after the current minute are removed; one whose start time does not
                // parse is left as it is.
                if (hijokodateAvailable.after(dateAvailable)) {
                    // remove(Object) matches, by equals, the element copied in above. For example,
                    // with now at Wed 14:30, a Tue 14:00 start falls before the Tue 14:30 cutoff
                    // and is removed, while Tue 15:00 stays.
                    epgList.remove(epgHash.get(dateDaysnew).get(j));
                } else if (ajakodateAvailable.before(dateAvailable)) {
                    // For example, a Wed 15:00 start is after the current minute 14:30, so it is
                    // removed.
                    epgList.remove(epgHash.get(dateDaysnew).get(j));
                }
            }
            Date daysdateAvailable = null;
            Date dayshijokodateAvailable = null;
            try {
                Timber.d("days Time %s %s", dateTime.get(i - removeCount), i - removeCount);
                daysdateAvailable = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dateTime.get(i - removeCount));
                dayshijokodateAvailable = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(hijoKoDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Formatting as yyyy-MM-dd and parsing back reduces both values to midnight, so the
            // check below compares calendar days only.
            String daydateAvailable = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(daysdateAvailable);
            String dayhijokodateAvailable = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(dayshijokodateAvailable);
            Date daysdateAvailable1 = null;
            Date dayshijokodateAvailable1 = null;
            try {
                daysdateAvailable1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(daydateAvailable);
                dayshijokodateAvailable1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dayhijokodateAvailable);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Drops the day when it is earlier than the cutoff's day. With the Tue cutoff, Thu
            // through Mon go and only Tue and Wed stay. removeCount then rises so that the next
            // day is read at the same index.
            if (dayshijokodateAvailable1.after(daysdateAvailable1)) {
                dateDays.remove(i - removeCount);
                dateTime.remove(i - removeCount);
                removeCount++;
            }
            // Writes the trimmed list back, even for a day just dropped; that day's key is removed
            // from epgKeyDVR below.
            epgHashDVR.put(dateDaysnew, epgList);
        }
        Timber.d("epgKeyDVR %s dateDays %s", epgKeyDVR.size(), dateDays.size());

        int epgKeyDVRSize = epgKeyDVR.size();
        // Drops keys with no match in dateDays, compared ignoring case ("tue" against "Tue").
        // After a removal, x and the bound step back so that the key shifted into slot x is also
        // checked.
        for (int x = 0; x < epgKeyDVRSize; x++) {
            boolean contains = false;
            for (int k = 0; k < dateDays.size(); k++) {
                if (epgKeyDVR.get(x).equalsIgnoreCase(dateDays.get(k))) {
                    contains = true;
                }
            }
            if (!contains) {
                epgKeyDVR.remove(x);
                --x;
                --epgKeyDVRSize;
            }
        }
        // The adapter pairs the keys with dateTime by index: put them in dateDays' order.
        for (String day : dateDays) {
            epgKeyDVR.remove(day.toLowerCase());
            epgKeyDVR.add(day.toLowerCase());
        }

        Timber.d("EPGDVR: ", epgKeyDVR);


        // Today's lowercase short name must be a key of epgHashDVR; a null list there makes
        // getpositionofOnAir throw.
        int onAirEpgPosition = getpositionofOnAir(epgHashDVR.get(new SimpleDateFormat("EE", Locale.ENGLISH).format(date.getTime()).toLowerCase()));

        // Capitalised short name such as "Wed", unlike the lowercase keys.
        String todayName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.ENGLISH);

        // epgKeyDVR is now in the same order as dateDays and dateTime, which the adapter receives
        // alongside it.
        DvrStickyListAdapter dvrStickyListAdapter = new DvrStickyListAdapter(this, epgHashDVR, epgKeyDVR, todayName, onAirEpgPosition, dateDays, dateTime);
        stickyListHeadersListView.setAdapter(dvrStickyListAdapter);
        Log.d(TAG, "updateRecycler: onAirEpgPosition: " + onAirEpgPosition + ":" + epgHashDVR.get(epgKeyDVR.get(0)).size());

        // Skips every row of the first day in epgKeyDVR, then moves on by the on-air index. For
        // example, 10 rows left on Tue and an on-air index of 3 on Wed select item 13, the fourth
        // Wed programme. An empty epgKeyDVR makes get(0) throw.
        stickyListHeadersListView.setSelection(epgHashDVR.get(epgKeyDVR.get(0)).size() + onAirEpgPosition);
    }

    /**
     * The input must match "yyyy-MM-dd HH:mm". On a parse failure parsed stays null and getTime()
     * throws a NullPointerException. toMillis on a millisecond value returns it unchanged.
     */
    public long convertDateToMillis(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);

        Date parsed = null;
        try {
            parsed = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return TimeUnit.MILLISECONDS.toMillis(parsed.getTime());
    }

    /**
     * Returns the index of the first programme whose from-to range, read as HHmm integers,
     * contains the current time, or 0 when none does or the list is empty. For example, at 14:30
     * (1430) a programme from 14:00 to 15:00 (1400 to 1500) matches. At 15:00 both it and a
     * programme starting at 15:00 match, and the earlier index wins. A range that crosses
     * midnight, such as 2300 to 100, cannot match.
     */
    private int getpositionofOnAir(List<EpgTokenList> epgs) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        int currentTime = Integer.parseInt(sdf.format(new Date()));
        for (int i = 0; i < epgs.size(); i++) {
            EpgTokenList epg = epgs.get(i);
            if (Integer.parseInt(epg.getTimeFrom().replace(":", "")) <= currentTime && currentTime <= Integer.parseInt(epg.getTimeTo().replace(":", ""))) {
                return i;
            }
        }

        return 0;
    }

    public void getSeekTime(long time) {
        // No stream yet (still loading, or its fetch failed): nothing to seek in.
        if (playerView == null) {
            Toast.makeText(this, "DVR Not Available", Toast.LENGTH_SHORT).show();
            return;
        }
        Timber.d("duration %s", playerView.getDuration());
        // Only a time greater than the player's reported duration is sought; any other value gets
        // the same toast as a missing stream.
        if (time > playerView.getDuration()) {
            playerView.seek(time);
        } else {
            Toast.makeText(this, "DVR Not Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The application-wide fromDvr flag is set only when leaving by back; finishing through
        // the error dialog's No button does not set it.
        super.onBackPressed();
        Log.d(TAG, "onBackPressed: ");
        ((MyApplication) getApplicationContext()).setFromDvr(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs; rotation to fullscreen is left to the player fragment, as configured in
        // playDvr.
        Log.d(TAG, "on configuration changed " + newConfig.orientation);
    }

    @Override
    public void onFinishedGettingDvrData(DvrData dvrData) {
        Log.d(TAG, "onFinishedGettingDvrData: dvr url===> " + dvrData.getStream());
        // Each successful fetch, including retries, reloads the player with the new stream.
        playDvr(dvrData.getStream());
    }

    @Override
    public void onErrorGettingDvrData(String message) {
        Log.d(TAG, "onErrorGettingDvrData: ");
        AlertDialog.Builder builder = new AlertDialog.Builder(DvrActivity.this);
        builder.setMessage("DVR couldn't be loaded. Do you wish to retry?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Closing the dialog by back or by an outside touch neither retries nor finishes the
        // activity.
        builder.setCancelable(true);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Repeats the whole two-step fetch with the stored inputs; another failure
                        // shows this dialog again.
                        dvrPres.getDvrData(dvr_url, timeStampUrl, secretKey);
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // When the screen resumes in landscape, it asks for portrait following the sensor.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
