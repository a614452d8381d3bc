/*
 * Provides a top bar button that returns to the home screen. The constructor sets the label from
 * getTopBarBackHomeName plus the text colour and focused/unfocused icons on base-class fields. On
 * click, the base handling runs first. Then, unless a registered click listener consumes the
 * event, it asks the entry from CreateInterfaceTools.createEpgEntry() to go back to the home
 * activity and finishes the current Activity. The item view is also exposed through
 * IBackHomeControl.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBackHomeControl;
import com.norlelor.video.lib.share.common.widget.topbar.item.base.BaseTopBarButtonItem;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class TopBarBackHomeItem extends BaseTopBarButtonItem implements IBackHomeControl {
    private static final String TAG = "BaseTopBarItem/TopBarBackHomeItem";
    /**
     * Both names are read once in the static block when the class loads, so ResourceUtil must be
     * usable at that point.
     */
    public static final String TOP_BAR_TIME_NAME_HOME;
    public static final String TOP_BAR_TIME_NAME_HOME_LAUNCHER;

    static {
        AppMethodBeat.i(82602);
        TOP_BAR_TIME_NAME_HOME_LAUNCHER = ResourceUtil.getStr(R.string.top_bar_time_name_home_launcher);
        TOP_BAR_TIME_NAME_HOME = ResourceUtil.getStr(R.string.top_bar_time_name_home);
        AppMethodBeat.o(82602);
    }

    public TopBarBackHomeItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        AppMethodBeat.i(82590);
        this.name = getTopBarBackHomeName();
        this.unfocusedTextColor = ResourceUtil.getColor(R.color.action_bar_search_text);
        this.focusedIconRes = R.drawable.icon_general_focus_m_home;
        this.unfocusedIconRes = R.drawable.icon_general_default_m_home;
        AppMethodBeat.o(82590);
    }

    @Override
    public Class<?> getCurClass() {
        AppMethodBeat.i(82592);
        // Uses getClass so a subclass reports its own class, which listeners receive to tell items
        // apart.
        Class<?> cls = getClass();
        AppMethodBeat.o(82592);
        return cls;
    }

    @Override
    public void initItemView() {
        AppMethodBeat.i(82593);
        super.initItemView();
        // Refreshes right after building so the new view reflects current state at once.
        updateItemView();
        AppMethodBeat.o(82593);
    }

    @Override
    public void updateItemView() {
        AppMethodBeat.i(82594);
        super.updateItemView();
        AppMethodBeat.o(82594);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(82596);
        super.onFocusChange(view, hasFocus);
        AppMethodBeat.o(82596);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(82597);
        super.onClick(view);
        // A listener returning true suppresses both the home navigation and the finish; false or
        // no listener lets them run.
        if (this.onItemClickListener == null || !this.onItemClickListener.onItemClick(getCurClass(), this.pingbackParams, this.itemView)) {
            CreateInterfaceTools.createEpgEntry().backToExistModeHomeActivity(this.context, true);
            // With a non-Activity context the home navigation still happens, but nothing is
            // finished.
            if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                if (Project.getInstance().getBuild().isHomeVersion()) {
                    // The extra is written to the current activity's intent only on home-version
                    // builds, before finish().
                    activity.getIntent().putExtra("move_task_back", false);
                }
                activity.finish();
            }
        }
        AppMethodBeat.o(82597);
    }

    /**
     * Precedence is the IPTV customisation, then the home-version launcher name, then the standard
     * home name. For example, no customisation on a home-version build returns
     * TOP_BAR_TIME_NAME_HOME_LAUNCHER.
     */
    public static String getTopBarBackHomeName() {
        AppMethodBeat.i(82599);
        if (IPTVInterface_share.custom_getTopBarTimeNameHome()) {
            String topBarTimeNameHome = IPTVInterface_share.getTopBarTimeNameHome();
            AppMethodBeat.o(82599);
            return topBarTimeNameHome;
        } else if (Project.getInstance().getBuild().isHomeVersion()) {
            String launcherName = TOP_BAR_TIME_NAME_HOME_LAUNCHER;
            AppMethodBeat.o(82599);
            return launcherName;
        } else {
            String homeName = TOP_BAR_TIME_NAME_HOME;
            AppMethodBeat.o(82599);
            return homeName;
        }
    }

    @Override
    public View getBackHomeItemView() {
        return this.itemView;
    }
}
