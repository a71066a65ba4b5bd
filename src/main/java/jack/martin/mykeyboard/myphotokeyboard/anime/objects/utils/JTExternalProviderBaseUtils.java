/*
 * Base type for the activation check that JTUtilsFactory hands out; JTKeyboardUtils implements it
 * for input methods.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils;

import android.content.Context;

public abstract class JTExternalProviderBaseUtils {
    /**
     *
     * @return 0 -> activated
     *         1 -> not activated
     */
    public abstract int getActivatedStatus(Context context, String packageName);
}
