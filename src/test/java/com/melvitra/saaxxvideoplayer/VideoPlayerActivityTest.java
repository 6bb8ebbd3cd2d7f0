package com.melvitra.saaxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** Job 6: the video player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VideoPlayerActivityTest extends AppTestBase {
    private VideoPlayerActivity player;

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

    @Test
    public void playsTheChosenVideoUnderItsControls() {
        play(1);
        assertEquals("b", playing());
        assertTrue(player.isPlaying());
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.top_title)).getText().toString());

        click(R.id.bottom_pause);
        assertFalse(player.isPlaying());
        click(R.id.bottom_pause);
        assertTrue(player.isPlaying());

        click(R.id.bottom_next);
        assertEquals("c", playing());
        assertEquals("c.mp4", ((TextView) player.findViewById(R.id.top_title)).getText().toString());
        click(R.id.bottom_previous);
        click(R.id.bottom_previous);
        assertEquals("a", playing());

        SeekBar seekBar = player.findViewById(R.id.bottom_seekbar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
        idle();
        assertEquals(30000, player.getCurrentPosition());
        click(R.id.ib_forword_skip);
        assertEquals(40000, player.getCurrentPosition());
        click(R.id.ib_backword_skip);
        click(R.id.ib_backword_skip);
        assertEquals(20000, player.getCurrentPosition());

        click(R.id.bottom_lock);
        assertEquals(View.INVISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.ib_ss).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_lock).getVisibility());
        click(R.id.bottom_lock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());

        click(R.id.ib_ss);
        File[] shots = new File(Environment.getExternalStorageDirectory(), player.getString(R.string.app_name)).listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".png"));

        click(R.id.top_back);
        assertTrue(player.isFinishing());
    }

    @Test
    public void nextAndPreviousStayWithinTheList() {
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
        ViewGroup.LayoutParams surface = player.findViewById(R.id.video_surface).getLayoutParams();
        String fit = surface.width + "x" + surface.height;
        TextView info = player.findViewById(R.id.tv_info);
        StringBuilder sizes = new StringBuilder(fit);
        for (String mode : new String[]{"Crop", "Stretch", "100%", "Fit Screen"}) {
            click(R.id.bottom_fullscreen);
            assertEquals(mode, info.getText().toString());
            sizes.append(' ').append(surface.width).append('x').append(surface.height);
        }
        String[] each = sizes.toString().split(" ");
        assertEquals(fit, each[4]);
        assertNotEquals(fit, each[1]);
        assertNotEquals(each[1], each[2]);
        assertNotEquals(each[2], each[3]);
    }
}
