package com.easy.component.network.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the type argument a callback subclass gives its generic superclass.
 */
public class ClassTypeReflect {

    /**
     * The first type argument of the nearest generic superclass, e.g. Model for
     * {@code new CallBackWrapper<Model>(activity) {}}; Object when there is none.
     */
    public static Type getType(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }
}
