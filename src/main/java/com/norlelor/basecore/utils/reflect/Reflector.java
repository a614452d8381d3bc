/*
 * Wraps Java reflection in a fluent chain: a Reflector holds a class, an optional target object
 * and the constructor, field or method chosen last, and each following step acts on that choice.
 * Lookup climbs from the class through its superclasses and makes the found member accessible.
 * Exceptions thrown by the invoked code are unwrapped from InvocationTargetException.
 * QuietReflector runs the same chain but records the first failure and logs it, and every later
 * step then does nothing and returns null.
 */
package com.norlelor.basecore.utils.reflect;

import com.norlelor.video.module.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection in steps: on(class) or with(object), then constructor/newInstance, method/call or
 * field/get/set. Members are found in the class and its super classes and made accessible.
 */
public class Reflector {
    private static final String TAG = "Reflector";

    protected Class<?> mType;
    /**
     * Null after on(...), so get, set and call then work on static members only.
     */
    protected Object mCaller;
    protected Constructor<?> mConstructor;
    protected Field mField;
    protected Method mMethod;

    /**
     * Throws ClassNotFoundException when no class has this name.
     */
    public static Reflector on(String name) throws Exception {
        return on(Class.forName(name));
    }

    public static Reflector on(Class<?> type) {
        Reflector reflector = new Reflector();
        reflector.mType = type;
        return reflector;
    }

    /**
     * The caller must not be null, since its runtime class is taken; the chain then works on that
     * object.
     */
    public static Reflector with(Object caller) {
        Reflector reflector = on(caller.getClass());
        reflector.mCaller = caller;
        return reflector;
    }

    public Reflector constructor(Class<?>... parameterTypes) throws Exception {
        mConstructor = mType.getDeclaredConstructor(parameterTypes);
        mConstructor.setAccessible(true);
        // Choosing a constructor clears the field and method, just as field() and method() clear
        // the other two, so only the latest choice is live.
        mField = null;
        mMethod = null;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R newInstance(Object... args) throws Exception {
        if (mConstructor == null) {
            throw new IllegalStateException("constructor() not called");
        }
        try {
            return (R) mConstructor.newInstance(args);
        } catch (InvocationTargetException e) {
            // An exception from the constructor body is thrown as itself, not wrapped.
            throw unwrap(e);
        }
    }

    public Reflector field(String name) throws Exception {
        mField = findField(name);
        mConstructor = null;
        mMethod = null;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R get() throws Exception {
        // field() must have been called first. The cast to R is unchecked, so a wrong type fails
        // with ClassCastException where the caller assigns the result, not here.
        return (R) mField.get(mCaller);
    }

    public Reflector set(Object value) throws Exception {
        mField.set(mCaller, value);
        return this;
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws Exception {
        // parameterTypes must match the declaration exactly; a method taking Object is not found
        // when String.class is passed.
        mMethod = findMethod(name, parameterTypes);
        mConstructor = null;
        mField = null;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R call(Object... args) throws Exception {
        try {
            return (R) mMethod.invoke(mCaller, args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private Field findField(String name) throws NoSuchFieldException {
        // getDeclaredField sees only a class's own fields, so the search climbs superclasses to
        // reach inherited private ones; the match nearest the class wins, and interfaces are not
        // searched.
        for (Class<?> type = mType; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(mType.getName() + "." + name);
    }

    private Method findMethod(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> type = mType; type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(mType.getName() + "." + name);
    }

    /**
     * An Error from the invoked code is rethrown at once; an Exception cause is returned for the
     * caller to throw; otherwise the wrapper itself is returned.
     */
    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return cause instanceof Exception ? (Exception) cause : e;
    }

    /**
     * The same steps, but a failure is logged and not thrown: the following steps do nothing and
     * newInstance/get/call answer null.
     */
    public static class QuietReflector {
        private final Reflector mReflector;
        /**
         * The first failure; once it is set it stays, and every later step is skipped.
         */
        private Throwable mError;

        private QuietReflector(Reflector reflector, Throwable error) {
            mReflector = reflector;
            mError = error;
        }

        public static QuietReflector on(String name) {
            try {
                return new QuietReflector(Reflector.on(name), null);
            } catch (Throwable e) {
                // Catching Throwable also covers errors raised while loading or initialising the
                // class. The reflector is null here, which does not matter because no step touches
                // it once an error is set.
                return failed(null, e);
            }
        }

        public static QuietReflector on(Class<?> type) {
            return new QuietReflector(Reflector.on(type), null);
        }

        public static QuietReflector with(Object caller) {
            if (caller == null) {
                // A null caller becomes a recorded failure instead of the NullPointerException
                // that Reflector.with would throw.
                return failed(null, new NullPointerException("caller is null"));
            }
            return new QuietReflector(Reflector.with(caller), null);
        }

        public QuietReflector constructor(Class<?>... parameterTypes) {
            if (mError == null) {
                try {
                    mReflector.constructor(parameterTypes);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return this;
        }

        public <R> R newInstance(Object... args) {
            if (mError == null) {
                try {
                    return mReflector.newInstance(args);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return null;
        }

        public QuietReflector field(String name) {
            if (mError == null) {
                try {
                    mReflector.field(name);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return this;
        }

        public <R> R get() {
            if (mError == null) {
                try {
                    return mReflector.get();
                } catch (Throwable e) {
                    fail(e);
                }
            }
            // Null means either a failure or a field that really holds null; the two cannot be
            // told apart here.
            return null;
        }

        public QuietReflector set(Object value) {
            if (mError == null) {
                try {
                    mReflector.set(value);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return this;
        }

        public QuietReflector method(String name, Class<?>... parameterTypes) {
            if (mError == null) {
                try {
                    mReflector.method(name, parameterTypes);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return this;
        }

        public <R> R call(Object... args) {
            if (mError == null) {
                try {
                    return mReflector.call(args);
                } catch (Throwable e) {
                    fail(e);
                }
            }
            return null;
        }

        /**
         * Only the first failure reaches here, since every step checks mError before acting.
         */
        private void fail(Throwable e) {
            mError = e;
            LogUtils.e(TAG, "reflect failed: ", e);
        }

        private static QuietReflector failed(Reflector reflector, Throwable e) {
            QuietReflector quiet = new QuietReflector(reflector, e);
            LogUtils.e(TAG, "reflect failed: ", e);
            return quiet;
        }
    }
}
