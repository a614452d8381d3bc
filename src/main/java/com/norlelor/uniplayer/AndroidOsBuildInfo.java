/*
 * Collects device, platform, storage, network, installed-app and DRM details through static
 * helpers that read Build fields, system services, settings, content providers and files. Most
 * helpers fall back to a fixed value when a lookup throws or returns nothing. getAppsInfo and
 * getWifiInfo hand-build JSON array strings, and doEncrypt turns a string into Base64 AES
 * ciphertext through getEnCipher. Each instrumented method pairs AppMethodBeat.i with
 * AppMethodBeat.o under the same id on every exit path, including early returns and rethrows.
 */
package com.norlelor.uniplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaDrm;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mitv.os.MitvSystem;

public class AndroidOsBuildInfo {
    private static final String TAG = "AndroidOsBuildInfo";

    /**
     * Fallback source for getTCLPlatform, read line by line as key=value text when the content
     * provider yields nothing.
     */
    private static final String FILE_LOCATION_TCL_INFO = "/data/devinfo";
    /**
     * Queried first by getTCLPlatform for its devicemodel column.
     */
    private static final Uri CONTENT_URI_TCL = Uri.parse("content://com.tcl.xian.StartandroidService.MyContentProvider/devicetoken");
    
    /**
     * The two longs form the scheme UUID used to open a MediaDrm in all three DRM-level methods.
     */
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL,
            0xA3C827DCD51D21EDL);

    /**
     * Returned by getOpenGlEsVersion when the configuration reports no version string.
     */
    private static final String glEsVersionNULL = "NULL";

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getHardware() {
        return android.os.Build.HARDWARE;
    }

    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }

    public static String getAndroidVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getAndoidSdkVersionInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getOurAppInfo(Context context) {
        AppMethodBeat.i(25635);
        String packageName = context.getApplicationInfo().packageName;
        AppMethodBeat.o(25635);
        return packageName;
    }

    /**
     * Returns "" when the activity service or its configuration info is missing, and "NULL" when
     * the configuration exists but gives no version.
     */
    public static String getOpenGlEsVersion(Context context) {
        AppMethodBeat.i(25652);
        String glESVersion = "";
        Object ac = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (ac == null) {
            AppMethodBeat.o(25652);
            return glESVersion;
        }
        ActivityManager am = (ActivityManager) ac;
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        if (info != null) {
            glESVersion = info.getGlEsVersion();
            if (glESVersion == null || glESVersion == "") {
                glESVersion = glEsVersionNULL;
            }
        }
        AppMethodBeat.o(25652);
        return glESVersion;
    }

    /**
     * Chains calls with no null checks, so the Wi-Fi service and its connection info must be
     * available or this throws.
     */
    public static String getWifiBSSID(Context context) {
        AppMethodBeat.i(25664);
        String bssid = ((WifiManager) context
                .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
                .getBSSID();
        AppMethodBeat.o(25664);
        return bssid;
    }

    /**
     * API 21 and above joins every supported ABI with commas. Older releases use the primary ABI
     * plus the secondary one when it is non-empty, for example "armeabi-v7a" and "armeabi" give
     * "armeabi-v7a,armeabi".
     */
    public static String getAbiList() {
        AppMethodBeat.i(25681);
        String abiList = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abiList = TextUtils.join(",", android.os.Build.SUPPORTED_ABIS);
        } else {
            String abi1 = Build.CPU_ABI;
            String abi2 = Build.CPU_ABI2;
            abiList = TextUtils.isEmpty(abi2) ? abi1 : abi1 + "," + abi2;
        }
        AppMethodBeat.o(25681);
        return abiList;
    }

    /**
     * Reads the platform id from Settings.Global on API 17 and above and from Settings.System on
     * older releases, defaulting to -1. A lookup exception also yields -1.
     */
    public static int getXiaoMiPlatform(Context context) {
        AppMethodBeat.i(25698);
        int platformId;
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                platformId = Settings.Global.getInt(context.getContentResolver(), "mi_platform_id", -1);
            } else {
                platformId = Settings.System.getInt(context.getContentResolver(), "mi_platform_id", -1);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            platformId = -1;
        }
        // A stored value of -1 is treated the same as a missing one and falls back to
        // MitvSystem.getPlatform().
        if(platformId == -1) {
            platformId = MitvSystem.getPlatform();
        }
        AppMethodBeat.o(25698);
        return platformId;
    }

    /**
     * Takes the devicemodel value from the content provider and falls back to the devinfo file
     * when that gives an empty string. Returns "" when both sources fail.
     */
    public static String getTCLPlatform(Context context) {
        AppMethodBeat.i(25715);
        String dlnaPlatform = "";
        String[] projection = { "devicemodel" };
        Cursor cur = context.getContentResolver().query(CONTENT_URI_TCL, projection,(String) null, (String[]) null,(String) null);
        if (cur != null) {
            if (cur.moveToFirst()) {
                // Reads every row but keeps only the value from the last row.
                while (true) {
                    int index = cur.getColumnIndex("devicemodel");
                    dlnaPlatform = cur.getString(index);
                    if (!cur.moveToNext()) {
                        break;
                    }
                }
            }
            cur.close();
        }
        // A null cursor, an empty cursor or an empty last value all lead to the file fallback.
        if(dlnaPlatform.isEmpty()) {
            try {
                FileReader fr = null;
                try {
                    fr = new FileReader(FILE_LOCATION_TCL_INFO);
                    BufferedReader in = new BufferedReader(fr);
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.contains("devmodel")) {
                            // Each matching line overwrites the previous result, so the last line
                            // containing "devmodel" wins. A matching line with no "=" throws
                            // ArrayIndexOutOfBoundsException, which the Exception handler below
                            // swallows along with I/O errors.
                            dlnaPlatform = line.split("=")[1];
                        }
                    }
                } finally {
                    if (fr != null) {
                        fr.close();
                    }
                }
            } catch (Exception e) {
            } catch (Error e) {
                AppMethodBeat.o(25715);
                throw e;
            }
        }
        dlnaPlatform = dlnaPlatform.isEmpty() ? "" : dlnaPlatform;
        AppMethodBeat.o(25715);
        return dlnaPlatform;
    }

    /**
     * Builds a JSON array with one object per installed package: label, versionName, packageName,
     * install and update times, and a self-install flag. Returns null if the package query throws,
     * and "" for an empty package list because the brackets are only written inside the loop.
     */
    public static String getAppsInfo(Context context) {
        AppMethodBeat.i(25731);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageList = null;
        try {
            packageList = pm.getInstalledPackages(0);
        } catch (Exception e) {
            AppMethodBeat.o(25731);
            return null;
        }
        StringBuffer strbufAppInfo = new StringBuffer();
        for (int i = 0; i < packageList.size(); i++) {
            PackageInfo pi = packageList.get(i);

            ApplicationInfo ai = pi.applicationInfo;
            String appName = ai.loadLabel(context.getPackageManager()).toString();
            // 1 when FLAG_SYSTEM is clear, meaning the package is not part of the system image.
            int isSelfInstall = (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 ? 1 : 0;

            // The first element opens the array and every later element is preceded by a comma.
            if (i != 0)
                strbufAppInfo.append(",");
            else if (i == 0)
                strbufAppInfo.append("[");

            strbufAppInfo.append("{\"name\":\"");
            // Backslashes are doubled before quotes are escaped, so the backslashes added for
            // quotes are not doubled again. For example, a"b becomes a\"b.
            strbufAppInfo.append(appName.replace("\\", "\\\\").replace("\"", "\\\""));
            strbufAppInfo.append("\",");
            strbufAppInfo.append("\"version\":\"");
            strbufAppInfo.append(pi.versionName);
            strbufAppInfo.append("\",");
            strbufAppInfo.append("\"package_name\":\"");
            strbufAppInfo.append(pi.packageName);
            strbufAppInfo.append("\",");
            strbufAppInfo.append("\"first_install_time\":");
            strbufAppInfo.append(pi.firstInstallTime + ",");
            strbufAppInfo.append("\"last_install_time\":");
            strbufAppInfo.append(pi.lastUpdateTime + ",");
            if (isSelfInstall != 0)
                strbufAppInfo.append("\"is_self_install\":1}");
            else
                strbufAppInfo.append("\"is_self_install\":0}");

            // Only the last element closes the array, which keeps the output well formed for lists
            // of one or more packages.
            if(i == packageList.size() - 1) {
                strbufAppInfo.append("]");
            }
        }
        String result = strbufAppInfo.toString();
        AppMethodBeat.o(25731);
        return result;
    }

    /**
     * Returns "" when the Wi-Fi service is missing or the scan list is null or empty. Otherwise
     * returns a JSON array of scan entries with BSSID, SSID, signal level and a connected flag. If
     * every entry has an empty SSID, the result is "[]".
     */
    public static String getWifiInfo(Context context){
        AppMethodBeat.i(25746);
        String result = "";
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        StringBuffer strbufWifiInfo = new StringBuffer();
        if(wifiManager != null){
            List<ScanResult> results = wifiManager.getScanResults();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            String wifiInfoSSID = null;
            if(wifiInfo != null && wifiInfo.getSSID() != null) {
                // Connection info reports the SSID wrapped in double quotes, so the quotes are
                // stripped before comparing it with scan SSIDs.
                wifiInfoSSID = wifiInfo.getSSID().replace("\"", "");
            }
            if(results != null && results.size() > 0) {
                strbufWifiInfo.append("[");
                int ssidCount = 0;
                for (ScanResult scanResult : results) {
                    // Entries with a null or empty SSID are skipped. ssidCount, not the loop
                    // index, decides whether a comma is needed.
                    if (scanResult.SSID != null && !scanResult.SSID.isEmpty()) {
                        if (ssidCount != 0) strbufWifiInfo.append(",");

                        strbufWifiInfo.append("{\"mac\":\"");
                        strbufWifiInfo.append(scanResult.BSSID);
                        strbufWifiInfo.append("\",");
                        strbufWifiInfo.append("\"ssid\":\"");
                        strbufWifiInfo.append(scanResult.SSID);
                        strbufWifiInfo.append("\",");
                        strbufWifiInfo.append("\"rssi\":");
                        strbufWifiInfo.append(scanResult.level + ",");
                        // Quotes are stripped on both sides so quoted and unquoted forms of the
                        // same network name still match.
                        if (wifiInfoSSID != null && wifiInfoSSID.equals(scanResult.SSID.replace("\"", "")))
                            strbufWifiInfo.append("\"is_connected\":1}");
                        else
                            strbufWifiInfo.append("\"is_connected\":0}");
                        ssidCount++;
                    }
                }
                strbufWifiInfo.append("]");
            }
        }
        result = strbufWifiInfo.toString();
        AppMethodBeat.o(25746);
        return result;
    }

    /**
     * Encrypts src with the AES cipher from getEnCipher and returns it as single-line Base64.
     * Returns "" if the cipher cannot be built or encryption throws. src must be non-null because
     * getBytes runs outside the try.
     */
    public static String doEncrypt(String src) {
        AppMethodBeat.i(25759);
        // Uses the platform default charset.
        byte[] srcByte = src.getBytes();
        String encryResult = "";
        try {
            // getEnCipher builds a fresh Cipher on each call, so the null check and the encryption
            // use two separate instances.
            if (getEnCipher() != null)
                encryResult = new String(
                        Base64.encode(getEnCipher().doFinal(srcByte),
                                Base64.NO_WRAP));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(25759);
            return "";
        }
        AppMethodBeat.o(25759);
        return encryResult;
    }

    /**
     * Builds an AES/ECB/PKCS5Padding cipher in encrypt mode from the fixed key bytes. Returns null
     * when the provider or key is rejected.
     */
    private static Cipher getEnCipher() {
        AppMethodBeat.i(25776);
        Cipher enCipher = null;
        try {
            byte[] cipher_keyB = "AES_KEY_16_BYTES".getBytes();
            SecretKeySpec pkeySpec = new SecretKeySpec(cipher_keyB, "AES");
            enCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            enCipher.init(Cipher.ENCRYPT_MODE, pkeySpec);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(25776);
            return null;
        }
        AppMethodBeat.o(25776);
        return enCipher;
    }

    /**
     * Returns the total size of external storage in MiB, or -1 if the path or StatFs lookup
     * throws. For example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, and
     * integer division by 1,048,576 gives 3906.
     */
    public static int getSDTotalMemory() {
        AppMethodBeat.i(25796);
        long totalCapacity = -1;
        try{
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Both operands are long, so the byte product does not overflow before the division.
            totalCapacity = blockSize * totalBlocks / (1024 * 1024);
        }
        catch (Exception e){

        }
        AppMethodBeat.o(25796);
        // Narrowed to int after the value is already expressed in MiB.
        return (int)totalCapacity;
    }

    /**
     * Works the same way as getSDTotalMemory but counts available blocks, returning MiB or -1 on
     * failure.
     */
    public static int getSDAvailableMemory() {
        AppMethodBeat.i(25810);
        long availableCapacity = -1;
        try{
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableCapacity = blockSize * availableBlocks / (1024 * 1024);
        }
        catch (Exception e){

        }
        AppMethodBeat.o(25810);
        return (int)availableCapacity;
    }

    /**
     * Returns the DRM securityLevel property on API 18 and above. Returns "L3" on older releases
     * or when opening or querying MediaDrm throws. The finally block releases the MediaDrm even
     * when the property read fails.
     */
    public static String getWidevineDrmLevel() {
        AppMethodBeat.i(25826);
        String drmLevel = "L3";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
                try {
                    drmLevel = drm.getPropertyString("securityLevel");
                } finally {
                    drm.release();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(25826);
        return drmLevel;
    }

    /**
     * Reads the hdcpLevel property on API 21 and above. Returns "unsupport" on older releases or
     * on any exception.
     */
    public static String getWidevineDrmHdcpLevel() {
        AppMethodBeat.i(25842);
        String drmHdcpLevel = "unsupport";//获取不到时默认unsupport
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
            try {
                MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
                try {
                    drmHdcpLevel = drm.getPropertyString("hdcpLevel");
                } finally {
                    drm.release();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(25842);
        return drmHdcpLevel;
    }

    /**
     * On API 21 to 27, returns the raw maxHdcpLevel property string. On API 28 and above, maps the
     * getMaxHdcpLevel constant to an "HDCP-x.y" label. Otherwise, or on failure, returns
     * "unsupport".
     */
    public static String getWidevineDrmMaxHdcpLevel() {// 5.0~8.1
        AppMethodBeat.i(25862);
        String drmHdcpLevel = "unsupport";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//5.0~8.1
            try {
                MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
                try {
                    drmHdcpLevel = drm.getPropertyString("maxHdcpLevel");
                } finally {
                    drm.release();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9
            try{
                MediaDrm drm = new MediaDrm(WIDEVINE_UUID);
                int maxLevel;
                try {
                    maxLevel = drm.getMaxHdcpLevel();
                } finally {
                    // On this branch the MediaDrm is closed rather than released, and the finally
                    // block ensures this happens even if getMaxHdcpLevel throws.
                    drm.close();
                }
                Log.i(TAG, "maxLevel" + maxLevel);
                // Values with no case here, such as MediaDrm.HDCP_NONE, leave the result as
                // "unsupport".
                switch (maxLevel)
                {
                    case MediaDrm.HDCP_V1 :
                        drmHdcpLevel = "HDCP-1.0";
                        break;

                    case MediaDrm.HDCP_V2 :
                        drmHdcpLevel = "HDCP-2.0";
                        break;

                    case MediaDrm.HDCP_V2_1:
                        drmHdcpLevel = "HDCP-2.1";
                        break;

                    case MediaDrm.HDCP_V2_2:
                        drmHdcpLevel = "HDCP-2.2";
                        break;

                    case MediaDrm.HDCP_V2_3:
                        drmHdcpLevel = "HDCP-2.3";
                        break;
                }
            } catch (Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        }

        AppMethodBeat.o(25862);
        return drmHdcpLevel;
	}

    public static String getBrand() {
        return android.os.Build.BRAND;
    }
}
