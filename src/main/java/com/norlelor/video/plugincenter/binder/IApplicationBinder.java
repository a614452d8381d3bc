package com.norlelor.video.plugincenter.binder;

import android.app.Application;
import android.content.Context;

/**
 * The application side of a binder: the host's application proxy forwards its own lifecycle to it,
 * in the order attachBaseContext, attach, onCreate.
 */
public interface IApplicationBinder extends IBinderWrapper {

    void attachBaseContext(Context baseContext);

    void attach(Application application);

    void onCreate();

    /** Base class of the application binders the Selector creates. */
    abstract class Wrapper implements IApplicationBinder {
    }
}
