/*
 * Shows a vertical list of playlist videos fetched from a URL passed in the arguments, with a
 * spinning WhorlView while loading. onCreateView binds the views and starts a chain of three
 * AsyncTasks. The first checks that the URL is reachable, the second downloads the playlist into
 * index-aligned row and video ID lists, and the third downloads statistics for those IDs and
 * formats their view counts. The list gets an adapter only after the last step, and every failure
 * path hides the spinner. Tapping a row opens the player activity with all three lists and the
 * tapped index.
 */
package com.caltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.InterstitialAd;
import com.caltelix.adapters.VodCustomListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.utils.CheckConnectivity;
import com.caltelix.utils.DownloadUtil;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.PlayListObj;
import com.tt.whorlviewlibrary.WhorlView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VodFragment extends Fragment {

    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows, video IDs and view counts are parallel lists matched by index; the tasks rebuild them
     * and the tap handler passes them to the player together.
     */
    ArrayList<PlayListObj> playListArrayList;
    ArrayList<String> videoIDArray;
    ArrayList<String> viewsList;
    String youtubePlayListUrl;
    /**
     * Index of the last tapped row, sent to the player as "position".
     */
    int mPosition;
    InterstitialAd interstitialAd;
    String interestitialAdKey;
    Toolbar mToolbar;
    @InjectView(R.id.videoRecyclerView)
    RecyclerView mRecyclerView;
    @InjectView(R.id.whorl2)
    WhorlView whorlView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vod_fragment, container, false);

        // The toolbar is looked up in the hosting activity's view tree, not in rootView, so it is
        // found only if the activity's layout contains tool_bar.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);

        // getArguments() holds "url" only when the fragment was built through newInstance or given
        // the same keys; without arguments this line throws.
        Log.d("before loading TABS ", getArguments().getString("url"));

        // This must run before the task at 95 starts, because execute() calls onPreExecute on this
        // thread at once and onPreExecute uses whorlView.
        ButterKnife.inject(this, rootView);

        interestitialAdKey = getArguments().getString("interestitialAdKey");
        youtubePlayListUrl = getArguments().getString("url");
        new netChecker().execute(youtubePlayListUrl);

        mLayoutManager = new LinearLayoutManager(getActivity());                 // Creating a layout Manager

        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // onSingleTapUp returns true only for a completed single tap, so scrolls and long presses
        // do not open the player.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                View child = rv.findChildViewUnder(e.getX(), e.getY());

                // Every intercepted event is fed to the detector, and only the up event that ends
                // a single tap returns true. Rows exist only after LoadViewsOfVideos sets the
                // adapter, so all three lists are filled whenever a child is found here.
                if (child != null && mGestureDetector.onTouchEvent(e)) {

                    int position = rv.getChildPosition(child);

                    final Intent i;

                    mPosition = position;
                    i = new Intent(getActivity(), YoutubePlayerActivity.class);

                    // These extra keys must match the ones YoutubePlayerActivity reads, and
                    // "position" indexes into all three lists.
                    i.putParcelableArrayListExtra("playlist", playListArrayList);
                    i.putStringArrayListExtra("viewsList", viewsList);
                    i.putExtra("viedoIdArray", videoIDArray);
                    i.putExtra("position", mPosition);

                    startActivity(i);
                    // Returning true intercepts the gesture, so the RecyclerView does not also
                    // handle this tap itself.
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

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view on every resume, not only when the fragment is first created.
        MyApplication.getInstance().trackScreenView("Video Fragment");
    }

    /**
     * Second step: downloads the playlist JSON, builds the row and ID lists, then starts the
     * view-count step with a URL made from the IDs.
     */
    public class LoadYoutubePlayListVideos extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            whorlView.setVisibility(View.VISIBLE);
            whorlView.start();

        }

        @Override
        protected String doInBackground(String... urls) {
            // Runs on a worker thread, and the returned string is handed to onPostExecute on the
            // main thread.
            DownloadUtil downloadUtil = new DownloadUtil(urls[0]);

            return downloadUtil.downloadStringContent();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // A response that is not JSON or has no "items" array goes to the outer catch,
                // which stops the spinner and leaves the list without an adapter.
                JSONObject responseObj = new JSONObject(response);

                JSONArray jsonArray = responseObj.getJSONArray("items");

                videoIDArray = new ArrayList<>();
                playListArrayList = new ArrayList<>();


                // Each item needs id.videoId, snippet.publishedAt, snippet.title and
                // snippet.thumbnails.high.url. If any of them is missing, the inner catch skips
                // that item, so the lists can be shorter than the JSON array.
                for (int i = 0; i < jsonArray.length(); i++) {

                    try {
                        JSONObject itemObj = jsonArray.getJSONObject(i);

                        JSONObject idObj = itemObj.getJSONObject("id");
                        // Added with the row below, so a skipped item leaves both lists in step.
                        String videoId = idObj.getString("videoId");

                        JSONObject snippetObj = itemObj.getJSONObject("snippet");

                        String publishedAt = snippetObj.getString("publishedAt");
                        // Keeps the first ten characters, the yyyy-MM-dd part of an ISO 8601
                        // timestamp. A shorter string throws, and the item is skipped.
                        String date = publishedAt.substring(0, 10);
                        String title = snippetObj.getString("title");

                        JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
                        JSONObject highObj = thumbnailsObj.getJSONObject("high");

                        String url = highObj.getString("url");

                        Log.d("values", title + " " + date + " " + url);

                        PlayListObj playListObj = new PlayListObj();
                        playListObj.setPublishedAt(date);
                        playListObj.setTitle(title);
                        playListObj.setUrl(url);

                        videoIDArray.add(videoId);
                        playListArrayList.add(playListObj);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Only IDs that survived parsing go into the statistics request, so its answer
                // describes the same videos as the rows.
                String videoUrl = LinkConfig.getYoutubeVideoUrl(videoIDArray);
                new LoadViewsOfVideos().execute(videoUrl);

            } catch (Exception e) {
                e.printStackTrace();
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            }
        }
    }


    /**
     * Third step: downloads per-video statistics, turns each viewCount into a grouped number
     * string, and then fills the list.
     */
    public class LoadViewsOfVideos extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            DownloadUtil downloadUtil = new DownloadUtil(strings[0]);

            return downloadUtil.downloadStringContent();
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {

                JSONObject responseObj = new JSONObject(response);

                JSONArray jsonArray = responseObj.getJSONArray("items");

                viewsList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String viewsC;
                        String viewCount;
                        Double doub;

                        JSONObject itemObj = jsonArray.getJSONObject(i);
                        JSONObject statisticsObj = itemObj.getJSONObject("statistics");
                        viewCount = statisticsObj.getString("viewCount");

                        // Digits are grouped in threes with no decimals. For example, "1234567"
                        // parses to 1234567.0 and formats as 1,234,567, using the default locale's
                        // separator.
                        DecimalFormat format = new DecimalFormat("#,###,###,###");
                        doub = Double.parseDouble(viewCount);
                        viewsC = format.format(doub);

                        viewsList.add(viewsC);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An empty count keeps row i paired with entry i.
                        viewsList.add("");
                    }

                }
                // The adapter is set only here, after both downloads have been parsed, so any
                // earlier failure leaves the list empty and untappable.
                mRecyclerView.setAdapter(new VodCustomListAdapter(getActivity(), playListArrayList, viewsList, 0));
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            } catch (Exception e) {
                e.printStackTrace();
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            }

        }
    }


    /**
     * Stores the URL and the ad key as fragment arguments, which onCreateView reads back.
     * Arguments survive the system re-creating the fragment, unlike constructor parameters.
     */
    public static VodFragment newInstance(String url, String interestitialAdKey) {
        VodFragment tabsFragment = new VodFragment();
        Bundle basket = new Bundle();
        basket.putString("url", url);
        basket.putString("interestitialAdKey", interestitialAdKey);
        tabsFragment.setArguments(basket);
        return tabsFragment;
    }

    /**
     * First step: checks on a worker thread whether the URL is reachable. It then either starts
     * the playlist download or shows the server_not_reachable dialog.
     */
    public class netChecker extends AsyncTask<String, Void, Boolean> {

        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            whorlView.setVisibility(View.VISIBLE);
            whorlView.start();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept in a field because onPostExecute receives only the Boolean result but must pass
            // the same URL to the next task.
            url = params[0];
            return CheckConnectivity.RouterIsConnected(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean connected) {
            super.onPostExecute(connected);
            if (connected) {
                // The spinner is left running here, because LoadYoutubePlayListVideos or
                // LoadViewsOfVideos stops it when they finish or fail.
                new LoadYoutubePlayListVideos().execute(url);
            } else {
                Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.server_not_reachable);
                dialog.show();
                // No further task runs in this branch, so the spinner has to be stopped here.
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            }

        }
    }

}
