/*
 * Builds the feed's list rows in code rather than from layout files. Each row is a vertical
 * LinearLayout holding three TextViews: header, sub-header and description. getView makes a row
 * only when none is passed in for reuse, and then fills a new or reused row by child index.
 * setMessages swaps in a new list and redraws it, and a null list in either place becomes an empty
 * one.
 */
package com.obvefen.image.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvefen.api.message.data.MessageData;
import com.obvefen.image.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed rows built in code: each message's header, sub-header and description.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private List messages;

    public MessageListAdapter(Context context, List messages) {
        this.context = context;
        // A null list becomes an empty list, so getCount gives 0 instead of throwing.
        this.messages = messages != null ? messages : new ArrayList();
    }

    /**
     * Shows a new list.
     */
    public void setMessages(List messages) {
        this.messages = messages != null ? messages : new ArrayList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after setMessages the same id can name a different
        // message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs any recycled row to be one this adapter built.
        LinearLayout row = (LinearLayout) convertView;
        // Only a new row is styled and given children. A reused row keeps its three TextViews in
        // the same order.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // Example: 12 dip at density 2.0 gives 24 px on each side.
            int padding = DensityUtils.dipToPx(12, context);
            row.setPadding(padding, padding, padding, padding);
            row.setBackgroundColor(Color.WHITE);
            // The order of children is header, then sub-header, then description. The fills below
            // use indexes 0, 1 and 2, so reordering these lines changes which text goes where.
            row.addView(text(14, Color.BLACK, Typeface.DEFAULT_BOLD));
            row.addView(text(12, Color.parseColor("#8c909b"), Typeface.DEFAULT));
            row.addView(text(14, Color.BLACK, Typeface.DEFAULT));
        }
        // Every item must be a MessageData, or this cast throws ClassCastException.
        MessageData message = (MessageData) getItem(position);
        ((TextView) row.getChildAt(0)).setText(message.getHeader());
        ((TextView) row.getChildAt(1)).setText(message.getSubHeader());
        ((TextView) row.getChildAt(2)).setText(message.getDescription());
        return row;
    }

    private TextView text(int size, int color, Typeface typeface) {
        TextView view = new TextView(context);
        // TextView.setTextSize(float) takes scaled pixels, so 14 here means 14 sp.
        view.setTextSize(size);
        view.setTextColor(color);
        view.setTypeface(typeface);
        return view;
    }
}
