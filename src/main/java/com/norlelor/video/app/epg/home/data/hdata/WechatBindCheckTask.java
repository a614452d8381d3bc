/*
 * Records the logged-in user's WeChat binding status in the pingback init parameters, which
 * PingBack is then re-initialized with. doWork returns at once for logged-out users and operator
 * builds. Otherwise it makes two independent checks. The subscribe provider's callback sets
 * sUidBound, and a direct HTTP call to the wechat isBindWechatId API sets sUidBound1, each writing
 * "1" or "0".
 */
package com.norlelor.video.app.epg.home.data.hdata;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.result.CheckBindWeChatIdResult;
import com.norlelor.video.app.epg.home.data.hdata.task.BaseTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.helper.BaseUrlHelper;
import com.norlelor.video.lib.share.ifimpl.ucenter.subscribe.BindWechatStatusCallback;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.UserUtil;

public class WechatBindCheckTask extends BaseTask {
    @Override
    public void doWork() {
        AppMethodBeat.i(61971);
        // Logged-out users get neither check and no pingback update.
        if (UserUtil.isLogin()) {
            // The trace marker is closed before the early return so every exit pairs
            // AppMethodBeat.i with AppMethodBeat.o.
            if (Project.getInstance().getBuild().isOperatorVersion()) {
                AppMethodBeat.o(61971);
                return;
            }
            // onBind and onNotBind each fetch the current init params, change only sUidBound and
            // re-initialize PingBack with the application context. An exception leaves the params
            // unchanged.
            GetInterfaceTools.getISubscribeProvider().checkWeChatBindStatusbyUid(new BindWechatStatusCallback() {
                @Override
                public void onBind() {
                    AppMethodBeat.i(73946);
                    PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
                    initParams.sUidBound = "1";
                    PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
                    AppMethodBeat.o(73946);
                }

                @Override
                public void onNotBind() {
                    AppMethodBeat.i(73948);
                    PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
                    initParams.sUidBound = "0";
                    PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
                    AppMethodBeat.o(73948);
                }

                @Override
                public void onException(ApiException e) {
                }
            });
            // Sent with the current account UID and runs alongside the provider check above, with
            // no ordering between their callbacks.
            HttpFactory.get(BaseUrlHelper.wechatUrl() + "apis/wechat/isBindWechatId").requestName("checkBindWeChatApi").param("wechatId", "YOUR_WECHAT_ID").param("uid", GetInterfaceTools.getIGalaAccountManager().getUID()).execute(new HttpCallBack() {
                @Override
                public void onResponse(Object model) {
                    AppMethodBeat.i(74088);
                    handleBindResult((CheckBindWeChatIdResult) model);
                    AppMethodBeat.o(74088);
                }

                public void handleBindResult(CheckBindWeChatIdResult model) {
                    AppMethodBeat.i(74079);
                    // A null result or any code other than "A00000" is recorded as unbound,
                    // sUidBound1 = "0".
                    if (model == null || !"A00000".equals(model.code)) {
                        updateUidBound("0");
                    } else if (!(model == null || model.data == null)) {
                        if (model.data.bind == 1) {
                            PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
                            initParams.sUidBound1 = "1";
                            PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
                        } else {
                            PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
                            initParams.sUidBound1 = "0";
                            PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
                        }
                    }
                    AppMethodBeat.o(74079);
                }

                @Override
                public void onFailure(com.norlelor.tvapi.api.ApiException error) {
                    AppMethodBeat.i(74082);
                    // After the base class handles the failure, sUidBound1 is set to "0", so a
                    // failed request counts as unbound.
                    super.onFailure(error);
                    updateUidBound("0");
                    AppMethodBeat.o(74082);
                }

                private void updateUidBound(String uidBound) {
                    AppMethodBeat.i(74085);
                    PingBack.PingBackInitParams initParams = PingBack.getInstance().getPingbackInitParams();
                    initParams.sUidBound1 = uidBound;
                    PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), initParams);
                    AppMethodBeat.o(74085);
                }
            });
        }
        AppMethodBeat.o(61971);
    }
}
