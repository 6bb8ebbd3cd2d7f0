/*
 * Opens the change-password screen from the drawer, dismisses its first dialog and types codes
 * with the base's type helper. It checks that a code is saved only once entered the same way
 * twice, and that two different codes leave the stored one alone.
 */
package com.melvitra.saaxxvideoplayer.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.navigation.NavigationView;
import com.melvitra.saaxxvideoplayer.AppTestBase;
import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the password, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends AppTestBase {

    /**
     * The first dialog asks for a new password; Okay dismisses it, and a second of idle lets it
     * close before typing.
     */
    private ChangePassword open() {
        MainActivity main = unlock();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        ChangePassword change = follow(main, ChangePassword.class);
        assertEquals("Setup New password", dialogMessages(change).get(0));
        change.findViewById(R.id.btnOkay).performClick();
        idleFor(1000);
        return change;
    }

    @Test
    public void aNewPasswordEnteredTwiceIsSavedAndOpensTheMainScreen() {
        ChangePassword change = open();
        type(change, "5678");
        // One entry only moves on to confirmation, so the stored password is still 1234.
        assertEquals("1234", PasswordStore.getPreference(app, "password"));
        type(change, "5678");
        assertEquals("5678", PasswordStore.getPreference(app, "password"));
        assertEquals("Change Password Sucessfully", ShadowToast.getTextOfLatestToast());
        // Saving starts the main activity and finishes this screen.
        follow(change, MainActivity.class);
        assertTrue(change.isFinishing());
    }

    @Test
    public void twoDifferentEntriesAreRefused() {
        ChangePassword change = open();
        type(change, "5678");
        type(change, "8765");
        assertTrue(dialogMessages(change).contains("Password does not match try again!"));
        assertEquals("1234", PasswordStore.getPreference(app, "password"));
        // A mismatch starts no activity, keeping the user on this screen.
        assertNull(shadowOf(change).getNextStartedActivity());
    }
}
