/*
 * Shows the detail page's outside title bar with its home and search buttons while the player is
 * windowed, and hides it in full screen. The constructor inflates the bar from a ViewStub in the
 * root view and builds both buttons on it. If the stub is absent, the bar and the buttons stay
 * null and the other methods leave them alone. release forwards onReturned to each button that
 * exists.
 */
package com.norlelor.video.app.albumdetail.panel.topbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.app.albumdetail.panel.topbar.button.TopTitleHomeButton;
import com.norlelor.video.app.albumdetail.panel.topbar.button.TopTitleSearchButton;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.gitvvideo.letv.R;

/**
 * 详情页上方title panel
 */
public class TopOutSideTitlePanel implements TopTitlePanel
{

    private final String TAG = LogUtils2.buildTag("TopOutSideTitlePanel", this);
    private final DetailContext panelContext;
    private View rootView;
    private Activity activity;
    private View titleBarView;
    private TopTitleHomeButton homeButtonPanel;
    private TopTitleSearchButton searchButtonPanel;


    private ScreenMode screenMode = ScreenMode.WINDOWED;

    public TopOutSideTitlePanel(final DetailContext panelContext, final View rootView)
    {
        AppMethodBeat.i(65618);
        this.panelContext = panelContext;

        // panelContext and rootView are used without null checks, so both must be non-null.
        this.activity = panelContext.getActivity();
        this.rootView = rootView;

        final ViewStub viewStub = rootView.findViewById(R.id.player_detail_top_title_bar_outside);
        if (viewStub != null)
        {
            // inflate replaces the stub in the hierarchy with the inflated layout, and the buttons
            // then search that layout for their own views.
            titleBarView = viewStub.inflate();
            titleBarView.setVisibility(View.VISIBLE);

            homeButtonPanel = new TopTitleHomeButton(panelContext, titleBarView);
            searchButtonPanel = new TopTitleSearchButton(panelContext, titleBarView);
        }

        AppMethodBeat.o(65618);
    }

    @Override
    public void onScreenModeChanged(final ScreenMode screenMode)
    {
        AppMethodBeat.i(65621);
        // The mode is recorded even when the activity is finishing and the view update below is
        // skipped.
        this.screenMode = screenMode;
        if (activity.isFinishing())
        {
            AppMethodBeat.o(65621);
            return;
        }

        switch (screenMode)
        {
            case WINDOWED:
            case SCROLL_WINDOWED:
                setTitleBarVisible(true);
                break;
            case FULLSCREEN:
                setTitleBarVisible(false);
                break;
            // Any other mode leaves the current visibility unchanged.
            default:
                break;
        }
        AppMethodBeat.o(65621);
    }

    /**
     * Has no effect unless titleBarView is set, which happens only when the stub was found and
     * inflated in the constructor.
     */
    public void setTitleBarVisible(final boolean visible)
    {
        AppMethodBeat.i(65623);
        if (titleBarView == null)
        {
            // No title bar was inflated for this root.
        }
        else if (visible)
        {
            titleBarView.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE also removes the bar from layout, so it takes no space in full screen.
            titleBarView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(65623);
    }

    @Override
    public void release()
    {
        AppMethodBeat.i(65625);
        if (homeButtonPanel != null)
        {
            // onReturned on each button sends that button's block pingback.
            homeButtonPanel.onReturned();
        }
        if (searchButtonPanel != null)
        {
            searchButtonPanel.onReturned();
        }
        AppMethodBeat.o(65625);
    }
}
