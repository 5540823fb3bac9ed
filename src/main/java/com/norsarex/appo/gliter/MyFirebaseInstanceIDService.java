package com.norsarex.appo.gliter;

import android.graphics.Bitmap;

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
        if (  remoteMessage.getNotification() != null ){
            String body = remoteMessage.getNotification().getBody();
            String title = remoteMessage.getNotification().getTitle();
           channel = remoteMessage.getNotification().getChannelId();

            }


        }


}
