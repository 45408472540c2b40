/*
 * Full-screen activity that plays the videos of one playlist chosen from the list passed in its
 * intent. LoadYoutubePlayListVideos downloads that playlist, builds playListArrayList and
 * videoIDArray, starts the player and selects the first video, then starts LoadViewsOfVideos. That
 * task fills viewsList with view counts and only then attaches the list adapter. When the player
 * is ready it loads videoId, and tapping a row loads that row's id.
 */
package com.caltelix.avenuestv;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.caltelix.adapters.YoutubePlaylistItemClickAdapter;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.ActualPlaylistObj;
import com.caltelix.utils.DownloadUtil;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.PlayListObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistPlayerActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private String TAG = "YoutubePlayerActivity";
    YouTubePlayerView youTubePlayerView;
    String videoId;
    ListView mListView;
    ArrayList<PlayListObj> playListArrayList;
    ArrayList<String> videoIDArray;
    YouTubePlayer youTubePlayer;
    ArrayList<String> viewsList;
    ArrayList<ActualPlaylistObj> actualPlayListObjArrayList;
    int mPositionofPlaylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.playlist_player_activity);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        mListView = (ListView) findViewById(R.id.videoListView);
        playListArrayList = new ArrayList<PlayListObj>();
        viewsList = new ArrayList<String>();
        // "position" defaults to 0, so without it the first playlist in the list is used.
        actualPlayListObjArrayList = this.getIntent().getParcelableArrayListExtra("playlist");
        mPositionofPlaylist = this.getIntent().getIntExtra("position", 0);
        // The request URL joins MainActivity.playlist with the id of the selected playlist.
        new LoadYoutubePlayListVideos().execute(LinkConfig.getYoutubeSearchUrlForFeatured(MainActivity.playlist, actualPlayListObjArrayList.get(mPositionofPlaylist).getId()));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // videoIDArray and the rows are built in the same loop iteration, so a row's
                // position is also the index of its video id.
                videoId = videoIDArray.get(position);
                // Before initialization the player loads videoId once it is ready.
                if (youTubePlayer != null) {
                    youTubePlayer.loadVideo(videoId);
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,boolean wasRestored) {
        // A restored player keeps its own state, so only a fresh player is given videoId. Either
        // is stored for item clicks.
        youTubePlayer = player;
        if (!wasRestored) {
            // loadVideo() will auto play video
            player.loadVideo(videoId);
            // Style and fullscreen settings are applied only to a fresh player; a restored player
            // keeps the ones it had.
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.setShowFullscreenButton(true);
            // The flags are ORed together: the player handles orientation changes for fullscreen,
            // and turning to landscape always goes fullscreen.
            player.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Recoverable errors get the library's error dialog with request code 1; any other error
        // only shows the reason in a toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, 1).show();
        } else {
            Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
        }
    }
    public class LoadYoutubePlayListVideos extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;
        @Override
        protected String doInBackground(String... params) {
            Log.d("Loading feature", "LoadViewsOfVideos");
            DownloadUtil downloadUtil = new DownloadUtil(params[0]);
            // The response body is returned as raw text and parsed in onPostExecute.
            String data = downloadUtil.downloadStringContent();
            Log.d("doInBackground", data);
            return data;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Log.d("onPostExecute", s);
                JSONObject responseObject = new JSONObject(s);
                //access values
                JSONArray itemsArray = responseObject.getJSONArray("items");
                videoIDArray = new ArrayList<String>();
                for (int j = 0; j < itemsArray.length(); j++) {
                    // This inner catch drops only the one bad item, and the loop goes on with the
                    // next.
                    try {
                        JSONObject itemObject = itemsArray.getJSONObject(j);
                        // The value is thrown away, but the lookup still throws when "id" is
                        // missing, so such an item is skipped.
                        itemObject.getString("id");
                        JSONObject snippetObject = itemObject
                                .getJSONObject("snippet");
                        String publishedAt = snippetObject
                                .getString("publishedAt");
                        // Only the first ten characters are kept; a shorter value throws and the
                        // item is skipped.
                        String mDate = publishedAt.substring(0, 10);
                        String title = snippetObject.getString("title");
                        JSONObject thumbnailsObject = snippetObject
                                .getJSONObject("thumbnails");
                        JSONObject highObject = thumbnailsObject
                                .getJSONObject("high");
                        String imageUrl = highObject.getString("url");
                        JSONObject mResourceIDObj = snippetObject
                                .getJSONObject("resourceId");
                        String videoId = mResourceIDObj.getString("videoId");
                        // The id is added only after every field has been read, which keeps
                        // videoIDArray and playListArrayList the same length.
                        videoIDArray.add(videoId);
                        Log.d("FeaturedValues", title + " " + mDate + " "
                                + imageUrl + ">>>>>>>>" + videoId);

                        PlayListObj playListObj = new PlayListObj();
                        playListObj.setPublishedAt(mDate);
                        playListObj.setTitle(title);
                        playListObj.setUrl(imageUrl);
                        playListArrayList.add(playListObj);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Initialization finishes later through onInitializationSuccess, which loads
                // whatever videoId holds at that time, normally the id set on the next line.
                youTubePlayerView.initialize(LinkConfig.API_KEY_ANDROID,
                        PlaylistPlayerActivity.this);
                // If no item was parsed, get(0) throws and the outer catch ends the task, so the
                // view counts are never fetched and no adapter is set.
                videoId = videoIDArray.get(0);
                Log.d("size of video id array", "" + videoIDArray.size());
                // A single request asks for statistics for every collected id.
                String videoUrl = LinkConfig.getYoutubeVideoUrl(videoIDArray);
                new LoadViewsOfVideos().execute(videoUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public class LoadViewsOfVideos extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            DownloadUtil downloadUtil = new DownloadUtil(params[0]);
            return downloadUtil.downloadStringContent();
        }



        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {

                JSONObject responseObject = new JSONObject(s);
                //access values
                JSONArray itemsArray = responseObject.getJSONArray("items");

                // Counts are appended in response order, and the adapter pairs them with rows by
                // index.
                for (int k = 0; k < itemsArray.length(); k++) {
                    try {
                        JSONObject itemsObj = itemsArray.getJSONObject(k);
                        JSONObject statisticsObj = itemsObj.getJSONObject("statistics");
                        String viewCount = statisticsObj.getString("viewCount");
                        viewsList.add(viewCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("size of viewsList",""+viewsList.size());
                // The adapter is attached only after both downloads finish, so before that the
                // list is empty.
                mListView.setAdapter(new YoutubePlaylistItemClickAdapter(PlaylistPlayerActivity.this, playListArrayList, viewsList,0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
