// Stand-in for androidx.multidex, which no registry here serves: the JVM that runs the app has no
// dex limit, so the application base class has nothing to add.
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
