/*
 * Checks whether a package is installed and opens a store page. When given a listener,
 * openPlayStore first registers it under the package name parsed from the market link. The
 * registry is JTPackageInstalledEventService's shared map, guarded by that service's lock. It
 * stops the service's polling before the change and starts the service afterwards. It then opens
 * the link, and falls back to a web link when no app handles it.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.anime.listeners.JTPackageInstalledEventService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class JTAppUtils {
    public static final String MARKET_PREFIX = "market://details?id=";

    /**
     * Any Throwable, including the lookup failing for an unknown package, gives false.
     * GET_ACTIVITIES only selects which details are fetched.
     */
    @SuppressLint("WrongConstant")
    public static boolean isPackageInstalled(Context context, String packageId) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageId, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    public static void openPlayStore(Context context, String storeApi,
                                     JTPackageInstalledEventService.InstallPackageListener listener) {
        if (listener != null) {
            // This is null when storeApi lacks MARKET_PREFIX, and the listener is then stored
            // under a null key, which HashMap accepts.
            String packageName = getPackageName(storeApi);
            JTPackageInstalledEventService.stopPollingService(context);

            try {
                JTPackageInstalledEventService.lock.lock();
                if (JTPackageInstalledEventService.pendingInstallListeners == null) {
                    JTPackageInstalledEventService.pendingInstallListeners = new HashMap<>();
                }
                Set<JTPackageInstalledEventService.InstallPackageListener> packageListeners =
                        JTPackageInstalledEventService.pendingInstallListeners.get(packageName);
                // Listeners sit in a set, so registering the same listener twice for a package
                // stores it once. A new set is put into the map only when none existed, because an
                // existing set is changed in place.
                boolean alreadyRegistered = true;
                if (packageListeners == null) {
                    packageListeners = new HashSet<>();
                    alreadyRegistered = false;
                }
                packageListeners.add(listener);
                if (!alreadyRegistered) {
                    JTPackageInstalledEventService.pendingInstallListeners.put(packageName, packageListeners);
                }
            } finally {
                JTPackageInstalledEventService.lock.unlock();
            }

            try {
                Intent packageIntentEventService = new Intent(context, JTPackageInstalledEventService.class);
                // startService can throw, for example when the app may not start a service at that
                // moment. The listener then stays registered without a running service.
                context.startService(packageIntentEventService);
            }   catch (Throwable t) {
                // a failure to start the service is ignored
            }

        }

        // The web store page opens only when no app handles the market link.
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeApi));
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            Intent webStoreIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(storeApi.toLowerCase()
                    .replace(MARKET_PREFIX, "https://play.google.com/store/apps/details?id=")));
            webStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webStoreIntent);
        }
    }

    public static String getPackageName(String api) {
        String packageName = null;
        if (!api.contains(MARKET_PREFIX)) return packageName;
        int length = api.length();

        int firstAmpersand = api.indexOf('&', MARKET_PREFIX.length());
        packageName = api.substring(MARKET_PREFIX.length(),
                firstAmpersand != -1 ? firstAmpersand : length);

        return packageName;
    }
}
