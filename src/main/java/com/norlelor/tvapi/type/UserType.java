package com.norlelor.tvapi.type;

public class UserType {
    private boolean gold;
    private boolean silver;
    private boolean platinum;
    private boolean litchi;
    private boolean expire;

    public boolean isGold() {
        return gold;
    }

    public void setGold(boolean gold) {
        this.gold = gold;
    }

    public boolean isSilver() {
        return silver;
    }

    public void setSilver(boolean silver) {
        this.silver = silver;
    }

    public boolean isPlatinum() {
        return platinum;
    }

    public void setPlatinum(boolean platinum) {
        this.platinum = platinum;
    }

    public boolean isLitchi() {
        return litchi;
    }

    public void setLitchi(boolean litchi) {
        this.litchi = litchi;
    }

    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }
}
