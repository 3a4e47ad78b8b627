/*
 * An immutable media record: valueOf reads the id, MIME type, size and duration from the cursor's
 * current row, and the constructor derives a content URI from the MIME type.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One picture or video of the device's media store, read from a row with _id, _display_name,
 * mime_type, _size and duration.
 */
public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    private Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        // mimeType is assigned above because isImage and isVideo read it here. A video/mp4 row
        // with id 42 gets the video collection URI ending in /42, and a null or other type falls
        // back to the external files collection.
        Uri contentUri = isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public static Item valueOf(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is
        // missing, so the query must project duration too.
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
