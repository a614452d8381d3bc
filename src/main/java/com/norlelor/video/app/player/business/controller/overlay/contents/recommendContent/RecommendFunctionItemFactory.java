/*
 * Turns one RecommendFunctionItemData into a concrete recommend content, chosen by its numeric
 * item type. The overlay context, content type and callback are passed through to the constructor.
 * Most constructors also take the content panel. Type 1010 additionally receives the video. Types
 * 1019 through 1022 get no content panel, and 1019 also gets the bit stream helper. Unknown types
 * log an error and return null, so callers must be ready for null. Some created items register
 * listeners in their constructors, as the quick-watch and popular-vote items do in the menu
 * content type, and undo that only in release.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.common.BitStreamHelper;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class RecommendFunctionItemFactory {
    public static RecommendItem createItem2(RecommendFunctionItemData data, OverlayContext overlayContext, IVideo iVideo, RecommendFunctionCard.ContentType contentType, ContentPanel contentPanel, PanelCallback panelCallback, BitStreamHelper bitStreamHelper) {
        BaseRecommendContent baseRecommendContent;
        AppMethodBeat.i(46523);
        // data is dereferenced without a check, so a null data throws here.
        int itemType = data.itemType;
        LogUtils.d("RecommendFunctionItemFactory", "createItem() itemType = ", Integer.valueOf(itemType));
        // A missing keyInfo is logged as an empty key; the key does not affect which item is
        // created.
        LogUtils.d("RecommendFunctionItemFactory", "createItem() key = ", data.keyInfo != null ? data.keyInfo.getKey() : "");
        switch (itemType) {
            case 1001:
                baseRecommendContent = new FunctionItem1001(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1002:
                baseRecommendContent = new FunctionItem1002(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            // The position of default among the cases does not change matching. Types that are not
            // listed, such as 1003 or 1012, land here and yield null.
            default:
                LogUtils.e("RecommendFunctionItemFactory", "createItem() failed, itemType inValid");
                baseRecommendContent = null;
                break;
            case 1004:
                baseRecommendContent = new PlayNextContent(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1005:
                baseRecommendContent = new AudioTrackItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1006:
                baseRecommendContent = new FunctionItem1006(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1007:
                baseRecommendContent = new JumpDetailRecommendItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1008:
                baseRecommendContent = new BitStreamItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1009:
                baseRecommendContent = new FunctionItem1009(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1010:
                // 1010 is the only type whose constructor receives the IVideo.
                baseRecommendContent = new FunctionItem1010(overlayContext, data, iVideo, contentType, contentPanel, panelCallback);
                break;
            case 1011:
                baseRecommendContent = new QuickWatchItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1013:
                baseRecommendContent = new FunctionItem1013(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1014:
                baseRecommendContent = new RecommendMultiCameraContent(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1015:
                baseRecommendContent = new PopularVoteItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1016:
                baseRecommendContent = new InteractVoteRecommendItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1017:
                baseRecommendContent = new FunctionItem1017(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1018:
                baseRecommendContent = new IVOSRecommendItem(overlayContext, data, contentType, contentPanel, panelCallback);
                break;
            case 1019:
                // 1019 is the only type that receives the bit stream helper. From here through
                // 1022 the constructors take no content panel.
                baseRecommendContent = new DolbyRecommendItem(overlayContext, data, contentType, panelCallback, bitStreamHelper);
                break;
            case 1020:
                baseRecommendContent = new DanmakuItem(overlayContext, data, contentType, panelCallback);
                break;
            case 1021:
                baseRecommendContent = new CollectItem(overlayContext, data, contentType, panelCallback);
                break;
            case 1022:
                baseRecommendContent = new OpenVipContent(overlayContext, data, contentType, panelCallback);
                break;
        }
        AppMethodBeat.o(46523);
        // The result is either a freshly constructed item or null; nothing is cached or reused
        // between calls.
        return baseRecommendContent;
    }
}
