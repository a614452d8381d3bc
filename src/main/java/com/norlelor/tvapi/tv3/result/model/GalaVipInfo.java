package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/** A user's VIP membership: its expiry. */
public class GalaVipInfo implements Serializable {
    public DeadLine deadline;

    public DeadLine getDeadLine() {
        return deadline;
    }
}
