/*
 * Process-wide singleton registered as the PromotionManager module for every process. Its task
 * play time query is forwarded to PromotionTaskManager, and the inherited module dispatch calls it
 * for action 0.
 */
package com.norlelor.video.app.promotion;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.promotion.task.PromotionTaskManager;
import com.norlelor.video.lib.share.modulemanager.api.IPromotionManagerApi;

@Module(api = IPromotionManagerApi.class, process = "ALL", value = "PromotionManager")
public class PromotionManager extends BasePromotionManagerModule {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PromotionManager sInstance;

    private PromotionManager() {

    }

    public static PromotionManager getInstance() {
        AppMethodBeat.i(3621);
        if (sInstance == null) {
            synchronized (PromotionManager.class) {
                if (sInstance == null) {
                    sInstance = new PromotionManager();
                }
            }
        }
        AppMethodBeat.o(3621);
        return sInstance;
    }

    @Override
    public String getTaskPlayTime() {
        AppMethodBeat.i(3631);
        String taskPlayTime = PromotionTaskManager.getInstance().getTaskPlayTime();
        AppMethodBeat.o(3631);
        return taskPlayTime;
    }

}
