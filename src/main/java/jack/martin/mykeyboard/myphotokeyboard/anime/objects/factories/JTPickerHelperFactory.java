/*
 * Returns a new helper that shows the system input method picker and notifies its listeners when
 * the window regains focus afterwards.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import android.content.Context;

import core.PickerHelper;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTKeyboardUtils;

public class JTPickerHelperFactory {

    public static PickerHelper getPickerHelper(Context context) {
        return new  JTKeyboardUtils.InputMethodPickerHelper(context);
    }
}
