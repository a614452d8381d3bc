/*
 * Builds and sends analytics pingbacks for player tips, each public static method recording either
 * that a tip was shown or that it was clicked. Most methods fill a BabelPingback from
 * BabelPingback.obtain() with a type (BLOCKSHOW or CLICK), a tag, the block "tips", a tip type and
 * sometimes rseat "ok", then hand it to BabelPingbackService.INSTANCE.send. Others chain items
 * onto FeaturePingbackBuilder.getInstance().create(n) and call post(), or delegate to
 * BlockShowPingback2. Private helpers map integer tip and lag types to strings and append the
 * shared bstp, equity and relatshortvd parameters. The class holds no fields, so its methods can
 * be called in any order.
 */
package com.norlelor.video.app.player.business.controller.pingback;

import com.alibaba.android.arouter.utils.TextUtils;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.business.tip.utils.purchase.PurchaseTipHelper.PreviewTipUiData;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.playerpingback.PlayerPingbackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;
import com.norlelor.video.player.feature.pingback.FeaturePingbackHelper;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;

/**
 * Has only static methods and no fields; each call builds a fresh pingback, so nothing carries
 * over from one event to the next.
 */
public class TipPingbackSender {
    /**
     * Records a buying tip being shown; the caller's type string goes into TIPTYPE unchanged, so
     * the reported label is exactly what the caller passed.
     */
    public static void showBuyingTips(String type) {
        // Every method here opens with AppMethodBeat.i and closes with AppMethodBeat.o using the
        // same number; any new early return must call the matching o first, as
        // sendBuyTryingPreviewShow does.
        AppMethodBeat.i(54362);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), type);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54362);
    }

    /**
     * Click counterpart of showBuyingTips: adds rseat "ok" and, when the play session's common
     * params carry relatshortvd, copies that value too. context must be non-null because
     * getPingbackManager is called on it directly.
     */
    public static void clickBuyingTips(OverlayContext context, String type) {
        AppMethodBeat.i(54367);
        BabelPingback pingback = BabelPingback.obtain();
        // Performs the same lookup as appendRelatedShortVideo, done inline; it is read first so it
        // can be appended after the fixed params.
        String relateShortVdParam = context.getPingbackManager().getCommonPlayParams("relatshortvd");
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), type).putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        // An empty value is skipped, so the key is left out rather than sent blank.
        if (!TextUtils.isEmpty(relateShortVdParam)) {
            pingback.putParam("relatshortvd", relateShortVdParam);
        }
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54367);
    }

    /**
     * Feature-path show with event id 54 and block "ralogtips"; C1 and NowC1 both carry the
     * video's channel id as text, so channel 2 gives "2" in both items. video must be non-null.
     */
    public static void sendRaLogTipsShow(IVideo video) {
        AppMethodBeat.i(54373);
        FeaturePingbackBuilder.getInstance().create(54).addItem(PingbackItems.Episode.Bstp.DEFAULT).addItem(PingbackItems.Episode.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Episode.QtCurl.create("player")).addItem(PingbackItems.Episode.Block.create("ralogtips")).addItem(PingbackItems.Episode.NowC1.create(String.valueOf(video.getChannelId()))).post();
        AppMethodBeat.o(54373);
    }

    /**
     * Babel-side show for the same tip as sendRaLogTipsShow; it takes no video, so no channel or
     * id is attached.
     */
    public static void showRaLogTips() {
        AppMethodBeat.i(54381);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_ralogtips_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ralogtips");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54381);
    }

    /**
     * Same item layout and event id 54 as sendRaLogTipsShow, but with block "ralogtipsH".
     */
    public static void sendRaLogTipsHShow(IVideo video) {
        AppMethodBeat.i(54387);
        FeaturePingbackBuilder.getInstance().create(54).addItem(PingbackItems.Episode.Bstp.DEFAULT).addItem(PingbackItems.Episode.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Episode.QtCurl.create("player")).addItem(PingbackItems.Episode.Block.create("ralogtipsH")).addItem(PingbackItems.Episode.NowC1.create(String.valueOf(video.getChannelId()))).post();
        AppMethodBeat.o(54387);
    }

    /**
     * Shares the tag "blockshow_ralogtips_tips" with showRaLogTips and showRaTipsH, so only
     * TIPTYPE ("ralogtipsH") tells these three events apart.
     */
    public static void showRaLogTipsH() {
        AppMethodBeat.i(54391);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_ralogtips_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ralogtipsH");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54391);
    }

    /**
     * Feature show for block "ratipsH", with the same items as the two ralogtips show senders.
     */
    public static void sendRaTipsHShow(IVideo video) {
        AppMethodBeat.i(54396);
        FeaturePingbackBuilder.getInstance().create(54).addItem(PingbackItems.Episode.Bstp.DEFAULT).addItem(PingbackItems.Episode.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Episode.QtCurl.create("player")).addItem(PingbackItems.Episode.Block.create("ratipsH")).addItem(PingbackItems.Episode.NowC1.create(String.valueOf(video.getChannelId()))).post();
        AppMethodBeat.o(54396);
    }

    /**
     * Babel show with TIPTYPE "ratipsH", sent under the shared ralogtips tag.
     */
    public static void showRaTipsH() {
        AppMethodBeat.i(54399);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_ralogtips_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ratipsH");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54399);
    }

    /**
     * Click event id 55 built from Detail items: block "ralogtipsH", rseat "ok", rpage "player",
     * the channel id as both C1 and NowC1, and the album's qpId as NowQpid. The video and its
     * album must both be non-null.
     */
    public static void sendRaLogTipsHLoginClick(IVideo video) {
        AppMethodBeat.i(54405);
        FeaturePingbackBuilder.getInstance().create(55).addItem(PingbackItems.Detail.Block.create("ralogtipsH")).addItem(PingbackItems.Detail.Rt.DEFAULT).addItem(PingbackItems.Detail.RSeat.create("ok")).addItem(PingbackItems.Detail.RPage.create("player")).addItem(PingbackItems.Detail.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowC1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowQpid.create(video.getAlbum().qpId)).post();
        AppMethodBeat.o(54405);
    }

    /**
     * Babel click for the same login tap; the tag "click_stream_login_tips" is shared by three
     * senders, and TIPTYPE separates them.
     */
    public static void clickStreamLoginRaLogTipsH() {
        AppMethodBeat.i(54411);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_stream_login_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ralogtipsH").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54411);
    }

    /**
     * Same layout as sendRaLogTipsHLoginClick, with block "ratipsH"; the video and its album must
     * be non-null.
     */
    public static void sendRaTipsHLoginClick(IVideo video) {
        AppMethodBeat.i(54418);
        FeaturePingbackBuilder.getInstance().create(55).addItem(PingbackItems.Detail.Block.create("ratipsH")).addItem(PingbackItems.Detail.Rt.DEFAULT).addItem(PingbackItems.Detail.RSeat.create("ok")).addItem(PingbackItems.Detail.RPage.create("player")).addItem(PingbackItems.Detail.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowC1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowQpid.create(video.getAlbum().qpId)).post();
        AppMethodBeat.o(54418);
    }

    /**
     * Babel click paired with sendRaTipsHLoginClick, with TIPTYPE "ratipsH" and rseat "ok".
     */
    public static void clickStreamLoginRaTipsH() {
        AppMethodBeat.i(54422);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_stream_login_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ratipsH").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54422);
    }

    /**
     * Unlike the H variants, rseat here is "ralogtips" rather than "ok", while its Babel
     * counterpart clickStreamLoginRaLogTips still sends rseat "ok".
     */
    public static void sendRaLogTipsLoginClick(IVideo video) {
        AppMethodBeat.i(54429);
        FeaturePingbackBuilder.getInstance().create(55).addItem(PingbackItems.Detail.Block.create("ralogtips")).addItem(PingbackItems.Detail.Rt.DEFAULT).addItem(PingbackItems.Detail.RSeat.create("ralogtips")).addItem(PingbackItems.Detail.RPage.create("player")).addItem(PingbackItems.Detail.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowC1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.NowQpid.create(video.getAlbum().qpId)).post();
        AppMethodBeat.o(54429);
    }

    /**
     * Babel click paired with sendRaLogTipsLoginClick, with TIPTYPE "ralogtips".
     */
    public static void clickStreamLoginRaLogTips() {
        AppMethodBeat.i(54434);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_stream_login_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "ralogtips").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54434);
    }

    /**
     * Event id 103 with block "nextepi_tip"; channel and qpid come from FeaturePingbackHelper
     * rather than from the video directly, and getC1 also takes the source type.
     */
    public static void sendNextEpisodeTipShow(SourceType source, IVideo video) {
        AppMethodBeat.i(54440);
        FeaturePingbackBuilder.getInstance().create(103).addItem(PingbackItems.Episode.QtCurl.create("player")).addItem(PingbackItems.Episode.Block.create("nextepi_tip")).addItem(PingbackItems.C1Param.create(FeaturePingbackHelper.getC1(video, source))).addItem(PingbackItems.QpidParam.create(FeaturePingbackHelper.getQpid(video))).post();
        AppMethodBeat.o(54440);
    }

    /**
     * Puts C1, R (the qpid) and AID on the pingback and also passes those three keys to addTags.
     * Its values describe the video passed in, while clickNextEpisodeTip describes the next video
     * from the provider.
     */
    public static void showNextEpisodeTip(SourceType source, IVideo video) {
        AppMethodBeat.i(54446);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_nextepi_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "nextepi_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), FeaturePingbackHelper.getC1(video, source)).putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), FeaturePingbackHelper.getQpid(video)).putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), FeaturePingbackHelper.getAlbumId(video)).addTags(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), BabelPingbackCoreDefinition.PingbackParams.R.getKey());
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54446);
    }

    /**
     * Third show path for the next-episode tip, through BlockShowPingback2.sendShow. It passes
     * rpage "player", block "nextepi_tip", the helper's c1 and qpid, the prtct value derived from
     * source, and -1 as the last argument.
     */
    public static void sendNextEpisodeTipPingback(SourceType source, IVideo video) {
        AppMethodBeat.i(54452);
        BlockShowPingback2.sendShow("player", "nextepi_tip", FeaturePingbackHelper.getC1(video, source), FeaturePingbackHelper.getQpid(video), PlayerPingbackUtils.getPrtct(source), -1);
        AppMethodBeat.o(54452);
    }

    /**
     * Reports the upcoming video rather than the current one. The fields start as empty strings,
     * so when the provider has no next video the click is still sent, with empty c1, r and aid,
     * instead of being dropped.
     */
    public static void clickNextEpisodeTip(OverlayContext context) {
        AppMethodBeat.i(54459);
        String c1 = "";
        String r = "";
        String aid = "";
        // getNext can return null, as the check shows; the null branch leaves all three values
        // empty.
        IVideo nextVideo = context.getVideoProvider().getNext();
        if (nextVideo != null) {
            // The channel id is turned into text, so channel 6 becomes "6".
            c1 = String.valueOf(nextVideo.getChannelId());
            r = nextVideo.getTvId();
            aid = nextVideo.getAlbumId();
        }
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_nextepi_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "nextepi_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok").putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), c1).putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), r).putParam(BabelPingbackCoreDefinition.PingbackParams.AID.getKey(), aid);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54459);
    }

    /**
     * Event id 185 with block "raviptips", using the same item layout as sendNextEpisodeTipShow.
     */
    public static void sendRaVipTipShow(SourceType source, IVideo video) {
        AppMethodBeat.i(54465);
        FeaturePingbackBuilder.getInstance().create(185).addItem(PingbackItems.Episode.QtCurl.create("player")).addItem(PingbackItems.Episode.Block.create("raviptips")).addItem(PingbackItems.C1Param.create(FeaturePingbackHelper.getC1(video, source))).addItem(PingbackItems.QpidParam.create(FeaturePingbackHelper.getQpid(video))).post();
        AppMethodBeat.o(54465);
    }

    /**
     * Babel show whose TIPTYPE is "raviptips", the same label the feature path uses in
     * sendRaVipTipShow. The tag is sent exactly as written, so editing its spelling changes the
     * reported event name.
     */
    public static void showBitstreamGuideAfterPay() {
        AppMethodBeat.i(54470);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_bitstrea_guide_tip_after_pay").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "raviptips");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54470);
    }

    /**
     * Click for the raviptips tip through BlockShowPingback2.sendClick, which takes rpage, block,
     * c1 and qpid but, unlike sendShow, no prtct.
     */
    public static void sendRaVipTipClick(SourceType source, IVideo video) {
        AppMethodBeat.i(54477);
        BlockShowPingback2.sendClick("player", "raviptips", FeaturePingbackHelper.getC1(video, source), FeaturePingbackHelper.getQpid(video));
        AppMethodBeat.o(54477);
    }

    /**
     * Babel click paired with showBitstreamGuideAfterPay, adding rseat "ok".
     */
    public static void clickBitstreamGuideAfterPay() {
        AppMethodBeat.i(54485);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_bitstrea_guide_tip_after_pay").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "raviptips").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54485);
    }

    /**
     * Event id 198 for block "buy_trying_preview". Unlike most feature senders, it returns without
     * sending when the video or its album is null, and it reports the album's tvQid rather than
     * its qpId.
     */
    public static void sendBuyTryingPreviewShow(IVideo video) {
        AppMethodBeat.i(54490);
        // The early return has to close the AppMethodBeat bracket itself before leaving.
        if (video == null || video.getAlbum() == null) {
            AppMethodBeat.o(54490);
            return;
        }
        Album album = video.getAlbum();
        // QtCurl uses its DEFAULT item here instead of an explicit "player".
        FeaturePingbackBuilder.getInstance().create(198).addItem(PingbackItems.Episode.QtCurl.DEFAULT).addItem(PingbackItems.Episode.Block.create("buy_trying_preview")).addItem(PingbackItems.Episode.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Episode.Qpid.create(album.tvQid)).post();
        AppMethodBeat.o(54490);
    }

    /**
     * Show for a pre-sale tip; TIPTYPE is the caller's string exactly as given.
     */
    public static void showVodPreSaleTip(String type) {
        AppMethodBeat.i(54497);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_vod_pre_sale_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), type);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54497);
    }

    /**
     * Click twin of sendBuyTryingPreviewShow with event id 199 and the same null guard. Block and
     * rseat are both "buy_trying_preview", and tvQid is sent as R.
     */
    public static void sendBuyTryingPreviewClick(IVideo video) {
        AppMethodBeat.i(54504);
        if (video == null || video.getAlbum() == null) {
            AppMethodBeat.o(54504);
            return;
        }
        Album album = video.getAlbum();
        FeaturePingbackBuilder.getInstance().create(199).addItem(PingbackItems.Detail.RPage.DEFAULT).addItem(PingbackItems.Detail.Block.create("buy_trying_preview")).addItem(PingbackItems.Detail.RSeat.create("buy_trying_preview")).addItem(PingbackItems.Detail.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.R.create(album.tvQid)).post();
        AppMethodBeat.o(54504);
    }

    /**
     * Click twin of showVodPreSaleTip, with the same caller-supplied TIPTYPE and rseat "ok".
     */
    public static void clickVodPreSaleTip(String type) {
        AppMethodBeat.i(54511);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_vod_pre_sale_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), type).putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54511);
    }

    /**
     * Show for the purchase preview tip, driven by PreviewTipUiData. It accepts a null tipUiData,
     * in which case tip type 0 maps to "buy_trying", bstp is "1" and no marketing codes are added.
     * It shares the tag "blockshow_buying_tips" with showBuyingTips.
     */
    public static void sendPreviewShow(PreviewTipUiData tipUiData) {
        AppMethodBeat.i(54517);
        // Defaults to 0, so a null tipUiData falls into the default branch of getPreviewTipType.
        int i = 0;
        LogUtils.d("Player/TipPingbackSender", "sendPreviewShow() tipUiData:", tipUiData);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips");
        // Marketing codes are optional; when present, the interface, strategy and cover codes are
        // each copied under their own key.
        InteractiveMarketingData data = tipUiData != null ? tipUiData.marketingData : null;
        if (data != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.INTER_POSI_CODE.getKey(), data.interfaceCode).putParam(BabelPingbackCoreDefinition.PingbackParams.STRATEGRY_CODE.getKey(), data.strategyCode).putParam(BabelPingbackCoreDefinition.PingbackParams.COVER_CODE.getKey(), data.coverCode);
        }
        if (tipUiData != null) {
            i = tipUiData.tipType;
        }
        // For example, tipType 5 gives "tips_diamond", tipType 3 gives "try_interface", and
        // tipType 1 gives an empty string.
        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getPreviewTipType(i));
        // Adds bstp, plus equity for tip types 1 to 4; it reads tipType from tipUiData itself
        // rather than using the local value.
        appendPreviewBstpEquity(tipUiData, pingback);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54517);
    }

    /**
     * Click version of sendPreviewShow, using the same marketing codes, tip-type mapping and
     * bstp/equity. It adds rseat "ok" and the relatshortvd param from context, which must be
     * non-null.
     */
    public static void sendPreviewClick(OverlayContext context, PreviewTipUiData tipUiData) {
        AppMethodBeat.i(54524);
        int i = 0;
        LogUtils.d("Player/TipPingbackSender", "sendPreviewClick() tipUiData:", tipUiData);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        InteractiveMarketingData data = tipUiData != null ? tipUiData.marketingData : null;
        if (data != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.INTER_POSI_CODE.getKey(), data.interfaceCode).putParam(BabelPingbackCoreDefinition.PingbackParams.STRATEGRY_CODE.getKey(), data.strategyCode).putParam(BabelPingbackCoreDefinition.PingbackParams.COVER_CODE.getKey(), data.coverCode);
        }
        if (tipUiData != null) {
            i = tipUiData.tipType;
        }
        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getPreviewTipType(i));
        appendPreviewBstpEquity(tipUiData, pingback);
        // Runs last before sending, so the related-short-video value is added after all the fixed
        // params.
        appendRelatedShortVideo(context, pingback);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54524);
    }

    /**
     * Same as sendPreviewShow, except TIPTYPE comes from getFwInterfaceTag. Only tip types 3 and 4
     * get a label ("fw_interface"); every other type, including the null default 0, sends an empty
     * string.
     */
    public static void sendPrevueShow(PreviewTipUiData tipUiData) {
        AppMethodBeat.i(54530);
        int i = 0;
        LogUtils.d("Player/TipPingbackSender", "sendPrevueShow() tipUiData:", tipUiData);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips");
        InteractiveMarketingData data = tipUiData != null ? tipUiData.marketingData : null;
        if (data != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.INTER_POSI_CODE.getKey(), data.interfaceCode).putParam(BabelPingbackCoreDefinition.PingbackParams.STRATEGRY_CODE.getKey(), data.strategyCode).putParam(BabelPingbackCoreDefinition.PingbackParams.COVER_CODE.getKey(), data.coverCode);
        }
        if (tipUiData != null) {
            i = tipUiData.tipType;
        }
        // For example, tipType 4 gives "fw_interface", while tipType 5 gives "" here but
        // "tips_diamond" in sendPreviewShow.
        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getFwInterfaceTag(i));
        appendPreviewBstpEquity(tipUiData, pingback);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54530);
    }

    /**
     * Click version of sendPrevueShow, adding rseat "ok" and relatshortvd; context must be
     * non-null.
     */
    public static void sendPrevueClick(OverlayContext context, PreviewTipUiData tipUiData) {
        AppMethodBeat.i(54536);
        int i = 0;
        LogUtils.d("Player/TipPingbackSender", "sendPrevueClick() tipUiData:", tipUiData);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_buying_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        InteractiveMarketingData data = tipUiData != null ? tipUiData.marketingData : null;
        if (data != null) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.INTER_POSI_CODE.getKey(), data.interfaceCode).putParam(BabelPingbackCoreDefinition.PingbackParams.STRATEGRY_CODE.getKey(), data.strategyCode).putParam(BabelPingbackCoreDefinition.PingbackParams.COVER_CODE.getKey(), data.coverCode);
        }
        if (tipUiData != null) {
            i = tipUiData.tipType;
        }
        pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getFwInterfaceTag(i));
        appendPreviewBstpEquity(tipUiData, pingback);
        appendRelatedShortVideo(context, pingback);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54536);
    }

    /**
     * Event id 187 whose block comes from getLagBufferName: lagType 0 gives "buffer1", 1 gives
     * "buffer2", and any other value gives an empty block. QtCurl follows the source type through
     * FeaturePingbackHelper instead of a fixed "player". video must be non-null.
     */
    public static void sendBitstreamLagShow(SourceType source, int lagType, IVideo video) {
        AppMethodBeat.i(54543);
        FeaturePingbackBuilder.getInstance().create(187).addItem(PingbackItems.Episode.QtCurl.create(FeaturePingbackHelper.getQtCurl(source))).addItem(PingbackItems.Episode.Block.create(getLagBufferName(lagType))).addItem(PingbackItems.Episode.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.QpidParam.create(FeaturePingbackHelper.getQpid(video))).post();
        AppMethodBeat.o(54543);
    }

    /**
     * Event id 188 with rpage taken from the source, rseat "ok" and the qpid as R. Unlike
     * clickBitstreamLagTip, it adds tmStr as Td for every lag type, not only type 1.
     */
    public static void sendBitstreamLagClick(SourceType source, int lagType, IVideo video, String tmStr) {
        AppMethodBeat.i(54550);
        FeaturePingbackBuilder builder = FeaturePingbackBuilder.getInstance().create(188).addItem(PingbackItems.Detail.RPage.create(FeaturePingbackHelper.getRpage(source))).addItem(PingbackItems.Detail.Block.create(getLagBufferName(lagType))).addItem(PingbackItems.Detail.RSeat.create("ok")).addItem(PingbackItems.Detail.C1.create(String.valueOf(video.getChannelId()))).addItem(PingbackItems.Detail.R.create(FeaturePingbackHelper.getQpid(video)));
        // Added as a separate step after the chain; the builder returned by the chain is the one
        // that gets posted.
        builder.addItem(PingbackItems.Detail.Td.create(tmStr));
        builder.post();
        AppMethodBeat.o(54550);
    }

    /**
     * Babel show for the lag tip; TIPTYPE comes from getLagBufferType, which returns the same
     * strings as getLagBufferName.
     */
    public static void showBitstreamLagTip(int lagType) {
        AppMethodBeat.i(54560);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_bitstream_lag_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getLagBufferType(lagType));
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54560);
    }

    /**
     * Babel click for the lag tip, with TIPTYPE from getLagBufferType and rseat "ok".
     */
    public static void clickBitstreamLagTip(int lagType, String tmStr) {
        AppMethodBeat.i(54567);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_bitstream_lag_button").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), getLagBufferType(lagType)).putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        // Only lagType 1 ("buffer2") carries tm; for any other type the tmStr argument is ignored.
        if (lagType == 1) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.TM.getKey(), tmStr);
        }
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54567);
    }

    /**
     * Fixed-label show events for the test tips; each has its own tag and TIPTYPE and takes no
     * arguments.
     */
    public static void showTestDolbyTip() {
        AppMethodBeat.i(54574);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_test_dolby_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_dolby");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54574);
    }

    /**
     * TIPTYPE "test_quality", paired with clickTestQualityTip.
     */
    public static void showTestQualityTip() {
        AppMethodBeat.i(54581);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_test_quality_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_quality");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54581);
    }

    /**
     * TIPTYPE "test_speed", paired with clickTestSpeedTip.
     */
    public static void showTestSpeedTip() {
        AppMethodBeat.i(54588);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_test_speed_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_speed");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54588);
    }

    /**
     * This exclusion tip and showExclusionRaSpeedTip differ only in word order ("speed_ra" versus
     * "ra_speed") in both tag and TIPTYPE, so the two are easy to swap by mistake.
     */
    public static void showExclusionSpeedRaTip() {
        AppMethodBeat.i(54596);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_exclusion_speed_ra_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "exclusion_speed_ra");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54596);
    }

    /**
     * Mirror of showExclusionSpeedRaTip, with the words in the order "ra_speed".
     */
    public static void showExclusionRaSpeedTip() {
        AppMethodBeat.i(54603);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_exclusion_ra_speed_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "exclusion_ra_speed");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54603);
    }

    /**
     * Click twins of the test show events keep the same TIPTYPE, use the singular tag form
     * "click_test_..._tip", and add rseat "ok".
     */
    public static void clickTestDolbyTip() {
        AppMethodBeat.i(54609);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_test_dolby_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_dolby").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54609);
    }

    /**
     * Click for the "test_quality" tip, paired with showTestQualityTip.
     */
    public static void clickTestQualityTip() {
        AppMethodBeat.i(54615);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_test_quality_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_quality").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54615);
    }

    /**
     * Click for the "test_speed" tip, paired with showTestSpeedTip.
     */
    public static void clickTestSpeedTip() {
        AppMethodBeat.i(54622);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_test_speed_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "test_speed").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54622);
    }

    /**
     * TIPTYPE "guide_dolby", paired with clickDolbyGuideTip.
     */
    public static void showDolbyGuideTip() {
        AppMethodBeat.i(54627);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_dolby_guide_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "guide_dolby");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54627);
    }

    /**
     * Click for the "guide_dolby" tip, adding rseat "ok".
     */
    public static void clickDolbyGuideTip() {
        AppMethodBeat.i(54634);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_dolby_guide_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "guide_dolby").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54634);
    }

    /**
     * This tip and showExclusionDubDolbyTip differ only in word order ("dolby_dub" versus
     * "dub_dolby") in both tag and TIPTYPE.
     */
    public static void showExclusionDolbyDubTip() {
        AppMethodBeat.i(54641);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_exclusion_dolby_dub_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "exclusion_dolby_dub");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54641);
    }

    /**
     * Mirror of showExclusionDolbyDubTip, with the words in the order "dub_dolby".
     */
    public static void showExclusionDubDolbyTip() {
        AppMethodBeat.i(54648);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_exclusion_dub_dolby_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "exclusion_dub_dolby");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54648);
    }

    /**
     * Adds the video's channel id as C1, its tvId as R and a fixed bstp "1" directly, without the
     * preview helpers; video must be non-null.
     */
    public static void showLimitedFreeTip(IVideo video) {
        AppMethodBeat.i(54656);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.BLOCKSHOW).setTag("blockshow_limited_free_tips").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "buy_trying_xianmian").putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId())).putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId()).putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "1");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54656);
    }

    /**
     * Same params as showLimitedFreeTip, plus rseat "ok"; video must be non-null.
     */
    public static void clickLimitedFreeTip(IVideo video) {
        AppMethodBeat.i(54664);
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK).setTag("click_limited_free_tip").putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "tips").putParam(BabelPingbackCoreDefinition.PingbackParams.TIPTYPE.getKey(), "buy_trying_xianmian").putParam(BabelPingbackCoreDefinition.PingbackParams.C1.getKey(), String.valueOf(video.getChannelId())).putParam(BabelPingbackCoreDefinition.PingbackParams.R.getKey(), video.getTvId()).putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "1").putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), "ok");
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(54664);
    }

    /**
     * Maps lag type 0 to "buffer1" and 1 to "buffer2"; any other value gives an empty string
     * rather than an error.
     */
    private static String getLagBufferName(int type) {
        if (type == 0) {
            return "buffer1";
        }
        return type == 1 ? "buffer2" : "";
    }

    /**
     * Returns the same strings as getLagBufferName. This one feeds the Babel TIPTYPE, while
     * getLagBufferName feeds the feature block item.
     */
    private static String getLagBufferType(int type) {
        if (type == 0) {
            return "buffer1";
        }
        return type == 1 ? "buffer2" : "";
    }

    /**
     * Maps preview tip types to TIPTYPE labels: 1 and 2 give an empty string, 3 and 4 give
     * "try_interface", 5 gives "tips_diamond", 6 gives "tips_buy", and 8 gives "tips_cloud_buy".
     * Every other value, including 0 from a null tipUiData and 7, falls through to "buy_trying".
     */
    private static String getPreviewTipType(int tipType) {
        switch (tipType) {
            case 1:
            case 2:
                return "";
            case 3:
            case 4:
                return "try_interface";
            case 5:
                return "tips_diamond";
            case 6:
                return "tips_buy";
            case 8:
                return "tips_cloud_buy";
            default:
                return "buy_trying";
        }
    }

    /**
     * Only types 3 and 4 get "fw_interface". These are the same types that getPreviewTipType
     * labels "try_interface", so the prevue and preview senders report different labels for the
     * same type.
     */
    private static String getFwInterfaceTag(int tipType) {
        if (tipType == 3 || tipType == 4) {
            return "fw_interface";
        }
        return "";
    }

    /**
     * Tip types 1 to 4 get bstp "56" and, when getPingbackEquity returns text, an equity param.
     * Every other type, and a null tipUiData (type 0), gets bstp "1" with no equity. For example,
     * type 6 sends bstp "1", while type 2 sends bstp "56" plus "equity" or "notequity".
     */
    private static void appendPreviewBstpEquity(PreviewTipUiData tipUiData, BabelPingback pingback) {
        // Declared before the AppMethodBeat.i call; it starts true and is cleared only for types 1
        // to 4.
        boolean useDefaultBstp = true;
        AppMethodBeat.i(54690);
        int type = tipUiData != null ? tipUiData.tipType : 0;
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            useDefaultBstp = false;
        }
        if (useDefaultBstp) {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "1");
        } else {
            pingback.putParam(BabelPingbackCoreDefinition.PingbackParams.BSTP.getKey(), "56");
            // Equity is added only on the "56" branch, under the literal key "equity".
            String equity = getPingbackEquity(tipUiData);
            if (!StringUtils.isEmpty(equity)) {
                pingback.putParam("equity", equity);
            }
        }
        AppMethodBeat.o(54690);
    }

    /**
     * Chooses between "equity" and "notequity". The AB string decides when it is exactly "true" or
     * "false"; any other value defers to memberBenefitsIconTextFuncOn. For example, AB "false"
     * with the flag on gives "notequity", and AB "true" with the flag off gives "equity". A null
     * tipUiData returns an empty string.
     */
    private static String getPingbackEquity(PreviewTipUiData tipUiData) {
        AppMethodBeat.i(54695);
        if (tipUiData == null) {
            AppMethodBeat.o(54695);
            return "";
        }
        String abTest = tipUiData.memberBenefitsIconTextAB;
        boolean abFunc = tipUiData.memberBenefitsIconTextFuncOn;
        boolean equity;
        if (StringUtils.equals(abTest, "true")) {
            equity = true;
        } else if (!StringUtils.equals(abTest, "false") && abFunc) {
            equity = true;
        } else {
            equity = false;
        }
        String equityParam = equity ? "equity" : "notequity";
        LogUtils.d("Player/TipPingbackSender", "getPingbackEquity() equity:", equityParam, "; tipUiData:", tipUiData);
        AppMethodBeat.o(54695);
        return equityParam;
    }

    /**
     * Copies relatshortvd from the pingback manager's common play params only when it is
     * non-empty. The preview and prevue click senders use it, while clickBuyingTips does the same
     * lookup inline; context must be non-null.
     */
    private static void appendRelatedShortVideo(OverlayContext context, BabelPingback pingback) {
        AppMethodBeat.i(54700);
        String relateShortVdParam = context.getPingbackManager().getCommonPlayParams("relatshortvd");
        if (!TextUtils.isEmpty(relateShortVdParam)) {
            pingback.putParam("relatshortvd", relateShortVdParam);
        }
        AppMethodBeat.o(54700);
    }
}
