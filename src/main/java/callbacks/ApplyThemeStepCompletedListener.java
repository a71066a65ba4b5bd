/*
 * Receives finished apply steps; BaseApplyActivity implements it by disabling the step's view.
 */
package callbacks;

import core.ApplyStep;

public interface ApplyThemeStepCompletedListener {

    void onStepFinished(ApplyStep applyStep);
}
