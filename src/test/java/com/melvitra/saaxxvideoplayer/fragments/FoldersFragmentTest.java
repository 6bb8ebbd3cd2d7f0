/*
 * Checks each folder row's name and video count, and that tapping a folder row opens its video
 * list with the folder's name as subtitle.
 */
package com.melvitra.saaxxvideoplayer.fragments;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The folder list. */
@RunWith(RobolectricTestRunner.class)
public class FoldersFragmentTest extends AppTestBase {

    @Test
    public void eachFolderShowsItsCountAndATapOpensItsVideos() {
        addVideo("/sdcard/Movies/b.mp4", 5000L);
        addVideo("/sdcard/Camera/c.mp4", 3000L);
        addVideo("/sdcard/Movies/a.mp4", 61000L);
        MainActivity main = unlock();
        RecyclerView folders = main.findViewById(R.id.rv_folders);
        // Camera lists before Movies although a Movies video was added first, and each count reads
        // with two spaces before Total.
        assertEquals(Arrays.asList("Camera", "1  Total", "Movies", "2  Total"), texts(folders));

        // Row 1 is Movies; its videos list a before b, with 61000 ms shown as 01:01 and 5000 ms as
        // 05s.
        tapRow(folders, 1);
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        assertEquals(Arrays.asList("a.mp4", "01:01", "1280x720", "b.mp4", "05s", "1280x720"), texts(videos));
        assertEquals("Movies", main.getSupportActionBar().getSubtitle());
    }
}
