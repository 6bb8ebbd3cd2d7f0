/*
 * Reads video rows from the media store's external video table into MediaItem objects sorted by
 * display name, and builds two views on them. getVideos and getFolders run an unfiltered query.
 * getVideosFromFolder narrows the rows by a path prefix in SQL and then keeps only exact children.
 * The context given at construction serves every query.
 */
package com.melvitra.saaxxvideoplayer.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.melvitra.saaxxvideoplayer.model.UsageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's videos from the media store.
 */
public class MediaLoader {
    /**
     * The cursor reads these columns by position, so their order must match the indices 0 to 5
     * used in query.
     */
    private static final String[] COLUMNS = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.SIZE};

    private final Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    // Each item as the video lists read it; the duration text is null when unknown.
    private ArrayList<MediaItem> query(String selection, String[] selectionArgs) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                COLUMNS, selection, selectionArgs, MediaStore.Video.Media.DISPLAY_NAME);
        // When there is no cursor, the caller gets an empty list rather than null.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            MediaItem video = new MediaItem();
            String path = cursor.getString(0);
            video.setPath(path);
            video.setDisplayName(cursor.getString(1));
            // An SQL NULL duration is never passed to FormatUtils, so the item keeps its unset
            // value.
            if (!cursor.isNull(2)) {
                video.setDurationText(FormatUtils.formatDuration(cursor.getString(2)));
            }
            // A width of 1280 and a height of 720 give "1280x720".
            video.setResolution(cursor.getInt(3) + "x" + cursor.getInt(4));
            video.setSize(cursor.getLong(5));
            video.setFileName(new File(path).getName());
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    public ArrayList<MediaItem> getVideos() {
        return query(null, null);
    }

    /** One record per folder that holds videos: its name, its path, its count and total size. */
    public ArrayList<UsageRecord> getFolders() {
        // The LinkedHashMap keeps folders in the order in which each one's first video appears in
        // the name-sorted list. It is keyed by full path, so two folders with the same name in
        // different places stay apart.
        Map<String, UsageRecord> folders = new LinkedHashMap<>();
        for (MediaItem video : getVideos()) {
            File folder = new File(video.getPath()).getParentFile();
            UsageRecord record = folders.get(folder.getPath());
            if (record == null) {
                record = new UsageRecord();
                record.setKey(folder.getName());
                record.setLabel(folder.getPath());
                folders.put(folder.getPath(), record);
            }
            // Each video adds one hit and its size to its folder's record. For example, two videos
            // of 1000 bytes in /sdcard/Movies give 2 hits and a total of 2000.
            record.incrementHits();
            record.addToTotal(video.getSize());
        }
        return new ArrayList<>(folders.values());
    }

    /** The videos that lie directly in the folder at path. */
    public ArrayList<MediaItem> getVideosFromFolder(String path) {
        ArrayList<MediaItem> videos = new ArrayList<>();
        // The pattern path + "/%" also matches files in subfolders, and LIKE treats % and _ inside
        // path as wildcards. The parent check below therefore keeps only direct children: for
        // /sdcard/Movies, a.mp4 there is kept and x/b.mp4 is not.
        for (MediaItem video : query(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{path + "/%"})) {
            if (path.equals(new File(video.getPath()).getParent())) {
                videos.add(video);
            }
        }
        return videos;
    }
}
