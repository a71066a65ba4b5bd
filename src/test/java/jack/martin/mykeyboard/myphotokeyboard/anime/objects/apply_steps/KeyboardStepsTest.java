/*
 * Builds the enable, activate and final apply steps on a real main screen through
 * JTApplyStepsBaseFactory, then checks their labels, their actions and their status. Step status
 * follows the shadow InputMethodManager's enabled list and the secure DEFAULT_INPUT_METHOD
 * setting, which setInputMethods always writes together. The controller is kept so a test can
 * deliver a window focus change, which reaches the picker helper through BaseApplyActivity.
 */
package jack.martin.mykeyboard.myphotokeyboard.anime.objects.apply_steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import core.ApplyStep;

import jack.martin.mykeyboard.myphotokeyboard.anime.AppHost;
import jack.martin.mykeyboard.myphotokeyboard.anime.activities.JTMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.JTApplyStepResource;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories.JTApplyStepsBaseFactory;
import jack.martin.mykeyboard.myphotokeyboard.anime.objects.factories.JTUtilsFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardStepsTest {

    /**
     * An input method in the keyboard's package, the one the steps look for; OTHER_METHOD belongs
     * to an unrelated package.
     */
    private static final InputMethodInfo KEYBOARD_METHOD =
            new InputMethodInfo(AppHost.KEYBOARD, AppHost.KEYBOARD + ".Ime", "Theme Keyboard", null);
    private static final InputMethodInfo OTHER_METHOD =
            new InputMethodInfo("com.example.other", "com.example.other.Ime", "Other", null);

    private ActivityController<JTMainActivity> controller;
    private JTMainActivity mainScreen;
    private List<ApplyStep> steps;

    @Before
    public void createStepsOnMainScreen() {
        controller = Robolectric.buildActivity(JTMainActivity.class).setup();
        mainScreen = controller.get();
        // Built with no resources factory and with the screen as listener, so finished steps
        // disable their buttons.
        steps = new JTApplyStepsBaseFactory(mainScreen, mainScreen.externalProvider, null, mainScreen)
                .createApplySteps(JTEnableKeyboardStep.class, JTActivateKeyboardStep.class, JTFinalApplyThemeStep.class);
    }

    private void setInputMethods(InputMethodInfo defaultMethod, InputMethodInfo... enabled) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) mainScreen.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(inputMethodManager).setEnabledInputMethodInfoList(Arrays.asList(enabled));
        // A null default writes a null value, so no input method counts as selected.
        Settings.Secure.putString(mainScreen.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                defaultMethod == null ? null : defaultMethod.getId());
    }

    @Test
    public void enableStepOpensSettingsAndFinishesOnSettingsChange() {
        assertEquals("1. Enable the keyboard", ((Button) steps.get(0).getCorrespondingView()).getText().toString());
        assertEquals("2. Activate the keyboard", ((Button) steps.get(1).getCorrespondingView()).getText().toString());
        assertEquals("3. Apply theme", ((Button) steps.get(2).getCorrespondingView()).getText().toString());
        View enable = steps.get(0).getCorrespondingView();
        assertTrue(enable.isEnabled());

        enable.performClick();

        // Settings are opened for a result, unlike the store page in the install step.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(mainScreen).getNextStartedActivityForResult().intent.getAction());
        // Opening settings alone changes nothing; the step counts as finished only once the
        // setting changes.
        assertTrue(enable.isEnabled());
        setInputMethods(null, KEYBOARD_METHOD);
        // The button turns off without any click or focus change, so the step must pick up the
        // settings change by itself.
        assertFalse(enable.isEnabled());
    }

    @Test
    public void activateStepShowsPickerAndFinishesWhenFocusReturns() {
        View activate = steps.get(1).getCorrespondingView();

        activate.performClick();
        // Idling lets posted work, such as the toast, run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Select Theme Keyboard", ShadowToast.getTextOfLatestToast());
        assertTrue(activate.isEnabled());
        // Returning window focus after the picker is what finishes the activate step, through
        // BaseApplyActivity and the picker helper.
        controller.windowFocusChanged(true);
        assertFalse(activate.isEnabled());
    }

    @Test
    public void factoryAttachesResourcesAndLeavesOutStepsItCannotBuild() {
        JTApplyStepResource finalArt = new JTApplyStepResource(JTFinalApplyThemeStep.class,
                mainScreen.externalProvider.getClass(), "final-art");

        // ApplyStep is abstract and cannot be built, so the factory leaves it out; the resource
        // names the final step's class and the provider's class, so only the final step receives
        // it.
        List<ApplyStep> built = new JTApplyStepsBaseFactory(mainScreen, mainScreen.externalProvider,
                () -> Collections.singletonList(finalArt), mainScreen)
                .createApplySteps(ApplyStep.class, JTEnableKeyboardStep.class, JTFinalApplyThemeStep.class);

        // Two steps, not three, because the abstract ApplyStep was dropped.
        assertEquals(2, built.size());
        assertEquals("1. Enable the keyboard", ((Button) built.get(0).getCorrespondingView()).getText().toString());
        assertNull(built.get(0).getOtherResource());
        assertEquals("final-art", built.get(1).getOtherResource());
    }

    @Test
    public void statusFollowsEnabledAndDefaultInputMethods() {
        ApplyStep enable = steps.get(0);
        ApplyStep activate = steps.get(1);

        // The keyboard is neither enabled nor the default, so both steps report 1.
        setInputMethods(OTHER_METHOD, OTHER_METHOD);
        assertEquals(1, enable.getStatus());
        assertEquals(1, activate.getStatus());

        // Enabled but not the default: enable is done (0) and activate is not, which agrees with
        // the utils' activated status of 1.
        setInputMethods(OTHER_METHOD, OTHER_METHOD, KEYBOARD_METHOD);
        assertEquals(0, enable.getStatus());
        assertEquals(1, activate.getStatus());
        assertEquals(1, JTUtilsFactory.getUtils().getActivatedStatus(mainScreen, AppHost.KEYBOARD));

        // Once the keyboard is also the default, activate reports 0 as well.
        setInputMethods(KEYBOARD_METHOD, OTHER_METHOD, KEYBOARD_METHOD);
        assertEquals(0, activate.getStatus());
        assertEquals(0, JTUtilsFactory.getUtils().getActivatedStatus(mainScreen, AppHost.KEYBOARD));
    }
}
