/*
 * Watches for awaited packages to become installed and notifies the listeners waiting on each one.
 * Two paths feed the same dispatch method. A broadcast receiver reacts to package-added and
 * package-install intents, and a countdown timer polls the installed state of every awaited
 * package. dispatchPackageInstalled takes a static lock, calls that package's listeners, removes
 * its entry, and stops the service once nothing is left to wait for. The map of waiting listeners
 * is static, so it is shared with every caller in the process, and onDestroy clears it together
 * with the receiver and the timer.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.listeners;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.IBinder;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTAppUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class JTPackageInstalledEventService extends Service {

    /**
     * Maps a package name to the listeners waiting for it. When it is null or empty, the next tick
     * stops the service. onDestroy sets it to null, so any listeners still waiting at that point
     * are dropped.
     */
    public static Map<String, Set<InstallPackageListener>> pendingInstallListeners = null;
    public PackageInstalledReceiver installReceiver;
    /**
     * Started in onCreate and cancelled in onDestroy so no tick runs against a destroyed service.
     */
    public CountDownTimer pollTimer;
    /**
     * Serialises dispatch between the receiver and the timer. If both report the same package, the
     * first call removes the entry, so the second finds no set and the listeners run only once.
     */
    public static ReentrantLock lock = new ReentrantLock();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service and cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        // With a 600000 ms limit and a 2000 ms interval, the timer fires up to 300 ticks, and
        // onFinish then stops the service.
        super.onCreate();

        // Polls every 2 seconds for up to 10 minutes
        pollTimer = new CountDownTimer(600000L, 2000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    // Poll check
                    if (JTPackageInstalledEventService.this != null) {
                        if (pendingInstallListeners == null) {
                            stopPollingService(JTPackageInstalledEventService.this);
                            return;
                        }
                        Set<String> packageNames = pendingInstallListeners.keySet();
                        if (packageNames.size() == 0) {
                            stopPollingService(JTPackageInstalledEventService.this);
                            return;
                        }
                        // Installed names are gathered first and dispatched in a second loop
                        // because dispatch removes entries from the map. Removing them while
                        // iterating its keySet would throw ConcurrentModificationException, which
                        // the catch below would swallow.
                        ArrayList<String> installedPackages = new ArrayList<>();
                        for (String packageName : packageNames) {
                            if (JTAppUtils.isPackageInstalled(JTPackageInstalledEventService.this, packageName)) {
                                installedPackages.add(packageName);
                            }
                        }
                        for (String installedPackage : installedPackages) {
                            dispatchPackageInstalled(JTPackageInstalledEventService.this, installedPackage);
                        }
                    }
                } catch (Throwable t) {

                }
            }

            @Override
            public void onFinish() {
                stopPollingService(JTPackageInstalledEventService.this);
            }
        }.start();
        // The receiver catches installs as they happen, and polling covers any install the
        // broadcast does not deliver.
        installReceiver = new PackageInstalledReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_INSTALL);
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a "package:" data URI, and a filter without a matching data
        // scheme does not match intents that have data, so the receiver would never fire.
        filter.addDataScheme("package");
        registerReceiver(installReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after it is killed. onCreate then
        // starts a fresh 10-minute timer. If the process was killed, the static map starts as null
        // and the first tick stops the service.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is registered only in onCreate, so the null check covers a service
        // destroyed before registration finished.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }

        if (pollTimer != null) {
            pollTimer.cancel();
        }

        pendingInstallListeners = null;
    }

    /**
     * Returns without doing anything when no listeners wait for the package, and the service keeps
     * running in that case. For example, with a:[L1,L2] and b:[L3], dispatching a calls L1 and L2
     * and removes a. The service stays up because b remains. Dispatching b then empties the map
     * and stops the service.
     */
    public static void dispatchPackageInstalled(Context context, String packageName) {
        try {
            lock.lock();
            if (pendingInstallListeners != null) {
                Set<InstallPackageListener> installPackageListeners = pendingInstallListeners.get(packageName);
                if (installPackageListeners != null) {
                    for (InstallPackageListener listener : installPackageListeners) {
                        if (listener != null) {
                            listener.onInstallPackage(packageName);
                        }
                    }
                    pendingInstallListeners.remove(packageName);
                    if (pendingInstallListeners == null || pendingInstallListeners.keySet().size() == 0) {
                        stopPollingService(context);
                    }
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Stops the service through an Intent on the given context, so it works from the static
     * receiver as well. Any error is swallowed so the timer and dispatch are not interrupted.
     */
    public static void stopPollingService(Context context) {
        try {
            context.stopService(new Intent(context, JTPackageInstalledEventService.class));
        } catch (Throwable t) {

        }
    }

    /**
     * Static nested class, so it holds no reference to the service and hands off only the context
     * it is given.
     */
    public static class PackageInstalledReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent != null) {
                if (intent.getData() != null) {
                    // For a data URI "package:com.example.app", the scheme-specific part is
                    // "com.example.app".
                    String packageName = intent.getData().getEncodedSchemeSpecificPart();
                    if (packageName != null) {
                        dispatchPackageInstalled(context, packageName);
                    }
                }
            }
        }
    }

    /**
     * Implemented by whatever waits for an install. It is called with the package name that was
     * found installed.
     */
    public interface InstallPackageListener {
        public void onInstallPackage(String packageName);
    }
}
