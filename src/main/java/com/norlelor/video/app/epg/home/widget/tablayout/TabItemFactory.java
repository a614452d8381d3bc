/*
 * Builds one TabItem per TabModel, in input order. Every item is measured with the TextPaint of a
 * single TextTabView created on the application context.
 */
package com.norlelor.video.app.epg.home.widget.tablayout;

import android.text.TextPaint;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;

import java.util.ArrayList;
import java.util.List;

public class TabItemFactory {

    /**
     * An empty list yields an empty list; the same paint instance is passed to every
     * TabItem.create call.
     */
    public static List<TabItem> createTabItems(List<TabModel> tabModels) {
        TextTabView textTabView = new TextTabView(AppRuntimeEnv.get().getApplicationContext());
        List<TabItem> tabItemList = new ArrayList<>(tabModels.size());
        TextPaint paint = textTabView.getPaint();
        for (TabModel tabModel : tabModels) {
            TabItem tabItem = TabItem.create(tabModel, paint);
            tabItemList.add(tabItem);
        }
        return tabItemList;
    }
}
