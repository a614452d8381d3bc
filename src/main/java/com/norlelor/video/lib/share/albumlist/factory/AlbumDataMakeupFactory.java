/*
 * Wraps raw list items in IData objects for the album list, choosing the wrapper type from the
 * input's runtime class. The base DataMakeupFactory hook dataMakeup checks the input against a
 * fixed sequence of types. It hands each match to one private static builder, along with the
 * layout kind, the page index and the untyped model cast to AlbumInfoModel. Input that already
 * implements IData is returned unchanged, and any unmatched type yields null. The builders keep no
 * state, so each call stands alone.
 */
package com.norlelor.video.lib.share.albumlist.factory;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.vrs.model.ChannelLabel;
import com.norlelor.tvapi.vrs.model.ChannelPlayListLabel;
import com.norlelor.video.lib.share.albumlist.model.AlbumData;
import com.norlelor.video.lib.share.albumlist.model.AlbumRemindData;
import com.norlelor.video.lib.share.albumlist.model.ChannelLabelData;
import com.norlelor.video.lib.share.albumlist.model.ChannelPlayListData;
import com.norlelor.video.lib.share.albumlist.model.EpgDataData;
import com.norlelor.video.lib.share.albumlist.model.SubscribeData;
import com.norlelor.video.lib.share.common.base.DataMakeupFactory;
import com.norlelor.video.lib.share.data.albumprovider.logic.set.data.AlbumRemind;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.star.FollowStarInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;

public class AlbumDataMakeupFactory extends DataMakeupFactory {
    /**
     * Builds a new factory on every call instead of caching one; the class has no fields, so any
     * instance behaves the same.
     */
    public static AlbumDataMakeupFactory get(){
        AppMethodBeat.i(246);
        AlbumDataMakeupFactory instance = new AlbumDataMakeupFactory();
        AppMethodBeat.o(246);
        return instance;
    }

    @Override
    protected IData dataMakeup(Object inputData, QLayoutKind layoutKind, int indexOfCurPage, Object model) {
        // Every branch below calls AppMethodBeat.o(254) before it returns, so the trace opened
        // here is closed on each exit, the null one included. A new branch must do the same.
        AppMethodBeat.i(254);

        // Checks run top to bottom, so an input matching several types takes the first branch. For
        // example, an Album that also implemented IData would be wrapped as AlbumData rather than
        // passed through.
        if (inputData instanceof ChannelLabel) {
            // This branch and the Album, EPGData and follow-star branches cast model to
            // AlbumInfoModel, so model must be null or an AlbumInfoModel here.
            IData iData = makeChannelLabelData((ChannelLabel) inputData, layoutKind, indexOfCurPage, (AlbumInfoModel) model);
            AppMethodBeat.o(254);
            return iData;
        } else if (inputData instanceof ChannelPlayListLabel) {
            // The play-list wrapper is built without a layout kind, unlike the other builders.
            IData iData = makeChannelPlayListData((ChannelPlayListLabel) inputData, indexOfCurPage, (AlbumInfoModel) model);
            AppMethodBeat.o(254);
            return iData;
        } else if (inputData instanceof Album) {
            IData iData = makeAlbumData((Album) inputData, layoutKind, indexOfCurPage, (AlbumInfoModel) model);
            AppMethodBeat.o(254);
            return iData;
        } else if (inputData instanceof IData) {
            IData data = (IData) inputData;
            AppMethodBeat.o(254);
            return data;
        } else if (inputData instanceof EPGData) {
            IData iData = makeEpgData((EPGData) inputData, layoutKind, indexOfCurPage, (AlbumInfoModel) model);
            AppMethodBeat.o(254);
            return iData;
        } else if (inputData instanceof FollowStarInfoModel.Data.SingleFollowStarInfo) {
            IData iData = makeSubscribeData((FollowStarInfoModel.Data.SingleFollowStarInfo) inputData, layoutKind, indexOfCurPage, (AlbumInfoModel) model);
            AppMethodBeat.o(254);
            return iData;
        } else if (!(inputData instanceof AlbumRemind)) {
            AppMethodBeat.o(254);
            return null;
        } else {
            // The remind branch forwards neither model nor the cast, so any model value is
            // accepted for reminds.
            IData makeAlbumRemindData = makeAlbumRemindData((AlbumRemind) inputData, layoutKind, indexOfCurPage);
            AppMethodBeat.o(254);
            return makeAlbumRemindData;
        }
    }

    private static IData<Album> makeAlbumData(Album inputData, QLayoutKind layoutKind, int pageIndex, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(259);
        AlbumData data = new AlbumData<>(inputData, layoutKind, pageIndex);
        AppMethodBeat.o(259);
        return data;
    }

    private static IData<ChannelLabel> makeChannelLabelData(ChannelLabel inputData, QLayoutKind layoutKind, int pageIndex, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(266);
        // Of the builders, the channel-label, EPG, play-list and subscribe wrappers receive the
        // AlbumInfoModel.
        ChannelLabelData data = new ChannelLabelData<>(inputData, layoutKind, pageIndex, albumInfoModel);
        AppMethodBeat.o(266);
        return data;
    }

    private static IData<EPGData> makeEpgData(EPGData inputData, QLayoutKind layoutKind, int pageIndex, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(272);
        EpgDataData data = new EpgDataData(inputData, layoutKind, pageIndex, albumInfoModel);
        AppMethodBeat.o(272);
        return data;
    }

    private static IData<ChannelPlayListLabel> makeChannelPlayListData(ChannelPlayListLabel inputData, int pageIndex, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(278);
        ChannelPlayListData data = new ChannelPlayListData<>(inputData, pageIndex, albumInfoModel);
        AppMethodBeat.o(278);
        return data;
    }

    private static IData<FollowStarInfoModel.Data.SingleFollowStarInfo> makeSubscribeData(FollowStarInfoModel.Data.SingleFollowStarInfo inputData, QLayoutKind layoutKind, int pageIndex, AlbumInfoModel albumInfoModel) {
        AppMethodBeat.i(284);
        SubscribeData data = new SubscribeData(inputData, layoutKind, pageIndex, albumInfoModel);
        AppMethodBeat.o(284);
        return data;
    }

    /**
     * Typed as IData<Album> because AlbumRemindData hands its base class the Album converted from
     * the remind.
     */
    private static IData<Album> makeAlbumRemindData(AlbumRemind inputData, QLayoutKind layoutKind, int pageIndex) {
        AppMethodBeat.i(290);
        AlbumRemindData data = new AlbumRemindData(inputData, layoutKind, pageIndex);
        AppMethodBeat.o(290);
        return data;
    }
}
