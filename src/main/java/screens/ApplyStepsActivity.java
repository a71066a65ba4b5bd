/*
 * Builds a vertical column of step buttons lazily and shows it as the content only when
 * finishApplyStepButtons is called.
 */
package screens;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows one button per apply step. The buttons added since the last finishApplyStepButtons replace
 * the shown list when it is called.
 */
public abstract class ApplyStepsActivity extends Activity {

    private LinearLayout applyStepButtons;

    public Button addApplyStepButton(String applyStepDesc, Object otherResource) {
        if (applyStepButtons == null) {
            applyStepButtons = new LinearLayout(this);
            applyStepButtons.setOrientation(LinearLayout.VERTICAL);
        }
        Button applyStepButton = new Button(this);
        applyStepButton.setText(applyStepDesc);
        applyStepButtons.addView(applyStepButton);
        return applyStepButton;
    }

    public void finishApplyStepButtons() {
        if (applyStepButtons != null) {
            setContentView(applyStepButtons);
            // Dropping the reference makes the next addApplyStepButton start a new column, so
            // later buttons never join the one already shown.
            applyStepButtons = null;
        }
    }
}
