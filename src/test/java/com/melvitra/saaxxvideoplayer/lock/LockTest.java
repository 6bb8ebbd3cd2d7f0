/*
 * Tests drive the calculator-style lock, FirstActivity, and check whether it stores a password,
 * shows dialog messages or starts MainActivity. Every test launches a fresh lock through launch.
 * Every test except the first seeds the password "1234" through PasswordStore beforehand, so the
 * lock starts in entry mode rather than setup mode. Keys are pressed by clicking views by id.
 * Results are read from the title, the input field, the info view, the dialog messages and the
 * shadow's next started activity.
 */
package com.melvitra.saaxxvideoplayer.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The calculator lock. */
@RunWith(RobolectricTestRunner.class)
public class LockTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * key is clicked.
     */
    private FirstActivity launch() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void firstRunSetsThePasswordAndTheSecondEntryOpensTheMainScreen() {
        FirstActivity lock = launch();
        type(lock, "0258");
        assertEquals("Confirm Password", ((TextView) lock.findViewById(R.id.title)).getText().toString());
        // a mistyped confirmation stores nothing
        type(lock, "0259");
        assertEquals(Collections.singletonList("Password does not match try again!"), dialogMessages(lock));
        // The stored preference is still the empty string after the mismatch, so the first entry
        // is only written once a confirmation matches it.
        assertEquals("", PasswordStore.getPreference(app, "password"));
        // A null next activity means nothing was started, so the lock stays on screen.
        assertNull(shadowOf(lock).getNextStartedActivity());

        // the leading 0 counts
        type(lock, "0258");
        assertEquals("0258", PasswordStore.getPreference(app, "password"));
        follow(lock, MainActivity.class);
        // The lock calls finish() once it hands over to MainActivity, which takes it off the back
        // stack.
        assertTrue(lock.isFinishing());
        // the ad ids are stored at the start
        assertEquals("YOUR_ADMOB_APP_ID", app.getSharedPreferences("DATA", 0).getString("app_id", null));
    }

    @Test
    public void wrongDigitsStayOnTheLock() {
        PasswordStore.savePreference(app, "password", "1234");
        FirstActivity lock = launch();
        type(lock, "4321");
        assertEquals(Collections.singletonList("Password does not match try again!"), dialogMessages(lock));
        assertNull(shadowOf(lock).getNextStartedActivity());
        // A wrong code neither starts an activity nor finishes the lock.
        assertTrue(!lock.isFinishing());
    }

    @Test
    public void moreThanFourCharactersAreRefused() {
        PasswordStore.savePreference(app, "password", "1234");
        FirstActivity lock = launch();
        type(lock, "123");
        // After "123", the double-zero key would make five characters (3 + 2 > 4). The lock
        // refuses the key, shows the length message and clears the field instead of keeping "123".
        lock.findViewById(R.id.tv_Doublezero).performClick();
        assertEquals(Collections.singletonList("Password length must be 4"), dialogMessages(lock));
        assertEquals("", lock.inputField.getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void equalsKeyAsksForFourDigits() {
        PasswordStore.savePreference(app, "password", "1234");
        FirstActivity lock = launch();
        type(lock, "12");
        lock.findViewById(R.id.iv_Equal).performClick();
        // The check uses contains, so other dialog messages may appear alongside the length one
        // when two digits are followed by equals.
        assertTrue(dialogMessages(lock).contains("Password length must be 4"));
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void editingKeysWorkAsOnACalculator() {
        PasswordStore.savePreference(app, "password", "1234");
        FirstActivity lock = launch();
        EditText input = lock.inputField;
        type(lock, "7");
        lock.findViewById(R.id.tv_Dot).performClick();
        assertEquals("7.", input.getText().toString());
        lock.findViewById(R.id.iv_clear).performClick();
        // iv_clear removes only the last character ("7." becomes "7"), while tv_Clear empties the
        // field.
        assertEquals("7", input.getText().toString());
        lock.findViewById(R.id.tv_Clear).performClick();
        assertEquals("", input.getText().toString());

        type(lock, "12");
        lock.findViewById(R.id.iv_Add).performClick();
        assertEquals("12+", lock.infoView.getText().toString());
        type(lock, "3");
        // The info view shows the running result as soon as the second operand is typed: 12 + 3
        // gives 15 without pressing equals.
        assertEquals("15", lock.infoView.getText().toString());
        // = after a calculation keeps its result
        lock.findViewById(R.id.iv_Equal).performClick();
        assertEquals("15", lock.infoView.getText().toString());
        // Unlike equals after two bare digits, equals after a calculation shows no length message.
        // Since 15 is not 1234, nothing opens.
        assertTrue(dialogMessages(lock).isEmpty());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void anExpressionThatGivesThePasswordOpensTheMainScreen() {
        PasswordStore.savePreference(app, "password", "1234");
        FirstActivity lock = launch();
        // 617 × 2 = 1234, the stored password, so the computed result opens the main screen
        // without an equals press.
        type(lock, "617");
        lock.findViewById(R.id.iv_Multiplication).performClick();
        type(lock, "2");
        follow(lock, MainActivity.class);
    }
}
