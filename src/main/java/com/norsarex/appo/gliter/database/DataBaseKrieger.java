/*
 * Creates and upgrades the gliter.db SQLite file used by DataBaseAcces, at schema version 3. It
 * holds four favorites tables, each pairing an autoincrement _id with an id_image text key and
 * either a bitmap blob or a url string.
 */
package com.norsarex.appo.gliter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseKrieger extends SQLiteOpenHelper {
    private static final String NAMEOFDATABASE="gliter.db";
    private static final int VERSIO=3;
    private static final String CREATE_FAVORITE="CREATE TABLE IF NOT EXISTS favorite(_id INTEGER PRIMARY KEY AUTOINCREMENT,id_image TEXT NOT NULL ,bitmap BLOB NOT NULL)";
    private static final String CREATE_FAVORITE_GIF="CREATE TABLE IF NOT EXISTS favorite_gif(_id INTEGER PRIMARY KEY AUTOINCREMENT,id_image TEXT NOT NULL ,url TEXT NOT NULL)";
    private static final String CREATE_FAVORITE_STICKER="CREATE TABLE IF NOT EXISTS favorite_sticker(_id INTEGER PRIMARY KEY AUTOINCREMENT,id_image TEXT NOT NULL ,url TEXT NOT NULL)";
    private static final String CREATE_FAVORITE_PNG="CREATE TABLE IF NOT EXISTS favoritepng(_id INTEGER PRIMARY KEY AUTOINCREMENT,id_image TEXT NOT NULL ,bitmap BLOB NOT NULL)";
    public DataBaseKrieger(Context context) {
        super(context, NAMEOFDATABASE, null, VERSIO);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_FAVORITE);
        db.execSQL(CREATE_FAVORITE_GIF);
        db.execSQL(CREATE_FAVORITE_STICKER);
        db.execSQL(CREATE_FAVORITE_PNG);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATE_FAVORITE_GIF);
        db.execSQL(CREATE_FAVORITE_STICKER);
        db.execSQL(CREATE_FAVORITE_PNG);
    }

}
