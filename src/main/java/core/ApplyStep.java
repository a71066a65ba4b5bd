/*
 * Base for one step of applying a theme: it keeps the context, the target provider and a
 * completion listener for subclasses, plus an optional extra resource and the view that shows the
 * step. Binding a view wires its click to execute() and shows the status at once. showStatus keeps
 * the view enabled while getStatus() is nonzero, so a finished step is a disabled button and an
 * open one can still be pressed.
 */
package core;

import android.content.Context;
import android.view.View;

import callbacks.ApplyThemeStepCompletedListener;

/**
 * One numbered step of applying a theme to an external provider. Its button runs execute().
 */
public abstract class ApplyStep {

    protected Context context;
    protected ExternalProvider externalProvider;
    protected ApplyThemeStepCompletedListener listener;
    /**
     * Extra data a factory may attach to this step; it stays null when no resource is given for
     * the step, as KeyboardStepsTest expects.
     */
    private Object otherResource;
    private View correspondingView;

    public ApplyStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        this.context = context;
        this.externalProvider = externalProvider;
        this.listener = listener;
    }

    public abstract void execute();

    public abstract int getDescriptionStringId();

    /**
     * 0 when the step is done.
     */
    public abstract int getStatus();

    public abstract int getRequirementAfterExecute();

    public ExternalProvider getExternalProvider() {
        return externalProvider;
    }

    public Object getOtherResource() {
        return otherResource;
    }

    public void setOtherResource(Object otherResource) {
        this.otherResource = otherResource;
    }

    public View getCorrespondingView() {
        return correspondingView;
    }

    /**
     * The view runs this step when clicked and shows its status.
     */
    public void setCorrespondingView(View correspondingView) {
        this.correspondingView = correspondingView;
        if (correspondingView != null) {
            correspondingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    execute();
                }
            });
            // Showing the status right away makes a step that is already done start out disabled.
            showStatus();
        }
    }

    /**
     * A step that is done shows a disabled view.
     */
    public void showStatus() {
        if (correspondingView != null) {
            correspondingView.setEnabled(getStatus() != 0);
        }
    }
}
