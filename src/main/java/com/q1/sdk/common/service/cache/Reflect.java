package com.q1.sdk.common.service.cache;

import java.lang.reflect.Constructor;

public class Reflect {

    /**
     * A new instance through the class's no-argument constructor (which may be private).
     */
    public static <T> T obtainClazz(Class<T> clazz) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
    }
}
