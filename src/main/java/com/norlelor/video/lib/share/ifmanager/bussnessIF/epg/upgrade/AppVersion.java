package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

/**
 * A new app version offered by an upgrade check: version, tip, download url, md5, upgrade type,
 * how often to remind, the update mode and the app-store jump data.
 */
public class AppVersion {
    public static class UpgradeType {
        public static final int NORMAL = 1;
        public static final int FORCE = 2;
    }

    private String version;
    private String tip;
    private String url;
    private String md5;
    private int upgradeType;
    private int remindCount;
    private String updateMode;
    private String jumpStoreData;
    /** The text shown with the version in the upgrade remind item ("new version" and the like). */
    private String updateDesc;
    /** The version's release notes. */
    private String updateRemarks;

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateRemarks() {
        return updateRemarks;
    }

    public void setUpdateRemarks(String updateRemarks) {
        this.updateRemarks = updateRemarks;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getRemindCount() {
        return remindCount;
    }

    public void setRemindCount(int remindCount) {
        this.remindCount = remindCount;
    }

    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getJumpStoreData() {
        return jumpStoreData;
    }

    public void setJumpStoreData(String jumpStoreData) {
        this.jumpStoreData = jumpStoreData;
    }

    @Override
    public String toString() {
        return "AppVersion{version=" + version + ", upgradeType=" + upgradeType + ", url=" + url
                + ", md5=" + md5 + ", remindCount=" + remindCount + ", updateMode=" + updateMode + "}";
    }
}
