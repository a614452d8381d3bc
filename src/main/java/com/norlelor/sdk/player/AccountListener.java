package com.norlelor.sdk.player;

/**
 * Told when the engine's sign-in state or the user's rights (VIP, skip-ad, Dolby) change.
 */
public interface AccountListener {
    void OnStateChanged(Account account, int state, boolean isset);

    void OnBenefitChanged(Account account, int type);
}
