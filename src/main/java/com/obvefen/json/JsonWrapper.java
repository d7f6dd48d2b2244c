package com.obvefen.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Null-safe reads of a JSON object: a missing key, or one holding JSON null, gives null.
 */
public class JsonWrapper {

    private final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    public Iterator keys() {
        return json.keys();
    }

    public Object get(String key) {
        return json.isNull(key) ? null : json.opt(key);
    }

    public String getString(String key) {
        Object value = get(key);
        return value != null ? value.toString() : null;
    }

    public JsonWrapper getObject(String key) {
        Object value = get(key);
        return value instanceof JSONObject ? new JsonWrapper((JSONObject) value) : null;
    }

    public JsonWrapper getWrapper(String key) {
        return getObject(key);
    }

    /**
     * Reads an array as the given element type: JsonWrapper for objects, String for anything
     * else. Null when the key holds no array.
     */
    public <T> T[] getArray(String key, Class<T> type) {
        Object value = get(key);
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        T[] result = (T[]) Array.newInstance(type, array.length());
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            if (type == JsonWrapper.class) {
                result[i] = type.cast(item instanceof JSONObject ? new JsonWrapper((JSONObject) item) : null);
            } else {
                result[i] = type.cast(array.isNull(i) ? null : item.toString());
            }
        }
        return result;
    }
}
