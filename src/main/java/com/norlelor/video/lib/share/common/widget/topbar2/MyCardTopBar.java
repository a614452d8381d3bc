/*
 * Builds the card for the "mine" top-bar item and switches its content between a logged-in and a
 * logged-out style from the current account state. Despite its name, onCardDetach is the refresh
 * entry point: it picks the style and updates it if it is unchanged. If the style changed, it
 * swaps the content view, with a cross-fade when the card is open and its window visible, or at
 * once otherwise. Both styles are created on first need and reused. contentAnimSet holds the fade
 * in progress, and it is ended before any new swap. Opening and closing are passed on to the
 * current style.
 */
package com.norlelor.video.lib.share.common.widget.topbar2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.topbar2.BaseTopBarItemView2;
import com.norlelor.video.app.epg.api.topbar2.TopBarLayout2;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MyCardTopBar extends TopBarCard {

    /**
     * The hash code in the tag tells apart the log lines of different card instances.
     */
    private final String logTag;
    /**
     * Always loginStyle or logoutStyle once onCardDetach has run, and null before that. openCard
     * and onCardClosed check for null because of this.
     */
    private TopBarCardStyle currentStyle;
    private TopBarMyLoginStyle loginStyle;
    private MyCardTopBarLogoutStyle logoutStyle;

    private AnimatorSet contentAnimSet;

    public MyCardTopBar(Context context, TopBarLayout2 topBar, int index) {
        super(context, topBar, index);
        AppMethodBeat.i(76658);
        logTag = "MyCardTopBar2@" + this.hashCode();
        AppMethodBeat.o(76658);
    }

    @Override
    public void setItemView(BaseTopBarItemView2 itemView) {
        AppMethodBeat.i(76660);
        super.setItemView(itemView);
        // Builds the first content right after the item view is bound. On that first call
        // currentStyle is null, so a style change is always detected.
        onCardDetach();
        AppMethodBeat.o(76660);
    }

    @Override
    public void onCardDetach() {
        AppMethodBeat.i(76662);
        boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(context);
        boolean isWinVisible = cardView.getWindowVisibility() == View.VISIBLE;
        boolean isCardOpen = isOpened();
        LogUtils.i(logTag, "updateView, isLogin = ", isLogin, " , isCardOpen = ", isCardOpen, " , isWinVisible = ", isWinVisible);
        boolean styleChange;
        if (isLogin) {
            if (loginStyle == null) {
                createLoginCard();
            }
            // Compares references. Since the styles are reused, a change means the login state
            // flipped since the last refresh.
            styleChange = currentStyle != loginStyle;
            currentStyle = loginStyle;
            if (logoutStyle != null) {
                // Clears any logged-out state held by the logout style, so the next logout starts
                // from a fresh view.
                logoutStyle.reset();
            }
        } else {
            if (logoutStyle == null) {
                createLogoutCard();
            }
            styleChange = currentStyle != logoutStyle;
            currentStyle = logoutStyle;
        }
        LogUtils.i(logTag, "updateView, isLoginStyleChanged = ", styleChange);
        if (styleChange) {
            if (contentAnimSet != null) {
                // Ending a running fade jumps it to its final values and fires its end listener.
                // That removes the previous old view before child 0 is read below.
                contentAnimSet.end();
            }
            // The content view is kept at index 0. An empty card gives null, and the fade then
            // only brings in the new view.
            View oldContentView = cardView.getChildCount() == 0 ? null : cardView.getChildAt(0);
            View createView = currentStyle.createView(cardView);
            cardView.addView(createView);
            // The new view is added above the old one, loaded with data and started invisible, so
            // the fade shows it already filled.
            if (isCardOpen && isWinVisible) {
                currentStyle.update();
                createView.setAlpha(0.0f);
                doContentChangeAnim(oldContentView, createView);
            } else {
                // Removes everything, including the view just added, then adds the new view again.
                // The card is left holding only the new content. Data loads only if the card is
                // open.
                cardView.removeAllViews();
                cardView.addView(createView);
                if (isCardOpen) {
                    currentStyle.update();
                }
            }
        } else {
            // Same style as before: the current view is reused and only its data is refreshed.
            currentStyle.update();
        }
        AppMethodBeat.o(76662);
    }

    private void doContentChangeAnim(final View oldContentView, View newContentView) {
        AppMethodBeat.i(76665);
        if (contentAnimSet != null) {
            LogUtils.d(logTag, "doContentChangeAnim, end curSet");
            contentAnimSet.end();
        }
        contentAnimSet = new AnimatorSet();
        Set<Animator> animatorList = new HashSet<>();
        if (oldContentView != null) {
            // Old content fades out (alpha 1 to 0) while new content fades in (0 to 1), together,
            // over 250 ms.
            animatorList.add(ObjectAnimator.ofFloat(oldContentView, "alpha", 1.0f, 0.0f));
        }
        animatorList.add(ObjectAnimator.ofFloat(newContentView, "alpha", 0.0f, 1.0f));
        contentAnimSet.playTogether(animatorList);
        contentAnimSet.setDuration(250L);
        contentAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(65079);
                // When an old view was faded, it is removed at the end and the running-animation
                // reference is cleared.
                if (oldContentView != null) {
                    LogUtils.i(logTag, "doContentChangeAnim, onAnimationEnd");
                    cardView.removeView(oldContentView);
                    contentAnimSet = null;
                }
                AppMethodBeat.o(65079);
            }
        });
        contentAnimSet.start();
        AppMethodBeat.o(76665);
    }

    private void createLoginCard() {
        AppMethodBeat.i(76667);
        loginStyle = new TopBarMyLoginStyle(this, mTopBar);
        AppMethodBeat.o(76667);
    }

    private void createLogoutCard() {
        AppMethodBeat.i(76669);
        logoutStyle = new MyCardTopBarLogoutStyle(this, mTopBar);
        AppMethodBeat.o(76669);
    }

    @Override
    public void openCard() {
        AppMethodBeat.i(76671);
        // The base card opens before the style reacts to it.
        super.openCard();
        if (currentStyle != null) {
            currentStyle.openCard();
        }
        AppMethodBeat.o(76671);
    }

    @Override
    public void onCardClosed() {
        AppMethodBeat.i(76674);
        if (currentStyle != null) {
            currentStyle.onCardClosed();
        }
        AppMethodBeat.o(76674);
    }

    @Override
    protected void sendCardOpenPingBack() {
        AppMethodBeat.i(76684);
        Map<String, String> pingbackMap = new HashMap<>();
        // Fixed fields plus the page, the block and the value from HomePingBackSender. unreadcount
        // is added only while the item's message badge is shown.
        pingbackMap.put("bstp", "1");
        pingbackMap.put("ce", HomePingBackSender.getInstance().getCe());
        pingbackMap.put("t", "21");
        pingbackMap.put("rpage", mTopBar.getRPage());
        pingbackMap.put("block", block);
        if (itemView.isMsgViewShown()) {
            pingbackMap.put("unreadcount", "update");
        }
        LogUtils.d(logTag, "TopBar/PingBack, ", "sendCardOpenPingBack, ", pingbackMap);
        PingBack.getInstance().postQYPingbackToMirror(pingbackMap);
        AppMethodBeat.o(76684);
    }

    @Override
    public void onChildClick(View child) {

    }

    @Override
    public void onChildFocusChange(View child, boolean hasFocus) {

    }

    @Override
    public boolean onChildKey(View children, int keyCode, KeyEvent keyEvent) {
        // Returns false, so the card never consumes key events itself. The listener setters below
        // ignore their arguments.
        return false;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setOnKeyListener(View.OnKeyListener listener) {

    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
    }
}
