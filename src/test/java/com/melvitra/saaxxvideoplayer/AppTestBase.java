/*
 * Base for the app's Robolectric tests. Before each test it registers MediaStoreProvider for the
 * "media" authority, makes the shadow media player report a 60-second length for any file, runs
 * AsyncTasks inline and resets static state that the app keeps between tests. The helpers drive
 * the app as a user would: addVideo inserts media rows, unlock types the password and follows into
 * the main screen, follow starts the activity another one launched, and the walkers collect texts,
 * dialog messages and views by id.
 */
package com.melvitra.saaxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvitra.saaxxvideoplayer.Utils.AdsHelper;
import com.melvitra.saaxxvideoplayer.lock.AdConfig;
import com.melvitra.saaxxvideoplayer.lock.FirstActivity;
import com.melvitra.saaxxvideoplayer.lock.PasswordStore;
import com.melvitra.saaxxvideoplayer.saver.R;
import com.melvitra.saaxxvideoplayer.whatsappstatus.saver.StatusFragment;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.media.MediaStoreProvider;

/**
 * The host's part for every test: the media-store stand-in registered, the media player's decoder
 * given each file's media info, and helpers that act as the user does.
 */
public abstract class AppTestBase {
    /**
     * The five permissions granted before unlocking.
     */
    protected static final String[] PERMISSIONS = {
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MODIFY_AUDIO_SETTINGS"};
    /**
     * Indexed by digit value, so DIGIT_KEYS[3] is the key for '3'.
     */
    private static final int[] DIGIT_KEYS = {R.id.tv_Zero, R.id.tv_One, R.id.tv_Two, R.id.tv_Three, R.id.tv_Foure,
            R.id.tv_Five, R.id.tv_Six, R.id.tv_Seven, R.id.tv_Eight, R.id.tv_Nine};

    protected Application app;
    protected MediaStoreProvider store;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        // The provider instance is kept so that addVideo can insert rows straight into it.
        store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // MediaInfo(60000, 0) gives every data source a 60000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // AsyncTasks run at once on the calling thread, so background work finishes before the
        // call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reads of the system brightness find a value, 128 out of 255.
        Settings.System.putInt(app.getContentResolver(), "screen_brightness", 128);
        // the app's static state outlives one test in the sandbox
        AdsHelper.adCounter = 0;
        MainActivity.videos = new ArrayList<>();
        MainActivity.folders = new ArrayList<>();
        // Clears the rating library's singleton by reflection, so each test builds a new AppRate
        // instance.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        // so are the folders named from the first test's external storage
        empty(new File(AdConfig.videoStatusDir));
        empty(new File(StatusFragment.STATUS_DIR));
    }

    /**
     * Deletes only the folder's direct entries; a subfolder that isn't empty stays, and a missing
     * folder is skipped.
     */
    private static void empty(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Adds one row, always 1280x720 and 1000 bytes, with DISPLAY_NAME taken after the last '/', so
     * "/sdcard/Movies/a.mp4" gives "a.mp4". duration is a Long so a test can pass null and leave
     * that column empty.
     */
    protected void addVideo(String path, Long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, path.substring(path.lastIndexOf('/') + 1));
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.WIDTH, 1280);
        values.put(MediaStore.Video.Media.HEIGHT, 720);
        values.put(MediaStore.Video.Media.SIZE, 1000L);
        store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Runs every task queued on the main looper that is due now, without moving the clock.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main thread, so that animations and delayed work run. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each char must be a digit: key - '0' turns '4' into index 4, and any other char falls
     * outside the array and throws.
     */
    protected static void type(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            activity.findViewById(DIGIT_KEYS[key - '0']).performClick();
        }
    }

    /**
     * Launches the lock and enters the password (set to 1234 first unless given) to reach the main
     * screen, with the five permissions it asks for granted.
     */
    protected MainActivity unlock() {
        return unlock(true);
    }

    protected MainActivity unlock(boolean grantPermissions) {
        // false skips granting, so the main screen starts with only the permissions the test
        // granted itself.
        if (grantPermissions) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        if (PasswordStore.getPreference(app, "password").isEmpty()) {
            PasswordStore.savePreference(app, "password", "1234");
        }
        FirstActivity lock = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Types whichever password is stored, whether that is 1234 or one the test set.
        type(lock, PasswordStore.getPreference(app, "password"));
        return follow(lock, MainActivity.class);
    }

    /** The host's handle on the activity that follow started last. */
    protected static ActivityController<? extends Activity> followed;

    /** Starts the activity that from started last, which must be of the expected class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the intent from the front of the started-activity queue; null means the activity
        // started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Clears the rest of the queue, so the next follow sees only activities started after this
        // point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Builds the activity from the same intent, so it sees the extras the app put there. The
        // controller is kept in followed for later lifecycle steps.
        followed = Robolectric.buildActivity(expected, intent).setup();
        T activity = expected.cast(followed.get());
        // Runs the work the activity posted while starting before handing it back.
        idle();
        return activity;
    }

    /** The texts of the visible TextViews under root, in order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden subtree is skipped as a whole. Unlike AppStart's print, empty texts are kept.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields count too, being TextViews.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The messages of the lock's dialogs on screen. */
    protected static List<String> dialogMessages(Activity activity) {
        List<String> messages = new ArrayList<>();
        // views finds every tvMsg under the decor view; only the shown ones are kept, with their
        // text trimmed.
        for (View view : views(activity.getWindow().getDecorView(), R.id.tvMsg)) {
            if (view.isShown()) {
                messages.add(((TextView) view).getText().toString().trim());
            }
        }
        return messages;
    }

    /**
     * Depth-first, with each parent before its children, and the start view itself included; any
     * view type matches on id alone.
     */
    protected static List<View> views(View view, int id) {
        List<View> found = new ArrayList<>();
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }

    /** A finger's tap on the list's row at position, as the list's gesture detector sees it. */
    protected static void tapRow(RecyclerView list, int position) {
        // Idling first lets the list lay out; the row at position must be on screen for
        // findViewByPosition to return it.
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        Rect bounds = new Rect();
        row.getHitRect(bounds);
        long now = SystemClock.uptimeMillis();
        // Down and up land at the centre of the row's hit rect, which is in the list's coordinates
        // for a direct child. The 50 ms gap keeps the gesture a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        // Waiting past the double-tap timeout lets a detector that holds back for a possible
        // second tap report the single tap.
        idleFor(ViewConfiguration.getDoubleTapTimeout() + 50);
    }
}
