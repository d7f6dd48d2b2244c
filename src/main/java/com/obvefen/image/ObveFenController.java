package com.obvefen.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvefen.api.BaseActivity;
import com.obvefen.api.ObveFen;
import com.obvefen.api.geofence.data.GeofenceEvent;
import com.obvefen.api.message.data.MessageData;
import com.obvefen.api.message.data.MessageData.MessageActionType;
import com.obvefen.api.message.feed.data.FeedMessageData;
import com.obvefen.api.message.feed.ui.ActivityFeedActivity;
import com.obvefen.api.message.feed.ui.MessageFeedView;
import com.obvefen.api.message.feed.ui.MessageView;
import com.obvefen.json.JsonWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the messaging server behind ObveFen and MessageManager. Requests run on one
 * worker thread; what they change is handed to the main thread.
 */
public class ObveFenController implements Application.ActivityLifecycleCallbacks,
        MessageView.MessageViewListener {

    private static final String TAG = "ObveFen";
    private static final String MESSAGE_LAYER = "ObveFen.messageLayer";

    private static ObveFenController instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<BaseActivity> resumedActivities = new ArrayList<>();

    private Context context;
    private String serverUrl;
    /** The app's started activities: none means the app is in the background. */
    private final Set<Activity> startedActivities = new HashSet<>();
    private Activity currentActivity;
    private volatile List messages = Collections.emptyList();

    private ObveFenController() {
    }

    public static synchronized ObveFenController getInstance() {
        if (instance == null) {
            instance = new ObveFenController();
        }
        return instance;
    }

    /**
     * The SDK's start: the app's context, or the activity that is up, and the messaging server's
     * base URL.
     */
    public void start(Context context, String serverUrl) {
        Context application = context.getApplicationContext();
        if (application != this.context) {
            // A new app counts its activities from nothing; a second start keeps what was counted
            // and the callbacks registered the first time.
            this.resumedActivities.clear();
            this.startedActivities.clear();
            this.currentActivity = null;
            ((Application) application).registerActivityLifecycleCallbacks(this);
        }
        this.context = application;
        this.serverUrl = serverUrl;
        // An activity that is up when the SDK starts: the callbacks never saw it start.
        if (context instanceof Activity) {
            this.startedActivities.add((Activity) context);
            this.currentActivity = (Activity) context;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return the feed messages as last received, in the server's order
     */
    public List getMessagesList() {
        return messages;
    }

    /**
     * Asks the server for the feed. The answer replaces the list, then each resumed BaseActivity
     * is told; a failed request leaves the list as it was.
     *
     * @return whether the request was sent
     */
    public boolean refreshMessagesList() {
        if (serverUrl == null) {
            return false;
        }
        worker.execute(() -> {
            try {
                JsonWrapper answer = new JsonWrapper(new JSONObject(request("GET", "/messages", null)));
                JsonWrapper[] entries = answer.getArray("messages", JsonWrapper.class);
                List received = new ArrayList();
                for (JsonWrapper entry : entries != null ? entries : new JsonWrapper[0]) {
                    received.add(new FeedMessageData(entry));
                }
                messages = Collections.unmodifiableList(received);
            } catch (IOException | JSONException e) {
                Log.w(TAG, "Messages could not be refreshed: " + e);
            }
            mainHandler.post(() -> {
                for (BaseActivity activity : new ArrayList<>(resumedActivities)) {
                    activity.onMessageUpdated(ObveFen.getInstance(), null);
                }
            });
        });
        return true;
    }

    /**
     * Runs the action of the feed message with this id and sends its click event.
     */
    public void executeMessageAction(String id, int events) {
        for (Object message : messages) {
            if (id != null && id.equals(((MessageData) message).getMessageID())) {
                runAction((MessageData) message);
                sendTrackingEvent(MessageData.TRACKING_EVENT_CLICK, events, id);
                return;
            }
        }
    }

    public void executePendingNotification(MessageData message, int events) {
        runAction(message);
    }

    public void startActivityFeedActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityFeedActivity.class));
    }

    /**
     * Posts the event to the server.
     */
    public void sendTrackingEvent(String event, int count, String id) {
        post("/events", "event", event, "count", count, "id", id);
    }

    /**
     * @return whether no activity of the app is started
     */
    public boolean isAppInBackground() {
        return startedActivities.isEmpty();
    }

    /**
     * Shows the message in a view over the current activity.
     */
    public void showNotificationMessage(MessageData message) {
        mainHandler.post(() -> {
            if (currentActivity == null) {
                return;
            }
            MessageFeedView view = new MessageFeedView(currentActivity);
            view.setFeedMessageData(message);
            view.setFeedMessageListener(this);
            view.setFeedMessageViewGroup(messageLayer(currentActivity));
            view.present();
        });
    }

    /**
     * The full-screen layer laid over the activity's content, where the message's rule aligns it
     * to the bottom; made with the activity's first message and reused by the later ones.
     */
    private static ViewGroup messageLayer(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup layer = (ViewGroup) content.findViewWithTag(MESSAGE_LAYER);
        if (layer == null) {
            layer = new RelativeLayout(activity);
            layer.setTag(MESSAGE_LAYER);
            activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layer;
    }

    /**
     * Calls each tracking URL once, off the main thread.
     */
    public void addTrackingURLs(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            worker.execute(() -> {
                try {
                    request("GET", url, null);
                } catch (IOException e) {
                    Log.w(TAG, "Could not call " + url + ": " + e);
                }
            });
        }
    }

    /**
     * Sends the app's push token to the server.
     */
    public void sendPushToken(String token) {
        post("/tokens", "token", token);
    }

    /**
     * Sends the event's id and place to the server.
     */
    public void triggerGeofenceEvent(GeofenceEvent event) {
        post("/geofence", "id", event.getID(), "latitude", event.getLatitude(), "longitude", event.getLongitude());
    }

    @Override
    public void onPresented(MessageView view) {
        view.getFeedMessageData().notifyPresented();
    }

    @Override
    public void onTapped(MessageView view) {
    }

    @Override
    public void onDismissed(MessageView view) {
    }

    /**
     * Opens the action URL: a full-screen action in the portal, the others with ACTION_VIEW.
     */
    private void runAction(MessageData message) {
        String url = message.getActionURL();
        if (url == null) {
            return;
        }
        if (message.getActionType() == MessageActionType.FULL_SCREEN) {
            ObveFen.getInstance().presentActivity(ObveFen.ActivityType.PORTAL, url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Posts the name and value pairs to the server as a JSON object, off the main thread.
     */
    private void post(String path, Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        worker.execute(() -> {
            try {
                request("POST", path, body.toString());
            } catch (IOException e) {
                Log.w(TAG, "Could not send " + path + ": " + e);
            }
        });
    }

    /**
     * Sends one request to the server, or to a full URL, and returns the answer's body.
     */
    private String request(String method, String pathOrUrl, String body) throws IOException {
        URL url = new URL(pathOrUrl.startsWith("/") ? serverUrl + pathOrUrl : pathOrUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return answer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (activity instanceof BaseActivity) {
            resumedActivities.add((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
