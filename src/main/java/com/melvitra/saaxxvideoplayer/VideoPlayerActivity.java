/*
 * Plays a list of videos handed in the intent's "video_info" bundle, one at a time, through a
 * single MediaPlayer drawn on a ResizeSurfaceView. It also serves as the control interface that
 * VideoControllerView calls back into. play resets the player, sets the new file and prepares it
 * asynchronously; onPrepared then starts playback, shows the controller and sizes the picture. The
 * prepared flag guards start, pause, seeking and the position queries. scaleMode remembers the
 * last fit so a rotation can reapply it.
 */
package com.melvitra.saaxxvideoplayer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.melvitra.saaxxvideoplayer.Utils.ViewAnimator;
import com.melvitra.saaxxvideoplayer.Utils.ViewReadyListener;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.videoPlayer.ResizeSurfaceView;
import com.melvitra.saaxxvideoplayer.videoPlayer.VideoControllerView;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Plays the videos of the list VideosFragment hands on, starting at the chosen one, under
 * VideoControllerView's controls.
 */
public class VideoPlayerActivity extends AppCompatActivity implements VideoControllerView.MediaPlayerControl,
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener {
    /** The file playing; the controller's share button sends it. */
    public static Uri videoUri;

    private MediaPlayer player;
    /**
     * True only between onPrepared and the next play or onDestroy; until then the guarded
     * controller calls do nothing or report 0.
     */
    private boolean prepared;
    private FrameLayout anchor;
    private ResizeSurfaceView surface;
    private ProgressBar loading;
    private VideoControllerView controller;
    private List<MediaItem> videos;
    /**
     * The position in videos of the file playing, which playNext and playPrevious step from.
     */
    private int index;
    /**
     * Keeps the last value reported, including one from the previous file, until the new file
     * reports.
     */
    private int bufferPercentage;
    /**
     * The last mode passed to setScaleMode, reapplied after a rotation.
     */
    private String scaleMode = "Fit Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        anchor = findViewById(R.id.video_anchor);
        surface = findViewById(R.id.video_surface);
        loading = findViewById(R.id.video_loading);
        // surfaceCreated arrives after onCreate returns, by which time player is set, and attaches
        // the surface's display to it.
        surface.getHolder().addCallback(this);

        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);

        // The intent must carry this bundle, holding a serialized "video_list" and the starting
        // "video_index".
        Bundle videoInfo = getIntent().getBundleExtra("video_info");
        videos = (List<MediaItem>) videoInfo.getSerializable("video_list");
        controller = new VideoControllerView.ControllerBuilder(this, this)
                .setTitle(videos.get(videoInfo.getInt("video_index")).getDisplayName())
                .setSurfaceView(surface)
                .build(anchor);
        play(videoInfo.getInt("video_index"));
    }

    private void play(int position) {
        index = position;
        MediaItem video = videos.get(position);
        // Replaced on every play with a file URI built from the item's path.
        videoUri = Uri.fromFile(new File(video.getPath()));
        controller.setVideoTitle(video.getDisplayName());
        loading.setVisibility(View.VISIBLE);
        // prepared is cleared before reset so that controller calls made during the new
        // preparation skip the player. reset lets the same player take a new data source.
        prepared = false;
        player.reset();
        try {
            player.setDataSource(video.getPath());
            // Returns at once; playback continues in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playNext() {
        // At the last item nothing happens: the list does not wrap, and playPrevious likewise
        // stops at 0.
        if (index < videos.size() - 1) {
            play(index + 1);
        }
    }

    public void playPrevious() {
        if (index > 0) {
            play(index - 1);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        prepared = true;
        loading.setVisibility(View.GONE);
        // sized once the anchor is laid out: a local file may be prepared before that
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // A new file always starts in Fit Screen, which also replaces the mode stored in
                // scaleMode.
                setScaleMode("Fit Screen");
            }
        });
        player.start();
        controller.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // the activity stays across a rotation: size the picture again once the anchor has turned
        ViewAnimator.of(anchor).addPreDrawListener(new ViewReadyListener() {
            @Override
            public void onViewReady(ViewAnimator animator) {
                // Reapplies the mode last chosen, not the default.
                setScaleMode(scaleMode);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Locked, the controller takes no touches and they land here: a tap brings its bar back,
        // where the lock button shows.
        if (controller.isLocked() && event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.show();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Hands the end of playback to the controller; the next item is not started here.
        controller.resetPlayback();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        bufferPercentage = percent;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the controller handler's pending messages so that none is delivered after the
        // activity is gone.
        controller.messageHandler.removeCallbacksAndMessages(null);
        // Cleared before release so that any later interface call skips the released player.
        prepared = false;
        player.release();
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        }
    }

    @Override
    public void pause() {
        if (prepared) {
            player.pause();
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void toggleFullScreen() {
        // Landscape asks for portrait; any other orientation asks for landscape.
        setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setScaleMode(String mode) {
        scaleMode = mode;
        // Uses the anchor's current size as the box together with the player's video size. The
        // mode is stored first so that a later rotation reapplies it.
        surface.applyVideoSize(anchor.getWidth(), anchor.getHeight(), player.getVideoWidth(), player.getVideoHeight(), mode);
    }

    @Override
    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void zoom(String direction) {
        // Zooms relative to the current scaleMode in the given direction.
        surface.zoom(anchor.getWidth(), anchor.getHeight(), player.getVideoWidth(), player.getVideoHeight(), scaleMode, direction);
    }
}
