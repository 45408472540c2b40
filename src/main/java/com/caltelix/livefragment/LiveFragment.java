/*
 * Plays a live TV stream beside horizontal rows of news items and recent YouTube videos, with an
 * on-air label driven by a program guide. Starting playback runs playButtonClick, which requests a
 * server timestamp, then md5 of the secret plus that timestamp. getUrl then fetches the stream
 * address, and playVideo prepares the shared MediaPlayer asynchronously; surfaceCreated attaches
 * it to the display. News, videos with their view counts, news details and the guide all load
 * through one Volley queue. An interstitial ad's close or load failure, or a five-second timer,
 * also call playButtonClick. Player, controller, guide list, on-air index and scheduler are static
 * and shared between instances.
 */
package com.caltelix.livefragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.caltelix.adapters.EPGCustomList;
import com.caltelix.adapters.TwoWayCustomNewsAdapter;
import com.caltelix.adapters.TwoWayCustomVideosAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.avenuestv.MainApplication;
import com.caltelix.avenuestv.NewsDetailActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.VideoControllerView;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.utils.CacheRequest;
import com.caltelix.utils.ChannelObj;
import com.caltelix.utils.EpgContent;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.NewsAppObj;
import com.caltelix.utils.PlayListObj;
import com.caltelix.utils.epgconverteddata.EpgTokenList;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lucasr.twowayview.TwoWayView;

@SuppressWarnings("deprecation")
public class LiveFragment extends Fragment implements SurfaceHolder.Callback, VideoControllerView.MediaPlayerControl {
    public static final String MY_PREF = "news";
    /**
     * Index into epgObjList of the program now on air. epgLoader sets it and the minute task
     * advances it, while showEPG reads it; onResume overwrites it from MainActivity.posValue.
     */
    public static int posValue;
    /**
     * Static, so every instance shares one player. onCreateView releases the previous one before
     * creating its own, and onDestroy releases it.
     */
    public static MediaPlayer player;
    public static VideoControllerView controller;
    public static String epg_url;
    public static String str;
    /**
     * Starts as the list passed in the arguments and is replaced by epgLoader with the entries for
     * the current day.
     */
    public static ArrayList<EpgContent> epgObjList;
    public static InterstitialAd mInterstitialAd;
    public static ImageButton playButton;
    public static boolean twoWayVideosToPlayer;
    public static boolean isEpgDataSorted;
    static RelativeLayout errorTv;
    static Runnable runnable;
    /**
     * Scheduler and handle for the minute task that advances the on-air label. They are static, so
     * a new guide load shuts down whichever scheduler an earlier load left running.
     */
    static ScheduledExecutorService scheduledExecutorService;
    static ScheduledFuture<?> future;
    private final String TAG = "LiveFragment";
    private final String TAG_DATA = "data";
    private final String TAG_ID = "id";
    private final String TAG_TITLE = "title";
    private final String TAG_CONTENT = "content";
    private final String TAG_IMG_URL = "img";
    /**
     * Current clock time as an HHmm integer, for example 21:05 becomes 2105, so guide start times
     * can be compared numerically.
     */
    int currentTimeNumber;
    String interestitialAdKey;
    /**
     * Start time, in "HH:mm" form, of the program after the one on air. The minute task compares
     * the clock against it as a string.
     */
    String nextProgTime;
    @InjectView(R.id.videoSurface)
    SurfaceView videoSurface;
    @InjectView(R.id.progress)
    ProgressBar progressBar;
    @InjectView(R.id.progressNews)
    ProgressBar progressNews;
    @InjectView(R.id.tvErrorNews)
    TextView textViewServerError;
    @InjectView(R.id.videoSurfaceContainer)
    FrameLayout videoContainer;
    @InjectView(R.id.ll1)
    LinearLayout ll1;
    @InjectView(R.id.ll2)
    LinearLayout ll2;
    @InjectView(R.id.twoWayNews)
    TwoWayView twoWayNews;
    @InjectView(R.id.twoWayVideos)
    TwoWayView twoWayVideos;
    /**
     * Minutes from now until nextProgTime; it is computed and logged and keeps its previous value
     * when nextProgTime cannot be parsed.
     */
    long timeDifference;
    NewsAppObj newsAppObj;
    /**
     * Set true when the fallback timer fires or the fragment pauses.
     */
    Boolean interstitialCanceled;
    Timer waitTimer;
    View rootView = null;
    String tv_url, today, single_news;
    ArrayList<NewsAppObj> newsAppObjList;
    ArrayList<NewsAppObj> newsAppObjListOffline;
    // two way view current position
    int mPosition;
    ArrayList<PlayListObj> playListArrayList;
    HashMap<String, NewsAppObj> newsHashMap;
    ArrayList<String> newsTitleListForPrefs;
    /**
     * Records which layout was last applied; toggleFullScreen reads it to choose the orientation
     * to request.
     */
    private boolean mFullScreen;
    private TwoWayCustomNewsAdapter twoWayCustomNewsAdapter;
    private Gson gson;
    private TextView errorMsg;
    private TextView serverUnreachableError;
    /**
     * Video ids in response order; they build the view-count request URL and are passed to the
     * player activity.
     */
    ArrayList<String> videoIDArray;
    ArrayList<String> viewsList;
    /**
     * Read from a string resource and hashed together with the server timestamp in every playback
     * request.
     */
    private String secret_key, mainStreamURl;
    private RequestQueue queue;

    public LiveFragment() {
        // The Boolean wrapper is initialised here so it never starts out null.
        interstitialCanceled = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One request queue serves every request of this fragment; onDestroy stops it.
        queue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The result is not used here; the call only prints whether a network is connected.
        isOnline();
        mInterstitialAd = new InterstitialAd(getActivity());
        // The ad unit comes from MainActivity's static key; the interestitialAdKey argument read
        // below is only stored in a field.
        mInterstitialAd.setAdUnitId(MainActivity.interestitialAdKey);
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Once an ad is ready the timeout is dropped. The next playButtonClick shows the
                // ad, and onAdClosed then calls playButtonClick again. waitTimer is assigned
                // further down, before these main-thread callbacks can run.
                if (mInterstitialAd.isLoaded()) {
                    waitTimer.cancel();
                }
            }

            @Override
            public void onAdClosed() {
                playButtonClick();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed ad load cancels the timeout and starts playback at once, without an ad.
                waitTimer.cancel();
                playButtonClick();
            }
        });

        // Fallback in case no ad has loaded within 5000 ms. onAdLoaded, onAdFailedToLoad and
        // onPause cancel it.
        waitTimer = new Timer();
        waitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                interstitialCanceled = true;
                // The TimerTask runs on the Timer's own thread, so playButtonClick, which touches
                // views, is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {

                    public void run() {
                        playButtonClick();
                    }
                });
            }
        }, 5000);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.live_fragment, container, false);
        gson = new Gson();
        Log.d(TAG, "onCreateView");
        secret_key = getActivity().getString(R.string.secret);
        playButton = (ImageButton) rootView.findViewById(R.id.playButton);
        errorTv = (RelativeLayout) rootView.findViewById(R.id.errorTv);
        errorMsg = (TextView) rootView.findViewById(R.id.internet_error);
        serverUnreachableError = (TextView) rootView.findViewById(R.id.server_error);
        // A missing bundle, channel object or key throws here; the exception is only printed, and
        // the fields it had not yet reached keep their earlier values.
        try {
            Bundle basket = getArguments();
            ChannelObj ch_obj = basket.getParcelable("channelInfo");
            tv_url = ch_obj.getTv_url();
            String id = ch_obj.getId();
            interestitialAdKey = basket.getString("interestitialAdKey");
            single_news = basket.getString("single_news");
            epgObjList = basket.getParcelableArrayList("epg");
            String category_url = basket.getString("category_url");
            epg_url = basket.getString("epg_url");
            today = basket.getString("today");
            Log.d(TAG, epg_url);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Injection fills every @InjectView field and wires the play button click. It must precede
        // the first use of ll1, ll2, the rows and the surface below, and it throws if any required
        // view id is missing.
        ButterKnife.inject(this, rootView);
        ll1.setVisibility(View.VISIBLE);
        // The video row stays invisible until loadViewsOfVideos has set its adapter.
        ll2.setVisibility(View.INVISIBLE);

        SurfaceHolder videoHolder = videoSurface.getHolder();
        // The surface is created after layout, so surfaceCreated finds the player constructed a
        // few lines below already in place.
        videoHolder.addCallback(this);

        // A fresh player per view replaces the shared static one. The surface callback registered
        // above attaches it to the display when the surface is created. The one it replaces is
        // released.
        if (player != null) {
            player.release();
        }
        // A fresh player per view replaces the shared static one. The surface callback registered
        // above attaches it to the display when the surface is created. The one it replaces is
        // released.
        player = new MediaPlayer();
        controller = new VideoControllerView(getActivity());
        // loading news portal
        getChannelData("http://news.example/api/?type=news&amp;limit=10&amp;cat_id=34");
        // loading youtube videos
        loadYoutubePlayListVideos(LinkConfig.getYoutubeSearchUrlForLatest("UCMDzPE_7fcZSRJgpwIVor_A", "15"));
        // These collections are created after the requests are queued; Volley delivers responses
        // on the main thread, so none can arrive before this method returns.
        newsTitleListForPrefs = new ArrayList<>();
        newsHashMap = new HashMap<>();
        twoWayNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG, "onItemClick: single_news" + single_news);
                Log.d(TAG, "onItemClick: newsAppObjList" + newsAppObjList.size());

                // The clicked item's id is substituted for the {id} placeholder of MainActivity's
                // detail URL template. For example, a template ending in /news/{id} and id 42
                // gives /news/42. The single_news field read from the arguments is only logged.
                String new_single_news_url = MainActivity.single_news.replaceAll("\\{id\\}", newsAppObjList.get(position).getId());
                // The news spinner stays visible until loadNewsDetails either opens the detail
                // screen or fails.
                progressNews.setVisibility(View.VISIBLE);
                loadNewsDetails(new_single_news_url);
            }
        });

        twoWayVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // Connectivity is checked at click time; without a connected network the retry
                // dialog is shown instead of opening the player.
                if (networkInfo != null && networkInfo.isConnected()) {
                    // open the youtube player at the clicked video
                    mPosition = position;
                    twoWayVideosToPlayer = true;
                    Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);
                    // The extra keys, including "viedoIdArray", are spelled as they stand, and the
                    // receiving activity must use the same spellings.
                    i.putParcelableArrayListExtra("playlist", playListArrayList);
                    i.putStringArrayListExtra("viewsList", viewsList);
                    i.putExtra("viedoIdArray", videoIDArray);
                    i.putExtra("position", mPosition);
                    startActivity(i);
                } else {
                    showAlertDialog("Internet Not Present, Try Again Later");
                }
            }
        });

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SP.getString("username", "NA");
        SP.getBoolean("applicationUpdates", false);

        // The preference selects autoplay. "2" starts playback only while Wi-Fi is connected, and
        // "3" starts it on any network. "1", the default, or any other value waits for the play
        // button.
        String Autoplayselect = SP.getString("Autoplayselect", "1");
        Log.d("Autoplayselect", "" + Autoplayselect);
        if (Autoplayselect.equalsIgnoreCase("2") && mWifi.isConnected()) {
            playButtonClick();
        } else if (Autoplayselect.equalsIgnoreCase("3") && !Autoplayselect.equalsIgnoreCase("2")) {
            playButtonClick();
        }

        // Tapping the error overlay fades it out and fades the play button back in, whether or not
        // playback was running. It resets the player to its idle state so that a later playVideo
        // may set a new data source.
        errorTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    fadeOutAndHideImage(errorTv);

                    if (player.isPlaying()) {
                        fadeInAndShowImage(playButton);
                        player.reset();
                    } else {
                        fadeInAndShowImage(playButton);
                        player.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootView;
    }

    /**
     * Expects the player to be in its idle state, as after construction or reset. Otherwise
     * setDataSource throws IllegalStateException, which is caught and only printed. Preparation is
     * asynchronous: the prepared listener attaches the controller, starts playback and hides the
     * spinner and error overlay.
     */
    public void playVideo(final String link) {
        try {
            Log.d("after click", "first try");
            Log.d(TAG, "tv url "
                    + tv_url);
            // The prepared listener is registered before prepareAsync so that the completion of
            // preparation cannot be missed.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    controller.setMediaPlayer(LiveFragment.this);
                    controller.setAnchorView((FrameLayout) getActivity().findViewById(R.id.videoSurfaceContainer));
                    player.start();
                    progressBar.setVisibility(View.GONE);
                    errorTv.setVisibility(View.GONE);
                }
            });

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // An unreachable or unreadable source raises IOException here, which is the one case
            // that shows the tv_error dialog.
            player.setDataSource(getActivity(), Uri.parse(link));
            try {
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "on error "
                    );
                    // On a playback error the player is reset for another attempt. The overlay
                    // then shows the server-unreachable text rather than the no-internet text.
                    player.reset();
                    errorTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorMsg.setVisibility(View.GONE);
                    serverUnreachableError.setVisibility(View.VISIBLE);
                    playButton.bringToFront();
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call any completion listener.
                    return false;
                }
            });
            // The spinner is hidden as soon as preparation is queued, not when it finishes.
            progressBar.setVisibility(View.GONE);
            Log.d("after click", "last try");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            showAlertDialog(getResources().getString(R.string.tv_error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // A cancelled Timer cannot be scheduled again; onCreateView creates a new one each time
        // the view is built.
        waitTimer.cancel();
        interstitialCanceled = true;
        super.onPause();
    }

    @OnClick(R.id.playButton)
    public void playButtonClick() {
        // The ad is shown if ready, but the playback request below is still sent. When the ad
        // closes, onAdClosed calls this method again, which sends the request a second time.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        // Google anlytics event
        MyApplication.getInstance().trackEvent("Watching", "Live Tv", "Watching Live TV");

        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        NetworkInfo mWifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Three cases. With Wi-Fi connected the request goes out directly. With another connected
        // network it goes out only after the user accepts a data-charge warning. With no active
        // network it is still sent, and its error listener shows the no-internet message.
        if (mWifi.isConnected()) {
            JsonObjectRequest timeStampRequest = new JsonObjectRequest(Request.Method.GET, MainActivity.timeStampUrl,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                String timeStamp = jsonObject.getString("timestamp");
                                // The stream URL is signed with md5 of the secret followed by the
                                // timestamp. For timestamp 12345 the request becomes
                                // streamUrl?hash=<32 hex digits>&utc=12345, which getUrl then
                                // fetches.
                                String hash = md5(secret_key + timeStamp);
                                Log.d(TAG + " streamUrl", MainActivity.streamUrl);
                                String main_url = MainActivity.streamUrl + "?hash=" + hash + "&utc=" + timeStamp;
                                getUrl(main_url);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyLog.d(TAG, "Error: " + volleyError.getMessage());

                    // A failed timestamp request shows the no-internet text and hides the
                    // server-unreachable one, the reverse of the player's error listener.
                    errorTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorMsg.setVisibility(View.VISIBLE);
                    serverUnreachableError.setVisibility(View.GONE);
                    playButton.bringToFront();
                }
            }
            );

            queue.add(timeStampRequest);
            //hide playbutton and show progress bar
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            // A tap toggles the controller, showing it only once the play button is gone, that is
            // after playback was requested. Returning false leaves the touch event unconsumed.
            videoSurface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (controller.isShowing()) {
                        controller.hide();
                    } else {
                        if (playButton.getVisibility() == View.GONE)
                            controller.show();
                    }
                    return false;
                }
            });

        }

        else if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());

            // set alert dialog message
            alertDialogBuilder.setMessage("Data charges may apply if you continue");
            // on positive button click
            alertDialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    // The three request blocks share the same steps; only this one runs from a
                    // dialog button, so only it sets the spinner before building the request.
                    progressBar.setVisibility(View.VISIBLE);
                    JsonObjectRequest timeStampRequest = new JsonObjectRequest(Request.Method.GET, MainActivity.timeStampUrl,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                    try {
                                        String timeStamp = jsonObject.getString("timestamp");
                                        String hash = md5(secret_key + timeStamp);
                                        Log.d(TAG + " streamUrl", MainActivity.streamUrl);
                                        String main_url = MainActivity.streamUrl + "?hash=" + hash + "&utc=" + timeStamp;
                                        getUrl(main_url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
                            errorTv.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            errorMsg.setVisibility(View.VISIBLE);
                            serverUnreachableError.setVisibility(View.GONE);
                            playButton.bringToFront();
                        }
                    }
                    );
                    queue.add(timeStampRequest);
                    //hide playbutton and show progress bar
                    playButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    videoSurface.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (controller.isShowing()) {
                                controller.hide();
                            } else {
                                if (playButton.getVisibility() == View.GONE)
                                    controller.show();
                            }
                            return false;
                        }
                    });

                }
            });

            // on negative button click
            alertDialogBuilder.setNegativeButton("Read News", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }


        else {
            // Reached when there is no active network; the request usually fails and the error
            // listener shows the no-internet overlay.
            JsonObjectRequest timeStampRequest = new JsonObjectRequest(Request.Method.GET, MainActivity.timeStampUrl,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                String timeStamp = jsonObject.getString("timestamp");
                                String hash = md5(secret_key + timeStamp);
                                Log.d(TAG + " streamUrl", MainActivity.streamUrl);
                                String main_url = MainActivity.streamUrl + "?hash=" + hash + "&utc=" + timeStamp;
                                getUrl(main_url);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    VolleyLog.d(TAG, "Error: " + volleyError.getMessage());

                    errorTv.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    errorMsg.setVisibility(View.VISIBLE);
                    serverUnreachableError.setVisibility(View.GONE);
                    playButton.bringToFront();
                }
            }
            );

            queue.add(timeStampRequest);
            //hide playbutton and show progress bar
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            videoSurface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (controller.isShowing()) {
                        controller.hide();
                    } else {
                        if (playButton.getVisibility() == View.GONE)
                            controller.show();
                    }
                    return false;
                }
            });

        }

    }

    /**
     * Second step of playback. It expects a response of the form {"data":{"stream":"..."}} and
     * hands that address to playVideo. Failures of either the request or the parsing are only
     * logged, and the view state set by playButtonClick is left as it was.
     */
    public void getUrl(String url) {
        JsonObjectRequest streamRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            JSONObject jData = jsonObject.getJSONObject("data");
                            mainStreamURl = jData.getString("stream");
                            Log.d("after click", "first try");
                            Log.d(TAG, "tv url "
                                    + tv_url);
                            playVideo(mainStreamURl);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
            }
        }
        );

        queue.add(streamRequest);
    }

    /**
     * function for epg loading
     */
    private void epgLoader(String url, final TextView programGuide) {
        // Expects {"data":{"details":...,"programs":{"1":[{"name","start"},...],...}}}, with day
        // keys "1" to "7" and each day's start times in "HH:mm" form.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url
                , new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

                    JSONObject jObj = new JSONObject(jsonString);
                    JSONObject jObj1 = jObj.getJSONObject(TAG_DATA);
                    String details = jObj1.getString("details");
                    final JSONObject jObj2 = jObj1.getJSONObject("programs");
                    String[] day = new String[]{"1", "2", "3", "4", "5", "6", "7"};
                    int date;
                    Calendar calendar = Calendar.getInstance();
                    // The day-of-week value computed here is only stored in s; the day actually
                    // matched is MainActivity.today.
                    date = calendar.get(Calendar.DAY_OF_WEEK);
                    String s = String.valueOf(date);
                    // The colon is removed and the clock compared as a number, so 10:15 becomes
                    // 1015.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    str = sdf.format(calendar.getTime());
                    currentTimeNumber = Integer.parseInt(str.replace(":", ""));

                    for (int i = 0; i < jObj2.length(); i++) {
                        // Only the day whose key equals MainActivity.today is parsed, and each
                        // match rebuilds epgObjList from scratch.
                        if (MainActivity.today.equals(day[i])) {
                            epgObjList = new ArrayList<>();
                            JSONArray jAry = jObj2.getJSONArray(day[i]);
                            for (int j = 0; j < jAry.length(); j++) {
                                JSONObject jObj3 = jAry.getJSONObject(j);
                                String name = jObj3.getString("name");
                                String start = jObj3.getString("start");

                                EpgContent epgContent = new EpgContent();
                                epgContent.setProgramName(name);
                                epgContent.setProgramTime(start);
                                Log.d("dateTest", epgContent.getProgramName() + "tetsetasetest");
                                epgObjList.add(epgContent);

                                int sT = Integer.parseInt(epgContent.getProgramTime().replace(":", ""));
                                // The last entry starting at or before now becomes the on-air one,
                                // which relies on entries being in ascending time. With starts
                                // 06:00, 09:30 and 12:00 at 10:15, 600 and 930 qualify and 1200
                                // does not, so posValue is 1. If no start qualifies, posValue
                                // keeps its previous value.
                                if (sT <= currentTimeNumber) {
                                    posValue = j;
                                }

                                // An entry starting at 23:58 ends the scan, so any entries after
                                // it are not added.
                                if (sT == 2358) {
                                    break;
                                }
                            }
                            Integer currentTime = Integer.parseInt(epgObjList.get(posValue).getProgramTime().replace(":", ""));
                            Log.d("current time", "" + currentTime);

                            // The next program is the entry after posValue; its start is what the
                            // minute task waits for. The last program has none, so nextProgTime is
                            // then null and never matches.
                            nextProgTime = posValue + 1 < epgObjList.size() ? epgObjList.get(posValue + 1).getProgramTime() : null;
                            Integer nextTime = nextProgTime == null ? null : Integer.parseInt(nextProgTime.replace(":", ""));
                            Log.d("next time", "" + nextTime);


                            // to calculate time difference between two times time between two values
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                                // Both times parse onto the same base day, so their difference is
                                // the minutes between them. For example, 10:15 and 12:00 differ by
                                // 6,300,000 ms, which is 105 minutes. A null nextProgTime throws
                                // here; the exception is caught and timeDifference is unchanged.
                                Date date1 = format.parse(str);
                                Date date2 = format.parse(nextProgTime);
                                timeDifference = date2.getTime() - date1.getTime();
                                timeDifference = (timeDifference / 1000) / 60;
                                Log.d("time party 1", "" + timeDifference);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            Log.d("current system time", "" + currentTimeNumber);
                            programGuide.setText("On Air :: " + epgObjList.get(posValue).getProgramName());
                            // Each load creates its own single-thread scheduler and stores it and
                            // the task in static fields, shutting down the previous one.
                            if (scheduledExecutorService != null) {
                                scheduledExecutorService.shutdownNow();
                            }
                            scheduledExecutorService = Executors.newScheduledThreadPool(1);

                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    // The tick runs on the scheduler thread, and updating the
                                    // label must happen on the UI thread, so the work is posted
                                    // there.
                                    getActivity().runOnUiThread(new Runnable() {

                                        public void run() {
                                            // move the on-air text to the next program once its start time is reached
                                            try {
                                                Calendar calendar = Calendar.getInstance();
                                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                                str = sdf.format(calendar.getTime());
                                                Log.d("current system time", currentTimeNumber + "...");

                                                // The comparison is at minute precision on the
                                                // "HH:mm" string. At 12:00, with nextProgTime
                                                // "12:00", the label moves to the entry after
                                                // posValue, nextProgTime moves one entry further
                                                // (null after the last), and posValue is
                                                // incremented.
                                                if (str.equalsIgnoreCase(nextProgTime)) {
                                                    nextProgTime = posValue + 2 < epgObjList.size() ? epgObjList.get(posValue + 2).getProgramTime() : null;
                                                    Log.d("next prog time", "" + nextProgTime);
                                                    // The name is read at posValue + 1 before the
                                                    // increment, so it is the program that is starting
                                                    // now.
                                                    String pName = epgObjList.get(posValue + 1).getProgramName();
                                                    Log.d("next time program", pName);
                                                    programGuide.setText("On Air : " + pName);
                                                    posValue++;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            };

                            // The first run is immediate, and each later run starts one minute
                            // after the previous one finishes.
                            future = scheduledExecutorService.scheduleWithFixedDelay(runnable, 0, 1, TimeUnit.MINUTES);
                        }
                    }
                    // The index is published to MainApplication even when no day matched, in which
                    // case it is the previous value.
                    MainApplication.setPosValue(posValue);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Five-second timeout, zero retries and a backoff multiplier of 1, so a request is tried
        // once.
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(cacheRequest);
    }

    // load news sections here
    private void getChannelData(String url) {

        // Expects {"data":[{"id","title","content","img"},...]}. A missing field in any item
        // aborts the whole list, the adapter is not set and the row keeps its previous state.
        // Network errors are only printed.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    JSONObject jObj = new JSONObject(jsonString);
                    JSONArray jsonArray = jObj.getJSONArray("data");

                    newsAppObjList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // newsAppObj is a field, so after the loop it refers to the last item
                        // parsed.
                        newsAppObj = new NewsAppObj();
                        JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                        String id = jsonObj1.getString(TAG_ID);
                        String title = jsonObj1.getString(TAG_TITLE);
                        String content = jsonObj1.getString(TAG_CONTENT);
                        String img = jsonObj1.getString(TAG_IMG_URL);

                        newsAppObj.setId(id);
                        newsAppObj.setTitle(title);
                        newsAppObj.setContent(content);
                        newsAppObj.setImg(img);

                        newsAppObjList.add(newsAppObj);
                    } // end of for loop

                    Log.d("news portal", "" + newsAppObjList.size());
                    // A successful load hides the server error text and shows the news row with a
                    // fresh adapter.
                    textViewServerError.setVisibility(View.INVISIBLE);
                    ll1.setVisibility(View.VISIBLE);
                    twoWayCustomNewsAdapter = new TwoWayCustomNewsAdapter(getActivity(), newsAppObjList);
                    twoWayNews.setAdapter(twoWayCustomNewsAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(cacheRequest);
    }

    private void loadNewsDetails(String gUrl) {
        // Fetches one article as {"data":{"id","title","content","img"}}, strips markup from the
        // content and opens the detail screen with title, content and image under the same key
        // strings. A parse failure only hides the spinner, while a network failure also shows the
        // retry dialog.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, gUrl, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    JSONObject jsonObj = new JSONObject(jsonString);
                    JSONObject jsonObj1 = jsonObj.getJSONObject(TAG_DATA);

                    String id = jsonObj1.getString(TAG_ID);
                    String title = jsonObj1.getString(TAG_TITLE);
                    String content = jsonObj1.getString(TAG_CONTENT);
                    String img = jsonObj1.getString(TAG_IMG_URL);

                    // remove html tags from content
                    content = content.replaceAll("\\<.*?\\>", "");

                    progressNews.setVisibility(View.GONE);
                    Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                    Bundle basket = new Bundle();
                    basket.putString(TAG_TITLE, title);
                    basket.putString(TAG_CONTENT, content);
                    basket.putString(TAG_IMG_URL, img);

                    i.putExtras(basket);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressNews.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progressNews.setVisibility(View.GONE);
                showAlertDialog(getResources().getString(R.string.no_internet_error));
            }
        });
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(cacheRequest);
    }

    /**
     * function to load animation for the image
     *
     * @param img
     */
    private void fadeOutAndHideImage(final View img) {
        // The alpha animation changes only how the view is drawn, so the view is set to GONE when
        // the animation ends, after one second.
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setDuration(1000);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        img.startAnimation(fadeOut);
    }

    private void fadeInAndShowImage(final ImageView img) {
        // Visibility is set to VISIBLE only when the one-second fade-in ends.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(1000);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                img.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        img.startAnimation(fadeIn);
    }

    private void loadYoutubePlayListVideos(String url) {
        // Parses a YouTube search response. Each item gives a video id, a publish date, a title
        // and the high-resolution thumbnail URL. Each item has its own try block, so a malformed
        // one is skipped without losing the rest. Its id is still kept if the id parsed before the
        // snippet failed. The collected ids then drive the view-count request.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url
                , new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    JSONObject jObj = new JSONObject(jsonString);
                    JSONArray jsonArray = jObj.getJSONArray("items");
                    videoIDArray = new ArrayList<>();
                    playListArrayList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("id");
                            videoIDArray.add(jsonObject2.getString("videoId"));

                            JSONObject jsonObject = jsonObject1.getJSONObject("snippet");
                            String publishedAt = jsonObject.getString("publishedAt");
                            // Keeps the first ten characters of the ISO-8601 timestamp, the date
                            // part without the time.
                            String date = publishedAt.substring(0, 10);
                            String title = jsonObject.getString("title");

                            JSONObject jObj1 = jsonObject.getJSONObject("thumbnails");
                            JSONObject jObj2 = jObj1.getJSONObject("high");
                            String url = jObj2.getString("url");
                            Log.d("values", title + " " + date + " " + url);

                            PlayListObj playListObj = new PlayListObj();
                            playListObj.setPublishedAt(date);
                            playListObj.setTitle(title);
                            playListObj.setUrl(url);

                            playListArrayList.add(playListObj);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The video row is filled only after this second request succeeds, so the two
                    // requests run strictly in sequence.
                    loadViewsOfVideos(LinkConfig.getYoutubeVideoUrl(videoIDArray));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(cacheRequest);
    }

    private void loadViewsOfVideos(String url) {
        // Reads statistics.viewCount for each item in response order, skipping items without it,
        // and writes it to viewsList, which the player activity receives alongside the playlist.
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url
                , new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
                    JSONObject jObj = new JSONObject(jsonString);
                    JSONArray jsonArray = jObj.getJSONArray("items");
                    viewsList = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            JSONObject jsonObject = jsonObject1.getJSONObject("statistics");
                            String viewCount = jsonObject.getString("viewCount");
                            viewsList.add(viewCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // store the arraylists in shared preference
                    String str_viewsList = gson.toJson(viewsList);
                    String str_playlistList = gson.toJson(playListArrayList);

                    // Both lists are saved as Gson JSON in the "news" preferences. commit writes
                    // synchronously on the main thread before the row is shown.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences(MY_PREF, Context.MODE_PRIVATE).edit();
                    editor.putString("str_viewsList", str_viewsList);
                    editor.putString("str_playlistList", str_playlistList);
                    editor.commit();

                    Log.d(TAG, "length of views list array" + viewsList.size());
                    twoWayVideos.setAdapter(new TwoWayCustomVideosAdapter(getActivity(), playListArrayList));
                    ll2.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1f));
        queue.add(cacheRequest);
    }

    /**
     * functions for video player
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surface change");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the player to the newly created surface; nothing detaches it in
        // surfaceDestroyed.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surface destroyed");
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        // The controller always sees zero buffering progress.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        int i = 0;
        try {
            // getDuration throws IllegalStateException in states such as idle or error, so any
            // exception yields 0 instead.
            i = player.getDuration();
        } catch (Exception e) {
        }
        return i;

    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public void toggleFullScreen() {
        // Only the orientation is requested here; the layout switch and the mFullScreen update
        // happen in onConfigurationChanged once the rotation arrives.
        Log.d("on Toogle full screen", "" + isFullScreen());
        if (isFullScreen()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void setOnAir(TextView textView) {
        // The controller hands over its label, and the guide load keeps updating it once a minute.
        epgLoader(epg_url, textView);
    }

    @Override
    public void showEPG() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.epg_dialog);
            ListView listView = (ListView) dialog.findViewById(R.id.epgRecyclerView);
            // The copy compiles because EpgContent is assignable to EpgTokenList. A null
            // epgObjList makes the copy throw NullPointerException, which is caught and shown as a
            // toast, and the list scrolls to the on-air entry.
            listView.setAdapter(new EPGCustomList(getActivity(), new ArrayList<EpgTokenList>(epgObjList), posValue));
            listView.setSelection(posValue);
            dialog.show();
        } catch (
                        Exception e
                ) {
            e.printStackTrace();
            if (e instanceof NullPointerException) {
                Toast.makeText(getActivity(), "Failed to load epg, try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting returns the player to idle, stopping any playback, so the next playVideo can
        // set its data source.
        player.reset();
        posValue = MainActivity.posValue;
        MyApplication.getInstance().trackScreenView("Live Fragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order is hide the controller, stop, reset and release the player, then stop the
        // minute task and the request queue. The static player then stays released until the next
        // onCreateView creates one.
        controller.hide();
        player.stop();
        player.reset();
        player.release();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        queue.stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "on configuration changed " + newConfig.orientation);
        // Other orientations change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreenLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        }
    }

    private void setFullscreenLayout() {
        Log.d(TAG, "setFullScreenLayout");
        // hide action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // full screen mode
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Setting the fullscreen flag and clearing the force-not-fullscreen flag together hides
        // the status bar.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // ads visibility
        LinearLayout mAdView = (LinearLayout) getActivity().findViewById(R.id.gad_bottom);
        mAdView.setVisibility(View.GONE);

        // hide the news and video lists
        twoWayNews.setVisibility(View.GONE);
        twoWayVideos.setVisibility(View.GONE);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        // video playback resize
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The cast requires the container's parent to be a LinearLayout. The container is then
        // sized to the whole display in pixels with no margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        params.height = metrics.heightPixels;
        params.width = metrics.widthPixels;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        params.setMargins(0, 0, 0, 0);
        videoContainer.setLayoutParams(params);
        // toggleFullScreen reads this flag to choose the opposite orientation next time.
        mFullScreen = true;
    }

    private void setPortraitLayout() {
        Log.d(TAG, "setPortraitLayout");
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        LinearLayout mAdView = (LinearLayout) getActivity().findViewById(R.id.gad_bottom);
        mAdView.setVisibility(View.VISIBLE);
        twoWayNews.setVisibility(View.VISIBLE);
        twoWayVideos.setVisibility(View.VISIBLE);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        // video playback resize
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;

        float wi = (float) w / xdpi;
        float hi = (float) h / ydpi;

        float x = wi * wi;
        float y = hi * hi;

        // screen diagonal in inches
        double screenInches = Math.sqrt(x + y);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();

        // Height is chosen by diagonal: at least 10 inches gives 440 dp, at least 7 gives 540 dp,
        // and anything smaller gives 240 dp. A 5.25-inch screen at density 2.625 gets 240 × 2.625
        // = 630 px.
        if (screenInches >= 10) {
            params.width = metrics.widthPixels;
            params.height = (int) (440 * metrics.density);
            params.setMargins(0, 0, 0, 0);
        } else if (screenInches >= 7) {
            params.width = metrics.widthPixels;
            params.height = (int) (540 * metrics.density);
            params.setMargins(0, 0, 0, 0);
        } else {
            params.width = metrics.widthPixels;
            params.height = (int) (240 * metrics.density);
            params.setMargins(0, 0, 0, 0);
        }

        videoContainer.setLayoutParams(params);
        mFullScreen = false;
    }

    /**
     * interstitial Ad
     */
    private void requestNewInterstitial() {
        // The request registers one device as a test device; the result arrives through the
        // AdListener set in onCreateView.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("87404FFB3E01D2D32E4AA24E2153E0D4")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    // functions for hashing the data

    private static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            // getBytes uses the platform default charset, so the hash depends on it for non-ASCII
            // input.
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Each byte becomes two lowercase hex digits: 0x0A gives "a", which is padded to
                // "0a". The 16 digest bytes therefore make 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if MD5 is unavailable; the caller then signs with an empty hash.
        return "";
    }

    public void showAlertDialog(String message) {
        // The dialog cannot be dismissed by back or an outside tap, so Retry is the only way out.
        progressBar.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retry shows the play button and resets the player to idle, whether or not it was
                // playing. It does not restart playback; the user must press play.
                try {
                    if (player.isPlaying()) {
                        playButton.setVisibility(View.VISIBLE);
                        player.reset();
                        Log.d("MainActivity", "onPause");
                    } else {
                        playButton.setVisibility(View.VISIBLE);
                        player.reset();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    public boolean isOnline() {
        boolean val = false;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // Reports online only when an active network exists and is both connected and available; a
        // null network counts as offline.
        if ((netInfo != null) && (netInfo.isConnected())
                && (netInfo.isAvailable())) {
            System.out.println("is connected");
            val = true;
        } else {
            System.out.println("is not connected");
            val = false;

        }
        return val;
    }
}
