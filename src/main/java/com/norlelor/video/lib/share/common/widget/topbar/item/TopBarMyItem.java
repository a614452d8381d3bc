/*
 * Same login button as TopBarLoginItem with a different label: the constructor replaces the
 * inherited name with the "my" string resource, and everything else is inherited.
 */
package com.norlelor.video.lib.share.common.widget.topbar.item;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class TopBarMyItem extends TopBarLoginItem {

    public TopBarMyItem(Context context, ViewGroup parent) {
        super(context, parent);
        AppMethodBeat.i(82200);
        name = ResourceUtil.getStr(R.string.top_bar_time_name_my);
        AppMethodBeat.o(82200);
    }
}
