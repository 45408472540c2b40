/*
 * Delivers push data messages to MyFirebaseMessagingService and a token refresh to
 * FirebaseIdService under Robolectric. It then checks the notifications posted, where a tap on one
 * leads, and what the Backend receives. push builds the data map and hands it to a freshly created
 * service. notifications reads every posted notification from the shadow NotificationManager, and
 * opens takes the intent saved in its content PendingIntent. That intent then launches
 * MainActivity to see whether it starts a view of the news page.
 */
package com.caltelix.misc;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.caltelix.AppTestCase;
import com.caltelix.firebase.FirebaseIdService;
import com.caltelix.firebase.MyFirebaseMessagingService;
import com.caltelix.mainactivity.MainActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import backendstub.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and the push token. */
public class PushTest extends AppTestCase {
    /**
     * The news page for most tests; it must come back as the data of the view intent MainActivity
     * starts.
     */
    private static final String NEWS = "http://news.example/politics/budget";

    @Test
    public void newsPushShowsNotificationThatOpensTheNews() {
        push("Budget passed", NEWS);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("Budget passed", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        Intent open = opens(shown.get(0));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity, started with the notification's intent, in turn starts an ACTION_VIEW
        // intent for the pushed news_url.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(NEWS, browser.getDataString());
    }

    @Test
    public void noNotificationWhenNotificationsAreOff() {
        // commit writes the switch synchronously, before the push arrives.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("sharedPreferencesStatus", false).commit();
        push("Budget passed", NEWS);
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void pushWithoutNewsUrlOpensTheAppOnly() {
        push("Live tonight", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opens(notifications().get(0))).setup().get();
        // Without news_url the tap still reaches MainActivity, but nothing further is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void eachNotificationOpensItsOwnNews() {
        push("Budget passed", NEWS);
        push("Elections set", "http://news.example/politics/elections");
        // Gathered in a set, so the check holds in either posting order and fails if both intents
        // carry the same url.
        HashSet<String> urls = new HashSet<>();
        for (Notification n : notifications()) {
            urls.add(opens(n).getStringExtra("news_url"));
        }
        assertEquals(new HashSet<>(Arrays.asList(NEWS, "http://news.example/politics/elections")), urls);
    }

    @Test
    public void refreshedTokenIsRegisteredWithTheDevice() {
        // The device id the registration must send, set before the refresh.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f2a3b4c5d6e7f");
        Robolectric.buildService(FirebaseIdService.class).create().get().onTokenRefresh();
        final String token = FirebaseInstanceId.getInstance().getToken();
        final List<Map<String, String>> mine = new ArrayList<>();
        // Registration reaches the Backend asynchronously, so its tokens are polled until one
        // carries this token.
        waitUntil(() -> {
            for (Map<String, String> t : Backend.tokens()) {
                if (token.equals(t.get("token"))) mine.add(t);
            }
            return !mine.isEmpty();
        });
        Map<String, String> expected = new HashMap<>();
        expected.put("token", token);
        expected.put("device_id", "5e1f2a3b4c5d6e7f");
        expected.put("device", "android");
        expected.put("app_id", "24");
        // Copied into a HashMap so equality compares entries only, whatever map the Backend
        // returns; the first match must hold exactly these four keys.
        assertEquals(expected, new HashMap<>(mine.get(0)));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Delivers a data message as Firebase does. */
    private static void push(String title, String newsUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        // to_website is always 1; news_url is added only when given, which is how the url-less
        // push is made.
        data.put("to_website", "1");
        if (newsUrl != null) data.put("news_url", newsUrl);
        // A new service per push, created before onMessageReceived as the system would do.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The intent a tap on the notification starts. */
    private static Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
