/*
 * Applies a theme to a keyboard app by inserting this app's own package name into a content
 * provider whose authority is the keyboard's package name. Afterwards it can launch that keyboard
 * app. Both steps log and swallow any Throwable, so callers never see a failure.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.external_providers;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import core.ExternalProvider;

import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTMainActivity;

public class JTTmeKeyboardProvider extends ExternalProvider {

    public static final String TAG = "JTTmeKeyboardProvider";
    public static final String DEFAULT_NAME = "Keyboard";
    /**
     * This is read from JTMainActivity.keyboardConfig when the class is initialized, so
     * keyboardConfig must be non-null before this class is first used; otherwise class
     * initialization fails.
     */
    public static final String DEFAULT_PACKAGE_NAME = JTMainActivity.keyboardConfig.getKeyboardPackageName();

    public JTTmeKeyboardProvider(Context context) {
        super(context, DEFAULT_NAME, DEFAULT_PACKAGE_NAME);
    }

    public JTTmeKeyboardProvider(Context context, String name) {
        // The given string takes the argument position that DEFAULT_PACKAGE_NAME takes in the
        // other constructor, while the display name stays DEFAULT_NAME.
        super(context, DEFAULT_NAME, name);
    }

    @Override
    public void applyTheme() {
        try {
            String myuri = "content://" + super.getPackageName();
            Uri providerUri = Uri.parse(myuri);
            ContentValues contentValues = new ContentValues();
            // Under the key "PackageName" the keyboard receives this app's package name, not its
            // own.
            contentValues.put("PackageName", super.context.getPackageName());
            ContentResolver contentResolver = super.context.getContentResolver();
            contentResolver.insert(providerUri, contentValues);
        } catch (Throwable t) {
            Log.e(TAG, "Unable to apply theme " + t.toString());
        }

        // This runs after the try block, so the app is opened even when the insert failed, as long
        // as openApp is set.
        if (super.openApp) open();
    }

    @SuppressLint("WrongConstant")
    public void open() {
        try {
            Intent launchIntent = super.context.getPackageManager().getLaunchIntentForPackage(super.getPackageName());
            // getLaunchIntentForPackage gives null when the package is not installed or has no
            // launchable activity, and then nothing is started.
            if (launchIntent != null) {
                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from any other context requires that flag.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.context.startActivity(launchIntent);
            }
        } catch (Throwable t) {
            Log.e(TAG, "Unable to start keyboard " + t.toString());
        }
    }
}
