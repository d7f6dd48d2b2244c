/*
 * Runs ActivityFeedActivity against the test server and reads its list back as text. setUp builds
 * the activity, finds the swipe layout and its list by position in the view tree, and pulls once,
 * so each test starts with the two-entry feed on screen. The tests then check that a new feed
 * replaces both the rows and the manager's list on the next pull, and that a stopped server leaves
 * the rows as they were.
 */
package com.obvefen.api.message.feed.ui;

import static com.obvefen.Messaging.entry;
import static com.obvefen.Messaging.feedOf;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvefen.Messaging;
import com.obvefen.api.ObveFen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedActivityTest {

    private Messaging messaging;
    private SwipeRefreshLayout swipe;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        messaging = new Messaging(feedOf(entry("g1", "Sale", "open_ad", "http://example.test/sale"),
                entry("g2", "News", null, "app://news")));
        ActivityFeedActivity activity = Robolectric.buildActivity(ActivityFeedActivity.class).setup().get();
        // The swipe layout is taken as the content view's first child and the list as the swipe
        // layout's last child; a change to the activity's view tree breaks these casts.
        swipe = (SwipeRefreshLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        list = (ListView) swipe.getChildAt(swipe.getChildCount() - 1);
        pull(activity);
    }

    /** Pulls to refresh and waits until the answer is shown. */
    private void pull(ActivityFeedActivity activity) {
        // Refreshing is set before onRefresh, as a user's pull would do, so the wait below ends
        // only once the activity clears it after the answer or the failure.
        swipe.setRefreshing(true);
        activity.onRefresh();
        Messaging.waitUntil(() -> !swipe.isRefreshing());
    }

    private List<String> rows() {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from the screen, and every
            // child is cast to TextView.
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                View child = row.getChildAt(j);
                // Children are joined with " | ", so a row of three texts reads header | subheader
                // | description.
                text.append(j == 0 ? "" : " | ").append(((TextView) child).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void listsTheServersMessagesAndAPullShowsTheNewList() throws Exception {
        assertEquals(List.of("Sale | sub g1 | about g1", "News | sub g2 | about g2"), rows());

        messaging.setFeed(feedOf(entry("g3", "Quiz", null, "app://quiz")));
        // The list's context is the activity itself, so the activity is recovered from it.
        pull((ActivityFeedActivity) list.getContext());
        assertEquals(List.of("Quiz | sub g3 | about g3"), rows());
        // The manager's list is replaced, not added to: one entry, not three.
        assertEquals(1, ObveFen.getInstance().getMessageManager().getMessagesList().size());
    }

    @Test
    public void aServerThatIsDownLeavesTheListAsItWas() {
        // With the server stopped the pull still ends, and the rows from setUp remain.
        messaging.server.stop();
        pull((ActivityFeedActivity) list.getContext());
        assertEquals(List.of("Sale | sub g1 | about g1", "News | sub g2 | about g2"), rows());
    }
}
