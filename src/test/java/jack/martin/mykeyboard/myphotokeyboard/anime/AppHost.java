/*
 * Test helper that acts as the host around the app under Robolectric: it registers the keyboard
 * package with a launcher activity and its content provider, runs the launcher against a local
 * config server, and builds whatever activity a screen started last. startApp waits until the
 * launcher finishes or about ten seconds pass, and it stops the server on every path.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import config.ConfigServer;
import keyboard.KeyboardThemeProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.URI;
import java.nio.file.Path;

/**
 * What the host does for the app under Robolectric: installs the keyboard app and starts the
 * launcher activity.
 */
public final class AppHost {

    public static final String KEYBOARD = "com.example.themekeyboard";
    /**
     * installKeyboard registers this component, and JTMainActivityTest expects the apply step to
     * start it.
     */
    public static final ComponentName KEYBOARD_LAUNCHER = new ComponentName(KEYBOARD, KEYBOARD + ".Launcher");

    private AppHost() {
    }

    /**
     * Installs the keyboard: its package with a launcher activity, and its content provider.
     */
    public static void installKeyboard() {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(KEYBOARD_LAUNCHER);
        IntentFilter launcherFilter = new IntentFilter(Intent.ACTION_MAIN);
        launcherFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(KEYBOARD_LAUNCHER, launcherFilter);
        Robolectric.setupContentProvider(KeyboardThemeProvider.class, KEYBOARD);
    }

    /**
     * Starts the launcher activity with the config server serving configFile, and runs the main
     * looper until the launcher has finished.
     */
    public static Activity startApp(Path configFile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port taken from the config_url string, so the app's own
        // request reaches it.
        HttpServer server = ConfigServer.start(URI.create(app.getString(R.string.config_url)).getPort(), configFile);
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Up to 500 rounds of idling the main looper with a 20 ms sleep, about 10 s, give the
            // asynchronous reply time to arrive; the loop stops early once the activity is
            // finishing.
            for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return activity;
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and the finally frees the
            // port even when building the activity throws.
            server.stop(0);
        }
    }

    /**
     * Starts the activity that the given one started last, as the host does.
     */
    public static <T extends Activity> T openStarted(Activity activity, Class<T> type) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
