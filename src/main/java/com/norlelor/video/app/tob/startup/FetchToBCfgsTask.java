/*
 * Downloads the ToB custom configuration JSON and stores it in the disk cache under
 * config/tob_customs_v3.0.json. The constructor builds the URL once from the build's domain. run
 * only enqueues a job, so the HTTP request happens inside that queued job rather than in run
 * itself.
 */
package com.norlelor.video.app.tob.startup;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.app.tob.project.CommonModel;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.HttpUtil;
import com.norlelor.video.lib.share.project.Project;

import java.util.List;

public class FetchToBCfgsTask implements Runnable {

    private String url = "";

    public FetchToBCfgsTask() {
        {
            String domain = Project.getInstance().getBuild().getDomainName();
            url = "http://static." + (StringUtils.isEmpty(domain)?"cdn-host.example":domain) + "/ext/tv/app/tob_customs_v3.0.json";
            LogUtils.d("FetchToBCfgsTask", "ConfigDataRequest url: ", url);
        }
    }

    @Override
    public void run() {
        downloadConfigs();
    }

    private void downloadConfigs() {
        LogUtils.d("FetchToBCfgsTask","downloadCfgs");
        final long startTime = SystemClock.elapsedRealtime();
        JobManager.getInstance().enqueue(JobRequest.from(new Job() {
            @Override
            public void doWork() {
                HttpUtil util = new HttpUtil(url);
                final String json = util.get();
                LogUtils.d("FetchToBCfgsTask", "get network tob_customs cost: " + json);
                if (!StringUtils.isEmpty(json)) {
                    try {
                        // parse only to validate the response before caching it
                        List<CommonModel> list = JSON.parseArray(json, CommonModel.class);
                        CacheHelper.getDiskCache().put("config/tob_customs_v3.0.json", json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A response that does not parse as a CommonModel list overwrites the key
                        // with an empty string, replacing any earlier cached copy instead of
                        // keeping it.
                        CacheHelper.getDiskCache().put("config/tob_customs_v3.0.json", "");
                    }
                } else {
                    // An empty or failed download clears the key the same way.
                    CacheHelper.getDiskCache().put("config/tob_customs_v3.0.json", "");
                }
            }
        }));
    }
}
