/*
 * Stand-in for Firebase Realtime Database (not served): the error type of onCancelled, which this
 * in-process tree never calls.
 */
package com.google.firebase.database;

public class DatabaseError {
}
