/*
 * Contract for a panel that takes data of DataType, shows items of ItemType and reports a click or
 * a cancel through an ItemListener. A caller sets the data and the listener, then calls show or
 * hide.
 */
package com.norlelor.video.lib.share.sdk.player.content;

import android.view.View;

public interface ContentView<DataType, ItemType> {

    public interface ItemListener<ItemType> {
        void onCancel();

        void onItemClick(ItemType item, int position);
    }

    DataType getContentData();

    View getFocusableView();

    int getHeight();

    String getTitle();

    View getView();

    void hide(boolean immediate);

    void setData(DataType data);

    void setItemListener(ItemListener<ItemType> itemListener);

    void setSelection(ItemType item);

    void show();
}
