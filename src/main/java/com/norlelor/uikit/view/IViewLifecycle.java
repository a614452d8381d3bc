package com.norlelor.uikit.view;

/** An item view's side of the UI kit: bound to its presenter (the item), shown, hidden, unbound. */
public interface IViewLifecycle<T> {
    void onBind(T presenter);

    void onUnbind(T presenter);

    void onShow(T presenter);

    void onHide(T presenter);
}
