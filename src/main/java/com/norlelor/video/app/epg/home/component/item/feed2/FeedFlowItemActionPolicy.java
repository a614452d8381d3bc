/*
 * Static helpers that run a feed item's click action and send click pingbacks. onItemClick checks
 * the item and its action, starts the action, then sends the click pingback. startAction2 chooses
 * between the V2 router and the interface action router, and tags launches on the latter path with
 * a "newfeed" player-card origin. sendVolumeKeyClickPingback builds a separate click pingback for
 * volume-key clicks from the card's page position and line.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.app.epg.home.data.pingback.HomePingBackSender;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.pingback.PingBackCollectionFieldUtils;
import com.norlelor.video.lib.share.pingback2.PingbackUtils2;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;

import java.util.HashMap;

public class FeedFlowItemActionPolicy {

    private final static String TAG = "feed/FeedFlowItemActionPolicy";

    /**
     * Returns true on every path, including a missing model or action, so the click counts as
     * handled even when nothing starts.
     */
    public static boolean onItemClick(ViewGroup parent, String rSeat, Item item) {
        AppMethodBeat.i(83830);
        if (item == null || item.getModel() == null) {
            LogUtils.e(TAG, "onItemClick, model is null");
            AppMethodBeat.o(83830);
            return true;
        }
        if (item.getModel().getAction() == null) {
            LogUtils.e(TAG, "onItemClick, action is null");
            AppMethodBeat.o(83830);
            return true;
        }

        // The action starts before the click pingback is sent; parent is used only for its
        // context.
        startAction2(parent.getContext(), rSeat, item);
        CardActionPolicy.sendClickPingback(parent.getContext(), rSeat, item);
        AppMethodBeat.o(83830);
        return true;
    }

    public static void startAction2(Context context, String rSeat, Item item) {
        AppMethodBeat.i(83832);
        // This rewrite runs before the V2 check, so isV2Action sees any change it makes to the
        // model.
        if ("player/common".equals(item.getModel().getAction().path)) {
            CardActionPolicy.useAlbumDetailPath(item.getModel());
        }
        if (ActionUtils.isV2Action(item.getModel().getAction())) {
            startV2Action(context, item);
        }else {
            // A MultiSubjectInfoModel already stored in the model's tags is reused; otherwise a
            // new one is created. Either way, its player card origin is set to "newfeed" before
            // routing, and the cast expects the tag object to implement IMultiSubjectInfoModel.
            Object subjectInfoModel = item.getModel().getMyTags().getTag("MultiSubjectInfoModel");
            if(subjectInfoModel == null) {
              subjectInfoModel = new MultiSubjectInfoModel();
            }
            ((IMultiSubjectInfoModel)subjectInfoModel).setPlayerCardFrom("newfeed");
            GetInterfaceTools.getIActionRouter()
                    .startAction(context, item.getModel().getAction(), item.getModel().getData(), null, item, subjectInfoModel);
        }
        AppMethodBeat.o(83832);
    }
    private static void startV2Action(Context context, Item item) {
        AppMethodBeat.i(83834);
        // The item's action is converted to V2 form and routed together with the item.
        ActionRouter2.getInstance().startAction(context, ActionUtils.convertToV2Action(item.getModel().getAction()), item);
        AppMethodBeat.o(83834);
    }

    /**
     * A null item or an item with no parent card sends nothing.
     */
    public static void sendVolumeKeyClickPingback(String seat, Item item) {
        AppMethodBeat.i(83836);
        if (item == null) {
            AppMethodBeat.o(83836);
            return;
        }
        Card card = item.getParent();
        if (card == null) {
            LogUtils.w(TAG, "sendVolumeKeyClickPingback. card==null");
            AppMethodBeat.o(83836);
            return;
        }
        Page pager = card.getParent();
        HashMap<String, String> params = new HashMap<>();
        params.put("rpage", HomePingBackSender.getInstance().getRpage(PingBackCollectionFieldUtils.getTabName()));
        params.put("block", PingbackUtils2.getItemShowBlockValueV2(item));
        params.put("rseat", seat);
        params.put("position", String.valueOf(pager.getCardIndex(card)+1));
        params.put("cardline", String.valueOf(PingbackUtils2.getCardLine(item)+1));
        params.put("bstp", "3");
        params.put("ce", HomePingBackSender.getInstance().getCe());
        // t is "20" and pbv is empty for this pingback, while bstp stays "3" like the item's other
        // pingbacks.
        params.put("t", "20");
        params.put("pbv", "");

        GetInterfaceTools.getIClickPingbackUtils().itemClickForPingbackPost(params, true);
        AppMethodBeat.o(83836);
    }
}
