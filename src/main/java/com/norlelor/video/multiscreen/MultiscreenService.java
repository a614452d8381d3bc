/*
 * Runs the multiscreen feature in a started service. On each start it checks the dlna_multiprocess
 * preference and stops itself when that is off. Otherwise it loads the plugin through
 * MultiscreenPluginLoader and starts the IMultiscreenStartApi module for the .multiscreen process.
 * onCreate also launches a native daemon process when its library loaded. A start intent with
 * command 0 first stores the DLNA settings it carries into the same preference file the flag is
 * read from.
 */
package com.norlelor.video.multiscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.norlelor.video.IMultiscreenStartApi;
import com.norlelor.video.helper.ModuleManagerHelper;
import com.norlelor.video.module.plugincenter.bean.PluginLiteInfo;
import com.norlelor.video.module.utils.LogUtils;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.nativeprocess.NativeProcess;
import com.norlelor.video.plugincenter.util.NotificationHelper;
import com.norlelor.video.plugincenter.util.SdkVersionUtils;

public class MultiscreenService extends Service { private Context context;
   private boolean multiprocessEnabled;
   public IBinder onBind(Intent paramIntent)
   {
     return null;
   }

   public void onCreate()
   {
      this.context = getApplicationContext();
     
     // Above the O target the service is put in the foreground with notification id 190 in both
     // onCreate and onStartCommand, so whichever runs first covers it.
     if(SdkVersionUtils.isRunWithTargetSdkVersionAboveO(this.context)) {
         startForeground(190, NotificationHelper.getForegroundServiceNofitication(this.context));
     } 

     multiprocessEnabled = (this.context.getSharedPreferences("dlna_preference", 4).getBoolean("dlna_multiprocess", true));
     LogUtils.i("MultiscreenService", new Object[] {"enableThisService = ", Boolean.valueOf(multiprocessEnabled)});
     if(!multiprocessEnabled) {
       stopSelf();
       return;
     }

      // The static package and service class names are set before startProcess is called.
      NativeProcess.setPackageName(getPackageName());
      NativeProcess.setServiceClassName(MultiscreenService.class.getName());
      if(NativeProcess.isAvailable()) {
         NativeProcess.startProcess(this, com.norlelor.video.nativeprocess.DaemonNativeProcess.class, ".multiscreen");
      }
   }

   public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
   {
      if(SdkVersionUtils.isRunWithTargetSdkVersionAboveO(this.context)) {
          startForeground(190, NotificationHelper.getForegroundServiceNofitication(this.context));
      }

      // Re-read on every start, since the preference can change after onCreate; returning 2,
      // START_NOT_STICKY, keeps the system from restarting a disabled service.
      multiprocessEnabled = (this.context.getSharedPreferences("dlna_preference", 4).getBoolean("dlna_multiprocess", true));
      if(!multiprocessEnabled) {
        stopSelf();
        return 2;
      }
      if(paramIntent != null) {
        int cmd = paramIntent.getIntExtra("commond", -1);
        LogUtils.i("MultiscreenService", new Object[] {"onStartCommand, cmd = ", Integer.valueOf(cmd)});
        if(cmd == 0) {
          saveDlnaConfig(this,  paramIntent);
        }

         // The extra may be absent; a null here makes the loader reuse the last saved plugin info.
         PluginLiteInfo localPluginLiteInfo = (PluginLiteInfo)paramIntent.getParcelableExtra("plugininfo");
         startMultiscreenModule(localPluginLiteInfo); 
         // 1 is START_STICKY; a system restart then arrives with a null intent, which is handled
         // below with the saved plugin info.
         return 1;
       } 
       startMultiscreenModule(null);
       return 1; 
   }
   

   private void startMultiscreenModule(PluginLiteInfo paramPluginLiteInfo)
   {
      boolean startSuccess = MultiscreenPluginLoader.loadPlugin(this, paramPluginLiteInfo);
      // ModuleManager is set up only after the plugin loaded successfully, before the multiscreen
      // module is looked up.
      if(startSuccess) {
         ModuleManagerHelper.initModuleManager(this.context);
         ModuleManager.getModule(IMultiscreenStartApi.class, ".multiscreen").startMultiscreen(this.context);
      }
   }
   
   private void saveDlnaConfig(Context paramContext, Intent paramIntent) {
       // Missing extras store a null config string, debug logging off and DLNA support on.
       SharedPreferences preferences = paramContext.getSharedPreferences("dlna_preference", 4);
       preferences.edit().putString("dlna_init_config", paramIntent.getStringExtra("dlna_init_config")).apply();
       preferences.edit().putBoolean("dlna_log_debug", paramIntent.getBooleanExtra("dlna_log_debug", false)).apply();
       preferences.edit().putBoolean("dlna_support", paramIntent.getBooleanExtra("dlna_support", true)).apply();
   }
}
