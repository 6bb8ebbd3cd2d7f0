/*
 * Runs the media loader against the shadow content resolver. It checks how stored video paths
 * group into folders, what each folder lists, and that an empty store gives empty lists.
 */
package com.melvitra.saaxxvideoplayer.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.melvitra.saaxxvideoplayer.model.UsageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

/** The media store reading that the main screen, the folder list and the video lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaLoaderTest extends AppTestBase {

    @Test
    public void foldersAreGroupedByPathAndListOnlyTheirOwnVideos() {
        // a and c share /x/Movies, b sits in a different folder also named Movies, and d is one
        // level deeper. That gives three folders, and /x/Movies has 2 hits, with key Movies (the
        // last path part) and the full path as label.
        addVideo("/x/Movies/a.mp4", 1000L);
        addVideo("/y/Movies/b.mp4", 1000L);
        addVideo("/x/Movies/c.mp4", 1000L);
        addVideo("/x/Movies/sub/d.mp4", 1000L);
        List<UsageRecord> folders = new MediaLoader(app).getFolders();
        assertEquals(3, folders.size());
        UsageRecord movies = folders.get(0);
        assertEquals("Movies", movies.getKey());
        assertEquals("/x/Movies", movies.getLabel());
        assertEquals(2, movies.getHits());
        assertEquals("/y/Movies", folders.get(1).getLabel());
        assertEquals(1, folders.get(1).getHits());

        // Only direct children come back: d under /x/Movies/sub is left out although its path
        // starts with /x/Movies.
        List<MediaItem> videos = new MediaLoader(app).getVideosFromFolder("/x/Movies");
        assertEquals(2, videos.size());
        assertEquals("/x/Movies/a.mp4", videos.get(0).getPath());
        assertEquals("a.mp4", videos.get(0).fileName);
    }

    @Test
    public void noMediaStoreGivesEmptyLists() {
        // After the shadow resolver is reset, all three queries must return empty lists, not null
        // or an exception.
        ShadowContentResolver.reset();
        MediaLoader loader = new MediaLoader(app);
        assertTrue(loader.getVideos().isEmpty());
        assertTrue(loader.getFolders().isEmpty());
        assertTrue(loader.getVideosFromFolder("/x").isEmpty());
    }
}
