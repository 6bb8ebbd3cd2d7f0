/*
 * Plays videos picked from the Videos tab in the player activity and checks the controls against
 * the shadow media player. It covers which file plays, pause, next and previous within the list,
 * seeking by bar, skip buttons and swipe, the lock and the screenshot. It also covers the scale
 * modes, pinch zoom and sizing after rotation. play() builds a three-clip list and follows into
 * the player, which the other helpers read through reflection or feed with built touch events. The
 * h800dp qualifier fixes the screen height that the touch points and sizes rely on.
 */
package com.melvitra.saaxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.videoPlayer.VideoControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** The video player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VideoPlayerActivityTest extends AppTestBase {
    /**
     * Set by play(); every helper below acts on it, so each test must call play() first.
     */
    private VideoPlayerActivity player;

    /**
     * Runs before each test and gives every media player created afterwards a 1280x720 picture;
     * the rotation test swaps in a smaller one before playing.
     */
    @Before
    public void setUpDecoder() {
        // the device's decoder reports each video's size
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 1280);
            ReflectionHelpers.setField(shadow, "videoHeight", 720);
        });
    }

    /** Unlocks, opens the Videos tab and taps the row at position. */
    private void play(int position) {
        // Three 60000 ms clips in one folder, so list positions 0, 1 and 2 are a, b and c.
        addVideo("/sdcard/Movies/a.mp4", 60000L);
        addVideo("/sdcard/Movies/b.mp4", 60000L);
        addVideo("/sdcard/Movies/c.mp4", 60000L);
        MainActivity main = unlock();
        main.findViewById(R.id.b_v).performClick();
        idle();
        tapRow((RecyclerView) main.findViewById(R.id.rv_videos), position);
        player = follow(main, VideoPlayerActivity.class);
    }

    private String playing() {
        // Reads the activity's private player field and maps its data source back to one of the
        // three names; ? means none of them is loaded.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "player");
        DataSource source = shadowOf(mediaPlayer).getDataSource();
        return Arrays.asList("a", "b", "c").stream()
                .filter(name -> DataSource.toDataSource("/sdcard/Movies/" + name + ".mp4").equals(source))
                .findFirst().orElse("?");
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        idle();
    }

    /** A finger on the picture, moved through xs at height 400, then lifted. */
    private void swipe(float... xs) {
        // The first point is ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE, each 1
        // ms apart. Two equal xs make a tap, while (40, 200, 200) drags 160 px right. The trailing
        // second of idle lets timed work after the lift run.
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < xs.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            player.dispatchTouchEvent(MotionEvent.obtain(now, now + i, action, xs[i], 400, 0));
        }
        idleFor(1000);
    }

    /** Two fingers on the picture, at 100 px apart and then at each of the gaps, then lifted. */
    private void pinch(float... gaps) {
        // The first finger goes down at x 100 and the second joins at x 200 as a pointer-down for
        // index 1. Each gap then moves the second finger to 100 + gap, so pinch(200) spreads the
        // fingers from 100 to 200 px apart and pinch(100, 101, 100) barely moves them.
        long now = SystemClock.uptimeMillis();
        player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int i = 0; i <= gaps.length; i++) {
            MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            for (int f = 0; f < 2; f++) {
                fingers[f].id = f;
                at[f].x = 100 + f * (i == 0 ? 100 : gaps[i - 1]);
                at[f].y = 400;
            }
            int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            player.dispatchTouchEvent(MotionEvent.obtain(now, now + i + 1, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        player.dispatchTouchEvent(MotionEvent.obtain(now, now + gaps.length + 2, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }

    private boolean controlsShow() {
        // Both must hold, so a bottom bar still slid away fails the check even while the
        // controller reports showing.
        return ((VideoControllerView) ReflectionHelpers.getField(player, "controller")).isShowing()
                && player.findViewById(R.id.layout_bottom).getTranslationY() == 0;
    }

    @Test
    public void playsTheChosenVideoUnderItsControls() {
        play(1);
        assertEquals("b", playing());
        assertTrue(player.isPlaying());
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.top_title)).getText().toString());

        // Pause is one toggling button, so two clicks return to playing.
        click(R.id.bottom_pause);
        assertFalse(player.isPlaying());
        click(R.id.bottom_pause);
        assertTrue(player.isPlaying());

        click(R.id.bottom_next);
        assertEquals("c", playing());
        assertEquals("c.mp4", ((TextView) player.findViewById(R.id.top_title)).getText().toString());
        // From c, two steps back reach a.
        click(R.id.bottom_previous);
        click(R.id.bottom_previous);
        assertEquals("a", playing());

        SeekBar seekBar = player.findViewById(R.id.bottom_seekbar);
        // Progress 500 puts the 60000 ms clip at 30000 ms, half way. Each skip then moves 10000
        // ms: forward to 40000, then back twice to 20000.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        idle();
        assertEquals(30000, player.getCurrentPosition());
        click(R.id.ib_forword_skip);
        assertEquals(40000, player.getCurrentPosition());
        click(R.id.ib_backword_skip);
        click(R.id.ib_backword_skip);
        assertEquals(20000, player.getCurrentPosition());

        // Locked, the pause button is only made invisible and the screenshot button gone, while
        // the lock button stays so it can be undone.
        click(R.id.bottom_lock);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ib_ss).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_lock).getVisibility());
        click(R.id.bottom_lock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());

        click(R.id.ib_ss);
        // The shot is one PNG in a folder named after the app under external storage; any second
        // file there would fail the count.
        File[] shots = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name)).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".png"));

        click(R.id.top_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theTimeTicksATapTogglesTheControlsAndASwipeSeeks() {
        play(0);
        // After a second of play, two more seconds must change the current-time text, so the label
        // is refreshed while playing.
        idleFor(1000);
        TextView time = player.findViewById(R.id.bottom_time_current);
        String shown = time.getText().toString();
        idleFor(2000);
        assertNotEquals(shown, time.getText().toString());

        // Controls are showing after start, so the first tap hides them and the second brings them
        // back.
        swipe(160, 160);
        assertFalse(controlsShow());
        swipe(160, 160);
        assertTrue(controlsShow());

        int before = player.getCurrentPosition();
        // A 160 px drag to the right must seek more than 30000 ms ahead without stopping playback.
        swipe(40, 200, 200);
        assertTrue(player.getCurrentPosition() > before + 30000);
        assertTrue(player.isPlaying());
    }

    @Test
    public void lockedATapBringsTheLockButtonBack() {
        play(0);
        click(R.id.bottom_lock);
        // Seven seconds lets the locked controls hide on their own; a tap then shows them again
        // and unlocking restores the pause button.
        idleFor(7000);
        assertFalse(controlsShow());
        swipe(160, 160);
        assertTrue(controlsShow());
        click(R.id.bottom_lock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
    }

    @Test
    public void afterRotateFitScreenFillsTheLandscapeHeight() {
        // a video smaller than the display, so only the display's height can pin the size
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        play(0);
        click(R.id.ib_rotation);
        // The rotation button only requests landscape; the test applies the landscape qualifier
        // and configuration change itself, then waits 100 ms for layout.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        followed.configurationChange();
        idleFor(100);
        int height = player.findViewById(R.id.video_anchor).getHeight();
        ViewGroup.LayoutParams surface = player.findViewById(R.id.video_surface).getLayoutParams();
        // Fit Screen pins the surface to the anchor's height, and the expected width keeps the
        // clip's 16:9 shape in integer math, e.g. an anchor 450 high gives 450 * 16 / 9 = 800.
        assertEquals(height, surface.height);
        assertEquals(height * 16 / 9, surface.width);
    }

    @Test
    public void nextAndPreviousStayWithinTheList() {
        // Next on the last clip keeps c, and three steps back from c give b, a, then a again.
        play(2);
        click(R.id.bottom_next);
        assertEquals("c", playing());
        click(R.id.bottom_previous);
        click(R.id.bottom_previous);
        click(R.id.bottom_previous);
        assertEquals("a", playing());
    }

    @Test
    public void theScaleButtonCyclesTheModesTheSurfaceIsSizedBy() {
        play(0);
        // The same LayoutParams object is read after every click, so these checks rely on the
        // player resizing it in place.
        ViewGroup.LayoutParams surface = player.findViewById(R.id.video_surface).getLayoutParams();
        String fit = surface.width + "x" + surface.height;
        TextView info = player.findViewById(R.id.tv_info);
        StringBuilder sizes = new StringBuilder(fit);
        // The button steps Crop, Stretch, 100% and back to Fit Screen, naming each mode in
        // tv_info.
        for (String mode : new String[]{"Crop", "Stretch", "100%", "Fit Screen"}) {
            click(R.id.bottom_fullscreen);
            assertEquals(mode, info.getText().toString());
            sizes.append(' ').append(surface.width).append('x').append(surface.height);
        }
        // The split gives five sizes, the start and one per click. The last must equal the first,
        // and each click must change the size.
        String[] each = sizes.toString().split(" ");
        assertEquals(fit, each[4]);
        assertNotEquals(fit, each[1]);
        assertNotEquals(each[1], each[2]);
        assertNotEquals(each[2], each[3]);

        // once the label has faded out, the next mode's label shows again
        idleFor(1000);
        assertEquals(View.GONE, info.getVisibility());
        click(R.id.bottom_fullscreen);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(1f, info.getAlpha(), 0f);
    }

    @Test
    public void aPinchZoomsOnlyAsTheFingersSpreadAlsoFromStretch() {
        play(0);
        ViewGroup.LayoutParams surface = player.findViewById(R.id.video_surface).getLayoutParams();
        // One click gives Crop, whose width is the baseline for the pinches.
        click(R.id.bottom_fullscreen);
        int cropWidth = surface.width;
        // Spreading by one pixel and back must not zoom; only spreading to 200 px apart grows the
        // width.
        pinch(100, 101, 100);
        assertEquals(cropWidth, surface.width);
        pinch(200);
        assertTrue(surface.width > cropWidth);

        // from Stretch the first step keeps the video's shape and grows past the display
        click(R.id.bottom_fullscreen);
        assertEquals("Stretch", ((TextView) player.findViewById(R.id.tv_info)).getText().toString());
        pinch(200);
        assertTrue(surface.height > player.getResources().getDisplayMetrics().heightPixels);
        // 1280x720 is 16:9, so width over height must land within 0.02 of about 1.78.
        assertEquals(16 / 9f, surface.width / (float) surface.height, 0.02f);
    }
}
