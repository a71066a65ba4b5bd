/*
 * Called by PickerHelper.notifyListeners, which ignores the returned boolean.
 */
package applyflow;

public interface AppActivatedListener {

    boolean onAppActivated();
}
