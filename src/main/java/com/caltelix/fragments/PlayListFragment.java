/*
 * Lists playlists from a JSON feed and opens a player on tap. newInstance stores url and
 * interestitialAdKey as arguments. onCreateView reads them, shows the progress bar and starts
 * LoadPlaylist, which downloads the text off the main thread and parses its items array into
 * actualPlaylistObjArrayList before setting the adapter. Tapping a row passes the whole list and
 * the tapped position to PlaylistPlayerActivity.
 */
package com.caltelix.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.PlaylistPlayerActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.ActualPlaylistObj;
import com.caltelix.utils.DownloadUtil;
import com.caltelix.utils.LinkConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayListFragment extends Fragment {

    private ListView listView;
    private ArrayList<ActualPlaylistObj> actualPlaylistObjArrayList;
    ProgressBar progressBar;
    int mPosition;
    InterstitialAd interstitialAd;
    String interestitialAdKey;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabs_fragment, container, false);
        // Parsing appends to this list, and both the adapter and the player intent use it, so a
        // row position is an index into it.
        actualPlaylistObjArrayList = new ArrayList<>();
        interestitialAdKey = getArguments().getString("interestitialAdKey");

        listView = (ListView) rootView.findViewById(R.id.videoListView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                PlayListFragment.this.mPosition = position;
                Intent i = new Intent(getActivity(), PlaylistPlayerActivity.class);
                // Sends the full list plus the tapped index rather than a single item; the extra
                // needs ActualPlaylistObj to be Parcelable.
                i.putParcelableArrayListExtra("playlist", actualPlaylistObjArrayList);
                i.putExtra("position", mPosition);
                startActivity(i);

            }

        });
        String url = getArguments().getString("url");
        // Shown before the task starts; onPostExecute hides it on both success and failure.
        progressBar.setVisibility(View.VISIBLE);
        new LoadPlaylist().execute(url);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Google Track
        MyApplication.getInstance().trackScreenView("Youtube playlist Fragment");
    }



    /**
     * Stores both values in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onCreateView reads the same keys back.
     */
    public static PlayListFragment newInstance(String url, String interestitialAdKey) {

        PlayListFragment myFragment = new PlayListFragment();

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("interestitialAdKey", interestitialAdKey);
        myFragment.setArguments(args);

        return myFragment;
    }

    public class LoadPlaylist extends AsyncTask<String, Void, String> {
        public LoadPlaylist()
        {
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the url argument; the downloaded body text goes to onPostExecute.
            DownloadUtil downloadUtil = new DownloadUtil(params[0]);
            return downloadUtil.downloadStringContent();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try
            {
                // Expects a top-level object with an items array.
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("items");
                // Each item needs id, snippet.publishedAt, snippet.title,
                // snippet.thumbnails.high.url and contentDetails.itemCount. A missing key throws
                // into the catch before setAdapter, so no rows are shown; the catch shows the error.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject itemObj = jsonArray.getJSONObject(i);
                    String id = itemObj.getString("id");
                    JSONObject snippetObj = itemObj.getJSONObject("snippet");

                    String publishedAt = snippetObj.getString("publishedAt");
                    // Keeps the first ten characters, the date part of an ISO 8601 timestamp:
                    // YYYY-MM-DDThh:mm:ssZ gives YYYY-MM-DD. A shorter string throws into the
                    // catch.
                    String date = publishedAt.substring(0, 10);

                    String title = snippetObj.getString("title");

                    JSONObject thumbnailsObj = snippetObj.getJSONObject("thumbnails");
                    JSONObject highObj = thumbnailsObj.getJSONObject("high");
                    String img = highObj.getString("url");

                    JSONObject jContentDetails = itemObj.getJSONObject("contentDetails");

                    // getInt throws into the catch if itemCount cannot be read as an int.
                    int itemsCount = jContentDetails.getInt("itemCount");

                    ActualPlaylistObj actualPlaylistObj = new ActualPlaylistObj();
                    actualPlaylistObj.setId(id);
                    actualPlaylistObj.setPublishedDate(date);
                    actualPlaylistObj.setImg(img);
                    actualPlaylistObj.setTitle(title);
                    actualPlaylistObj.setVideo_count(itemsCount);
                    actualPlaylistObjArrayList.add(actualPlaylistObj);
                }

                // simple_list_item_1 shows each entry's toString() text in a single TextView.
                listView.setAdapter(
                        new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, actualPlaylistObjArrayList));
                progressBar.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                // Failures show LinkConfig.ERROR_MSG as a long toast after hiding the progress
                // bar.
                Toast.makeText(getActivity(), LinkConfig.ERROR_MSG, Toast.LENGTH_LONG).show();
            }
        }
    }
}
