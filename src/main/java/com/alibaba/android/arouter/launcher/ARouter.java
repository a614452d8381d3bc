/*
 * Keeps one process-wide route table, filled at registration and read on each navigation. register
 * loads route roots and groups by reflection. addRoute files each entry either as the page of its
 * path or as one of that path's interceptor classes. navigation copies both under the instance
 * lock, then runs callbacks and interceptors outside it. finalNavigation acts by route type and
 * posts activity starts to the main thread, and instanceOf keeps one object per interceptor or
 * provider class.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.base.MultiKeyMap;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.IUnitInterceptor;
import com.alibaba.android.arouter.utils.Log;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's router. Modules register their route classes (ARouter.register with the names an
 * IRouteMap gives); build(path) makes a Postcard; navigation finds the path's page, runs the
 * unit interceptors registered under the same path (any may stop the default start with
 * postcard.intercept()), then finalNavigation starts the activity with the postcard's extras and
 * flags (or creates the fragment / provider).
 */
public final class ARouter {
    private static final String TAG = "ARouter";
    public static final String RAW_URI = "_ARouter_raw_uri___";

    private static final ARouter sInstance = new ARouter();
    /**
     * Fallback for navigation calls made without a context; stays null until init gets a non-null
     * context.
     */
    private static volatile Context sContext;

    private final Map<String, RouteMeta> mRoutes = new HashMap<>();
    /**
     * One path may hold several interceptor classes; navigation runs them in the order the
     * returned set yields.
     */
    private final MultiKeyMap<String, Class<?>> mUnitInterceptors = new MultiKeyMap<>();
    /**
     * Created interceptors and providers; entries are only added, so each class is built once per
     * process unless creation fails.
     */
    private final Map<Class<?>, Object> mInstances = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ARouter() {
    }

    public static void init(Context context) {
        if (context != null) {
            // The application context is preferred so that this static field does not hold on to
            // an Activity.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        Log.i(TAG, "init");
    }

    public static ARouter getInstance() {
        return sInstance;
    }

    /**
     * Loads the named route classes: an IRouteRoot gives its groups, whose routes are added (a
     * route whose class is an IUnitInterceptor becomes an interceptor of its path); an IRouteGroup
     * is added directly. A null set (module without routes) is ignored.
     */
    public static void register(Set<String> classNames) {
        if (classNames == null) {
            return;
        }
        for (String className : classNames) {
            try {
                // Each name needs a public no-argument constructor; any failure, including a
                // missing class, is logged and the loop goes on to the next name.
                Object object = Class.forName(className).newInstance();
                if (object instanceof IRouteRoot) {
                    Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                    ((IRouteRoot) object).loadInto(groups);
                    // Every group of the root is created and loaded at once, not when its path is
                    // first used.
                    for (Class<? extends IRouteGroup> group : groups.values()) {
                        sInstance.addRouteGroup(group.newInstance());
                    }
                } else if (object instanceof IRouteGroup) {
                    sInstance.addRouteGroup((IRouteGroup) object);
                } else {
                    Log.w(TAG, "register: " + className + " is no route root or group");
                }
            } catch (Exception e) {
                Log.e(TAG, "register: failed to load " + className, e);
            }
        }
    }

    public boolean addRouteGroup(IRouteGroup group) {
        if (group == null) {
            return false;
        }
        // The group loads into a local map outside the lock, then all its routes are added under
        // one lock, so a navigation never sees half a group.
        Map<String, RouteMeta> atlas = new HashMap<>();
        group.loadInto(atlas);
        synchronized (this) {
            for (RouteMeta meta : atlas.values()) {
                addRoute(meta);
            }
        }
        return true;
    }

    /** Also used by route groups whose path holds both a page and its unit interceptor. */
    public synchronized void addRoute(RouteMeta meta) {
        // The atlas key is ignored and routes are filed by meta.getPath(). A page and its
        // interceptor stored under different keys therefore share one path, and a second page on
        // the same path replaces the first.
        Class<?> destination = meta.getDestination();
        if (destination != null && IUnitInterceptor.class.isAssignableFrom(destination)) {
            mUnitInterceptors.put(meta.getPath(), destination);
        } else {
            mRoutes.put(meta.getPath(), meta);
        }
    }

    public Postcard build(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("ARouter: path must not be empty");
        }
        return new Postcard(path, extractGroup(path));
    }

    /** A postcard for the uri's path, with its query parameters as string extras and the raw uri. */
    public Postcard build(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getPath())) {
            throw new IllegalArgumentException("ARouter: uri has no path");
        }
        Postcard postcard = new Postcard(uri.getPath(), extractGroup(uri.getPath()), uri, null);
        // Each query parameter becomes a string extra; a name repeated in the query keeps only its
        // first value.
        for (String name : uri.getQueryParameterNames()) {
            postcard.withString(name, uri.getQueryParameter(name));
        }
        postcard.withString(RAW_URI, uri.toString());
        return postcard;
    }

    public Object navigation(Context context, Postcard postcard, int requestCode, NavigationCallback callback) {
        Context currentContext = context == null ? sContext : context;
        RouteMeta meta;
        List<Class<?>> interceptors = new ArrayList<>();
        // Route and interceptors are copied under the lock so that callbacks and interceptors run
        // without holding it.
        synchronized (this) {
            meta = mRoutes.get(postcard.getPath());
            Set<Class<?>> set = mUnitInterceptors.getValues(postcard.getPath());
            if (set != null) {
                interceptors.addAll(set);
            }
        }
        if (meta == null) {
            Log.w(TAG, "no route found for path " + postcard.getPath());
            // Without a callback, or when onLost returns false, the loss is only logged; either
            // way nothing starts and null is returned.
            if (callback == null || !callback.onLost(currentContext, postcard)) {
                Log.w(TAG, "route lost: " + postcard);
            }
            return null;
        }
        postcard.setDestination(meta.getDestination());
        postcard.setType(meta.getType());
        postcard.setGroup(meta.getGroup());
        postcard.setExtra(meta.getExtra());
        if (callback != null) {
            callback.onFound(currentContext, postcard);
        }
        for (Class<?> cls : interceptors) {
            // A class that cannot be created yields null from instanceOf and is skipped.
            IUnitInterceptor interceptor = (IUnitInterceptor) instanceOf(cls);
            if (interceptor == null) {
                continue;
            }
            Postcard result = interceptor.onIntercept(currentContext, postcard);
            // An interceptor may mark the postcard it got or return another marked one; in both
            // cases nothing is started here and null is returned.
            if (postcard.isIntercepted() || (result != null && result.isIntercepted())) {
                Log.i(TAG, "navigation of " + postcard.getPath() + " taken over by " + cls.getName());
                return null;
            }
        }
        return finalNavigation(currentContext, postcard, requestCode, callback);
    }

    /** Starts the postcard's page (or creates its fragment or provider) without interceptors. */
    public Object finalNavigation(Context context, final Postcard postcard, final int requestCode, final NavigationCallback callback) {
        final Context currentContext = context == null ? sContext : context;
        // A postcard that skipped navigation has no destination yet and is resolved here from the
        // table; a null type later counts as ACTIVITY.
        if (postcard.getDestination() == null) {
            RouteMeta meta;
            synchronized (this) {
                meta = mRoutes.get(postcard.getPath());
            }
            if (meta == null) {
                if (callback == null || !callback.onLost(currentContext, postcard)) {
                    Log.w(TAG, "finalNavigation: no route for " + postcard.getPath());
                }
                return null;
            }
            postcard.setDestination(meta.getDestination());
            postcard.setType(meta.getType());
        }
        RouteType type = postcard.getType() == null ? RouteType.ACTIVITY : postcard.getType();
        switch (type) {
            case ACTIVITY: {
                final Intent intent = new Intent(currentContext, postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                if (postcard.getFlags() != 0) {
                    intent.setFlags(postcard.getFlags());
                }
                // Starting an activity from a context that is not an Activity needs NEW_TASK,
                // which is added after any postcard flags.
                if (!(currentContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        if (requestCode >= 0 && currentContext instanceof Activity) {
                            ((Activity) currentContext).startActivityForResult(intent, requestCode);
                        } else {
                            currentContext.startActivity(intent);
                        }
                        if (callback != null) {
                            callback.onArrival(currentContext, postcard);
                        }
                    }
                };
                // On the main thread the start and onArrival happen before this returns; from any
                // other thread they are posted and happen later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    mMainHandler.post(start);
                }
                return null;
            }
            case PROVIDER: {
                Object provider;
                synchronized (this) {
                    // Checked before instanceOf so that init runs only for the call that creates
                    // the provider; the lock makes check and creation one step.
                    boolean created = !mInstances.containsKey(postcard.getDestination());
                    provider = instanceOf(postcard.getDestination());
                    if (created && provider instanceof IProvider) {
                        ((IProvider) provider).init(currentContext);
                    }
                }
                if (callback != null) {
                    callback.onArrival(currentContext, postcard);
                }
                return provider;
            }
            case FRAGMENT: {
                try {
                    // Unlike providers, a new fragment is created on each navigation and receives
                    // the postcard's extras as its arguments.
                    Object fragment = postcard.getDestination().newInstance();
                    if (fragment instanceof android.app.Fragment) {
                        ((android.app.Fragment) fragment).setArguments(postcard.getExtras());
                    } else if (fragment instanceof androidx.fragment.app.Fragment) {
                        ((androidx.fragment.app.Fragment) fragment).setArguments(postcard.getExtras());
                    }
                    if (callback != null) {
                        callback.onArrival(currentContext, postcard);
                    }
                    return fragment;
                } catch (Exception e) {
                    Log.e(TAG, "fragment of " + postcard.getPath() + " could not be created", e);
                    return null;
                }
            }
            default:
                if (callback != null) {
                    callback.onInterrupt(currentContext, postcard);
                }
                return null;
        }
    }

    private synchronized Object instanceOf(Class<?> cls) {
        // When creation throws, null is returned and nothing is cached, so the next call tries
        // again.
        Object instance = mInstances.get(cls);
        if (instance == null) {
            try {
                instance = cls.newInstance();
                mInstances.put(cls, instance);
            } catch (Exception e) {
                Log.e(TAG, "cannot create " + cls.getName(), e);
            }
        }
        return instance;
    }

    private static String extractGroup(String path) {
        // A path without a leading slash has group "". For "/login/key" end is 6 and the group is
        // "login"; "/web" has no second slash and gives "web".
        if (!path.startsWith("/")) {
            return "";
        }
        int end = path.indexOf('/', 1);
        return end > 0 ? path.substring(1, end) : path.substring(1);
    }
}
