/*
 * Wraps one EPG item as list-cell data. The constructor stores the item in an AlbumEpgData
 * together with the layout kind and page. The getters answer integer-coded field, text, image and
 * corner queries, either by reading the EPG directly or by asking the shared corner provider and
 * image URL provider with that layout. click routes a selection by resource type to a web pay
 * page, the operator feature module, sports playback or a general launch call, then sends a click
 * pingback unless the page is a star page. Public methods bracket their work with matching
 * AppMethodBeat calls and close them on each return path.
 */
package com.norlelor.video.lib.share.albumlist.model;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.albumlist.AlbumListHandler;
import com.norlelor.video.lib.share.albumlist.pingback.QAPingback;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.AlbumEpgData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.AlbumInfoFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.provider.EPGImageUrlProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.provider.ShareCornerProvider;
import com.norlelor.video.lib.share.modulemanager.api.IOperatorFeature;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.utils.SportsForNewLoveUtils;
import com.norlelor.video.lib.share.utils.b;
import com.norlelor.video.module.v2.ModuleManager;

public class EpgDataData implements IData {
    /**
     * Wrapper around the EPG item; getters read through it, and the corner and image providers
     * take it whole.
     */
    private AlbumEpgData mEpg;
    /**
     * Layout kind handed to the corner and image URL providers so titles, descriptions and images
     * match the cell shape.
     */
    private QLayoutKind mLayout;
    private int mLocationPage;
    /**
     * Item index sent with the click pingback.
     */
    private int mIndexOfCurPage;
    /**
     * Passed to the image URL provider as part of choosing the image.
     */
    private boolean mIsShowingCard;

    /**
     * Wraps the raw EPGData once so every later provider call shares the same AlbumEpgData.
     */
    public EpgDataData(EPGData epg, QLayoutKind qLayoutKind, int locationPage, AlbumInfoModel albumModel) {
        AppMethodBeat.i(312);
        mEpg = new AlbumEpgData(epg);
        mLayout = qLayoutKind;
        mLocationPage = locationPage;
        AppMethodBeat.o(312);
    }

    @Override
    public void click(Context context, Object object) {
        AppMethodBeat.i(319);
        // Any argument that is not an AlbumInfoModel, null included, is logged and ignored, since
        // the routing below needs its channel id, page type and from values.
        if (object == null || !(object instanceof AlbumInfoModel)) {
            LogUtils.e(getClass().getSimpleName(), "click --- albumInfoModel  = ", object);
            AppMethodBeat.o(319);
            return;
        }

        AlbumInfoModel albumInfoModel = (AlbumInfoModel) object;
        // params stays null unless the item is treated as a collection; a non-null value carries a
        // play list id into the final launch call.
        PlayParams params = null;
        // A collection tag on a new VIP or live channel takes its play list id from the model's
        // tag id; otherwise an EPG item of type COLLECTION uses its own tv qid, e.g. qid 1234
        // becomes "1234".
        if ((AlbumInfoFactory.isNewVipChannel(albumInfoModel.getChannelId()) || AlbumInfoFactory
                .isLiveChannel(albumInfoModel.getChannelId(), albumInfoModel.getPageType()))
                && "collection".equalsIgnoreCase(albumInfoModel.getDataTagResourceType())) {
            params = new PlayParams();
            params.playListId = albumInfoModel.getDataTagId();
        } else if (EPGData.ResourceType.COLLECTION.equals(mEpg.getEpg().getType())) {
            params = new PlayParams();
            params.playListId = String.valueOf(mEpg.getEpg().getTvQid());
        }
        EPGData.ResourceType resourceType = mEpg.getEpg().getType();
        Album album = mEpg.getEpg().toAlbum();
        // DIY items target a web page at resPageUrl with enterType 13 and buyFrom "rec"; the
        // postcard is built first but only navigated on non-operator builds that do not shield VIP
        // purchase.
        if (EPGData.ResourceType.DIY.equals(resourceType)) {
            Postcard postcard = ARouter.getInstance().build("/web/common")
                    .withString("pageUrl", mEpg.getEpg().resPageUrl)
                    .withInt("enterType", 13)
                    .withString("buyFrom", "rec")
                    .withString("from", albumInfoModel.getFrom());

            // Operator builds skip the web page: a failed login check stops here, and a non-VIP
            // user on a third-party-auth build whose auth check fails gets a sticky
            // third_auth_completed event and stops; otherwise the operator module's payment flow
            // starts.
            if (Project.getInstance().getBuild().isOperatorVersion()) {
                if (!ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).checkLogin()) {
                    AppMethodBeat.o(319);
                    return;
                } else if (!GetInterfaceTools.getIGalaAccountManager().isVip() &&
                        Project.getInstance().getBuild().isSupportThirdAuth() &&
                        !ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).checkThirdAuth()) {
                    ExtendDataBus.getInstance().postStickyName("third_auth_completed");
                    AppMethodBeat.o(319);
                    return;
                }
                ModuleManager.getModule("OperatorFeature", IOperatorFeature.class).startPay(null, context, 0);
            } else if (!Project.getInstance().getBuild().isOpenApkMixShieldVipBuy()) {
                postcard.navigation(context);
            }

        } else if ((EPGData.ResourceType.VIDEO.equals(resourceType) || EPGData.ResourceType.ALBUM.equals(resourceType))
                && SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportPlay(context, String.valueOf(mEpg.getEpg().getTvQid()));
        } else if (EPGData.ResourceType.LIVE.equals(resourceType) && SportsForNewLoveUtils.isSportsVideo(album)) {
            SportsForNewLoveUtils.goToSportLive(context, String.valueOf(mEpg.getEpg().getTvQid()));
        } else {
            // Every other item goes here with the text for code 3, the model's from and buy
            // source, and params.
            b.a(context, mEpg, getText(3), albumInfoModel.getFrom(), albumInfoModel.getBuySource(), params);
        }
        // Runs after every routing branch except the early returns above, and is skipped for star
        // pages.
        if (!AlbumInfoFactory.isStarPage(albumInfoModel.getPageType())) {
            QAPingback.channelItemClick(getAlbum(), albumInfoModel, mIndexOfCurPage);
        }
        AppMethodBeat.o(319);
    }

    public EPGData getEpgData() {
        AppMethodBeat.i(369);
        EPGData epg = mEpg.getEpg();
        AppMethodBeat.o(369);
        return epg;
    }

    @Override
    public EPGData.ResourceType getEpgDataResourceType() {
        AppMethodBeat.i(385);
        EPGData.ResourceType type = mEpg.getEpg().getType();
        AppMethodBeat.o(385);
        return type;
    }

    @Override
    public Album getAlbum() {
        AppMethodBeat.i(346);
        // Resolves the Album through the corner provider rather than converting the EPG directly,
        // so field 4 and text codes 9 to 11 use this same album.
        Album realAlbum = AlbumListHandler.getCornerProvider().getRealAlbum(this.mEpg);
        AppMethodBeat.o(346);
        return realAlbum;
    }

    /**
     * Maps codes to EPG values: 1 and 3 both give the tv qid as text, 2 the channel id, 4 the
     * resolved album's eventId, 5 the name, 8 the pay-mark URL; other codes give null.
     */
    @Override
    public String getField(int type) {
        AppMethodBeat.i(336);
        if (mEpg == null) {
            AppMethodBeat.o(336);
            return null;
        }
        switch (type) {
            case 1:
            case 3:
                String valueOf = String.valueOf(mEpg.getEpg().getTvQid());
                AppMethodBeat.o(336);
                return valueOf;
            case 2:
                String valueOf2 = String.valueOf(mEpg.getEpg().chnId);
                AppMethodBeat.o(336);
                return valueOf2;
            case 4:
                String str = getAlbum().eventId;
                AppMethodBeat.o(336);
                return str;
            case 5:
                String str2 = mEpg.getEpg().name;
                AppMethodBeat.o(336);
                return str2;
            case 8:
                String str3;
                // A missing vipInfo yields an empty string rather than null, so callers can tell
                // "no pay mark" from an unknown code.
                if (mEpg.getEpg().vipInfo == null) {
                    str3 = "";
                } else {
                    str3 = mEpg.getEpg().vipInfo.payMarkUrl;
                }
                AppMethodBeat.o(336);
                return str3;
            default:
                AppMethodBeat.o(336);
                return null;
        }
    }

    @Override
    public Object getData() {
        AppMethodBeat.i(418);
        EPGData epgData = getEpgData();
        AppMethodBeat.o(418);
        return epgData;
    }

    @Override
    public ResourceType getResourceType() {
        return null;
    }

    @Override
    public boolean getCornerStatus(int type) {
        AppMethodBeat.i(412);
        // Delegates entirely to the corner provider with the wrapper and the caller's corner type
        // code.
        boolean cornerInfo = AlbumListHandler.getCornerProvider().getCornerInfo(mEpg, type);
        AppMethodBeat.o(412);
        return cornerInfo;
    }

    /**
     * Codes: 1 big-view title, 2 raw name, 3 layout title, 8 corner description, 9 to 11 score and
     * description labels; unknown codes give null. click passes code 3's result as the title.
     */
    @Override
    public String getText(int type) {
        AppMethodBeat.i(403);
        switch (type) {
            case 8:
                String cornerDesc = ShareCornerProvider.getCornerDesc(mEpg);
                AppMethodBeat.o(403);
                return cornerDesc;
            case 9:
            case 10:
            case 11:
                String str;
                // Collection and DIY items get an empty string for codes 9 to 11 instead of asking
                // the provider.
                if (EPGData.ResourceType.COLLECTION.equals(mEpg.getEpg().getType()) || EPGData.ResourceType.DIY.equals(mEpg.getEpg()
                        .getType())) {
                    str = "";
                } else {
                    // 9 uses getScoreRB, 10 getDescLB, and 11 falls to the default getDescRB; the
                    // last two also take the layout kind.
                    switch (type) {
                        case 9:
                            str = AlbumListHandler.getCornerProvider().getScoreRB(getAlbum());
                            break;
                        case 10:
                            str = AlbumListHandler.getCornerProvider().getDescLB(getAlbum(), mLayout);
                            break;
                        default:
                            str = AlbumListHandler.getCornerProvider().getDescRB(getAlbum(), mLayout);
                            break;
                    }
                }
                AppMethodBeat.o(403);
                return str;
            case 3:
                String title = AlbumListHandler.getCornerProvider().getTitle(mEpg, mLayout);
                AppMethodBeat.o(403);
                return title;
            case 2:
                String name = mEpg.getEpg().name;
                AppMethodBeat.o(403);
                return name;
            case 1:
                String bigViewTitle = AlbumListHandler.getCornerProvider().getBigViewTitle(this.mEpg);
                AppMethodBeat.o(403);
                return bigViewTitle;
            default:
                AppMethodBeat.o(403);
                return null;
        }
    }

    @Override
    public String getImageUrl(int imageSize) {
        AppMethodBeat.i(329);
        // The URL depends on requested size, layout kind and the showing-card flag, all passed to
        // the image URL provider.
        String albumImageUrl = EPGImageUrlProvider.getAlbumImageUrl(this.mEpg, imageSize, this.mLayout, this.mIsShowingCard);
        AppMethodBeat.o(329);
        return albumImageUrl;
    }

    @Override
    public boolean isShowingCard() {
        return false;
    }

    @Override
    public void setShowingCard(boolean isShowingCard) {

    }

    @Override
    public void setIndexOfCurPage(int position) {

    }
}
