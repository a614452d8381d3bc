/*
 * Configures the shared image provider and album provider at startup, then installs a pingback
 * hook for image-quality reports. doWork applies the settings in one pass: memory cache and
 * ashmem, cache and pool sizes, disk cache by hardware, a one-time disk cache wipe, thread count,
 * decode format, webp capability, unified API and GIF size limit. The private helpers read the
 * dynamic remote config to decide webp, the unified API, ashmem and the quality sampling rate. The
 * anonymous InvokeInfo keeps the quality rate computed once in doWork, while its other getters
 * read runtime state on each call.
 */
package com.norlelor.video.app.epg.init.task;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.video.app.iptv.IptvHelper;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.apkchannel.tob.ToBCustomProvider;
import com.norlelor.video.lib.share.data.albumprovider.AlbumProviderApi;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import org.velreren.basecore.imageloader.pingback.ImagePingbackManager;
import org.velreren.basecore.imageloader.pingback.InvokeInfo;

import java.util.HashMap;
import java.util.Map;

public class ImageProviderInitTask extends Job {
    @Override
    public void doWork() {
        // Each method brackets its body with matching AppMethodBeat.i and o calls sharing one id,
        // and every early return in isAshmemEnabled also calls o first.
        AppMethodBeat.i(75747);
        if (AppRuntimeEnv.get().isApkTest()) {
            ImageProviderApi.getImageProvider().openMemoryMonitor();
        }
        ImageProviderApi.getImageProvider().setTagId(R.id.imageprovider_view_tag);
        ImageProviderApi.getImageProvider().setEnableScale(true);
        ImageProviderApi.getImageProvider().initialize(AppRuntimeEnv.get().getApplicationContext());
        boolean memoryCache = FunctionModeTool.get().isSupportImageProviderMemoryCache();
        if (!memoryCache) {
            // When the memory cache is unsupported, entries already held are cleared before the
            // cache is switched off.
            ImageProviderApi.getImageProvider().clearMemoryCache();
        }
        ImageProviderApi.getImageProvider().setMemoryCacheEnable(memoryCache);
        // Ashmem only matters with a memory cache; the && short-circuits, so isAshmemEnabled and
        // its config lookups are skipped when memory caching is off.
        boolean ashmem = memoryCache && isAshmemEnabled();
        ImageProviderApi.getImageProvider().setEnableAshmemInMemoryCache(ashmem);
        int cacheMemorySize = FunctionModeTool.get().getCacheImgSize();
        int bitmapPoolSize = FunctionModeTool.get().getCacheBitmappoolSize();
        ImageProviderApi.getImageProvider().setMemoryCacheSize(cacheMemorySize);
        ImageProviderApi.getImageProvider().setBitmapPoolSize(bitmapPoolSize);
        // Disk cache is turned off on some hardware
        boolean needCache = Build.HARDWARE != null && !(Build.HARDWARE.startsWith("EC6108V9") || Build.HARDWARE.endsWith("Android Projector"));
        // In IPTV mode the hardware-based decision is passed in as the default, and the IPTV
        // helper's answer replaces it.
        if (IptvHelper.isActive()) {
            needCache = IptvHelper.resolveDiskCacheEnable(needCache);
        }
        ImageProviderApi.getImageProvider().setDiskCacheEnable(needCache);
        // The flag defaults to false, so on the first start the disk cache is wiped and the flag
        // is stored as true, and later starts skip the wipe; if the process dies between the clear
        // and the put, the wipe repeats on the next start.
        boolean hasCleared = DataStorageManager.getKvStorage("image_provider_diskcache").getBoolean("image_disk_cache_cleared", false);
        LogUtils.i("ImageProviderInitTask", new Object[]{"diskcache, cleared = ", Boolean.valueOf(hasCleared)});
        if (!hasCleared) {
            ImageProviderApi.getImageProvider().clearImageDiskCache();
            DataStorageManager.getKvStorage("image_provider_diskcache").putBoolean("image_disk_cache_cleared", true);
        }
        // The thread pool size comes from the provider's own recommended value rather than a
        // configured number.
        ImageProviderApi.getImageProvider().setThreadSize(ImageProviderApi.getImageProvider().getBestThreadSize());
        // ARGB_8888 takes 4 bytes per pixel and RGB_565 takes 2 with no alpha, so a 1920x1080
        // bitmap needs 8,294,400 bytes on Changhong builds and 4,147,200 bytes elsewhere.
        if (AlConfig.isAlChanghong()) {
            ImageProviderApi.getImageProvider().setDecodeConfig(Bitmap.Config.ARGB_8888);
        } else {
            ImageProviderApi.getImageProvider().setDecodeConfig(Bitmap.Config.RGB_565);
        }
        ImageProviderApi.getImageProvider().setUserAgentVersion(Project.getInstance().getBuild().getVersionString());
        // The "webp" capability is only advertised when the SDK version is not excluded by the
        // remote limit list.
        if (isWebpEnabled()) {
            ImageProviderApi.getImageProvider().addCaplist("webp");
        }
        ImageProviderApi.getImageProvider().setUseUniApi(shouldUseUniApi());
        ImageProviderApi.get().setGifMaxSize(GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getGifMaxSize());
        AlbumProviderApi.getAlbumProvider().setContext(AppRuntimeEnv.get().getApplicationContext());
        AlbumProviderApi.getAlbumProvider().getProperty().setTestErrorCodeAndUpgrade(Project.getInstance().getBuild().isTestErrorCodeAndUpgrade());
        // Read once here and captured as a final local, so getQualityRate keeps returning this
        // value even if the remote config changes later.
        final long imageQualityRate = parseImageQualityRate();
        // These callbacks supply the image pingback manager with user, screen, network and common
        // report fields, and route its reports to the app pingback channel.
        ImagePingbackManager.instance.setInvokeInfo(new InvokeInfo() {
            @Override
            public String getUserId() {
                AppMethodBeat.i(39243);
                String defaultUserId = AppRuntimeEnv.get().getDefaultUserId();
                AppMethodBeat.o(39243);
                return defaultUserId;
            }

            @Override
            public int getScreenWidth() {
                AppMethodBeat.i(39255);
                int screenWidth = ResourceUtil.getScreenWidth();
                AppMethodBeat.o(39255);
                return screenWidth;
            }

            @Override
            public String getNetworkStatus() {
                AppMethodBeat.i(39265);
                // Reports "NORMAL" when any network is available and "NONET" otherwise.
                String result = NetworkUtils.isNetworkAvaliable() ? "NORMAL" : "NONET";
                AppMethodBeat.o(39265);
                return result;
            }

            @Override
            public Map<String, String> getCommonParams() {
                AppMethodBeat.i(39275);
                HashMap<String, String> map = new HashMap<>();
                // The "net" value is fixed to "WIFI" regardless of the actual connection, and
                // spaces in the model become hyphens, so a model "A B C" is sent as "A-B-C".
                map.put("t", "11");
                map.put("ct", "apm_mobileImage");
                map.put("v", Project.getInstance().getBuild().getVersionString());
                map.put("mkey", Project.getInstance().getBuild().getVrsUUID());
                map.put("os", Build.VERSION.RELEASE);
                map.put("u", AppRuntimeEnv.get().getDefaultUserId());
                map.put("brand", Build.BRAND);
                map.put("model", Build.MODEL.replace(" ", "-"));
                map.put("net", "WIFI");
                AppMethodBeat.o(39275);
                return map;
            }

            @Override
            public long getQualityRate() {
                return imageQualityRate;
            }

            @Override
            public boolean isNetworkAvailable() {
                AppMethodBeat.i(39297);
                boolean isNetWorkAvailable = NetworkUtils.isNetworkAvaliable();
                AppMethodBeat.o(39297);
                return isNetWorkAvailable;
            }

            @Override
            public boolean isEnabled() {
                // Reporting is always enabled and never in debug mode; no config is consulted for
                // either flag.
                return true;
            }

            @Override
            public boolean isDebugMode() {
                return false;
            }

            @Override
            public void sendPingback(Map<String, ?> map) {
                AppMethodBeat.i(39327);
                LogUtils.d("ImageProviderInitTask", new Object[]{"sendPingback, map=", map.toString()});
                // The map is passed on through a raw Map cast to the app's image-quality pingback.
                PingBack.getInstance().postImageQualityPingBack((Map) map);
                AppMethodBeat.o(39327);
            }
        });
        AppMethodBeat.o(75747);
    }

    private boolean shouldUseUniApi() {
        AppMethodBeat.i(75749);
        String uniApiParams = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getImageUniApiParams();
        LogUtils.i("ImageProviderInitTask", new Object[]{"useUniApi, uniApiParams=", uniApiParams, ", model=", Build.MODEL, ", deviceID=", DeviceUtils.getDeviceId()});
        // The parameter string is matched by substring: "*" enables every device, otherwise the
        // model or device id must occur in it, so params "ABC10" also match a model "ABC1"; an
        // empty string disables the unified API.
        boolean result = !TextUtils.isEmpty(uniApiParams) && (uniApiParams.contains("*") || (!TextUtils.isEmpty(Build.MODEL) && uniApiParams.contains(Build.MODEL)) || (!TextUtils.isEmpty(DeviceUtils.getDeviceId()) && uniApiParams.contains(DeviceUtils.getDeviceId())));
        AppMethodBeat.o(75749);
        return result;
    }

    private long parseImageQualityRate() {
        AppMethodBeat.i(75752);
        // Defaults to 1000 when the config value is empty or unparsable: "250" yields 250, while
        // "abc" throws NumberFormatException, which is caught and leaves 1000.
        long imageQualityRate = 1000;
        String rateStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getImageQualityRate();
        LogUtils.i("ImageProviderInitTask", new Object[]{"parseImageQualityRate, rate=", rateStr});
        if (!TextUtils.isEmpty(rateStr)) {
            try {
                imageQualityRate = Long.parseLong(rateStr);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(75752);
        return imageQualityRate;
    }

    // The limit list names SDK versions without webp; "*" disables it on all versions
    private boolean isWebpEnabled() {
        AppMethodBeat.i(75754);
        boolean enable = true;
        String limitWebpAndroidVerStr = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getImageWebpLimitVer();
        // With no limit list configured, webp is disabled on Android P (API 28) and above and
        // allowed below.
        if (TextUtils.isEmpty(limitWebpAndroidVerStr)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                enable = false;
            }
        } else {
            try {
                String[] limitWebpAndroidVerArr = limitWebpAndroidVerStr.split(",");
                if (limitWebpAndroidVerArr != null) {
                    // "*" only counts when it is the sole entry; in "*,28" each entry is compared
                    // exactly with the SDK number, so "*" has no effect and entries with spaces
                    // such as " 28" never match.
                    if (limitWebpAndroidVerArr.length == 1 && "*".equals(limitWebpAndroidVerArr[0])) {
                        enable = false;
                    } else {
                        for (String limitVer : limitWebpAndroidVerArr) {
                            if (String.valueOf(Build.VERSION.SDK_INT).equals(limitVer)) {
                                enable = false;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        LogUtils.i("ImageProviderInitTask", new Object[]{"enableWebp, enable = ", Boolean.valueOf(enable), ", androidVer=", Integer.valueOf(Build.VERSION.SDK_INT), ", limitWebpAndroidVer=", limitWebpAndroidVerStr});
        AppMethodBeat.o(75754);
        return enable;
    }

    private boolean isAshmemEnabled() {
        AppMethodBeat.i(75756);
        // Checks run in order and the first match decides: any SDK above KitKat (API 19) gets
        // false, so the later rules only affect API 19 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            AppMethodBeat.o(75756);
            return false;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !PerformanceInterfaceProvider.getPerformanceConfiguration().enableAshmem()) {
            AppMethodBeat.o(75756);
            return false;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            AppMethodBeat.o(75756);
            return false;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.MODEL != null && Build.MODEL.startsWith("Letv")) {
            AppMethodBeat.o(75756);
            return false;
        } else if ("rockchip".equals(Build.BRAND)) {
            AppMethodBeat.o(75756);
            return false;
        } else if (ParamDebugDataProvider.get().hasModifiedDebugParam()) {
            boolean isCustomSwitchOn = ToBCustomProvider.getInstance().isCustomSwitchOn("TOB_ENABLE_ASHMEM");
            AppMethodBeat.o(75756);
            return isCustomSwitchOn;
        } else {
            boolean dynamicEnabled = GetInterfaceTools.getIDynamicQDataProvider().getDynamicSP().isAshmemEnabled();
            AppMethodBeat.o(75756);
            return dynamicEnabled;
        }
    }
}
