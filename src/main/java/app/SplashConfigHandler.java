/*
 * Handles the HTTP reply that configures the splash screen. The body is split on '@' into
 * positional fields, and each field is stored under a fixed key in the activity's preferences
 * editor, with a resource or literal default when the field is blank. After saving, it applies the
 * stored AAppId through JTSplashScreen.applyAppId and calls openMainScreen. Any exception while
 * parsing, saving or applying, and any HTTP failure, calls onConfigFailed instead. The activity's
 * editor and preferences fields are read directly, so they must be set up before a response can
 * arrive.
 */
package app;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;
import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTSplashScreen;

/**
 * Each handler is bound to one activity and ends every request in exactly one of that activity's
 * two callbacks: openMainScreen or onConfigFailed.
 */
public class SplashConfigHandler extends AsyncHttpResponseHandler {

    /**
     * Supplies the editor, preferences and resources used on success, and receives the final
     * callback on both paths.
     */
    public final JTSplashScreen activity;

    public SplashConfigHandler(final JTSplashScreen activity) {
        this.activity = activity;
    }

    /**
     * The body must split into at least 110 fields, because index 109 is the highest one read; a
     * shorter array throws ArrayIndexOutOfBoundsException, which the catch below turns into
     * onConfigFailed. String.split drops trailing empty strings, so a body whose last fields are
     * blank also yields a short array and fails the same way. Indexes 36 to 39, 41 to 43, 45 to
     * 105 and 108 are never read.
     */
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        try {
            // Decodes with the platform default charset, since no charset is given.
            final String response = new String(responseBody);
            final String[] successStr = response.split("@");
            // Boolean.parseBoolean returns true only for "true" in any letter case. A non-blank
            // value such as "yes" or "1" therefore stores false, the same result as a blank field.
            if (!successStr[0].trim().equals("")) {
                activity.editor.putBoolean("isSplash", Boolean.parseBoolean(successStr[0].trim()));
            } else {
                activity.editor.putBoolean("isSplash", false);
            }
            // Each string field falls back to a string resource when it trims to empty; for
            // example, a second field of "   " stores R.string.App_ids under AAppId.
            if (!successStr[1].trim().equals("")) {
                activity.editor.putString("AAppId", successStr[1].trim());
            } else {
                activity.editor.putString("AAppId", activity.getResources().getString(R.string.App_ids));
            }
            if (!successStr[2].trim().equals("")) {
                activity.editor.putString("ABanner", successStr[2].trim());
            } else {
                activity.editor.putString("ABanner", activity.getResources().getString(R.string.Ad_banner));
            }
            if (!successStr[3].trim().equals("")) {
                activity.editor.putString("AFull", successStr[3].trim());
            } else {
                activity.editor.putString("AFull", activity.getResources().getString(R.string.Ad_full));
            }
            if (!successStr[4].trim().equals("")) {
                activity.editor.putString("ANative", successStr[4].trim());
            } else {
                activity.editor.putString("ANative", activity.getResources().getString(R.string.Ad_native));
            }
            if (!successStr[5].trim().equals("")) {
                activity.editor.putString("AReward", successStr[5].trim());
            } else {
                activity.editor.putString("AReward", activity.getResources().getString(R.string.Ad_reward));
            }
            if (!successStr[6].trim().equals("")) {
                activity.editor.putBoolean("isABannerShow", Boolean.parseBoolean(successStr[6].trim()));
            } else {
                activity.editor.putBoolean("isABannerShow", false);
            }
            if (!successStr[7].trim().equals("")) {
                activity.editor.putBoolean("isAFullShow", Boolean.parseBoolean(successStr[7].trim()));
            } else {
                activity.editor.putBoolean("isAFullShow", false);
            }
            if (!successStr[8].trim().equals("")) {
                activity.editor.putBoolean("isANativeShow", Boolean.parseBoolean(successStr[8].trim()));
            } else {
                activity.editor.putBoolean("isANativeShow", false);
            }
            if (!successStr[9].trim().equals("")) {
                activity.editor.putBoolean("isARewardShow", Boolean.parseBoolean(successStr[9].trim()));
            } else {
                activity.editor.putBoolean("isARewardShow", false);
            }
            if (!successStr[10].trim().equals("")) {
                activity.editor.putString("FBanner", successStr[10].trim());
            } else {
                activity.editor.putString("FBanner", activity.getResources().getString(R.string.f_banner));
            }
            if (!successStr[11].trim().equals("")) {
                activity.editor.putString("FFull", successStr[11].trim());
            } else {
                activity.editor.putString("FFull", activity.getResources().getString(R.string.f_full));
            }
            if (!successStr[12].trim().equals("")) {
                activity.editor.putString("FNative", successStr[12].trim());
            } else {
                activity.editor.putString("FNative", activity.getResources().getString(R.string.f_native));
            }
            if (!successStr[13].trim().equals("")) {
                activity.editor.putString("FReward", successStr[13].trim());
            } else {
                activity.editor.putString("FReward", activity.getResources().getString(R.string.f_reward));
            }
            if (!successStr[14].trim().equals("")) {
                activity.editor.putBoolean("isFBannerShow", Boolean.parseBoolean(successStr[14].trim()));
            } else {
                activity.editor.putBoolean("isFBannerShow", false);
            }
            if (!successStr[15].trim().equals("")) {
                activity.editor.putBoolean("isFFullShow", Boolean.parseBoolean(successStr[15].trim()));
            } else {
                activity.editor.putBoolean("isFFullShow", false);
            }
            if (!successStr[16].trim().equals("")) {
                activity.editor.putBoolean("isFNativeShow", Boolean.parseBoolean(successStr[16].trim()));
            } else {
                activity.editor.putBoolean("isFNativeShow", false);
            }
            if (!successStr[17].trim().equals("")) {
                activity.editor.putBoolean("isFRewardShow", Boolean.parseBoolean(successStr[17].trim()));
            } else {
                activity.editor.putBoolean("isFRewardShow", false);
            }
            // Fields 18 to 22 fall back to the literal "noPkg" rather than to a resource.
            if (!successStr[18].trim().equals("")) {
                activity.editor.putString("CurrPkg", successStr[18].trim());
            } else {
                activity.editor.putString("CurrPkg", "noPkg");
            }
            if (!successStr[19].trim().equals("")) {
                activity.editor.putString("InPkg1", successStr[19].trim());
            } else {
                activity.editor.putString("InPkg1", "noPkg");
            }
            if (!successStr[20].trim().equals("")) {
                activity.editor.putString("InPkg2", successStr[20].trim());
            } else {
                activity.editor.putString("InPkg2", "noPkg");
            }
            if (!successStr[21].trim().equals("")) {
                activity.editor.putString("InPkg3", successStr[21].trim());
            } else {
                activity.editor.putString("InPkg3", "noPkg");
            }
            if (!successStr[22].trim().equals("")) {
                activity.editor.putString("InPkg4", successStr[22].trim());
            } else {
                activity.editor.putString("InPkg4", "noPkg");
            }
            // Fields 23 to 35 default to "none" for the ...Reward keys and "admob" for the
            // ...Native keys. The exceptions are fields 27 and 28, which default to
            // R.string.f_bannernative and false.
            if (!successStr[23].trim().equals("")) {
                activity.editor.putString("ThemeReward", successStr[23].trim());
            } else {
                activity.editor.putString("ThemeReward", "none");
            }
            if (!successStr[24].trim().equals("")) {
                activity.editor.putString("ThemeNative", successStr[24].trim());
            } else {
                activity.editor.putString("ThemeNative", "admob");
            }
            if (!successStr[25].trim().equals("")) {
                activity.editor.putString("StickerReward", successStr[25].trim());
            } else {
                activity.editor.putString("StickerReward", "none");
            }
            if (!successStr[26].trim().equals("")) {
                activity.editor.putString("StickerNative", successStr[26].trim());
            } else {
                activity.editor.putString("StickerNative", "admob");
            }
            if (!successStr[27].trim().equals("")) {
                activity.editor.putString("FBNativeBanner", successStr[27].trim());
            } else {
                activity.editor.putString("FBNativeBanner", activity.getResources().getString(R.string.f_bannernative));
            }
            if (!successStr[28].trim().equals("")) {
                activity.editor.putBoolean("isFBNativeBannerShow", Boolean.parseBoolean(successStr[28].trim()));
            } else {
                activity.editor.putBoolean("isFBNativeBannerShow", false);
            }
            if (!successStr[29].trim().equals("")) {
                activity.editor.putString("GifReward", successStr[29].trim());
            } else {
                activity.editor.putString("GifReward", "none");
            }
            if (!successStr[30].trim().equals("")) {
                activity.editor.putString("GifNative", successStr[30].trim());
            } else {
                activity.editor.putString("GifNative", "admob");
            }
            if (!successStr[31].trim().equals("")) {
                activity.editor.putString("ArtReward", successStr[31].trim());
            } else {
                activity.editor.putString("ArtReward", "none");
            }
            if (!successStr[32].trim().equals("")) {
                activity.editor.putString("ArtNative", successStr[32].trim());
            } else {
                activity.editor.putString("ArtNative", "admob");
            }
            if (!successStr[33].trim().equals("")) {
                activity.editor.putString("BackNative", successStr[33].trim());
            } else {
                activity.editor.putString("BackNative", "admob");
            }
            if (!successStr[34].trim().equals("")) {
                activity.editor.putString("KTestNative", successStr[34].trim());
            } else {
                activity.editor.putString("KTestNative", "admob");
            }
            if (!successStr[35].trim().equals("")) {
                activity.editor.putString("KPreviewNative", successStr[35].trim());
            } else {
                activity.editor.putString("KPreviewNative", "admob");
            }
            // This key and isGift have no else branch, so a blank field leaves whatever value the
            // preferences already held, or no entry at all.
            if (!successStr[40].trim().equals("")) {
                activity.editor.putBoolean("isFirstAdsLoad", Boolean.parseBoolean(successStr[40].trim()));
            }
            if (!successStr[44].trim().equals("")) {
                activity.editor.putBoolean("isGift", Boolean.parseBoolean(successStr[44].trim()));
            }
            // This check and the one at field 107 test the untrimmed length, so a field of only
            // spaces counts as present. Traced: "   " has length 3, trims to "", and stores false
            // here. At 107 the same input stores an empty AOpen instead of the R.string.AOpen
            // default.
            if (successStr[106].length() > 0) {
                activity.editor.putBoolean("isAOpenShow", Boolean.parseBoolean(successStr[106].trim()));
            } else {
                activity.editor.putBoolean("isAOpenShow", false);
            }
            if (successStr[107].length() > 0) {
                activity.editor.putString("AOpen", successStr[107].trim());
            } else {
                activity.editor.putString("AOpen", activity.getResources().getString(R.string.AOpen));
            }
            // Written only when the field is non-blank, like isFirstAdsLoad.
            if (!successStr[109].trim().equals("")) {
                activity.editor.putBoolean("isLoadOnResumeAppOpen", Boolean.parseBoolean(successStr[109].trim()));
            }
            // Nothing from this response reaches storage until this point, which is after every
            // field has been read. A failure earlier commits nothing, though the edits already put
            // stay pending in the activity's editor.
            activity.editor.commit();
            activity.editor.apply();

            // Reads AAppId back after the commit, so it holds the value just stored;
            // R.string.App_ids is used only if the key is absent.
            JTSplashScreen.applyAppId(activity, activity.preferences.getString("AAppId", activity.getResources().getString(R.string.App_ids)));

            activity.preferences.getBoolean("isAOpenShow", false);

            // Reached only when parsing, saving and applyAppId have all succeeded. Because this
            // call is inside the try, an exception from openMainScreen itself also ends in
            // onConfigFailed.
            activity.openMainScreen();
        } catch (Exception e) {
            // Reached on a short field list, a null body, or any exception from applyAppId.
            activity.onConfigFailed();
        }
    }

    /**
     * An HTTP error status or a transport failure leads to the same fallback as a malformed body,
     * without touching the editor.
     */
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] errorResponse, final Throwable e) {
        activity.onConfigFailed();
    }
}
