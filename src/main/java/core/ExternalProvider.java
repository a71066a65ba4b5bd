/*
 * Describes the outside app a theme targets: its display name, package name and store link, with
 * the actual applyTheme left to subclasses. The setters return this, so calls can be chained when
 * a provider is configured.
 */
package core;

import android.content.Context;
import android.text.TextUtils;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.utils.JTAppUtils;

/**
 * An outside app that a theme is applied to, known by its package name.
 */
public abstract class ExternalProvider {

    protected Context context;
    /** When set, the app is opened after the theme is applied. */
    protected boolean openApp = true;
    private String name;
    private String packageName;
    private String storeLink;

    public ExternalProvider(Context context, String name, String packageName) {
        this.context = context;
        this.name = name;
        this.packageName = packageName;
    }

    public abstract void applyTheme();

    public String getName() {
        return name;
    }

    public ExternalProvider setName(String name) {
        this.name = name;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Without a link set, the market page of the package.
     */
    public String getStoreLink() {
        // TextUtils.isEmpty treats null and an empty string alike, so clearing the link either way
        // restores the default built from MARKET_PREFIX and the package name.
        if (TextUtils.isEmpty(storeLink)) {
            return JTAppUtils.MARKET_PREFIX + packageName;
        }
        return storeLink;
    }

    public ExternalProvider setStoreLink(String storeLink) {
        this.storeLink = storeLink;
        return this;
    }
}
