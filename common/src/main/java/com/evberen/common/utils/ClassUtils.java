/*
 * Checks whether an object's runtime class is assignable to any class in an array, and stops at
 * the first match.
 */
package com.evberen.common.utils;

public final class ClassUtils {

    private ClassUtils() { }

    public static boolean isAssignableFrom(Object object, Class[] classes) {
        Class<?> objectClass = object.getClass();
        for (Class<?> aClass : classes) {
            if (aClass.isAssignableFrom(objectClass)) {
                return true;
            }
        }
        return false;
    }

}
