/*
 * Taps update_now and checks that the started intent is ACTION_VIEW with the store details URL for
 * com.norsarex.appo.gliter, the package the tests run under.
 */
package com.norsarex.appo.gliter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {
    @Test
    public void updateButtonOpensTheStorePage() {
        UpdateActivity activity = Robolectric.setupActivity(UpdateActivity.class);
        activity.findViewById(R.id.update_now).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norsarex.appo.gliter", store.getDataString());
    }
}
