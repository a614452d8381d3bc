package com.norlelor.tvapi.type;

/** Corner mark a paid video shows. */
public enum PayMarkType {
    NONE_MARK,
    VIP_MARK,
    PAY_ON_DEMAND_MARK,
    COUPONS_ON_DEMAND_MARK
}
