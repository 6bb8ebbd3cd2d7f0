/*
 * Hosts the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar and
 * four tab views, which route to shared show methods that either swap the fragment in
 * flyt_show_frag or launch a separate activity. onCreate sets up rating prompts, ads and views. It
 * then either loads media at once or asks for five permissions, and onRequestPermissionsResult
 * starts the load once they are granted. Loading runs in MediaLoadTask, which fills the static
 * videos and folders lists off the main thread and then shows a folders fragment. The views found
 * in onCreate must exist before any show method or listener runs.
 */
package com.melvitra.saaxxvideoplayer;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.Utils.MediaLoader;
import com.melvitra.saaxxvideoplayer.Utils.NotificationHelper;
import com.melvitra.saaxxvideoplayer.fragments.FoldersFragment;
import com.melvitra.saaxxvideoplayer.fragments.VideosFragment;
import com.melvitra.saaxxvideoplayer.lock.ChangePassword;
import com.melvitra.saaxxvideoplayer.model.MediaItem;
import com.melvitra.saaxxvideoplayer.model.UsageRecord;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.music.mediaplayer.activities.MainActivity_musicg;

import common.core.ui.base.activity.BaseActivity;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Static state shared beyond this activity instance; each MediaLoadTask run replaces the whole
     * list from a background thread and sorts it by key.
     */
    public static List<UsageRecord> folders = new ArrayList<>();

    public static boolean loaded = false;

    /**
     * Replaced with the loader's video list on each MediaLoadTask run; being static, it outlives
     * this activity instance.
     */
    public static List<MediaItem> videos = new ArrayList<>();
    private NavigationView navigationView;
    /**
     * Public because MediaLoadTask shows and hides it around each scan; it is null until onCreate
     * finds it.
     */
    public ProgressBar progressBar;
    /**
     * Only one label is visible at a time: each show method makes its own label VISIBLE and the
     * other three GONE, which marks the current tab.
     */
    private TextView folderTabLabel, songTabLabel, videoTabLabel, statusTabLabel;
    public Toolbar toolbar;
    private LinearLayout folderTab, songTab, videoTab, statusTab;
    private BottomNavigationView bottomNavigation;

    /**
     * Bottom bar handler for four items. Each one calls the matching show method and sets the
     * toolbar title. Unlike the drawer handler, it does not call showInterstitialIfReady first.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener()
    {
        @Override
        public boolean onNavigationItemSelected(MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.menu_song:
                    showSongs();
                    toolbar.setTitle("Songs");
                    return true;
                case R.id.menu_video:
                    showVideos();
                    toolbar.setTitle("Videos");
                    return true;
                case R.id.menu_wp_status:
                    showWhatsAppStatus();
                    toolbar.setTitle("Whatsapp Status");
                    return true;
                case R.id.menu_folder:
                    showFolders();
                    toolbar.setTitle("Folder");
                    return true;
            }
            // Returning false for any other item id tells the bar not to mark it selected.
            return false;
        }
    };


    /**
     * Checks the same five permissions that requestPermissions asks for; all five must be granted
     * for media loading to start without a request.
     */
    private boolean hasAllPermissions()
    {
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.MODIFY_AUDIO_SETTINGS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Must run after setContentView and before any use of toolbar or setSubtitle, since
     * setSubtitle reads the support action bar installed here.
     */
    private void setupToolbarAndDrawer()
    {
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        final DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        drawerLayout.setDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();

        this.navigationView = findViewById(R.id.nav_view);
        // Drawer item taps are handled by onNavigationItemSelected in this activity.
        this.navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * OK runs continueListener, while Cancel only dismisses the dialog with no follow-up, so a
     * declined rationale leaves media unloaded.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener continueListener)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", continueListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }


    /**
     * Each branch breaks to the shared drawer-closing step and returns true, so the drawer closes
     * after any item, known or not.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {
        switch (menuItem.getItemId())
        {
            case R.id.nav_all_song:
                AdsHelper.showInterstitialIfReady();
                showSongs();
                this.toolbar.setTitle("Songs");
                break;
            case R.id.nav_all_videos:
                AdsHelper.showInterstitialIfReady();
                showVideos();
                this.toolbar.setTitle("Videos");
                break;
            case R.id.nav_folders:
                AdsHelper.showInterstitialIfReady();
                showFolders();
                this.toolbar.setTitle("Folder");
                break;
            case R.id.nav_status:
                AdsHelper.showInterstitialIfReady();
                showWhatsAppStatus();
                this.toolbar.setTitle("Whatsapp Status");
                break;
            // Opens the password screen without an interstitial, unlike the content and link
            // items.
            case R.id.nav_change_password:
                startActivity(new Intent(this, ChangePassword.class));
                break;
            case R.id.nav_policy:
                AdsHelper.showInterstitialIfReady();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://privacy-policy.example/"));
                // The browser intent starts only if some activity can handle it, so
                // ActivityNotFoundException cannot occur on this path.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;

            case R.id.nav_rate_us:
                // Tries the Play Store app URI for this package first; if no app handles market
                // URIs, the catch opens the web store page instead.
                try {
                    Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                    rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    Intent rateIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(rateIntent);
                }
                break;

            case R.id.nav_share:
                AdsHelper.showInterstitialIfReady();
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");

                    // The shared text is the store link for this package name, a newline, then a
                    // promotional sentence, sent as text/plain.
                    shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n" + "Use this amazing media player app to watch HD movies and videos also have exciting features to browse video files.");
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.LEFT);
        return true;
    }


    /**
     * replace removes whatever fragment is in flyt_show_frag and inserts a fresh FoldersFragment,
     * without adding to the back stack. Class.newInstance needs an accessible no-argument
     * constructor; if that fails, the exception is only logged and the fragment is not swapped,
     * though the labels have already changed.
     */
    public void showFolders() {
        folderTabLabel.setVisibility(View.VISIBLE);
        videoTabLabel.setVisibility(View.GONE);
        songTabLabel.setVisibility(View.GONE);
        statusTabLabel.setVisibility(View.GONE);
        AdsHelper.showInterstitialEveryThree(this);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flyt_show_frag, FoldersFragment.class.newInstance(), "folders");
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the song tab but opens a separate activity instead of swapping a fragment, so the
     * fragment underneath stays as it was.
     */
    public void showSongs() {
        folderTabLabel.setVisibility(View.GONE);
        videoTabLabel.setVisibility(View.GONE);
        songTabLabel.setVisibility(View.VISIBLE);
        statusTabLabel.setVisibility(View.GONE);
        AdsHelper.showInterstitialEveryThree(this);
        startActivity(new Intent(getApplicationContext(), MainActivity_musicg.class));

    }

    /**
     * Same pattern as showFolders, but with a fresh VideosFragment under the tag "videos".
     */
    public void showVideos() {
        folderTabLabel.setVisibility(View.GONE);
        videoTabLabel.setVisibility(View.VISIBLE);
        songTabLabel.setVisibility(View.GONE);
        statusTabLabel.setVisibility(View.GONE);
        AdsHelper.showInterstitialEveryThree(this);
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flyt_show_frag, VideosFragment.class.newInstance(), "videos");
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The subtitle is set on this activity's action bar, not on the status activity just launched,
     * so it shows here once the user comes back.
     */
    public void showWhatsAppStatus() {
        folderTabLabel.setVisibility(View.GONE);
        videoTabLabel.setVisibility(View.GONE);
        songTabLabel.setVisibility(View.GONE);
        statusTabLabel.setVisibility(View.VISIBLE);
        AdsHelper.showInterstitialEveryThree(this);
        startActivity(new Intent(getApplicationContext(), com.melvitra.saaxxvideoplayer.whatsappstatus.saver.MainActivity.class));
        setSubtitle(getResources().getString(R.string.all_status));


    }


    /**
     * Non-static inner class, so besides the activity passed in it also holds MainActivity.this;
     * onPreExecute uses both to reach the same progress bar.
     */
    public class MediaLoadTask extends AsyncTask<Boolean, Void, Void> {
        final MainActivity activity;
        boolean refresh;

        public MediaLoadTask(MainActivity activity) {
            this.activity = activity;
        }

        public Void doInBackground(Boolean... params) {
            // loadMedia always passes exactly one value, the refresh flag read later in
            // onPostExecute.
            this.refresh = params[0];
            MediaLoader loader = new MediaLoader(this.activity);
            MainActivity.videos = loader.getVideos();
            MainActivity.folders = loader.getFolders();
            // Sorts folders in ascending order of getKey via compareTo, so keys B then A come out
            // as A then B; a null key would throw here and end the background work.
            Collections.sort(MainActivity.folders, new Comparator<UsageRecord>() {
                public int compare(UsageRecord first, UsageRecord second) {
                    return first.getKey().compareTo(second.getKey());
                }
            });
            return null;
        }

        /**
         * Runs on the main thread after doInBackground. A refresh run only updates the static
         * lists and hides the bar; a run with refresh false also replaces the content with a new
         * FoldersFragment.
         */
        public void onPostExecute(Void result) {
            // hides the loading indicator once scanning ends
            this.activity.progressBar.setVisibility(View.INVISIBLE);
            try {
                if (!this.refresh) {
                    FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.flyt_show_frag, FoldersFragment.newInstance(), "folders");
                    // commitAllowingStateLoss lets the swap happen even if the activity saved its
                    // state while the scan ran; the trade-off is that this transaction may not
                    // survive a restore.
                    transaction.commitAllowingStateLoss();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        /**
         * The bar always ends up visible while the task runs.
         */
        public void onPreExecute() {
            if (MainActivity.this.progressBar != null) {
                MainActivity.this.progressBar.setVisibility(View.GONE);
            }
            this.activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts a new background scan on every call. Pass true to reload the lists without touching
     * the shown fragment, or false to also show a folders fragment when it finishes.
     */
    public void loadMedia(boolean refresh) {
        new MediaLoadTask(this).execute(refresh);
    }

    /**
     * Request code 200 is what onRequestPermissionsResult checks; the results it reads by index
     * follow this array's order.
     */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.MODIFY_AUDIO_SETTINGS"}, 200);

    }

    public void setSubtitle(String title) {
        getSupportActionBar().setSubtitle(title);
    }

    /**
     * Back first closes an open drawer. With an empty fragment back stack it finishes the
     * activity; otherwise the default handler pops the stack.
     */
    public void onBackPressed() {
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (stackCount == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Order matters here: setContentView comes before every findViewById, setupToolbarAndDrawer
     * before any toolbar use, and the tab views are found before listeners are attached or
     * loadMedia runs.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdsHelper.showInterstitialEveryThree(this);

        // No install-day wait, five launches before the first prompt, and a ten-day reminder
        // interval. monitor counts this launch, and the next line shows the dialog only when those
        // conditions hold.
        AppRate appRate = AppRate.with(this);
        appRate.setInstallDays(0);
        appRate.setLaunchTimes(5);
        appRate.setRemindInterval(10);
        appRate.setShowLaterButton(true);
        appRate.setDebug(false);
        appRate.setOnClickButtonListener(new OnClickButtonListener() {
            public void onClickButton(int which) {
                // Only logs the pressed button's code, tagged with the status activity's class
                // name.
                Log.d(com.melvitra.saaxxvideoplayer.whatsappstatus.saver.MainActivity.class.getName(), Integer.toString(which));
            }
        });
        appRate.monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        setupToolbarAndDrawer();

        AdsHelper.showInterstitialEveryThree(this);

        progressBar = (ProgressBar) findViewById(R.id.loading);

        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);

        folderTab = (LinearLayout) findViewById(R.id.b_f);
        videoTab = (LinearLayout) findViewById(R.id.b_v);
        songTab = (LinearLayout) findViewById(R.id.b_m);
        statusTab = (LinearLayout) findViewById(R.id.b_w);

        folderTabLabel = (TextView) findViewById(R.id.t_f);
        videoTabLabel = (TextView) findViewById(R.id.t_v);
        songTabLabel = (TextView) findViewById(R.id.t_m);
        statusTabLabel = (TextView) findViewById(R.id.t_w);


        AdsHelper.loadInterstitial(this);

        bottomNavigation.setOnNavigationItemSelectedListener(bottomNavListener);
        // The bar starts hidden; MediaLoadTask shows it for the length of the scan and hides it
        // again afterwards.
        this.progressBar.setVisibility(View.INVISIBLE);
        // Below Android M, permissions are granted at install, so media loads at once. On M and
        // above it loads only if all five are already granted; otherwise the request flow takes
        // over and the load waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadMedia(false);
        } else if (hasAllPermissions()) {
            loadMedia(false);
        } else {
            requestPermissions();
        }


        // Each tab tap calls the same show method as the matching bottom bar item and sets the
        // same title.
        folderTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
                toolbar.setTitle("Folder");
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideos();
                toolbar.setTitle("Videos");
            }
        });
        songTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSongs();
                toolbar.setTitle("Songs");
            }
        });
        statusTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWhatsAppStatus();
                toolbar.setTitle("Whatsapp Status");
            }
        });


        // Passes the app id stored under "app_id" in the private DATA preferences, or an empty
        // string when none is stored.
        MobileAds.initialize(this.getApplicationContext(), getSharedPreferences("DATA", MODE_PRIVATE).getString("app_id", ""));

        // Shows a FoldersFragment right away, before any scan finishes; a later non-refresh load
        // replaces it with another instance.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.flyt_show_frag, FoldersFragment.class.newInstance(), "folders");
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs on every destroy, including recreation after a configuration change, so notifications
     * are cancelled then too.
     */
    public void onDestroy() {
        super.onDestroy();
        NotificationHelper.cancelAllNotifications(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 200, the one used in requestPermissions, is handled; other codes are ignored.
        if (requestCode == 200) {
            // An empty result array means the request was interrupted, so nothing loads and
            // nothing is asked again.
            if (grantResults.length <= 0) {
                return;
            }
            // Indexes 0 to 4 match the order in requestPermissions, so all five must be granted
            // before loading starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && grantResults[3] == PackageManager.PERMISSION_GRANTED && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                loadMedia(false);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            } else {
                // A rationale dialog appears only when the system reports one should be shown for
                // storage writing. After a denial marked as final this is false, so no dialog
                // appears and media stays unloaded.
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    showPermissionDialog("You need to allow access to all the permissions", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions();
                            }
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }

}
