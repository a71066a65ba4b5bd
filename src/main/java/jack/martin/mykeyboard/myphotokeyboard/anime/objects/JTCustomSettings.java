/*
 * Holds settings as public fields: the target keyboard package and name, support packages, an
 * install URL, store lists, and main apps. Theme getters replace empty fields with defaults or ""
 * so callers get usable strings. MainApps getters turn empty URLs into null instead.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects;

import android.text.TextUtils;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.external_providers.JTTmeKeyboardProvider;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTAppUtils;

import java.util.List;

public class JTCustomSettings {
    public String apply_to_package;
    public String apply_to_name;
    public List<String> apply_support_packages;
    public String apply_to_package_install_url;

    public StoreData storeData;
    public MainApps[] mainApps;

    /**
     * Returns apply_to_package as is, with no default, so it may be null.
     */
    public String getKeyboardPackageName() {
        return apply_to_package;
    }

    public static class StoreData {
        /**
         * The games and apps lists reuse Theme, so the same fallbacks apply to them.
         */
        public List<Theme> themes;
        public List<Theme> games;
        public List<Theme> apps;
    }

    public static class Theme {

        public int id;
        public String name;
        public String previews[];
        public String package_name;
        public String market_url;
        public String low_quality_preview;
        public String preview_image;

        /**
         * Fixed text that does not depend on any field of the theme.
         */
        public String getDescription() {
            return "Tap the button to try this beautifully designed app!";
        }

        public String getName() {
            // TextUtils.isEmpty treats null and "" alike, so either value yields "New Keyboard".
            if (TextUtils.isEmpty(name)) {
                return "New Keyboard";
            } else {
                return name;
            }
        }

        public int getId() {
            return id;
        }

        public String getLowQualityPreview() {
            // Maps null to "" so callers never receive null.
            if (TextUtils.isEmpty(low_quality_preview)) {
                return "";
            } else {
                return low_quality_preview;
            }
        }

        public String getMarketUrl() {
            if (!TextUtils.isEmpty(market_url)) {
                return market_url;
            }
            // Falls back to MARKET_PREFIX plus getPackageName(), which has its own default. With
            // both market_url and package_name empty, the result is MARKET_PREFIX +
            // DEFAULT_PACKAGE_NAME.
            return JTAppUtils.MARKET_PREFIX + getPackageName();
        }

        public String getPackageName() {
            if (TextUtils.isEmpty(package_name)) {
                return JTTmeKeyboardProvider.DEFAULT_PACKAGE_NAME;
            } else {
                return package_name;
            }
        }

        public String[] getPreviews() {
            // Returns the array as stored, which may be null.
            return previews;
        }

        public String getPreviewImage() {
            if (TextUtils.isEmpty(preview_image)) {
                return "";
            } else {
                return preview_image;
            }
        }
    }

    public static class MainApps {

        public int id;
        public int[] versions;
        public String name;
        public String market_url;
        public String cover_url;
        public String icon_url;
        public String package_name;

        public int getId() {
            return id;
        }

        public int[] getVersions() {
            // Returns the array as stored, which may be null.
            return versions;
        }

        public String getName() {
            return name;
        }

        public String getMarketUrl() {
            return market_url;
        }

        public String getCoverUrl() {
            // Unlike the Theme getters, empty values become null here rather than "".
            if (TextUtils.isEmpty(cover_url)) {
                return null;
            } else {
                return cover_url;
            }
        }

        public String getIconUrl() {
            if (TextUtils.isEmpty(icon_url)) {
                return null;
            } else {
                return icon_url;
            }
        }

        public String getPackageName() {
            return package_name;
        }
    }
}
