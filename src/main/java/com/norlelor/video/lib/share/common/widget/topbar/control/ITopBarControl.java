package com.norlelor.video.lib.share.common.widget.topbar.control;

/**
 * Control of a built top bar (ITopBar.getTopBarControl): item clicks, focus changes and refresh.
 */
public interface ITopBarControl extends IBaseTopBarControl {
}
