/*
 * Tests the install step while the keyboard is missing: a click opens the store page and starts
 * JTPackageInstalledEventService, and once the keyboard is installed and announced, the main
 * screen is brought back, the install button is disabled and no install listeners remain queued.
 * It also checks the fallback to the web store when only a browser handles https links, and how
 * JTAppUtils.getPackageName reads the package id from a store link.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.anime.AppHost;
import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.anime.listeners.JTPackageInstalledEventService;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTAppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JTInstallExternalAppStepTest {

    /** The queued install listeners are static and would outlive the test's screen. */
    @After
    public void clearPendingInstalls() {
        JTPackageInstalledEventService.pendingInstallListeners = null;
    }

    @Test
    public void installButtonOpensStoreAndFlowGoesOnOnceKeyboardIsInstalled() {
        JTMainActivity mainScreen = Robolectric.buildActivity(JTMainActivity.class).setup().get();
        ShadowActivity screen = shadowOf(mainScreen);
        View install = mainScreen.applySteps.get(0).getCorrespondingView();
        // Enabled because the keyboard package is not installed in this test's fresh environment.
        assertTrue(install.isEnabled());

        install.performClick();

        assertEquals("market://details?id=" + AppHost.KEYBOARD, screen.getNextStartedActivity().getDataString());
        // Exactly one activity start is expected: the store page.
        assertNull(screen.getNextStartedActivity());
        Intent serviceIntent = screen.getNextStartedService();
        assertEquals(JTPackageInstalledEventService.class.getName(), serviceIntent.getComponent().getClassName());

        // The host starts the service, installs the keyboard and announces it, twice over.
        Robolectric.buildService(JTPackageInstalledEventService.class, serviceIntent).create().startCommand(0, 1);
        AppHost.installKeyboard();
        // ACTION_PACKAGE_ADDED with a package: URI naming the keyboard, the same form the system
        // uses to announce an install.
        Intent packageAdded = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + AppHost.KEYBOARD));
        mainScreen.sendBroadcast(packageAdded);
        // Sent twice so the test can check that a repeated announcement restarts the screen only
        // once.
        mainScreen.sendBroadcast(packageAdded);
        // Runs the queued receivers, so the restart broadcast reaches the main screen.
        shadowOf(Looper.getMainLooper()).idle();

        Intent restart = screen.getNextStartedActivity();
        assertEquals(JTMainActivity.class.getName(), restart.getComponent().getClassName());
        // A poll after the broadcasts finds nothing left to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(screen.getNextStartedActivity());
        // The restart receiver's showStatus refresh now sees the keyboard installed and disables
        // install, while the next step stays open.
        assertFalse(install.isEnabled());
        assertTrue(mainScreen.applySteps.get(1).getCorrespondingView().isEnabled());
        // Null and empty both mean every queued listener was used up.
        assertTrue(JTPackageInstalledEventService.pendingInstallListeners == null
                || JTPackageInstalledEventService.pendingInstallListeners.isEmpty());
    }

    @Test
    public void withoutStoreAppTheWebStoreOpens() {
        JTMainActivity mainScreen = Robolectric.buildActivity(JTMainActivity.class).setup().get();
        // With checkActivities(true), starting an activity that nothing handles throws, so the
        // market intent fails and the step has to fall back.
        shadowOf(mainScreen.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager packageManager = shadowOf(mainScreen.getPackageManager());
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter webFilter = new IntentFilter(Intent.ACTION_VIEW);
        webFilter.addCategory(Intent.CATEGORY_DEFAULT);
        webFilter.addDataScheme("https");
        // The browser only answers VIEW intents with https data, so only the web store address can
        // resolve.
        packageManager.addIntentFilterForActivity(browser, webFilter);

        mainScreen.applySteps.get(0).getCorrespondingView().performClick();

        assertEquals("https://play.google.com/store/apps/details?id=" + AppHost.KEYBOARD,
                shadowOf(mainScreen).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinkGivesPackageName() {
        assertEquals("com.example.a", JTAppUtils.getPackageName("market://details?id=com.example.a"));
        // Extra query parameters after the id are dropped.
        assertEquals("com.example.a", JTAppUtils.getPackageName("market://details?id=com.example.a&hl=en&x=1"));
        // A URL that is not a market link gives null, even when it has an id parameter.
        assertNull(JTAppUtils.getPackageName("https://example.com/apps?id=com.example.a"));
    }
}
