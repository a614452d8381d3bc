package com.norvabex.ads.constants;

/**
 * Stand-in for the Cupid ad SDK's ad card kinds.
 */
public enum AdCard {
    AD_CARD_TV_FEEDS
}
