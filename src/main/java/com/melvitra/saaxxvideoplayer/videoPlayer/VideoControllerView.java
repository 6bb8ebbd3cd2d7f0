/*
 * Overlays video player controls on an anchor ViewGroup: a top bar (back, title, rotate,
 * screenshot, mute, unmute, equalizer, skip, share), a bottom bar (play/pause, lock, next,
 * previous, scale mode, seek bar, times), a center volume/brightness indicator and a short-lived
 * info label. ControllerBuilder collects options, and the constructor inflates and wires the
 * layout through setAnchorView, createControllerView and findViews before calling show. Player
 * actions go out through the MediaPlayerControl interface, and next/previous go to
 * VideoPlayerActivity. ControllerHandler runs the delayed auto-hide and the once-a-second progress
 * ticks, with the shown flag shared between show, refresh, animateHide and the handler.
 * onTouchEvent turns swipes into seeking, volume or brightness changes and two-finger pinches into
 * zoom, and the lock state switches touch off.
 */
package com.melvitra.saaxxvideoplayer.videoPlayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import com.melvitra.saaxxvideoplayer.Utils.DisplayMetricsHelper;
import com.melvitra.saaxxvideoplayer.Utils.EndAction;
import com.melvitra.saaxxvideoplayer.Utils.FormatUtils;
import com.melvitra.saaxxvideoplayer.Utils.StartAction;
import com.melvitra.saaxxvideoplayer.Utils.ViewAnimator;
import com.melvitra.saaxxvideoplayer.Utils.ViewReadyListener;
import com.melvitra.saaxxvideoplayer.VideoPlayerActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class VideoControllerView extends FrameLayout {
    /**
     * Read in parallel with scaleModeLabels: ScaleModeListener uses the same scaleMode index for
     * both arrays, so the two arrays must keep the same length and order.
     */
    public int[] scaleModeIcons = {R.drawable.ic_crop, R.drawable.ic_stretch, R.drawable.ic_100, R.drawable.ic_fit_screen};
    private View controllerView;
    /**
     * Parent that show adds this view into. While it is null, show skips attaching and animating,
     * and animateHide returns at once.
     */
    private ViewGroup anchorView;
    public MediaPlayerControl mediaPlayerControl;
    public VideoPlayerActivity activity;
    public View topLayout;
    public View bottomLayout;
    private View centerLayout;
    /**
     * True from the start of the show animation until the hide animation ends. The progress ticks
     * reschedule only while it is true, and refresh uses it to choose between hiding and showing.
     */
    public boolean shown;
    private SeekBar seekBar;
    private TextView totalTimeView;
    public TextView currentTimeView, infoText;
    private String videoTitle;
    private TextView titleView;
    /**
     * formatTime reuses this builder by clearing it before each format, so it serves one formatted
     * string at a time.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;
    private ImageView pauseButton;
    private ImageView rotateButton, screenshotButton, muteButton, unmuteButton, forwardButton, rewindButton, shareButton;
    private ImageView lockButton;
    public ImageView fullscreenButton;
    private ImageView backButton;
    private int backIconRes;
    public String[] scaleModeLabels = {"Fit Screen", "Crop", "Stretch", "100%"};
    private ImageView volumeBrightnessIcon;
    private TextView volumeBrightnessText;
    private ProgressBar volumeBrightnessProgress;
    private AudioManager audioManager;
    /**
     * 最大声音
     */
    private int maxVolume;
    /**
     * 当前声音
     */
    private int startVolume;
    /**
     * Set to 100 when a brightness gesture starts, so brightness math runs in percent.
     */
    private int maxBrightness;
    /**
     * Window brightness times 100, captured when a brightness gesture starts and reset to -1 on
     * ACTION_UP.
     */
    private float startBrightness;
    /**
     * The three flags come from the builder. When one is false, onTouchEvent returns false for
     * that gesture instead of acting.
     */
    private boolean seekEnabled;
    private boolean brightnessEnabled;
    private boolean volumeEnabled;
    private ImageView nextButton;
    private ImageView previousButton;
    private ImageView equalizerButton;
    /**
     * Field initializers, including the listener fields declared further down, all run before the
     * constructor body, so each listener is already set when findViews attaches it.
     */
    private View.OnClickListener backClickListener = new BackClickListener(this);
    private View.OnClickListener scaleModeClickListener = new ScaleModeListener();

    /**
     * Copies the builder's options, syncs window brightness, builds the view tree and shows the
     * controls straight away. builder.activity must be a VideoPlayerActivity or the cast throws
     * ClassCastException.
     */
    public VideoControllerView(ControllerBuilder builder) {
        super(builder.activity);
        this.activity = (VideoPlayerActivity) builder.activity;
        this.mediaPlayerControl = builder.mediaPlayerControl;
        this.videoTitle = builder.videoTitle;
        this.seekEnabled = builder.seekEnabled;
        this.volumeEnabled = builder.volumeEnabled;
        this.brightnessEnabled = builder.brightnessEnabled;
        this.backIconRes = builder.backIconRes;
        this.pauseIconRes = builder.pauseIconRes;
        this.playIconRes = builder.playIconRes;
        this.unlockIconRes = builder.unlockIconRes;
        this.cameraIconRes = builder.cameraIconRes;
        this.lockIconRes = builder.lockIconRes;
        this.nextIconRes = builder.nextIconRes;
        this.previousIconRes = builder.previousIconRes;
        this.surfaceView = builder.surfaceView;
        try {
            // Switches the system brightness mode to manual and copies the current system
            // brightness (0..255) into this window, so brightness gestures start from what is on
            // screen. Example: 128 becomes about 0.50. A missing setting, or a write refused
            // without the write-settings permission, skips both.
            Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            activity.getWindow().setAttributes(layoutParams);
        } catch (Settings.SettingNotFoundException | SecurityException e1) {
            e1.printStackTrace();
        }
        // Builds and wires the views before show, which uses topLayout and the buttons.
        setAnchorView(builder.anchor);
        show();
    }

    /**
     * Builds the "position / duration" label shown while gesture seeking, formatting both through
     * FormatUtils.formatDuration from their decimal strings.
     */
    private String formatProgressText(int position, int duration) {
        String currentPosition = FormatUtils.formatDuration("" + position);
        String totalTime = FormatUtils.formatDuration("" + duration);
        return currentPosition + " / " + totalTime;
    }

    /**
     * Locking hides all controls except the lock button, and the back, share and title views it
     * leaves alone. Bottom-bar controls go INVISIBLE so they keep their layout space, while
     * top-bar buttons go GONE and collapse. Unlocking sets every one of them back to VISIBLE,
     * whatever its state before locking.
     */
    private void applyLockState(boolean isLocked) {
        if (isLocked) {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.colorCyprus1));
            lockButton.setImageResource(lockIconRes);
            pauseButton.setVisibility(INVISIBLE);

            fullscreenButton.setVisibility(INVISIBLE);
            nextButton.setVisibility(INVISIBLE);
            previousButton.setVisibility(INVISIBLE);
            seekBar.setVisibility(INVISIBLE);
            currentTimeView.setVisibility(INVISIBLE);
            totalTimeView.setVisibility(INVISIBLE);
            rotateButton.setVisibility(GONE);
            screenshotButton.setVisibility(GONE);
            muteButton.setVisibility(GONE);
            unmuteButton.setVisibility(GONE);
            equalizerButton.setVisibility(GONE);
            forwardButton.setVisibility(GONE);
            rewindButton.setVisibility(GONE);
        } else {
            bottomLayout.setBackgroundColor(getResources().getColor(R.color.colorCyprus1));
            lockButton.setImageResource(unlockIconRes);
            pauseButton.setVisibility(VISIBLE);
            fullscreenButton.setVisibility(VISIBLE);
            nextButton.setVisibility(VISIBLE);
            previousButton.setVisibility(VISIBLE);
            seekBar.setVisibility(VISIBLE);
            currentTimeView.setVisibility(VISIBLE);
            totalTimeView.setVisibility(VISIBLE);
            rotateButton.setVisibility(VISIBLE);
            screenshotButton.setVisibility(VISIBLE);
            muteButton.setVisibility(VISIBLE);
            unmuteButton.setVisibility(VISIBLE);
            equalizerButton.setVisibility(VISIBLE);
            forwardButton.setVisibility(VISIBLE);
            rewindButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Leaves audioManager null when volume gestures are off. The volume branch of onTouchEvent
     * returns before using it in that case, and the mute and unmute buttons get their own
     * AudioManager.
     */
    private void initVolume() {
        if (!volumeEnabled) {
            return;
        }
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        //最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Looks up every child in the inflated layout, attaches the click, seek and share handlers,
     * and reads the touch slop used by the pinch and seek gestures. It must run before show or any
     * toggle, since they use these fields.
     */
    private void findViews() {
        topLayout = controllerView.findViewById(R.id.layout_top);
        backButton = (ImageView) controllerView.findViewById(R.id.top_back);
        backButton.setImageResource(backIconRes);
        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(backClickListener);
        }

        rootLayout = (RelativeLayout) controllerView.findViewById(R.id.all);
        titleView = (TextView) controllerView.findViewById(R.id.top_title);
        rotateButton = (ImageView) controllerView.findViewById(R.id.ib_rotation);
        screenshotButton = (ImageView) controllerView.findViewById(R.id.ib_ss);
        muteButton = (ImageView) controllerView.findViewById(R.id.ib_mute);
        unmuteButton = (ImageView) controllerView.findViewById(R.id.ib_unmute);
        equalizerButton = (ImageView) controllerView.findViewById(R.id.ib_equalizer);
        forwardButton = (ImageView) controllerView.findViewById(R.id.ib_forword_skip);
        rewindButton = (ImageView) controllerView.findViewById(R.id.ib_backword_skip);
        shareButton = (ImageView) controllerView.findViewById(R.id.video_share);

        centerLayout = controllerView.findViewById(R.id.layout_center);
        // Stays hidden until a volume or brightness gesture makes it visible, and ACTION_UP hides
        // it again.
        centerLayout.setVisibility(View.GONE);
        volumeBrightnessText = (TextView) controllerView.findViewById(R.id.tv_volume_brightness);
        volumeBrightnessProgress = (ProgressBar) controllerView.findViewById(R.id.prg_volume_brightness);
        volumeBrightnessIcon = (ImageView) controllerView.findViewById(R.id.iv_volume_brightness);
        infoText = (TextView) controllerView.findViewById(R.id.tv_info);

        bottomLayout = controllerView.findViewById(R.id.layout_bottom);
        pauseButton = (ImageView) controllerView.findViewById(R.id.bottom_pause);
        lockButton = (ImageView) controllerView.findViewById(R.id.bottom_lock);
        nextButton = (ImageView) controllerView.findViewById(R.id.bottom_next);
        previousButton = (ImageView) controllerView.findViewById(R.id.bottom_previous);
        fullscreenButton = (ImageView) controllerView.findViewById(R.id.bottom_fullscreen);
        seekBar = (SeekBar) controllerView.findViewById(R.id.bottom_seekbar);

        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();

        if (rotateButton != null) {
            rotateButton.setOnClickListener(rotateClickListener);
        }

        screenshotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws the whole window hierarchy reached through getRootView into a bitmap and
                // writes it out as a PNG file.
                saveScreenshot(captureView(getRootView()));
            }
        });

        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // On API 23 and up the stream is muted through adjustStreamVolume with flags 0, so
                // no system volume UI appears. Older versions use setStreamMute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audio.adjustStreamVolume
                            (
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_MUTE,
                                    0
                            );

                } else {
                    audio.setStreamMute(AudioManager.STREAM_MUSIC, true);

                }

               Toast.makeText(activity,"Mute",Toast.LENGTH_SHORT).show();

            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the URI held in VideoPlayerActivity's static videoUri as video/mp4
                // through a system chooser.
                ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(activity);
                shareIntent.setStream(VideoPlayerActivity.videoUri);
                shareIntent.setType("video/mp4");
                shareIntent.setChooserTitle("Share video...");
                shareIntent.startChooser();
            }
        });

        unmuteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    audio.adjustStreamVolume
                            (
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_UNMUTE,
                                    0
                            );

                } else {
                    audio.setStreamMute(AudioManager.STREAM_MUSIC, false);

                }


            }
        });

        equalizerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system audio effect control panel with request code 1.
                intent.setAction(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                activity.startActivityForResult(intent, 1);
            }
        });

        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps 10000 ms ahead of the current position. Unlike seekByGesture, the target
                // isn't clamped to the duration here.
                mediaPlayerControl.seekTo(mediaPlayerControl.getCurrentPosition() + 10000);
            }
        });

        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps 10000 ms back, again without clamping at zero.
                mediaPlayerControl.seekTo(mediaPlayerControl.getCurrentPosition() - 10000);
            }
        });

        if (pauseButton != null) {
            pauseButton.setOnClickListener(playClickListener);
        }

        if (nextButton != null)
            nextButton.setOnClickListener(nextClickListener);

        if (previousButton != null)
            previousButton.setOnClickListener(previousClickListener);

        if (lockButton != null)
            lockButton.setOnClickListener(lockClickListener);

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(scaleModeClickListener);
        }

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekListener);
            // Progress runs from 0 to 1000, so each unit is a thousandth of the duration.
            // updateProgress and SeekListener both use this scale.
            seekBar.setMax(1000);
        }
        totalTimeView = (TextView) controllerView.findViewById(R.id.bottom_time);
        currentTimeView = (TextView) controllerView.findViewById(R.id.bottom_time_current);
        formatBuilder = new StringBuilder();
        // The formatter writes into formatBuilder with the default locale, which is why formatTime
        // clears the builder first.
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    /**
     * Asks the player to toggle fullscreen, then calls show so the controls stay up and the hide
     * timer restarts.
     */
    class RotateClickListener implements OnClickListener {
        final VideoControllerView controller;

        RotateClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.toggleFullScreen();
            controller.show();
        }
    }

    /**
     * Toggles play/pause, then calls show to refresh the icon and restart the hide timer.
     */
    class PlayClickListener implements OnClickListener {
        final VideoControllerView controller;

        PlayClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.togglePlayPause();
            controller.show();
        }
    }

    private View.OnClickListener lockClickListener = new LockClickListener(this);

    /**
     * Toggles the lock state, then calls show so the changed bar stays visible.
     */
    class LockClickListener implements OnClickListener {
        final VideoControllerView controller;

        LockClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.toggleLock();
            controller.show();
        }
    }

    private View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * Asks the activity to play the next item and keeps the controls visible.
     */
    class NextClickListener implements OnClickListener {
        final VideoControllerView controller;

        NextClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.activity.playNext();
            controller.show();
        }
    }

    private View.OnClickListener playClickListener = new PlayClickListener(this);

    private View.OnClickListener previousClickListener = new PreviousClickListener(this);

    /**
     * Asks the activity to play the previous item and keeps the controls visible.
     */
    class PreviousClickListener implements OnClickListener {
        final VideoControllerView controller;

        PreviousClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.activity.playPrevious();
            controller.show();
        }
    }

    private View.OnClickListener rotateClickListener = new RotateClickListener(this);

    /**
     * Index of the mode the next click applies. Starting at 1 means the first click applies
     * scaleModeLabels[1], "Crop", rather than the first entry.
     */
    public int scaleMode = 1;

    /**
     * Applies the label and icon at scaleMode, shows the label briefly, then advances the index.
     * Trace from 1: the clicks apply 1, 2, 3, 0, then 1 again, because 3 wraps to 0. Since the
     * index stays within 0..3, the check against 4 always passes.
     */
    class ScaleModeListener implements OnClickListener {
        ScaleModeListener(){
        }

        @Override
        public void onClick(View v) {
            if (scaleMode < 4) {
                mediaPlayerControl.setScaleMode(scaleModeLabels[scaleMode]);
                fullscreenButton.setImageResource(scaleModeIcons[scaleMode]);
                showInfo(scaleModeLabels[scaleMode]);
            }
            scaleMode = (scaleMode == 3) ? 0 : scaleMode + 1;
            show();
        }
    }

    /**
     * Inflates with a null parent, so the layout root's own layout params are dropped.
     * setAnchorView adds it with explicit params instead.
     */
    private View createControllerView() {
        controllerView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.media_controller, null);
        findViews();
        return controllerView;
    }

    RelativeLayout rootLayout;
    /**
     * While true, onTouchEvent returns false, so touches aren't consumed.
     */
    private boolean locked = false;
    /**
     * Set by togglePlayPause. After a seek-bar drag or a gesture seek, playback restarts only if
     * this is false.
     */
    public boolean wasPaused = false;
    private SurfaceView surfaceView;
    private int unlockIconRes;
    /**
     * The two message codes ControllerHandler handles: auto-hide and a progress update.
     */
    private static final int HIDE_BOTTOM_TOP_LAYOUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private int playIconRes;
    private int pauseIconRes;
    private int lockIconRes;
    private int nextIconRes;
    private int previousIconRes;
    private int cameraIconRes;
    /**
     * Public handler that carries both message kinds. It holds the view only weakly, so pending
     * delayed messages don't keep a detached controller alive.
     */
    public Handler messageHandler = new ControllerHandler(this);

    /**
     * Runs on the looper of the thread that built it. Once the controller is collected or has no
     * player, messages are dropped.
     */
    private static class ControllerHandler extends Handler {
        private final WeakReference<VideoControllerView> controllerRef;

        ControllerHandler(VideoControllerView controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView controller = controllerRef.get();
            if (controller == null || controller.mediaPlayerControl == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case HIDE_BOTTOM_TOP_LAYOUT:
                    controller.animateHide();
                    break;
                case SHOW_PROGRESS:
                    // updateProgress returns the playback position in ms, or 0 while seeking, and
                    // the delay below is derived from that value.
                    pos = controller.updateProgress();
                    if (!controller.isSeeking && controller.shown && controller.mediaPlayerControl.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Waits until the next whole second of playback, so the time label ticks
                        // on the second. At position 12345 the delay is 1000 - 345 = 655 and the
                        // next update lands near 13000. Rescheduling stops while the bar is
                        // dragged, the controls are hidden or playback is paused; show and
                        // onStopTrackingTouch start it again.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Runs when the hide animation ends. It stops the progress ticks and clears shown, so the next
     * show attaches the animation again.
     */
    class HideEndListener implements EndAction {
        final VideoControllerView controller;

        HideEndListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void run() {
            controller.messageHandler.removeMessages(SHOW_PROGRESS);
            controller.shown = false;
        }
    }

    /**
     * Slides the top bar up by its own height and the bottom bar down by its own height, 300 ms
     * each. The view stays attached to the anchor, and shown only turns false in the end action.
     */
    public void animateHide() {
        if (anchorView == null) {
            return;
        }
        ViewAnimator
                .of(topLayout)
                .animate()
                .translationY(-topLayout.getHeight())
                .setDuration(300)
                .andThen(bottomLayout)
                .translationY(bottomLayout.getHeight())
                .setDuration(300)
                .withEndAction(new HideEndListener(this));
    }

    /**
     * Fades the info label to alpha 0 over 200 ms, then sets it GONE.
     */
    class HideInfoRunnable implements Runnable {
        @Override
        public void run() {
            ViewAnimator
                    .of(infoText)
                    .animate()
                    .alpha(0)
                    .setDuration(200)
                    .withEndAction(new HideInfoEndListener());
        }

        class HideInfoEndListener implements EndAction{
            @Override
            public void run() {
                infoText.setVisibility(GONE);
            }
        }
    }

    /**
     * A separate handler, so removeCallbacksAndMessages(null) in showInfo clears only pending info
     * fades and leaves messageHandler's hide and progress messages alone.
     */
    private Handler hideHandler = new Handler();

    /**
     * Each call cancels the pending fade and schedules a new one 500 ms later. A stream of calls,
     * as during gesture seeking, keeps the label up until 500 ms after the last one.
     */
    public void showInfo(String text) {
        infoText.setVisibility(View.VISIBLE);
        // the last fade left the label at alpha 0
        infoText.setAlpha(1f);
        infoText.setText(text);
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new HideInfoRunnable(), 500);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour. Example: 3725000 gives 3725 s,
     * which is 1 h, 2 min and 5 s, printed "1:02:05". 65000 prints "01:05".
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 without touching the views while there is no player or the user is dragging the
     * seek bar, so a tick can't move the bar under a finger.
     */
    public int updateProgress() {
        if (mediaPlayerControl == null || isSeeking) {
            return 0;
        }
        int position = mediaPlayerControl.getCurrentPosition();
        int duration = mediaPlayerControl.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // Computed in long, since 1000 × position overflows int once position passes
                // 2147483 ms, about 35.8 minutes. Example: position 30000 of 120000 gives 250.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayerControl.getBufferPercentage();
            // Maps a 0..100 buffer percentage onto the 0..1000 scale: 40 gives 400.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
            // For live streams the current-time label shows the duration instead of the position.
            if (mediaPlayerControl.isLive()) {
                currentTimeView.setText(formatTime(duration));
            }
        }
        // Set on each update, so a title given through setVideoTitle appears at the next tick or
        // show.
        titleView.setText(videoTitle);
        return position;
    }

    /**
     * Waits until topLayout is about to draw, so both bars have measured heights. Its start and
     * end arguments mirror the translations animateHide applies: top from minus its height to 0,
     * bottom from its height to 0.
     */
    class ShowAnimationListener extends ViewReadyListener {
        final VideoControllerView controller;

        ShowAnimationListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onViewReady(ViewAnimator viewAnimator) {
            viewAnimator
                    .animate()
                    .elevate(-topLayout.getHeight(), 0)
                    .setDuration(300)
                    .andThen(bottomLayout)
                    .elevate(bottomLayout.getHeight(), 0)
                    .setDuration(300)
                    .withStartAction(new StartAction() {
                        @Override
                        public void run() {
                            // This is the only place shown becomes true. It and the restart of the
                            // progress ticks run from the start action, which ViewAnimator runs as
                            // the show animation starts.
                            shown = true;
                            messageHandler.sendEmptyMessage(SHOW_PROGRESS);
                        }
                    });
        }
    }

    /**
     * When hidden and anchored, this attaches the view and queues the slide-in. On every call it
     * refreshes progress, focuses the pause button, restarts the hide timer, syncs the play icon
     * and queues a progress tick.
     */
    public void show() {
        if (!shown && anchorView != null) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Adds itself only while the anchor holds exactly two children. After that the anchor
            // holds three, so later show calls don't add it again.
            if (anchorView.getChildCount() == 2) {
                anchorView.addView(this, layoutParams);
            }
            // The pre-draw listener runs the animation once the bars can be measured, and its
            // start action is what sets shown.
            ViewAnimator.of(topLayout)
                    .addPreDrawListener(new ShowAnimationListener(this));
        }
        updateProgress();
        if (pauseButton != null) {
            pauseButton.requestFocus();
        }
        Message msg = messageHandler.obtainMessage(HIDE_BOTTOM_TOP_LAYOUT);
        // obtainMessage only builds the message, so removeMessages drops older pending hides but
        // not this one. Every show restarts the 6000 ms hide timer.
        messageHandler.removeMessages(HIDE_BOTTOM_TOP_LAYOUT);
        messageHandler.sendMessageDelayed(msg, 6000);
        updatePlayButton();
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Reference point for later move events once a gesture mode is chosen. The seek branch updates
     * lastX each step, while volume and brightness keep lastY where the mode was chosen.
     */
    private float lastX = -1;
    private float lastY = -1;
    private float seekDelta = -1;
    /**
     * Clamped seek target in ms, or -1 when no gesture seek is active.
     */
    private float targetPosition = -1;
    private static final int VOLUMEMODE = 1;
    private static final int BRIGHTNESSMODE = 2;
    private static final int SEEKMODE = 0;
    private static final int PINCHMODE = 3;
    /**
     * -1 means no mode chosen yet, which ACTION_UP treats as a tap. Otherwise it holds one of the
     * four mode constants.
     */
    private int touchMode;
    private int touchSlop;

    /**
     * Straight-line distance between two pointers, or 0 with fewer than two. Example: pointers at
     * (0,0) and (30,40) give 50.
     */
    public float getPointerDistance(MotionEvent event, int one, int two) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float finalX = event.getX(one) - event.getX(two);
        float finalY = event.getY(one) - event.getY(two);
        return (float) Math.sqrt(finalX * finalX + finalY * finalY);
    }

    private float startX = -1;  //手点下去地初始坐标X
    private float startY = -1;  //手点下去地初始坐标Y
    /**
     * Pinch distance at the last zoom step. It is the baseline for the next step's slop
     * comparison.
     */
    private float lastPinchDistance;
    /**
     * Set by seekByGesture. ACTION_UP clears it and restarts playback unless wasPaused.
     */
    private boolean isGestureSeeking = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        // Masking strips the pointer index, so a second finger reads as ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            // Each new press starts undecided.
            touchMode = -1;
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && touchMode == -1) {
            touchMode = PINCHMODE;
            lastPinchDistance = getPointerDistance(event, 0, 1);
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            // An up with no mode chosen is a tap. refresh hides the controls if they are shown and
            // shows them otherwise.
            if (touchMode == -1) {
                //点击事件
                refresh();
            }
            touchMode = -1;
            startVolume = -1;
            startBrightness = -1;
            centerLayout.setVisibility(View.GONE);
            if (isGestureSeeking) {
                isGestureSeeking = false;
                if (!wasPaused) {
                    mediaPlayerControl.start();
                }
            }

        } else if (action == MotionEvent.ACTION_MOVE) {
            float swipeX;
            float swipeY;

            // Before a mode is chosen, movement is measured from the down point. After that it is
            // measured from lastX/lastY, so the event that picks a mode still acts on the full
            // distance from the down point.
            if (touchMode == -1) {
                swipeX = event.getX() - startX;
                swipeY = event.getY() - startY;
            } else {
                swipeX = event.getX() - lastX;
                swipeY = event.getY() - lastY;
            }
            // A mode is chosen once movement passes 100 px on one axis, with horizontal checked
            // first. Example: 120 px across and 150 px down picks seeking.
            if (touchMode == -1 && Math.abs(swipeX) > 100) {
                touchMode = SEEKMODE;
                // If seeking is off, touchMode still stays SEEKMODE, so later moves also return
                // false from the switch.
                if (!seekEnabled) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
            } else if (touchMode == -1 && Math.abs(swipeY) > 100) {
                //手势刷新lastX和lastY
                lastX = event.getX();
                lastY = event.getY();
                // The two raw-X checks are complementary, so exactly one applies: the right half
                // of the screen controls volume and the left half controls brightness.
                if (event.getRawX() >= DisplayMetricsHelper.getScreenWidth(activity, "pixel") / 2f) {
                    touchMode = VOLUMEMODE;
                    if (!volumeEnabled) {
                        return false;
                    }
                    volumeBrightnessProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_bar_volume));
                    volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_volume));
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (event.getRawX() < DisplayMetricsHelper.getScreenWidth(activity, "pixel") / 2f) {
                    touchMode = BRIGHTNESSMODE;
                    if (!brightnessEnabled) {
                        return false;
                    }
                    volumeBrightnessProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progress_bar_brightness));
                    volumeBrightnessIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_brightness));
                    maxBrightness = 100;
                    // Window brightness 0.5 becomes 50 on this 0..100 scale.
                    startBrightness = activity.getWindow().getAttributes().screenBrightness * 100f;
                }
            }
            // every gesture except seeking and a two-finger pinch clears the seek target
            if (touchMode != SEEKMODE && (touchMode != PINCHMODE || event.getPointerCount() != 2)) {
                targetPosition = -1;
            }
            switch (touchMode) {
                case PINCHMODE:
                    // Zoom steps only while exactly two pointers are down.
                    if (event.getPointerCount() != 2) {
                        break;
                    }
                    if (isLocked()) {
                        return false;
                    }
                    float pinchDistance = getPointerDistance(event, 0, 1);
                    // Zooms in once the fingers spread by more than touchSlop since the last step,
                    // and out once they came closer by more than that. With slop 16, a change of
                    // -10 or 10 does nothing yet and -20 zooms out.
                    if (pinchDistance - lastPinchDistance > touchSlop) {
                        mediaPlayerControl.zoom("z_in");
                    } else if (pinchDistance - lastPinchDistance < -touchSlop) {
                        mediaPlayerControl.zoom("z_out");
                    } else {
                        break;
                    }
                    // The baseline moves only after a zoom step, so small movements add up until
                    // they cross the slop.
                    lastPinchDistance = pinchDistance;
                    break;
                case SEEKMODE:
                    if (!seekEnabled) {
                        return false;
                    }
                    // The condition holds for any swipeX ≥ -touchSlop. With slop 16, swipeX -10
                    // takes this branch and passes -10 with direction 1, which still gives a small
                    // backward delta. Below -16 the second branch negates it.
                    if (swipeX > touchSlop || swipeX >= -touchSlop) {
                        seekByGesture(swipeX, 1);
                        // Moves the reference half a slop back, so the next step counts from
                        // slightly behind the finger.
                        lastX = event.getX() - touchSlop / 2;
                    } else {
                        seekByGesture(-swipeX, 2);
                        lastX = event.getX() + touchSlop / 2;
                    }
                    break;
                case VOLUMEMODE:
                    if (!volumeEnabled) {
                        return false;
                    }
                    // A downward swipe (positive Y) passes action 4, which lowers the volume, and
                    // an upward swipe raises it.
                    if (swipeY > 0) {
                        adjustVolume(swipeY, 4);
                    } else {
                        adjustVolume(-swipeY, 3);
                    }
                    break;
                case BRIGHTNESSMODE:
                    if (!brightnessEnabled) {
                        return false;
                    }
                    if (swipeY > 0) {
                        adjustBrightness(swipeY, 4);
                    } else {
                        adjustBrightness(-swipeY, 3);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * 手势Seek处理
     *
     * @param deltaTouch 偏移量
     * @param direction  = 1表示快进；2表示快退
     */
    private void seekByGesture(float deltaTouch, int direction) {
        isGestureSeeking = true;
        mediaPlayerControl.pause();
        if (mediaPlayerControl.getDuration() <= 60) {
            seekDelta = mediaPlayerControl.getDuration() * deltaTouch / (float) (DisplayMetricsHelper.getScreenWidth(activity, "pixel"));
        } else {
            seekDelta = 80000 * deltaTouch / (float) (DisplayMetricsHelper.getScreenWidth(activity, "pixel"));
        }
        if (direction == 2) {
            seekDelta = -seekDelta;
        }
        targetPosition = mediaPlayerControl.getCurrentPosition() + seekDelta;
        if (targetPosition < 0) {
            targetPosition = 0;
        } else if (targetPosition > mediaPlayerControl.getDuration()) {
            targetPosition = mediaPlayerControl.getDuration();
        }
        mediaPlayerControl.seekTo((int) targetPosition);
        updateProgress();
        showInfo(formatProgressText((int) (targetPosition), mediaPlayerControl.getDuration()));
    }

    /**
     * Does nothing until the layout and player exist. Otherwise it flips locked and applies the
     * matching visibility.
     */
    public void toggleLock() {
        if (controllerView != null && fullscreenButton != null && mediaPlayerControl != null) {
            if (locked) {
                locked = false;
                applyLockState(false);
            } else {
                locked = true;
                applyLockState(true);
            }
        }
    }

    /**
     * 调节亮度的方法
     *
     * @param up     滑动偏移量
     * @param action 4 lowers the brightness, any other value raises it
     */
    private void adjustBrightness(float up, int action) {
        centerLayout.setVisibility(View.VISIBLE);
        float distance = DisplayMetricsHelper.getScreenHeight(activity, "pixel");
        if (action == 4) {
            up = up * -1;
        }
        int brightness = (int) (up * maxBrightness / (distance / 2) + startBrightness);
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > maxBrightness) {
            brightness = maxBrightness;
        }

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        float brightnessFloat = brightness / 100f;
        try {
            params.screenBrightness = brightnessFloat;
            activity.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The readout is screenBrightness times 15, truncated, so 0.65 shows 9.
        volumeBrightnessProgress.setProgress((int) (params.screenBrightness * 15));
        volumeBrightnessText.setText("" + (int) (params.screenBrightness * 15));
    }

    /**
     * 调节音量的方法
     *
     * @param up     滑动偏移量
     * @param action 4 lowers the volume, any other value raises it
     */
    private void adjustVolume(float up, int action) {
        centerLayout.setVisibility(View.VISIBLE);
        float distance = DisplayMetricsHelper.getScreenHeight(activity, "pixel");
        if (action == 4) {
            up = up * -1;
        }
        int targetVolume = (int) (up * maxVolume / (distance / 2)) + startVolume;
        if (targetVolume < 0) {
            targetVolume = 0;
        } else if (targetVolume > maxVolume) {
            targetVolume = maxVolume;
        }
        try {
            // Flags 0 set the level without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The readout is rescaled to 0..15 with integer division: maxVolume 25 and volume 10 show
        // 6.
        volumeBrightnessProgress.setProgress(targetVolume * 15 / maxVolume);
        volumeBrightnessText.setText("" + targetVolume * 15 / maxVolume);
    }

    /**
     * Hands the back action to the player.
     */
    class BackClickListener implements OnClickListener {
        final VideoControllerView controller;

        BackClickListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onClick(View v) {
            controller.mediaPlayerControl.goBack();
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

    /**
     * Turns user drags on the 0..1000 seek bar into seeks, and pauses the progress ticks while the
     * bar is held.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {
        final VideoControllerView controller;

        SeekListener(VideoControllerView controller){
            this.controller = controller;
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // updateProgress calls setProgress with fromUser false, so only the user's own changes
            // seek.
            if (mediaPlayerControl == null || !fromUser) {
                return;
            }
            // Maps thousandths back to ms in long: duration 200000 and progress 250 give 50000.
            long newPosition = (long) mediaPlayerControl.getDuration() * progress / 1000L;
            mediaPlayerControl.seekTo((int) newPosition);
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            controller.isSeeking = true;
            // show above queues a SHOW_PROGRESS tick. Removing it after show keeps that tick
            // from moving the bar under the user's finger, so keep this order.
            messageHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // isSeeking is cleared before show, so show's updateProgress can redraw the bar again.
            isSeeking = false;
            if (!wasPaused) {
                mediaPlayerControl.start();
            }
            show();
            messageHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    }

    public boolean isSeeking;

    /**
     * Passes the enabled state down to the pause button and the seek bar as well as this view.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Moves the bar and playback to the start and shows the play icon.
     */
    public void resetPlayback() {
        seekBar.setProgress(0);
        pauseButton.setImageResource(playIconRes);
        mediaPlayerControl.seekTo(0);
    }


    /**
     * The player side the controller drives. Positions are in ms throughout, getBufferPercentage
     * is read as 0..100, setScaleMode receives one of scaleModeLabels, and zoom receives "z_in" or
     * "z_out".
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        void goBack();

        void toggleFullScreen();

        int getDuration();

        int getCurrentPosition();

        void setScaleMode(String mode);

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean isLive();

        void zoom(String direction);

    }

    /**
     * Records whether the user paused, so seek gestures and seek-bar drags know whether to resume
     * afterwards.
     */
    public void togglePlayPause() {
        if (mediaPlayerControl != null) {
            if (mediaPlayerControl.isPlaying()) {
                mediaPlayerControl.pause();
                wasPaused = true;
            } else {
                mediaPlayerControl.start();
                wasPaused = false;
            }
            updatePlayButton();
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise, and skips the update until
     * the layout and player exist.
     */
    public void updatePlayButton() {
        if (controllerView != null && pauseButton != null && mediaPlayerControl != null) {
            if (mediaPlayerControl.isPlaying()) {
                pauseButton.setImageResource(pauseIconRes);
            } else {
                pauseButton.setImageResource(playIconRes);
            }
        }
    }

    public void toggleFullScreen() {
        if (mediaPlayerControl != null) {
            mediaPlayerControl.toggleFullScreen();
        }
    }

    /**
     * Replaces this view's children with a freshly inflated controller layout and prepares the
     * audio manager. It only stores the anchor; show does the attaching.
     */
    private void setAnchorView(ViewGroup newAnchor) {
        anchorView = newAnchor;
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        removeAllViews();
        View v = createControllerView();
        addView(v, frameParams);
        initVolume();
    }

    /**
     * Swaps the player callback and syncs the play icon with its state.
     */
    public void setMediaPlayerControlListener(MediaPlayerControl listener) {
        mediaPlayerControl = listener;
        updatePlayButton();
    }

    /**
     * Takes effect at the next updateProgress.
     */
    public void setVideoTitle(String title) {
        videoTitle = title;
    }

    /**
     * Gathers options with defaults: all gestures enabled, an empty title and the stock icons.
     * build constructs the controller, which shows itself at once.
     */
    public static class ControllerBuilder {
        public Activity activity;
        public ViewGroup anchor;
        public SurfaceView surfaceView;
        public MediaPlayerControl mediaPlayerControl;
        public String videoTitle = "";
        public int cameraIconRes = R.drawable.ic_camera_black_24dp;
        public boolean brightnessEnabled = true;
        public boolean volumeEnabled = true;
        public boolean seekEnabled = true;
        public int backIconRes = R.drawable.ic_back;
        public int unlockIconRes = R.drawable.ic_lock_open;
        public int nextIconRes = R.drawable.ic_next;
        public int pauseIconRes = R.drawable.ic_pause;
        public int playIconRes = R.drawable.ic_play;
        public int previousIconRes = R.drawable.ic_previous;
        public int lockIconRes = R.drawable.ic_lock;

        public ControllerBuilder(Activity activity, MediaPlayerControl mediaPlayerControl) {
            this.activity = activity;
            this.mediaPlayerControl = mediaPlayerControl;
        }

        /**
         * The activity passed to the constructor must be a VideoPlayerActivity for this to
         * succeed.
         */
        public VideoControllerView build(ViewGroup anchor) {
            this.anchor = anchor;
            return new VideoControllerView(this);
        }

        public ControllerBuilder setBrightnessEnabled(boolean brightnessStatus) {
            this.brightnessEnabled = brightnessStatus;
            return this;
        }

        public ControllerBuilder setVolumeEnabled(boolean volumeStatus) {
            this.volumeEnabled = volumeStatus;
            return this;
        }

        public ControllerBuilder setSeekEnabled(boolean seekStatus) {
            this.seekEnabled = seekStatus;
            return this;
        }

        public ControllerBuilder setSurfaceView(SurfaceView surfaceView) {
            this.surfaceView = surfaceView;
            return this;
        }

        public ControllerBuilder setTitle(String title) {
            this.videoTitle = title;
            return this;
        }


    }


    /**
     * Shown controls hide after 100 ms, and hidden ones are shown, so a tap toggles them.
     */
    public void refresh() {
        if (isShowing()) {
            Message msg = messageHandler.obtainMessage(HIDE_BOTTOM_TOP_LAYOUT);
            messageHandler.removeMessages(HIDE_BOTTOM_TOP_LAYOUT);
            messageHandler.sendMessageDelayed(msg, 100);
        } else {
            show();
        }
    }

    /**
     * Writes the bitmap as a PNG into a folder named after the app's app_name string under the
     * external storage root. The quality value is ignored for lossless PNG. Failures are printed
     * and no toast appears.
     */
    public void saveScreenshot(Bitmap bitmap) {
        File screenshotFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/" + getResources().getString(R.string.app_name)+"/");
        screenshotFolder.mkdirs();
        // SS prints milliseconds with at least two digits, so two shots in the same second usually
        // get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date());
        try {
            FileOutputStream fOut = new FileOutputStream(new File(screenshotFolder, "background"+timeStamp+".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            Toast.makeText(activity, "saved successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the view into a bitmap the size of its current width and height. A zero width or
     * height makes createBitmap throw IllegalArgumentException.
     */
    public Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }
}
