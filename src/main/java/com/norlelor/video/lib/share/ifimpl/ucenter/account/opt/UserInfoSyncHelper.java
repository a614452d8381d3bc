/*
 * Writes the current login state, VIP state and cookie as JSON to a user.info file under the
 * sdcard path, then posts "sync_user_info" on ExtendDataBus. The path is resolved first, and
 * nothing happens without an sdcard path. The directory and file are created before the save
 * through Utils.retry_saveData. syncUserInfo is synchronized, so concurrent syncs run one at a
 * time; sync simply calls it.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.account.log.AccountLogger;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.io.IoUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.UserInfo;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seccenter.Utils;

import java.io.File;
import java.io.IOException;

public class UserInfoSyncHelper {
    public static final String TAG = AccountLogger.formatTag("AccountSyncOuter", UserInfoSyncHelper.class);

    public static synchronized void syncUserInfo() {
        AppMethodBeat.i(2517);
        String filePath = getUserInfoFilePath();
        // getUserInfoFilePath returns null when no sdcard path is available, and TextUtils.isEmpty
        // treats null as empty, so the whole sync is skipped.
        if (!TextUtils.isEmpty(filePath)) {
            Context context = ResourceUtil.getContext();
            boolean isLoginB = GetInterfaceTools.getIGalaAccountManager().isLogin(context);
            // The flags are stored in UserInfo as 1 or 0 rather than as booleans.
            int isLogin = isLoginB ? 1 : 0;
            boolean isVipB = GetInterfaceTools.getIGalaAccountManager().isVip();
            int isVip = isVipB ? 1 : 0;
            UserInfo userInfo = new UserInfo(isLogin, isVip);
            // A signed-in user gets the auth cookie; otherwise the literal "logout" is written in
            // its place.
            if (isLogin == 1) {
                //登录状态，显示cookie
                String cookie = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                userInfo.setCookie(cookie);
            } else {
                //未登录状态
                userInfo.setCookie("logout");
            }
            //保存的文件中会包含init住登录状态和vip状态
            String jsonStr = JSON.toJSONString(userInfo);
            AccountLogger.error(TAG, "syncUserInfo path :" + Environment.getExternalStorageDirectory() + "/gala/user/user.info");
            AccountLogger.error(TAG, "syncUserInfo isLoginB :" + isLoginB + " ,isVipB :" + isVipB);
            // getUserInfoFilePath is called again only for this log; the path actually written is
            // filePath, resolved above.
            AccountLogger.error(TAG, "syncUserInfo  getFilePath() :" + getUserInfoFilePath());
            // Parent directories and an empty file are made before the save, so the save targets
            // an existing path.
            createFileIfMissing(filePath);
            AccountLogger.error(TAG, "syncUserInfo  after makeFile ");
            Utils.retry_saveData(context, filePath, jsonStr);
            // The event is posted after the save, so listeners read the new file.
            ExtendDataBus.getInstance().postName("sync_user_info");
        }
        AppMethodBeat.o(2517);
    }

    public static void sync() {
        syncUserInfo();
    }

    /**
     * 获取用户信息文件路径
     */
    private static String getUserInfoFilePath() {
        AppMethodBeat.i(2535);
        String sdcardPath = IoUtils.getSdcardPath();
        String filePath = sdcardPath;
        // Example: an sdcard path "/mnt/sdcard" gives "/mnt/sdcard/gala/user/user.info"; a null
        // path is returned as null.
        if (sdcardPath != null) {
            filePath = sdcardPath + "/gala/user/user.info";
        }
        AppMethodBeat.o(2535);
        return filePath;
    }

    /**
     * 创建文件不存在的话
     */
    private static void createFileIfMissing(String filePath) {
        AppMethodBeat.i(2544);
        File file = new File(filePath);
        // The mkdirs result is not checked, and an IOException from createNewFile is only printed,
        // so syncUserInfo goes on to the save either way.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(2544);
    }
}
