/*
 * Stand-in for Firebase Realtime Database (not served): a small working replacement of the server
 * and its client, kept in this process. The tree starts empty, or from the JSON file that the
 * system property "firebase.database.json" names.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Map<String, Object> root = new LinkedHashMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database.json");
            if (file != null) {
                try {
                    String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                    instance.root = fromJson(new JSONObject(json));
                } catch (Exception e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String key : DatabaseReference.keys(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(String path, Object value) {
        synchronized (this) {
            List<String> keys = DatabaseReference.keys(path);
            if (keys.isEmpty()) {
                // Setting the root to a leaf value empties the tree here, whereas the real
                // database stores the leaf at the root.
                root = value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
            } else {
                Map<String, Object> node = root;
                for (String key : keys.subList(0, keys.size() - 1)) {
                    Object child = node.get(key);
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        node.put(key, child);
                    }
                    node = (Map<String, Object>) child;
                }
                String last = keys.get(keys.size() - 1);
                if (value == null) {
                    node.remove(last);
                } else {
                    node.put(last, value);
                }
            }
        }
        for (Object[] entry : new ArrayList<>(listeners)) {
            String at = (String) entry[0];
            if (within(at, path) || within(path, at)) {
                deliver(at, (ValueEventListener) entry[1]);
            }
        }
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        deliver(path, listener);
    }

    void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == listener);
    }

    private static boolean within(String parent, String path) {
        return parent.isEmpty() || path.equals(parent) || path.startsWith(parent + "/");
    }

    synchronized String nextKey() {
        // These keys hold the clock time and a counter in zero-padded decimal, 20 characters in
        // all; the real client's push IDs are also 20 characters, but use a 64-character alphabet
        // and random characters after the time.
        return String.format("-%013d%06d", System.currentTimeMillis(), pushCount++);
    }

    // Like the real client, a listener hears of the data after the call that registered it.
    private void deliver(String path, ValueEventListener listener) {
        main.post(() -> {
            // a listener removed in the meantime hears nothing more
            for (Object[] entry : new ArrayList<>(listeners)) {
                if (entry[0].equals(path) && entry[1] == listener) {
                    listener.onDataChange(new DataSnapshot(this, path));
                    return;
                }
            }
        });
    }

    private static Map<String, Object> fromJson(JSONObject object) throws Exception {
        Map<String, Object> map = new LinkedHashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) throws Exception {
        if (value instanceof JSONObject) {
            return fromJson((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                map.put(String.valueOf(i), fromJsonValue(array.get(i)));
            }
            return map;
        }
        return value;
    }
}
