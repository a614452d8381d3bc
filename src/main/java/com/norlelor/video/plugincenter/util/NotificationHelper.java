/*
 * Builds the ongoing notification that plugin-centre foreground services show. On Android O and
 * later it first makes sure a minimum-importance channel exists and builds against it. The small
 * icon is the app's icon, or the platform default when the app declares none.
 */
package com.norlelor.video.plugincenter.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The quiet notification that the plugin centre's foreground services (plugin processes,
 * multiscreen) show.
 */
public class NotificationHelper {
    static final String CHANNEL_ID = "plugin_foreground_service";

    public static Notification getForegroundServiceNofitication(Context context) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only on the first call; later calls find it and reuse it. Its
            // id doubles as its visible name.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            }
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // An icon id of 0 means the application declares no icon, so the platform's default app
        // icon is used instead.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
        return builder.setSmallIcon(icon).setOngoing(true).build();
    }
}
