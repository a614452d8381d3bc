package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.model.WebViewDataImpl;

/**
 * The data the H5 pages get from the app: the default page data, the dynamic function and content
 * JSON, and the flags the pages keep (score transfer, uid transfer task, login page focus).
 */
public interface IWebJsonParmsProvider extends IInterfaceWrapper {
    WebViewDataImpl getDefaultDataImpl();

    String getJson();

    void setDynamicFunctionJson(String json);

    void setDynamicContentJson(String json);

    String getDynamicFunctionJson();

    String getDynamicContentJson();

    void updateScoreTransfer(boolean isEnable);

    void updateScoreTransfer(String data);

    String getScoreTransfer();

    void updateUidTransferTask(boolean isEnable);

    void updateUidTransferTask(String data);

    String getUidTransferTask();

    void updateLoginPageFocus(String data);

    String getLoginPageFocus();

    abstract class AbstractProvider implements IWebJsonParmsProvider {
        public static IWebJsonParmsProvider asInterface(Object object) {
            if (object instanceof IWebJsonParmsProvider) {
                return (IWebJsonParmsProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
