/*
 * Base for a helper that shows a system picker and receives the activity's focus and stop
 * callbacks; subclasses decide when to call notifyListeners, which calls every listener in the
 * order they were added.
 */
package core;

import android.content.Context;

import applyflow.AppActivatedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a system picker for the screen and tells its listeners when the app was picked.
 */
public abstract class PickerHelper {

    protected Context context;
    private List<AppActivatedListener> appActivatedListeners = new ArrayList<AppActivatedListener>();

    public PickerHelper(Context context) {
        this.context = context;
    }

    public abstract void showPicker();

    public abstract void onWindowFocusChanged(boolean hasFocus);

    public abstract void onStop();

    public void addListener(AppActivatedListener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        appActivatedListeners.add(listener);
    }

    public void notifyListeners() {
        for (AppActivatedListener listener : appActivatedListeners) {
            listener.onAppActivated();
        }
    }
}
