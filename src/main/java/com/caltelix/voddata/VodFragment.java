package com.caltelix.voddata;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.adapters.VodCustomListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.avenuestv.YoutubePlayerActivity;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.PlayListObj;
import com.caltelix.utils.voddata.YoutubePlaylistData;
import com.caltelix.utils.youtubeviewsdata.YoutubeViewsData;
import com.caltelix.youtubeviewcount.YoutubeViewsApiInterface;
import com.caltelix.youtubeviewcount.YoutubeViewsPresImpl;
import com.tt.whorlviewlibrary.WhorlView;

import java.util.ArrayList;

/**
 * Lists a YouTube playlist. It loads the playlist items, then their view counts, and only then
 * attaches the adapter.
 */
public class VodFragment extends Fragment implements VodDataApiInterface.YoutubePlaylistView, YoutubeViewsApiInterface.YoutubeViewsDataView {

    @BindView(R.id.videoRecyclerView)
    RecyclerView mRecyclerView;
    Toolbar mToolbar;
    RecyclerView.LayoutManager mLayoutManager;
    ArrayList<PlayListObj> playListArrayList;
    ArrayList<String> videoIDArray;
    ArrayList<String> viewsList;
    int mPosition;
    String interestitialAdKey;
    String bannerAdKey;
    String youtubePlayListUrl;
    VodDataPresImpl youtubePlaylistPres;

    WhorlView whorlView;
    boolean fragmentVisibility = false;
    // A view-count response or an error that arrived while paused, shown on resume.
    YoutubeViewsData pausedViewsData;
    String pausedErrorMessage;

    MyApplication myApplication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vod_fragment, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mToolbar = (Toolbar) getActivity().findViewById(R.id.tool_bar);
        // Binding must happen before mRecyclerView is used below.
        ButterKnife.bind(this, rootView);

        // getting the global variable to know whether app is in vod section
        myApplication = (MyApplication) getActivity().getApplicationContext();

        // getting banner ad key from global variable
        bannerAdKey = myApplication.getBannerAdKey();

        // Arguments exist only when the fragment is built through newInstance. Otherwise
        // getArguments() is null and this line throws.
        interestitialAdKey = getArguments().getString("interestitialAdKey");

        youtubePlayListUrl = getArguments().getString("url");

        whorlView = (WhorlView)rootView.findViewById(R.id.whorl2);
        whorlView.setVisibility(View.VISIBLE);
        whorlView.start();
        // start pres for youtube playlist data
        youtubePlaylistPres = new VodDataPresImpl(this);
        // call the presenter to get youtube playlist data
        youtubePlaylistPres.getYoutubePlaylistData(youtubePlayListUrl);

        // The playlist request above is asynchronous and its callback runs later on the main
        // thread, so setting the layout manager afterwards is still in time.
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragmentVisibility is true only between onResume and onPause. The error and view-count
        // callbacks check it before touching the UI.
        fragmentVisibility = true;
        if (pausedViewsData != null) {
            onFinishedGettingYoutubeViewsData(pausedViewsData);
            pausedViewsData = null;
        }
        if (pausedErrorMessage != null) {
            onErrorGettingYoutubePlaylistData(pausedErrorMessage);
            pausedErrorMessage = null;
        }
        // initialize from VOD to false if come back from VOD section to home fragment
        myApplication.setFromVOD(false);
        // send screen event data to Google Analytics
        MyApplication.getInstance().trackScreenView("Video Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        fragmentVisibility = false;
    }

    /**
     * onCreateView reads both the "url" and "interestitialAdKey" keys from this bundle.
     */
    public static VodFragment newInstance(String url, String interestitialAdKey) {
        VodFragment tabsFragment = new VodFragment();
        Bundle basket = new Bundle();
        basket.putString("url", url);
        basket.putString("interestitialAdKey",interestitialAdKey);
        tabsFragment.setArguments(basket);
        return (tabsFragment);
    }

    @Override
    public void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData) {
        // This callback does not check visibility and rebuilds both lists on every response. A
        // null items list throws here.
        Log.d("ContentValues", "onFinishedGettingYoutubePlaylistData: ");
        // instantiate the custom array list to store playlist info
        playListArrayList = new ArrayList<>();
        // instantiate arraylist to store youtubevideo id's
        videoIDArray = new ArrayList<>();
        // loop through the response getting data for playlist and store it in playListArrayList
        for (int i = 0; i < youtubePlaylistData.getItems().size(); i++) {

            // this check is to remove data from arraylist if item is channel and not a video
            if (!youtubePlaylistData.getItems().get(i).getId().getKind().equalsIgnoreCase("youtube#channel")) {
                // Channel entries are skipped in both lists, so videoIDArray and playListArrayList
                // stay index-aligned.
                videoIDArray.add(youtubePlaylistData.getItems().get(i).getId().getVideoId());

                // create object of playlistobj to store playlist details
                PlayListObj playListObj = new PlayListObj();
                // Keeps the first ten characters of publishedAt. A shorter string throws
                // StringIndexOutOfBoundsException.
                playListObj.setPublishedAt(youtubePlaylistData.getItems().get(i).getSnippet().getPublishedAt().substring(0,10));
                playListObj.setTitle(youtubePlaylistData.getItems().get(i).getSnippet().getTitle());
                playListObj.setUrl(youtubePlaylistData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());
                // add above playListObj to arraylist
                playListArrayList.add(playListObj);
            }
        }

        // Only a completed single tap returns true, so scrolls and flings do not open the player.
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
                if (child != null && mGestureDetector.onTouchEvent(e)) {

                    // This adapter position is also the index into playListArrayList and
                    // videoIDArray, because channels were removed from both.
                    int position = rv.getChildPosition(child);
                    // notify global class that we are in vod section
                    myApplication.setFromVOD(true);

                    mPosition = position;
                    Intent i = new Intent(getActivity(), YoutubePlayerActivity.class);
                    // Extra keys are matched by exact spelling on the receiving side, including
                    // "viedoIdArray".
                    i.putParcelableArrayListExtra("playlist", playListArrayList);
                    // viewsList is null until the view-count response has been applied.
                    i.putStringArrayListExtra("viewsList",viewsList);
                    i.putExtra("viedoIdArray", videoIDArray);
                    i.putExtra("position", mPosition);
                    startActivity(i);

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
        // make url for video feed to be passed to yoube views data for api
        String videoUrl = LinkConfig.getYoutubeVideoUrl(videoIDArray);

        // getting viewCount for the videos
        // start pres for youtube views data
        YoutubeViewsPresImpl youtubeViewsPres = new YoutubeViewsPresImpl(this);
        // call the presenter to get youtube views data
        youtubeViewsPres.getYoutubeViewsData(videoUrl);
    }

    @Override
    public void onErrorGettingYoutubePlaylistData(String message) {
        // While paused, the error is kept and shown on resume.
        if (fragmentVisibility) {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content), "Couldn't load Videos: Poor/No Connection", Snackbar.LENGTH_LONG);
            snackbar.show();
            // stop and hide whorl view
            whorlView.setVisibility(View.GONE);
            whorlView.stop();
        } else {
            pausedErrorMessage = message;
        }
    }

    @Override
    public void onFinishedGettingYoutubeViewsData(YoutubeViewsData youtubeViewsData) {

        Log.d("ContentValues", "onFinishedGettingYoutubeViewsData: ");

        // While paused, this response is kept and applied on resume. Counts are kept in response
        // order and paired by index with playListArrayList in the adapter.
        if (fragmentVisibility) {
            // instantiate arraylist to store the view count
            viewsList = new ArrayList<>();
            // loop through the response getting views of playlist and store it in viewsList
            for (int i = 0; i < youtubeViewsData.getItems().size(); i++) {

                String viewsCount = youtubeViewsData.getItems().get(i).getStatistics().getViewCount();
                // add above viewcount to arraylist
                viewsList.add(viewsCount);
            }

            // The adapter is attached only here, so the list stays empty if the view-count call
            // fails.
            mRecyclerView.setAdapter(new VodCustomListAdapter(getActivity(), playListArrayList,viewsList, 0));
            // stop and hide whorl view
            whorlView.setVisibility(View.GONE);
            whorlView.stop();

        } else {
            pausedViewsData = youtubeViewsData;
        }
    }

    @Override
    public void onErrorGettingYoutubeViewsData(String message) {
        // A view-count failure is shown like a playlist failure; no adapter is set.
        Log.d("ContentValues", "onErrorGettingYoutubeViewsData: ");
        onErrorGettingYoutubePlaylistData(message);
    }



}
