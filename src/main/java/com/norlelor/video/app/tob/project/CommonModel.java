package com.norlelor.video.app.tob.project;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the ToB customs config: the build uuid it is for and its per-version details.
 */
public class CommonModel implements Serializable {
    private String uuid;
    private List<VersionCommonModel> detail;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<VersionCommonModel> getDetail() {
        return detail;
    }

    public void setDetail(List<VersionCommonModel> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "CommonModel{uuid='" + uuid + '\'' + ", detail=" + detail + '}';
    }
}
