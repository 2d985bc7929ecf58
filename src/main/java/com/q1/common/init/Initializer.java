package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * A start-up step that {@link AppInitializer} runs once, after the initializers it depends on.
 *
 * @param <T> what {@link #create(Context)} gives back
 */
public interface Initializer<T> {

    /**
     * @param context the application context
     */
    T create(Context context);

    /**
     * @return the initializers that must run before this one
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
