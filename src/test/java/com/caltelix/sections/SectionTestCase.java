package com.caltelix.sections;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.caltelix.AppTestCase;
import com.caltelix.avenuestv.R;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import backendstub.Backend;
import backendstub.Host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the sections as the user does: the toolbar menu, taps on list rows. */
abstract class SectionTestCase extends AppTestCase {

    /** Selects the toolbar menu entry with this title and returns the fragment it shows. */
    static Fragment open(final AppCompatActivity activity, final String title) {
        final AtomicReference<MenuItem> item = new AtomicReference<>();
        waitUntil(() -> {
            Menu menu = ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (title.contentEquals(menu.getItem(i).getTitle())) {
                    item.set(menu.getItem(i));
                }
            }
            return item.get() != null;
        });
        activity.onOptionsItemSelected(item.get());
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the row at this position, scrolling it into view first. */
    static void tap(final RecyclerView list, final int position) {
        // apart from the last tap by more than the double-tap timeout
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        list.scrollToPosition(position);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts. */
    static Intent nextStarted(final Activity activity) {
        final AtomicReference<Intent> intent = new AtomicReference<>();
        waitUntil(() -> {
            intent.set(shadowOf(activity).getNextStartedActivity());
            return intent.get() != null;
        });
        return intent.get();
    }

    /** Waits until the window shows this text (a Snackbar's message, for one). */
    static void waitForText(final Activity activity, final String text) {
        waitUntil(() -> Host.screen(activity.getWindow().getDecorView()).contains(text));
    }

    /** The row at this position as the list's adapter builds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The video id the YouTube player view shows, i.e. the one last loaded. */
    static String playing(YouTubePlayerView player) {
        return Host.screen(player).trim();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs body while the server answers with this data. */
    static void withData(JsonObject data, Runnable body) {
        String given = System.getProperty(Backend.DATA);
        try {
            File file = File.createTempFile("data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            Host.stop();
            System.setProperty(Backend.DATA, file.getPath());
            Host.start();
            body.run();
        } catch (IOException e) {
            throw new AssertionError(e);
        } finally {
            Host.stop();
            if (given == null) {
                System.clearProperty(Backend.DATA);
            } else {
                System.setProperty(Backend.DATA, given);
            }
            Host.start();
        }
    }
}
