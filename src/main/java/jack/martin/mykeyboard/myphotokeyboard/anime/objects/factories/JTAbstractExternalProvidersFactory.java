/*
 * Holds the list of external providers for subclasses to fill. The constructor calls
 * setupDefaultProviders at once, so the list exists right after construction. updateProviders
 * rebuilds it in this order: the default package first, renamed and given a store link, then each
 * listed package not already present. It falls back to the defaults when nothing was added.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import android.content.Context;
import android.text.TextUtils;

import core.ExternalProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class JTAbstractExternalProvidersFactory {

    public List<ExternalProvider> externalProviders;
    public Context context;

    public JTAbstractExternalProvidersFactory(Context context) {
        this.context = context;
        // This abstract call runs before any subclass constructor body or field initializer, so
        // implementations may only use fields set here, such as context.
        this.setupDefaultProviders();
    }

    public abstract ExternalProvider getProviderByPackageName(Context context, String packageName);
    public abstract void setupDefaultProviders();

    public List<ExternalProvider> getExternalProviders() {
        return externalProviders;
    }
    public void updateProviders(String keyboardName, String defaultPackage, String defaultStoreLink,
                                List<String> externalProvidersPackages) {
        // A new list replaces the old one, so a list obtained earlier from getExternalProviders no
        // longer reflects the providers.
        this.externalProviders = new ArrayList<ExternalProvider>();

        if (!TextUtils.isEmpty(defaultPackage)) {
            ExternalProvider defExternalProvider = this.getProviderByPackageName(this.context, defaultPackage);
            if (defExternalProvider != null) {
                // The add relies on setName and setStoreLink returning the provider so the calls
                // can chain.
                this.externalProviders.add(defExternalProvider.setName(keyboardName).setStoreLink(defaultStoreLink));
            }
        }

        // externalProvidersPackages and each of its entries must be non-null, because equals is
        // called on every entry.
        for (String externalProviderPack : externalProvidersPackages) {
            boolean alreadyExists = false;
            // Duplicates are checked against the list built so far. For example, default "a" with
            // packages ["a", "b", "b"] yields providers for "a" and "b" only.
            for (ExternalProvider provider : this.externalProviders) {
                if (externalProviderPack.equals(provider.getPackageName())) {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists) {
                ExternalProvider extProvider = this.getProviderByPackageName(this.context, externalProviderPack);
                if (extProvider != null) {
                    this.externalProviders.add(extProvider);
                }
            }
        }

        // When neither the default nor any listed package produced a provider, the empty list is
        // replaced by the defaults.
        if (this.externalProviders.size() == 0) {
            this.setupDefaultProviders();
        }
    }
}
