/*
 * Sends app pingbacks to several SDK streams. Each post builds one map from the caller's fields
 * plus common fields and queues it on a single background thread. initialize installs a
 * PingBackInitParams object and makes sure a session id exists. The common-field builders read
 * that object, the static de and the session id once per call, so a later initialize or clear
 * changes what later pingbacks carry. LongYuan and mirror posts take the LongYuan common fields,
 * with caller values winning. The other posts copy the caller's map and add any QY mirror global
 * fields it lacks.
 */
package com.norlelor.video.lib.framework.core.pingback;

import android.content.Context;
import android.os.Build;

import com.norlelor.base.pingbacksdk.JPbSdk;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pingback sender. initialize takes the init parameters (device, version, user and
 * network facts the init tasks collect); every post adds the matching common fields to its own
 * and hands the map to the pingback SDK (JPbSdk) on the pingback thread: the LongYuan stream, the
 * QY mirror stream, custom and net-feedback pingbacks and image-quality pingbacks each have their
 * own SDK url type.
 */
public class PingBack {
    private static final String TAG = "PingBack";

    /** SDK url types of the pingback streams. */
    public static final int URL_LONGYUAN = 0;
    /**
     * Each post method hands exactly one of these url types to the SDK.
     */
    public static final int URL_MIRROR = 1;
    public static final int URL_QY_MIRROR = 2;
    public static final int URL_CUSTOM = 3;
    public static final int URL_NET_FEEDBACK = 4;
    public static final int URL_IMAGE_QUALITY = 5;

    /**
     * An eager singleton; all state sits in it or in the static fields below.
     */
    private static final PingBack sInstance = new PingBack();
    /**
     * With one thread, pingbacks reach the SDK one at a time in the order they were posted.
     * pingBackExecutor hands the same queue to other callers.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Both start as "" and are read into each common-field map when it is built; "" means not set
     * yet or cleared.
     */
    private static volatile String sDE = "";
    private static volatile String sSId = "";

    /** The init parameters in force: read by the player and web parts, written only by initialize. */
    public volatile PingBackInitParams readOnlyParams = new PingBackInitParams();
    private Context mContext;
    /**
     * This flag only decides whether send logs; pingbacks are queued either way.
     */
    private volatile boolean mInitialized;

    public static PingBack getInstance() {
        return sInstance;
    }

    public static ExecutorService pingBackExecutor() {
        return sExecutor;
    }

    /** The "de" of this launch: the default user id and the start time. */
    public static void createDE(String de) {
        // null is stored as "", so no map gets a null de.
        sDE = de == null ? "" : de;
    }

    public static String getDE() {
        return sDE;
    }

    /** A new session id; it stays the session id until the next call. */
    public static String createSId() {
        // The random UUID keeps two ids made in the same millisecond apart. The result becomes the
        // sid of every pingback built afterwards.
        sSId = StringUtils.md5(DeviceUtils.getDeviceId() + System.currentTimeMillis() + UUID.randomUUID());
        return sSId;
    }

    /** The current init parameters, for a caller to change some and initialize again. */
    public PingBackInitParams getPingbackInitParams() {
        // The live object is returned, not a copy, so a field a caller changes shows in every
        // later pingback even before initialize runs again.
        return readOnlyParams;
    }

    /**
     * Both arguments may be null: a null context keeps the stored one, and null params keep the
     * current object.
     */
    public synchronized void initialize(Context context, PingBackInitParams params) {
        if (context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (params != null) {
            readOnlyParams = params;
        }
        // The session id survives repeated initialize calls. It is only made when empty, which is
        // the case at first start and after clear.
        if (StringUtils.isEmpty(sSId)) {
            createSId();
        }
        mInitialized = true;
        LogUtils.d(TAG, "initialize, pu=", readOnlyParams.sPu, ", network=", readOnlyParams.sNetwork);
    }

    /** Drops the session state when the home exits; a later start initializes again. */
    public synchronized void clear() {
        // With sSId empty, pingbacks built before the next initialize carry an empty sid.
        mInitialized = false;
        sSId = "";
    }

    /** The AB-test buckets as "type:bucket" joined by ",". */
    public String getAbtest() {
        // Entries are joined in the map's iteration order, so {a=1, b=2} gives "a:1,b:2". An empty
        // map gives "".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : readOnlyParams.sAbtest.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return sb.toString();
    }

    public PingbackPrivateParams getPingbackPrivateParams() {
        // A new object is made each call. The fixed values are set as they stand, and the device
        // fields are read now, so nothing is cached.
        PingbackPrivateParams p = new PingbackPrivateParams();
        PingBackInitParams init = readOnlyParams;
        p.pf = "3";
        p.p = "31";
        p.p1 = "3_31_312";
        p.firmver = Build.VERSION.RELEASE;
        p.hwver = Build.MODEL;
        p.memory = String.valueOf(DeviceUtils.getTotalMemory());
        p.os = String.valueOf(Build.VERSION.SDK_INT);
        p.core = String.valueOf(DeviceUtils.getCpuCoreNums());
        p.qyctx = PingBackUtils.QYCTX_VALUE_2;
        p.qyctxv = "1";
        p.chip = init.mChip;
        return p;
    }

    /** The global fields of QY mirror pingbacks, from the init parameters. */
    public QYMirrorParams getQYMirrorGlobalParams() {
        // readOnlyParams is read once, so every field comes from the same params object even if
        // initialize swaps it meanwhile.
        PingBackInitParams init = readOnlyParams;
        QYMirrorParams p = new QYMirrorParams();
        p.p1 = "3_31_312";
        p.p2 = init.sP2;
        p.u = init.sAnonymityId;
        p.pu = init.sPu;
        p.hu = init.sHu;
        p.v = init.sAppVersion;
        p.appv = init.sHostVer;
        p.de = sDE;
        p.sid = sSId;
        p.deviceid = init.sDeviceId;
        p.mkey = init.sUUID;
        p.mod = init.sMod;
        p.ntwk = init.sNetwork;
        p.launchmode = init.sIsPlugIn;
        p.wi_disable = init.sIsSmallWindowDisable;
        p.utype = init.mUtype;
        p.inittype = "0";
        // The boolean flag becomes "1" or "0".
        p.r_switch = init.mRSwitch ? "1" : "0";
        p.spcmode = init.mSpcMode;
        p.snmacid = init.mSnmacid;
        // With the default bound fields this gives "d0,u0".
        p.wxbound = "d" + init.sWXBound1 + ",u" + init.sUidBound1;
        p.abtest = getAbtest();
        p.chip = init.mChip;
        p.hpformance = init.sHighPerformance;
        p.rammode = init.mRammode;
        p.re = init.mDisplayMetrics;
        p.hwver = Build.MODEL;
        p.hwprod = Build.PRODUCT;
        p.os = String.valueOf(Build.VERSION.SDK_INT);
        p.core = String.valueOf(DeviceUtils.getCpuCoreNums());
        p.memory = String.valueOf(DeviceUtils.getTotalMemory());
        p.firmver = Build.VERSION.RELEASE;
        // The pid of the process that builds the map.
        p.procid = String.valueOf(android.os.Process.myPid());
        p.qyctx = PingBackUtils.QYCTX_VALUE_2;
        p.qyctxv = "1";
        p.term = Build.MANUFACTURER;
        p.dfp = init.sDfp;
        return p;
    }

    /** The common LongYuan fields as "k=v&k=v" for web pages. */
    public String getCommonParams() {
        // Example: {p2=x, v=null} gives "p2=x&v=", in the order the map iterates. Values are
        // appended as they are.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : longYuanCommonParams().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb.toString();
    }

    /** Adds the QY mirror global fields the map does not carry yet. */
    public void supplementQYMirrorPingbackParams(Map<String, String> params) {
        // A null map is ignored.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : getQYMirrorGlobalParams().toMap().entrySet()) {
            // Keys the caller already set are kept, even with a null value, so caller values win
            // over the global ones.
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void postPingBackToLongYuan(Map<String, String> params) {
        // The caller's entries are put in last, so they override common fields with the same key.
        Map<String, String> all = longYuanCommonParams();
        if (params != null) {
            all.putAll(params);
        }
        send(URL_LONGYUAN, all);
    }

    public void postPingBackToMirror(Map<String, String> params) {
        // Carries the same fields as the LongYuan post; only the SDK url type differs.
        Map<String, String> all = longYuanCommonParams();
        if (params != null) {
            all.putAll(params);
        }
        send(URL_MIRROR, all);
    }

    public void postQYPingbackToMirror(Map<String, String> params) {
        // Works on a copy, so the caller's map is neither filled in nor shared with the sending
        // thread.
        Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        supplementQYMirrorPingbackParams(all);
        send(URL_QY_MIRROR, all);
    }

    /**
     * This post and the two below follow postQYPingbackToMirror step for step; only the url type
     * differs.
     */
    public void postCustomPingBack(Map<String, String> params) {
        Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        supplementQYMirrorPingbackParams(all);
        send(URL_CUSTOM, all);
    }

    public void postQYNetFeedBack(Map<String, String> params) {
        Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        supplementQYMirrorPingbackParams(all);
        send(URL_NET_FEEDBACK, all);
    }

    public void postImageQualityPingBack(Map<String, String> params) {
        Map<String, String> all = params == null ? new HashMap<String, String>() : new HashMap<String, String>(params);
        supplementQYMirrorPingbackParams(all);
        send(URL_IMAGE_QUALITY, all);
    }

    /**
     * A fresh map is built each call, so post methods may add to it. de and sid are read at build
     * time, so a map built after clear carries an empty sid.
     */
    private Map<String, String> longYuanCommonParams() {
        PingBackInitParams init = readOnlyParams;
        Map<String, String> map = new HashMap<>();
        map.put("p2", init.sP2);
        map.put("v", init.sAppVersion);
        map.put("hostv", init.sHostVer);
        map.put("u", init.sAnonymityId);
        map.put("deviceid", init.sDeviceId);
        map.put("dt", init.sUUID);
        map.put("mod", init.sMod);
        map.put("launchmode", init.sIsPlugIn);
        map.put("network", init.sNetwork);
        map.put("apmac", init.sApMac);
        map.put("pu", init.sPu);
        map.put("hu", init.sHu);
        map.put("utype", init.mUtype);
        map.put("chip", init.mChip);
        map.put("rammode", init.mRammode);
        map.put("window_disable", init.sIsSmallWindowDisable);
        map.put("highperformance", init.sHighPerformance);
        map.put("iskidmode", init.mIsKidMode);
        map.put("entermode", init.sEnterMode);
        map.put("abtest", getAbtest());
        map.put("de", sDE);
        map.put("sid", sSId);
        return map;
    }

    private void send(final int type, final Map<String, String> params) {
        // A send before initialize is only logged; the pingback still goes out with whatever
        // params are in place.
        if (!mInitialized) {
            // "t" is read for the log only; when the key is missing the log shows null.
            LogUtils.d(TAG, "send before initialize, type=", type, ", t=", params.get("t"));
        }
        // Every caller passes a map built for this send, so nothing else writes to it once it is
        // handed to the executor thread.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JPbSdk.sendPingback(type, params, true);
                } catch (Throwable e) {
                    LogUtils.e(TAG, "send pingback failed, type=", type, ": ", e);
                }
            }
        });
    }

    /** The init parameters: facts about the device, build, user and network the init tasks fill in. */
    public static class PingBackInitParams {
        /**
         * Strings default to "" (the two bound fields and mIsKidMode to "0"), so maps built from a
         * fresh object carry no nulls unless a caller sets one.
         */
        public boolean sIsDebug;
        public boolean sIsSendYinHePingBack;
        public String sP2 = "";
        public String sAppVersion = "";
        public String sUUID = "";
        public String sHostVer = "";
        public String sAnonymityId = "";
        public String sDeviceId = "";
        public String sMod = "";
        public String sIsPlugIn = "";
        public String sGitCId = "";
        public String sNetwork = "";
        public String sApMac = "";
        public String sHighPerformance = "";
        public String sPerformanceLevel = "";
        public String sIsSmallWindowDisable = "";
        public String sIsVipAct = "";
        public String sPu = "";
        public String sHu = "";
        public String sEnterMode = "";
        public String sChannel = "";
        public String sIsNewUser = "";
        public String sRammode = "";
        public String sWXBound = "";
        public String sWXBound1 = "0";
        public String sUidBound = "";
        public String sUidBound1 = "0";
        public String sDfp = "";
        /**
         * getAbtest reads this map for the "abtest" field of both common-field sets.
         */
        public Map<String, String> sAbtest = new HashMap<>();
        public String mScreenSize = "";
        public String mUtype = "";
        public String mBiqid = "";
        public String mChip = "";
        public String mCpu = "";
        public String mLiveTvHu = "";
        public boolean mRSwitch;
        public String mSpcMode = "";
        public String mSnmacid = "";
        public String mIsKidMode = "0";
        public String mRammode = "";
        public String mDisplayMetrics = "";
    }

    /** The device and client fields of the player's pingbacks. */
    public static class PingbackPrivateParams {
        /**
         * Filled by getPingbackPrivateParams; every field starts as "".
         */
        public String pf = "";
        public String p = "";
        public String p1 = "";
        public String firmver = "";
        public String hwver = "";
        public String memory = "";
        public String os = "";
        public String core = "";
        public String qyctx = "";
        public String qyctxv = "";
        public String chip = "";
    }

    /** The global fields of QY mirror pingbacks. */
    public static class QYMirrorParams {
        /**
         * Filled by getQYMirrorGlobalParams and turned into a map by toMap.
         */
        public String p1 = "";
        public String p2 = "";
        public String u = "";
        public String pu = "";
        public String hu = "";
        public String v = "";
        public String appv = "";
        public String de = "";
        public String sid = "";
        public String deviceid = "";
        public String mkey = "";
        public String mod = "";
        public String ntwk = "";
        public String launchmode = "";
        public String wi_disable = "";
        public String utype = "";
        public String inittype = "";
        public String r_switch = "";
        public String spcmode = "";
        public String snmacid = "";
        public String wxbound = "";
        public String abtest = "";
        public String chip = "";
        public String hpformance = "";
        public String rammode = "";
        public String re = "";
        public String hwver = "";
        public String hwprod = "";
        public String os = "";
        public String core = "";
        public String memory = "";
        public String firmver = "";
        public String procid = "";
        public String qyctx = "";
        public String qyctxv = "";
        public String term = "";
        public String dfp = "";

        /**
         * Each key is the field's own name. A new map is made on every call, so changing the
         * result does not touch this object.
         */
        Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            map.put("p1", p1);
            map.put("p2", p2);
            map.put("u", u);
            map.put("pu", pu);
            map.put("hu", hu);
            map.put("v", v);
            map.put("appv", appv);
            map.put("de", de);
            map.put("sid", sid);
            map.put("deviceid", deviceid);
            map.put("mkey", mkey);
            map.put("mod", mod);
            map.put("ntwk", ntwk);
            map.put("launchmode", launchmode);
            map.put("wi_disable", wi_disable);
            map.put("utype", utype);
            map.put("inittype", inittype);
            map.put("r_switch", r_switch);
            map.put("spcmode", spcmode);
            map.put("snmacid", snmacid);
            map.put("wxbound", wxbound);
            map.put("abtest", abtest);
            map.put("chip", chip);
            map.put("hpformance", hpformance);
            map.put("rammode", rammode);
            map.put("re", re);
            map.put("hwver", hwver);
            map.put("hwprod", hwprod);
            map.put("os", os);
            map.put("core", core);
            map.put("memory", memory);
            map.put("firmver", firmver);
            map.put("procid", procid);
            map.put("qyctx", qyctx);
            map.put("qyctxv", qyctxv);
            map.put("term", term);
            map.put("dfp", dfp);
            return map;
        }
    }
}
