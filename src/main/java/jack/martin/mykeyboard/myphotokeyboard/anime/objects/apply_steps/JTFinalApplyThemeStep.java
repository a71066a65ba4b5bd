/*
 * Last step of the flow. execute calls the provider's applyTheme and reports the step finished
 * within the same call. getStatus always returns 2, so unlike the other steps its status does not
 * depend on device state.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import android.content.Context;

import core.ApplyStep;
import core.ExternalProvider;

import callbacks.ApplyThemeStepCompletedListener;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;

public class JTFinalApplyThemeStep extends ApplyStep {

    public JTFinalApplyThemeStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        super(context, externalProvider, listener);
    }

    @Override
    public void execute() {
        this.externalProvider.applyTheme();
        this.listener.onStepFinished(this);
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.button_common_apply_step_apply;
    }

    @Override
    public int getStatus() {
        return 2;
    }

    @Override
    public int getRequirementAfterExecute() {
        return 0;
    }

}
