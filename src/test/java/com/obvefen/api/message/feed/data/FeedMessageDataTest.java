/*
 * Parses single feed entries straight from JSON into FeedMessageData, with no server involved. An
 * internal_card template fills every message, action and tracking field. Any other template type
 * keeps only ids, type and dates and leaves the rest null. The second test pins how each action
 * type word maps to MessageActionType.
 */
package com.obvefen.api.message.feed.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obvefen.Messaging;
import com.obvefen.api.message.data.MessageData.MessageActionType;
import com.obvefen.json.JsonWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedMessageDataTest {

    /**
     * JSONObject throws on text that is not valid JSON, which fails the test.
     */
    private static FeedMessageData parse(String json) throws Exception {
        return new FeedMessageData(new JsonWrapper(new JSONObject(json)));
    }

    @Test
    public void internalTemplateFillsTheMessageWhileOtherTypesKeepOnlyIdsAndDates() throws Exception {
        // Messaging.entry sets the campaign id to "c-" plus the group id, the subheader to "sub "
        // plus it and the description to "about " plus it, which is where the expected values
        // below come from.
        FeedMessageData internal = parse(Messaging.entry("g1", "Sale", "open_ad", "http://example.test/sale"));
        assertEquals("g1", internal.getMessageID());
        assertEquals("c-g1", internal.getCampaignID());
        assertEquals("Sale", internal.getHeader());
        assertEquals("sub g1", internal.getSubHeader());
        assertEquals("about g1", internal.getDescription());
        assertEquals("http://127.0.0.1:1/g1.png", internal.getImageURL());
        assertEquals("http://example.test/sale", internal.getActionURL());
        assertArrayEquals(new String[] {"/t/g1"}, internal.getTrackingURLs());
        assertEquals(1, internal.getData().getInt("k"));
        assertEquals("2026-12-01", internal.getStartTime());
        // The entry has a start date but no end date key, so the end time is null.
        assertNull(internal.getEndTime());

        // Type html, with a header and a url present in the JSON.
        FeedMessageData other = parse("{\"group_id\":\"g2\",\"campaign_id\":\"c2\",\"end_date\":\"2027-01-01\","
                + "\"template\":{\"type\":\"html\",\"message\":{\"header\":\"H\"},\"action\":{\"url\":\"u\"}}}");
        assertEquals("g2", other.getMessageID());
        assertEquals("html", other.getType());
        assertEquals("2027-01-01", other.getEndTime());
        // Both come back null though present in the JSON, so message and action fields are read
        // only for internal_card templates.
        assertNull(other.getHeader());
        assertNull(other.getActionURL());
        assertNull(other.getActionType());
        assertNull(other.getData());
    }

    @Test
    public void actionTypeWordsMapToTheirTypes() throws Exception {
        // An entry built with a null action type has no type key at all. Like the unknown word
        // "other" below, it falls back to DEEP_LINK.
        assertEquals(MessageActionType.DEEP_LINK, parse(Messaging.entry("a", "h", null, "u")).getActionType());
        assertEquals(MessageActionType.FULL_SCREEN, parse(Messaging.entry("a", "h", "open_ad", "u")).getActionType());
        assertEquals(MessageActionType.EXTERNAL_LINK, parse(Messaging.entry("a", "h", "external_link", "u")).getActionType());
        assertEquals(MessageActionType.DEEP_LINK, parse(Messaging.entry("a", "h", "other", "u")).getActionType());
    }
}
