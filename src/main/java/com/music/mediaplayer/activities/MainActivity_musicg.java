/*
 * Builds the music screen from SongStore and PlaylistStore, which it reloads on every create. It
 * starts PlayerActivity_musicg with an index, a play mode and a flag saying whether to start a new
 * song. In the song list the rows are an optional Shuffle row followed by titles, so a row's
 * position is one more than its song's index. Playlist rows map straight onto PlaylistStore.songs.
 * The static instance and play button let the player activity reach this screen.
 */
package com.music.mediaplayer.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.media.library.model.Song;
import app.media.library.store.PlaylistStore;
import app.media.library.store.SongStore;

import com.melvitra.saaxxvideoplayer.saver.R;

import java.util.ArrayList;

/**
 * The music screen: the device's songs with a Shuffle row first, the playlist, and a now-playing
 * bar that PlayerActivity_musicg keeps up to date.
 */
public class MainActivity_musicg extends AppCompatActivity {
    /**
     * The most recently created instance, which getInstance returns, or null before any onCreate.
     */
    private static MainActivity_musicg activeInstance;
    public static ImageView playPauseButton;
    public TextView songTitleView;
    private TextView artistView;

    public static MainActivity_musicg getInstance() {
        return activeInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_musicg);
        activeInstance = this;
        songTitleView = findViewById(R.id.now_playing_title);
        artistView = findViewById(R.id.now_playing_artist);
        playPauseButton = findViewById(R.id.now_playing_button);
        SongStore.load(this);
        PlaylistStore.load(this);

        // the rows' songs, kept apart from the store, which Shuffle reorders in place
        final ArrayList<Song> rowSongs = new ArrayList<>(SongStore.allSongs);
        ArrayList<String> songRows = new ArrayList<>();
        // Shuffle is only added when there is at least one song, so an empty library shows no rows
        // at all.
        if (!rowSongs.isEmpty()) {
            songRows.add(getString(R.string.shuffle));
        }
        ListView songList = findViewById(R.id.lv_songs);
        songList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles(songRows, rowSongs)));
        songList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Shuffle row plays all songs shuffled; a song row plays all songs from it, in
                // the rows' order.
                if (position == 0) {
                    // Mode 2 from index 0; unlike a song row, this does not restore allSongs
                    // first.
                    play(0, 2, true);
                } else {
                    // Restoring the store from rowSongs undoes any earlier reordering, so position
                    // - 1 points at the song the row shows. For example, row 3 is rowSongs[2] and
                    // plays allSongs[2].
                    SongStore.allSongs = new ArrayList<>(rowSongs);
                    play(position - 1, 0, true);
                }
            }
        });

        ListView playlist = findViewById(R.id.lv_playlist);
        // Starting from an empty list gives titles only, with no Shuffle row, so the position is
        // the index into PlaylistStore.songs, sent with mode 1.
        playlist.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles(new ArrayList<String>(), PlaylistStore.songs)));
        playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position, 1, true);
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayerActivity_musicg.getInstance() != null) {
                    PlayerActivity_musicg.getInstance().togglePlayPause();
                }
            }
        });
        findViewById(R.id.now_playing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the running player again rather than starting a new song.
                if (PlayerActivity_musicg.getInstance() != null) {
                    // Sends the player's current index with fresh set to false.
                    play(PlayerActivity_musicg.getInstance().getCurrentIndex(), 0, false);
                }
            }
        });
    }

    /**
     * Appends each song's title to rows in order and returns that same list, so whatever rows
     * already held stays in front.
     */
    private static ArrayList<String> titles(ArrayList<String> rows, ArrayList<Song> songs) {
        for (Song song : songs) {
            rows.add(song.getTitle());
        }
        return rows;
    }

    private void play(int index, int playMode, boolean fresh) {
        Intent intent = new Intent(this, PlayerActivity_musicg.class);
        intent.putExtra("index", index);
        intent.putExtra("val", playMode);
        intent.putExtra("from", fresh);
        startActivity(intent);
    }

    /**
     * Sets view texts, so it must run on the main thread.
     */
    public void updateNowPlaying(String title, String artist, int index) {
        songTitleView.setText(title);
        artistView.setText(artist);
    }
}
