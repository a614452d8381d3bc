package com.norlelor.video.lib.share.uikit2.model;

import com.norlelor.uikit.model.PageInfoModel;

/** Answer of the page API: status code and message, the page in "data". */
public class PageResultModel {
    private String code = "";
    private String msg = "";
    private PageInfoModel data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PageInfoModel getData() {
        return data;
    }

    public void setData(PageInfoModel data) {
        this.data = data;
    }
}
