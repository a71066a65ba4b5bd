/*
 * Apply step that asks the user to switch the current input method to the provider's keyboard.
 * execute registers the step with the activity's picker helper, shows the picker, and posts a
 * toast naming the provider. getStatus gives 0 when that keyboard is the active one and 1
 * otherwise. onAppActivated reports the step finished to the flow's listener.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import activities.BaseApplyActivity;

import core.ApplyStep;
import core.ExternalProvider;

import applyflow.AppActivatedListener;
import callbacks.ApplyThemeStepCompletedListener;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTKeyboardUtils;

public class JTActivateKeyboardStep extends ApplyStep implements AppActivatedListener {

    private JTKeyboardUtils.InputMethodPickerHelper inputMethodPickerHelper;

    public JTActivateKeyboardStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        super(context, externalProvider, listener);
        // The context must be a BaseApplyActivity whose pickerHelper is an
        // InputMethodPickerHelper; otherwise the constructor throws ClassCastException.
        inputMethodPickerHelper = (JTKeyboardUtils.InputMethodPickerHelper) ((BaseApplyActivity) context).pickerHelper;
    }

    @Override
    public void execute() {
        try {
            // The step is registered before the picker opens so the activation callback can reach
            // onAppActivated.
            inputMethodPickerHelper.addListener(this);
            inputMethodPickerHelper.showPicker();
            // The toast is posted to the main looper so it shows on the UI thread whatever thread
            // execute runs on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String msg = context.getString(R.string.select);
                        String msgEnd = getExternalProvider().getName();
                        String msgAlert = msg + " " + msgEnd;
                        Toast.makeText(context, msgAlert,
                                Toast.LENGTH_LONG).show();
                    } catch (Throwable t) {
                    }
                }
            });
        } catch (Throwable t) {
        }
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.button_common_apply_step_activate;
    }

    @Override
    public int getStatus() {
        // The check is repeated on each call, so the status follows the live input method setting.
        if (JTKeyboardUtils.isKeyboardActive(context, externalProvider.getPackageName())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getRequirementAfterExecute() {
        return 0;
    }

    @Override
    public boolean onAppActivated() {
        listener.onStepFinished(this);
        return false;
    }
}
