/*
 * Picks the corner badge shown on episode-list items and loads it through lazily created
 * CornerIcon holders, one per badge kind. The unlocked, locked, VIP and single-pay badges take
 * their URLs from the dynamic data model. The limited-free badge URL comes from a config list of
 * "xm_" keys matched against the current user's VIP types. Changes to either the config or the
 * user's rights clear cachedUrl. applyCorner sets flags on an EpisodeData and starts loading the
 * matching icon, and the load*Corner methods do the same with a caller-supplied callback. Every
 * lazy getter double-checks a volatile field under the class monitor, the same lock getInstance
 * uses.
 */
package com.norlelor.video.player.corner;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.type.PayMarkType;
import com.norlelor.video.app.iptv.IPTVInterface_share;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.data.ContentTypeV2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;
import com.norlelor.video.lib.share.rights.AlbumRightsUtils;
import com.norlelor.video.lib.share.utils.ContentTypeV2Utils;
import com.norlelor.video.lib.share.utils.OperatorDataUtils;
import com.norlelor.video.player.widget.episode.EpisodeData;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 角标url相关辅助类。配置项以xm_开头为key，值为角标图片地址。
 * <p>
 * 调用顺序：getInstance --> loadCornerXXX
 * <p>
 * 单例
 */
public final class EpisodeCornerIconHelper {
    private static final String TAG = "EpisodeListCornerIconHelper";

    private static final String XM_A = "xm_a"; // 未登录用户vip类型
    private static final String XM_B = "xm_b"; // 非会员登录用户vip类型
    private static final String XM_KEY = "xm_";

    /**
     * Single-element sentinel lists: getUserVipTypes compares userVipTypes to them by reference,
     * so a switch between logged-out, non-VIP and VIP states can be detected without comparing
     * contents.
     */
    private static final List<String> NOT_LOGIN_TYPES = Collections.singletonList(XM_A);
    private static final List<String> NOT_VIP_TYPES = Collections.singletonList(XM_B);

    // 从DynamicQDataModel获取数据的3种角标对象
    private volatile CornerIcon unlockedIcon;
    private volatile CornerIcon lockedIcon;
    private volatile CornerIcon vipIcon;
    private volatile CornerIcon singlePayIcon;

    private volatile CornerIcon limitFreeIcon;

    private static volatile EpisodeCornerIconHelper instance;

    /**
     * @return 单例对象
     */
    public static EpisodeCornerIconHelper getInstance() {
        if (instance == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (instance == null) {
                    instance = new EpisodeCornerIconHelper();
                }
            }
        }
        return instance;
    }

    private EpisodeCornerIconHelper() {
    }

    private Object configSource = null; // configIcons的数据来源。
    private List<CornerItem> configIcons; // 缓存的配置信息
    /**
     * Raw comma-separated user type string from the last VIP parse, kept so a later call can tell
     * whether the user's types changed.
     */
    private String userVipJson = null;
    private List<String> userVipTypes = null;

    private List<CornerItem> getConfigIcons() {
        // The reload happens when nothing is cached yet, the cached list is empty, or a non-null
        // source differs from the cached one. A null source while a non-empty list is cached keeps
        // the old list.
        Object source = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getCormrkUrl();
        if (configSource == null
                || ListUtils.isEmpty(configIcons)
                || (!configSource.equals(source) && source != null)) {
            LogUtils.i(TAG, "getConfigIconList update mConfigData and mConfigItemList ， clear mLimitFreeIcon");
            // Clearing the cached URL here forces getCornerUrl to match the new config again.
            cachedUrl = null;
            configSource = source;
            configIcons = parseIconConfig(source);
        }
        return configIcons;
    }

    /**
     * <p>
     * 解析配置数据得到配置的角标
     * <p>
     * 每一个key-value组上，以xm_开头为key，
     *
     * @return 解析得到配置的角标对象
     */
    private List<CornerItem> parseIconConfig(Object sourceObj) {
        List<CornerItem> result = new ArrayList<>();
        LogUtils.d(TAG, "parseIconConfig sourceObj = ", sourceObj);
        // Any source that is not a JSONArray yields an empty list, so no limited-free URL can be
        // found. One array element may contribute several items, one per key starting with "xm_",
        // in its keySet iteration order.
        if (sourceObj instanceof JSONArray) {
            JSONArray sourceObjArr = (JSONArray) sourceObj;

            int objLength = sourceObjArr.size();
            for (int i = 0; i < objLength; i++) {
                JSONObject itemObj = sourceObjArr.getJSONObject(i);

                if (itemObj != null) {
                    Set<String> keys = itemObj.keySet();
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key) && key.startsWith(XM_KEY)) {
                            result.add(new CornerItem(key, itemObj.getString(key)));
                        }
                    }
                }
            }
        }
        LogUtils.d(TAG, "parseIconConfig result : ", result.toString());
        return result;
    }

    /**
     * @return 获取用户vip数据
     */
    private List<String> getUserVipTypes() {
        IGalaAccountManager userManager = GetInterfaceTools.getIGalaAccountManager();
        // Three user states map to config keys: logged out gives ["xm_a"], logged in without VIP
        // gives ["xm_b"], and VIP parses the account's type string.
        if (!userManager.isLogin(AppRuntimeEnv.get().getApplicationContext())) {
            LogUtils.d(TAG, "getVipTypes : user has not login");
            if (userVipTypes != NOT_LOGIN_TYPES) {
                LogUtils.i(TAG, "getVipTypes : user right has changed , clear mLimitFreeIcon");
                cachedUrl = null;
            }
            userVipTypes = NOT_LOGIN_TYPES;
        } else if (!userManager.isVip()) {
            LogUtils.d(TAG, "getVipTypes : user has login , but is not vip ");
            if (userVipTypes != NOT_VIP_TYPES) {
                LogUtils.i(TAG, "getVipTypes : user right has changed , clear mLimitFreeIcon");
                cachedUrl = null;
            }
            userVipTypes = NOT_VIP_TYPES;
        } else {
            // This local shadows the field; the condition below compares the cached field against
            // this fresh value.
            String userVipJson = userManager.getUserTypeForH5();

            // Reparse when nothing was parsed yet, the last list is empty, the user just came from
            // a non-VIP state (sentinel list), or the type string changed.
            if (TextUtils.isEmpty(this.userVipJson)
                    || ListUtils.isEmpty(userVipTypes)
                    || userVipTypes == NOT_LOGIN_TYPES
                    || userVipTypes == NOT_VIP_TYPES
                    || !this.userVipJson.equals(userVipJson)) {
                LogUtils.i(TAG, "getVipTypes update mUserVipJson and mUserVipList ， clear mLimitFreeIcon");
                cachedUrl = null;
                this.userVipJson = userVipJson;
                userVipTypes = parseUserVipType(userVipJson);
            }
        }
        return userVipTypes;
    }

    private List<String> parseUserVipType(String sourceJson) {
        LogUtils.d(TAG, "parseUserVipType sourceJson = ", sourceJson);
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(sourceJson)) {
            LogUtils.e(TAG,  "This should not happened !!! , it's not login and not vip");
        } else {
            // 切割出vip类型
            String[] temp = TextUtils.split(sourceJson, ",");
            if (temp != null) {
                // 加上xm_前缀得到配置key
                int tl = temp.length;
                String vTem = null;
                for (int i = 0; i < tl; i++) {
                    vTem = XM_KEY + temp[i];
                    result.add(vTem);
                }
            }
        }
        LogUtils.d(TAG, "parseUserVipType result = ", result.toString());
        return result;
    }

    private volatile String cachedUrl;

    private String getCornerUrl() {
        // Both lookups run before the cache check because either can clear cachedUrl when the
        // config or the user's rights have changed.
        List<CornerItem> configItem = getConfigIcons();
        List<String> vipTypes = getUserVipTypes();

        String targetUrl = null;
        if (!TextUtils.isEmpty(cachedUrl)) {
            targetUrl = cachedUrl;
        } else {
            int cl = configItem.size();
            List<CornerItem> vList = configItem;
            List<String> uList = vipTypes;
            CornerItem item;

            // The outer loop runs over config items, so the first config entry in config order
            // that matches any user type wins, case-insensitively. Example: config [xm_a→u1,
            // xm_4→u2] with types ["xm_1","xm_4"] returns u2. With no match the result is null.
            for (int i = 0; i < cl; i++) {
                item = vList.get(i);
                if (item != null) {
                    int vl = uList.size();
                    for (int x = 0; x < vl; x++) {
                        String type = uList.get(x);
                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(item.key)) { // 找到与用户vip数据一致的配置项
                            LogUtils.d(TAG, "find matched item : ", item.toString());
                            return item.value;
                        }
                    }

                }
            }
        }

        return targetUrl;

    }


    /**
     * 为选集列表展示对应的角标数据。
     *
     */
    public void applyCorner(Album data, final EpisodeData<?> item) {
        if (data != null && item != null) {
            // 预告
            ContentTypeV2 contentTypeV2 = ContentTypeV2Utils.getContentTypeV2(data.contentTypeV2, data.contentType, data.chnId);
            // Prevue and free flags are set independently of the pay badge chosen below. The free
            // flag is only evaluated for feature films when the free-to-pay switch is on.
            if (contentTypeV2 == ContentTypeV2.PREVUE) {
                item.setPrevue(true);
            } else if (contentTypeV2 == ContentTypeV2.FEATURE_FILM
                    && IPTVInterface_share.custom_getFreeToPay()) {
                //开启限免总开关才去判断
                item.setFree(OperatorDataUtils.canShowFreeEpisodeCorner(data));
            }

            // Badge precedence: unlockable (unlocked or locked) first, then VIP mark, then
            // pay-on-demand mark, then limited free. At most one pay badge is flagged and loaded
            // per item.
            if (AlbumRightsUtils.isUnlockable(data)) {
                // 剧集上加角标
                item.setEpisodeUnlockable(true);
                if (AlbumRightsUtils.isUnlocked(data)) {
                    item.setEpisodeUnlocked(true);
                    // Starts the icon's load with no callback; the item only carries the flag.
                    getUnlockedIcon().load(null);
                } else {
                    item.setEpisodeUnlocked(false);
                    getLockedIcon().load(null);
                }
            } else if (data.getPayMarkType() == PayMarkType.VIP_MARK) {
                // 普通的会员内容
                item.setNeedVip(true);
                getVipIcon().load(null);
            } else if (data.getPayMarkType() == PayMarkType.PAY_ON_DEMAND_MARK) {
                item.setSinglePay(true);
                getSinglePayIcon().load(null);
            } else if (isEpisodeLimitedFree2(data)) {
                item.setLimitFree(true);
                getLimitFreeIcon().load(null);
            }
        }
    }

    /**
     * 为项目加载已解锁角标
     *
     */
    public void loadUnlockedCorner(EpisodeBitmapCallback callback) {
        getUnlockedIcon().load(callback);
    }

    private CornerIcon.CornerIconSource unlockedSource = new CornerIcon.CornerIconSource() {
        @Override
        public String getUrl() {
            String unlockedUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getEpisodeCornerUnlocked();
            LogUtils.i(TAG, "getUnlockedCornerUrl url=", unlockedUrl);
            return unlockedUrl;
        }

        @Override
        public int getIconRes() {
            return R.drawable.player_corner_episode_unlocked;
        }
    };

    private CornerIcon getUnlockedIcon() {
        if (unlockedIcon == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (unlockedIcon == null) {
                    // Fully qualified CornerSizes constants give this badge its fixed width and
                    // height.
                    unlockedIcon = new CornerIcon("Unlocked", com.norlelor.video.lib.share.constants.CornerSizes.unlockedCornerWidth, com.norlelor.video.lib.share.constants.CornerSizes.unlockedCornerHeight, unlockedSource);
                }
            }
        }
        return unlockedIcon;
    }

    /**
     * 为项目加载未解锁角标
     *
     */
    public void loadLockedCorner(EpisodeBitmapCallback callback) {
        getLockedIcon().load(callback);
    }

    private CornerIcon.CornerIconSource lockedSource = new CornerIcon.CornerIconSource() {
        @Override
        public String getUrl() {
            String lockedUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getEpisodeCornerLocked();
            LogUtils.i(TAG, "getLockedCornerUrl url=", lockedUrl);
            return lockedUrl;
        }

        @Override
        public int getIconRes() {
            return R.drawable.player_corner_episode_locked;
        }
    };

    private CornerIcon getLockedIcon() {
        if (lockedIcon == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (lockedIcon == null) {
                    lockedIcon = new CornerIcon("Locked", com.norlelor.video.lib.share.constants.CornerSizes.lockedCornerWidth, com.norlelor.video.lib.share.constants.CornerSizes.lockedCornerHeight, lockedSource);
                }
            }
        }
        return lockedIcon;
    }

    /**
     * 为项目加载VIP角标
     *
     */
    public void loadVipCorner(EpisodeBitmapCallback callback) {
        getVipIcon().load(callback);
    }

    private CornerIcon.CornerIconSource vipSource = new CornerIcon.CornerIconSource() {
        @Override
        public String getUrl() {
            String vipUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getEpisodeVipCorner();
            LogUtils.i(TAG, "getVipCornerUrl url=", vipUrl);
            return vipUrl;
        }

        @Override
        public int getIconRes() {
            return R.drawable.player_corner_vip;
        }
    };

    private CornerIcon getVipIcon() {
        if (vipIcon == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (vipIcon == null) {
                    vipIcon = new CornerIcon("Vip", com.norlelor.video.lib.share.constants.CornerSizes.vipCornerWidth, com.norlelor.video.lib.share.constants.CornerSizes.vipCornerHeight, vipSource);
                }
            }
        }
        return vipIcon;
    }


    public void loadLimitFreeCorner(EpisodeBitmapCallback callback) {
        getLimitFreeIcon().load(callback);
    }

    private CornerIcon.CornerIconSource limitFreeSource = new CornerIcon.CornerIconSource() {
        @Override
        public String getUrl() {
            // Goes through getCornerUrl, so each URL request rechecks config and user rights
            // before matching.
            String url = getCornerUrl();
            LogUtils.i(TAG, "getLimitFreeCornerUrl url=", url);
            return url;
        }

        @Override
        public int getIconRes() {
            return 0; // 没有
        }
    };

    private CornerIcon getLimitFreeIcon() {
        if (limitFreeIcon == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (limitFreeIcon == null) {
                    limitFreeIcon = new CornerIcon("LimitFree", com.norlelor.video.lib.share.constants.CornerSizes.limitFreeCornerWidth, com.norlelor.video.lib.share.constants.CornerSizes.limitFreeCornerHeight, limitFreeSource);
                }
            }
        }
        return limitFreeIcon;
    }

    /**
     * 为项目加载单点付费角标
     *
     */
    public void loadSinglePayCorner(EpisodeBitmapCallback callback) {
        getSinglePayIcon().load(callback);
    }

    private CornerIcon getSinglePayIcon() {
        if (singlePayIcon == null) {
            synchronized (EpisodeCornerIconHelper.class) {
                if (singlePayIcon == null) {
                    // The single-pay badge reuses the VIP corner width and height rather than
                    // sizes of its own.
                    singlePayIcon = new CornerIcon("SinglePay", com.norlelor.video.lib.share.constants.CornerSizes.vipCornerWidth, com.norlelor.video.lib.share.constants.CornerSizes.vipCornerHeight, singlePaySource);
                }
            }
        }
        return singlePayIcon;
    }

    private CornerIcon.CornerIconSource singlePaySource = new CornerIcon.CornerIconSource() {
        @Override
        public String getUrl() {
            String vipUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getEpisodeSinglePayCorner();
            LogUtils.i(TAG, "getSinglePayCornerUrl url=", vipUrl);
            return vipUrl;
        }

        @Override
        public int getIconRes() {
            return 0; // 没有
        }
    };

    /**
     * 获取付费mark相关的url
     *
     */
    public static String getPayMarkUrl(Album data) {
        // With no vipInfo the result is the empty string. Otherwise isSingleType3 chooses
        // payMarkUrl, and any other album gets epPayMarkUrl.
        return data.vipInfo != null ? AlbumListHandler.getAlbumInfoHelper().isSingleType3(data)
                ? data.vipInfo.payMarkUrl : data.vipInfo.epPayMarkUrl : "";
    }

    public static boolean isEpisodeLimitedFree2(Album data) {
        if (data == null) {
            return false;
        }
        // Single-pay, VIP-for-account and coupon albums never count as limited free.
        if (data.isSinglePay() || data.isVipForAccount() || data.isCoupon()) {
            LogUtils.d(TAG, "isEpisodeLimitedFree() album is vip, album:", data);
            return false;
        }
        LogUtils.d(TAG, "isEpisodeLimitedFree() album:", data.tvQid, ",limitedFree: ", data.limitedFree,
                ", freeEndTime:", data.freeEndTime);
        String freeEndTime = String.valueOf(data.freeEndTime);
        // Limited free requires limitedFree to read "1" and the server time, converted from
        // milliseconds to seconds, to be before freeEndTime. Example: server time
        // 1,700,000,000,000 ms becomes 1,700,000,000 s, which is less than freeEndTime
        // 1,700,000,500, so the result is true.
        if (StringUtils.equals(String.valueOf(data.limitedFree), "1") && !StringUtils.isEmpty(freeEndTime)) {
            // 后台返回时间是(s 为单位)
            return  DeviceUtils.getServerTimeMillis() / 1000 <
                    StringUtils.parseLong(freeEndTime) ? true : false;
        }

        return false;
    }

    /**
     * key 和 url 的 封装
     */
    private static class CornerItem {
        String key;
        String value;

        CornerItem(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            return "{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

}
