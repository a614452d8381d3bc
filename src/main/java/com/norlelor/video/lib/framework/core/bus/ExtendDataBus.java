package com.norlelor.video.lib.framework.core.bus;

import android.os.Handler;
import android.os.Looper;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event bus. Observers register by type (they get every posted value of their event
 * class) or by name (they get the name when it is posted). The @SubscribeOnType of an observer's
 * class picks the thread (POSTING, MAIN, ASYNC, and one shared thread for executeInOneThread) and
 * whether the last sticky value or name is delivered at registration.
 * <p>
 * The event class of a type observer is the type argument of its IDataBus.Observer; for a raw
 * (or Object) observer it is the parameter type of its own one-argument (non-static) handler method, which
 * update(Object) hands the event to.
 */
public class ExtendDataBus implements IDataBus {
    private static final String TAG = "ExtendDataBus";
    private static final ExtendDataBus sInstance = new ExtendDataBus();

    private final Map<Class<?>, List<Observer>> mTypeObservers = new LinkedHashMap<>();
    private final Map<String, List<Observer>> mNameObservers = new LinkedHashMap<>();
    private final Map<Class<?>, Object> mStickyValues = new LinkedHashMap<>();
    private final List<String> mStickyNames = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Class<?>> mEventTypeCache = new LinkedHashMap<>();
    /** Latest value waiting for a merged MAIN delivery, by observer. */
    private final Map<Observer, Object> mPendingMerged = new java.util.IdentityHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mAsyncExecutor;
    private ExecutorService mOneThreadExecutor;

    public static ExtendDataBus getInstance() {
        return sInstance;
    }

    /** Starts the bus's background threads. */
    public synchronized void init() {
        getAsyncExecutor();
        getOneThreadExecutor();
        LogUtils.i(TAG, "init");
    }

    /** Drops the sticky values and names, so a later home does not receive stale events. */
    public void onDestroy() {
        synchronized (this) {
            mStickyValues.clear();
        }
        mStickyNames.clear();
        LogUtils.i(TAG, "onDestroy");
    }

    @Override
    public void register(Observer observer) {
        if (observer == null) {
            return;
        }
        Class<?> type = eventTypeOf(observer);
        if (type == null) {
            LogUtils.e(TAG, "register: no event type for ", observer.getClass().getName());
            return;
        }
        List<Object> stickies = new ArrayList<>();
        synchronized (this) {
            List<Observer> list = mTypeObservers.get(type);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mTypeObservers.put(type, list);
            }
            if (list.contains(observer)) {
                return;
            }
            list.add(observer);
            if (isSticky(observer)) {
                for (Map.Entry<Class<?>, Object> entry : mStickyValues.entrySet()) {
                    if (type.isAssignableFrom(entry.getKey())) {
                        stickies.add(entry.getValue());
                    }
                }
            }
        }
        for (Object value : stickies) {
            deliver(observer, value);
        }
    }

    @Override
    public void register(String name, Observer observer) {
        if (name == null || observer == null) {
            return;
        }
        synchronized (this) {
            List<Observer> list = mNameObservers.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                mNameObservers.put(name, list);
            }
            if (list.contains(observer)) {
                return;
            }
            list.add(observer);
        }
        if (isSticky(observer) && mStickyNames.contains(name)) {
            deliver(observer, name);
        }
    }

    @Override
    public synchronized void unRegister(Observer observer) {
        if (observer == null) {
            return;
        }
        for (List<Observer> list : mTypeObservers.values()) {
            list.remove(observer);
        }
    }

    @Override
    public synchronized void unRegister(String name, Observer observer) {
        List<Observer> list = mNameObservers.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    @Override
    public synchronized boolean isRegistered(Observer observer) {
        for (List<Observer> list : mTypeObservers.values()) {
            if (list.contains(observer)) {
                return true;
            }
        }
        return false;
    }

    /** Whether any observer is registered under the name. */
    public synchronized boolean isRegistered(String name) {
        List<Observer> list = mNameObservers.get(name);
        return list != null && !list.isEmpty();
    }

    @Override
    public synchronized boolean isRegistered(String name, Observer observer) {
        List<Observer> list = mNameObservers.get(name);
        return list != null && list.contains(observer);
    }

    @Override
    public void postValue(Object value) {
        if (value == null) {
            return;
        }
        List<Observer> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, List<Observer>> entry : mTypeObservers.entrySet()) {
                if (entry.getKey().isInstance(value)) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        for (Observer observer : targets) {
            deliver(observer, value);
        }
    }

    @Override
    public void postStickyValue(Object value) {
        if (value == null) {
            return;
        }
        synchronized (this) {
            mStickyValues.put(value.getClass(), value);
        }
        postValue(value);
    }

    @Override
    public void postName(String name) {
        if (name == null) {
            return;
        }
        List<Observer> list;
        synchronized (this) {
            list = mNameObservers.get(name);
        }
        if (list != null) {
            for (Observer observer : list) {
                deliver(observer, name);
            }
        }
    }

    @Override
    public void postStickyName(String name) {
        if (name == null) {
            return;
        }
        if (!mStickyNames.contains(name)) {
            mStickyNames.add(name);
        }
        postName(name);
    }

    @Override
    public void removeStickyName(String name) {
        mStickyNames.remove(name);
    }

    private static boolean isSticky(Observer observer) {
        SubscribeOnType subscribe = observer.getClass().getAnnotation(SubscribeOnType.class);
        return subscribe != null && subscribe.sticky();
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Observer observer, final Object value) {
        SubscribeOnType subscribe = observer.getClass().getAnnotation(SubscribeOnType.class);
        ThreadMode mode = subscribe == null ? ThreadMode.POSTING : subscribe.threadMode();
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    observer.update(value);
                } catch (ClassCastException e) {
                    LogUtils.e(TAG, "observer ", observer.getClass().getName(), " cannot take ", value.getClass().getName(), ": ", e);
                }
            }
        };
        switch (mode) {
            case MAIN:
                if (subscribe.mergeEventsPost()) {
                    deliverMerged(observer, value);
                } else if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    mMainHandler.post(call);
                }
                break;
            case ASYNC:
                if (subscribe.executeInOneThread()) {
                    getOneThreadExecutor().execute(call);
                } else {
                    getAsyncExecutor().execute(call);
                }
                break;
            default:
                call.run();
                break;
        }
    }

    /** Posts one main-thread delivery for the observer; later values replace the waiting one. */
    private void deliverMerged(final Observer observer, Object value) {
        synchronized (mPendingMerged) {
            boolean waiting = mPendingMerged.containsKey(observer);
            mPendingMerged.put(observer, value);
            if (waiting) {
                return;
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Object latest;
                synchronized (mPendingMerged) {
                    latest = mPendingMerged.remove(observer);
                }
                try {
                    observer.update(latest);
                } catch (ClassCastException e) {
                    LogUtils.e(TAG, "observer ", observer.getClass().getName(), " cannot take ", latest, ": ", e);
                }
            }
        });
    }

    private synchronized ExecutorService getAsyncExecutor() {
        if (mAsyncExecutor == null) {
            mAsyncExecutor = Executors.newCachedThreadPool();
        }
        return mAsyncExecutor;
    }

    private synchronized ExecutorService getOneThreadExecutor() {
        if (mOneThreadExecutor == null) {
            mOneThreadExecutor = Executors.newSingleThreadExecutor();
        }
        return mOneThreadExecutor;
    }

    private synchronized Class<?> eventTypeOf(Observer observer) {
        Class<?> cls = observer.getClass();
        if (mEventTypeCache.containsKey(cls)) {
            return mEventTypeCache.get(cls);
        }
        Class<?> type = typeArgumentOf(cls);
        if (type == null || type == Object.class) {
            Class<?> handlerType = handlerParameterOf(cls);
            if (handlerType != null) {
                type = handlerType;
            }
        }
        mEventTypeCache.put(cls, type);
        return type;
    }

    private static Class<?> typeArgumentOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Observer.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class) {
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
        }
        return null;
    }

    private static Class<?> handlerParameterOf(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> found = null;
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] params = m.getParameterTypes();
                if (m.isSynthetic() || m.isBridge() || java.lang.reflect.Modifier.isStatic(m.getModifiers())
                        || "update".equals(m.getName()) || params.length != 1
                        || params[0].isPrimitive() || params[0] == Object.class) {
                    continue;
                }
                if (found != null && found != params[0]) {
                    return null;
                }
                found = params[0];
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
