/*
 * A feed video card item that owns one small-window player view and relays the player's state to
 * its card view. setModel rebinds the player view, using a listener that is built once in the
 * constructor. attachPlayerControl reads whether the build supports small-window play and whether
 * an AB test allows it; isSmallWindowPlayable requires both, and resetPlayState sets both back to
 * true. The start and pause lifecycle hooks, startPlay and stopPlay all forward to the view's
 * startPlayIfNeed or stopPlayIfNeed. The item also assembles pingback parameters, including an
 * rseat of the form line_position.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.app.epg.home.component.item.feed.FeedInterfaceDataManager;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.database.AbTestStore;
import com.norlelor.video.lib.share.pingback2.PingbackParamsHelper;
import com.norlelor.video.lib.share.pingback2.PingbackParamsProvider;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息流视频卡片Item
 */
public class FeedFlowItem extends FeedItem implements FeedFlowContract.FeedPresenter, PingbackParamsProvider {


    /**
     * 日志信息的TAG
     */
    private final String logTag = "feed/FeedFlowItem@" + Integer.toHexString(hashCode());
    /**
     * 播放器回调接口实现
     */
    private FeedFlowContract.PlayerListener playerCallback;
    /**
     * 小窗口view对象
     */
    private final FeedFlowContract.PlayerView playerView = new FeedFlowPlayerView();
    /**
     * 是否支持小窗播放
     */
    private boolean smallWindowSupported =  true;
    /**
     * 设置项：是否允许小窗播放
     */
    private boolean smallWindowAllowed = true;

    /**
     * 构造器
     */
    public FeedFlowItem() {
        AppMethodBeat.i(66909);
        // The listener must exist before any setModel call, because bindPlayerView hands it to the
        // player view; the same listener is reused for every model.
        initPlayerCallback();
        AppMethodBeat.o(66909);
    }

    /**
     * 总的setModel方法 UIKIT会调用
     *
     * @param model ItemInfoModel
     */
    @Override
    public void setModel(ItemInfoModel model) {
        AppMethodBeat.i(66913);
        // The base item takes the new model first, and only then is the player view rebound to
        // this item.
        super.setModel(model);
        bindPlayerView();
        AppMethodBeat.o(66913);
    }

    /**
     * 设置播放控制器
     *
     * @param playerControl 播放控制器
     */
    @Override
    public void attachPlayerControl(FeedFlowContract.PlayerControl playerControl) {
        AppMethodBeat.i(66916);
        super.attachPlayerControl(playerControl);
        // Both flags are re-read on every attach. The AB test disables small-window play only when
        // its value is exactly "off"; null or any other value leaves it allowed.
        smallWindowSupported = Project.getInstance().getBuild().isSupportSmallWindowPlay();
        smallWindowAllowed = !"off".equals(AbTestStore.getInstance().getNewFeedWinABTest(getContext()));
        AppMethodBeat.o(66916);
    }

    /**
     * 重置播放展示状态
     */
    @Override
    public void resetPlayState() {
        AppMethodBeat.i(66920);
        super.resetPlayState();
        // 重置所有状态
        smallWindowSupported = true;
        smallWindowAllowed = true;
        AppMethodBeat.o(66920);
    }


    /**
     * 绑定PlayerView显示
     */
    private void bindPlayerView() {
        AppMethodBeat.i(66924);
        playerView.bindPlayer(this, playerCallback);
        AppMethodBeat.o(66924);
    }

    /**
     * 返回内部playerview对象
     *
     * @return PlayerView
     */
    @Override
    public FeedFlowContract.PlayerView getPlayerView() {
        return playerView;
    }



    @Override
    public void setPlayerVisible(boolean isVisible) {
        AppMethodBeat.i(66929);
        // The view receives the item's data fetcher together with the visibility flag, so it can
        // read the parsed video data itself.
        playerView.updatePlayState(isVisible, modelHelper);
        AppMethodBeat.o(66929);
    }

    /**
     * 返回标签信息类型文本
     *
     * @return 类型文本
     */
    @Override
    public String getTagText() {
        AppMethodBeat.i(66932);
        String typeTextResult = null;
        // The fetcher stores "0" when the JSON has no theaterType, which is non-empty, so the
        // lookup still runs. A non-video resource type leaves the value null, and the lookup is
        // skipped.
        String theaterType = modelHelper.getTheaterType();
        // 根据分类信息返回对应的文字
        if (!TextUtils.isEmpty(theaterType)) {
            FeedInterfaceDataManager.TheaterModel theaterModel = FeedInterfaceDataManager.getInstance().getTheaterModel(theaterType);
            if (theaterModel != null) {
                typeTextResult = theaterModel.value;
            }
        }
        // The channel name is used only when no theater label was found and the "feed_show_tag"
        // style config is enabled; otherwise the result is an empty string.
        if (TextUtils.isEmpty(typeTextResult)) {
            typeTextResult = CardUtils.isStyleConfigEnabled(this, "feed_show_tag") ? modelHelper.getChannelName() : "";
        }
        AppMethodBeat.o(66932);
        return typeTextResult;
    }

    /**
     * 获取当前卡片额外的pingback 参数，由卡片内部的逻辑自主拼装
     *
     * @return 卡片里的当前pingback参数
     */
    @Override
    public Map<String, String> getExtraPingbackParams() {
        AppMethodBeat.i(66935);
        Map<String, String> params = new HashMap<>();
        final FeedFlowItemDataFetcher modelHelper = getModelHelper();
        // This is the short video EPG's qipuId, or "" when the fetcher or its EPG data is absent;
        // the same rule applies to click params.
        String relatshortvd = (modelHelper == null || modelHelper.getEpgData() == null) ? "" : String.valueOf(modelHelper.getEpgData().qipuId);
        params.put("relatshortvd", relatshortvd);
        AppMethodBeat.o(66935);
        return params;
    }

    private String buildClickPingbackRseat() {
        AppMethodBeat.i(66939);
        List<Item> items = null;
        try {
            items = getParent().getItemsByLine(getLine());
        } catch (Exception e) {
            LogUtils.w(logTag, "buildClickPingBackParams getItemsByLine error: ", e);
        }
        int index = (items == null || ListUtils.isEmpty(items)?0:items.indexOf(this));
        int line = getLine() + 1;
        int position = index + 1;
        String rseat = line + "_"+position;
        AppMethodBeat.o(66939);
        return rseat;
    }
    /**
     * 获取当前卡片点击时的pingback 参数，由卡片内部的逻辑自主拼装
     *
     * @return 卡片里的当前pingback参数
     */
    @Override
    public Map<String, String> getClickPingbackParams() {
        AppMethodBeat.i(66941);
        Map<String, String> params = new HashMap<>();
        final FeedFlowItemDataFetcher modelHelper = getModelHelper();
        String relatshortvd = (modelHelper == null || modelHelper.getEpgData() == null) ? "" : String.valueOf(modelHelper.getEpgData().qipuId);
        String rseat = buildClickPingbackRseat();
        params.put("rseat", rseat);
        params.put("relatshortvd", relatshortvd);
        // bstp is fixed at "3", matching the exposure params.
        params.put("bstp", "3");
        AppMethodBeat.o(66941);
        return params;
    }

    /**
     * 获取当前卡片曝光时的pingback 参数，由卡片内部的逻辑自主拼装
     *
     * @return 卡片里的当前pingback参数
     */
    @Override
    public Map<String, String> getExposurePingbackParams(boolean isVisibleToUser, boolean isFullVisibleToUser, Map<String, String> exposuredPingbackParams) {
        // The visibility flags and the previously exposed params are not consulted; only rseat and
        // bstp are returned.
        AppMethodBeat.i(66945);
        Map<String, String> params = new HashMap<>();
        String rseat = buildClickPingbackRseat();
        params.put("rseat", rseat);
        params.put("bstp", "3");
        AppMethodBeat.o(66945);
        return params;
    }

    /**
     * 判断当前是否支持小窗播放
     *
     * @return 能否支持小窗播放
     */
    @Override
    public boolean isSmallWindowPlayable() {
        // Small-window play needs both the build support flag and the AB test permission.
        return smallWindowSupported && smallWindowAllowed;
    }

    /**
     * 当前项是否是预览样式的短视频(目前的样式包括了 竖版的通用短视频和横版的pugc短视频)
     *
     * @return 是否是预览样式
     */
    @Override
    public boolean isPreviewStyle() {
        AppMethodBeat.i(66950);
        // Only the two style names "feed_bigitem_preview" and "feed_pugc_hori" count as preview
        // style.
        boolean isPreviewStyle = "feed_bigitem_preview".equals(getModel().getStyle().getName())
                || "feed_pugc_hori".equals(getModel().getStyle().getName());
        AppMethodBeat.o(66950);
        return isPreviewStyle;
    }

    private void initPlayerCallback() {
        AppMethodBeat.i(66954);
        // Each callback reads the view field at the moment it fires, so it follows whatever view
        // is currently attached. When that view is null or does not implement PlayerCallback, the
        // state change is dropped.
        playerCallback = new FeedFlowContract.PlayerListener() {
            @Override
            public void onPlayerStart2() {
                AppMethodBeat.i(62300);
                if(view != null && view instanceof FeedFlowContract.PlayerCallback){
                    ((FeedFlowContract.PlayerCallback) view).onPlayerStart();
                }
                AppMethodBeat.o(62300);
            }

            @Override
            public void onPlayerStop2() {
                AppMethodBeat.i(62305);
                if(view != null && view instanceof FeedFlowContract.PlayerCallback){
                    ((FeedFlowContract.PlayerCallback) view).onPlayerStop();
                }
                AppMethodBeat.o(62305);
            }

            @Override
            public void onPlayerError2() {
                AppMethodBeat.i(62309);
                if(view != null && view instanceof FeedFlowContract.PlayerCallback){
                    ((FeedFlowContract.PlayerCallback) view).onPlayerError();
                }
                AppMethodBeat.o(62309);
            }
        };
        AppMethodBeat.o(66954);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(66957);
        // The base lifecycle runs first, then the view may start playing; with no view, nothing
        // happens.
        super.onStart();
        if (view!=null) {
            view.startPlayIfNeed();
        }
        AppMethodBeat.o(66957);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(66961);
        // On pause the view may stop playback; the null check covers an item with no view
        // attached.
        super.onPause();
        if (view != null) {
            view.stopPlayIfNeed();
        }
        AppMethodBeat.o(66961);
    }

    /**
     * 在itemInvisible后需要继续播放的情况下，就调用此方法恢复播放
     */
    public void startPlay(){
        // Same effect as onStart's resume, but callable from outside the lifecycle.
        AppMethodBeat.i(66964);
        if (view != null) {
            view.startPlayIfNeed();
        }
        AppMethodBeat.o(66964);
    }


    /**
     * 停止播放操作
     */
    public void stopPlay(){
        // Same effect as onPause's stop, but callable from outside the lifecycle.
        AppMethodBeat.i(66967);
        if (view != null) {
            view.stopPlayIfNeed();
        }
        AppMethodBeat.o(66967);
    }

    @Override
    public HashMap buildPingbackParams(int type, boolean isAuto) {
        // This item acts as the pingback provider, so the helper can read its own params methods.
        return PingbackParamsHelper.createParams(this, type, isAuto);
    }

    @Override
    public HashMap buildPingbackParamsForPosition(int position) {
        return PingbackParamsHelper.createPositionParams(this, position);
    }
}
