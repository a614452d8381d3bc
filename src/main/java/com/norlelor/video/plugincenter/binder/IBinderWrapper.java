package com.norlelor.video.plugincenter.binder;

/**
 * What {@link com.norlelor.video.selector.Selector} hands out for a key: the host-side proxy that
 * asked for the key casts it to the binder kind it expects (an {@link IApplicationBinder} for
 * "application").
 */
public interface IBinderWrapper {
}
