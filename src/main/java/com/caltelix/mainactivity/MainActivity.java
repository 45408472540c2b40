package com.caltelix.mainactivity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.caltelix.app.AppPreferences;
import com.caltelix.app.MyApplication;
import com.caltelix.avenuestv.MainApplication;
import com.caltelix.avenuestv.R;
import com.caltelix.channelnews.News;
import com.caltelix.dvr.DvrActivity;
import com.caltelix.epg.EPGApiInterface;
import com.caltelix.epg.EPGPresImpl;
import com.caltelix.livefragment.LiveFragment;
import com.caltelix.newscategories.NewsCategoriesApiInterface;
import com.caltelix.newscategories.NewsCategoryPresImpl;
import com.caltelix.utils.ChannelObj;
import com.caltelix.utils.EpgContent;
import com.caltelix.utils.LinkConfig;
import com.caltelix.utils.epgconverteddata.EPG;
import com.caltelix.utils.epgconverteddata.EpgTokenList;
import com.caltelix.utils.epgdata.EpgData;
import com.caltelix.utils.epgdata.Programs;
import com.caltelix.utils.epgdata.dailyepgdatum.Day_1;
import com.caltelix.utils.mainData.MainData;
import com.caltelix.utils.newscategory.NewsCategoryData;
import com.caltelix.voddata.VodFragment;
import com.caltelix.youtubeplaylist.PlayListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Loads the main data, then the news categories and the weekly EPG, and shows the live channel.
 * The toolbar menu switches content_frame between the sections. The statics are read by the
 * fragments and activities it starts.
 */
public class MainActivity extends AppCompatActivity implements MainDataApiInterface.MainView,
        NewsCategoriesApiInterface.NewsCategoryView, EPGApiInterface.EpgView {

    public static String appVersion;
    public static LinearLayout adLinLay;
    public static String interestitialAdKey;
    public static String single_news;
    public static String timeStampUrl;
    public static String streamUrl;
    // Calendar.DAY_OF_WEEK as "1" (Sunday) to "7" (Saturday), the EPG's day keys.
    public static String today;
    public static int posValue;
    // How many playlist items to ask YouTube for; 50 is the API's cap.
    public static String playlist = "50";

    // The YouTube channel LiveFragment lists its videos from.
    private static final String CHANNEL_ID = "UCMDzPE_7fcZSRJgpwIVor_A";
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private static final int MENU_LIVE = 1;
    private static final int MENU_VIDEOS = 2;
    private static final int MENU_PLAYLISTS = 3;
    private static final int MENU_EPG = 4;
    private static final int MENU_DVR = 5;
    private static final int MENU_SETTINGS = 6;
    // Category i gets the id MENU_NEWS + i.
    private static final int MENU_NEWS = 100;

    final String TAG = getClass().getSimpleName();
    MainPresImpl mainPres;
    MainData mainData;
    NewsCategoryData newsCategoryData;
    ArrayList<EPG> epgList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        adLinLay = (LinearLayout) findViewById(R.id.gad_bottom);

        // A notification carries the news page to open.
        String news_url = getIntent().getStringExtra("news_url");
        if (news_url != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news_url)));
        }

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        mainPres = new MainPresImpl(this);
        mainPres.getMainData("android", appVersion);
    }

    @Override
    protected void onResume() {
        // Before the fragments resume: LiveFragment.onResume reads posValue.
        posValue = MainApplication.getPosValue();
        super.onResume();
    }

    @Override
    public void onFinishedGettingMainData(MainData mainData) {
        Log.d(TAG, "onFinishedGettingMainData: ");
        this.mainData = mainData;
        interestitialAdKey = mainData.getConfig().getAddcode().getInterstitial();
        single_news = mainData.getSource().getSingllenews();
        timeStampUrl = mainData.getGeneral().getCurrentTimestampUrl();
        streamUrl = mainData.getSource().getLivestream();

        String bannerAdKey = mainData.getConfig().getAddcode().getBanner();
        MyApplication.getInstance().setBannerAdKey(bannerAdKey);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerAdKey);
        adView.loadAd(new AdRequest.Builder().build());
        adLinLay.addView(adView);

        new NewsCategoryPresImpl(this).getNewsCategoryData(mainData.getSource().getCategories());
        new EPGPresImpl(this).getEpgData(mainData.getSource().getEpg());
    }

    @Override
    public void onErrorGettingMainData(String msg) {
        Log.d(TAG, "onErrorGettingMainData: " + msg);
        Snackbar.make(findViewById(R.id.content_frame), msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainPres.getMainData("android", appVersion);
                    }
                }).show();
    }

    @Override
    public void onFinishedGettingNewsCategoryData(NewsCategoryData newsCategoryData) {
        this.newsCategoryData = newsCategoryData;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onErrorGettingNewsCategoryData(String msg) {
        Log.d(TAG, "onErrorGettingNewsCategoryData: " + msg);
    }

    /**
     * Programs "1" to "7" become seven EPGs, Sunday first, each sorted by start time.
     */
    @Override
    public void onFinishedGettingEpgData(EpgData epgData) {
        Programs programs = epgData.getData().getPrograms();
        epgList = new ArrayList<>();
        for (String day : DAYS) {
            EPG epg = new EPG();
            epg.setDay(day);
            epg.setEpgTokenList(new ArrayList<EpgTokenList>());
            epgList.add(epg);
        }
        addPrograms(0, programs.getDay_1());
        addPrograms(1, programs.getDay_2());
        addPrograms(2, programs.getDay_3());
        addPrograms(3, programs.getDay_4());
        addPrograms(4, programs.getDay_5());
        addPrograms(5, programs.getDay_6());
        addPrograms(6, programs.getDay_7());
        for (EPG epg : epgList) {
            Collections.sort(epg.getEpgTokenList());
        }
        MyApplication.getInstance().setEpgObjList(epgList);
        LiveFragment.isEpgDataSorted = true;
        showLive();
    }

    @Override
    public void onErrorGettingEpgData(String error) {
        Log.d(TAG, "onErrorGettingEpgData: " + error);
        showLive();
    }

    private void addPrograms(int day, List<? extends Day_1> programs) {
        for (Day_1 program : programs) {
            EpgTokenList epgTokenList = new EpgTokenList();
            epgTokenList.setProgramName(program.getName());
            epgTokenList.setTimeFrom(program.getStart());
            epgTokenList.setTimeTo(program.getEnd());
            epgTokenList.setId(program.getId());
            epgTokenList.setDay(DAYS[day]);
            epgList.get(day).getEpgTokenList().add(epgTokenList);
        }
    }

    private void showLive() {
        ChannelObj channelObj = new ChannelObj();
        channelObj.setId(CHANNEL_ID);
        channelObj.setTv_url(streamUrl);

        // Today's programmes, when the EPG loaded.
        ArrayList<EpgContent> epg = null;
        if (epgList != null) {
            epg = new ArrayList<>();
            for (EpgTokenList epgTokenList : epgList.get(Integer.parseInt(today) - 1).getEpgTokenList()) {
                EpgContent epgContent = new EpgContent();
                epgContent.setProgramName(epgTokenList.getProgramName());
                epgContent.setProgramTime(epgTokenList.getTimeFrom());
                epg.add(epgContent);
            }
        }

        Bundle basket = new Bundle();
        basket.putParcelable("channelInfo", channelObj);
        basket.putString("interestitialAdKey", interestitialAdKey);
        basket.putString("single_news", single_news);
        basket.putParcelableArrayList("epg", epg);
        basket.putString("category_url", mainData.getSource().getCategorynews());
        basket.putString("epg_url", mainData.getSource().getEpg());
        basket.putString("today", today);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(basket);
        posValue = MainApplication.getPosValue();
        showFragment(liveFragment);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_LIVE, Menu.NONE, "Live TV");
        if (newsCategoryData != null) {
            for (int i = 0; i < newsCategoryData.getData().size(); i++) {
                menu.add(Menu.NONE, MENU_NEWS + i, Menu.NONE, newsCategoryData.getData().get(i).getName());
            }
        }
        menu.add(Menu.NONE, MENU_VIDEOS, Menu.NONE, "Videos");
        menu.add(Menu.NONE, MENU_PLAYLISTS, Menu.NONE, "Playlists");
        menu.add(Menu.NONE, MENU_EPG, Menu.NONE, "EPG");
        menu.add(Menu.NONE, MENU_DVR, Menu.NONE, "DVR");
        menu.add(Menu.NONE, MENU_SETTINGS, Menu.NONE, "Settings");
        return true;
    }

    /**
     * Every section but Settings needs the main data, so nothing opens before it has loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == MENU_SETTINGS) {
            startActivity(new Intent(this, AppPreferences.class));
        } else if (mainData == null) {
            return true;
        } else if (id == MENU_LIVE) {
            showLive();
        } else if (id == MENU_VIDEOS) {
            showFragment(VodFragment.newInstance(LinkConfig.getYoutubeSearchUrlForLatest(CHANNEL_ID, playlist), interestitialAdKey));
        } else if (id == MENU_PLAYLISTS) {
            showFragment(PlayListFragment.newInstance(LinkConfig.getYoutubePlaylistsUrl(CHANNEL_ID, playlist), interestitialAdKey));
        } else if (id == MENU_EPG) {
            showFragment(new com.caltelix.epg.EPG());
        } else if (id == MENU_DVR) {
            Intent i = new Intent(this, DvrActivity.class);
            i.putParcelableArrayListExtra("epgconverteddataarraylist", epgList);
            i.putExtra("dvr_url", mainData.getSource().getDvr());
            i.putExtra("timeStampUrl", timeStampUrl);
            startActivity(i);
        } else if (id >= MENU_NEWS) {
            Bundle basket = new Bundle();
            basket.putString("url", mainData.getSource().getCategorynews()
                    .replaceAll("\\{id\\}", newsCategoryData.getData().get(id - MENU_NEWS).getId().toString()));
            basket.putString("single_news", single_news);
            basket.putString("interestitialAdKey", interestitialAdKey);
            News news = new News();
            news.setArguments(basket);
            showFragment(news);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
