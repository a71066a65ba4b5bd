/*
 * Base for apply screens that forwards the window's focus changes and its stop to a PickerHelper,
 * and disables a step's view once that step reports it has finished.
 */
package activities;

import callbacks.ApplyThemeStepCompletedListener;
import core.ApplyStep;
import core.PickerHelper;
import screens.ApplyStepsActivity;

/**
 * Apply screen: hands its window focus and its stop to the picker helper, and shows a step as done
 * once the step reports finished.
 */
public abstract class BaseApplyActivity extends ApplyStepsActivity implements ApplyThemeStepCompletedListener {

    /**
     * Must be set before the window first gains focus or the activity stops, because both
     * callbacks call it with no null check; JTMainActivity sets it in onCreate.
     */
    public PickerHelper pickerHelper;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        pickerHelper.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pickerHelper.onStop();
    }

    @Override
    public void onStepFinished(ApplyStep applyStep) {
        if (applyStep.getCorrespondingView() != null) {
            applyStep.getCorrespondingView().setEnabled(false);
        }
    }
}
