/*
 * Keeps per-key ad show counts in a memory map mirrored to SharedPreferences, one string per key.
 * The constructor loads the saved values. incrementCount and resetCount change an entry and then
 * save every entry, while setEntry and setEntryValues only change the map, so their changes reach
 * storage at the next save. shouldShow asks the key's entry whether showing is allowed and answers
 * true for keys with no entry.
 */
package com.socdm.d.adgeneration.interstitial;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class AdShowCountStore {
    private SharedPreferences prefs = null;
    /**
     * In-memory copy of the counts, keyed by the same strings that are used as preference keys.
     */
    private Map<String, AdShowCount> entries = new HashMap<>();

    public AdShowCountStore(Context context) {
        this(context, "adg_adshowcounts_prefs");
    }

    public AdShowCountStore(Context context, String prefsName) {
        // Loading here means a new store starts with the saved counts.
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.load();
    }

    private AdShowCount findEntry(String key) {
        return this.entries.containsKey(key) ? this.entries.get(key) : null;
    }

    /**
     * Empties only the in-memory map; saved preferences stay until they are overwritten.
     */
    public void clear() {
        this.entries.clear();
    }

    public void resetCount(String key) {
        AdShowCount entry = this.findEntry(key);
        if (entry != null) {
            entry.reset();
            this.putEntry(key, entry);
            this.save();
        }
    }

    /**
     * A new key takes all three values. An existing key keeps its current count and gets only the
     * new max and limit flag, so an entry at 3 given showCount 0 and max 5 stays at 3 with max 5.
     */
    public void setEntryValues(String key, int showCount, int maxCount, boolean limitEnabled) {
        AdShowCount entry = this.findEntry(key);
        if (entry == null) {
            this.putEntry(key, new AdShowCount(this, showCount, maxCount, limitEnabled));
        } else {
            entry.maxCount = maxCount;
            entry.limitEnabled = limitEnabled;
            this.putEntry(key, entry);
        }

    }

    /**
     * Registers a key at zero shows; an existing key keeps its count, as in setEntryValues.
     */
    public void setEntry(String key, int maxCount, boolean limitEnabled) {
        this.setEntryValues(key, 0, maxCount, limitEnabled);
    }

    public void putEntry(String key, AdShowCount entry) {
        // Null or empty keys are dropped silently, so no entry exists for them and shouldShow
        // returns true.
        if (key != null && key.length() > 0) {
            this.entries.put(key, entry);
        }

    }

    public Set<String> getKeys() {
        return this.entries.keySet();
    }

    public void incrementCount(String key) {
        AdShowCount entry = this.findEntry(key);
        if (entry != null) {
            entry.increment();
            this.putEntry(key, entry);
            this.save();
        }
    }

    public void load() {
        // Clearing first drops entries that are not in storage before the saved ones are read.
        this.clear();
        Map<String, ?> all = this.prefs.getAll();
        Iterator<String> key = all.keySet().iterator();

        // 保存形式: "showCount,maxCount,limitEnabled"
        while (key.hasNext()) {
            String s = key.next();
            // For example, the stored value "3,5,true" gives showCount 3, maxCount 5 and
            // limitEnabled true.
            String[] split = ((String) all.get(s)).split(",");
            // Values that do not split into exactly three parts are skipped. Boolean.parseBoolean
            // gives false for anything but "true", ignoring case.
            if (split.length == 3) {
                this.setEntryValues(s, Integer.parseInt(split[0]), Integer.parseInt(split[1]), Boolean.parseBoolean(split[2]));
            }
        }

    }

    public boolean shouldShow(String key) {
        AdShowCount entry = this.findEntry(key);
        // Keys that were never registered are always allowed.
        return entry != null ? entry.canShow() : true;
    }

    public void save() {
        Editor editor = this.prefs.edit();
        Iterator<String> key = this.getKeys().iterator();

        while (key.hasNext()) {
            String next = key.next();
            AdShowCount entry = this.findEntry(next);
            // An entry with count 3, max 5 and the limit on is written as "3,5,true", the form
            // load reads back.
            editor.putString(next, entry.showCount + "," + entry.maxCount + "," + entry.limitEnabled);
        }

        // commit writes synchronously and returns only after the values are stored.
        editor.commit();
    }
}
