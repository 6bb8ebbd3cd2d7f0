/*
 * Checks the video lists: the All Videos rows and the intent a tap sends to the player, and the
 * system write-settings screen opened when that access is refused. It also checks the status
 * folder, which lists the files found in its directory, including ones the store lacks.
 * videosTab() unlocks and presses the Videos button, while the status test taps the first folder
 * row instead.
 */
package com.melvitra.saaxxvideoplayer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.VideoPlayerActivity;
import com.melvitra.saaxxvideoplayer.lock.AdConfig;
import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The video lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class VideosFragmentTest extends AppTestBase {

    private MainActivity videosTab() {
        MainActivity main = unlock();
        main.findViewById(R.id.b_v).performClick();
        idle();
        return main;
    }

    @Test
    public void allVideosAreListedAndATapPlaysTheChosenOne() {
        addVideo("/sdcard/Movies/a.mp4", 61000L);
        addVideo("/sdcard/Movies/b.mp4", null);
        addVideo("/sdcard/Camera/c.mp4", 3000L);
        // Granting write-settings lets the tap start the player rather than the settings screen
        // tested below.
        shadowOf(app).grantPermissions("android.permission.WRITE_SETTINGS");
        MainActivity main = videosTab();
        RecyclerView list = main.findViewById(R.id.rv_videos);
        // Child count is the rows laid out; the h800dp height leaves room for all three.
        assertEquals(3, list.getChildCount());
        assertEquals(Arrays.asList("a.mp4", "01:01", "1280x720"), texts(list.getChildAt(0)));
        // without a duration in the store the row still shows, with the adapter's own fallback
        assertEquals("b.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        tapRow(list, 2);
        // The intent carries a video_info bundle with the tapped index, 2, and the whole list of 3
        // clips.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("video_info");
        assertEquals(2, info.getInt("video_index"));
        assertEquals(3, ((List<?>) info.getSerializable("video_list")).size());
    }

    @Test
    public void withoutWriteSettingsATapOpensThatSettingsScreen() {
        addVideo("/sdcard/Movies/a.mp4", 61000L);
        // An errored write-settings app-op makes that access refused, so the tap must send the
        // user to grant it for this package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainActivity main = videosTab();
        tapRow((RecyclerView) main.findViewById(R.id.rv_videos), 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + main.getPackageName(), intent.getDataString());
    }

    @Test
    public void theStatusFolderListsItsFilesByNameDescending() throws Exception {
        File folder = new File(AdConfig.videoStatusDir);
        folder.mkdirs();
        // Three files in the status directory, one a picture and only a.mp4 in the store, yet all
        // three must be listed.
        for (String name : new String[]{"a.mp4", "C.mp4", "b.jpg"}) {
            assertTrue(new File(folder, name).createNewFile());
        }
        addVideo(AdConfig.videoStatusDir + "/a.mp4", 1000L);
        ShadowMediaMetadataRetriever.addMetadata(new File(folder, "C.mp4").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        MainActivity main = unlock();
        tapRow((RecyclerView) main.findViewById(R.id.rv_folders), 0);
        RecyclerView list = main.findViewById(R.id.rv_videos);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The order ignores case, C then b then a; a case-sensitive descending sort would put
            // C last.
            String expected = new String[]{"C.mp4", "b.jpg", "a.mp4"}[i];
            assertEquals(expected, ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // the file's own length, not a made-up one
        assertEquals("01:01", ((TextView) list.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());

        // the view made again, as on a return from the back stack, lists each file once
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detaching and attaching the fragment tagged open_folder rebuilds its view; three rows
        // afterwards, not six, shows the rebuild does not append to the old list.
        Fragment open = fragments.findFragmentByTag("open_folder");
        fragments.beginTransaction().detach(open).commitNow();
        fragments.beginTransaction().attach(open).commitNow();
        idle();
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_videos)).getChildCount());
    }
}
