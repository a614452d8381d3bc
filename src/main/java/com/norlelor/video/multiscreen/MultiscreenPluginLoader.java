/*
 * Loads a multiscreen plugin APK into the host process once per process lifetime. loadPlugin saves
 * any plugin info it is given to a fixed parcel file. When given null, it reads the last saved
 * record back instead. It then validates the info, builds a PluginClassLoader over the plugin's
 * unpack and native directories, and hands it with the host loader to DexUtil.insertDex. The
 * static loaded flag latches only after that call succeeds, so later calls return true at once,
 * while a failed attempt leaves it false and can be retried.
 */
package com.norlelor.video.multiscreen;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.basecore.utils.FileUtils;
import com.norlelor.video.module.plugincenter.bean.PluginLiteInfo;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.plugincenter.sdk.internal.utils.DexUtil;
import com.norlelor.video.plugincenter.sdk.loader.PluginClassLoader;
import com.norlelor.video.plugincenter.util.PluginConfig;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

public class MultiscreenPluginLoader { 

  /**
   * Set only after a successful insertDex; volatile so every thread sees the latch once it is set.
   */
  private static volatile boolean loaded = false;

  public static boolean loadPlugin(Context context, PluginLiteInfo pluginInfo) { 
     if (loaded) {
        return true;
     }

     // A caller with fresh info overwrites the saved record. A null caller, such as a restart
     // without an intent, falls back to whatever was last written, which may itself be absent and
     // then fails validation.
     if(pluginInfo != null) {
         FileUtils.writeFile(getPluginInfoFile(context, pluginInfo), pluginInfo);
     } else {
         pluginInfo = FileUtils.readFile(getPluginInfoFile(context, pluginInfo), PluginLiteInfo.CREATOR);
     }

     LogUtils.i("MultiScreenLoader", new Object[] {"plugin info is ", pluginInfo});
     if(!isPluginInfoValid(pluginInfo)) {
         return false;
     }

     String apkZip = PluginConfig.getSinglePluginUnPackPath(context, pluginInfo.packageName, pluginInfo.pluginVersion).getAbsolutePath();
     File nativeLibrary = PluginConfig.getSinglePluginUnPackNativePath(context, pluginInfo.packageName, pluginInfo.pluginVersion);
     String nativeLibraryPath = nativeLibrary.getAbsolutePath();
     PluginClassLoader classLoader = new PluginClassLoader(pluginInfo.srcApkPath, apkZip , nativeLibraryPath, pluginInfo.packageName, 
     pluginInfo.pluginVersion, context.getClassLoader());

     try {
         DexUtil.insertDex(classLoader, context.getClassLoader(), nativeLibrary, pluginInfo.packageName, pluginInfo.pluginVersion);
         LogUtils.i("MultiScreenLoader", new Object[]{"plugin load success! pkg = ", pluginInfo.packageName, ", classloader = ", context.getClassLoader()});
         loaded = true;
         return true;
     } catch (Exception e) {
           ThrowableExtension.printStackTrace(e);
           LogUtils.i("MultiScreenLoader", new Object[]{"plugin load failed! pkg = ", pluginInfo.packageName, e});
     }

     return false;
  }

  private static boolean isPluginInfoValid(PluginLiteInfo info) {
      // Rejects a missing package name or version, and a source APK path that is empty or no
      // longer exists on disk.
      if(info == null || TextUtils.isEmpty(info.packageName) || 
          TextUtils.isEmpty(info.pluginVersion) ||   
          TextUtils.isEmpty(info.srcApkPath) || 
          !new File(info.srcApkPath).exists()) {
            
          LogUtils.i("MultiScreenLoader", new Object[]{"plugin info is invalid!"});
            return false;
      }

      return true;
  }

  private static String getPluginInfoFile(Context context, PluginLiteInfo pluginInfo) {
      // The path ignores pluginInfo, so only one record is kept and each write replaces it.
      return context.getFilesDir().getAbsolutePath() + File.separator + "multiscreenplugininfo.parcel";
  }
}
