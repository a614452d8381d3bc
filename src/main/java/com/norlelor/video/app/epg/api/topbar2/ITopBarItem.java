package com.norlelor.video.app.epg.api.topbar2;

import android.view.View;

import com.norlelor.video.lib.share.common.widget.topbar.control.IBaseTopBarControl;
import com.norlelor.video.lib.share.livedata.Lifecycle;

/**
 * One item of the top bar (a button with an optional card), as the bar drives it: it is set up by
 * initItem, follows the bar's lifecycle, and follows the bar's expand (open) and shrink (close)
 * animations.
 */
public interface ITopBarItem extends Lifecycle {
    void initItem(boolean isShrink, ITopBar2 topBar);

    View getItemView();

    boolean isCardOpen();

    void closeCard(boolean withAnim);

    boolean isCardAnimating();

    void onOpenAnimUpdate(float fraction, float value);

    void onCloseAnimUpdate(float fraction, float value);

    void setFocusable2(boolean focusable);

    void setPingbackParams(IBaseTopBarControl.PingbackParams pingbackParams);

    void setOnItemClickListener(IBaseTopBarControl.OnItemClickListener listener);

    void setOnItemFocusChangeListener(IBaseTopBarControl.OnItemFocusChangeListener listener);
}
