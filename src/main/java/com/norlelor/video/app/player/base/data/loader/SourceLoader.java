package com.norlelor.video.app.player.base.data.loader;

import com.norlelor.sdk.utils.job.JobError;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.video.app.player.base.data.task.AlbumInfoTask;
import com.norlelor.video.app.player.business.live.CheckLiveDataJob;
import com.norlelor.video.lib.framework.core.job.JobControllerImpl;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

/**
 * Loads what the player needs before it can play a video: its full info from the content server
 * (basic info ready), then where to start (history ready). The listeners hear each step; a stop or
 * release drops a late answer.
 */
public abstract class SourceLoader {
    public interface LoadListener {
        void onBasicInfoReady(IVideo video);

        void onHistoryReady(IVideo video);

        void onException(IVideo video, JobError error);
    }

    public interface StateListener {
        void onLoadStateChanged(SourceLoader loader, boolean loading);
    }

    protected final String tag = "Player/SourceLoader@" + Integer.toHexString(hashCode());
    protected final LoaderFactory loaderFactory;
    private volatile IVideo video;
    private LoadListener loadListener;
    private StateListener stateListener;
    private volatile int loadSerial;
    private volatile boolean released;

    protected SourceLoader(LoaderFactory loaderFactory, IVideo video) {
        this.loaderFactory = loaderFactory;
        this.video = video;
    }

    public abstract String getName();

    public IVideo getVideo() {
        return video;
    }

    public void setVideo(IVideo video) {
        this.video = video;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void startLoad() {
        final IVideo target = video;
        final int serial = ++loadSerial;
        if (released || target == null) {
            return;
        }
        LogUtils.d(tag, getName(), " startLoad ", target);
        notifyState(true);
        AlbumInfoTask task = new AlbumInfoTask(target.getAlbum(), loaderFactory.getDataServer());
        task.setCallback(new AlbumInfoTask.AlbumInfoCallback() {
            @Override
            public void onSuccess(Album album) {
                loaderFactory.getTaskScheduler().post(() -> {
                    if (serial != loadSerial || released) {
                        return;
                    }
                    onBasicInfo(target, album);
                });
            }

            @Override
            public void onFailed(ApiException exception) {
                fail(serial, target, new JobError("album_info_error", String.valueOf(exception), exception));
            }

            @Override
            public void onFailed(String errMsg) {
                fail(serial, target, new JobError("album_info_error", errMsg));
            }
        });
        task.execute();
    }

    private void fail(final int serial, final IVideo target, final JobError error) {
        loaderFactory.getTaskScheduler().post(() -> {
            if (serial != loadSerial || released) {
                return;
            }
            notifyState(false);
            LoadListener listener = loadListener;
            if (listener != null) {
                listener.onException(target, error);
            }
        });
    }

    /**
     * Takes the loaded info into the video (keeping where it is to start) and goes on to the
     * history step.
     */
    protected void onBasicInfo(IVideo target, Album album) {
        long playTime = target.getVideoPlayTime();
        target.copyFrom(album);
        target.setVideoPlayTime(playTime);
        LoadListener listener = loadListener;
        if (listener != null) {
            listener.onBasicInfoReady(target);
        }
        onHistory(target);
    }

    /**
     * Where to start: the play time the video was launched with; for a live programme, where its
     * live data says (checkLiveData).
     */
    protected void onHistory(IVideo target) {
        if (target.isLive()) {
            checkLiveData(target);
            return;
        }
        reportHistory(target);
    }

    /**
     * CheckLiveDataJob makes sure the live programme has its start and end times (fetching the live
     * detail when one is missing) and sets where it starts; a programme whose start time is still
     * ahead plays as the live trailer until it begins.
     */
    private void checkLiveData(final IVideo target) {
        final int serial = loadSerial;
        new CheckLiveDataJob(target, job -> loaderFactory.getTaskScheduler().post(() -> {
            if (serial != loadSerial || released) {
                return;
            }
            target.setIsLiveTrailer(target.getLiveStartTime() > DeviceUtils.getServerTimeMillis());
            LogUtils.d(tag, "live data checked, isLiveTrailer=", target.isLiveTrailer());
            reportHistory(target);
        })).run(new JobControllerImpl(null));
    }

    private void reportHistory(IVideo target) {
        notifyState(false);
        LoadListener listener = loadListener;
        if (listener != null) {
            listener.onHistoryReady(target);
        }
    }

    private void notifyState(boolean loading) {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onLoadStateChanged(this, loading);
        }
    }

    public void stopLoad() {
        loadSerial++;
        notifyState(false);
    }

    public void release() {
        released = true;
        loadSerial++;
    }

    @Override
    public String toString() {
        return getName() + "{" + video + "}";
    }
}
