/*
 * Base tab page that shows its content in a BlocksView driven by a UIKitEngine created for this
 * tab. The constructor builds the view, creates the engine according to the tab's VIP flag, binds
 * the two, registers a first-layout hook and sets centered focus. After that, each lifecycle
 * override maps one page or activity event to a single engine call. Subclasses work with the same
 * engine through the protected mEngine field.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.actionpolicy.PageActionPolicy;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.video.app.epg.uikit.utils.HomeUiKitEngine;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.component.widget.LayoutManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public abstract class LocalDefaultTabPage extends BaseTabPagePresenter {
    private final BlocksView mBlocksView;
    /**
     * Protected so subclasses can drive the engine; it is assigned only in the constructor.
     */
    protected UIKitEngine mEngine;
    private final UserActionPolicy mUserActionPolicy;

    public LocalDefaultTabPage(Context context, TabModel rawModel) {
        super(context, rawModel);
        this.logTag = "LocalDefaultTabPage";
        // After the page first lays out, TabPageDispatcher is told that this tab is now the shown
        // tab, so the change is announced only once content exists.
        UserActionPolicy userActionPolicy = new UserActionPolicy() {
            @Override
            public void onFirstLayout(ViewGroup viewGroup) {
                AppMethodBeat.i(50695);
                super.onFirstLayout(viewGroup);
                TabPageDispatcher.getInstance().notifyTabChanged(LocalDefaultTabPage.this.getTabModel());
                AppMethodBeat.o(50695);
            }
        };
        this.mUserActionPolicy = userActionPolicy;
        BlocksView blocksView = new BlocksView(context);
        this.mBlocksView = blocksView;
        blocksView.setShakeForbidden(17);
        this.mEngine = HomeUiKitEngine.getInstance().createEngine(context, getTabModel().isVipTab());
        this.mBlocksView.setPadding(0, ResourceUtil.getPx(113), 0, ResourceUtil.getPx(60));
        this.mEngine.setFromPage("home");
        // Whether the tab is the focus tab decides if the engine treats this page as the default
        // page.
        this.mEngine.setIsDefaultPage(getTabModel().isFocusTab());
        this.mEngine.bindView(blocksView);
        // The policy is registered only when the engine already has a page after bindView; without
        // one, the first-layout notification is never sent.
        if (this.mEngine.getPage() != null) {
            this.mEngine.getPage().registerActionPolicy(userActionPolicy);
        }
        // keepTab is true, so the page starts with centered focus and is not pinned to the top.
        applyFocusPlace(this.mEngine, this.mBlocksView, true, false);
    }

    // keepTab centers the focus; otherwise focus sticks to the edge and stays on top
    private void applyFocusPlace(UIKitEngine engine, BlocksView blocksView, boolean keepTab, boolean isTopOfPage) {
        // keepFocusOnTop needs the page's policy to be a PageActionPolicy, hence the cast.
        PageActionPolicy pageActionPolicy = (PageActionPolicy) engine.getPage().getActionPolicy();
        if (!keepTab) {
            blocksView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_EDGE);
            pageActionPolicy.keepFocusOnTop(true);
        } else {
            blocksView.setFocusPlace(LayoutManager.FocusPlace.FOCUS_CENTER);
            pageActionPolicy.keepFocusOnTop(false);
        }
    }

    @Override
    public void loadData(TabModel model) {
        super.loadData(model);
    }

    @Override
    public void onPause() {
        // PageManager.recyclePage reaches this, so recycling the engine is how a recycled tab
        // frees its blocks.
        LogUtils.i(this.logTag, "recyclePage");
        super.onPause();
        this.mEngine.recycle();
    }

    @Override
    public void onStop() {
        // PageManager.cleanDefault reaches this; it destroys the engine rather than only recycling
        // it.
        super.onStop();
        this.mEngine.destroy();
    }

    @Override
    public void onPageIn() {
        // Called from PageManager.onPageIn when this tab becomes the active page.
        this.mEngine.start();
    }

    @Override
    public void onDestroy() {
        // Called from PageManager.onPageOut, so the engine stops when the tab is left.
        this.mEngine.stop();
    }

    @Override
    public void onActivityIn() {
        // Reached only while the page is ACTIVE, when the activity comes back.
        this.mEngine.start();
    }

    @Override
    public void onResume() {
        // PageManager.onActivityOut calls this while the page is ACTIVE, stopping the engine as
        // the activity leaves.
        this.mEngine.stop();
    }

    @Override
    public void onAttach() {
        // PageManager.onActivityPause calls this for the ACTIVE page; the engine is paused, not
        // stopped.
        super.onAttach();
        this.mEngine.pause();
    }

    /**
     * Leaving needs no engine call; PageManager.leavePage still sets the state and hides the card
     * focus overlay.
     */
    @Override
    public void onPositionChanged(int fromPos, int destPos) {
    }

    @Override
    public ViewGroup getContainer() {
        return this.mBlocksView;
    }
}
