/*
 * Shows a list of YouTube playlists loaded from the URL in its arguments, and opens a player
 * screen for the tapped playlist. onCreateView binds the views, starts a spinner and asks a
 * YoutubePlaylistPresImpl to load the URL. The presenter later calls back
 * onFinishedGettingYoutubePlaylistData or onErrorGettingYoutubePlaylistData. fragmentVisibility,
 * set in onResume and cleared in onPause, decides whether a callback is handled at once or held in
 * pausedPlaylistData or pausedErrorMessage until the next onResume. A successful result becomes
 * ActualPlaylistObj rows shown through an adapter, and a touch listener turns a tap into the list
 * and position sent to PlaylistPlayerActivity.
 */
package com.caltelix.youtubeplaylist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltelix.adapters.ActualPlaylistCustomListAdapter;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.ActualPlaylistObj;
import com.caltelix.utils.youtubeplaylistdata.YoutubePlaylistData;
import com.caltelix.youtubeplaylistdetail.PlaylistPlayerActivity;
import com.tt.whorlviewlibrary.WhorlView;

import java.util.ArrayList;

public class PlayListFragment extends Fragment implements YoutubePlaylistApiInterface.YoutubePlaylistView {

    String TAG = getClass().getSimpleName();
    YoutubePlaylistPresImpl youtubePlaylistPres;

    /**
     * Adapter position of the last tapped row, written by the touch listener just before it starts
     * the player.
     */
    int mPosition;
    @BindView(R.id.videoRecyclerView)
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    String bannerAdKey;
    /**
     * Rows built from the loaded playlists, in response order; the same list backs the adapter and
     * is passed whole to the player, so a row's index here is its position there.
     */
    private ArrayList<ActualPlaylistObj> actualPlaylistObjArrayList;
    /**
     * True only between onResume and onPause, and false before the first onResume, so a response
     * that lands before then is held too.
     */
    boolean fragmentVisibility;
    // A result or an error that arrived while paused, shown on resume.
    YoutubePlaylistData pausedPlaylistData;
    String pausedErrorMessage;
    WhorlView whorlView;
    String interestitialAdKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabs_fragment, container, false);

        // Locks the host activity to portrait while this fragment is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before mRecyclerView is used below, since it assigns that field from rootView.
        ButterKnife.bind(this, rootView);

        actualPlaylistObjArrayList = new ArrayList<>();
        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        bannerAdKey = myApplication.getBannerAdKey();

        whorlView = (WhorlView) rootView.findViewById(R.id.whorl2);
        whorlView.setVisibility(View.VISIBLE);
        whorlView.start();


        // Expects the arguments bundle written by newInstance, so create the fragment through that
        // method.
        interestitialAdKey = getArguments().getString("interestitialAdKey");

        String url = getArguments().getString("url");
        youtubePlaylistPres = new YoutubePlaylistPresImpl(this);
        // Starts the load; its result comes back through one of the two view callbacks below.
        youtubePlaylistPres.getYoutubePlaylistData(url);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentVisibility = true;
        // The flag is set first so the replayed callback renders instead of holding the value
        // again; clearing it afterwards stops a later resume from replaying it a second time.
        if (pausedPlaylistData != null) {
            onFinishedGettingYoutubePlaylistData(pausedPlaylistData);
            pausedPlaylistData = null;
        }
        if (pausedErrorMessage != null) {
            onErrorGettingYoutubePlaylistData(pausedErrorMessage);
            pausedErrorMessage = null;
        }
        MyApplication.getInstance().trackScreenView("Youtube playlist Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        fragmentVisibility = false;
    }

    //method to create instance of Fragment And put arguments
    public static PlayListFragment newInstance(String url, String interestitialAdKey) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("interestitialAdKey", interestitialAdKey);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onFinishedGettingYoutubePlaylistData(YoutubePlaylistData youtubePlaylistData) {
        Log.d(TAG, "onFinishedGettingYoutubePlaylistData: ");

        // Results that arrive outside onResume/onPause are kept and shown on resume, so views and
        // getActivity() are only touched while the fragment is resumed.
        if (fragmentVisibility) {
            //convert each playlist item into a list object
            for (int i = 0; i < youtubePlaylistData.getItems().size(); i++) {
                // Each response item becomes one row, appended to the existing list, so a second
                // result adds to the rows already there.
                ActualPlaylistObj actualPlaylistObj = new ActualPlaylistObj();

                actualPlaylistObj.setId(youtubePlaylistData.getItems().get(i).getId());

                // Keeps the first ten characters of the published timestamp as the displayed date.
                actualPlaylistObj.setPublishedDate(youtubePlaylistData.getItems().
                        get(i).getSnippet().getPublishedAt().substring(0, 10));

                // An empty playlist has no thumbnails; its row shows the placeholder.
                actualPlaylistObj.setImg(youtubePlaylistData.getItems().get(i).getSnippet().getThumbnails() == null ? null
                        : youtubePlaylistData.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl());

                actualPlaylistObj.setTitle(youtubePlaylistData.getItems().get(i).
                        getSnippet().getTitle());

                // Number of videos in the playlist, taken from its content details.
                actualPlaylistObj.setVideo_count(youtubePlaylistData.getItems().get(i).
                        getContentDetails().getItemCount());

                actualPlaylistObjArrayList.add(actualPlaylistObj);
            }

            //attach the adapter to recycer view
            mRecyclerView.setAdapter(new ActualPlaylistCustomListAdapter(getActivity(), actualPlaylistObjArrayList));
            // The spinner started in onCreateView is hidden and stopped once the rows are
            // attached.
            whorlView.setVisibility(View.GONE);
            whorlView.stop();

            // The detector answers true when a tap lifts, because onSingleTapUp returns true; the
            // touch listener uses that answer to tell a tap from other touches.
            final GestureDetector mGestureDetector = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

            //on click of any recylerview item
            mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    // Finds the row under the finger; touches over empty space are not handled.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    boolean value = false;
                    // Returning true on a tap intercepts the gesture, so the RecyclerView does not
                    // also handle it.
                    if (child != null && mGestureDetector.onTouchEvent(e)) {
                        value = true;
                        mPosition = rv.getChildPosition(child);

                        Intent i = new Intent(getActivity(), PlaylistPlayerActivity.class);
                        // The whole row list and the tapped index go to PlaylistPlayerActivity
                        // under the keys playlist and position.
                        i.putParcelableArrayListExtra("playlist", actualPlaylistObjArrayList);
                        i.putExtra("position", mPosition);
                        startActivity(i);
                    }
                    return value;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        } else {
            // Held until onResume replays it; a later result that arrives before then replaces
            // this one.
            pausedPlaylistData = youtubePlaylistData;
        }
    }

    @Override
    public void onErrorGettingYoutubePlaylistData(String message) {
        Log.d(TAG, "onErrorGettingYoutubePlaylistData: ");

        if (fragmentVisibility) {
            // Shows a fixed connection message over the activity's content view, whatever error
            // text came in.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Couldn't load Playlist: Poor/No Connection", Snackbar.LENGTH_LONG);
            snackbar.show();
            whorlView.setVisibility(View.GONE);
            whorlView.stop();
        } else {
            // Held like pausedPlaylistData and replayed on the next onResume.
            pausedErrorMessage = message;
        }
    }
}
