/*
 * Checks the news sections and NewsDetailActivity against the Backend's news data. It covers a
 * category's header and rows, the ad row every five rows, taps that fetch an item's detail,
 * messages when fetches fail, the kept text size, and feeds delivered while paused or after
 * leaving. It also drives the other News fragment, com.caltelix.fragments.News, which oldNews sets
 * up with feed and item url arguments. withoutNews trims the Backend's news items by id and runs
 * steps under that data through withData.
 */
package com.caltelix.sections;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltelix.avenuestv.NewsDetailActivity;
import com.caltelix.avenuestv.R;
import com.caltelix.channelnews.News;
import com.caltelix.mainactivity.MainActivity;
import com.caltelix.utils.channelnewsdata.ChannelNewsData;
import com.caltelix.utils.singlenewsdata.SingleNewsData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backendstub.Backend;
import backendstub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends SectionTestCase {

    /**
     * The view type the adapter gives ad rows; the tests expect it at rows 0, 5 and 10.
     */
    private static final int AD = 1;

    private static RecyclerView list(News news) {
        return (RecyclerView) news.getView().findViewById(R.id.videoRecyclerView);
    }

    private static String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.newsTitleTV);
    }

    /** Politics (34) as the menu opens it: its news 101 to 104, loaded. */
    private static News politics(MainActivity activity) {
        final News news = (News) open(activity, "Politics");
        // The feed loads asynchronously, so this waits until at least one row shows.
        waitUntil(() -> rows(list(news)) > 0);
        return news;
    }

    @Test
    public void categoryShowsHeaderAndRowsAndRowOpensItsDetail() {
        MainActivity activity = startApp();
        News news = politics(activity);
        RecyclerView list = list(news);

        // Item 101 is the header; the list holds an ad at row 0 and items 102 to 104 at rows 1 to
        // 3, so row 2 is item 103.
        assertEquals("Parliament passes the new budget",
                ((TextView) news.getView().findViewById(R.id.titleTV)).getText().toString());
        assertEquals(4, rows(list));
        assertEquals(AD, list.getAdapter().getItemViewType(0));
        assertEquals("Local elections set for spring", title(list, 1));
        assertEquals("New rules for public hearings", title(list, 3));

        tap(list, 2);
        Intent detail = nextStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Ministers meet on water supply", detail.getStringExtra("title"));
        assertEquals(Backend.url("/img/news/103.jpg"), detail.getStringExtra("img"));
    }

    @Test
    public void adLeadsEveryFiveRowsAndTapsFindTheirItem() {
        MainActivity activity = startApp();
        News news = politics(activity);
        // a feed of ten items, 101 to 110: 101 heads, the nine others fill the rows
        JsonArray items = new JsonArray();
        for (int id = 101; id <= 110; id++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("title", "n" + id);
            item.addProperty("content", "text");
            item.addProperty("img", Backend.url("/img/news/" + id + ".jpg"));
            items.add(item);
        }
        JsonObject feed = new JsonObject();
        feed.add("data", items);
        // Hands this feed straight to the fragment, which must list it in place of what it loaded.
        news.onFinishedGettingChannelNewsData(new Gson().fromJson(feed, ChannelNewsData.class));
        final RecyclerView list = list(news);

        // Nine items with an ad before each group of up to four give ads at 0, 5 and 10, so 12
        // rows. Row r holds item 102 + r - (r / 5 + 1): row 6 gives 102 + 6 - 2 = 106, row 11
        // gives 102 + 11 - 3 = 110.
        assertEquals(12, rows(list));
        for (int row = 0; row < 12; row++) {
            assertEquals("row " + row, row % 5 == 0, list.getAdapter().getItemViewType(row) == AD);
        }
        assertEquals("n102", title(list, 1));
        assertEquals("n106", title(list, 6));
        assertEquals("n110", title(list, 11));

        // a served banner has a height (the stand-in's stays empty), so its row can be tapped
        list.scrollToPosition(5);
        // Rows are laid out after the scroll, not during it, so this waits for row 5's view.
        waitUntil(() -> list.getLayoutManager().findViewByPosition(5) != null);
        final View ad = list.getLayoutManager().findViewByPosition(5);
        ad.setMinimumHeight(100);
        ad.requestLayout();
        waitUntil(() -> ad.getHeight() == 100);
        tap(list, 5);
        View progress = news.getView().findViewById(R.id.progressBar);
        // A tap on an ad row fetches nothing, so the progress bar stays hidden.
        assertEquals(View.GONE, progress.getVisibility());
        tap(list, 6);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The title is the server's item 106, not the injected n106: the detail is fetched by id,
        // not built from the row.
        assertEquals("Small farms get cheaper loans", nextStarted(activity).getStringExtra("title"));
        news.getView().findViewById(R.id.imageView).performClick();
        // The header image opens item 101 the same way.
        assertEquals("Parliament passes the new budget", nextStarted(activity).getStringExtra("title"));
    }

    /** A tap on the first story tells of the poor connection and opens nothing; the section then lists no rows. */
    private static void detailFailsAndSectionShowsNoRows(MainActivity activity, News news, String section) {
        // Row 1 is the first story, after the ad at row 0.
        tap(list(news), 1);
        waitForText(activity, "Couldn't load News: Poor/No Connection");
        assertEquals(View.GONE, news.getView().findViewById(R.id.progressBar).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        final News other = (News) open(activity, section);
        // whorl2 hidden marks the section's load as finished before its rows are counted.
        waitUntil(() -> other.getView().findViewById(R.id.whorl2).getVisibility() == View.GONE);
        assertEquals(0, rows(list(other)));
    }

    @Test
    public void failedFetchesTellOfThePoorConnection() {
        MainActivity activity = startApp();
        News news = politics(activity);
        // With the host stopped, both the detail fetch and the other section's feed fail.
        Host.stop();

        detailFailsAndSectionShowsNoRows(activity, news, "Sports");
    }

    @Test
    public void detailShowsTheItemAndKeepsTheChosenTextSize() {
        MainActivity activity = startApp();
        tap(list(politics(activity)), 1);
        Intent intent = nextStarted(activity);

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("Local elections set for spring", ((TextView) detail.findViewById(R.id.titleTv)).getText().toString());
        TextView text = (TextView) detail.findViewById(R.id.descTv);
        // the item's own text, its HTML tags taken out
        assertEquals("The election commission announced the date of the local elections.", text.getText().toString());
        final ImageView image = (ImageView) detail.findViewById(R.id.imageView);
        // the server's 48-pixel picture, not the placeholder
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);

        // Starts at 15sp; two action_b clicks and one action_a click are expected to leave 16sp.
        assertEquals(sp(detail, 15), text.getTextSize(), 0.01);
        detail.findViewById(R.id.action_b).performClick();
        detail.findViewById(R.id.action_b).performClick();
        detail.findViewById(R.id.action_a).performClick();
        assertEquals(sp(detail, 16), text.getTextSize(), 0.01);

        // A second activity from the same intent starts at 16sp, so the chosen size outlived the
        // first.
        NewsDetailActivity next = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals(sp(next, 16), ((TextView) next.findViewById(R.id.descTv)).getTextSize(), 0.01);
    }

    private static float sp(android.content.Context context, float sp) {
        // Converts through the display metrics, so the expected sizes follow the screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Test
    public void missingItemTellsOfItAndEmptyFeedShowsNoRows() {
        final MainActivity activity = startApp();
        final News news = politics(activity);
        // With 111 and 112 also removed, Culture is expected to list no rows.
        withoutNews(() -> {
            // 102, listed before, is gone: its detail answers 404
            detailFailsAndSectionShowsNoRows(activity, news, "Culture");
        }, "102", "111", "112");
    }

    @Test
    public void feedArrivingWhilePausedShowsOnResumeAndDetailAfterLeavingOpensNothing() {
        MainActivity activity = startApp();
        News news = politics(activity);
        app.pause();
        // Arrives while paused: item 105 heads the feed and 106 is its only row after the ad, so 2
        // rows show on resume.
        news.onFinishedGettingChannelNewsData(new Gson().fromJson(
                "{\"data\":[{\"id\":105,\"title\":\"h\",\"content\":\"c\",\"img\":\"i\"},"
                        + "{\"id\":106,\"title\":\"n106\",\"content\":\"c\",\"img\":\"i\"}]}",
                ChannelNewsData.class));
        app.resume();
        assertEquals(2, rows(list(news)));
        assertEquals("n106", title(list(news), 1));

        open(activity, "Sports");
        // Detail data for a fragment that Sports has replaced must start nothing.
        news.onFinishedGettingSingleNewsData(new Gson().fromJson(
                "{\"data\":{\"id\":105,\"title\":\"h\",\"content\":\"c\",\"img\":\"i\"}}",
                SingleNewsData.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherVersionNewsStopsItsSpinnerTellsOfErrorsAndOutlivesLeaving() throws Exception {
        MainActivity activity = startApp();
        // Live TV plays first, so no start of its stream is pending when the list replaces it
        waitUntil(() -> com.caltelix.livefragment.LiveFragment.player.isPlaying());
        // a category the server does not know answers 404
        final Dialog before = ShadowDialog.getLatestDialog();
        com.caltelix.fragments.News unknown = oldNews(activity, "/news/category/99");
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        // The spinner stops after the error too.
        assertEquals(View.GONE, unknown.getView().findViewById(R.id.whorl2).getVisibility());

        // With 111 and 112 removed, the spinner of category 37 must still stop.
        withoutNews(() -> {
            com.caltelix.fragments.News culture = oldNews(activity, "/news/category/37");
            waitUntil(() -> culture.getView().findViewById(R.id.whorl2).getVisibility() == View.GONE);
        }, "111", "112");

        // left before the reachability check answers
        com.caltelix.fragments.News left = oldNews(activity, "/news/category/34");
        // Removed at once, before its fetch can finish.
        activity.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // Alternates idling the main looper, which runs posted callbacks, with real sleeps that
        // let background work finish: about one second of each. The fragment must stay detached
        // throughout.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNull(left.getActivity());
    }

    /** Shows the other-version news list for this feed path in the content frame. */
    private static com.caltelix.fragments.News oldNews(MainActivity activity, String path) {
        Bundle basket = new Bundle();
        // url is the feed to list; single_news is the item address with an {id} placeholder.
        basket.putString("url", Backend.url(path));
        basket.putString("single_news", Backend.url("/news/item/{id}"));
        com.caltelix.fragments.News news = new com.caltelix.fragments.News();
        news.setArguments(basket);
        // commitNow, so the fragment's view exists when it is returned.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, news).commitNow();
        return news;
    }

    /** Runs the steps while the stand-in serves its data without the news items of these ids. */
    private static void withoutNews(Runnable steps, String... ids) {
        JsonObject data = Backend.data();
        JsonArray news = new JsonArray();
        for (JsonElement item : data.getAsJsonArray("news")) {
            // Ids are compared as strings; getAsString turns a numeric id such as 102 into "102".
            if (!Arrays.asList(ids).contains(item.getAsJsonObject().get("id").getAsString())) {
                news.add(item);
            }
        }
        // Replaces the news array before withData runs the steps with this data.
        data.add("news", news);
        withData(data, steps);
    }
}
