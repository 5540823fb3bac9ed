/*
 * Stand-in for Firebase Realtime Database (not served): a reference to one path of the tree that
 * FirebaseDatabase keeps in this process.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> all = keys(path);
        all.addAll(keys(pathString));
        return new DatabaseReference(database, String.join("/", all));
    }

    public DatabaseReference push() {
        return child(database.nextKey());
    }

    /**
     * Unlike the real client, whose task completes only once the server has accepted the write,
     * this returns a task that is already complete.
     */
    public Task<Void> setValue(Object value) {
        database.set(path, toTree(value));
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    // Stores values as Firebase does: leaves as they are, maps and lists as nodes, and other
    // objects through their public fields and getters; null values are left out.
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof List || value.getClass().isArray()) {
            // Arrays are stored here as lists, whereas the real client refuses to serialize arrays
            // and asks for lists.
            List<?> list = value instanceof List ? (List<?>) value : Arrays.asList((Object[]) value);
            for (int i = 0; i < list.size(); i++) {
                putChild(node, String.valueOf(i), list.get(i));
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        putChild(node, field.getName(), field.get(value));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = method.getName();
                    // Only getters that start with "get" are read here; the real client also reads
                    // boolean getters that start with "is".
                    if (method.getParameterCount() == 0 && !Modifier.isStatic(method.getModifiers())
                            && name.startsWith("get") && name.length() > 3 && !name.equals("getClass")) {
                        method.setAccessible(true);
                        putChild(node, Character.toLowerCase(name.charAt(3)) + name.substring(4), method.invoke(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot store " + value.getClass(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toTree(value);
        if (child != null) {
            node.put(key, child);
        }
    }
}
