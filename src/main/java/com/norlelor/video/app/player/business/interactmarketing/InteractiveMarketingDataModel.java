/*
 * Keeps interactive marketing lists for the playing video, keyed by integer data type, and hands
 * them to registered listeners. When the feature is enabled, the constructor fills the
 * code-to-type map and registers the event receivers. A video's first start calls requestData,
 * which either answers at once with null, asks the Huawei discount service, or runs
 * FetchInteractiveMarketingTask. A MyDataConsumer turns each reply into per-type lists for the
 * inner observable, which checks the video, caches each list in mMarketingData and forwards it to
 * listeners. A change to a video with another tvId clears the cache; release and onDestroy also
 * clear the observable.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.DataConsumer;
import com.norlelor.sdk.utils.ListenerObservable;
import com.norlelor.tvapi.api.ApiException;
import com.norlelor.tvapi.http.callback.HttpCallBack;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.base.data.task.FetchInteractiveMarketingTask;
import com.norlelor.video.app.player.framework.DataModel;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnPlayerReleasedEvent;
import com.norlelor.video.app.player.framework.event.OnPlayerStateEvent;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.app.player.framework.event.state.OnPlayState;
import com.norlelor.video.app.player.utils.AppVersionHelper;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.DiscountInfoModel;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractiveMarketingDataModel implements DataModel {
    /**
     * Includes the instance hash in hex so that log lines from different model instances can be
     * told apart.
     */
    private final String TAG;

    private final OverlayContext mOverlayContext;
    private final SourceType mSourceType;
    /**
     * Holds the video whose first start last triggered a request. The state receiver compares it
     * by reference, the video-change receiver compares it by tvId, and it is passed along with
     * cached lists to late listeners.
     */
    private IVideo mVideo;
    private final OnInteractiveMarketingObservable mOnInteractiveMarketingObservable;
    /**
     * Created on the first fetch and reused by later requests.
     */
    private FetchInteractiveMarketingTask mFetchInteractiveMarketingTask;
    /**
     * Caches the last list for each data type, and only the observable writes it, after its video
     * check. A type with no reply yet is absent; a reply with nothing stores an empty list.
     */
    private final Map<Integer, List<InteractiveMarketingData>> mMarketingData = new HashMap();
    // Maps marketing interface codes to marketing data types.
    private final Map<String, Integer> mMarketingTypeMap = new HashMap();
    /**
     * Turns play state events into at most one request per first start.
     */
    private final EventReceiver<OnPlayerStateEvent> mOnPlayerStateEventReceiver = new EventReceiver<OnPlayerStateEvent>() {

        public void onReceive(OnPlayerStateEvent onPlayerStateEvent) {
            AppMethodBeat.i(81335);
            // Only the first ad start of a video triggers a request, so later ad starts for the
            // same video do not refetch; a play that no front ad preceded requests at its first start.
            boolean noAdStart = onPlayerStateEvent.getState() == OnPlayState.ON_STARTED && InteractiveMarketingDataModel.this.mVideo != onPlayerStateEvent.getVideo();
            if ((onPlayerStateEvent.getState() == OnPlayState.ON_AD_STARTED || noAdStart) && onPlayerStateEvent.isFirstStart()) {
                // The video is recorded before the request so that the ON_STARTED following an ad
                // start for the same video object compares equal and does not request again.
                InteractiveMarketingDataModel.this.mVideo = onPlayerStateEvent.getVideo();
                requestData();
            }
            AppMethodBeat.o(81335);
        }
    };
    private final EventReceiver<OnVideoChangedEvent> mOnVideoChangedEventReceiver = new EventReceiver<OnVideoChangedEvent>() {

        public void onReceive(OnVideoChangedEvent onVideoChangedEvent) {
            AppMethodBeat.i(82287);
            // The cache is kept only when the new video has the same tvId as the one last
            // requested. If no request has run yet, or the tvId differs, all cached lists are
            // dropped, but listeners stay registered.
            if (InteractiveMarketingDataModel.this.mVideo == null || !TextUtils.equals(InteractiveMarketingDataModel.this.mVideo.getTvId(), onVideoChangedEvent.getVideo().getTvId())) {
                clearData();
                AppMethodBeat.o(82287);
                return;
            }
            AppMethodBeat.o(82287);
        }
    };
    private final EventReceiver<OnPlayerReleasedEvent> mOnPlayerReleasedEventReceiver = new EventReceiver<OnPlayerReleasedEvent>() {

        public void onReceive(OnPlayerReleasedEvent onPlayerReleasedEvent) {
            AppMethodBeat.i(75652);
            // Release clears the observable as well as the cached data.
            reset();
            AppMethodBeat.o(75652);
        }
    };

    public InteractiveMarketingDataModel(OverlayContext overlayContext) {
        AppMethodBeat.i(31732);
        this.TAG = "InteractiveMarketingDataModel@" + Integer.toHexString(hashCode());
        this.mOnInteractiveMarketingObservable = new OnInteractiveMarketingObservable();
        this.mOverlayContext = overlayContext;
        this.mSourceType = this.mOverlayContext.getVideoProvider().getSourceType();
        // With the feature off, the code map stays empty and no receivers are registered, so no
        // request is ever made and the cache stays empty.
        if (AppVersionHelper.isInteractiveMarketingEnabled()) {
            // Each key is an interface code that is sent in the fetch and matched against reply
            // entries. Its value is the data type under which the result is cached and reported.
            this.mMarketingTypeMap.put("94d761fad1b10196", 2);
            this.mMarketingTypeMap.put("ab59893838b64e31", 3);
            this.mMarketingTypeMap.put("94cc167878457d99", 1);
            this.mMarketingTypeMap.put("bc05ab4832265746", 4);
            this.mMarketingTypeMap.put("896e71a76e68d183", 7);
            this.mMarketingTypeMap.put("a2c74fa61f76111c", 8);
            this.mMarketingTypeMap.put("8a30da87c981fd85", 9);
            this.mOverlayContext.registerReceiver(OnPlayerStateEvent.class, this.mOnPlayerStateEventReceiver);
            this.mOverlayContext.registerReceiver(OnPlayerReleasedEvent.class, this.mOnPlayerReleasedEventReceiver);
            this.mOverlayContext.registerReceiver(OnVideoChangedEvent.class, this.mOnVideoChangedEventReceiver);
        }
        AppMethodBeat.o(31732);
    }

    /**
     * The listener is added before the replay so it also hears later results. Each cached type is
     * then replayed to this listener only, tagged with mVideo.
     */
    public void addInteractiveMarketingListener(InteractiveMarketingReadyListener interactiveMarketingReadyListener) {
        AppMethodBeat.i(31746);
        this.mOnInteractiveMarketingObservable.addListener(interactiveMarketingReadyListener);
        LogUtils.i(this.TAG, "addInteractiveMarketingListener mMarketingData:", this.mMarketingData, "; listener:", interactiveMarketingReadyListener);
        if (!this.mMarketingData.isEmpty()) {
            for (Map.Entry<Integer, List<InteractiveMarketingData>> entry : this.mMarketingData.entrySet()) {
                interactiveMarketingReadyListener.onInteractiveMarketingReady(entry.getKey().intValue(), this.mVideo, entry.getValue());
            }
        }
        AppMethodBeat.o(31746);
    }

    public void removeInteractiveMarketingListener(InteractiveMarketingReadyListener interactiveMarketingReadyListener) {
        AppMethodBeat.i(31757);
        this.mOnInteractiveMarketingObservable.removeListener(interactiveMarketingReadyListener);
        AppMethodBeat.o(31757);
    }

    /**
     * Chooses the data source for the current video. Every path ends by handing an
     * InteractiveInfo, or null, to a new MyDataConsumer.
     */
    private void requestData() {
        AppMethodBeat.i(31768);
        IVideo current = this.mOverlayContext.getVideoProvider().getCurrent();
        // The consumer captures the provider's current video before the live override below.
        // Replies are therefore checked against that video even when a live source substitutes
        // another video for the album lookup and the fetch.
        MyDataConsumer myDataConsumer = new MyDataConsumer(this.TAG, this.mSourceType, current, this.mMarketingTypeMap, this.mOnInteractiveMarketingObservable);
        if (SourceTypes.isLive(this.mSourceType)) {
            IVideo video = ((LiveVideoProvider) this.mOverlayContext.getVideoProvider()).getVideo();
            if (video != null) {
                current = video;
            }
        }
        Album album = current != null ? current.getAlbum() : null;
        LogUtils.d(this.TAG, "onFullLoad sourceType=", this.mSourceType);
        // A missing video or album, or any push source, short-circuits with a null reply, which
        // the consumer turns into an empty list for every mapped type. With no current video, the
        // observable then drops those results.
        if (album == null || SourceTypes.isAnyPushSource(this.mSourceType)) {
            myDataConsumer.acceptData(null);
            AppMethodBeat.o(31768);
            return;
        }
        // Huawei builds take their data from the discount request instead of the fetch task, so at
        // most two interface codes can come back.
        if (ModuleConfig.isHuawei()) {
            requestDiscountInfo(myDataConsumer);
            AppMethodBeat.o(31768);
            return;
        }
        // Joins all map keys with commas and trims the trailing one: for keys a and b the builder
        // holds a,b, and the request gets a,b. HashMap iteration order decides the key order.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : this.mMarketingTypeMap.entrySet()) {
            sb.append(entry.getKey());
            sb.append(",");
        }
        String interfaceCodes = sb.toString();
        if (interfaceCodes.endsWith(",")) {
            interfaceCodes = interfaceCodes.substring(0, interfaceCodes.length() - ",".length());
        }
        if (this.mFetchInteractiveMarketingTask == null) {
            this.mFetchInteractiveMarketingTask = new FetchInteractiveMarketingTask(this.mOverlayContext);
        }
        this.mFetchInteractiveMarketingTask.fetch(current, interfaceCodes, myDataConsumer);
        AppMethodBeat.o(31768);
    }

    /**
     * Captures the tag, source type, video, code map and target listener at request time. Each
     * reply is therefore tagged with the video it was requested for, even if the model has moved
     * on.
     */
    private static class MyDataConsumer implements DataConsumer<InteractiveInfo> {
        private final InteractiveMarketingReadyListener mListener;
        private final Map<String, Integer> mTypeMap;
        private final IVideo mVideo;
        private final SourceType mSourceType;
        private final String TAG;

        MyDataConsumer(String tag, SourceType sourceType, IVideo iVideo, Map<String, Integer> map, InteractiveMarketingReadyListener interactiveMarketingReadyListener) {
            this.TAG = tag;
            this.mSourceType = sourceType;
            this.mVideo = iVideo;
            this.mTypeMap = map;
            this.mListener = interactiveMarketingReadyListener;
        }

        @Override
        public void acceptData(InteractiveInfo interactiveInfo) {
            AppMethodBeat.i(76875);
            // A missing reply or data list reports every mapped type with an empty list, so each
            // type's listeners hear an answer.
            if (interactiveInfo == null || interactiveInfo.data == null) {
                for (Map.Entry<String, Integer> entry : this.mTypeMap.entrySet()) {
                    this.mListener.onInteractiveMarketingReady(entry.getValue().intValue(), this.mVideo, Collections.emptyList());
                }
            } else {
                // Only the entries present are reported. In a non-null reply, a type with no entry
                // gets no callback and stays absent from the cache.
                for (int i = 0; i < interactiveInfo.data.size(); i++) {
                    InteractiveData interactiveData = interactiveInfo.data.get(i);
                    if (interactiveData != null) {
                        List<InteractiveMarketingData> marketingData = InteractiveMarketingUtil.parseMarketingData2(interactiveData, this.mSourceType);
                        String interfaceCode = interactiveData.interfaceCode;
                        LogUtils.i(this.TAG, "mInteractiveMarketingProxy.onJobDone interfaceCode：", interfaceCode, "; marketingData:", Integer.valueOf(ListUtils.getCount(marketingData)));
                        // Each entry's interfaceCode must be a key of the map, because an unknown
                        // code yields null and unboxing it throws NullPointerException.
                        this.mListener.onInteractiveMarketingReady(this.mTypeMap.get(interfaceCode).intValue(), this.mVideo, marketingData);
                    }
                }
            }
            AppMethodBeat.o(76875);
        }
    }

    /**
     * Returns null while a type has had no reply since the cache was last cleared, and an empty
     * list when the type was answered with nothing.
     */
    public List<InteractiveMarketingData> getInteractiveMarketingData(int dataType) {
        AppMethodBeat.i(31781);
        List<InteractiveMarketingData> list = this.mMarketingData.get(Integer.valueOf(dataType));
        LogUtils.d(this.TAG, "getInteractiveMarketingData() dataType=", Integer.valueOf(dataType), "; data=", list);
        AppMethodBeat.o(31781);
        return list;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(31796);
        reset();
        AppMethodBeat.o(31796);
    }

    private void clearData() {
        AppMethodBeat.i(31809);
        this.mMarketingData.clear();
        AppMethodBeat.o(31809);
    }

    private void reset() {
        AppMethodBeat.i(31823);
        LogUtils.i(this.TAG, "reset()");
        this.mOnInteractiveMarketingObservable.clear();
        clearData();
        AppMethodBeat.o(31823);
    }

    /**
     * Serves as the single listener given to each consumer. It filters results, caches them and
     * forwards them to the listeners registered with the model.
     */
    private class OnInteractiveMarketingObservable extends ListenerObservable<InteractiveMarketingReadyListener> implements InteractiveMarketingReadyListener {
        OnInteractiveMarketingObservable() {
        }

        @Override
        public void onInteractiveMarketingReady(int requestType, IVideo iVideo, List<InteractiveMarketingData> list) {
            AppMethodBeat.i(85002);
            // Results that arrive after the overlay is released are dropped without caching.
            if (InteractiveMarketingDataModel.this.mOverlayContext.isReleased()) {
                LogUtils.w(InteractiveMarketingDataModel.this.TAG, "onInteractiveMarketingReady player released");
                AppMethodBeat.o(85002);
                return;
            }
            IVideo video = InteractiveMarketingDataModel.this.mOverlayContext.getPlayerManager().getVideo();
            if (iVideo == null || video == null) {
                LogUtils.w(InteractiveMarketingDataModel.this.TAG, "onInteractiveMarketingReady video or current is null");
                AppMethodBeat.o(85002);
                return;
            }
            // A reply is kept only if its tvId matches the video the player manager holds now. A
            // late reply for an earlier video is logged and discarded.
            if (StringUtils.equals(iVideo.getTvId(), video.getTvId())) {
                // A null list is stored and forwarded as an empty list, so a type that was
                // answered never reads as null. A later reply for the same type replaces the
                // earlier one.
                List<InteractiveMarketingData> emptyList = list == null ? Collections.emptyList() : list;
                InteractiveMarketingDataModel.this.mMarketingData.put(Integer.valueOf(requestType), emptyList);
                LogUtils.i(InteractiveMarketingDataModel.this.TAG, "onInteractiveMarketingReady type=", Integer.valueOf(requestType));
                for (InteractiveMarketingReadyListener interactiveMarketingReadyListener : getListeners()) {
                    interactiveMarketingReadyListener.onInteractiveMarketingReady(requestType, iVideo, emptyList);
                }
                AppMethodBeat.o(85002);
                return;
            }
            LogUtils.w(InteractiveMarketingDataModel.this.TAG, "onInteractiveMarketingReady video invalid");
            AppMethodBeat.o(85002);
        }
    }

    /**
     * Turns the Huawei discount response into the same InteractiveInfo shape the fetch task
     * delivers, so MyDataConsumer handles both the same way.
     */
    private void requestDiscountInfo(DataConsumer<InteractiveInfo> dataConsumer) {
        AppMethodBeat.i(31833);
        ModuleManagerApiFactory.getHuaweiApi().requestDiscountInfo(new HttpCallBack<DiscountInfoModel>() {

            @Override
            public void onResponse(DiscountInfoModel discountInfoModel) {
                AppMethodBeat.i(45969);
                LogUtils.d(InteractiveMarketingDataModel.this.TAG, "onResponse, discountInfoModel:", discountInfoModel);
                DiscountInfoModel.Status status = discountInfoModel.getStatus();
                // A missing status or any status other than C00000 falls back to a single
                // placeholder entry instead of a null reply. A missing data or market description
                // below falls back the same way.
                if (status == null || !"C00000".equals(status.getCode())) {
                    fillWithEmptyData(dataConsumer);
                    AppMethodBeat.o(45969);
                    return;
                }
                DiscountInfoModel.Data data = discountInfoModel.getData();
                LogUtils.d(InteractiveMarketingDataModel.this.TAG, "onResponse, data:", data);
                if (data != null) {
                    DiscountInfoModel.MarketDesc market_desc = data.getMarket_desc();
                    if (market_desc != null) {
                        LogUtils.d(InteractiveMarketingDataModel.this.TAG, "onResponse, marketDesc:", market_desc);
                        String quanping = market_desc.getQuanping();
                        String shikan = market_desc.getShikan();
                        LogUtils.d(InteractiveMarketingDataModel.this.TAG, "onResponse, quanping, shikan:", quanping, ", ", shikan);
                        InteractiveInfo interactiveInfo = new InteractiveInfo();
                        interactiveInfo.code = status.getCode();
                        interactiveInfo.msg = status.getMsg();
                        ArrayList arrayList = new ArrayList();
                        // quanping becomes an entry for code 94d761fad1b10196 and shikan one for
                        // code 94cc167878457d99. An empty string adds no entry, so if both are
                        // empty the list is empty and the consumer reports no type at all.
                        if (!StringUtils.isEmpty(quanping)) {
                            arrayList.add(fillInteractiveData("94d761fad1b10196", quanping));
                        }
                        if (!StringUtils.isEmpty(shikan)) {
                            arrayList.add(fillInteractiveData("94cc167878457d99", shikan));
                        }
                        interactiveInfo.data = arrayList;
                        dataConsumer.acceptData(interactiveInfo);
                        AppMethodBeat.o(45969);
                        return;
                    }
                    fillWithEmptyData(dataConsumer);
                    AppMethodBeat.o(45969);
                    return;
                }
                fillWithEmptyData(dataConsumer);
                AppMethodBeat.o(45969);
            }

            @Override
            public void onFailure(ApiException apiException) {
                AppMethodBeat.i(45986);
                super.onFailure(apiException);
                LogUtils.e(InteractiveMarketingDataModel.this.TAG, "onFailure:", apiException.toString());
                LogUtils.w(InteractiveMarketingDataModel.this.TAG, "fetchInteractiveData() fail:", apiException != null ? apiException.getError() : "");
                dataConsumer.acceptData(null);
                AppMethodBeat.o(45986);
            }
        });
        AppMethodBeat.o(31833);
    }

    /**
     * Builds a reply entry shaped like a server one: status A00000 and one cover whose detail text
     * is the given string. Depending on which of the two codes it is for, the string is also
     * copied into text3 or text5.
     */
    private InteractiveData fillInteractiveData(String interfaceCode, String text) {
        AppMethodBeat.i(31847);
        InteractiveData interactiveData = new InteractiveData();
        interactiveData.interfaceCode = interfaceCode;
        InterfaceData interfaceData = new InterfaceData();
        interfaceData.respCode = "A00000";
        interfaceData.respMsg = "";
        RespData respData = new RespData();
        respData.strategyCode = "";
        ArrayList arrayList = new ArrayList();
        CoversData coversData = new CoversData();
        coversData.code = "";
        coversData.fc = "";
        coversData.fv = "";
        CoverDetailData coverDetailData = new CoverDetailData();
        coverDetailData.text = text;
        if ("94cc167878457d99".equals(interfaceCode)) {
            coverDetailData.text3 = text;
        } else if ("94d761fad1b10196".equals(interfaceCode)) {
            coverDetailData.text5 = text;
        }
        coversData.detail = coverDetailData;
        arrayList.add(coversData);
        respData.covers = arrayList;
        interfaceData.respData = respData;
        interactiveData.interfaceData = interfaceData;
        AppMethodBeat.o(31847);
        return interactiveData;
    }

    /**
     * Sends a success-coded reply that holds only one placeholder entry, for code
     * 94cc167878457d99. The list it yields depends on
     * InteractiveMarketingUtil.parseMarketingData2.
     */
    private void fillWithEmptyData(DataConsumer<InteractiveInfo> dataConsumer) {
        AppMethodBeat.i(31861);
        LogUtils.i(this.TAG, "fillWithEmptyData");
        ArrayList arrayList = new ArrayList();
        arrayList.add(fillInteractiveDataWhenEmpty("94cc167878457d99"));
        InteractiveInfo interactiveInfo = new InteractiveInfo();
        interactiveInfo.code = "A00000";
        interactiveInfo.msg = "成功";
        interactiveInfo.data = arrayList;
        dataConsumer.acceptData(interactiveInfo);
        AppMethodBeat.o(31861);
    }

    /**
     * Unlike fillInteractiveData, this leaves respCode blank and gives the single cover an empty
     * CoverDetailData, so no text field is set.
     */
    private InteractiveData fillInteractiveDataWhenEmpty(String interfaceCode) {
        AppMethodBeat.i(31874);
        InteractiveData interactiveData = new InteractiveData();
        interactiveData.interfaceCode = interfaceCode;
        InterfaceData interfaceData = new InterfaceData();
        interfaceData.respCode = "";
        interfaceData.respMsg = "";
        interfaceData.respData = null;
        RespData respData = new RespData();
        respData.strategyCode = "";
        ArrayList arrayList = new ArrayList();
        CoversData coversData = new CoversData();
        coversData.code = "";
        coversData.fc = "";
        coversData.fv = "";
        coversData.detail = new CoverDetailData();
        arrayList.add(coversData);
        respData.covers = arrayList;
        interfaceData.respData = respData;
        interactiveData.interfaceData = interfaceData;
        AppMethodBeat.o(31874);
        return interactiveData;
    }
}
