package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's media store (stubs/, see the README): a ContentProvider for authority
 * "media" over an in-memory SQLite database, with insert and query on the external video, audio,
 * playlist and playlist-member tables, its columns named by MediaStore's own constants. The app
 * does not declare it: the host (the start and the tests) registers it and fills it, as a device's
 * media scanner would.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int VIDEO = 1;
    private static final int AUDIO = 2;
    private static final int PLAYLISTS = 3;
    private static final int MEMBERS = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "external/video/media", VIDEO);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/playlists", PLAYLISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "external/audio/playlists/#/members", MEMBERS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // Rows live in an in-memory database and are lost with the provider, unlike a device's
        // media store, which keeps them across restarts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (" + MediaStore.Video.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Video.Media.DATA + " TEXT, " + MediaStore.Video.Media.DISPLAY_NAME + " TEXT, "
                + MediaStore.Video.Media.DURATION + " INTEGER, " + MediaStore.Video.Media.WIDTH + " INTEGER, "
                + MediaStore.Video.Media.HEIGHT + " INTEGER, " + MediaStore.Video.Media.SIZE + " INTEGER)");
        db.execSQL("CREATE TABLE audio (" + MediaStore.Audio.Media._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Audio.Media.DATA + " TEXT, " + MediaStore.Audio.Media.TITLE + " TEXT, "
                + MediaStore.Audio.Media.ARTIST + " TEXT, " + MediaStore.Audio.Media.ALBUM_ID + " INTEGER, "
                + MediaStore.Audio.Media.DURATION + " INTEGER, " + MediaStore.Audio.Media.IS_MUSIC + " INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE playlists (" + MediaStore.Audio.Playlists._ID + " INTEGER PRIMARY KEY, "
                + MediaStore.Audio.Playlists.NAME + " TEXT)");
        db.execSQL("CREATE TABLE members (" + MediaStore.Audio.Playlists.Members.PLAYLIST_ID + " INTEGER, "
                + MediaStore.Audio.Playlists.Members.AUDIO_ID + " INTEGER, "
                + MediaStore.Audio.Playlists.Members.PLAY_ORDER + " INTEGER)");
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case VIDEO:
                return "video";
            case AUDIO:
                return "audio";
            case PLAYLISTS:
                return "playlists";
            case MEMBERS:
                // a member row carries the columns of its song
                return "members JOIN audio ON audio." + MediaStore.Audio.Media._ID + " = members."
                        + MediaStore.Audio.Playlists.Members.AUDIO_ID;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        List<String> args = new ArrayList<>();
        if (match == MEMBERS) {
            args.add(uri.getPathSegments().get(3));
            selection = MediaStore.Audio.Playlists.Members.PLAYLIST_ID + " = ?"
                    + (selection == null ? "" : " AND (" + selection + ")");
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return db.query(table(match), projection, selection, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        ContentValues row = new ContentValues(values);
        String table = table(match);
        if (match == MEMBERS) {
            table = "members";
            row.put(MediaStore.Audio.Playlists.Members.PLAYLIST_ID, Long.parseLong(uri.getPathSegments().get(3)));
        }
        return ContentUris.withAppendedId(uri, db.insert(table, null, row));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null in this stub, whereas the device's media provider returns a MIME type for its
        // media URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports 0 rows here; the device's media provider removes matching
        // rows and returns their count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports 0 rows here; the device's media provider updates matching
        // rows and returns their count.
        return 0;
    }
}
