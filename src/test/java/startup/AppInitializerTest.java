/*
 * Tests AppInitializer under Robolectric by passing discoverInitializers a metadata Bundle that
 * maps initializer class names to the androidx_startup string, then reading the shared static
 * created list to see which create methods ran and in what order. First has no dependencies.
 * Second depends on First, so Second's create can read First's result from the singleton's
 * initialized map. CycleA and CycleB depend on each other. Each test resets the singleton and the
 * list first so nothing carries over between tests.
 */
package startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * The initializers are named by class rather than built by the test, so this static list is
     * the test's only view of which create calls ran; startFresh clears it.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("first");
            return "first";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Second implements Initializer<String> {
        @Override
        public String create(Context context) {
            // Reads First's stored result, so "second after first" shows First was created and
            // stored in initialized before Second ran, while "second after null" would mean the
            // order was wrong.
            created.add("second after " + AppInitializer.getInstance(context).initialized.get(First.class));
            return "second";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.<Class<? extends Initializer<?>>>singletonList(First.class);
        }
    }

    /**
     * CycleA and CycleB inherit First's create and would add "first" if they ran; only their
     * dependencies differ, and together they form a two-class loop.
     */
    public static class CycleA extends First {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.<Class<? extends Initializer<?>>>singletonList(CycleB.class);
        }
    }

    public static class CycleB extends First {
        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.<Class<? extends Initializer<?>>>singletonList(CycleA.class);
        }
    }

    private AppInitializer initializer;

    @Before
    public void startFresh() {
        created.clear();
        // Dropping the static instance makes getInstance below return a new AppInitializer, so
        // initialized and discovered start empty in each test.
        AppInitializer.instance = null;
        initializer = AppInitializer.getInstance(RuntimeEnvironment.getApplication());
    }

    private Bundle metadata(String... classNames) {
        Bundle metadata = new Bundle();
        for (String className : classNames) {
            // Only entries whose value equals this resource string count as initializers; the
            // "another value" entry in the first test checks that other values are skipped.
            metadata.putString(className, RuntimeEnvironment.getApplication().getString(R.string.androidx_startup));
        }
        return metadata;
    }

    @Test
    public void discoveredInitializersRunOnceDependenciesFirst() {
        // Second is put before First, so the order in created has to come from Second's
        // dependency, not from the order of entries in the Bundle.
        Bundle metadata = metadata(Second.class.getName(), First.class.getName());
        metadata.putString(CycleA.class.getName(), "another value");

        initializer.discoverInitializers(metadata);

        assertEquals(Arrays.asList("first", "second after first"), created);
        assertEquals("second", initializer.initialized.get(Second.class));
        // CycleA was skipped because of its value, so its cycle was never reached and nothing
        // threw.
        assertFalse(initializer.initialized.containsKey(CycleA.class));
    }

    @Test
    public void brokenInitializersEndInStartupException() {
        // A dependency cycle and a class name that cannot be loaded must both end in
        // StartupException.
        assertThrows(StartupException.class, () -> initializer.discoverInitializers(metadata(CycleA.class.getName())));
        assertThrows(StartupException.class, () -> initializer.discoverInitializers(metadata("startup.NoSuchInitializer")));

        // Clears whatever the failed calls above left in discovered, so the check below sees only
        // the effect of the String entry.
        initializer.discovered.clear();
        // String loads but is not an Initializer, so it must be skipped without throwing and
        // without being added to discovered.
        initializer.discoverInitializers(metadata(String.class.getName()));
        assertEquals(Collections.emptySet(), initializer.discovered);
    }
}
