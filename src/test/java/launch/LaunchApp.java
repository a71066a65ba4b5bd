/*
 * Runs the whole start-up path and reports what it sees: it installs the keyboard, starts the
 * launcher against the config file named by the config system property, then opens the main screen
 * that the launcher started. It prints the stored app id, the screen title and each step button,
 * marking disabled ones as done, and renders the window to a PNG. The NATIVE graphics mode makes
 * drawing produce real pixels.
 */
package launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import jack.martin.mykeyboard.myphotokeyboard.anime.AppHost;
import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTSplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

/**
 * Starts the app as its host does (see README): the config stand-in serves -Dconfig (by default
 * stubs/config/config.txt), the launcher passes on to the main screen, whose step buttons are
 * printed and drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppHost.installKeyboard();
        Activity splash = AppHost.startApp(Paths.get(System.getProperty("config", "stubs/config/config.txt")));
        System.out.println("Config stored: AAppId=" + ((JTSplashScreen) splash).preferences.getString("AAppId", "(none)"));
        // Under Robolectric the splash only records its start intent, so the main screen is built
        // here from that intent.
        JTMainActivity mainScreen = AppHost.openStarted(splash, JTMainActivity.class);
        System.out.println("Main screen: " + mainScreen.getTitle());
        for (int i = 0; i < mainScreen.applySteps.size(); i++) {
            Button button = (Button) mainScreen.applySteps.get(i).getCorrespondingView();
            System.out.println("  [" + button.getText() + "]" + (button.isEnabled() ? "" : " (done)"));
        }
        View decor = mainScreen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }
}
