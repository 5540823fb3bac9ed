/*
 * Stores and reads favorites in four SQLite tables through one shared database handle:
 * JPEG-compressed bitmaps in favorite, PNG-compressed bitmaps in favoritepng, and url strings in
 * favorite_gif and favorite_sticker, each row keyed by an id_image string. A single instance is
 * made by getInstance and owns a DataBaseKrieger helper; openToWriteAndRead stores the handle in
 * sqLiteDatabaseTalker, which every other query method then uses. Insert and delete methods reopen
 * that handle when it has been closed, but the select and check methods use it as is, so
 * openToWriteAndRead has to run before any of them and again after closeCDataBase.
 */
package com.norsarex.appo.gliter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsarex.appo.gliter.database.ColumsNames.ColumsFavorite;
import com.norsarex.appo.gliter.database.ColumsNames.ColumsFavoriteGif;
import com.norsarex.appo.gliter.database.ColumsNames.ColumsFavoritePng;
import com.norsarex.appo.gliter.database.ColumsNames.ColumsFavoriteSticker;
import com.norsarex.appo.gliter.wallpapers.WallItems;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DataBaseAcces {
    /**
     * Process-wide single instance, built on the first getInstance call.
     */
    private static DataBaseAcces dataBaseAcces;
    private SQLiteDatabase sqLiteDatabaseTalker;
    /**
     * Shared by the two bitmap insert methods; each call that has a bitmap replaces it with a
     * fresh stream before compressing.
     */
    private ByteArrayOutputStream byteArrayOutputStream;
    public SQLiteOpenHelper dataBaseKrieger;
    /**
     * Holds the bytes of the last compressed image that passed the size check in an insert.
     */
    private byte[] bytesImage;
    private DataBaseAcces(Context context){
        dataBaseKrieger=new DataBaseKrieger(context);
    }
    /**
     * Only the context of the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static DataBaseAcces getInstance(Context context){
        if(dataBaseAcces==null){
            dataBaseAcces=new DataBaseAcces(context);
        }
        return dataBaseAcces;
    }
    /**
     * getWritableDatabase opens or creates gliter.db through DataBaseKrieger, running its onCreate
     * or onUpgrade when needed, and the handle is kept for all later queries.
     */
    public SQLiteDatabase openToWriteAndRead(){
        sqLiteDatabaseTalker=dataBaseKrieger.getWritableDatabase();
        return sqLiteDatabaseTalker;
    }
    /**
     * After this, select and check calls need openToWriteAndRead again, while insert and delete
     * reopen the handle themselves.
     */
    public void closeCDataBase(){
        if(sqLiteDatabaseTalker!=null){
            sqLiteDatabaseTalker.close();
        }
    }
    ///////////JPEG
    ///delete
    public boolean deleteSpicificImage(String id) {
        // isOpen is called on the stored handle, so openToWriteAndRead must have run once before,
        // even if the handle was later closed.
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        int success = sqLiteDatabaseTalker.delete(ColumsFavorite.TABLE_NAME, ColumsFavorite.ID_IMAGE + "=?", new String[] {
                String.valueOf(id),
        });
        // delete returns the number of rows removed, so a count of zero, when no row has that id,
        // still gives true.
        return success >= 0;
    }
    public ArrayList<WallItems>selectWallPapers(){
        ArrayList<WallItems>arrayList=new ArrayList<>();
        Bitmap bitmap;
        // Every row is loaded, blobs included, and each is decoded into a Bitmap in table order.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM favorite",null);
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    // Column indexes are looked up by name on each row, so the result does not
                    // depend on column order in the table.
                    int columnIndex=cursor.getColumnIndex(ColumsFavorite.ID_IMAGE);
                    int columnIndex2=cursor.getColumnIndex(ColumsFavorite.BITMAP);
                    byte[] datas=cursor.getBlob(columnIndex2);
                    bitmap=BitmapFactory.decodeByteArray(datas,0,datas.length);
                    arrayList.add(new WallItems(cursor.getString(columnIndex),bitmap));
                }while(cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }
    public boolean selectWallPapersTocheck(String inputtedUrl){
        // True when at least one favorite row has this id_image; moveToFirst is false on an empty
        // result.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM favorite WHERE id_image = ?",new String[]{ String.valueOf(inputtedUrl)});
        Boolean checkCondition=cursor.moveToFirst();
        cursor.close();
        return checkCondition;
    }
    public boolean InsertPhoto(WallItems wallItems){
        if(wallItems==null){
            return false;
        }
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        long success;
        ContentValues contentValues=new ContentValues();
        if(wallItems.getBitmap()!=null){
            byteArrayOutputStream=new ByteArrayOutputStream();
        }
        Bitmap bitmap2=wallItems.getBitmap();
        // Quality 100 is the highest JPEG setting; the limit below checks the compressed size, not
        // the bitmap's memory size.
        bitmap2.compress(Bitmap.CompressFormat.JPEG,100,byteArrayOutputStream);
        // Integer division drops the fraction before the compare: 1,500,000 bytes gives 1, which
        // passes, while 2,000,000 bytes gives 2 and the method returns false without writing.
        int megabytes=byteArrayOutputStream.size()/1000000;
        if(megabytes>1.2){
            return false;
        }
        bytesImage=byteArrayOutputStream.toByteArray();
        contentValues.put(ColumsFavorite.ID_IMAGE,wallItems.getId());
        contentValues.put(ColumsFavorite.BITMAP,bytesImage);
        // insert returns the new row id, or -1 when SQLite rejects the row, which becomes false.
        success=sqLiteDatabaseTalker.insert(ColumsFavorite.TABLE_NAME,null,contentValues);
        return success!=-1;
    }
    ///////////GIF
    ///check
    public boolean selectGifTocheck(String inputtedUrl){
        // Same check as selectWallPapersTocheck, against favorite_gif, with the table and column
        // taken from the constants.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM "+ ColumsFavoriteGif.TABLE_NAME+" WHERE "+ColumsFavoriteGif.ID_IMAGE+" = ?",new String[]{ String.valueOf(inputtedUrl)});
        Boolean checkCondition=cursor.moveToFirst();
        cursor.close();
        return checkCondition;
    }
    ///insert
    public boolean InsertGif(WallItems wallItems){
        if(wallItems==null){
            return false;
        }
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        long success;
        ContentValues contentValues=new ContentValues();
        // When getPhoto is null, neither id_image nor url gets a value, so the NOT NULL columns
        // reject the row and the method returns false.
        if(wallItems!=null&&wallItems.getPhoto()!=null){
            contentValues.put(ColumsFavoriteGif.ID_IMAGE,wallItems.getId());
        }
        contentValues.put(ColumsFavoriteGif.URL,wallItems.getPhoto());
        success=sqLiteDatabaseTalker.insert(ColumsFavoriteGif.TABLE_NAME,null,contentValues);
        return success!=-1;
    }
    public ArrayList<WallItems>selectGif(){
        ArrayList<WallItems>arrayList=new ArrayList<>();
        // Only the id and url strings are read; gif rows need no decoding.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM "+ColumsFavoriteGif.TABLE_NAME,null);
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    int columnIndex=cursor.getColumnIndex(ColumsFavoriteGif.ID_IMAGE);
                    int columnIndex2=cursor.getColumnIndex(ColumsFavoriteGif.URL);
                    // Builds WallItems through its two-string constructor, id first, then url.
                    arrayList.add(new WallItems(cursor.getString(columnIndex),cursor.getString(columnIndex2)));
                }while(cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }
    /**
     * Like the other delete methods, this returns true even when no row matched.
     */
    public boolean deleteSpicificGif(String id) {
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        int success = sqLiteDatabaseTalker.delete(ColumsFavoriteGif.TABLE_NAME, ColumsFavoriteGif.ID_IMAGE + "=?", new String[]{
                String.valueOf(id),
        });
        return success >= 0;
    }
    /////////STICKER
    ///delete
    public boolean deleteSpicificSticker(String id) {
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        int success = sqLiteDatabaseTalker.delete(ColumsFavoriteSticker.TABLE_NAME, ColumsFavoriteSticker.ID_IMAGE + "=?", new String[]{
                String.valueOf(id),
        });
        return success >= 0;
    }
    ///check
    public boolean selectStickerTocheck(String inputtedUrl){
        // True when favorite_sticker already has a row with this id_image.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM "+ ColumsFavoriteSticker.TABLE_NAME+" WHERE "+ColumsFavoriteSticker.ID_IMAGE+" = ?",new String[]{ String.valueOf(inputtedUrl)});
        Boolean checkCondition=cursor.moveToFirst();
        cursor.close();
        return checkCondition;
    }
    ///insert
    public boolean InsertSticker(WallItems wallItems){
        if(wallItems==null){
            return false;
        }
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        long success;
        ContentValues contentValues=new ContentValues();
        // Same null handling as InsertGif: a null getPhoto leaves both columns empty and the
        // insert gives false.
        if(wallItems!=null&&wallItems.getPhoto()!=null){
            contentValues.put(ColumsFavoriteSticker.ID_IMAGE,wallItems.getId());
        }
        contentValues.put(ColumsFavoriteSticker.URL,wallItems.getPhoto());
        success=sqLiteDatabaseTalker.insert(ColumsFavoriteSticker.TABLE_NAME,null,contentValues);
        return success!=-1;
    }

    ////////PNG
    ///delete
    public boolean deleteSpicificImagePng(String id) {
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        int success = sqLiteDatabaseTalker.delete(ColumsFavoritePng.TABLE_NAME, ColumsFavoritePng.ID_IMAGE + "=?", new String[] {
                String.valueOf(id),
        });
        return success >= 0;
    }
    public ArrayList<WallItems>selectWallPapersPng(){
        ArrayList<WallItems>arrayList=new ArrayList<>();
        Bitmap bitmap;
        // Reads favoritepng the same way selectWallPapers reads favorite, decoding each PNG blob
        // back to a Bitmap.
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM favoritepng",null);
        if(cursor!=null){
            if(cursor.moveToFirst()){
                do{
                    int columnIndex=cursor.getColumnIndex(ColumsFavoritePng.ID_IMAGE);
                    int columnIndex2=cursor.getColumnIndex(ColumsFavoritePng.BITMAP);
                    byte[] datas=cursor.getBlob(columnIndex2);
                    bitmap=BitmapFactory.decodeByteArray(datas,0,datas.length);
                    arrayList.add(new WallItems(cursor.getString(columnIndex),bitmap));
                }while(cursor.moveToNext());
            }
        }
        cursor.close();
        return arrayList;
    }
    public boolean selectWallPapersTocheckPng(String inputtedUrl){
        Cursor cursor=sqLiteDatabaseTalker.rawQuery("SELECT * FROM favoritepng WHERE id_image = ?",new String[]{ String.valueOf(inputtedUrl)});
        Boolean checkCondition=cursor.moveToFirst();
        cursor.close();
        return checkCondition;
    }
    /**
     * Mirrors InsertPhoto, with the same size limit, but writes into favoritepng as PNG, which keeps
     * transparency.
     */
    public boolean InsertPhotoPng(WallItems wallItems){
        if(wallItems==null){
            return false;
        }
        if(!sqLiteDatabaseTalker.isOpen()){
            openToWriteAndRead();
        }
        long success;
        ContentValues contentValues=new ContentValues();
        if(wallItems.getBitmap()!=null){
            byteArrayOutputStream=new ByteArrayOutputStream();
        }
        Bitmap bitmap2=wallItems.getBitmap();
        // PNG is lossless and ignores the quality value, so 100 here has no effect.
        bitmap2.compress(Bitmap.CompressFormat.PNG,100,byteArrayOutputStream);
        int megabytes=byteArrayOutputStream.size()/1000000;
        if(megabytes>1.2){
            return false;
        }
        bytesImage=byteArrayOutputStream.toByteArray();
        contentValues.put(ColumsFavoritePng.ID_IMAGE,wallItems.getId());
        contentValues.put(ColumsFavoritePng.BITMAP,bytesImage);
        success=sqLiteDatabaseTalker.insert(ColumsFavoritePng.TABLE_NAME,null,contentValues);
        return success!=-1;
    }
}
