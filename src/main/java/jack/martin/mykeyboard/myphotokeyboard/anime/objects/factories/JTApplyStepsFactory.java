/*
 * Gives the fixed sequence for applying a theme: install the external app, then the final apply
 * step. A new JTApplyStepsBaseFactory builds the steps and also adds their buttons to the context
 * activity. With only two steps, the counter is at most 1 when the final step is reached, so it is
 * never dropped for being a trailing final step.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import android.content.Context;

import callbacks.ApplyThemeStepCompletedListener;
import core.ApplyStep;
import core.ApplyStepsResourcesFactory;
import core.ExternalProvider;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps.JTFinalApplyThemeStep;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps.JTInstallExternalAppStep;

import java.util.List;

public class JTApplyStepsFactory {

    public static List<ApplyStep> getApplySteps(Context context, ExternalProvider externalProvider,
                                        ApplyStepsResourcesFactory applyStepsResourcesFactory,
                                        ApplyThemeStepCompletedListener applyThemeStepCompletedListener) {
        // The order of the classes here sets the step order and numbering.
        return (new JTApplyStepsBaseFactory(context, externalProvider,
                applyStepsResourcesFactory, applyThemeStepCompletedListener))
                .createApplySteps(JTInstallExternalAppStep.class, JTFinalApplyThemeStep.class);
    }
}
