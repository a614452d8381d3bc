package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.data.DetailShareDataManager;
import com.norlelor.video.lib.share.detail.data.entity.EpisodePage;
import com.norlelor.video.lib.share.detail.data.observer.DetailDataObserver;

/**
 * Fetches the episode to follow in an album that is still being updated: the latest episode of
 * the album's episode list (fetched anew). The observer gets it (or null when there is none or the
 * request fails) on the main thread, unless the page is finishing.
 */
public class FollowEpisodeJob {
    private final String TAG = LogUtils2.buildTag("FollowEpisodeJob", this);
    private final Activity mActivity;
    private final String mQpId;
    private final String mTvId;

    public FollowEpisodeJob(Activity activity, String qpId, String tvId) {
        this.mActivity = activity;
        this.mQpId = qpId;
        this.mTvId = tvId;
    }

    public void fetch(final DetailDataObserver<EPGData> observer) {
        final Handler main = new Handler(Looper.getMainLooper());
        DetailShareDataManager.getInstance().requestEpisodes(mQpId, false, true, new DetailDataObserver<EpisodePage>() {
            @Override
            public void onChange(EpisodePage page) {
                EPGData latest = null;
                if (page != null && page.mData != null && !page.mData.isEmpty()) {
                    latest = page.mData.get(page.mData.size() - 1);
                }
                LogUtils2.info(TAG, "follow episode of ", mQpId, " tvId ", mTvId, " -> ", latest == null ? null : Long.valueOf(latest.qipuId));
                final EPGData result = latest;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null && mActivity.isFinishing()) {
                            return;
                        }
                        observer.onChange(result);
                    }
                });
            }
        });
    }
}
