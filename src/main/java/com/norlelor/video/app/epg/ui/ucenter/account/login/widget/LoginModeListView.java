/*
 * Login-mode list whose padding clipping can be switched at run time.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.video.component.widget.ListView;

/** The login page's vertical list of login modes. */
public class LoginModeListView extends ListView {
    private boolean clipPaddingBottom = true;

    public LoginModeListView(Context context) {
        super(context);
    }

    public LoginModeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With false, children may draw into the padding area instead of being cut off at its edge.
     */
    public void clipPaddingBottom(boolean clip) {
        clipPaddingBottom = clip;
        setClipToPadding(clip);
    }
}
