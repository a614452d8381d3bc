package com.norlelor.tvapi.tv3.result.model;

public class GalaVipInfo {
    /** VIP type code ("1" gold, "3" silver, "4" platinum, "5" litchi) and status ("1" in force). */
    public String type;
    public String status;
    public DeadLine deadline;

    public DeadLine getDeadLine() {
        return deadline;
    }
}
