/*
 * Apply step that has the user enable the provider's keyboard in system settings. execute attaches
 * a content observer to Settings.Secure with this step as its listener, opens the enable-keyboards
 * screen, and shows a toast. When the observer calls onKeyboardEnabled, the step detaches the
 * observer and reports itself finished. getStatus gives 0 once the keyboard is enabled and 1
 * otherwise. getRequirementAfterExecute returns 1 here, whereas the other steps return 0.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import core.ApplyStep;
import core.ExternalProvider;

import callbacks.ApplyThemeStepCompletedListener;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.listeners.JTKeyboardEnabledContentListener;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.listeners.JTKeyboardEnabledListener;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTKeyboardUtils;

public class JTEnableKeyboardStep extends ApplyStep implements JTKeyboardEnabledListener {

    /**
     * A single observer is created in the constructor and reused by every execute.
     */
    private JTKeyboardEnabledContentListener keyboardEnabledContentListener;

    public JTEnableKeyboardStep(Context context, ExternalProvider externalProvider, ApplyThemeStepCompletedListener listener) {
        super(context, externalProvider, listener);
        createKeyboardContextObserver();
    }

    private void createKeyboardContextObserver() {
        keyboardEnabledContentListener = new JTKeyboardEnabledContentListener();
    }

    @Override
    public void execute() {
        try {
            // Detaching first means a repeated execute leaves one registration and one listener
            // entry rather than two.
            context.getContentResolver().unregisterContentObserver(keyboardEnabledContentListener);
            keyboardEnabledContentListener.removeListener(this);
            // With notifyForDescendants true, a change to any setting under Settings.Secure
            // reaches the observer.
            context.getContentResolver().registerContentObserver(
                    Settings.Secure.CONTENT_URI, true, keyboardEnabledContentListener);
            keyboardEnabledContentListener.addListener(this);
            // The context must be an Activity. Otherwise the cast throws and the catch below
            // detaches the observer again.
            JTKeyboardUtils.showSettingsEnableKeyboards((Activity) context);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String msg = context.getString(R.string.select);
                        String msgEnd = getExternalProvider().getName();
                        String msgAlert = msg + " " + msgEnd;
                        Toast.makeText(context, msgAlert,
                                Toast.LENGTH_SHORT).show();
                    } catch (Throwable t) {

                    }
                }
            });
        } catch (Throwable t) {
            // On failure the observer is detached so no stale callback can finish the step later.
            context.getContentResolver().unregisterContentObserver(keyboardEnabledContentListener);
            keyboardEnabledContentListener.removeListener(this);
        }
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.button_common_apply_step_enable;
    }

    @Override
    public int getStatus() {
        if (JTKeyboardUtils.isKeyboardEnabled(context, externalProvider.getPackageName())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getRequirementAfterExecute() {
        return 1;
    }

    @Override
    public void onKeyboardEnabled() {
        Log.d("JTApplyStep", "Keyboard has been enabled.");
        // The observer is detached before finishing so no later settings change can report the
        // step twice.
        context.getContentResolver().unregisterContentObserver(keyboardEnabledContentListener);
        keyboardEnabledContentListener.removeListener(this);
        listener.onStepFinished(this);
    }
}
