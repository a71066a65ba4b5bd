/*
 * Creates the components listed in manifest meta-data, running each one's declared dependencies
 * first and caching the results, so each Initializer class is created at most once per instance. A
 * single lazily built instance holds the application context, collects the matching classes in
 * discovered, then passes each through doInitialize. doInitialize recurses depth-first into
 * dependencies and records finished components in initialized. A per-run set of in-progress
 * classes detects dependency cycles.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import jack.martin.mykeyboard.myphotokeyboard.anime.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {

    /**
     * Guards only the creation step in getInstance.
     */
    public static final Object lock = new Object();

    /**
     * Declared volatile so that the unsynchronized first check in getInstance sees a fully
     * constructed object.
     */
    public static volatile AppInitializer instance;

    public final Context context;

    public final Set<Class<? extends Initializer<?>>> discovered;

    /**
     * Maps each Initializer class to the object its create returned; a class found here is never
     * created again.
     */
    public final Map<Class<?>, Object> initialized;

    /**
     * A class enters set before its dependencies run and leaves only after create succeeds. If A
     * depends on B and B depends on A, reaching A a second time throws IllegalStateException,
     * which A's frame then wraps in StartupException.
     */
    @SuppressWarnings("unchecked")
    public final <T> T doInitialize(Class<? extends Initializer<?>> clazz, Set<Class<?>> set) {
        T component;
        boolean tracingEnabled = androidx.tracing.Trace.isEnabled();
        try {
            if (tracingEnabled) {
                String section = clazz.getSimpleName();
                Trace.beginSection(section);
            }
            if (set.contains(clazz)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", clazz.getName());
                throw new IllegalStateException(message);
            }
            if (!initialized.containsKey(clazz)) {
                set.add(clazz);
                try {
                    Initializer<?> provider = clazz.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = provider.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!initialized.containsKey(dependency)) {
                                doInitialize(dependency, set);
                            }
                        }
                    }
                    component = (T) provider.create(context);
                    set.remove(clazz);
                    initialized.put(clazz, component);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                component = (T) initialized.get(clazz);
            }
        } finally {
            Trace.endSection();
        }
        return component;
    }

    public AppInitializer(Context context) {
        // Stores the application context, so an activity passed in is not retained by the
        // singleton.
        this.context = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public void discoverInitializers(Bundle metadata) {
        String startup = context.getString(R.string.androidx_startup);
        // Null metadata creates nothing.
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    // Only keys whose value equals the androidx_startup string are loaded as class
                    // names. A missing class aborts with StartupException, and a class that does
                    // not implement Initializer is skipped.
                    if (startup.equals(value)) {
                        Class<? extends Initializer<?>> clazz =
                                (Class<? extends Initializer<?>>) Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // HashSet order is unspecified, so components that have no dependency between them
                // may be created in any order.
                Iterator<Class<? extends Initializer<?>>> iterator = discovered.iterator();
                while (iterator.hasNext()) {
                    doInitialize(iterator.next(), initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

}
