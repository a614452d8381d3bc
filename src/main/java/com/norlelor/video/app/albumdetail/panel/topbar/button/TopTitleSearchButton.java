/*
 * Search button of the detail title bar. It labels itself from a string resource and swaps its
 * icon and text color with focus. On click it opens search through the helper chosen when
 * AlConfig.isAlChanghong is true, or otherwise through the ARouter "/search/main" route, and then
 * sends a click pingback. onReturned sends the block pingback under the same "search" name.
 */
package com.norlelor.video.app.albumdetail.panel.topbar.button;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.epg.api.EpgMMProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * 详情页上方title search button
 */
public class TopTitleSearchButton extends BaseTopTitleButton
{

    private String searchName;
    //获得焦点时的资源
    protected int focusIconRes;
    //失去焦点时的资源
    protected int normalIconRes;
    protected int focusTextColor = ResourceUtil.getColor(R.color.action_bar_text_focus);
    protected int normalTextColor = ResourceUtil.getColor(R.color.action_bar_text_normal_new);

    public TopTitleSearchButton(DetailContext panelContext, View parentView)
    {
        super(panelContext, parentView);
        AppMethodBeat.i(59540);
        this.searchName = ResourceUtil.getStr(R.string.top_bar_time_name_search);
        getTextView().setText(searchName);
        this.focusIconRes = R.drawable.icon_general_focus_m_sousuo;
        this.normalIconRes = R.drawable.icon_general_default_m_sousuo;
        this.normalTextColor = ResourceUtil.getColor(R.color.action_bar_text_normal_new);
        // Pointing right focus at itself makes a right move resolve to this same view, the case
        // the base onFocusSearch answers with a shake, so a right move stays on this button.
        getContainerView().setNextFocusRightId(getContainerView().getId());
        // The icon starts in its unfocused form; onFocusChange switches it when focus arrives.
        getIconView().setImageResource(normalIconRes);
        AppMethodBeat.o(59540);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        AppMethodBeat.i(59545);
        // Runs the base zoom first, then applies this button's focus icon and text color.
        super.onFocusChange(view, hasFocus);
        if (hasFocus)
        {
            getIconView().setImageResource(focusIconRes);
            getTextView().setTextColor(focusTextColor);

        }
        else
        {
            getIconView().setImageResource(normalIconRes);
            getTextView().setTextColor(normalTextColor);
        }
        AppMethodBeat.o(59545);
    }

    @Override
    protected View findContainerView(View parentView)
    {
        AppMethodBeat.i(59550);
        View containerView = parentView.findViewById(R.id.player_detail_top_title_bar_outside_button_search);
        AppMethodBeat.o(59550);
        return containerView;
    }

    @Override
    public void onClick(View v)
    {
        AppMethodBeat.i(59555);
        // Both branches fall through to the same click pingback below.
        if (AlConfig.isAlChanghong())
        {
            EpgMMProvider.INSTANCE.getAlDiffHelper()
                    .startSpecificActivity(getContext(),
                            1);
        }
        else
        {
            // ARouter's navigation with a context and 999 passes 999 as the request code.
            ARouter.getInstance()
                    .build("/search/main")
                    .navigation(getContext(), 999);
        }

        DetailKeyPingback.sendClickPingback((Activity) getContext(), getPingbackContext(), "search");
        AppMethodBeat.o(59555);
    }

    /**
     * 当panel退出时调用
     */
    @Override
    public void onReturned()
    {
        AppMethodBeat.i(59560);
        super.onReturned();

        // Sent when the title panel releases its buttons, not on each focus loss.
        DetailKeyPingback.sendBlockPingback((Activity) getContext(), getPingbackContext(), "search");
        AppMethodBeat.o(59560);
    }
}
