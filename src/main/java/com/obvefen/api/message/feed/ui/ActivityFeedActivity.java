/*
 * Shows the message list in a pull-to-refresh ListView built in code. The list is read from
 * MessageManager on create, on resume and whenever onMessageUpdated fires. A pull asks the manager
 * to refresh, and the refresh spinner is cleared when onMessageUpdated arrives.
 */
package com.obvefen.api.message.feed.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.obvefen.api.BaseActivity;
import com.obvefen.api.ObveFen;
import com.obvefen.api.message.data.MessageData;
import com.obvefen.image.feed.MessageListAdapter;

import java.util.List;

public class ActivityFeedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  private ListView listView;
  private SwipeRefreshLayout swipeLayout;
  private MessageListAdapter listAdapter;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);

    swipeLayout = new SwipeRefreshLayout(this);
    swipeLayout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

    listView = new ListView(this);
    listView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    // Zero height plus a null divider removes the separators between rows.
    listView.setDividerHeight(0);
    listView.setDivider(null);

    swipeLayout.addView(listView);
    swipeLayout.setOnRefreshListener(this);

    this.setContentView(swipeLayout);

    // The adapter must exist here because onResume, which runs after onCreate, calls setMessages
    // on it.
    listAdapter = new MessageListAdapter(this, this.getMessagesList());
    listView.setAdapter(listAdapter);
    listAdapter.notifyDataSetChanged();
  }

  @Override
  protected void onResume() {
    super.onResume();
    listAdapter.setMessages(this.getMessagesList());
  }

  @Override
  public void onMessageUpdated(ObveFen session, MessageData messageData) {
    // Ends the refresh indicator started by a pull, then reloads the list from the manager.
    swipeLayout.setRefreshing(false);
    listAdapter.setMessages(this.getMessagesList());
  }

  /**
   * List of messages that the Message Manager manages. See ObveFen.getInstance().getMessageManager() for more info.
   */
  private List getMessagesList() {
    return ObveFen.getInstance().getMessageManager().getMessagesList();
  }

  //This method is called whenever the user pulls to refresh the list.
  @Override
  public void onRefresh() {
    // The returned flag is ignored; the list on screen changes only when onMessageUpdated is
    // called.
    ObveFen.getInstance().getMessageManager().refreshMessagesList();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for other request codes are ignored.
    if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
        Toast.makeText(this, "Receipt uploaded!", Toast.LENGTH_SHORT).show();
      } else if (resultCode == RESULT_CANCELED) {

        String result = "Back button";
        // When an intent comes back, its "result" extra replaces the default toast text.
        if (data != null) {
          result = data.getStringExtra("result");
        }
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
