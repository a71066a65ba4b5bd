/*
 * Returns a new JTKeyboardUtils, which reports 0 only when the package's input method is the
 * current default, and 1 otherwise.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTExternalProviderBaseUtils;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTKeyboardUtils;

public class JTUtilsFactory {

    public static JTExternalProviderBaseUtils getUtils() {
        return new JTKeyboardUtils();
    }
}
