/*
 * Reflection helpers for locating fields, methods, bean properties, annotations and generic type
 * arguments, and for invoking a method by name. The field and method lookups walk up the
 * superclass chain from the object's runtime class and make the found member accessible. invoke
 * builds on getMethod and reports access and invocation failures as NoSuchMethodException.
 */
package com.evberen.common.utils;

import com.google.common.primitives.Primitives;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.text.WordUtils;

public class ReflectionUtils {

    /**
     * Scans declared fields class by class, starting at the runtime class, so a subclass field
     * hides a superclass field with the same name. Returns null if no class in the chain matches.
     */
    public static Field getField(Object object, String fieldName) {
        Field field = null;
        Class<?> klass = object.getClass();
        do {
            for (Field f : klass.getDeclaredFields()) {
                if (fieldName.equals(f.getName())) {
                    field = f;
                    field.setAccessible(true);
                    break;
                }
            }
            klass = klass.getSuperclass();
        } while (field == null && klass != Object.class);
        return field;
    }

    /**
     * Parameter types come from the runtime classes of the arguments, with wrappers unwrapped to
     * primitives. So an Integer argument matches an int parameter but not an Integer or Object
     * parameter, because getDeclaredMethod needs exact types.
     */
    public static Method getMethod(Object object, String methodName, Object... args) {
        Method method = null;

        Class<?> klass = object.getClass();

        Class<?>[] argClasses = Arrays.stream(args)
                .map(Object::getClass)
                .collect(Collectors.toList())
                .toArray(new Class[0]);

        for(int i = 0; i < argClasses.length; i++) {
            argClasses[i] = Primitives.unwrap(argClasses[i]);
        }

        // Each class up the chain is tried in turn. A missing method in one class is ignored so
        // the search can continue with the superclass, and null comes back if no class matches.
        do {
            try {
                method = klass.getDeclaredMethod(methodName, argClasses);
            } catch (NoSuchMethodException | SecurityException e) {
                /* DO NOTHING */
            }

            klass = klass.getSuperclass();
        } while (method == null && klass != Object.class);

        if (method != null) {
            method.setAccessible(true);
        }

        return method;
    }

    public static boolean isField(Class<?> aClass, String name) {
        Field[] declaredFields = FieldUtils.getAllFields(aClass);
        for(Field field : declaredFields) {
            if(field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static Field findField(Class<?> aClass, String name) {
        Field[] declaredFields = FieldUtils.getAllFields(aClass);
        for(Field field : declaredFields) {
            if(field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Returns the annotation instance rather than a boolean. The field with the property's name is
     * checked first, and the read method is used only when there is no such field or the field
     * lacks the annotation. Returns null if neither has it.
     */
    public static <T extends Annotation> T hasAnnotation(Class<?> aClass, PropertyDescriptor property, Class<T> annotation) throws NoSuchFieldException {
        if(isField(aClass, property.getName())) {
            Field declaredField = findField(aClass, property.getName());
            T result = declaredField.getAnnotation(annotation);
            if(result != null) {
                return result;
            }
        }
        if(property.getReadMethod() != null) {
            Method readMethod = property.getReadMethod();
            return readMethod.getAnnotation(annotation);
        }
        return null;
    }

    /**
     * Only public constructors are considered, since getConstructors lists only those.
     */
    public static boolean hasDefaultConstructor(Class<?> aClass) {
        for(Constructor<?> constructor : aClass.getConstructors()) {
            if(constructor.getParameterCount() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries "get" plus the capitalised field name first, then "is"; for example, a field named
     * active gives getActive and then isActive. Only accessible methods with no parameters match.
     */
    public static Method findGetterMethod(Class<?> aClass, Field field) {
        String fieldName = field.getName();
        String getMethodName = "get" + WordUtils.capitalize(fieldName);
        Method result = MethodUtils.getAccessibleMethod(aClass, getMethodName);
        if(result == null) {
            String isMethodName = "is" + WordUtils.capitalize(fieldName);
            result = MethodUtils.getAccessibleMethod(aClass, isMethodName);
        }
        return result;
    }

    /**
     * The setter must take exactly the field's declared type as its single parameter.
     */
    public static Method findSetterMethod(Class<?> aClass, Field field) {
        String fieldName = field.getName();
        String setMethodName = "set" + WordUtils.capitalize(fieldName);
        return MethodUtils.getAccessibleMethod(aClass, setMethodName, field.getType());
    }

    /**
     * Collects descriptors from each class in the chain up to and including Object. Because
     * getBeanInfo already includes inherited properties, the same property can appear more than
     * once in the result.
     */
    public static List<PropertyDescriptor> getAllPropertyDescriptors(Class<?> aClass) throws IntrospectionException {
        List<PropertyDescriptor> result = new ArrayList<>();
        Class<?> clazz = aClass;
        do {
            PropertyDescriptor[] propertyDescriptors = Introspector.getBeanInfo(clazz).getPropertyDescriptors();
            result.addAll(Arrays.asList(propertyDescriptors));
            clazz = clazz.getSuperclass();
        } while (clazz != null);
        return result;
    }

    /**
     * Takes the first type argument of the matching interface and loads it by name. For a class
     * implementing Handler<Foo>, this loads Foo. Returns null when the interface isn't found.
     */
    public static Class<?> getGenericType(Object target, Class<?> genericInterface) throws ClassNotFoundException {
        ParameterizedType interfaceType = findInterface(target, genericInterface);
        if(interfaceType != null) {
            Type[] actualTypeArguments = interfaceType.getActualTypeArguments();
            Type genericType = actualTypeArguments[0]; /// FIXME: usare il primo tipo generico o quello giusto?
            return Class.forName(genericType.getTypeName());
        }
        return null;
    }

    /**
     * Inspects only the interfaces declared on the runtime class itself, not those of its
     * superclasses. Raw implementations are skipped, and matching is done by raw type name.
     */
    public static ParameterizedType findInterface(Object target, Class<?> interfaceClass) {
        String className = interfaceClass.getName();
        for(Type anInterface : target.getClass().getGenericInterfaces()) {
            if(anInterface instanceof ParameterizedType) {
                ParameterizedType genericInterfaceType = (ParameterizedType) anInterface;
                String typeName = genericInterfaceType.getRawType().getTypeName();
                if(typeName.equals(className)) {
                    return genericInterfaceType;
                }
            }
        }
        return null;
    }

    /**
     * Invoke the specific method if possible.
     *
     * @return returns the result of the invoked method call
     * @throws NoSuchMethodException if the method doesn't exist or access is disabled, or, with the
     *         failure as its cause, if the invoked method throws
     */
    public static Object invoke(Object obj, String methodName, Object... arguments) throws NoSuchMethodException {

        Method method;
        try {
            // getMethod returns null rather than throwing, so that case is turned into a
            // NoSuchMethodException that names only the method.
            method = getMethod(obj, methodName, arguments);
            if (method == null) {
                throw new NoSuchMethodException(methodName);
            }
            return method.invoke(obj, arguments);
        } catch (SecurityException | InvocationTargetException | IllegalAccessException e) {
            // Failures inside the invoked method are also reported as NoSuchMethodException,
            // naming the call and its arguments, with the failure as its cause.
            throw (NoSuchMethodException) new NoSuchMethodException(obj.getClass().getSimpleName() + "." + methodName + "(" + Arrays.toString(arguments) + ")").initCause(e);
        }
    }

}
