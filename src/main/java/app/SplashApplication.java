/*
 * Starts the app by reading this application's manifest meta-data at launch and passing it to the
 * shared AppInitializer, which creates the components registered there. A failed package lookup is
 * rethrown as StartupException.
 */
package app;

import android.content.pm.PackageManager;

import androidx.multidex.MultiDexApplication;

import startup.AppInitializer;
import startup.StartupException;

public class SplashApplication extends MultiDexApplication {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            AppInitializer.getInstance(this).discoverInitializers(getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new StartupException(e);
        }
    }

}
