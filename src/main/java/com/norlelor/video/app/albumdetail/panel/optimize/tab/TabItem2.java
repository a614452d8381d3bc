/*
 * Contract for one tab entry that builds its own view, keeps its view type and position, and binds
 * itself.
 */
package com.norlelor.video.app.albumdetail.panel.optimize.tab;

import android.content.Context;
import android.view.View;

public interface TabItem2<V extends View> {


    V createView(Context context);

    void bind();

    void setViewType(int viewType);

    void setView(V view);

    int getViewType();

    V getView();

    void setPosition(int pos);


}
