/*
 * Checks that, with the keyboard installed, the main screen shows the install step as done and the
 * apply step as open, and that applying writes this app's package into the keyboard's content
 * provider, opens the keyboard launcher and disables the apply button.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.widget.Button;

import jack.martin.mykeyboard.myphotokeyboard.anime.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JTMainActivityTest {

    @Test
    public void applyButtonPutsThisThemeIntoTheKeyboard() {
        AppHost.installKeyboard();
        JTMainActivity mainScreen = Robolectric.buildActivity(JTMainActivity.class).setup().get();

        Button install = (Button) mainScreen.applySteps.get(0).getCorrespondingView();
        Button apply = (Button) mainScreen.applySteps.get(1).getCorrespondingView();
        assertEquals("1. Install Theme Keyboard", install.getText().toString());
        assertEquals("2. Apply theme", apply.getText().toString());
        // Install is disabled because installKeyboard ran before the screen was built, and a
        // step's status is shown as soon as its view is bound.
        assertFalse(install.isEnabled());
        assertTrue(apply.isEnabled());

        apply.performClick();

        try (Cursor cursor = mainScreen.getContentResolver()
                .query(Uri.parse("content://" + AppHost.KEYBOARD), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The first column of the first row must hold this app's package name.
            assertEquals(mainScreen.getPackageName(), cursor.getString(0));
        }
        assertEquals(AppHost.KEYBOARD_LAUNCHER, shadowOf(mainScreen).getNextStartedActivity().getComponent());
        assertFalse(apply.isEnabled());
    }
}
