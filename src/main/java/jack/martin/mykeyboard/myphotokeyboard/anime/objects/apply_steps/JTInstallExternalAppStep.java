/*
 * Apply step that gets the provider app installed. getStatus gives 0 when the package is installed
 * and 1 otherwise. execute opens the provider's store link and passes this step as the install
 * listener. When onInstallPackage arrives, the step does not call onStepFinished. It sends a local
 * restart broadcast so the activity restarts and continues the apply flow.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import activities.BaseApplyActivity;

import core.ApplyStep;
import core.ExternalProvider;

import callbacks.ApplyThemeStepCompletedListener;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;
import jack.martin.mykeyboard.myphotokeyboard.anime.listeners.JTPackageInstalledEventService;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTAppUtils;

public class JTInstallExternalAppStep extends ApplyStep implements JTPackageInstalledEventService.InstallPackageListener {

    public static final String SHOW_APPLY_DIALOG = "InstallExternalAppStepShowApplyDialog";
    /**
     * Action of the in-process restart broadcast. It reaches only receivers registered with
     * LocalBroadcastManager.
     */
    public static final String LOCAL_FILTER_RESTART_ACTIVITY = "com.keyboards.restart";

    private BaseApplyActivity baseApplyActivity;

    public JTInstallExternalAppStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        super(context, externalProvider, listener);
        // The constructor throws ClassCastException if the context is not a BaseApplyActivity.
        baseApplyActivity = (BaseApplyActivity) context;
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.button_common_apply_step_install;
    }

    @Override
    public int getRequirementAfterExecute() {
        return 0;
    }

    @Override
    public int getStatus() {
        if (JTAppUtils.isPackageInstalled(context, externalProvider.getPackageName())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void execute() {
        // With a null context nothing happens, and the step is not reported finished.
        if (context != null) {
            JTAppUtils.openPlayStore(context, externalProvider.getStoreLink(), this);
        }
    }

    @Override
    public void onInstallPackage(String packageName) {
        // The package name is ignored; any install callback triggers the restart.
        restartActivityAndContinueApplyFlow();
    }

    private void restartActivityAndContinueApplyFlow() {
        try {
            if (baseApplyActivity != null) {
                // Any failure while sending is logged rather than rethrown, so the install
                // callback never throws.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LOCAL_FILTER_RESTART_ACTIVITY));
            }
        } catch (Throwable t) {
            Log.e("error","Unable to send local broadcast restart JTMainActivity");
        }
    }
}
