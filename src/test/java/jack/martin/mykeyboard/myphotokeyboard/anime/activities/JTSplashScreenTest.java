/*
 * Runs the launcher against a config file served over HTTP and checks what ends up in the splash's
 * preferences and in the app's meta-data. A full config is one line of 110 fields joined by "@".
 * The test expects some blank fields to take defaults and padded values to be stored trimmed. A
 * config with too few fields stores nothing, yet the splash must still open the main screen.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import jack.martin.mykeyboard.myphotokeyboard.anime.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JTSplashScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the app against a config server serving config; the splash must open the main screen. */
    private JTSplashScreen startWithConfig(String config) throws Exception {
        // Each call gets a fresh file in the rule's folder, which the rule deletes after the test.
        Path file = folder.newFile().toPath();
        Files.write(file, config.getBytes(StandardCharsets.UTF_8));
        JTSplashScreen splash = (JTSplashScreen) AppHost.startApp(file);
        // Whether the config is stored or rejected, the splash must be finishing and must have
        // started the main screen.
        assertTrue(splash.isFinishing());
        assertEquals(JTMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void fullConfigIsStoredWithDefaultsForBlankFields() throws Exception {
        // Every field starts empty, so only the indices set below carry values and the rest test
        // the defaults.
        String[] fields = new String[110];
        Arrays.fill(fields, "");
        fields[0] = "TRUE";
        fields[1] = "config-app-id";
        // The surrounding spaces are expected to be trimmed, giving "config-banner" below.
        fields[2] = " config-banner ";
        fields[6] = "yes";
        fields[18] = "com.example.current";
        fields[106] = " ";
        fields[107] = " ";
        fields[109] = "true";

        JTSplashScreen splash = startWithConfig(String.join("@", fields));

        SharedPreferences preferences = splash.preferences;
        assertTrue(preferences.getBoolean("isSplash", false));
        assertEquals("config-app-id", preferences.getString("AAppId", null));
        assertEquals("config-banner", preferences.getString("ABanner", null));
        assertEquals("default-full", preferences.getString("AFull", null));
        assertEquals("default-f-bannernative", preferences.getString("FBNativeBanner", null));
        assertFalse(preferences.getBoolean("isABannerShow", true));
        assertEquals("com.example.current", preferences.getString("CurrPkg", null));
        assertEquals("noPkg", preferences.getString("InPkg1", null));
        assertEquals("none", preferences.getString("ThemeReward", null));
        assertEquals("admob", preferences.getString("ThemeNative", null));
        // The key must be absent, not merely false.
        assertFalse(preferences.contains("isFirstAdsLoad"));
        assertFalse(preferences.getBoolean("isAOpenShow", true));
        assertEquals("", preferences.getString("AOpen", null));
        assertTrue(preferences.getBoolean("isLoadOnResumeAppOpen", false));
        // The app id must also reach the application meta-data under ADS_APPLICATION_ID.
        assertEquals("config-app-id",
                splash.getApplicationInfo().metaData.getString(JTSplashScreen.ADS_APPLICATION_ID));
    }

    @Test
    public void shortConfigStoresNothing() throws Exception {
        // Three fields are too few to be stored, so the preferences stay empty, while the helper
        // still asserts that the main screen opens.
        JTSplashScreen splash = startWithConfig("true@config-app-id@config-banner");

        assertTrue(splash.preferences.getAll().isEmpty());
    }
}
