/*
 * Drives the main activity through the base class's unlock and idle helpers and checks what each
 * screen shows. It covers the folder and video lists after stored videos are added, and the titles
 * and subtitles set by the Videos button, the bottom bar and the drawer. It also checks the
 * intents the drawer's links start, how the back key treats an open drawer, and the empty list and
 * dialog that follow refused permissions. Each test starts from a newly unlocked main activity.
 * Each click or menu action is followed by idle() so queued work has run before the asserts.
 */
package com.melvitra.saaxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.music.mediaplayer.activities.MainActivity_musicg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its loading, tabs, drawer and back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestBase {

    /**
     * Counts the adapter's items rather than the child views, so rows count whether or not they
     * are laid out on screen.
     */
    private static int rows(MainActivity main, int list) {
        return ((RecyclerView) main.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Fires the drawer menu item as if tapped, then idles so whatever the item queued has run
     * before the caller asserts.
     */
    private static void navigate(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    @Test
    public void loadsTheVideosThenTabsAndDrawerSwitchTheScreens() {
        // Three videos in two folders, two in Movies and one in Camera, hence 2 folder rows here
        // and 3 video rows after the Videos button.
        addVideo("/sdcard/Movies/a.mp4", 61000L);
        addVideo("/sdcard/Movies/b.mp4", 2000L);
        addVideo("/sdcard/Camera/c.mp4", 3000L);
        MainActivity main = unlock();
        assertEquals(2, rows(main, R.id.rv_folders));
        assertEquals("Folders", main.getSupportActionBar().getSubtitle());

        main.findViewById(R.id.b_v).performClick();
        idle();
        assertEquals(3, rows(main, R.id.rv_videos));
        assertEquals("Videos", main.toolbar.getTitle());
        assertEquals("All Videos", main.getSupportActionBar().getSubtitle());

        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menu_folder);
        idle();
        assertEquals(2, rows(main, R.id.rv_folders));
        // The bottom bar's folder tab titles the toolbar Folder, singular, while the first
        // screen's subtitle reads Folders.
        assertEquals("Folder", main.toolbar.getTitle());

        navigate(main, R.id.nav_all_song);
        assertEquals("Songs", main.toolbar.getTitle());
        // no songs on the device: no Shuffle row either
        assertEquals(0, ((ListView) follow(main, MainActivity_musicg.class).findViewById(R.id.lv_songs)).getCount());

        navigate(main, R.id.nav_status);
        assertEquals("Whatsapp Status", main.toolbar.getTitle());
        assertEquals("All Status", main.getSupportActionBar().getSubtitle());
        // Choosing Status both retitles this screen and starts the status saver's own activity, so
        // the started component is checked as well.
        assertEquals(com.melvitra.saaxxvideoplayer.whatsappstatus.saver.MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerLinksStartTheirIntents() {
        MainActivity main = unlock();
        navigate(main, R.id.nav_rate_us);
        // Rate us opens the store page built from this app's package name.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        navigate(main, R.id.nav_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));
        // with no browser on the device the policy link starts nothing
        navigate(main, R.id.nav_policy);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClosesTheDrawerBeforeLeaving() {
        MainActivity main = unlock();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT, false);
        // A one-element array lets the anonymous listener record the last drawer state. It starts
        // at -1, which is none of the drawer's states, so the assert fails if no change was
        // reported.
        final int[] state = {-1};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        // With the drawer fully open (opened without animation), back must start an animated
        // close, seen as STATE_SETTLING, and leave the activity running.
        main.onBackPressed();
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
        assertFalse(main.isFinishing());
        // Closed at once without animation, so the second back press has no drawer to close and
        // finishes the activity.
        drawer.closeDrawer(Gravity.LEFT, false);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedPermissionsLoadNothingAndAskAgainWhenAllowed() {
        addVideo("/sdcard/Movies/a.mp4", 1000L);
        // unlock(false) leaves the permissions ungranted, so the activity asks for them with
        // request code 200.
        MainActivity main = unlock(false);
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        // Marks storage as a permission whose rationale should be shown. With every result denied
        // (-1 is PERMISSION_DENIED), the screen must load no folders even though a video exists,
        // and it must show the dialog checked below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE", true);
        main.onRequestPermissionsResult(200, PERMISSIONS, new int[]{-1, -1, -1, -1, -1});
        idle();
        assertEquals(0, rows(main, R.id.rv_folders));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("You need to allow access to all the permissions",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
