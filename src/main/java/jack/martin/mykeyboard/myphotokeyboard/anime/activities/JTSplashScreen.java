/*
 * Launcher that opens this activity's private preferences and an editor, then requests the remote
 * config from the config_url string with an asynchronous HTTP client, handing the reply to a
 * SplashConfigHandler that is given this activity. Both success and failure end in openMainScreen,
 * so the main screen is reached either way.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;

import app.SplashConfigHandler;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;

/**
 * Launcher screen: fetches the remote config into its preferences, then opens the main screen.
 */
public class JTSplashScreen extends Activity {

    public static final String ADS_APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getPreferences(Context.MODE_PRIVATE);
        editor = preferences.edit();
        new AsyncHttpClient().get(getString(R.string.config_url), new SplashConfigHandler(this));
    }

    /**
     * Sets the ads application id in the application's meta-data, where the manifest declares it.
     */
    public static void applyAppId(Activity activity, String appId) {
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        // An application without meta-data has a null bundle, so one is created before the id is
        // written.
        if (applicationInfo.metaData == null) {
            applicationInfo.metaData = new Bundle();
        }
        applicationInfo.metaData.putString(ADS_APPLICATION_ID, appId);
    }

    public void openMainScreen() {
        startActivity(new Intent(this, JTMainActivity.class));
        // finish() takes the splash off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    /**
     * Without a config the app goes on to the main screen all the same.
     */
    public void onConfigFailed() {
        openMainScreen();
    }
}
