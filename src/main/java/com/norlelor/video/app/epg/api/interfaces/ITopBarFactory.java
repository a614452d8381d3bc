package com.norlelor.video.app.epg.api.interfaces;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.norlelor.video.lib.share.common.lifecycle.ILifecycleOwner;
import com.norlelor.video.lib.share.common.widget.topbar.ITopBar;
import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;

/**
 * The EPG module's top bars as other modules see them: the buttons each page's top bar shows, as
 * (key, spoken name) pairs, so that voice scenes can offer the names as commands.
 */
public interface ITopBarFactory {
    /** The album detail page's top bar buttons. */
    Iterable<Pair<String, String>> getDetailTopBarNames();

    /** The search page's top bar buttons. */
    Iterable<Pair<String, String>> getSearchTopBarNames();

    /** The record (history and favourites) tab's top bar buttons, keyed by their name's string id. */
    Pair<Integer, String>[] getRecordTabTopBarNames();

    /**
     * Shows a page's top bar (Back home and Login) in container, following the owner's lifecycle;
     * item clicks report pingbackParams.
     */
    ITopBar showTopBar(Context context, ViewGroup container, ILifecycleOwner owner,
                       IBaseTopBarControl.PingbackParams pingbackParams);
}
