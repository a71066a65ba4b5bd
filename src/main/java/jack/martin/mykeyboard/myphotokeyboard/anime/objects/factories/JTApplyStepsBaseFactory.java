/*
 * Builds the ordered apply steps for one external provider. Each given step class is instantiated
 * by reflection, paired with a matching extra resource, and then given a numbered button on the
 * hosting screen. The context must be an ApplyStepsActivity, because it is cast both to add
 * buttons and to call finishApplyStepButtons once after all buttons exist. Steps that fail to
 * construct are dropped, and a trailing final step can be left without a button.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import android.content.Context;
import android.widget.Button;

import callbacks.ApplyThemeStepCompletedListener;
import core.ApplyStep;
import core.ApplyStepsResourcesFactory;
import core.ExternalProvider;
import screens.ApplyStepsActivity;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.JTApplyStepResource;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps.JTFinalApplyThemeStep;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps.JTInstallExternalAppStep;

import java.util.ArrayList;
import java.util.List;

public class JTApplyStepsBaseFactory{

    private Context context;
    private ExternalProvider requiredExternalProvider;
    private ApplyStepsResourcesFactory applyStepsResourcesFactory;
    private ApplyThemeStepCompletedListener applyThemeStepCompletedListener;

    public JTApplyStepsBaseFactory(Context context, ExternalProvider externalProvider,
                                   ApplyStepsResourcesFactory applyStepsResourcesFactory,
                                   ApplyThemeStepCompletedListener applyThemeStepCompletedListener) {
        this.context = context;
        this.requiredExternalProvider = externalProvider;
        this.applyStepsResourcesFactory = applyStepsResourcesFactory;
        this.applyThemeStepCompletedListener = applyThemeStepCompletedListener;
    }

    /**
     * Resources match only when both the step class and its provider class are exactly equal, so
     * subclasses do not match. When several resources match, the last one wins. The step's
     * external provider must be non-null.
     */
    private void attachOtherResourcesToApplyThemeStep(ApplyStep applyStep) {
        if (this.applyStepsResourcesFactory != null) {
            List<JTApplyStepResource> applyStepResources = this.applyStepsResourcesFactory.getApplyStepResources();
            for (JTApplyStepResource applyStepResource : applyStepResources) {
                if ((applyStepResource.getApplyStepType() == applyStep.getClass()) && (applyStepResource.getExternalProviderType() == applyStep.getExternalProvider().getClass())) {
                    applyStep.setOtherResource(applyStepResource.getResource());
                }
            }
        }
    }

    /**
     * Each step class needs a (Context, ExternalProvider, ApplyThemeStepCompletedListener)
     * constructor; otherwise the trace is printed, null is returned and the step is left out.
     */
    private ApplyStep createApplyStep(Class applyStepClass) {
        ApplyStep applyStep = null;

        try {
            // A class that is not an ApplyStep fails this cast, and the ClassCastException is
            // caught the same way as a missing constructor.
            applyStep = (ApplyStep) applyStepClass
                    .getDeclaredConstructor(Context.class, ExternalProvider.class, ApplyThemeStepCompletedListener.class)
                    .newInstance(this.context, this.requiredExternalProvider, this.applyThemeStepCompletedListener);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return applyStep;
    }

    /**
     * A step whose description id is 0 gets no button, but the caller has already used its number,
     * so the numbering keeps a gap for it.
     */
    private void createApplyStepButton(ApplyStep applyStep, int stepNumber) {
        Button applyStepButton = null;

        if (applyStep.getDescriptionStringId() != 0) {
            String applyStepDesc = this.context.getResources().getString(applyStep.getDescriptionStringId());
            // The install step fills the format placeholder with the provider's name, the final
            // step's text is used unformatted, and any other step gets the shared suffix string.
            if (applyStep instanceof JTInstallExternalAppStep) {
                applyStepDesc = String.format(applyStepDesc, applyStep.getExternalProvider().getName());
            } else if (!(applyStep instanceof JTFinalApplyThemeStep)) {
                String applyStepSuffix = this.context.getResources().getString(R.string.button_apply_step_suffix);
                applyStepDesc = String.format(applyStepDesc, applyStepSuffix);
            }

            // For example, step 2 with the text "Apply theme" becomes "2. Apply theme".
            applyStepDesc = (stepNumber) + ". " + applyStepDesc;
            final ApplyStepsActivity menuActivity = (ApplyStepsActivity) this.context;
            applyStepButton = menuActivity.addApplyStepButton(applyStepDesc, applyStep.getOtherResource());
        }

        // The view is set even when it is null, so a step without a button always has a null view
        // from here.
        applyStep.setCorrespondingView(applyStepButton);
    }

    public List<ApplyStep> createApplySteps(Class... applyStepsClasses) {
        List<ApplyStep> applySteps = new ArrayList<>();

        // Classes are built in argument order, which becomes both the step order and the numbering
        // order.
        for (Class applyStep : applyStepsClasses) {
            ApplyStep createdApplyStep = this.createApplyStep(applyStep);
            if (createdApplyStep == null) {
                continue;
            }
            applySteps.add(createdApplyStep);
            // Resources are attached before any button is made, because createApplyStepButton
            // passes getOtherResource to addApplyStepButton.
            attachOtherResourcesToApplyThemeStep(createdApplyStep);
        }

        // Trace for [install, final]: at i=1 the counter is 1, which is not greater than 2, so the
        // final step becomes "2.". With four steps ending in a final step, the counter is 3 at the
        // last index, so that step is skipped. It stays in the returned list but never has its
        // view set.
        int stepNumber = 0;
        for (int i = 0; i < applySteps.size(); i++) {
            // A trailing final step gets no button once more than two steps have one
            if ((i == (applySteps.size() - 1)) &&
                    (applySteps.get(i) instanceof JTFinalApplyThemeStep) && (stepNumber > 2)) {
                continue;
            }

            createApplyStepButton(applySteps.get(i), ++stepNumber);
        }

        final ApplyStepsActivity menuActivity = (ApplyStepsActivity) this.context;
        // This is called even when no button was added.
        menuActivity.finishApplyStepButtons();

        return applySteps;
    }
}
