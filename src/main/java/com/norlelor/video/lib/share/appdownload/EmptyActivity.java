/*
 * A UI-less activity that reads a package name and an APK path from its intent and hands the file
 * to ApkInstaller with request code 177. When a result with that code arrives, it sends an
 * install-success broadcast for RESULT_OK or an install-failed broadcast otherwise, and then
 * finishes. A missing path, a missing file or an exception from the installer sends the failed
 * broadcast and finishes at once.
 */
package com.norlelor.video.lib.share.appdownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.helper.PackageBroadcastSender;
import com.norlelor.video.lib.share.install.ApkInstaller;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class EmptyActivity extends QBaseActivity {
    private String packageName;
    private String filePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routing the launch intent through onNewIntent gives the first launch and any re-delivery
        // the same path.
        onNewIntent(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String newPackageName = intent.getStringExtra(
                    "extra-args-intent-package");
            String newFilePath = intent.getStringExtra("extra-args-intent-data");
            // Without a package name, no broadcast is sent and the activity simply finishes.
            if (!TextUtils.isEmpty(newPackageName)) {
                packageName = newPackageName;
                // Kept in fields because onActivityResult needs the package name for its
                // broadcast.
                filePath = newFilePath;
                // Returning here keeps the activity alive to wait for the install result instead
                // of finishing.
                if (installApk(newFilePath)) {
                    return;
                }
            }
        }
        finish();
    }

    private boolean installApk(String path) {
        if (TextUtils.isEmpty(path)) {
            PackageBroadcastSender.sendInstallFailedBroadcast(this, packageName);
            return false;
        } else {
            File apkFile = new File(path);
            if (!apkFile.exists()) {
                PackageBroadcastSender.sendInstallFailedBroadcast(this, packageName);
                return false;
            } else {
                try {
                    // The request code must match the one checked in onActivityResult, or the
                    // result is never reported.
                    ApkInstaller.install(this, apkFile, 177);
                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                    PackageBroadcastSender.sendInstallFailedBroadcast(this, packageName);
                    return false;
                }
                return true;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored and do not finish the activity.
        if (requestCode == 177) {
            if (resultCode == Activity.RESULT_OK) {
                PackageBroadcastSender.sendInstallSuccessBroadcast(this, packageName);
            } else {
                PackageBroadcastSender.sendInstallFailedBroadcast(this, packageName);
            }
            finish();
        }
    }
}
