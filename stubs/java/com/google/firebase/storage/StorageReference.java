/*
 * Stand-in for Firebase Storage (not served): a reference to a path, nothing more.
 */
package com.google.firebase.storage;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }
}
