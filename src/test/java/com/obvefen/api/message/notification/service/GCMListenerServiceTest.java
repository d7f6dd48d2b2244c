/*
 * Delivers GCM receive intents to GCMListenerService while a Unity activity is up, and checks the
 * two ways a push is shown. In the background, a notification is posted whose content intent opens
 * UnityPlayerActivity with a parcelable NotificationMessageData. In the foreground, a
 * MessageFeedView is laid over the activity, and the in-app tracking URLs are called and a present
 * event sent. An empty push shows nothing, and each token refresh sends a different token. Every
 * request is checked through the test server's record of what it received.
 */
package com.obvefen.api.message.notification.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.obvefen.Messaging;
import com.obvefen.api.ObveFen;
import com.obvefen.api.message.data.MessageData.MessageActionType;
import com.obvefen.api.message.feed.ui.MessageFeedView;
import com.obvefen.api.message.notification.data.NotificationMessageData;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GCMListenerServiceTest {

    private Messaging messaging;
    private ActivityController<UnityPlayerActivity> game;

    @Before
    public void setUp() throws Exception {
        // As a game starts the SDK: once its activity is up. A second start changes nothing.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Messaging starts the SDK with the activity as its context once the activity is set up;
        // the feed is empty because only pushes are tested.
        messaging = new Messaging(Messaging.feedOf(), game.get());
        ObveFen.getInstance().start(RuntimeEnvironment.getApplication(), messaging.url);
    }

    private Intent push(String trackingKey) {
        // The push carries its fields as extras. The tracking URLs go under the key given, as a
        // JSON array of two URLs on the test server, whose paths /track/1 and /track/2 are what
        // the server records.
        return new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender")
                .putExtra("title", "Gift")
                .putExtra("body", "A gift is waiting")
                .putExtra("url", "game://gift")
                .putExtra("action_type", "open_ad")
                .putExtra(trackingKey, "[\"" + messaging.url + "/track/1\",\"" + messaging.url + "/track/2\"]");
    }

    private static void deliver(Intent intent) {
        // Each delivery creates a new service instance and hands it the intent through
        // startCommand with flags 0 and start id 1.
        Robolectric.buildService(GCMListenerService.class, intent).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void backgroundPushPostsANotificationThatOpensTheLauncherWithTheMessage() {
        // Pausing and stopping the activity puts the game in the background, where a push is
        // expected to post a notification rather than an in-app view.
        game.pause().stop();
        deliver(push("push_open_tracking_urls"));
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Gift", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A gift is waiting", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped in the PendingIntent, the one a tap on the
        // notification launches.
        Intent launch = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        NotificationMessageData message = launch.getParcelableExtra("com.obvefen.messagedata");
        assertArrayEquals(new String[] {messaging.url + "/track/1", messaging.url + "/track/2"}, message.getTrackingURLs());

        // Restored from a Parcel, as when the launcher reads it, the message is whole and calls
        // its tracking URLs; each is called once, so the push itself called none.
        Parcel parcel = Parcel.obtain();
        // The parcel position is reset to 0 between writing and reading, so the CREATOR reads from
        // the start what writeToParcel wrote.
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NotificationMessageData restored = (NotificationMessageData) NotificationMessageData.CREATOR.createFromParcel(parcel);
        assertEquals("Gift", restored.getHeader());
        assertEquals("A gift is waiting", restored.getDescription());
        assertEquals("game://gift", restored.getActionURL());
        assertSame(MessageActionType.FULL_SCREEN, restored.getActionType());
        assertArrayEquals(message.getTrackingURLs(), restored.getTrackingURLs());
        Messaging.waitUntil(() -> messaging.server.received().size() == 2);
        // Exactly two requests, in the order of the array.
        assertEquals(List.of("/track/1", "/track/2"), messaging.server.received());

        // The next push's notification opens the launcher with the next message.
        deliver(push("push_open_tracking_urls").putExtra("title", "Sale"));
        // Only get(0) is read, so this relies on the newer notification coming first. putExtra
        // replaces the title, and the rest of the push is the same.
        launch = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("Sale", ((NotificationMessageData) launch.getParcelableExtra("com.obvefen.messagedata")).getHeader());
    }

    @Test
    public void foregroundPushShowsTheMessageAtTheBottomOverTheActivityAndATapOpensIt() {
        Activity activity = game.get();
        // The activity stays resumed, so the push uses the in-app tracking key and no notification
        // is expected.
        deliver(push("push_in_app_tracking_urls"));
        // Three requests: the two tracking URLs and a present event with count 1. containsAll is
        // used because their order is not checked.
        Messaging.waitUntil(() -> messaging.server.received().size() == 3);
        assertTrue(messaging.server.received().containsAll(List.of("/track/1", "/track/2",
                "/events {\"event\":\"present\",\"count\":1}")));
        assertEquals(0, shadowOf(notifications()).size());

        ViewGroup content = activity.findViewById(android.R.id.content);
        // The layer is the content's last child, laid over the game's own views, and the message
        // view is its first child.
        ViewGroup layer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        MessageFeedView view = (MessageFeedView) layer.getChildAt(0);
        assertEquals("Gift", view.headerTextView.getText().toString());
        assertEquals("A gift is waiting", view.descriptionTextView.getText().toString());

        // A band at the content's bottom, in a window of a fixed size.
        View window = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at 480 by 800 here, so the positions and heights
        // below are real numbers rather than zero.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        // Equal bottoms in window coordinates put the view's lower edge on the content's lower
        // edge.
        assertEquals(bottomInWindow(content), bottomInWindow(view));
        // Less than half the content's height, so the view is a band and not a full-screen cover.
        assertTrue(view.getHeight() * 2 < content.getHeight());

        // The next message goes into the same layer.
        int children = content.getChildCount();
        deliver(push("push_in_app_tracking_urls"));
        // A second in-app push adds three more requests, six in all.
        Messaging.waitUntil(() -> messaging.server.received().size() == 6);
        assertEquals(children, content.getChildCount());
        // No new layer is added: the content keeps its child count and the existing layer now
        // holds two views.
        assertEquals(2, layer.getChildCount());

        // Tapping the first view opens its URL, takes that view out of the layer and reports a
        // click with count 1 as the seventh request.
        view.performClick();
        assertEquals("game://gift", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals(-1, indexOf(layer, view));
        Messaging.waitUntil(() -> messaging.server.received().size() == 7);
        assertEquals("/events {\"event\":\"click\",\"count\":1}", messaging.server.received().get(6));
    }

    private static int bottomInWindow(View view) {
        // getLocationInWindow fills x then y, so y plus the height is the bottom edge in window
        // coordinates.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getHeight();
    }

    /**
     * Compares by identity and gives -1 when absent; the test uses it to show a tapped view was
     * removed.
     */
    private static int indexOf(ViewGroup parent, Object child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void emptyPushDoesNothing() {
        ViewGroup content = game.get().findViewById(android.R.id.content);
        int children = content.getChildCount();
        // An intent with only a sender has no title, body or url.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender"));
        // The condition holds at once, so the loop is skipped and the main looper is idled only
        // once before the checks.
        Messaging.waitUntil(() -> true);
        assertEquals(children, content.getChildCount());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void tokenRefreshSendsANewTokenToTheServer() {
        // Two refreshes, each with a new service instance. Both send to /tokens, and the two
        // bodies must differ, so each refresh sends a token of its own.
        Robolectric.buildService(GCMInstanceIDListenerService.class).create().startCommand(0, 1);
        Robolectric.buildService(GCMInstanceIDListenerService.class).create().startCommand(0, 1);
        Messaging.waitUntil(() -> messaging.server.received().size() == 2);
        List<String> received = messaging.server.received();
        assertTrue(received.get(0).startsWith("/tokens {\"token\":\""));
        assertTrue(received.get(1).startsWith("/tokens {\"token\":\""));
        assertNotEquals(received.get(0), received.get(1));
    }
}
