/*
 * Asks the system input method service about a keyboard package. A package counts as enabled when
 * any enabled input method belongs to it. It counts as active only when such a method's id also
 * equals the secure default input method setting. The class can also open the input method
 * settings screen. Its nested picker helper shows the system picker and notifies listeners once
 * window focus returns.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import core.PickerHelper;

import java.util.List;

public class JTKeyboardUtils extends JTExternalProviderBaseUtils {

    /**
     * A package with several enabled input methods is active when any one of them is the default.
     * The setting is read again for each matching method.
     */
    public static boolean isKeyboardActive(Context context, String packageName) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager)context
                        .getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethodProperties =
                inputMethodManager.getEnabledInputMethodList();
        int numberOfEnabledIMEs = inputMethodProperties.size();

        boolean active = false;

        for (int i = 0; i < numberOfEnabledIMEs; ++i) {
            final InputMethodInfo imi = inputMethodProperties.get(i);
            if (imi.getPackageName().equals(packageName)) {
                // If the setting is unset, this is null and the equals below is false, so the
                // result stays false.
                String defaultInputMethod =
                        Settings.Secure.getString(context.getContentResolver(),
                                Settings.Secure.DEFAULT_INPUT_METHOD);
                // The default setting stores an input method id, not a package name, so the id is
                // compared.
                if (imi.getId().equals(defaultInputMethod)) {
                    active = true;
                    break;
                }
            }
        }

        return active;
    }

    public static boolean isKeyboardEnabled(Context context, String packageName) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager)context
                        .getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> inputMethodProperties =
                inputMethodManager.getEnabledInputMethodList();
        int numberOfEnabledIMEs = inputMethodProperties.size();

        for (int i = 0; i < numberOfEnabledIMEs; ++i) {
            final InputMethodInfo imi = inputMethodProperties.get(i);
            // Returns on the first match; an empty list of enabled methods gives false.
            if (imi.getPackageName().equals(packageName)) return true;
        }

        return false;
    }

    public static void showSettingsEnableKeyboards(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it. The
        // result comes back to the activity with request code 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public int getActivatedStatus(Context context, String packageName) {
        // Only the default keyboard counts as activated (0). A keyboard that is enabled but not
        // the default gives 1.
        return isKeyboardActive(context, packageName) ? 0 : 1;
    }

    public static class InputMethodPickerHelper extends PickerHelper {

        /**
         * Set by showPicker and cleared on the next focus gain, so only a focus gain after showing
         * the picker notifies listeners.
         */
        private boolean showingInputMethodPicker;

        public InputMethodPickerHelper(Context context) {
            super(context);
            this.showingInputMethodPicker = false;
        }

        @Override
        public void onStop() {
            // Stopping does not reset the flag, so focus returning after a stop still notifies.
            return;
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // focus returns once the input method picker is closed
            if (hasFocus && showingInputMethodPicker) {
                // The flag is cleared before notifying, so a listener that calls showPicker again
                // leaves it set for the next round.
                showingInputMethodPicker = false;
                super.notifyListeners();
            }
        }

        @Override
        public void showPicker() {
            // The flag is set before the picker opens, so the focus change that comes when the
            // picker closes finds it set.
            showingInputMethodPicker = true;
            InputMethodManager imeManager =
                    (InputMethodManager)super.context.getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            imeManager.showInputMethodPicker();
        }


    }
}
