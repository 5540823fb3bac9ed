/*
 * Turns each received notification payload into a local system notification. The payload's channel
 * ID is used when present, otherwise the fixed default, and on Android O and later the channel is
 * created on first use.
 */
package com.norsarex.appo.gliter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
 private final String NOTIFICATION_TAG = "FIREBASEOC";
 private final String CHANNEL_ID = "schwer";
 private Bitmap bitmapPhoto = null;
 private final int NOTIFICATION_ID = 12;
 private String channel ="";



    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages have no notification part and are ignored here.
        if (  remoteMessage.getNotification() != null ){
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
           channel = remoteMessage.getNotification().getChannelId();
            if (channel == null) channel = CHANNEL_ID;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26, and an already registered channel is
            // not created again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channel) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT));
            }
            // Tag and ID are constants, so each new notification replaces the one still showing
            // rather than stacking beside it.
            manager.notify(NOTIFICATION_TAG, NOTIFICATION_ID, new NotificationCompat.Builder(this, channel)
                    .setSmallIcon(R.drawable.mode).setContentTitle(title).setContentText(body).setAutoCancel(true).build());
            }


        }


}
