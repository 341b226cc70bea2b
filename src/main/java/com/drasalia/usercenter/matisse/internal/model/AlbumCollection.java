package com.drasalia.usercenter.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.drasalia.usercenter.matisse.MimeType;
import com.drasalia.usercenter.matisse.internal.entity.Album;
import com.drasalia.usercenter.matisse.internal.entity.SelectionSpec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The albums of the media store (one row per bucket with an "_id" for the list adapter, after the all-images row) and the selected
 * album's position, kept across recreation.
 */
public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";
    private static final String[] ALBUM_COLUMNS = {"_id", Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_COUNT};

    private Context context;
    private AlbumLoadCallbacks callbacks;
    private int currentSelection;

    public interface AlbumLoadCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    public void onCreate(FragmentActivity activity, AlbumLoadCallbacks callbacks) {
        this.context = activity;
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void load() {
        MatrixCursor albums = new MatrixCursor(ALBUM_COLUMNS);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        long total = 0;
        try (Cursor media = queryMedia(context, null)) {
            while (media != null && media.moveToNext()) {
                String bucket = media.getString(media.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                Object[] row = buckets.get(bucket);
                if (row == null) {
                    row = new Object[]{buckets.size() + 1, bucket, media.getString(media.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)), 0L};
                    buckets.put(bucket, row);
                }
                row[3] = (Long) row[3] + 1;
                total++;
            }
        }
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, "所有图片", total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        if (callbacks != null) {
            callbacks.onAlbumLoad(albums);
        }
    }

    public void onDestroy() {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
    }

    public int getSelectedAlbumPosition() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    /** The images of the chosen types, newest first; of one album, or all when album is null or the all-images album. */
    public static Cursor queryMedia(Context context, Album album) {
        Set<MimeType> types = SelectionSpec.getInstance().mimeTypes;
        StringBuilder selection = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (");
        String[] args = new String[types.size() + (album == null || album.isAll() ? 0 : 1)];
        int i = 0;
        for (MimeType type : types) {
            selection.append(i == 0 ? "?" : ",?");
            args[i++] = type.mimeTypeName;
        }
        selection.append(")");
        if (i < args.length) {
            selection.append(" AND " + MediaStore.Images.Media.BUCKET_ID + "=?");
            args[i] = album.id;
        }
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                selection.toString(), args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
    }
}
