package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.norlelor.video.lib.share.common.widget.GlobalDialog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import android.text.TextUtils;

/**
 * Holds the version the last upgrade check found; the home screen's upgrade dialog reads it.
 * hasUpdate is true once a check stored a version with a version name.
 */
public class HomeUpgradeModuleUtil {
    private static volatile AppVersion sAppVersion = new AppVersion();
    private static volatile boolean sShowingDialog;
    private static volatile boolean sAppDownLoaded;
    private static volatile boolean sShowingForce;

    public static void setAppVersion(AppVersion appVersion) {
        sAppVersion = appVersion != null ? appVersion : new AppVersion();
    }

    public static AppVersion getAppVersion() {
        return sAppVersion;
    }

    public static boolean hasUpdate() {
        return !TextUtils.isEmpty(sAppVersion.getVersion());
    }

    /** True once the upgrade apk of the stored version has been downloaded. */
    public static boolean isAppDownLoaded() {
        return sAppDownLoaded;
    }

    public static void setAppDownLoaded(boolean downLoaded) {
        sAppDownLoaded = downLoaded;
    }

    public static boolean isShowingDialog() {
        return sShowingDialog;
    }

    public static void setShowingDialog(boolean showing) {
        sShowingDialog = showing;
    }

    /** Whether the upgrade dialog showing is the forced one (the found version must be installed). */
    public static boolean isShowingForceDialog() {
        return sShowingDialog && (sShowingForce || sAppVersion.getUpgradeType() == AppVersion.UpgradeType.FORCE);
    }

    private static volatile long sLastShowDialogTime;
    private static volatile String sPingbackBlock = "";
    private static volatile String sPingbackRpage = "";

    /** The block and page the upgrade dialog's pingbacks name (e.g. "exit", "update_exit"). */
    public static void setUpgradePingbackRpage(String block, String rpage) {
        sPingbackBlock = block;
        sPingbackRpage = rpage;
    }

    public static String getPingbackBlock() {
        return sPingbackBlock;
    }

    public static String getPingbackRpage() {
        return sPingbackRpage;
    }

    /** When the upgrade dialog was last shown (ms), 0 when never. */
    public static long getLastShowDialogTime() {
        return sLastShowDialogTime;
    }

    /** A new home session: no upgrade dialog is showing. */
    public static void reset() {
        sShowingDialog = false;
        sShowingForce = false;
    }

    /** Back on the home screen offers the upgrade instead of the exit dialog when a version was found. */
    public static boolean isNeedShowExitUpdateDialog() {
        return hasUpdate();
    }

    /**
     * The upgrade dialog shown on Back: upgrade now (the version's download page), or leave the app.
     */
    /**
     * The downloaded package of the found version: files/upgrade/<version>.apk of the app.
     */
    private static java.io.File getDownloadedApk(Context context) {
        return new java.io.File(new java.io.File(context.getFilesDir(), "upgrade"), sAppVersion.getVersion() + ".apk");
    }

    /**
     * Hands the downloaded package of the found version to the system installer, through the app's
     * FileProvider ("<package>.fileprovider"); onFailure runs when there is no package or no
     * installer takes it.
     */
    public static void startInstallApk(Context context, Runnable onFailure) {
        java.io.File apk = getDownloadedApk(context);
        if (!apk.isFile()) {
            onFailure.run();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            onFailure.run();
        }
    }

    public static void showExitUpdateDialog(Context context, final AbsUpdateOperation operation) {
        showDialog(context, ResourceUtil.getStr(R.string.share_upgrade_exit_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operation.exit();
            }
        }, operation);
    }

    /**
     * The upgrade dialog shown on the home screen: upgrade now (the version's download page), or
     * later; a forced version (force) offers no "later" but leaving the app.
     */
    public static void showDialogAndStartDownload(boolean fromHome, Context context, boolean force, final AbsUpdateOperation operation) {
        boolean forced = force || sAppVersion.getUpgradeType() == AppVersion.UpgradeType.FORCE;
        boolean wasShowing = sShowingDialog;
        showDialog(context, ResourceUtil.getStr(forced ? R.string.share_upgrade_exit_button : R.string.share_upgrade_later_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forced) {
                    operation.exit();
                } else {
                    operation.cancel();
                }
            }
        }, operation);
        if (!wasShowing && sShowingDialog) {
            sShowingForce = forced;
        }
    }

    private static void showDialog(final Context context, String secondText, final View.OnClickListener second, final AbsUpdateOperation operation) {
        if (!hasUpdate() || sShowingDialog) {
            return;
        }
        final GlobalDialog dialog = new GlobalDialog(context);
        String tip = TextUtils.isEmpty(sAppVersion.getTip()) ? ResourceUtil.getStr(R.string.share_upgrade_tip) : sAppVersion.getTip();
        dialog.setParams(tip, ResourceUtil.getStr(R.string.share_upgrade_now_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(sAppVersion.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAppVersion.getUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }, secondText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                second.onClick(v);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                sShowingDialog = false;
                sShowingForce = false;
            }
        });
        sShowingDialog = true;
        sLastShowDialogTime = System.currentTimeMillis();
        dialog.show();
    }
}
