/*
 * Robolectric tests of the ads and the rate prompt, reached through the lock screen. The first
 * checks that the main screen shows a sized banner and an ad row in the folder list. It then
 * checks that the second click on the tab button after launch shows a loading dialog and leaves
 * the counter at 0. The second test checks that the rate dialog first appears on the fifth unlock.
 */
package com.melvitra.saaxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.saver.R;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Banners, the interstitials' cadence and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    @Test
    public void bannersFillTheListsAndEveryFourthTabSwitchLoadsAnInterstitial() {
        // One video gives the folder list a row that can hold the ad.
        addVideo("/sdcard/Movies/a.mp4", 1000L);
        MainActivity main = unlock();
        LinearLayout banner = main.findViewById(R.id.f_add);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals((int) main.getResources().getDimension(R.dimen.banner_m), banner.getLayoutParams().height);
        LinearLayout rowAd = main.findViewById(R.id.rv_folders).findViewById(R.id.ll_ad_container);
        assertEquals(View.VISIBLE, rowAd.getVisibility());
        assertTrue(rowAd.getChildAt(0) instanceof AdView);

        // the main screen's start counted twice
        assertEquals(2, AdsHelper.adCounter);
        // The first click after launch shows no dialog; the second shows the loading dialog and
        // resets the counter.
        main.findViewById(R.id.b_f).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        main.findViewById(R.id.b_f).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(0, AdsHelper.adCounter);
        // the stand-in serves no ad: its failure report closes the dialog
        idle();
        assertFalse(loading.isShowing());
    }

    @Test
    public void theRatePromptComesOnTheFifthLaunch() {
        // Launches 1 to 4 show no rate dialog.
        for (int launch = 1; launch < 5; launch++) {
            // The counter is zeroed before each unlock, so every launch starts from the same ad
            // count and only the launch count changes.
            AdsHelper.adCounter = 0;
            unlock();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        AdsHelper.adCounter = 0;
        unlock();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The title is compared with the rating library's own string resource.
        assertEquals(app.getString(hotchemi.android.rate.R.string.rate_dialog_title), shadowOf(prompt).getTitle().toString());
    }
}
