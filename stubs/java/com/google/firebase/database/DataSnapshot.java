/*
 * Stand-in for Firebase Realtime Database (not served): the data at one path of the tree, read
 * when the app asks for it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final String path;

    DataSnapshot(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DataSnapshot child(String pathString) {
        return new DataSnapshot(database, path + "/" + pathString);
    }

    public long getChildrenCount() {
        Object value = database.get(path);
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** A string or number for a leaf; a list for a node keyed 0, 1, 2…, else a map. */
    public Object getValue() {
        Object value = database.get(path);
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            if (!map.containsKey(String.valueOf(i))) {
                return map;
            }
            list.add(map.get(String.valueOf(i)));
        }
        return list;
    }
}
