/*
 * Registers the account_vip voice command with two keywords, login and membership, and passes the
 * phrase from the intent extra of the same name to the keyword dispatch in CHVoiceCommand. The
 * login keyword checks the account state first, so a user who is already logged in gets a spoken
 * reply instead of a page jump.
 */
package com.norlelor.video.app.tob.voice.xiri.model;

import android.content.Intent;

import com.voice.feedback.VoiceFeedback;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class AccountVipVoiceCommand extends CHVoiceCommand {

    public AccountVipVoiceCommand() {
        TAG = "AccountVipVoiceCommand";
    }

    @Override
    public void initData() {
        AppMethodBeat.i(31945);
        mKey = "key_account_vip";
        mCommand.add("$W(account_vip)");

        // Returning true from onInterceptDispatch makes onDispatchKeyword speak the success
        // message and skip dispatchKeywordsEvent. When the user is logged in, the reply becomes
        // 您已经登录; otherwise 登录 is dispatched and 正在打开登录页 is spoken on success.
        Keyword word = new Keyword("登录", "正在打开登录页") {
            @Override
            public boolean onInterceptDispatch() {
                AppMethodBeat.i(31023);
                boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
                if (isLogin) {
                    setSuccessMsg("您已经登录");
                }
                AppMethodBeat.o(31023);
                return isLogin;
            }
        };

        word.addFuzzyWord("登录", "账号登录", "登录账号");
        addKeyword(word);

        word = new Keyword("会员", "正在打开会员购买页");
        word.addFuzzyWord("续费会员", "购买会员", "开通会员");
        addKeyword(word);

        mFuzzyWords.put("account_vip", getFuzzyWordList());
        AppMethodBeat.o(31945);
    }

    @Override
    public void onExecute(Intent intent, GalaVoiceClient galaVoiceClient, VoiceFeedback voiceFeedback) {
        AppMethodBeat.i(31956);
        String action = intent.getStringExtra("account_vip");
        LogUtils.d(TAG, "onExecute, -->>控制板命令   -->>" + action);
        onDispatchKeyword(galaVoiceClient, voiceFeedback, action);
        AppMethodBeat.o(31956);
    }
}
