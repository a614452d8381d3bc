/*
 * Carries one navigation from build through the router and any interceptors, all of which read and
 * change this same instance. The with* methods fill one Bundle and the flags. navigation records
 * the request code and callback, then hands itself to ARouter, which copies destination, type,
 * group and extra onto it from the route table.
 */
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.RouteUtils;

import java.io.Serializable;

/**
 * One navigation: the path, the extras and flags for the page, and what the router filled in
 * (destination, type). A unit interceptor may stop it with intercept(); the request code and
 * callback of the navigation stay on it for the interceptor's own finalNavigation.
 */
public final class Postcard extends RouteMeta {
    /**
     * Set only by the four-argument constructor; ARouter.build(Uri) passes the parsed uri here.
     */
    private Uri uri;
    private Object tag;
    private Bundle mBundle;
    private int flags = 0;
    /**
     * -1 means no result is wanted; finalNavigation calls startActivityForResult only when this is
     * 0 or more and the context is an Activity.
     */
    private int requestCode = -1;
    private NavigationCallback navigationCallback;
    private boolean intercepted;

    public Postcard() {
        this(null, null);
    }

    public Postcard(String path, String group) {
        this(path, group, null, null);
    }

    public Postcard(String path, String group, Uri uri, Bundle bundle) {
        setPath(path);
        setGroup(group);
        this.uri = uri;
        // A null bundle becomes an empty one, so the with* methods can put into mBundle without a
        // null check.
        this.mBundle = bundle == null ? new Bundle() : bundle;
    }

    public Uri getUri() {
        return uri;
    }

    public Object getTag() {
        return tag;
    }

    public Postcard setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public int getFlags() {
        return flags;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    /** Stops the default navigation of this postcard (a unit interceptor has taken it over). */
    public void intercept() {
        intercepted = true;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return navigation(context, -1, callback);
    }

    public Object navigation(Context context, int requestCode) {
        return navigation(context, requestCode, null);
    }

    /**
     * Request code and callback are stored before routing so that an interceptor that takes over
     * can pass them on to finalNavigation itself.
     */
    public Object navigation(Context context, int requestCode, NavigationCallback callback) {
        this.requestCode = requestCode;
        this.navigationCallback = callback;
        return ARouter.getInstance().navigation(context, this, requestCode, callback);
    }

    /**
     * Replaces the whole bundle and drops extras put earlier; a null argument keeps the current
     * one.
     */
    public Postcard with(Bundle bundle) {
        if (bundle != null) {
            mBundle = bundle;
        }
        return this;
    }

    /**
     * Overwrites all earlier flags, while addFlags ORs into them: withFlags(0x10) then
     * addFlags(0x20) leaves 0x30.
     */
    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }

    public Postcard addFlags(int flag) {
        this.flags |= flag;
        return this;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /** Puts the object as JSON text; RouteUtils.getObject reads it back. */
    public Postcard withObject(String key, Object value) {
        mBundle.putString(key, RouteUtils.toJSONString(value));
        return this;
    }

    /** Puts the object as JSON text (null stays null). */
    public Postcard withJson(String key, Object value) {
        // Unlike withObject, a null value is never handed to RouteUtils.toJSONString; the key gets
        // a null string instead.
        mBundle.putString(key, value == null ? null : RouteUtils.toJSONString(value));
        return this;
    }

    @Override
    public String toString() {
        return "Postcard{path=" + getPath() + ", uri=" + uri + ", extras=" + mBundle + ", flags=" + flags + "}";
    }
}
