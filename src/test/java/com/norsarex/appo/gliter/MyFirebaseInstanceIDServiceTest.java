/*
 * Checks that the messaging service posts a notification, under tag FIREBASEOC and id 12, only
 * when the incoming message carries notification fields. The notification's channel is the one the
 * message names, or schwer when the message names none.
 */
package com.norsarex.appo.gliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {
    /**
     * A non-null title adds the notification keys: the gcm.n.e flag, the title and a fixed body. A
     * null title leaves them out, so the message carries data only.
     */
    private static RemoteMessage message(String title, String channel) {
        Bundle data = new Bundle();
        if (title != null) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", title);
            data.putString("gcm.n.body", "New wallpapers are in");
        }
        if (channel != null) {
            data.putString("gcm.n.android_channel_id", channel);
        }
        return new RemoteMessage(data);
    }

    @Test
    public void aMessageWithANotificationIsShownOnItsChannelOrTheAppsOwn() {
        MyFirebaseInstanceIDService service = Robolectric.setupService(MyFirebaseInstanceIDService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        service.onMessageReceived(message(null, null));
        // A message with no notification keys posts nothing under that tag and id.
        assertNull(shadowOf(manager).getNotification("FIREBASEOC", 12));

        service.onMessageReceived(message("Hello", null));
        Notification shown = shadowOf(manager).getNotification("FIREBASEOC", 12);
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New wallpapers are in", shown.extras.getString(Notification.EXTRA_TEXT));
        // Without a channel key in the message, the notification goes on schwer.
        assertEquals("schwer", shown.getChannelId());

        service.onMessageReceived(message("News", "news"));
        // The tag and id are reused, so this notification replaces the earlier one, and its
        // channel is the one the message named.
        assertEquals("news", shadowOf(manager).getNotification("FIREBASEOC", 12).getChannelId());
    }
}
