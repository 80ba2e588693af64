/*
 * Recursively converts a JSON object into plain Java collections: toMap walks an object's keys,
 * and convert turns each value into a map, a list, null or a string, calling back into toMap for
 * nested objects.
 */
package cn.com.alvifen.echewen.custom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON object text into nested HashMaps: objects become HashMap, arrays ArrayList, JSON null
 * null and every other scalar its String form.
 */
public class JsonToMap {

    public static Map<String, Object> toMap(String json) throws JSONException {
        // Text whose top level is not an object, such as an array, throws JSONException.
        return toMap(new JSONObject(json));
    }

    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The resulting map keeps no key order, because it is a HashMap.
            map.put(key, convert(object.get(key)));
        }
        return map;
    }

    private static Object convert(Object value) throws JSONException {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        // Numbers and booleans lose their type: 5 becomes "5" and true becomes "true".
        return value.toString();
    }
}
