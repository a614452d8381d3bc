package com.norlelor.video.lib.share.common.widget.topbar2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;

/**
 * The back tab's card: the card background behind the back tab's button, with no content of its
 * own, so there is nothing in it to click, focus or key.
 */
public class TabCard extends TopBarCard {

    public TabCard(Context context, TopBarLayout2 topBarLayout2, int position) {
        super(context, topBarLayout2, position);
    }

    @Override
    public void onChildClick(View view) {
    }

    @Override
    public void onChildFocusChange(View view, boolean hasFocus) {
    }

    @Override
    public boolean onChildKey(View view, int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onCardDetach() {
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {
    }

    @Override
    public void onCardClosed() {
    }
}
