/*
 * Prepares and serves the web view data object and its JSON, holds two dynamic JSON strings in
 * memory, and reads and writes three persisted integer settings through WebTransferUtils. getJson
 * goes through getDefaultDataImpl, so every JSON request re-runs the preparation sequence on the
 * one cached WebViewDataImpl. The String update overloads parse a JSON object and save an integer
 * only when its field is present, while the boolean overloads store 1 or 0. Getters return the
 * stored integer as a decimal string. Every exit path calls AppMethodBeat.o with the same id
 * passed to AppMethodBeat.i, so any new early return must do the same.
 */
package com.norlelor.video.lib.share.ifimpl.web.provider;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebTransferUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.IWebJsonParmsProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;
import com.norlelor.video.lib.share.utils.DataUtils;

public class WebJsonParmsProvider extends IWebJsonParmsProvider.AbstractProvider implements IWebJsonParmsProvider {
    /**
     * Created lazily and then reused for this provider's lifetime, so every caller of
     * getDefaultDataImpl or getJson works with the same instance.
     */
    private WebViewDataImpl webViewData;
    /**
     * This field and the next are plain holders with no other use in this class; both stay null
     * until their setter is called.
     */
    private String dynamicFunctionJson;
    private String dynamicContentJson;

    @Override
    public WebViewDataImpl getDefaultDataImpl() {
        AppMethodBeat.i(65188);
        // First-call path only: init() runs once per provider, while the six calls below run on
        // every call, including the first.
        if (this.webViewData == null) {
            LogUtils.e("EPG/web/WebJsonParmsProvider", "getDefaultDataImpl() ->  mWebViewDataImpl == null");
            this.webViewData = new WebViewDataImpl();
            this.webViewData.init();
        }
        // The six steps that follow always run in this order on the cached instance before it is
        // returned.
        this.webViewData.initPingbackBase();
        this.webViewData.resetTVApi();
        this.webViewData.clearData();
        this.webViewData.initUserJsonData();
        this.webViewData.initDynamicJsonData();
        this.webViewData.initDVBOTT();
        WebViewDataImpl webViewDataImpl = this.webViewData;
        AppMethodBeat.o(65188);
        return webViewDataImpl;
    }

    @Override
    public String getJson() {
        AppMethodBeat.i(65191);
        // Each call re-runs the whole preparation in getDefaultDataImpl before serializing, rather
        // than reusing an earlier JSON result.
        String transferData = getDefaultDataImpl().getJson();
        AppMethodBeat.o(65191);
        return transferData;
    }

    @Override
    public void setDynamicFunctionJson(String json) {
        this.dynamicFunctionJson = json;
    }

    @Override
    public void setDynamicContentJson(String json) {
        this.dynamicContentJson = json;
    }

    @Override
    public String getDynamicFunctionJson() {
        return this.dynamicFunctionJson;
    }

    @Override
    public String getDynamicContentJson() {
        return this.dynamicContentJson;
    }

    @Override
    public void updateScoreTransfer(boolean isEnable) {
        AppMethodBeat.i(65196);
        // true is stored as 1 and false as 0; the String overload can store any integer.
        int scoreTransfer = isEnable ? 1 : 0;
        WebTransferUtils.saveScoreTransfer(scoreTransfer);
        AppMethodBeat.o(65196);
    }

    @Override
    public String getScoreTransfer() {
        AppMethodBeat.i(65199);
        // Returns "1" after updateScoreTransfer(true), and "0" if nothing was ever saved, because
        // WebTransferUtils defaults to 0.
        String valueOf = Integer.toString(WebTransferUtils.getScoreTransfer());
        AppMethodBeat.o(65199);
        return valueOf;
    }

    @Override
    public void updateScoreTransfer(String data) {
        AppMethodBeat.i(65202);
        // A null or empty string returns without touching stored values.
        if (TextUtils.isEmpty(data)) {
            AppMethodBeat.o(65202);
            return;
        }
        // If parsing yields null, the code falls through to the log at the end and nothing is
        // saved.
        JSONObject jsonObject = DataUtils.parseToJsonObject(data);
        if (jsonObject != null) {
            // A missing key gives null: {"scoreTransfer":1} saves 1, while {"other":1} logs an
            // error and saves nothing.
            Integer valueOf = jsonObject.getInteger("scoreTransfer");
            if (valueOf == null) {
                LogUtils.e("EPG/web/WebJsonParmsProvider", "updateScoreTransfer value of scoreTransfer is null, do not save ");
                AppMethodBeat.o(65202);
                return;
            }
            int score = valueOf;
            LogUtils.i("EPG/web/WebJsonParmsProvider", "updateScoreTransfer score: ", Integer.valueOf(score));
            WebTransferUtils.saveScoreTransfer(score);
            AppMethodBeat.o(65202);
            return;
        }
        LogUtils.i("EPG/web/WebJsonParmsProvider", "updateScoreTransfer jsonObject is null ");
        AppMethodBeat.o(65202);
    }

    @Override
    public void updateUidTransferTask(boolean isEnable) {
        AppMethodBeat.i(65205);
        int uidTransferTask = isEnable ? 1 : 0;
        WebTransferUtils.saveUidTransferTask(uidTransferTask);
        AppMethodBeat.o(65205);
    }

    @Override
    public void updateUidTransferTask(String data) {
        AppMethodBeat.i(65208);
        if (TextUtils.isEmpty(data)) {
            AppMethodBeat.o(65208);
            return;
        }
        JSONObject jsonObject = DataUtils.parseToJsonObject(data);
        if (jsonObject != null) {
            // Same pattern as the score update, read from the "uidTransferTask" key:
            // {"uidTransferTask":0} stores 0.
            Integer valueOf = jsonObject.getInteger("uidTransferTask");
            if (valueOf == null) {
                LogUtils.e("EPG/web/WebJsonParmsProvider", "updateUidTransferTask value of uidTransferTask is null, do not save ");
                AppMethodBeat.o(65208);
                return;
            }
            int uidTransferTask = valueOf;
            LogUtils.i("EPG/web/WebJsonParmsProvider", "updateUidTransferTask: ", Integer.valueOf(uidTransferTask));
            WebTransferUtils.saveUidTransferTask(uidTransferTask);
            AppMethodBeat.o(65208);
            return;
        }
        LogUtils.i("EPG/web/WebJsonParmsProvider", "updateUidTransferTask jsonObject is null ");
        AppMethodBeat.o(65208);
    }

    @Override
    public String getUidTransferTask() {
        AppMethodBeat.i(65210);
        String valueOf = Integer.toString(WebTransferUtils.getUidTransferTask());
        AppMethodBeat.o(65210);
        return valueOf;
    }

    @Override
    public void updateLoginPageFocus(String data) {
        AppMethodBeat.i(65212);
        if (TextUtils.isEmpty(data)) {
            AppMethodBeat.o(65212);
            return;
        }
        JSONObject jsonObject = DataUtils.parseToJsonObject(data);
        if (jsonObject != null) {
            // The value is read from the generic "data" key, not a key named after the setting:
            // {"data":3} saves 3.
            Integer valueOf = jsonObject.getInteger("data");
            if (valueOf == null) {
                LogUtils.e("EPG/web/WebJsonParmsProvider", "updateLoginPageFocus value is null, do not save ");
                AppMethodBeat.o(65212);
                return;
            }
            int focus = valueOf;
            LogUtils.i("EPG/web/WebJsonParmsProvider", "updateLoginPageFocus: ", Integer.valueOf(focus));
            WebTransferUtils.saveLoginPageFocus(focus);
            AppMethodBeat.o(65212);
            return;
        }
        LogUtils.i("EPG/web/WebJsonParmsProvider", "updateLoginPageFocus jsonObject is null ");
        AppMethodBeat.o(65212);
    }

    @Override
    public String getLoginPageFocus() {
        AppMethodBeat.i(65215);
        String valueOf = Integer.toString(WebTransferUtils.getLoginPageFocus());
        AppMethodBeat.o(65215);
        return valueOf;
    }
}
