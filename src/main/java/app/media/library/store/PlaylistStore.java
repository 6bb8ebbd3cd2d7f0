/*
 * Loads into the shared songs list the members of the playlist with the lowest id, in play order,
 * reading the member rows through SongStore.read. The list is replaced with an empty one first, so
 * it stays empty when there is no playlist or no cursor.
 */
package app.media.library.store;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.media.library.model.Song;

import java.util.ArrayList;

/**
 * The songs of the device's first playlist, in play order.
 */
public class PlaylistStore {
    public static ArrayList<Song> songs = new ArrayList<>();

    public static void load(Context context) {
        songs = new ArrayList<>();
        // Only the id column is asked for, sorted ascending, so column 0 of the first row holds
        // the smallest playlist id.
        Cursor playlists = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, null, null, MediaStore.Audio.Playlists._ID);
        if (playlists == null) {
            return;
        }
        if (playlists.moveToFirst()) {
            songs = SongStore.read(context, MediaStore.Audio.Playlists.Members.getContentUri("external", playlists.getLong(0)),
                    null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);
        }
        playlists.close();
    }
}
