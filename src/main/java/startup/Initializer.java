/*
 * Startup component contract: create builds the value and dependencies names the initializers that
 * must run first.
 */
package startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates once at the app's start, after its dependencies.
 */
public interface Initializer<T> {

    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
