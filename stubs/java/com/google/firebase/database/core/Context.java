/*
 * Stand-in for Firebase Realtime Database (not served): a type that three adapters name for an
 * unused field.
 */
package com.google.firebase.database.core;

public class Context {
}
