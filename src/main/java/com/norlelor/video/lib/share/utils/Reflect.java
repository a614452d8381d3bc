/*
 * Wraps either a class or an object and reaches its constructors and methods by reflection. A
 * class wrapper creates instances and calls static methods, while an object wrapper calls instance
 * methods on that object. Both find their target by name and by checking each argument against the
 * parameter types. Every result is wrapped again, so calls can be chained.
 */
package com.norlelor.video.lib.share.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls constructors and methods by name: on(class name or object), create(args) for a new
 * instance, call(name, args) for a method (its result wrapped again), get() for the wrapped value.
 * Failures are thrown as ReflectException.
 */
public class Reflect {
    private final Object mObject;
    /**
     * True for a wrapped class, whose type is then mObject itself; false for an object, whose
     * runtime class is used.
     */
    private final boolean mIsClass;

    private Reflect(Object object, boolean isClass) {
        mObject = object;
        mIsClass = isClass;
    }

    public static Reflect on(String className) {
        try {
            return new Reflect(Class.forName(className), true);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static Reflect on(Class<?> clazz) {
        return new Reflect(clazz, true);
    }

    /**
     * A Class held in a variable of static type Object lands here, so it is treated as an instance
     * of Class, not as the class it names.
     */
    public static Reflect on(Object object) {
        return new Reflect(object, false);
    }

    private Class<?> type() {
        return mIsClass ? (Class<?>) mObject : mObject.getClass();
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) mObject;
    }

    public Reflect create(Object... args) {
        // Uses the first declared constructor, in the order reflection reports them, whose
        // parameters accept the args; on an object wrapper this builds a new instance of its
        // runtime class.
        for (Constructor<?> constructor : type().getDeclaredConstructors()) {
            if (matches(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return on(constructor.newInstance(args));
                } catch (Exception e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type().getName() + ".<init>"));
    }

    public Reflect call(String name, Object... args) {
        // Searches the class and then each superclass, so inherited private or protected methods
        // are found; on a class wrapper only static methods qualify, since there is no instance to
        // invoke on.
        for (Class<?> clazz = type(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)
                        && (!mIsClass || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        method.setAccessible(true);
                        Object result = method.invoke(mIsClass ? null : mObject, args);
                        // A void method or a null return wraps null, so get() then gives null.
                        return on(result);
                    } catch (Exception e) {
                        // An exception thrown by the invoked method arrives wrapped in
                        // InvocationTargetException and is rethrown inside ReflectException.
                        throw new ReflectException(e);
                    }
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type().getName() + "." + name));
    }

    private static boolean matches(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Primitive parameters are checked against their wrapper, so an int parameter accepts
            // Integer 5 but not Long 5L, since no widening is done.
            if (args[i] != null && !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        }
        return type;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
