package com.norlelor.video.app.epg.ui.ucenter.account.login.listener;

/** Told about the quick-login pane: which of its accounts took focus, and "other account" clicks. */
public interface QuickLoginListener {
    void onQuickLoginItemFocused(boolean isLastAccount);

    void onOtherAccountClicked();
}
