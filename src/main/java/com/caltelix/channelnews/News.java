/*
 * Fragment that shows a news feed: on creation it starts a spinner and requests the feed URL from
 * its arguments through ChannelNewsPresImpl, with results returning via the ChannelNewsView
 * callbacks. The first item becomes a header with image and marquee title, and the rest fill a
 * RecyclerView with a banner ad placed before each run of up to four items. Tapping the header or
 * a non-ad row fetches that item through SingleNewsPresImpl using the single_news template, and
 * success opens NewsDetailActivity. fragmentVisibility, set by onResume and cleared by onPause,
 * gates snackbars and defers feed rendering.
 */
package com.caltelix.channelnews;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.caltelix.adapters.NewsPortalCustomList;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.NewsDetailActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.singlenews.SingleNewsApiInterface;
import com.caltelix.singlenews.SingleNewsPresImpl;
import com.caltelix.utils.NewsAppObj;
import com.caltelix.utils.channelnewsdata.ChannelNewsData;
import com.caltelix.utils.singlenewsdata.SingleNewsData;
import com.squareup.picasso.Picasso;
import com.tt.whorlviewlibrary.WhorlView;

import java.util.ArrayList;

public class News extends android.support.v4.app.Fragment implements ChannelNewsApiInterface.ChannelNewsView, SingleNewsApiInterface.SingleNewsView {

    /**
     * Bound fields are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.videoRecyclerView)
    RecyclerView epgRecyclerView;

    @BindView(R.id.titleTV)
    TextView tvTitle;

    @BindView(R.id.imageView)
    ImageView image;

    @BindView(R.id.whorl2)
    WhorlView whorlView;

    @BindView(R.id.ll1)
    LinearLayout ll1;

    @BindView(R.id.puraiView)
    FrameLayout fml;


    /**
     * This id comes from the Play Services R class, not the app's own resources.
     */
    @BindView(com.google.android.gms.R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Reused as a scratch object for each row and ad slot while the list is built.
     */
    NewsAppObj newsAppObj;
    String bannerAdKey;

    SingleNewsPresImpl singleNewsPres;
    /**
     * URL template for one item; every "{id}" in it is replaced with the item's id.
     */
    String single_news;
    FrameLayout puraiView;
    /**
     * Adapter position of the last row tapped.
     */
    int mPosition;
    ChannelNewsPresImpl channelNewsPres;
    boolean fragmentVisibility;
    String interestitialAdKey;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * After rendering, holds the ad slots and news rows in the order handed to the adapter, and
     * the touch handler indexes it by adapter position.
     */
    private ArrayList<NewsAppObj> newsAppObjList;
    // A feed result that arrived while paused, shown by onResume.
    private ChannelNewsData pausedChannelNewsData;
    /**
     * TAG_TITLE, TAG_CONTENT and TAG_IMG_URL are the extras keys the detail screen receives.
     */
    private String TAG = "LiveFragment";
    private String TAG_TITLE = "title";
    private String TAG_CONTENT = "content";
    private String TAG_IMG_URL = "img";

    public News() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: ");
        View rootView = inflater.inflate(R.layout.news_showall, container, false);
        // Locks the hosting activity to portrait while this fragment is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must happen before any bound view is used below.
        ButterKnife.bind(this, rootView);
        // The cast requires the application class to be MyApplication.
        MyApplication myApplication = (MyApplication) getActivity().getApplicationContext();
        bannerAdKey = myApplication.getBannerAdKey();

        singleNewsPres = new SingleNewsPresImpl(this);

        puraiView = (FrameLayout) rootView.findViewById(R.id.puraiView);
        epgRecyclerView.setHasFixedSize(true); // Setting this true makes recycler view very smooth when scrolling.

        mLayoutManager = new LinearLayoutManager(getActivity());
        epgRecyclerView.setLayoutManager(mLayoutManager);
        epgRecyclerView.setHasFixedSize(true);

        // getArguments() must be non-null; the fragment expects keys interestitialAdKey, url and
        // single_news.
        interestitialAdKey = getArguments().getString("interestitialAdKey");
        String url = this.getArguments().getString("url");
        single_news = this.getArguments().getString("single_news");

        // The spinner runs until a feed result is rendered or an error arrives.
        whorlView.setVisibility(View.VISIBLE);
        whorlView.start();
        channelNewsPres = new ChannelNewsPresImpl(this);
        channelNewsPres.getChannelNewsData(url);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Paired with onPause. Feed results are only shown while this is true (one kept while paused
        // is shown now), and the activity's shared banner stays hidden while this list shows its
        // own ads.
        fragmentVisibility = true;
        if (pausedChannelNewsData != null) {
            ChannelNewsData channelNewsData = pausedChannelNewsData;
            pausedChannelNewsData = null;
            onFinishedGettingChannelNewsData(channelNewsData);
        }
        MainActivity.adLinLay.setVisibility(View.GONE);
        MyApplication.getInstance().trackScreenView("All News Fragment");
    }

    /**
     * Renders a feed result, or stores it for onResume when the fragment is paused.
     */
    @Override
    public void onFinishedGettingChannelNewsData(ChannelNewsData channelNewsData) {
        Log.d(TAG, "onFinishedGettingChannelNewsData: News Fragment vitra===> ");

        // A feed result arriving while paused is kept for onResume, the spinner running till then.
        if (!fragmentVisibility) {
            pausedChannelNewsData = channelNewsData;
        } else {

            whorlView.setVisibility(View.GONE);
            whorlView.stop();
            newsAppObjList = new ArrayList<>();
            String newContent;
            int i;
            for (i = 0; i < channelNewsData.getData().size(); i++) {
                newsAppObj = new NewsAppObj();
                // Order matters: the space plus double CRLF run goes first, otherwise the later
                // CRLF pass would leave the space behind. Example: "a \r\n\r\nb" becomes "ab" and
                // "x&nbsp;y" becomes "xy".
                newContent = channelNewsData.getData().get(i).getContent().replaceAll(" \\r\\n\\r\\n", "").replaceAll("&nbsp;", "").replaceAll("\\r\\n", "");
                newsAppObj.setId(channelNewsData.getData().get(i).getId().toString());
                newsAppObj.setTitle(channelNewsData.getData().get(i).getTitle());
                newsAppObj.setContent(newContent);
                newsAppObj.setImg(channelNewsData.getData().get(i).getImg());
                newsAppObjList.add(newsAppObj);
            }
            // A feed without items has no header and no rows to show.
            if (newsAppObjList.isEmpty()) {
                return;
            }

            ll1.setVisibility(View.VISIBLE);
            tvTitle.setSelected(true);// marquee for scrolling

            // The first feed item becomes the header; the list holds at least one item here.
            tvTitle.setText(newsAppObjList.get(0).getTitle());

            Picasso.with(getContext()).load(newsAppObjList.get(0).getImg()).placeholder(R.drawable.avenues_tv).into(image);
            // Captured as final so the click listener keeps the header's id after the header is
            // removed from the list.
            final String id = newsAppObjList.get(0).getId();

            image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String new_single_news_url = single_news.replaceAll("\\{id\\}",id);

                    singleNewsPres.getSingleNewsData(new_single_news_url);
                }
            });

            // Removing the header leaves only the rows for the list, so position 0 is free for the
            // first ad.
            newsAppObjList.remove(0);
            /**
             Now Add the adview after every 5 list items.
             */
            for (i = 0; i < newsAppObjList.size(); i += 5) {
                final AdView adView = new AdView(getContext());
                adView.setAdUnitId(bannerAdKey);
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                newsAppObj = new NewsAppObj();
                newsAppObj.setAdView(adView);
                newsAppObjList.add(i, newsAppObj);
            }

            NewsPortalCustomList newsPortalCustomList = new NewsPortalCustomList(getActivity(), newsAppObjList);
            epgRecyclerView.setAdapter(newsPortalCustomList);
            whorlView.setVisibility(View.GONE);
            whorlView.stop();

            // News Recyclerview Click Listener - Start
            final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
            epgRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Touches that land outside any child, or that are not a completed tap, fall
                    // through so the list can scroll normally.
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && mGestureDetector.onTouchEvent(e)) {
                        int position = rv.getChildPosition(child);
                        mPosition = position;
                        // Positions 0, 5, 10 and so on are the ad slots inserted above, so a tap
                        // there fetches nothing.
                        if (mPosition % 5 == 0) {
                            // don't do anything.
                            return false;
                        } else {
                            // Shown until either single news callback hides it.
                            progressBar.setVisibility(View.VISIBLE);
                            // The position indexes the mixed list, so it matches the tapped row's
                            // own id.
                            String new_single_news_url = single_news.replaceAll("\\{id\\}",newsAppObjList.get(position).getId());
                            singleNewsPres.getSingleNewsData(new_single_news_url);
                            return true;
                        }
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
            // News Recyclerview Click Listener - Ends here.
        }
    }

    /**
     * Stops the spinner on any error, but shows the snackbar only while the fragment is visible.
     */
    @Override
    public void onErrorGettingChannelNewsData(String description) {
        Log.d(TAG, "onErrorGettingChannelNewsData: News Fragment vitra===> ");
        if (fragmentVisibility) {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content),
                            "Couldn't load News: Poor/No Connection", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
        whorlView.setVisibility(View.GONE);
        whorlView.stop();
    }

    /**
     * Fetches the detail fields and opens the detail screen, or only hides the progress bar if the
     * fragment has been detached.
     */
    @Override
    public void onFinishedGettingSingleNewsData(SingleNewsData singleNewsData) {
        Log.d(TAG, "onFinishedGettingSingleNewsData: ");

        String title = singleNewsData.getData().getTitle();
        String content = singleNewsData.getData().getContent();
        String imgUrl = singleNewsData.getData().getImg();
        // Non-greedy tag stripping: "<b>Hi</b> there" becomes "Hi there".
        String noHtmlContent = content.replaceAll("\\<.*?\\>", "");
        progressBar.setVisibility(View.GONE);
        // The user has left this screen, so no detail screen opens.
        if (!isAdded()) {
            return;
        }
        // Opens the detail screen with the keys title, content and img. This path does not check
        // fragmentVisibility, only that the fragment is still attached.
        Intent i = new Intent(getActivity(), NewsDetailActivity.class);
        Bundle basket = new Bundle();
        basket.putString(TAG_TITLE, title);
        basket.putString(TAG_CONTENT, noHtmlContent);
        basket.putString(TAG_IMG_URL, imgUrl);
        i.putExtras(basket);
        startActivity(i);
    }

    /**
     * Reports a failed single item fetch; there is no retry.
     */
    @Override
    public void onErrorGettingSingleNewsData(String description) {
        Log.d(TAG, "onErrorGettingSingleNewsData: ");
        // The progress bar hides whether or not the fragment is visible.
        progressBar.setVisibility(View.GONE);
        if (fragmentVisibility) {
            Snackbar snackbar = Snackbar
                    .make(getActivity().findViewById(android.R.id.content),
                            "Couldn't load News: Poor/No Connection", Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    /**
     * Toggles the puraiView frame according to the new orientation; other orientation values leave
     * it unchanged.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hides the frame in landscape and shows it again in portrait
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fml.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fml.setVisibility(View.VISIBLE);
            Log.d("portrait", "portrait");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    /**
     * Clearing the flag makes later feed results wait for onResume; the shared banner comes back
     * while this fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        fragmentVisibility = false;
        MainActivity.adLinLay.setVisibility(View.VISIBLE);
    }
}
