package com.obvefen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obvefen.api.ObveFen;
import com.obvefen.server.MessagingServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The messaging tests' common part: a server stand-in with the feed that a test writes, and the
 * SDK started against it.
 */
public final class Messaging {

    public final Path feed;
    public final MessagingServer server;
    public final String url;

    public Messaging(String feedJson) throws IOException {
        this(feedJson, RuntimeEnvironment.getApplication());
    }

    /** With the SDK started with this context: the app's, or the activity that is up. */
    public Messaging(String feedJson, Context context) throws IOException {
        feed = Files.createTempFile("feed", ".json");
        setFeed(feedJson);
        server = new MessagingServer(feed);
        url = server.start();
        ObveFen.getInstance().start(context, url);
    }

    public void setFeed(String feedJson) throws IOException {
        Files.write(feed, feedJson.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A feed entry of an internal template, in the server's form. */
    public static String entry(String id, String header, String actionType, String url) {
        return "{\"group_id\":\"" + id + "\",\"campaign_id\":\"c-" + id + "\",\"start_date\":\"2026-12-01\","
                + "\"template\":{\"type\":\"internal_card\",\"data\":{\"k\":1},"
                + "\"message\":{\"header\":\"" + header + "\",\"subheader\":\"sub " + id + "\","
                + "\"description\":\"about " + id + "\",\"image_url\":\"http://127.0.0.1:1/" + id + ".png\"},"
                + "\"action\":{" + (actionType == null ? "" : "\"type\":\"" + actionType + "\",")
                + "\"url\":\"" + url + "\",\"tracking_urls\":[\"/t/" + id + "\"]}}}";
    }

    public static String feedOf(String... entries) {
        return "{\"messages\":[" + String.join(",", entries) + "]}";
    }
}
