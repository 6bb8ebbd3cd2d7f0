/*
 * Plays a list of songs with one shared MediaPlayer and shows the current title, artist, album
 * art, elapsed and total time and a seek bar. The player, the views it updates and the instance
 * that started playback are held in static fields, so a later copy of this screen can attach to
 * playback that is already running instead of restarting it. playSong starts each track, chains to
 * the next one on completion, and starts a background thread that sends the position about once a
 * second to a handler that refreshes the seek bar and times. The title and play state are mirrored
 * to MainActivity_musicg, and background colours come from a palette of the loaded artwork.
 */
package com.music.mediaplayer.activities;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import app.media.library.model.Song;
import app.media.library.store.PlaylistStore;
import app.media.library.store.SongStore;

import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.music.mediaplayer.notification.NofiticationCenter_musicg;

import java.util.ArrayList;
import java.util.Collections;

public class PlayerActivity_musicg extends AppCompatActivity {
    protected LinearLayout bottomLayout;
    /**
     * Set each time a palette is generated; when it is null, both layouts fall back to the accent
     * colour.
     */
    private Palette.Swatch dominantSwatch;
    private Palette.Swatch alternateSwatch;

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what holds the position and arg1 the duration, both in milliseconds; for example
            // 65,400 gives seek progress 65 and the text "1:05".
            int currentPos = msg.what;
            seekBar.setMax(mediaPlayer.getDuration() / 1000);
            seekBar.setProgress(currentPos / 1000);
            System.out.println(seekBar.getProgress());
            String elapsedTime = formatTime(currentPos);
            currentTimeView.setText(elapsedTime);
            String totalTime = formatTime(msg.arg1);
            totalTimeView.setText(totalTime);
        }
    };
    /**
     * Set only on a fresh start in onCreate; a later instance opened without the "from" flag
     * copies its songs, index and displayed info.
     */
    private static PlayerActivity_musicg activeInstance;

    public static PlayerActivity_musicg getInstance() {
        return activeInstance;
    }
    /**
     * Static views are reassigned by each onCreate, so they refer to the most recently created
     * screen, which lets the static initSeekBarListener reach them.
     */
    private static SeekBar seekBar;
    private TextView songNameView;
    private TextView artistNameView;
    private static TextView totalTimeView;
    private static TextView currentTimeView;
    private static ImageView pauseButton;
    private static ImageView previousButton;
    private static ImageView nextButton;
    /**
     * One player shared by every instance; playSong replaces it, and the polling thread stops once
     * it no longer matches.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * True after playSong or a resume, false after pauseSong.
     */
    public static boolean playing;
    int currentIndex;
    private ArrayList<Song> songs;
    private ImageView albumArtView;
    /**
     * Seeks only for user drags, because the handler's own setProgress also triggers
     * onProgressChanged and would otherwise seek on every tick; progress is in seconds, so
     * progress 90 seeks to 90,000 ms.
     */
    public static void initSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mediaPlayer.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 1 plays the playlist store, 2 plays all songs shuffled, and any other value plays all songs
     * in stored order.
     */
    protected int playMode;
    protected LinearLayout topLayout;

    /**
     * Previous and next wrap around the list: with 5 songs, next from index 4 gives 0 and previous
     * from 0 gives 4. Both need a non-empty list, since with size 0 the modulo throws
     * ArithmeticException.
     */
    public void setButtonListeners() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = currentIndex == 0 ? songs.size() - 1 : currentIndex - 1;
                playSong(currentIndex);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex = (currentIndex + 1) % songs.size();
                playSong(currentIndex);
            }
        });
    }

    public String formatTime(int timeInMillis) {
        // 125,000 gives "2:05". Minutes never roll into hours, so 3,725,000 gives "62:05".
        int minutes = timeInMillis / (1000 * 60);
        int seconds = (timeInMillis / 1000) % 60;

        String time = minutes + ":";
        if (seconds < 10)
            time += "0";
        time += seconds;

        return time;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The index must be valid for songs, and MainActivity_musicg.getInstance() must return a live
     * activity, because the now-playing bar there is updated before the new player is created.
     */
    public void playSong(final int index) {
        playing = true;
        // the buttons and the now-playing display go on from the song that plays, also after an
        // automatic advance
        currentIndex = index;
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.reset();
        // Kept so the old player can be released only after the static field already holds its
        // replacement.
        final MediaPlayer previousPlayer = mediaPlayer;
        String songName = songs.get(index).getTitle();
        String artistName = songs.get(index).getArtist();
        updateSongInfo(index);
        MainActivity_musicg.getInstance().updateNowPlaying(songName, artistName, index);
        // Replaces the static player that the polling thread reads on every pass. The thread
        // started for the previous player ends at its next pass, and that player is released.
        mediaPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(songs.get(index).getPath()));
        if (previousPlayer != null) {
            previousPlayer.release();
        }
        // The identity the polling thread compares with the static field; it is captured after
        // create, so it refers to this call's player.
        final MediaPlayer polledPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer1) {
                final String totalTime = formatTime(mediaPlayer.getDuration());
                totalTimeView.setText(totalTime);
                seekBar.setMax(mediaPlayer.getDuration() / 1000);
                mediaPlayer.start();
                pauseButton.setBackgroundResource(R.drawable.pause_24dp);
            }
        });
        // Advances from the index this call played, not from currentIndex, so with 3 songs,
        // finishing index 2 starts index 0 and playback keeps cycling.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                int newIndex = (index + 1) % songs.size();
                playSong(newIndex);
            }
        });
        // Registered again because the static seek bar may be a view created after the last
        // registration.
        initSeekBarListener();
        // Posts the playback position to the handler about once a second while playing
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Re-reads the static field on each pass, for as long as it holds the player this
                // thread was started for, and sends a position only while that player is playing.
                while (mediaPlayer == polledPlayer) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            Message message = new Message();
                            // Position and duration travel in milliseconds; the handler divides
                            // them by 1000 for the seek bar.
                            message.what = mediaPlayer.getCurrentPosition();
                            message.arg1 = mediaPlayer.getDuration();
                            progressHandler.sendMessage(message);
                        }
                        // An interrupt only prints a stack trace; the loop goes on until the
                        // player is replaced.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Acts only while playing, and needs a non-null player because isPlaying is called directly;
     * it also resets the play icon on MainActivity_musicg.
     */
    public void pauseSong() {
        if (mediaPlayer.isPlaying()) {
            playing = false;
            mediaPlayer.pause();
            pauseButton.setBackgroundResource(R.drawable.play_arrow_24dp);
            MainActivity_musicg.getInstance().updateNowPlaying(songs.get(currentIndex).getTitle(), songs.get(currentIndex).getArtist(), currentIndex);
            MainActivity_musicg.playPauseButton.setBackgroundResource(R.drawable.play_arrow_24dp);
        }
    }

    /**
     * Resumes only an existing, stopped player; in every other case it goes to pauseSong.
     */
    public void togglePlayPause() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            playing = true;
            mediaPlayer.start();
            pauseButton.setBackgroundResource(R.drawable.pause_24dp);
            MainActivity_musicg.getInstance().updateNowPlaying(songs.get(currentIndex).getTitle(), songs.get(currentIndex).getArtist(), currentIndex);
            MainActivity_musicg.playPauseButton.setBackgroundResource(R.drawable.pause_24dp);
        } else {
            pauseSong();
        }
    }

    /**
     * Requires the artwork view to hold a BitmapDrawable, or the cast throws. With up to 32
     * colours, the result arrives later in onGenerated.
     */
    public void applyPaletteColors() {
        Palette.Builder palBuilder = Palette.from(((BitmapDrawable) albumArtView.getDrawable()).getBitmap());
        palBuilder.maximumColorCount(32);

        palBuilder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                dominantSwatch = palette.getDominantSwatch();
                alternateSwatch = palette.getVibrantSwatch();

                if (dominantSwatch != null) {
                    topLayout.setBackgroundColor(dominantSwatch.getRgb());
                    bottomLayout.setBackgroundColor(dominantSwatch.getRgb());
                } else {
                    topLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started closing the screen.
        AdsHelper.showInterstitialEveryFive(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_musicg);
        AdsHelper.showInterstitialEveryFive(this);
        NofiticationCenter_musicg notificationController = new NofiticationCenter_musicg();
        seekBar = (SeekBar) findViewById(R.id.seek);
        songNameView = (TextView) findViewById(R.id.song_name);
        artistNameView = (TextView) findViewById(R.id.artist_name);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        pauseButton = (ImageView) findViewById(R.id.pause);
        topLayout = findViewById(R.id.linear_layout);
        previousButton = (ImageView) findViewById(R.id.previous);
        nextButton = (ImageView) findViewById(R.id.next);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        albumArtView = findViewById(R.id.imageplayer);
        bottomLayout = findViewById(R.id.linear1);


        Bundle extras = getIntent().getExtras();
        currentIndex = extras.getInt("index");
        playMode = extras.getInt("val");
        fromPreviousActivity = extras.getBoolean("from");
        // Attaching to running playback: text, artwork, songs and index are copied from the
        // earlier instance, and playSong is not called, so the current track keeps playing.
        if (activeInstance != null && !fromPreviousActivity) {
            songNameView.setText(activeInstance.songNameView.getText());
            artistNameView.setText(activeInstance.artistNameView.getText());
            totalTimeView.setText(totalTimeView.getText());
            currentTimeView.setText(currentTimeView.getText());
            albumArtView.setImageDrawable(activeInstance.albumArtView.getDrawable());
            initSeekBarListener();
            songs = activeInstance.songs;
            currentIndex = activeInstance.currentIndex;
            applyPaletteColors();

        } else {
            // Stops the shared player before this screen starts its own track.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }


            activeInstance = PlayerActivity_musicg.this;
            if (playMode == 1) {
                songs = PlaylistStore.songs;
            } else if (playMode == 2) {
                songs = SongStore.allSongs;
                // Shuffles SongStore.allSongs in place, since songs refers to that same list, so
                // the order changes for every other reader of it.
                Collections.shuffle(songs);
            } else {
                songs = SongStore.allSongs;
            }
            // When this check matches, the start moves one entry forward and wraps to 0 at the
            // end.
            if (songs.get(currentIndex).getTitle() == "shufflee") {
                currentIndex = (currentIndex + 1) % songs.size();
            }
            playSong(currentIndex);
            MainActivity_musicg.playPauseButton.setBackgroundResource(R.drawable.pause_24dp);

        }
        // Needed in both branches, because the static button views now belong to this instance.
        setButtonListeners();
    }

    /**
     * Also sets the title on MainActivity_musicg, which therefore has to exist before this is
     * called.
     */
    public void updateSongInfo(int index) {
        String song_name = songs.get(index).getTitle();
        String band_name = songs.get(index).getArtist();

        songNameView.setText(song_name);
        artistNameView.setText(band_name);
        MainActivity_musicg.getInstance().songTitleView.setText(song_name);
        try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            // Appends the song's album id as the last path segment of the media store album art
            // URI.
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, songs.get(index).getAlbumId());
            RequestBuilder<Drawable> requestBuilder = Glide.with(getApplicationContext())
                    .load(albumArtUri.toString())
                    .thumbnail(0.2f);
            // A request at 0.2 size shows first as a thumbnail, the icon is the placeholder, and
            // the memory cache is skipped, so each song loads its artwork again from disk or
            // source.
            requestBuilder
                    .centerCrop()
                    .placeholder(R.drawable.icon)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide's normal flow, so
                            // the palette is not recomputed and the previous colours stay.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Colours are recomputed only after new artwork is ready. Glide sets it
                            // on the view only after this returns, and applyPaletteColors reads
                            // the bitmap from the view, so it is set here first.
                            albumArtView.setImageDrawable(resource);
                            applyPaletteColors();
                            return false;
                        }
                    })
                    .into(albumArtView);

        } catch (Exception e) {
            Glide.with(this)
                    .load(R.drawable.icon)
                    .into(albumArtView);
        }
    }

    /**
     * Changes only the index that previous and next step from; it does not start playback.
     */
    public void setCurrentIndex(int i) {
        currentIndex = i;
    }

    /**
     * Taken from the "from" extra; when true, onCreate starts fresh even if an earlier instance
     * exists.
     */
    protected boolean fromPreviousActivity;
}
