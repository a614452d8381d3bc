/*
 * Builds a fixed set of tab items once and serves them to a BlocksView through adapter-style
 * calls. attach turns each id from onCreateViewIds into a tab from onCreateTab, creates and stores
 * its view, and tags the tab with that id. Positions index the list in id order, while holder
 * creation and findViewById look up the map keyed by the same id. Holders wrap the stored views
 * instead of new ones, and binding is left to each tab's bind.
 */
package com.norlelor.video.app.albumdetail.panel.optimize.tab.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.panel.optimize.tab.TabItem2;
import com.norlelor.video.app.albumdetail.panel.optimize.tab.info.ITabInfo;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.component.widget.BlocksView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseTabInfo<T extends TabItem2<V>, V extends View> implements ITabInfo {
    protected final String TAG = LogUtils2.buildTag("BaseTabInfo", this);


    private Context mContext;
    //viewType 对应TabItem
    private Map<Integer, T> mTabItemMap;

    /**
     * List order is adapter position order; a duplicate id adds a second entry here, while the map
     * keeps only the later tab.
     */
    private List<T> mTabItemList;

    /**
     * Only creates empty collections; nothing is shown until a subclass calls attach.
     */
    protected BaseTabInfo(Context context) {
        this.mContext = context;
        mTabItemMap = new HashMap<>();
        mTabItemList = new ArrayList<>();
    }

    protected void attach(Context context) {
        List<Integer> viewIds = onCreateViewIds();
        // A null or empty id list leaves both collections empty, so getCount returns 0.
        if (viewIds != null && viewIds.size() > 0) {
            for (Integer i : viewIds) {
                T tab = onCreateTab(i);
                mTabItemList.add(tab);
                mTabItemMap.put(i, tab);
                // The view is set before setViewType because BaseTabItem copies the type onto the
                // view's id only when a view is already present.
                tab.setView(tab.createView(context));
                tab.setViewType(i);
            }

            LogUtils2.logInfo(TAG, "mTabItemList size  ", mTabItemList.size(), " mTabItemMap size = ", mTabItemMap.size());
        } else {
            LogUtils2.logInfo(TAG, "onCreateViewIds is null");

        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mTabItemList != null && mTabItemList.size() > position) {
            return mTabItemList.get(position).getViewType();

        }

        return 0;
    }

    @Override
    public void onBindViewHolder(BlocksView.ViewHolder holder, int position) {
        // The holder itself is not used; the position is set before bind so the tab can use it
        // while binding.
        if (mTabItemList != null && mTabItemList.size() > position) {
            TabItem2<?> t = mTabItemList.get(position);
            t.setPosition(position);
            t.bind();
        } else {
            LogUtils2.logWarn(TAG, "onBindViewHolder mTabItemList is null or mTabItemList.size() < 0");
        }

    }

    @Override
    public int getCount() {
        return mTabItemList.size();
    }


    @Override
    public BlocksView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mTabItemMap.containsKey(viewType)) {
            // Every holder for this type wraps the same view instance; an unknown type returns
            // null after the warning.
            final View view = mTabItemMap.get(viewType).getView();
            return new BlocksView.ViewHolder(view) {
                @Override
                public int getItemViewType() {
                    AppMethodBeat.i(13927);
                    int itemViewType = super.getItemViewType();
                    AppMethodBeat.o(13927);
                    return itemViewType;
                }
            };
        } else {
            LogUtils2.logWarn(TAG, "mTabItemMap not containsKey ");
        }
        return null;
    }

    /**
     * Called once per id in attach, and its result is used without a null check.
     */
    protected abstract T onCreateTab(int type);

    protected abstract List<Integer> onCreateViewIds();

    public Context getContext() {
        return mContext;
    }


    @Override
    public V findViewById(int id) {
        if (mTabItemMap == null) {
            LogUtils2.logWarn(TAG, "findViewById mTabItemMap is null ");
            return null;
        }
        // Matches the id against the tab view-type keys; it does not search a view hierarchy.
        T t = mTabItemMap.get(id);
        return t != null ? t.getView() : null;
    }

    @Override
    public View getChildAt(int position) {
        if (mTabItemList != null && mTabItemList.size() > position) {
            return mTabItemList.get(position).getView();
        }

        LogUtils2.logWarn("getChildAt is null position ", position);

        return null;
    }

    /**
     * Returns the live list, so changes made through it alter getCount and positions.
     */
    public List<T> getCurrentTabItemList() {
        return mTabItemList;
    }
}
