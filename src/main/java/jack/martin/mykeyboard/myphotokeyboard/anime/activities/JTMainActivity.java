/*
 * Main screen that reads settings.json from the assets, builds the external provider for the
 * keyboard named there, a picker helper and the list of apply steps, and listens for a local
 * restart broadcast. The order in onCreate matters: the settings load first because provider code
 * reads keyboardConfig, the provider must exist before the steps are built for it, and
 * pickerHelper must be set before the window can gain focus. The receiver is registered in
 * onCreate and removed in onDestroy, so it lives exactly as long as the activity.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import activities.BaseApplyActivity;
import core.ApplyStep;
import core.ExternalProvider;

import jack.martin.mykeyboard.myphotokeyboard.anime.objects.JTCustomSettings;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps.JTInstallExternalAppStep;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories.JTApplyStepsFactory;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories.JTExternalProvidersFactory;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories.JTPickerHelperFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Main screen: the numbered steps that apply this theme to the keyboard named in the settings.
 */
public class JTMainActivity extends BaseApplyActivity {

    public static final String SETTINGS_FILE = "settings.json";

    /**
     * Set from the settings file before any JTTmeKeyboardProvider is made, as that class reads it
     * when it loads.
     */
    public static JTCustomSettings keyboardConfig;

    /**
     * The first provider the factory holds after it is updated from the settings; get(0) throws if
     * the factory yields none.
     */
    public ExternalProvider externalProvider;
    public List<ApplyStep> applySteps;

    /**
     * Sent once the keyboard is installed: brings this screen back and shows the steps' status.
     */
    private final BroadcastReceiver restartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // REORDER_TO_FRONT brings an existing instance of this screen forward rather than
            // stacking another one on top.
            startActivity(new Intent(JTMainActivity.this, JTMainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            // Every button is refreshed, since the install can change the status of more than one
            // step.
            for (ApplyStep applyStep : applySteps) {
                applyStep.showStatus();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardConfig = readSettings();
        JTExternalProvidersFactory providersFactory = new JTExternalProvidersFactory(this);
        providersFactory.updateProviders(keyboardConfig.apply_to_name, keyboardConfig.apply_to_package,
                keyboardConfig.apply_to_package_install_url, keyboardConfig.apply_support_packages);
        externalProvider = providersFactory.getExternalProviders().get(0);
        pickerHelper = JTPickerHelperFactory.getPickerHelper(this);
        // Null means no extra step resources; this activity is also the listener that disables the
        // views of finished steps.
        applySteps = JTApplyStepsFactory.getApplySteps(this, externalProvider, null, this);
        LocalBroadcastManager.getInstance(this).registerReceiver(restartReceiver,
                new IntentFilter(JTInstallExternalAppStep.LOCAL_FILTER_RESTART_ACTIVITY));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restartReceiver);
        super.onDestroy();
    }

    private JTCustomSettings readSettings() {
        // Try-with-resources closes the reader; a missing or unreadable file becomes an
        // IllegalStateException, so the screen cannot start without its settings.
        try (Reader reader = new InputStreamReader(getAssets().open(SETTINGS_FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JTCustomSettings.class);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to read " + SETTINGS_FILE, e);
        }
    }
}
