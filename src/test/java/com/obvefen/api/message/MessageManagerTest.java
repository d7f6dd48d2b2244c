/*
 * Checks MessageManager's action entry points against a feed served through Messaging. A message's
 * action opens its URL as a VIEW intent and reports a click with the given count. An unknown id
 * opens nothing. A tapped notification's message runs its action, and the feed call starts
 * ActivityFeedActivity. Started activities are read from the application's shadow, one at a time
 * and in order.
 */
package com.obvefen.api.message;

import static com.obvefen.Messaging.entry;
import static com.obvefen.Messaging.feedOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obvefen.Messaging;
import com.obvefen.api.ObveFen;
import com.obvefen.api.message.feed.ui.ActivityFeedActivity;
import com.obvefen.api.message.notification.data.NotificationMessageData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    @Test
    public void executingAMessageActionOpensItsUrlAndSendsTheClick() throws Exception {
        Messaging messaging = new Messaging(feedOf(entry("g1", "Sale", "open_ad", "http://example.test/sale"),
                entry("g2", "News", null, "app://news")));
        MessageManager manager = ObveFen.getInstance().getMessageManager();
        // The refresh only starts the fetch; the list fills later on the main looper, hence the
        // wait for both entries.
        assertTrue(manager.refreshMessagesList());
        Messaging.waitUntil(() -> manager.getMessagesList().size() == 2);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());

        // The second argument is the count sent in the click event; g2 was built with no action
        // type.
        manager.executeMessageAction("g2", 3);
        Intent opened = application.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("app://news", opened.getDataString());
        Messaging.waitUntil(() -> !messaging.server.received().isEmpty());
        // The server records each request as its path, a space and its body, so this one entry is
        // the click for g2 with count 3.
        assertEquals(List.of("/events {\"event\":\"click\",\"count\":3,\"id\":\"g2\"}"), messaging.server.received());

        // The form without a count is checked only for the URL it opens.
        manager.executeMessageAction("g1");
        assertEquals("http://example.test/sale", application.getNextStartedActivity().getDataString());
        // An id missing from the list starts no activity, so the queue of started activities is
        // empty.
        manager.executeMessageAction("unknown");
        assertNull(application.getNextStartedActivity());

        // The message of a tapped notification runs its action.
        Bundle push = new Bundle();
        push.putString("url", "game://gift");
        // The notification message is built from a Bundle holding only a url, and that is enough
        // for its action to open the URL.
        manager.executePendingNotification(new NotificationMessageData(push, RuntimeEnvironment.getApplication()));
        assertEquals("game://gift", application.getNextStartedActivity().getDataString());

        // A set-up activity is needed here because the feed activity is started from it, and the
        // start shows up in that activity's shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.startActivityFeedActivity(activity);
        assertEquals(ActivityFeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
