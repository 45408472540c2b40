/*
 * Plays one YouTube playlist, picked from a list passed in the starting intent, and shows its
 * videos in a list under the player, switching video when a row is tapped. onCreate asks the
 * playlist presenter for the playlist's items. When they arrive, the activity builds the row data
 * and video ids, starts the player and requests view counts for those ids. The adapter is attached
 * only once the view counts arrive, and a tap loads a video only after the player has initialized.
 * Fullscreen and orientation are kept in step: turning to landscape enters fullscreen, and
 * entering fullscreen requests landscape.
 */
package com.caltelix.youtubeplaylistdetail;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.caltelix.adapters.VodCustomListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.ActualPlaylistObj;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.PlayListObj;
import com.caltelix.utils.youtubeplaylistdetaildata.YoutubePlaylistDetailData;
import com.caltelix.utils.youtubeviewsdata.YoutubeViewsData;
import com.caltelix.youtubeviewcount.YoutubeViewsApiInterface;
import com.caltelix.youtubeviewcount.YoutubeViewsPresImpl;

import java.util.ArrayList;

public class PlaylistPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener, YoutubePlaylistDetailApi.YoutubePlaylistDetailView, YoutubeViewsApiInterface.YoutubeViewsDataView{

    private String TAG= "YoutubePlayerActivity";
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Playlists from the intent extra "playlist"; the entry at mPositionofPlaylist is the one
     * whose videos are loaded.
     */
    ArrayList<ActualPlaylistObj> actualPlayListObjArrayList;
    String bannerAdKey;
    /**
     * Video the player loads on its first successful initialization; set to the first entry of
     * videoIDArray when the playlist arrives.
     */
    String videoId;
    int mPositionofPlaylist;

    /**
     * Row data for the list, created once in onCreate and only appended to; entries are added in
     * the same branch as videoIDArray, so index i of both describes the same video.
     */
    ArrayList<PlayListObj> playListArrayList;
    ArrayList<String> videoIDArray;

    /**
     * True between onResume and onPause; error snackbars are shown only while it is true.
     */
    boolean activityVisibilty;

    @BindView(R.id.videoRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.youtube_view)
    YouTubePlayerView youTubePlayerView;

    YoutubePlaylistDetailPresImpl youtubePlaylistDetailPres;
    YouTubePlayer youTubePlayer;
    /**
     * View counts, one per item of the views response, passed to the adapter beside
     * playListArrayList.
     */
    ArrayList<String> viewsList;

    @SuppressLint("InlinedApi")
    private static final int PORTRAIT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

    @SuppressLint("InlinedApi")
    private static final int LANDSCAPE_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * True when the system auto-rotate setting is on; it selects which fullscreen control flags
     * the player gets.
     */
    boolean mAutoRotation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setting reads 1 when auto-rotate is on; a missing value defaults to 0, which counts
        // as off.
        mAutoRotation = (Settings.System.getInt(
                getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.playlist_player_activity);

        // Binding must come after setContentView, because it looks up the two annotated views in
        // that layout.
        ButterKnife.bind(this);

        MyApplication myApplication = (MyApplication) getApplicationContext();
        bannerAdKey = myApplication.getBannerAdKey();

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        playListArrayList = new ArrayList<>();

        actualPlayListObjArrayList = getIntent().getParcelableArrayListExtra("playlist");
        // Without a "position" extra the first playlist is used.
        mPositionofPlaylist = getIntent().getIntExtra("position", 0);

        youtubePlaylistDetailPres = new YoutubePlaylistDetailPresImpl(this);

        // The video count sent in the request is capped at 50: a playlist with 30 videos sends
        // "30", while one with 120 sends "50".
        if (actualPlayListObjArrayList.get(mPositionofPlaylist).getVideo_count() <= 50)
        {
            youtubePlaylistDetailPres.getYoutubePlaylistDetailData(LinkConfig.getYoutubeSearchUrlForFeatured(String.valueOf(actualPlayListObjArrayList.get(mPositionofPlaylist).getVideo_count()),
                    actualPlayListObjArrayList.get(mPositionofPlaylist).getId()));

        }
        else
        {
            youtubePlaylistDetailPres.getYoutubePlaylistDetailData(LinkConfig.getYoutubeSearchUrlForFeatured("50",
                    actualPlayListObjArrayList.get(mPositionofPlaylist).getId()));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

        // A restored player keeps its earlier state, so no video is loaded; the reference and the
        // fullscreen listener are set either way.
        this.youTubePlayer = youTubePlayer;
        youTubePlayer.setOnFullscreenListener(this);
        if (!wasRestored) {

            youTubePlayer.loadVideo(videoId);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);

            // With auto-rotate on, the flags are replaced as a whole; otherwise the flag is added
            // to the player's current flags.
            youTubePlayer.setShowFullscreenButton(true);

            // Fullscreen control flag combinations
            if (mAutoRotation)
                youTubePlayer.setFullscreenControlFlags(15);
            else
                youTubePlayer.addFullscreenControlFlag(11);

        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's dialog with request code 1; other errors show the
        // result's text in a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        } else {
            String errorMessage = errorReason.toString();
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinishedGettingYoutubePlaylistDetailData(YoutubePlaylistDetailData youtubePlaylistDetailData) {
        Log.d(TAG, "onFinishedGettingYoutubePlaylistDetailData: "+youtubePlaylistDetailData);

        videoIDArray = new ArrayList<>();

        // Items without thumbnails are skipped entirely, so they add neither a row nor a video id.
        for (int i = 0; i < youtubePlaylistDetailData.getItems().size(); i++)
        {

            if (youtubePlaylistDetailData.getItems().get(i).getSnippet().getThumbnails() !=null)
            {

                PlayListObj playListObj = new PlayListObj();
                // Only the first ten characters of the publish timestamp are kept for display.
                playListObj.setPublishedAt(youtubePlaylistDetailData.getItems().get(i).getSnippet().getPublishedAt().substring(0,10));
                playListObj.setTitle(youtubePlaylistDetailData.getItems().get(i).getSnippet().getTitle());
                playListObj.setUrl(youtubePlaylistDetailData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                videoIDArray.add(youtubePlaylistDetailData.getItems().get(i).getSnippet().getResourceId().getVideoId());

                playListArrayList.add(playListObj);

            }
        }

        // Without an item with thumbnails there is nothing to play or list.
        if (videoIDArray.isEmpty()) {
            return;
        }

        // The player is started only when at least one video exists; its success callback then
        // loads videoId.
        youTubePlayerView.initialize(LinkConfig.API_KEY_ANDROID,this);

        videoId = videoIDArray.get(0);

        Log.d(TAG, "size of video id array"+videoIDArray.size());
        // One views request covers every collected id, using the URL that LinkConfig builds from
        // the whole list.
        String videoUrl = LinkConfig.getYoutubeVideoUrl(videoIDArray);

        YoutubeViewsPresImpl youtubeViewsPres = new YoutubeViewsPresImpl(this);
        youtubeViewsPres.getYoutubeViewsData(videoUrl);

        // Because onSingleTapUp returns true, the detector reports only a completed single tap, so
        // drags and flings in the list do not change the video.
        final GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener()
        {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());

                // A tap over a row loads that row's video, with the row position used directly as
                // an index into videoIDArray; returning true consumes the event. Taps do nothing
                // until the player has initialized.
                if (child != null && mGestureDetector.onTouchEvent(e) && youTubePlayer != null) {
                    int position = rv.getChildPosition(child);
                    youTubePlayer.loadVideo(videoIDArray.get(position));
                    return true;
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    @Override
    public void onErrorGettingYoutubePlaylistDetailData(String message) {

        Log.d(TAG, "onErrorGettingYoutubePlaylistDetailData: ");

        // Errors arriving while the activity is paused are only logged.
        if(activityVisibilty)
        {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),message,Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    @Override
    public void onFinishedGettingYoutubeViewsData(YoutubeViewsData youtubeViewsData) {

        Log.d(TAG, "onFinishedGettingYoutubeViewsData: ");

        viewsList = new ArrayList<>();

        // Counts are read in the order the views response lists its items.
        for (int i = 0; i < youtubeViewsData.getItems().size(); i++)
        {
            viewsList.add(youtubeViewsData.getItems().get(i).getStatistics().getViewCount());
        }

        // The list is shown only after view counts arrive, so when that request fails the rows
        // never appear.
        mRecyclerView.setAdapter(new VodCustomListAdapter(this, playListArrayList, viewsList, 0));

    }

    @Override
    public void onErrorGettingYoutubeViewsData(String message) {

        Log.d(TAG, "onErrorGettingYoutubeViewsData: ");
        // View count errors reuse the same visible-only snackbar.
        onErrorGettingYoutubePlaylistDetailData(message);

    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisibilty = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisibilty = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape turns the player fullscreen and portrait turns it back; both are skipped while
        // the player is not yet initialized.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(true);
            }
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (youTubePlayer != null) {
                youTubePlayer.setFullscreen(false);
            }
        }
    }

    @Override
    public void onFullscreen(boolean isFullScreen) {

        // Fullscreen requests sensor landscape and leaving it requests sensor portrait, which
        // keeps the orientation matching the player's fullscreen state.
        if (isFullScreen) {
            setRequestedOrientation(LANDSCAPE_ORIENTATION);
        }

        else {
            setRequestedOrientation(PORTRAIT_ORIENTATION);
        }
    }
}
