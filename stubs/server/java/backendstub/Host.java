/*
 * Stands in for the device around the app, under Robolectric: the network it reaches the app's
 * servers through (the backend stand-in, set as the JVM's proxy with a trust store for its
 * certificate), its media player fetching stream addresses, its Wi-Fi, and a way to read off what
 * the screen shows.
 */
package backendstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.SandboxClassLoader;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part. Tests call {@link #start()} first in each test (Robolectric clears the media
 * player's set-up between tests), before the app makes its first request.
 */
public final class Host {

    /** How long a playable stream lasts for the media player: a live stream does not end soon. */
    public static final int STREAM_DURATION_MS = 6 * 60 * 60 * 1000;

    private Host() {
    }

    /**
     * Starts the backend stand-in if needed and points the JVM at it: http(s).proxyHost/Port and
     * javax.net.ssl.trustStore(+Password, Type), each only where not given on the command line.
     * Under Robolectric the media player then answers for stream URLs: one the network answers
     * with 2xx prepares, any other fails to prepare with MEDIA_ERROR_IO.
     */
    public static void start() {
        int port = Backend.start();
        setIfAbsent("http.proxyHost", "127.0.0.1");
        setIfAbsent("http.proxyPort", String.valueOf(port));
        setIfAbsent("https.proxyHost", "127.0.0.1");
        setIfAbsent("https.proxyPort", String.valueOf(port));
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", System.getProperty(Backend.TRUST_STORE));
            System.setProperty("javax.net.ssl.trustStorePassword", Backend.STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        if (Host.class.getClassLoader() instanceof SandboxClassLoader) {
            mediaPlayer();
        }
    }

    /** Stops the backend stand-in. */
    public static void stop() {
        Backend.stop();
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /** Puts the device on a connected Wi-Fi network (Robolectric's default is mobile data). */
    public static void useWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    // ---------------------------------------------------------------------------------------------
    // media player

    private static void mediaPlayer() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String address = address(source);
            if (fetches(address)) {
                return new ShadowMediaPlayer.MediaInfo(STREAM_DURATION_MS, 0);
            }
            // Never prepares; the error arrives once prepareAsync has run, as on a device.
            ShadowMediaPlayer.MediaInfo refused = new ShadowMediaPlayer.MediaInfo(0, -1);
            new Handler(Looper.getMainLooper()).post(() -> {
                for (ShadowMediaPlayer p : new ArrayList<>(players)) {
                    if (source.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PREPARING) {
                        p.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
            return refused;
        });
    }

    /** The path or URL a media player was given (Robolectric keeps it in a private field). */
    private static String address(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            return (String) f.get(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a GET of the address, through the JVM's network settings, answers 2xx. */
    private static boolean fetches(String address) {
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            return false;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            int code = c.getResponseCode();
            c.disconnect();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // screen

    /** Prints what the activity's window shows, and the dialog on top of it if one is showing. */
    public static void printScreen(Activity activity) {
        System.out.print(screen(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog --");
            System.out.print(screen(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * The visible content of a view tree in order, one line each: texts, "[image]" for a picture,
     * "[button]" for an image button, "[video]" for a video surface, a toolbar's menu entries, and
     * every row of a list (through its adapter, so rows off screen are listed too) on one line.
     */
    public static String screen(View root) {
        StringBuilder out = new StringBuilder();
        List<String> lines = new ArrayList<>();
        walk(root, lines);
        for (String line : lines) {
            out.append(line).append('\n');
        }
        return out.toString();
    }

    private static void walk(View v, List<String> lines) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                lines.add("  " + (i + 1) + ". " + row(adapter.getView(i, null, (ViewGroup) v)));
            }
            return;
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            listRecycler((RecyclerView) v, lines);
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            String shown = text == null ? "" : text.toString().replaceAll("\\s+", " ").trim();
            if (!shown.isEmpty()) {
                lines.add(shown);
            }
        } else if (v instanceof ImageButton) {
            lines.add("[button]");
        } else if (v instanceof ImageView) {
            lines.add("[image]");
        } else if (v instanceof SurfaceView) {
            lines.add("[video]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), lines);
            }
        }
        if (v instanceof Toolbar) {
            List<String> entries = new ArrayList<>();
            menu(((Toolbar) v).getMenu(), entries);
            if (!entries.isEmpty()) {
                lines.add("menu: " + String.join(" | ", entries));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void listRecycler(RecyclerView list, List<String> lines) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            lines.add("  " + (i + 1) + ". " + row(holder.itemView));
        }
    }

    private static String row(View rowView) {
        List<String> parts = new ArrayList<>();
        walk(rowView, parts);
        return String.join(" ", parts).replaceAll("\\s+", " ").trim();
    }

    private static void menu(Menu menu, List<String> entries) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            if (item.hasSubMenu()) {
                List<String> sub = new ArrayList<>();
                menu(item.getSubMenu(), sub);
                entries.add(item.getTitle() + " (" + String.join(", ", sub) + ")");
            } else {
                entries.add(String.valueOf(item.getTitle()));
            }
        }
    }
}
