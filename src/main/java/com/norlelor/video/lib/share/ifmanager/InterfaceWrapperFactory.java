package com.norlelor.video.lib.share.ifmanager;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Creates the implementation of an interface by its class name, so that a module registers its
 * implementations without the shared library linking them. Without a method name the class is
 * instantiated through its no-argument constructor; with one, that static method (getInstance,
 * create, config ...) is called and its result is taken.
 */
public class InterfaceWrapperFactory {
    private static final String TAG = "InterfaceWrapperFactory";

    public static IInterfaceWrapper create(String className) {
        return create(className, null);
    }

    public static IInterfaceWrapper create(String className, String methodName) {
        try {
            Class<?> clazz = Class.forName(className);
            Object object;
            if (methodName == null) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                object = constructor.newInstance();
            } else {
                Method method = clazz.getDeclaredMethod(methodName);
                method.setAccessible(true);
                object = method.invoke(null);
            }
            return wrap(object);
        } catch (Throwable e) {
            LogUtils.e(TAG, "create ", className, " failed: ", e);
            return null;
        }
    }

    /**
     * Objects that are not wrappers themselves are handed out through a plain wrapper.
     */
    public static IInterfaceWrapper wrap(final Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof IInterfaceWrapper) {
            return (IInterfaceWrapper) object;
        }
        return new IInterfaceWrapper() {
            @Override
            public Object getInterface() {
                return object;
            }
        };
    }
}
