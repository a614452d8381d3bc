package com.norlelor.video.lib.share.uikit2.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.UikitEventListener;
import com.norlelor.video.lib.share.uikit2.loader.core.LoaderJobFactory;
import com.norlelor.video.lib.share.uikit2.loader.core.RefreshMessage;
import com.norlelor.video.lib.share.uikit2.loader.core.RefreshScheduler;
import com.norlelor.video.lib.share.uikit2.loader.data.JobSetting;

/**
 * A page's data loader: requests (JobRequest2 messages) are queued to one loader thread shared by
 * all loaders and run there by invokeAction; the jobs' results are handed to the page's
 * UikitEventListener on the main thread.
 */
public abstract class UikitBaseDataLoader implements LoaderEnvironment {
    private static final String TAG = "UikitDataLoader";
    private static HandlerThread loaderThread;

    protected JobSetting setting;
    protected final PageLoadState loaderStatus = new PageLoadState();
    protected final LoaderJobFactory jobFactory = new LoaderJobFactory();
    protected Handler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile UikitEventListener eventListener;
    private final RefreshScheduler.RefreshListener refreshListener = new RefreshScheduler.RefreshListener() {
        @Override
        public void onRefresh(RefreshMessage message) {
            if (setting != null && StringUtils.equals(message.getId(), setting.getId()) && StringUtils.equals(message.getPageId(), setting.getPageId())) {
                JobRequest2 request = new JobRequest2();
                request.eventType = 16;
                request.pageIndex = 1;
                request.tabKey = setting.getTabKey();
                request.channelId = setting.getChannelId();
                postEvent(request);
            }
        }
    };

    public UikitBaseDataLoader(JobSetting setting) {
        this.setting = setting;
    }

    private static synchronized Looper getLoaderLooper() {
        if (loaderThread == null) {
            loaderThread = new HandlerThread("UikitDataLoader");
            loaderThread.start();
        }
        return loaderThread.getLooper();
    }

    /** Runs one queued request on the loader thread. */
    protected abstract void invokeAction(JobRequest2 jobRequest2);

    @Override
    public void init() {
        if (handler == null) {
            handler = new Handler(getLoaderLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.obj instanceof JobRequest2) {
                        invokeAction((JobRequest2) msg.obj);
                    }
                }
            };
        }
        RefreshScheduler.getInstance().addListener(refreshListener);
    }

    @Override
    public void setEventListener(UikitEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public JobSetting getJobSetting() {
        return setting;
    }

    @Override
    public void setJobSetting(JobSetting setting) {
        this.setting = setting;
    }

    /** The tab is loading while its loader loads: its page is the one shown. */
    @Override
    public void load() {
        if (handler == null) {
            init();
        }
        setting.setActive(true);
        loadFirstPageData();
    }

    public void loadFirstPageData() {
        LogUtils.i(TAG, "loadFirstPageData, tab=", setting.getTabName(), ", pageId=", setting.getPageId());
    }

    /**
     * Loads the next page. A card asks for more items (event 20) only when its items come in
     * parts; the page API gives each card's items whole, so that request has nothing to load.
     */
    @Override
    public void load(final JobRequest2 request, boolean force) {
        if (handler == null || request.eventType == 20) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                jobFactory.createNextPageJob(UikitBaseDataLoader.this, setting).start(33, 0, request, null);
            }
        });
    }

    /** A request names what to do by its cmd; the loader dispatches on its event type. */
    @Override
    public void postRequest(JobRequest2 request, boolean atFront) {
        if (request.eventType == 0) {
            request.eventType = request.cmd;
        }
        if (atFront && handler != null) {
            Message message = Message.obtain();
            message.obj = request;
            handler.sendMessageAtFrontOfQueue(message);
        } else {
            postEvent(request);
        }
    }

    @Override
    public void postEvent(JobRequest2 request) {
        Message message = Message.obtain();
        message.obj = request;
        sendMessage(message);
    }

    protected void sendMessage(Message message) {
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /** Hands an event to the page at once, without a job. */
    protected void dispatchRequest(JobRequest2 request) {
        post(request);
    }

    /**
     * The page reads an event's page and card as pageInfoModel and cardInfoModel; the jobs fill
     * pageInfo and cardInfo.
     */
    @Override
    public void post(final JobRequest2 event) {
        if (event.pageInfoModel == null) {
            event.pageInfoModel = event.pageInfo;
        }
        if (event.cardInfoModel == null) {
            event.cardInfoModel = event.cardInfo;
        }
        if (StringUtils.isEmpty(event.sourceId)) {
            event.sourceId = setting.getId();
        }
        if (event.eventType == 32) {
            // a set-cards event ends the load, with or without a page
            loaderStatus.setLoading(false);
        }
        event.engineId = setting.getEngineId();
        event.uikitEngineId = setting.getEngineId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                UikitEventListener listener = eventListener;
                if (listener != null) {
                    listener.onGetUikitEvent(event);
                }
            }
        });
    }

    @Override
    public PageLoadState getStatus() {
        return loaderStatus;
    }

    @Override
    public PageLoadState getPageLoadState() {
        return loaderStatus;
    }

    @Override
    public boolean isLoading() {
        return loaderStatus.isLoading();
    }

    /** True once the page known to be the last has been shown. */
    @Override
    public boolean isLoadAll() {
        int lastPageIndex = loaderStatus.getLastPageIndex();
        return lastPageIndex > 0 && loaderStatus.getCurrentPage() >= lastPageIndex;
    }

    @Override
    public void onPageOut() {
        loaderStatus.setOnTop(false);
    }

    /** Stops the pending requests; the tab is no longer the one shown. */
    @Override
    public void recycle() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        setting.setActive(false);
        loaderStatus.setLoading(false);
    }

    @Override
    public void release() {
        recycle();
        RefreshScheduler.getInstance().removeListener(refreshListener);
        eventListener = null;
        handler = null;
    }
}
