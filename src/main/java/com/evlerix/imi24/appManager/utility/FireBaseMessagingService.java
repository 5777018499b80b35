/*
 * Handles Firebase Cloud Messaging: each message with a notification payload is broadcast to
 * in-app receivers and posted as a system notification that opens the splash screen. New
 * registration tokens are saved under c2, and each creation of the service increments a counter
 * stored under c4. Both use the App scope, so they are stored unencrypted.
 */
package com.evlerix.imi24.appManager.utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import com.appsmda.manager.app.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evlerix.imi24.appManager.activity.SplashScreenActivity;

import model.NotificationData;

public class FireBaseMessagingService extends FirebaseMessagingService {

    Intent broadcastIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences settings = new AppPreferences(this);
        // The count starts from "0" when nothing is stored; a stored "4" becomes "5". It counts
        // service creations, not received messages.
        String currentNotifcationCount = settings.getValue(AppPreferences.PreferenceScope.App, "c4", "0");
        int totalNotificationCount = Integer.parseInt(currentNotifcationCount);
        totalNotificationCount++;

        settings.putValue(AppPreferences.PreferenceScope.App, "c4", String.valueOf(totalNotificationCount));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Messages without a notification payload are dropped; the shown content comes from the
        // message's data map, not from the notification fields.
        if (remoteMessage.getNotification() != null) {
            showNotification(AppUtils.parseNotification(remoteMessage.getData()));
        }
       }

    private void showNotification(NotificationData notif)
    {
        broadcastIntent = new Intent();
        broadcastIntent.setAction("com.evlerix.imi24.manager.s.i.MNRB");
        // Receivers registered for this action get the message under extra "t"; the cast needs
        // NotificationData to be Parcelable, or it throws ClassCastException.
        broadcastIntent.putExtra("t", (Parcelable) notif);
        sendBroadcast(broadcastIntent);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Tapping opens the splash screen with body, title and link as extras; CLEAR_TOP closes
        // activities above an existing instance of it.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("body", notif.body);
        intent.putExtra("title", notif.title);
        intent.putExtra("url_notif", notif.url);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the intent can be sent only once;
        // FLAG_UPDATE_CURRENT gives a still unused one this message's extras.
        // Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, "1")
                .setSmallIcon(R.drawable.ic_stat_logo)
                .setContentTitle(notif.title)
                .setContentText(notif.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8; the id must match the "1" given to the builder, and
        // creating a channel that already exists does not duplicate it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "1";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // With the fixed id 0, each new notification replaces the previous one still shown.
        notificationManager.notify(/*notification id*/0, notificationBuilder.build());

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppPreferences appPreferences = new AppPreferences(this);
        // The token is stored unencrypted, replacing any earlier one.
        appPreferences.putValue(AppPreferences.PreferenceScope.App, "c2", token);
    }



}
