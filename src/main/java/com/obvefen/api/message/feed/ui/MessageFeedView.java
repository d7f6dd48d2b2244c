/*
 * Builds a card-style feed message in code, fills it from MessageData, and shows it inside a host
 * ViewGroup with slide-in and slide-out animations. The caller hands over the host with
 * setFeedMessageViewGroup and the data before present, which adds the view, starts the entry
 * animation and arms a one-shot Timer. When the timer fires, DismissTask calls dismiss(true) on
 * the UI thread, which slides the view out and removes it once the animation ends. A tap goes
 * through the base tap instead, whose dismiss(false) removes the view at once.
 */
package com.obvefen.api.message.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvefen.api.message.data.MessageData;
import com.obvefen.image.DensityUtils;
import com.squareup.picasso.Picasso;

import java.util.Timer;

/**
 * Simple message feed view
 */
public class MessageFeedView extends MessageView {

    private static final String TAG = MessageFeedView.class.getSimpleName();
    /**
     * Delay in milliseconds handed to Timer.schedule, so the view dismisses itself seven seconds
     * after present.
     */
    private static final int DEFAULT_DISMISS_TIME = 7000;

    /**
     * Host that present adds this view to and finishDismissal removes it from; it must be set
     * before present.
     */
    protected ViewGroup feedMessageViewGroup;
    /**
     * Created anew in each present and cancelled and cleared by dismiss, so an early dismissal
     * leaves no pending DismissTask.
     */
    private Timer dismissTimer;
    /**
     * Chooses both the layout anchor and the animation direction; it starts as FROM_BOTTOM and
     * nothing in this class assigns another value.
     */
    private feedMessagePresentationStyle presentationStyle = feedMessagePresentationStyle.FROM_BOTTOM;
    public TextView headerTextView;
    public TextView subHeaderTextView;
    public TextView descriptionTextView;
    public ImageView iconImageView;
    public ImageView messageImageView;
    private Context _context;
    public LinearLayout layoutBg;

    /**
     * Direction from which the view is animated in and out.
     */
    public enum feedMessagePresentationStyle {

        FROM_BOTTOM, FROM_TOP, FROM_LEFT

    }

    public MessageFeedView(Context context) {
        super(context);
        setLayout(context);
        _context = context;
    }

    public MessageFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayout(context);
        _context = context;
    }

    @Override
    public void setFeedMessageData(final MessageData data) {
        super.setFeedMessageData(data);
        headerTextView.setText(data.getHeader());
        subHeaderTextView.setText(data.getSubHeader());
        // TextUtils.isEmpty treats null and "" alike, so either hides the description with GONE
        // and frees its space.
        if(!TextUtils.isEmpty(data.getDescription())){
        	descriptionTextView.setText(data.getDescription());
        	descriptionTextView.setVisibility(View.VISIBLE);
        }else{
        	descriptionTextView.setVisibility(View.GONE);
        }

        Picasso.with(_context).load(data.getIconURL()).into(iconImageView);
        // A null image URL, or one holding the literal text "null", removes the image area; any
        // other value is loaded by Picasso and shown.
        if(data.getImageURL() == null || data.getImageURL().equals("null")){
        	messageImageView.setVisibility(GONE);
        }else{
        	Picasso.with(_context).load(data.getImageURL()).into(messageImageView);
        	messageImageView.setVisibility(VISIBLE);
        }

        // Each call replaces the previous click listener. A tap with no action URL, or with the
        // text "null", does nothing.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.getActionURL()!= null && !data.getActionURL().equals("null")) {
                    // url must be set before tap, because the base tap hands this field to the
                    // portal activity; tap also dismisses the view before notifyTapped runs.
                    url = data.getActionURL();
                    tap();
                    data.notifyTapped();
                }
            }
        });
    }

    /**
     * Full width and own height, pinned to the top for FROM_TOP and to the bottom for FROM_BOTTOM
     * and FROM_LEFT, so a left slide still ends at the bottom edge.
     */
    private void setLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (presentationStyle == feedMessagePresentationStyle.FROM_TOP) {
            params.addRule(ALIGN_PARENT_TOP);
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        setLayoutParams(params);
    }

    /**
     * This view holds layoutBg, which holds a padded white card; the card stacks a header row
     * (icon beside header and sub-header), the description and the message image.
     */
    private void setLayout(Context context ){

        layoutBg = new LinearLayout(context);

        ViewGroup.LayoutParams paramsLayoutBg = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutBg.setLayoutParams(paramsLayoutBg);
        layoutBg.setBackgroundColor(Color.parseColor("#d3d6db"));
        layoutBg.setOrientation(LinearLayout.VERTICAL);



        LinearLayout layout = new LinearLayout(context);

        LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int padding = DensityUtils.dipToPx(12, context);
        layout.setPadding(padding, padding, padding, padding);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        // Top and bottom margins inside layoutBg let its background color show as bands above and
        // below the card.
        paramsLayout.bottomMargin = DensityUtils.dipToPx(10, context);
        paramsLayout.topMargin = DensityUtils.dipToPx(10, context);
        layout.setLayoutParams(paramsLayout);

        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paramsHeaderLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setLayoutParams(paramsHeaderLayout);


        // ##header

        iconImageView = new ImageView(context);
        // Width and height are overwritten at once with dipToPx(40), giving the icon a fixed
        // square whatever its source image.
        ViewGroup.LayoutParams paramsIcon = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsIcon.width = DensityUtils.dipToPx(40, context);
        paramsIcon.height = DensityUtils.dipToPx(40, context);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setLayoutParams(paramsIcon);

        LinearLayout headerTextLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paramsHeaderTextLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerTextLayout.setOrientation(LinearLayout.VERTICAL);
        headerTextLayout.setPadding(DensityUtils.dipToPx(10, context), 0, 0, 0);
        headerTextLayout.setLayoutParams(paramsHeaderTextLayout);

        headerTextView = new TextView(context);
        // This one LayoutParams object is shared by the header, sub-header and description views,
        // so changing its fields later changes all three.
        ViewGroup.LayoutParams headerTextViewParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerTextView.setTextSize(14);
        headerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        headerTextView.setTextColor(Color.parseColor("#000000"));
        headerTextView.setLayoutParams(headerTextViewParams);

        subHeaderTextView = new TextView(context);
        subHeaderTextView.setTextSize(12);
        subHeaderTextView.setTextColor(Color.parseColor("#8c909b"));
        subHeaderTextView.setLayoutParams(headerTextViewParams);

        headerTextLayout.addView(headerTextView);
        headerTextLayout.addView(subHeaderTextView);

        headerLayout.addView(iconImageView);
        headerLayout.addView(headerTextLayout);

        // ##description

        descriptionTextView = new TextView(context);
        descriptionTextView.setTextSize(14);
        descriptionTextView.setTextColor(Color.parseColor("#000000"));
        descriptionTextView.setPadding(0 , 0, DensityUtils.dipToPx(13, context), DensityUtils.dipToPx(5, context));
        descriptionTextView.setLayoutParams(headerTextViewParams);

        messageImageView = new ImageView(context);
        ViewGroup.MarginLayoutParams paramsMessageImageView = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsMessageImageView.topMargin = DensityUtils.dipToPx(12, context);

        messageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // adjustViewBounds lets the wrap-content height follow the image's aspect ratio at full
        // width.
        messageImageView.setAdjustViewBounds(true);
        messageImageView.setLayoutParams(paramsMessageImageView);

        layout.addView(headerLayout);
        layout.addView(descriptionTextView);
        layout.addView(messageImageView);

        layoutBg.addView(layout);

        addView(layoutBg);
    }

    public void setFeedMessageViewGroup(ViewGroup feedMessageViewGroup) {
        this.feedMessageViewGroup = feedMessageViewGroup;

    }

    @Override
    public void present() {
        // The base present notifies the listener only while the view has no parent, so it must run
        // before addView attaches it.
        super.present();

        setLayoutParams();

        feedMessageViewGroup.addView(this, getLayoutParams());
        // Entry waits 400 ms and slides for 400 ms, while the 7000 ms timer counts from this call,
        // so the view rests fully in place about 6200 ms before it starts leaving.
        startAnimation(createPresentAnimation());
        scheduleDismissTimer();
    }


    @Override
    public void dismiss(boolean userInitiated) {
        // The base dismiss reports onDismissed at once, before any exit animation has run.
        super.dismiss(userInitiated);
        // Cancelled on both paths so that a dismissal by tap leaves no timer that would dismiss
        // the view a second time.
        cancelDismissTimer();
        // true, as DismissTask passes, slides the view out first; false, as tap passes, removes it
        // immediately.
        if (userInitiated) {
            Animation dismissAnimation = createDismissAnimation();
            startAnimation(dismissAnimation);
            dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // post moves finishDismissal to a later turn of the UI message queue, so the
                    // view is not removed from inside the animation's own end callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            finishDismissal();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            finishDismissal();
        }
    }

    @Override
    protected void finishDismissal() {
        // Runs the base hook first, then detaches this view from the host group.
        super.finishDismissal();
        feedMessageViewGroup.removeView(this);
    }

    /**
     * Each call makes a new Timer that runs the task once after DEFAULT_DISMISS_TIME on the
     * timer's own thread.
     */
    private void scheduleDismissTimer() {
        dismissTimer = new Timer();
        DismissTask dismissTask = new DismissTask(this);
        dismissTimer.schedule(dismissTask, DEFAULT_DISMISS_TIME);
    }

    private void cancelDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
    }

    /**
     * TranslateAnimation takes type and value for from-X, to-X, from-Y and to-Y; RELATIVE_TO_SELF
     * values are multiples of this view's size. FROM_BOTTOM starts one height below (Y 1 to 0),
     * FROM_TOP one height above (-1 to 0), FROM_LEFT one width to the left.
     */
    private Animation createPresentAnimation() {
        Animation presentAnimation;
        if (presentationStyle == feedMessagePresentationStyle.FROM_LEFT) {
            presentAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        } else if (presentationStyle == feedMessagePresentationStyle.FROM_TOP) {
            presentAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0, Animation.RELATIVE_TO_SELF, -1, Animation.ABSOLUTE, 0);
        } else {
            presentAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0, Animation.RELATIVE_TO_SELF, 1, Animation.ABSOLUTE, 0);
        }

        presentAnimation.setDuration(400);
        presentAnimation.setStartOffset(400);
        return presentAnimation;
    }

    /**
     * Mirrors the entry: starts at the resting place and ends one height below, one height above
     * or one width to the left, the way the view came in.
     */
    private Animation createDismissAnimation() {
        Animation dismissAnimation;
        if (presentationStyle == feedMessagePresentationStyle.FROM_LEFT) {
            dismissAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF,
                    -1, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        } else if (presentationStyle == feedMessagePresentationStyle.FROM_TOP) {
            dismissAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, -1);
        } else {
            dismissAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1);
        }

        dismissAnimation.setDuration(400);
        // The 400 ms offset plus the 400 ms slide mean finishDismissal runs no sooner than 800 ms
        // after dismiss(true).
        dismissAnimation.setStartOffset(400);
        return dismissAnimation;
    }



}
