package com.norsarex.appo.gliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** What the database holds under path, read back through the app's own listener type. */
    private static Object read(String path) {
        // A one-slot array lets the anonymous listener hand the snapshot value out. It stays null
        // if nothing is delivered, which is also how a path with no data reads.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        // The condition is already true, so this runs exactly one looper pass. The value returned
        // is whatever the listener delivered during that pass.
        TestHost.await(() -> true);
        return value[0];
    }

    /**
     * Starts Contact with the given intent action (null means none), fills name, number, email and
     * message, and taps send. The activity is returned so the caller can check toasts and
     * finishing.
     */
    private static Contact contact(String action, String message) {
        Contact activity = Robolectric.buildActivity(Contact.class, new Intent().setAction(action)).setup().get();
        type(activity, R.id.name_order_edit, "Ana");
        type(activity, R.id.number, "555");
        type(activity, R.id.email, "ana@example.com");
        type(activity, R.id.messag, message);
        activity.findViewById(R.id.send).performClick();
        return activity;
    }

    @Test
    public void contactPushesAUserUnderClientContactFromTheMenusAndUserOtherwise() {
        // The fromshop action is expected to send the form under clientContact, with the keys
        // username, number, email and message.
        Contact fromMenu = contact("fromshop", "more cats");
        assertEquals("Sent successfully , We will Talk With you", ShadowToast.getTextOfLatestToast());
        assertTrue(fromMenu.isFinishing());
        Map<?, ?> users = (Map<?, ?>) read("clientContact");
        // The child key is not known to the test, so the first value under the node is taken; the
        // node holds only this one user at this point.
        Map<?, ?> user = (Map<?, ?>) users.values().iterator().next();
        assertEquals("Ana", user.get("username"));
        assertEquals("555", user.get("number"));
        assertEquals("ana@example.com", user.get("email"));
        assertEquals("more cats", user.get("message"));

        // With no action, the test expects the form under User instead: User ends with one entry
        // and clientContact keeps its single one.
        contact(null, "hello");
        assertEquals(1, ((Map<?, ?>) read("User")).size());
        assertEquals(1, ((Map<?, ?>) read("clientContact")).size());
    }

    @Test
    public void contactRefusesAnEmptyMessageAndWorksNotOffline() {
        // An empty message is refused with a toast, and the activity stays open.
        Contact empty = contact("fromshop", "");
        assertEquals("Please write Somthing", ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());
        ConnectivityManager cm = (ConnectivityManager) empty.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the app see no connection; the next send only
        // toasts and writes nothing, so clientContact reads as null.
        shadowOf(cm).setActiveNetworkInfo(null);
        contact("fromshop", "hello");
        assertEquals("no Internet Connection\nplease check your connection", ShadowToast.getTextOfLatestToast());
        assertNull(read("clientContact"));
    }

    @Test
    public void wantedPushesItsFieldsAndClosesOrToastsOnAnEmptyMessage() {
        Wanted wanted = Robolectric.setupActivity(Wanted.class);
        type(wanted, R.id.name_wanted, "Bo");
        type(wanted, R.id.email_wanted, "bo@example.com");
        // Sending before any message is typed gives the Write Something toast; the name and email
        // typed above remain for the second attempt.
        wanted.findViewById(R.id.send_wanted).performClick();
        assertEquals("Write Something", ShadowToast.getTextOfLatestToast());
        type(wanted, R.id.messag_wanted, "space cats");
        wanted.findViewById(R.id.send_wanted).performClick();
        // await keeps pumping the looper until Wanted finishes, so the toast and the wanted node
        // are checked only once the send has gone through.
        TestHost.await(wanted::isFinishing);
        assertEquals("Suuces We Will Respond On You check your email max 48h", ShadowToast.getTextOfLatestToast());
        Map<?, ?> item = (Map<?, ?>) ((Map<?, ?>) read("wanted")).values().iterator().next();
        assertEquals("Bo", item.get("name"));
        assertEquals("bo@example.com", item.get("email"));
        assertEquals("space cats", item.get("message"));
    }

    @Test
    public void theSampleTesterNameSetsTheHackPreference() {
        Wanted wanted = Robolectric.setupActivity(Wanted.class);
        // With only the name sample tester typed, the hack preference becomes yes (it reads as no
        // when absent) and nothing is written under wanted.
        type(wanted, R.id.name_wanted, "sample tester");
        wanted.findViewById(R.id.send_wanted).performClick();
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(wanted).getString("hack", "no"));
        assertNull(read("wanted"));
    }

    @Test
    public void copyrightButtonOpensContact() {
        CopyRightRules rules = Robolectric.setupActivity(CopyRightRules.class);
        rules.findViewById(R.id.contact_business).performClick();
        // The started intent's component class must be Contact.
        assertEquals(Contact.class.getName(), shadowOf(rules).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answersFillFiveViewsOrCloseWhenThereAreNone() {
        QuestionRespo answers = Robolectric.setupActivity(QuestionRespo.class);
        // One looper pass lets the screen's database read arrive before the views are checked.
        TestHost.await(() -> true);
        // The five views are expected to show Response entries 0 to 4 in order, compared against
        // the same node read back.
        int[] views = {R.id.qrone, R.id.qstwo, R.id.qsthre, R.id.qsfoor, R.id.qsfive};
        List<?> expected = (List<?>) read("Response");
        for (int i = 0; i < views.length; i++) {
            assertEquals(expected.get(i), ((TextView) answers.findViewById(views[i])).getText().toString());
        }

        // Removing entry 1 leaves a gap: the second view shows empty text, its neighbours keep
        // entries 0 and 2, and the screen stays open.
        FirebaseDatabase.getInstance().getReference().child("Response/1").setValue(null);
        QuestionRespo gap = Robolectric.setupActivity(QuestionRespo.class);
        TestHost.await(() -> true);
        assertEquals(expected.get(0), ((TextView) gap.findViewById(R.id.qrone)).getText().toString());
        assertEquals("", ((TextView) gap.findViewById(R.id.qstwo)).getText().toString());
        assertEquals(expected.get(2), ((TextView) gap.findViewById(R.id.qsthre)).getText().toString());
        assertTrue(!gap.isFinishing());

        // With the whole Response node removed, the screen toasts and closes; await pumps until it
        // is finishing.
        FirebaseDatabase.getInstance().getReference().child("Response").setValue(null);
        QuestionRespo none = Robolectric.setupActivity(QuestionRespo.class);
        TestHost.await(none::isFinishing);
        assertEquals("no Messages Back later", ShadowToast.getTextOfLatestToast());
    }
}
