/*
 * Tests the music screen MainActivity_musicg and the player PlayerActivity_musicg against a media
 * store filled before each test. Each fill adds three songs and a two-song playlist. fillTheStore
 * inserts the rows through store, unlocks, and opens the music screen with the b_m button. Tests
 * then tap list rows and work out which song plays by matching the data source of
 * PlayerActivity_musicg's static mediaPlayer against each song's path. Those statics outlive a
 * test, so stopThePlayer clears them after each one.
 */
package com.music.mediaplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.media.library.store.SongStore;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music screen and player. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest extends AppTestBase {
    /**
     * The titles are inserted in this non-alphabetical order; the song list still shows them
     * sorted by title after a Shuffle row.
     */
    private static final String[] TITLES = {"Charlie", "Alpha", "Bravo"};
    private MainActivity_musicg music;

    @Before
    public void fillTheStore() {
        long[] ids = new long[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.TITLE, TITLES[i]);
            song.put(MediaStore.Audio.Media.ARTIST, "Artist " + TITLES[i]);
            song.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + TITLES[i] + ".mp3");
            song.put(MediaStore.Audio.Media.ALBUM_ID, i);
            // The provider returns the inserted row's id appended to the URI, so the last path
            // segment is the song's id.
            ids[i] = Long.parseLong(store.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song).getLastPathSegment());
        }
        ContentValues playlist = new ContentValues();
        playlist.put(MediaStore.Audio.Playlists.NAME, "Favourites");
        long playlistId = Long.parseLong(store.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, playlist).getLastPathSegment());
        // Charlie second, Bravo first
        for (int order = 0; order < 2; order++) {
            ContentValues member = new ContentValues();
            // Order 0 takes ids[2] (Bravo) and order 1 takes ids[0] (Charlie); Alpha is left out.
            member.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[order == 0 ? 2 : 0]);
            member.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, order);
            // The playlist id travels in the members URI, and the provider copies it into each
            // member row.
            store.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), member);
        }
        MainActivity main = unlock();
        main.findViewById(R.id.b_m).performClick();
        music = follow(main, MainActivity_musicg.class);
    }

    @After
    public void stopThePlayer() {
        // ends the player's polling threads, and its statics outlive the test
        ReflectionHelpers.setStaticField(PlayerActivity_musicg.class, "mediaPlayer", null);
        ReflectionHelpers.setStaticField(PlayerActivity_musicg.class, "activeInstance", null);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are compared as the toString of each adapter item.
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    private PlayerActivity_musicg tap(int list, int position) {
        shadowOf((ListView) music.findViewById(list)).performItemClick(position);
        return follow(music, PlayerActivity_musicg.class);
    }

    private static MediaPlayer mediaPlayer() {
        return ReflectionHelpers.getStaticField(PlayerActivity_musicg.class, "mediaPlayer");
    }

    private String playing() {
        DataSource source = shadowOf(mediaPlayer()).getDataSource();
        for (String title : TITLES) {
            // Returns the title whose path builds a DataSource equal to the player's, or null when
            // none matches.
            if (DataSource.toDataSource(app, Uri.parse("/sdcard/Music/" + title + ".mp3")).equals(source)) {
                return title;
            }
        }
        return null;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSongsAndPlaysTheTappedOne() {
        // Shuffle sits at position 0, so song rows are offset by one: position 2 is Bravo and
        // position 3 is Charlie.
        assertEquals(Arrays.asList("Shuffle", "Alpha", "Bravo", "Charlie"), rows((ListView) music.findViewById(R.id.lv_songs)));
        // Playlist rows follow PLAY_ORDER: Bravo (0), then Charlie (1).
        assertEquals(Arrays.asList("Bravo", "Charlie"), rows((ListView) music.findViewById(R.id.lv_playlist)));

        PlayerActivity_musicg player = tap(R.id.lv_songs, 2);
        assertEquals("Bravo", playing());
        assertTrue(mediaPlayer().isPlaying());
        assertEquals("Bravo", text(player, R.id.song_name));
        assertEquals("Artist Bravo", text(player, R.id.artist_name));
        // The music screen's now-playing bar is updated along with the player screen.
        assertEquals("Bravo", text(music, R.id.now_playing_title));
        assertEquals("Artist Bravo", text(music, R.id.now_playing_artist));

        // The player's pause button and the music screen's static playPauseButton toggle the same
        // player, so four clicks alternate paused, playing, paused, playing.
        player.findViewById(R.id.pause).performClick();
        assertFalse(mediaPlayer().isPlaying());
        MainActivity_musicg.playPauseButton.performClick();
        assertTrue(mediaPlayer().isPlaying());
        MainActivity_musicg.playPauseButton.performClick();
        assertFalse(mediaPlayer().isPlaying());
        player.findViewById(R.id.pause).performClick();
        assertTrue(mediaPlayer().isPlaying());
    }

    /** The threads that poll a player's position. */
    private static long pollingThreads() {
        // Counts live threads with any stack frame in a nested or anonymous class of
        // PlayerActivity_musicg, whose names start with its name plus "$".
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> Arrays.stream(thread.getStackTrace())
                        .anyMatch(frame -> frame.getClassName().startsWith(PlayerActivity_musicg.class.getName() + "$")))
                .count();
    }

    @Test
    public void nextAndPreviousWrapAround() throws InterruptedException {
        // Charlie is the last song, so next wraps to Alpha and previous from Alpha wraps back to
        // Charlie.
        PlayerActivity_musicg player = tap(R.id.lv_songs, 3);
        assertEquals("Charlie", playing());
        MediaPlayer charlie = mediaPlayer();
        player.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Alpha", playing());
        // A shadow player in END has been released, so skipping releases the old player rather
        // than reusing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(charlie).getState());
        player.findViewById(R.id.previous).performClick();
        idle();
        assertEquals("Charlie", playing());
        assertEquals("Charlie", text(player, R.id.song_name));

        // after Charlie ends by itself and Alpha follows, next goes on from Alpha
        shadowOf(mediaPlayer()).invokeCompletionListener();
        idle();
        assertEquals("Alpha", playing());
        player.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Bravo", playing());

        // one polling thread, for the player that plays
        Thread.sleep(1500);
        assertEquals(1, pollingThreads());
    }

    @Test
    public void shuffleAndPlaylistRowsPlayTheirSongs() {
        // Row 0 is Shuffle, which plays any one of the three songs.
        tap(R.id.lv_songs, 0);
        assertTrue(Arrays.asList(TITLES).contains(playing()));
        assertTrue(mediaPlayer().isPlaying());
        // Shuffle reorders the store in place; a song row still plays the song it shows
        while (SongStore.allSongs.get(0).getTitle().equals("Alpha")) {
            tap(R.id.lv_songs, 0);
        }
        tap(R.id.lv_songs, 1);
        assertEquals("Alpha", playing());

        // Row 1 of the playlist is Charlie. Next then gives Bravo and again Charlie, wrapping
        // within the two-song playlist; in the full sorted list Alpha would follow Charlie.
        PlayerActivity_musicg player = tap(R.id.lv_playlist, 1);
        assertEquals("Charlie", playing());
        player.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Bravo", playing());
        player.findViewById(R.id.next).performClick();
        idle();
        assertEquals("Charlie", playing());
    }
}
