/*
 * Gathers table and column names for four favorites tables as constants, one nested class per
 * table, so queries and ContentValues keys match the CREATE statements in DataBaseKrieger. The
 * favorite and favoritepng tables hold an image as a blob, while favorite_gif and favorite_sticker
 * hold a url string; each pairs it with an id_image text key.
 */
package com.norsarex.appo.gliter.database;

import android.provider.BaseColumns;

public class ColumsNames {
    public static final class ColumsFavorite implements BaseColumns
    {

        public static final String TABLE_NAME="favorite";

        /**
         * Same text as BaseColumns._ID, the autoincrement primary key.
         */
        public static final String ID="_id";

        public static final String BITMAP="bitmap";
        public static final String ID_IMAGE="id_image";

    }

    public static final class ColumsFavoritePng implements BaseColumns
    {

        public static final String TABLE_NAME="favoritepng";

        public static final String ID="_id";

        public static final String BITMAP="bitmap";
        public static final String ID_IMAGE="id_image";

    }
    public static final class ColumsFavoriteGif implements BaseColumns
    {

        public static final String TABLE_NAME="favorite_gif";

        public static final String ID="_id";

        public static final String URL="url";
        public static final String ID_IMAGE="id_image";

    }
    public static final class ColumsFavoriteSticker implements BaseColumns
    {

        public static final String TABLE_NAME="favorite_sticker";

        public static final String ID="_id";

        public static final String URL="url";
        public static final String ID_IMAGE="id_image";

    }

}
