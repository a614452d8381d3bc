package com.norlelor.video.app.epg.home.controller;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.app.epg.home.component.homepage.PageManager;
import com.norlelor.video.app.epg.home.widget.tablayout.TabItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home screen's business controllers (tab builder, top view, tab tips, voice, ...): each is
 * told of the home activity's life cycle and of the tab and page events, in the order added.
 * Controllers that also follow the home's readiness implement HomeStateListener.
 */
public class HomeBizManager {
    private static final String TAG = "HomeBizManager";
    private final List<BaseLifeCycleController> controllers = new CopyOnWriteArrayList<>();

    /**
     * Told when the first page is built, the start preview is complete, both (home ready), and
     * when the server's dynamic settings arrive.
     */
    public interface HomeStateListener {
        void onFirstPageFinished();

        void onPreviewComplete();

        void onHomeReady();

        void onDynamicReqReady();
    }

    /**
     * Adds and starts a controller (a controller starts once). A null controller (a feature this
     * build lacks) is skipped.
     */
    public void addController(BaseLifeCycleController controller) {
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
            controller.start();
        }
    }

    public void clear() {
        controllers.clear();
    }

    public void onStart() {
        for (BaseLifeCycleController controller : controllers) {
            controller.onActivityStart();
        }
    }

    public void onResume() {
        for (BaseLifeCycleController controller : controllers) {
            controller.onActivityResume();
        }
    }

    public void onPause() {
        for (BaseLifeCycleController controller : controllers) {
            controller.onActivityPause();
        }
    }

    public void onStop() {
        for (BaseLifeCycleController controller : controllers) {
            controller.onActivityStop();
        }
    }

    public void onDestroy() {
        for (BaseLifeCycleController controller : controllers) {
            controller.onActivityDestroy();
        }
    }

    public void onTabItemClick(ViewGroup parent, View view, TabItem item, int position) {
        for (BaseLifeCycleController controller : controllers) {
            controller.onTabItemViewAttached(parent, view, item, position);
        }
    }

    public void onHomeTabFocusChange(int position, TabItem item, boolean hasFocus) {
        for (BaseLifeCycleController controller : controllers) {
            controller.onTabItemChanged(position, item, hasFocus);
        }
    }

    public void onHomePageChangeOver(int preIndex, int curIndex, PageManager prePage, PageManager curPage) {
        for (BaseLifeCycleController controller : controllers) {
            controller.onSelectionChanged(preIndex, curIndex, prePage, curPage);
        }
    }

    public void onFirstPageFinished() {
        LogUtils.i(TAG, "onFirstPageFinished");
        for (BaseLifeCycleController controller : controllers) {
            if (controller instanceof HomeStateListener) {
                ((HomeStateListener) controller).onFirstPageFinished();
            }
        }
    }

    public void onPreviewComplete() {
        for (BaseLifeCycleController controller : controllers) {
            if (controller instanceof HomeStateListener) {
                ((HomeStateListener) controller).onPreviewComplete();
            }
        }
    }

    public void onHomeReady() {
        LogUtils.i(TAG, "onHomeReady");
        for (BaseLifeCycleController controller : controllers) {
            if (controller instanceof HomeStateListener) {
                ((HomeStateListener) controller).onHomeReady();
            }
        }
    }

    public void onDynamicReqReady() {
        for (BaseLifeCycleController controller : controllers) {
            if (controller instanceof HomeStateListener) {
                ((HomeStateListener) controller).onDynamicReqReady();
            }
        }
    }
}
