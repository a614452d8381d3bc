/*
 * Holds one login-mode entry as plain mutable fields. Two entries are equal when their types and
 * all five strings match, and a null string matches only null.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.data;

import java.util.Objects;

/**
 * One entry of the login page's mode list: its type, title, subtitle, recommendation label and
 * the icons shown while the entry is focused or not.
 */
public class LoginModeData {
    /** The login modes; the list is shown in this order. */
    public enum Type {
        /**
         * IQIYI is not among LoginModeAdapter's built-in modes, so an entry of this type appears
         * only through a list passed to setDataList.
         */
        QUICK, WECHAT, PHONE, KEYBOARD, IQIYI
    }

    private Type type;
    private String title;
    private String subtitle;
    /**
     * LoginModeAdapter's built-in modes fill only type, title and subtitle, so recommend and both
     * icons stay null for them.
     */
    private String recommend;
    private String iconNormal;
    private String iconFocus;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public String getIconFocus() {
        return iconFocus;
    }

    public void setIconFocus(String iconFocus) {
        this.iconFocus = iconFocus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginModeData)) {
            return false;
        }
        LoginModeData that = (LoginModeData) o;
        // Compares every field, so two entries that differ only in an icon or in the
        // recommendation label are not equal.
        return type == that.type && Objects.equals(title, that.title) && Objects.equals(subtitle, that.subtitle)
                && Objects.equals(recommend, that.recommend) && Objects.equals(iconNormal, that.iconNormal)
                && Objects.equals(iconFocus, that.iconFocus);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal entries always have equal hash
        // codes.
        return Objects.hash(type, title, subtitle, recommend, iconNormal, iconFocus);
    }
}
