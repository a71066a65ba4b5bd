package app;

import androidx.multidex.MultiDexApplication;

public class SplashApplication extends MultiDexApplication {

    /**
     * Assigned in a static block, so it is not a compile-time constant and is not inlined
     * elsewhere.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

}
