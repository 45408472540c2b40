/*
 * Turns incoming push messages into system notifications that open MainActivity. onMessageReceived
 * first checks a stored on/off preference. It then reads the title, target and news URL from the
 * message's data map and packs the target and URL into the launch intent. Finally it posts a
 * notification under a random id whose PendingIntent carries that intent.
 */
package com.caltelix.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.caltelix.avenuestv.R;
import com.caltelix.mainactivity.MainActivity;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        // The preference defaults to true, so notifications show until the key is stored as false.
        boolean sharedPreferencesStatus = sharedPref.getBoolean("sharedPreferencesStatus", true);

        if (sharedPreferencesStatus) {

            // These values come only from the data payload; a missing key yields null, which then
            // flows into the intent extras and the title.
            String mesaage = remoteMessage.getData().get("to_website");
            String url = remoteMessage.getData().get("news_url");
            String title = remoteMessage.getData().get("title");
            Log.d(TAG, "onMessageReceived: message " + mesaage);
            Log.d(TAG, "onMessageReceived: url " + url);

            Intent intent = new Intent(this, MainActivity.class);
            // The to_website value travels under the extra name "from", not under its payload key.
            intent.putExtra("from", mesaage);
            intent.putExtra("news_url", url);


            Random random = new Random();
            // nextInt(8999) returns 0 to 8998, so ids range from 1000 to 9998; for example, 0
            // gives 1000.
            int notificationId = random.nextInt(8999) + 1000;

            // The notification id as request code gives each notification a PendingIntent of its
            // own, so a later message does not replace an earlier one's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.avenues_tv_icon)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(title))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The same random id serves as both the notification id and the PendingIntent request
            // code, which keeps each notification paired with its intent.
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }
}
