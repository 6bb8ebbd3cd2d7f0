/*
 * Tests the status saver, reached by unlocking and clicking the main screen's b_w button. Status
 * files written into StatusFragment.STATUS_DIR are split between an image tab and a video tab.
 * Each tab's save button copies the selected items into AdConfig.videoStatusDir. assertSaved then
 * compares each copy byte for byte with its source.
 */
package com.melvitra.saaxxvideoplayer.whatsappstatus.saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.lock.AdConfig;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter.ImageAdapter;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.adapter.VideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The WhatsApp status saver. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest extends AppTestBase {

    /**
     * Each file holds "bytes of " plus its own name, so no two files match and a copy of the wrong
     * file fails assertSaved.
     */
    private static void write(String name) throws Exception {
        File statuses = new File(StatusFragment.STATUS_DIR);
        statuses.mkdirs();
        Files.write(new File(statuses, name).toPath(), ("bytes of " + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void assertSaved(String path) throws Exception {
        // The copy is looked up under the source's own file name inside the save folder.
        File copy = new File(AdConfig.videoStatusDir, new File(path).getName());
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void theTabsListTheStatusesAndSaveCopiesTheSelectedOnes() throws Exception {
        // There are four media files plus ".nomedia"; both lists have two rows, so ".nomedia"
        // appears in neither.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.mp4", "d.mp4", ".nomedia"}) {
            write(name);
        }
        // The unqualified MainActivity resolves to this package's class, which is why
        // clickStatusTab names the other MainActivity in full.
        MainActivity saver = follow(clickStatusTab(), MainActivity.class);
        // The test takes fragment 0 as the image tab and fragment 1 as the video tab, in the order
        // the fragment manager lists them.
        List<Fragment> tabs = saver.getSupportFragmentManager().getFragments();
        View images = tabs.get(0).getView();
        View videos = tabs.get(1).getView();
        RecyclerView imageList = images.findViewById(R.id.rv_status);
        RecyclerView videoList = videos.findViewById(R.id.rv_status);
        ImageAdapter imageAdapter = (ImageAdapter) imageList.getAdapter();
        VideoAdapter videoAdapter = (VideoAdapter) videoList.getAdapter();
        assertEquals(2, imageAdapter.getItemCount());
        assertEquals(2, videoAdapter.getItemCount());
        for (int i = 0; i < 2; i++) {
            assertFalse(imageAdapter.getItem(i).getPath().endsWith(".mp4"));
            assertEquals(true, videoAdapter.getItem(i).getPath().endsWith(".mp4"));
        }

        images.findViewById(R.id.btn_save).performClick();
        assertEquals("Nothing selected", ShadowToast.getTextOfLatestToast());
        // With nothing selected the save folder is either absent or empty.
        assertFalse(new File(AdConfig.videoStatusDir).exists() && new File(AdConfig.videoStatusDir).list().length > 0);

        // Child 1 is taken to show adapter item 1, which is the path assertSaved checks later.
        imageList.getChildAt(1).performClick();
        images.findViewById(R.id.btn_save).performClick();
        assertEquals("1 saved", ShadowToast.getTextOfLatestToast());
        // A save clears the selection, leaving nothing selected.
        assertEquals(0, imageAdapter.getSelectedCount());
        videoList.getChildAt(0).performClick();
        videos.findViewById(R.id.btn_save).performClick();

        // Both tabs save into the same folder, so one image plus one video makes two files.
        assertEquals(2, new File(AdConfig.videoStatusDir).list().length);
        assertSaved(imageAdapter.getItem(1).getPath());
        assertSaved(videoAdapter.getItem(0).getPath());
    }

    private com.melvitra.saaxxvideoplayer.MainActivity clickStatusTab() {
        com.melvitra.saaxxvideoplayer.MainActivity main = unlock();
        main.findViewById(R.id.b_w).performClick();
        return main;
    }
}
