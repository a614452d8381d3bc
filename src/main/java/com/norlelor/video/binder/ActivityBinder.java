/*
 * Forwards each activity callback to a proxy object created by reflection, matching methods by
 * name and exact parameter types. attach must come first: it builds the proxy through the class
 * loader that getProxyClassLoader picks, then calls the proxy's own attach. Every later callback
 * goes through invoke, which looks the method up once, caches it and calls it. Unchecked
 * exceptions thrown inside the proxy reach the caller unwrapped.
 */
package com.norlelor.video.binder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.binder.IBinderWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds a host activity to its proxy class in the app code (for example HomeActivityProxy), named
 * by the Selector: attach creates the proxy with its no-argument constructor, and each callback is
 * called on it by name. A callback the proxy does not declare is skipped (a key or touch then
 * counts as not handled).
 */
public class ActivityBinder implements IBinderWrapper {
    private static final String TAG = "ActivityBinder";

    private final String mProxyClassName;
    /**
     * Method lookups by name; a null value records that the proxy lacks the method, so the class
     * walk runs once per name. The key is the name alone, so the first parameter list asked for
     * under a name is the one kept.
     */
    private final Map<String, Method> mMethods = new HashMap<>();
    /**
     * Null until attach succeeds; invoke checks it before any call.
     */
    private Object mProxy;

    public ActivityBinder(String proxyClassName) {
        LogUtils.d(TAG, "proxy = ", proxyClassName);
        mProxyClassName = proxyClassName;
    }

    /** The class loader that holds the proxy class: the host's own in one apk. */
    protected ClassLoader getProxyClassLoader(Activity activity) {
        return ActivityBinder.class.getClassLoader();
    }

    public void attach(Activity activity, FrameLayout container) {
        try {
            // Passing true runs the proxy class's static initialisers when it is loaded.
            Class<?> proxyClass = Class.forName(mProxyClassName, true, getProxyClassLoader(activity));
            Constructor<?> constructor = proxyClass.getDeclaredConstructor();
            // Lets a non-public constructor be used; a missing no-argument constructor ends in
            // IllegalStateException.
            constructor.setAccessible(true);
            mProxy = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create activity proxy " + mProxyClassName, e);
        }
        invoke("attach", new Class<?>[]{Activity.class, FrameLayout.class}, activity, container);
    }

    public void onCreate(Bundle savedInstanceState) {
        invoke("onCreate", new Class<?>[]{Bundle.class}, savedInstanceState);
    }

    public void onNewIntent(Intent intent) {
        invoke("onNewIntent", new Class<?>[]{Intent.class}, intent);
    }

    public void onStart() {
        invoke("onStart", new Class<?>[0]);
    }

    public void onResume() {
        invoke("onResume", new Class<?>[0]);
    }

    public void onPause() {
        invoke("onPause", new Class<?>[0]);
    }

    public void onStop() {
        invoke("onStop", new Class<?>[0]);
    }

    public void onDestroy() {
        invoke("onDestroy", new Class<?>[0]);
    }

    public void onRestart() {
        invoke("onRestart", new Class<?>[0]);
    }

    public void onBackPressed() {
        invoke("onBackPressed", new Class<?>[0]);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // A null result (method skipped, no proxy yet) or a non-Boolean one gives false.
        return Boolean.TRUE.equals(invoke("dispatchKeyEvent", new Class<?>[]{KeyEvent.class}, event));
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return Boolean.TRUE.equals(invoke("dispatchTouchEvent", new Class<?>[]{MotionEvent.class}, event));
    }

    public boolean onTouchEvent(MotionEvent event) {
        return Boolean.TRUE.equals(invoke("onTouchEvent", new Class<?>[]{MotionEvent.class}, event));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // The primitive boolean.class must match the proxy's parameter exactly; a method taking
        // Boolean would not be found.
        invoke("onWindowFocusChanged", new Class<?>[]{boolean.class}, hasFocus);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        invoke("onActivityResult", new Class<?>[]{int.class, int.class, Intent.class}, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        invoke("onRequestPermissionsResult", new Class<?>[]{int.class, String[].class, int[].class},
                requestCode, permissions, grantResults);
    }

    private Object invoke(String name, Class<?>[] parameterTypes, Object... args) {
        // Callbacks before attach are logged and dropped, so the boolean ones report false.
        if (mProxy == null) {
            LogUtils.w(TAG, name, " before attach, proxy = ", mProxyClassName);
            return null;
        }
        Method method = findMethod(name, parameterTypes);
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(mProxy, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Method findMethod(String name, Class<?>[] parameterTypes) {
        if (mMethods.containsKey(name)) {
            return mMethods.get(name);
        }
        Method found = null;
        // getDeclaredMethod sees only one class's own methods, private ones included, so the
        // search climbs the superclasses until a match or the top of the chain.
        for (Class<?> type = mProxy.getClass(); type != null && found == null; type = type.getSuperclass()) {
            try {
                found = type.getDeclaredMethod(name, parameterTypes);
                found.setAccessible(true);
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (found == null) {
            LogUtils.d(TAG, mProxyClassName, " has no ", name);
        }
        mMethods.put(name, found);
        return found;
    }

    /**
     * Unchecked causes are returned so the caller's throw keeps them unwrapped; an Error is thrown
     * here directly; a checked cause is wrapped in RuntimeException.
     */
    private static RuntimeException rethrow(InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new RuntimeException(cause);
    }
}
