/*
 * Serializable set of independent membership flags with plain getters; nothing here makes the
 * level flags exclusive, so several may be true together.
 */
package com.norlelor.tvapi.type;

import java.io.Serializable;

/** A user's membership level and whether it has expired. */
public class UserType implements Serializable {
    public boolean silver;
    public boolean gold;
    public boolean platinum;
    public boolean litchi;
    /**
     * Expiry is a separate flag that the level getters ignore.
     */
    public boolean expire;

    public boolean isSilver() {
        return silver;
    }

    public boolean isGold() {
        return gold;
    }

    public boolean isPlatinum() {
        return platinum;
    }

    public boolean isLitchi() {
        return litchi;
    }

    public boolean isExpire() {
        return expire;
    }
}
