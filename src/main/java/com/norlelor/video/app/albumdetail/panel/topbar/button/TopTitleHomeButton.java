/*
 * Home button of the detail title bar. It shows a home label chosen by build and IPTV settings and
 * swaps its icon and text color with focus. On click it returns to the home activity, finishes the
 * detail activity and sends a click pingback. onReturned, called from the title panel's release,
 * sends the block pingback for the same button.
 */
package com.norlelor.video.app.albumdetail.panel.topbar.button;

import android.app.Activity;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.albumdetail.pingback.DetailKeyPingback;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * 详情页上方title home button
 */
public class TopTitleHomeButton extends BaseTopTitleButton
{

    //默认的homeName
    private String homeName;
    //获得焦点时的资源
    protected int focusIconRes;
    //失去焦点时的资源
    protected int normalIconRes;
    /**
     * These initializers run after the base constructor but before this constructor's body, so the
     * colors are ready by the time focus changes can arrive.
     */
    protected int focusTextColor = ResourceUtil.getColor(R.color.action_bar_text_focus);
    protected int normalTextColor = ResourceUtil.getColor(R.color.action_bar_text_normal_new);
    public static final String HOME_LAUNCHER_NAME = ResourceUtil.getStr(R.string.top_bar_time_name_home_launcher);
    public static final String HOME_NAME = ResourceUtil.getStr(R.string.top_bar_time_name_home);

    public TopTitleHomeButton(DetailContext panelContext, View parentView)
    {
        super(panelContext, parentView);
        AppMethodBeat.i(23181);
        // The label and normal icon are set here because the base constructor only looks the views
        // up.
        homeName = resolveHomeName();
        this.normalIconRes = R.drawable.icon_general_default_m_home;
        this.focusIconRes = R.drawable.icon_general_focus_m_home;
        getTextView().setText(homeName);
        getIconView().setImageResource(normalIconRes);
        AppMethodBeat.o(23181);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        AppMethodBeat.i(23187);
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
        AppMethodBeat.o(23187);
    }

    @Override
    protected View findContainerView(View parentView)
    {
        AppMethodBeat.i(23196);
        View containerView = parentView.findViewById(R.id.player_detail_top_title_bar_outside_button_go_home);
        AppMethodBeat.o(23196);
        return containerView;
    }

    public static String resolveHomeName()
    {
        AppMethodBeat.i(23206);
        // Order of precedence: an IPTV custom name wins, then the launcher name for home-version
        // builds, then the default home name. The custom string is returned as given.
        if (IPTVInterface_share.custom_getTopBarTimeNameHome())
        {
            String customHomeName = IPTVInterface_share.getTopBarTimeNameHome();
            AppMethodBeat.o(23206);
            return customHomeName;
        }

        if (Project.getInstance().getBuild().isHomeVersion())
        {
            AppMethodBeat.o(23206);
            return HOME_LAUNCHER_NAME;
        }

        AppMethodBeat.o(23206);
        return HOME_NAME;
    }

    @Override
    public void onClick(View v)
    {
        AppMethodBeat.i(23215);
        // The home activity is requested first, and the detail activity is finished below.
        CreateInterfaceTools.createEpgEntry()
                .backToExistModeHomeActivity(getContext(), true);

        if (getContext() instanceof Activity)
        {
            Activity activity = (Activity) getContext();
            if (Project.getInstance().getBuild().isHomeVersion())
            {
                // Home-version builds set this extra on the detail activity's own intent just
                // before finishing it.
                activity.getIntent().putExtra("move_task_back", false);
            }
            activity.finish();
        }

        // The click pingback is sent last; finish only schedules the activity's teardown, so this
        // call still runs.
        DetailKeyPingback.sendClickPingback((Activity) getContext(), getPingbackContext(),
                "back_home");
        AppMethodBeat.o(23215);
    }

    /**
     * 当panel退出时调用
     */
    @Override
    public void onReturned()
    {
        AppMethodBeat.i(23223);
        super.onReturned();

        // Sends the block pingback under the same "back_home" name the click uses.
        DetailKeyPingback.sendBlockPingback((Activity) getContext(), getPingbackContext(), "back_home");
        AppMethodBeat.o(23223);
    }
}
