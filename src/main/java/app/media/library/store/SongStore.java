package app.media.library.store;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.media.library.model.Song;

import java.util.ArrayList;

/**
 * The device's music, read from the media store's audio table, by title.
 */
public class SongStore {
    public static ArrayList<Song> allSongs = new ArrayList<>();

    static final String[] COLUMNS = {
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM_ID};

    /** The songs of a query on uri with COLUMNS; none for a null cursor. */
    static ArrayList<Song> read(Context context, Uri uri, String selection, String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, COLUMNS, selection, null, sortOrder);
        if (cursor == null) {
            return songs;
        }
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)));
        }
        cursor.close();
        return songs;
    }

    public static void load(Context context) {
        allSongs = read(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", MediaStore.Audio.Media.TITLE);
    }
}
