/*
 * Shows a news feed and opens single items. onCreateView reads the url, single_news and
 * interestitialAdKey arguments and starts netChecker, which checks url off the main thread and on
 * success calls loadCategoryNews to fetch the list with Volley. The first item fills the header
 * title and image, and the others go to the RecyclerView. Tapping the header image or a row puts
 * that item's id into the single_news template, and loadNewsDetails fetches it and starts
 * NewsDetailActivity. Both loaders share one lazily created queue and show the whorlView spinner
 * while a request runs.
 */
package com.caltelix.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.caltelix.adapters.NewsPortalCustomList;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.NewsDetailActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.utils.CacheRequest;
import com.caltelix.utils.CheckConnectivity;
import com.caltelix.utils.DownloadUtil;
import com.caltelix.utils.NewsAppObj;
import com.tt.whorlviewlibrary.WhorlView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class News extends Fragment {
    private String TAG = "LiveFragment";
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Adapter position of the row last tapped, set by the touch interceptor.
     */
    int mPosition;
    String interestitialAdKey;
    String single_news;
    InterstitialAd interstitialAd;
    @InjectView(R.id.puraiView)
    FrameLayout fml;
    /**
     * Refers to the same puraiView view as fml, but is set by findViewById in onCreateView rather
     * than by injection.
     */
    FrameLayout puraiView;
    @InjectView(R.id.videoRecyclerView)
    RecyclerView epgRecyclerView;
    @InjectView(R.id.titleTV)
    TextView tvTitle;
    @InjectView(R.id.imageView)
    ImageView image;
    @InjectView(R.id.whorl2)
    WhorlView whorlView;
    /**
     * Keys read from each news JSON object; TAG_TITLE, TAG_CONTENT and TAG_IMG_URL are also the
     * extra keys handed to NewsDetailActivity.
     */
    private String TAG_DATA = "data",TAG_ID="id", TAG_TITLE="title", TAG_CONTENT="content", TAG_IMG_URL="img";
    /**
     * Holds the loaded items minus the first, which the header shows, so RecyclerView position p
     * is index p here; the touch interceptor relies on that mapping.
     */
    private ArrayList<NewsAppObj> newsAppObjList;
    // One request queue serves every load of this fragment; onDestroy stops it.
    private RequestQueue queue;
    @InjectView(R.id.ll1)
    LinearLayout ll1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_showall, container, false);
        // Injection must come before any use of the annotated fields, such as epgRecyclerView just
        // below.
        ButterKnife.inject(this, rootView);
        puraiView = (FrameLayout) rootView.findViewById(R.id.puraiView);
        epgRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        epgRecyclerView.setLayoutManager(mLayoutManager);
        epgRecyclerView.setHasFixedSize(true);
        // The fragment needs arguments, and getArguments() returning null would fail here.
        // single_news is a URL template containing {id}.
        interestitialAdKey = getArguments().getString("interestitialAdKey");
        String url = getArguments().getString("url");
        single_news = getArguments().getString("single_news");
        // Loading starts here: netChecker shows the spinner, checks url, then loads the list or
        // shows the unreachable dialog.
        new netChecker().execute(url);


        // Answers true only for a completed single tap, so the interceptor below reacts to taps
        // and lets scrolls and flings through.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        epgRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // A tap over a row is consumed by returning true and starts a detail load;
                // anything else returns false so the RecyclerView handles it normally.
                if (child != null && mGestureDetector.onTouchEvent(e))
                {
                    // Rows exist only once the adapter is set, which happens after newsAppObjList
                    // is filled, so this position indexes the list.
                    int position = rv.getChildPosition(child);
                    mPosition = position;

                    // Every literal {id} in the template becomes the item's id, e.g. .../news/{id}
                    // with id 42 gives .../news/42.
                    String new_single_news_url = single_news.replaceAll("\\{id\\}", newsAppObjList.get(position).getId());
                    loadNewsDetails(new_single_news_url);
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
        // Google Track
        MyApplication.getInstance().trackScreenView("All News Fragment");
    }

    @Override
    public void onDestroy() {
        // Stopping the shared queue halts its dispatchers so queued requests are not sent after
        // the fragment is destroyed; queue is still null if no load ever ran.
        super.onDestroy();
        if (queue != null) {
            queue.stop();
        }
    }

    /**
     * Fetches the list at url, expecting a JSON object whose data array holds objects with id,
     * title, content and img. Success fills the header and the list.
     */
    private void loadCategoryNews(final String url){
        if (queue == null) {
            // Created on first use and kept for later loads, so list and detail requests go
            // through one queue.
            queue = Volley.newRequestQueue(getActivity());
        }
        // making fresh volley request and getting json
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // Decodes the body with the charset named in the response headers.
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObj = new JSONObject(jsonString);

                            JSONArray jsonArray = jsonObj.getJSONArray("data");

                            // A fresh list replaces any earlier one, so a reload does not append.
                            newsAppObjList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++){
                                NewsAppObj newsAppObj = new NewsAppObj();
                                JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                                String id = jsonObj1.getString(TAG_ID);
                                String title = jsonObj1.getString(TAG_TITLE);
                                // Removes space plus two CRLFs first, then &nbsp;, then any
                                // remaining CRLF; the order matters, since removing CRLF first
                                // would leave the space before a paragraph break. Example: a
                                // \r\n\r\nb&nbsp;c\r\nd becomes abcd.
                                String newContent = jsonObj1.getString(TAG_CONTENT).replaceAll(" \\r\\n\\r\\n", "")
                                        .replaceAll("&nbsp;","").replaceAll("\\r\\n","");
                                String img = jsonObj1.getString("img");

                                newsAppObj.setId(id);
                                newsAppObj.setTitle(title);
                                newsAppObj.setContent(newContent);
                                newsAppObj.setImg(img);
                                newsAppObjList.add(newsAppObj);
                            }
                            // The header block stays hidden until parsing reaches this point.
                            ll1.setVisibility(View.VISIBLE);
                            tvTitle.setSelected(true);
                            // An empty data array makes get(0) throw; the catch below then only
                            // hides the spinner, leaving the header untitled and no adapter set.
                            tvTitle.setText(newsAppObjList.get(0).getTitle());
                            // Loads the first item's image, showing avenues_tv until it arrives,
                            // with a cache duration of 120*1000 = 120000 ms.
                            UrlImageViewHelper.setUrlDrawable(image, newsAppObjList.get(0).getImg(),R.drawable.avenues_tv,120*1000);

                            // Captured before the removal below, so the header click still opens
                            // the first item.
                            final String id = newsAppObjList.get(0).getId();

                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String new_single_news_url = single_news.replaceAll("\\{id\\}", id);
                                    loadNewsDetails(new_single_news_url);
                                }
                            });
                            // After this removal the remaining items shift down by one to match
                            // row positions, e.g. the item at data index 3 becomes row 2.
                            newsAppObjList.remove(0);
                            epgRecyclerView.setAdapter(new NewsPortalCustomList(getActivity(), newsAppObjList));
                            whorlView.setVisibility(View.GONE);
                            whorlView.stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                            whorlView.setVisibility(View.GONE);
                            whorlView.stop();
                        }

                    }}
                , new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
               // Nothing is shown once the user has left this screen.
               if (!isAdded()) {
                   return;
               }
               // When the device is offline, the reachability check runs again and shows the
               // unreachable dialog if it fails. Other errors show the dialog at once.
               if (!isOnline()){
                   new netChecker().execute(url);
               } else {
                   showServerNotReachable();
               }
                Log.d("Error occure", "yaha");
                error.printStackTrace();
            }
        });
        // Timeout of 5000 ms and zero retries, so a slow or failed request reaches the error
        // listener after a single attempt.
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Add the request to the RequestQueue.
        queue.add(cacheRequest);
    }

    /**
     * Shows the title-less "server not reachable" dialog and stops the spinner.
     */
    private void showServerNotReachable() {
        // Needs a live activity; each caller shown checks isAdded() before calling.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.server_not_reachable);

        dialog.show();
        whorlView.setVisibility(View.GONE);
        whorlView.stop();
    }

    /**
     * Fetches one item, expecting a JSON object whose data object has id, title, content and img,
     * and opens NewsDetailActivity with them. The spinner runs from here until the response is
     * handled.
     */
    private void loadNewsDetails(String url) {
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        whorlView.setVisibility(View.VISIBLE);
        whorlView.start();
        // making fresh volley request and getting json
        CacheRequest cacheRequest = new CacheRequest(Request.Method.GET, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObj = new JSONObject(jsonString);
                            JSONObject jsonObj1 = jsonObj.getJSONObject(TAG_DATA);
                            String s_id = jsonObj1.getString(TAG_ID);
                            String s_title = jsonObj1.getString(TAG_TITLE);
                            // Strips each HTML tag with a non-greedy match, so <p>Hi
                            // <b>there</b></p> becomes Hi there.
                            String s_content = jsonObj1.getString(TAG_CONTENT).replaceAll("\\<.*?\\>", "");
                            String s_img = jsonObj1.getString("img");
                            // The spinner is stopped before the isAdded check, so it stops even
                            // when no screen opens.
                            whorlView.setVisibility(View.GONE);
                            whorlView.stop();
                            // The user has left this screen, so no detail screen opens.
                            if (!isAdded()) {
                                return;
                            }
                            Intent i = new Intent(getActivity(), NewsDetailActivity.class);
                            // Extras use the same keys as the JSON fields: title, content and img.
                            Bundle basket = new Bundle();
                            basket.putString(TAG_TITLE, s_title);
                            basket.putString(TAG_CONTENT, s_content);
                            basket.putString(TAG_IMG_URL, s_img);
                            i.putExtras(basket);
                            startActivity(i);

                        }catch (Exception e) {
                            e.printStackTrace();
                            whorlView.setVisibility(View.GONE);
                            whorlView.stop();
                        }

                    }}
                , new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error){
                // Nothing is shown once the user has left this screen.
                if (!isAdded()) {
                    return;
                }
                showServerNotReachable();
                error.printStackTrace();
            }
        });
        cacheRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        // Add the request to the RequestQueue.
        queue.add(cacheRequest);
    }

    /**
     * Downloads the text at params[0] with DownloadUtil off the main thread, then on the main
     * thread parses it the same way as the Volley success path in loadCategoryNews: same data
     * format, same header and list filling, same removal of the first item.
     */
    public class LoadCategoryNews extends AsyncTask<String, Void, String>
    {
        public LoadCategoryNews()
        {

        }

        @Override
        protected String doInBackground(String... params) {
            DownloadUtil downloadUtil = new DownloadUtil(params[0]);
            return downloadUtil.downloadStringContent();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try
            {
                JSONObject jsonObject = new JSONObject(s);
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                newsAppObjList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++){
                    NewsAppObj newsAppObj = new NewsAppObj();
                    JSONObject jsonObj1 = jsonArray.getJSONObject(i);
                    String id = jsonObj1.getString(TAG_ID);
                    String title = jsonObj1.getString(TAG_TITLE);
                    String newContent = jsonObj1.getString(TAG_CONTENT).replaceAll(" \\r\\n\\r\\n", "")
                            .replaceAll("&nbsp;","").replaceAll("\\r\\n","");
                    String img = jsonObj1.getString("img");

                    newsAppObj.setId(id);
                    newsAppObj.setTitle(title);
                    newsAppObj.setContent(newContent);
                    newsAppObj.setImg(img);
                    newsAppObjList.add(newsAppObj);
                }
                ll1.setVisibility(View.VISIBLE);
                tvTitle.setSelected(true);
                tvTitle.setText(newsAppObjList.get(0).getTitle());
                UrlImageViewHelper.setUrlDrawable(image, newsAppObjList.get(0).getImg(),R.drawable.avenues_tv,120*1000);

                final String id = newsAppObjList.get(0).getId();

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String new_single_news_url = single_news.replaceAll("\\{id\\}", id);
                        loadNewsDetails(new_single_news_url);
                    }
                });
                // Same shift as in loadCategoryNews, keeping row position p equal to list index p.
                newsAppObjList.remove(0);
                epgRecyclerView.setAdapter(new NewsPortalCustomList(getActivity(), newsAppObjList));
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                whorlView.setVisibility(View.GONE);
                whorlView.stop();
            }
        }
    }

    /**
     * Runs a reachability check for a URL: onPreExecute starts the spinner on the main thread,
     * doInBackground calls CheckConnectivity.RouterIsConnected on a worker thread, and
     * onPostExecute on the main thread loads the list or shows the unreachable dialog.
     */
    public class netChecker extends AsyncTask<String,Void, Boolean> {
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            whorlView.setVisibility(View.VISIBLE);
            whorlView.start();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Kept so onPostExecute, which receives only the result, can pass the same URL to
            // loadCategoryNews.
            url = params[0];
            return CheckConnectivity.RouterIsConnected(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean isReachable) {
            super.onPostExecute(isReachable);
            // Nothing is loaded or shown once the user has left this screen.
            if (!isAdded()) {
                return;
            }
            if (isReachable){

                loadCategoryNews(url);
            }else{
                showServerNotReachable();
            }

        }
    }

    /**
     * Returns false when there is no active network, or it is not connected or not available; only
     * device network state is checked, not whether the server answers.
     */
    public boolean isOnline() {
        ConnectivityManager conMgr = (ConnectivityManager)getActivity().getApplicationContext()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected() || !netInfo.isAvailable()) {
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation ==  Configuration.ORIENTATION_LANDSCAPE) {
            fml.setVisibility(View.GONE);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fml.setVisibility(View.VISIBLE);

            Log.d("portrait", "portrait");

        }
    }
}
