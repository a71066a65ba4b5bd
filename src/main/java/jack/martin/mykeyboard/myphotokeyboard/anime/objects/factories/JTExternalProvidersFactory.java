/*
 * Creates JTTmeKeyboardProvider instances: one for each non-empty package name, and as the default
 * a single provider built with DEFAULT_PACKAGE_NAME.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories;

import android.content.Context;
import android.text.TextUtils;

import core.ExternalProvider;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.external_providers.JTTmeKeyboardProvider;

import java.util.ArrayList;

public class JTExternalProvidersFactory extends JTAbstractExternalProvidersFactory {

    public JTExternalProvidersFactory(Context context) {
        super(context);
    }

    @Override
    public ExternalProvider getProviderByPackageName(Context context, String packageName) {
        // A null or empty name gives null, which updateProviders skips.
        if (TextUtils.isEmpty(packageName)) return null;
        return new JTTmeKeyboardProvider(context, packageName);
    }

    @Override
    public void setupDefaultProviders() {
        // This runs from the base constructor, which assigns context before the call, so
        // super.context is already set here.
        super.externalProviders = new ArrayList<ExternalProvider>();
        super.externalProviders.add(new JTTmeKeyboardProvider(super.context));
    }
}
