/*
 * Observes content changes and forwards every notification, including its own, to each registered
 * JTKeyboardEnabledListener. Listeners are called in the order they were added.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.listeners;

import android.database.ContentObserver;

import java.util.ArrayList;
import java.util.List;

public class JTKeyboardEnabledContentListener extends ContentObserver {

    private List<JTKeyboardEnabledListener> keyboardEnabledListeners;

    public  JTKeyboardEnabledContentListener() {
        // With no handler, onChange is not posted to a specific thread.
        super(null);
        this.keyboardEnabledListeners = new ArrayList<JTKeyboardEnabledListener>();
    }

    public void addListener(JTKeyboardEnabledListener listener) {
        this.keyboardEnabledListeners.add(listener);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Iterating over a copy lets a listener add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (JTKeyboardEnabledListener keyboardEnabledListener : new ArrayList<JTKeyboardEnabledListener>(this.keyboardEnabledListeners)) {
            keyboardEnabledListener.onKeyboardEnabled();
        }
    }

    public void removeListener(JTKeyboardEnabledListener listener) {
        this.keyboardEnabledListeners.remove(listener);
    }
}
