/*
 * Callback run by JTKeyboardEnabledContentListener for every observed content change.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.listeners;

public interface JTKeyboardEnabledListener {

    void onKeyboardEnabled();
}
