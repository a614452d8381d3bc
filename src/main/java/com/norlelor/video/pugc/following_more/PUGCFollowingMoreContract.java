package com.norlelor.video.pugc.following_more;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.share.common.activity.ActivityLifecycleCallback;
import com.norlelor.video.pugc.baseMVP.PUGCBaseModel;
import com.norlelor.video.pugc.baseMVP.PUGCBaseView;
import com.norlelor.video.pugc.pingback.FollowingMorePingback;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The following-more page ("/pugc/following_more"): a row of category tabs over a grid of
 * recommended uploaders, each with a follow button.
 */
public interface PUGCFollowingMoreContract {

    /** The page's view as its presenter drives it. */
    interface IView {
        void setHost(PUGCBaseView.ActivityProvider host);

        void setContainer(ViewGroup container);

        void initViews();

        void setTabs(List<String> tabs);

        void setLoading(boolean loading);

        void setNoVideoVisible(boolean visible);

        void updateList(List<UpUserModel> targets, boolean loadError);

        void updateItem(UpUserModel item);

        void notifyDataUpdated();

        void clearList();

        boolean hasTabFocus();

        void backToTop();

        List<Integer> getVisibleItemIndices();

        int getTopPanelId();
    }

    interface IPresenter {
        /** What the view reports to its presenter. */
        interface ViewCallback {
            void onTabChanged(int index);

            void onFollowClick(UpUserModel upUserModel);

            void onAuthorClick(UpUserModel upUserModel);

            /** The grid started scrolling: the items on screen are no longer shown as they were. */
            void onViewHidden(ViewGroup container);

            /** The grid came to rest: the items on screen are shown. */
            void onViewShown(ViewGroup container);
        }
    }

    /** The presenter as the page's activity drives it. */
    interface Presenter extends IPresenter.ViewCallback {
        void setListener(PUGCBaseView.ActivityProvider listener);

        void attachView(ViewGroup container);

        void bindModel(PUGCBaseModel model);

        void setTrackListener(FollowingMorePingback listener);

        void refresh();

        boolean onKeyEvent(KeyEvent event);

        boolean onBackPressed();

        int getItemCountInView();

        interface LifecycleProvider {
            ActivityLifecycleCallback getLifecycleCallback();
        }
    }

    /** The tabs, the tab shown and the uploaders listed under it. */
    class PageModel implements PUGCBaseModel {
        private final List<String> tabList;
        private int curTabIndex;
        private List<UpUserModel> itemList;

        public PageModel(List<String> tabList) {
            this.tabList = tabList == null ? new ArrayList<>() : tabList;
        }

        public List<String> getTabList() {
            return tabList;
        }

        public int getCurTabIndex() {
            return curTabIndex;
        }

        public void setCurTabIndex(int curTabIndex) {
            this.curTabIndex = curTabIndex;
        }

        public List<UpUserModel> getItemList() {
            return itemList;
        }

        public void setItemList(List<UpUserModel> itemList) {
            this.itemList = itemList;
        }

        /** Marks each listed uploader followed exactly when its uid is in the followed set. */
        public void updateItemList(Set<String> followedUids) {
            if (itemList == null) {
                return;
            }
            for (UpUserModel item : itemList) {
                item.setFollowed(followedUids != null && followedUids.contains(String.valueOf(item.uid)));
            }
        }
    }
}
