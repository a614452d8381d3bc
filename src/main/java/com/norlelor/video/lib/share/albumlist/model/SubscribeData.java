/*
 * Adapts one followed-star record into an IData list item so it can be shown and clicked like
 * other entries. The text and image lookups return the star's name and image URL whatever type is
 * requested. getField answers only index 1, the qipu id. On click it opens the people search page
 * for the star and, when given an AlbumInfoModel, saves the same "record", "myfollow" and
 * row_column values into both the PS and S pingback slots. Only when the page type is
 * "FootFollowFragment" does it also send the record-star click and the shared click pingback
 * through PingbackUtil.
 */
package com.norlelor.video.lib.share.albumlist.model;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ResourceType;
import com.norlelor.video.lib.share.albumlist.pingback.PingbackUtil;
import com.norlelor.video.lib.share.albumlist.pingback.QAPingback;
import com.norlelor.video.lib.share.data.albumprovider.model.QLayoutKind;
import com.norlelor.video.lib.share.data.star.FollowStarInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.model.AlbumInfoModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.utils.AlbumUtils;
import com.norlelor.video.lib.share.pingback2.PingbackShare;

public class SubscribeData implements IData {
    private final String TAG = "SubscribeData";
    private FollowStarInfoModel.Data.SingleFollowStarInfo mModel;
    private int mIndexOfCurPage;

    /**
     * Only the star model is kept; the card type, tab id and page model arguments are not stored.
     */
    public SubscribeData(FollowStarInfoModel.Data.SingleFollowStarInfo model, QLayoutKind cardType, int tabId, AlbumInfoModel pageModel) {
        mModel = model;
    }

    public FollowStarInfoModel.Data.SingleFollowStarInfo getModel() {
        return mModel;
    }

    @Override
    public Object getData() {
        AppMethodBeat.i(535);
        FollowStarInfoModel.Data.SingleFollowStarInfo model = getModel();
        AppMethodBeat.o(535);
        return model;
    }

    @Override
    public void click(Context mainContext, Object object) {
        AppMethodBeat.i(442);
        // The numeric qipu id is turned into a string by concatenating it with an empty string.
        AlbumUtils.startSearchPeoplePage(mainContext, mModel.getName(), mModel.getQipuId() + "");
        if (object instanceof AlbumInfoModel) {
            AlbumInfoModel pageModel = (AlbumInfoModel) object;
            // Evaluation runs left to right, so the row and 1 are added as integers before the
            // string join; row 0 and column 2 give "1_3".
            String rseat = pageModel.getSelectRow() + 1 + "_" + (pageModel.getSelectColumn() + 1);
            PingbackShare.savePS2("record");
            PingbackShare.savePS3("myfollow");
            PingbackShare.savePS4(rseat);
            PingbackShare.saveS2("record");
            PingbackShare.saveS3("myfollow");
            PingbackShare.saveS4(rseat);

            if ("FootFollowFragment".equals(pageModel.getPageType())) {
                QAPingback.sendRecordStarClick(pageModel, mModel.getName());
                // Because getAlbum returns null, PingbackUtil sends an empty c1 for this item, and
                // for longrecord or watchlater blocks is_cloud_movie is "0".
                PingbackUtil.sendClickPingback(pageModel, this);
            }
        }
        AppMethodBeat.o(442);
    }

    @Override
    public boolean isShowingCard() {
        return false;
    }

    @Override
    public void setShowingCard(boolean isShowing) {

    }

    @Override
    public EPGData.ResourceType getEpgDataResourceType() {
        return null;
    }

    /**
     * Index 1 is the only field answered; PingbackUtil.getQipuId reads it as the pingback's r
     * value.
     */
    @Override
    public String getField(int index) {
        AppMethodBeat.i(447);
        if (mModel == null) {
            AppMethodBeat.o(447);
            return null;
        }

        // 1: qipuId
        if (1 == index) {
            String qipuId = String.valueOf(mModel.getQipuId());
            AppMethodBeat.o(447);
            return qipuId;
        }
        AppMethodBeat.o(447);
        return null;
    }

    @Override
    public String getImageUrl(int photoUriType) {
        AppMethodBeat.i(455);
        String imageUrl = mModel.getImageUrl();
        AppMethodBeat.o(455);
        return imageUrl;
    }

    /**
     * The textType argument is ignored; every text slot shows the star's name.
     */
    @Override
    public String getText(int textType) {
        AppMethodBeat.i(463);
        String name = mModel.getName();
        AppMethodBeat.o(463);
        return name;
    }

    @Override
    public boolean getCornerStatus(int cornerType) {
        return false;
    }

    @Override
    public Album getAlbum() {
        return null;
    }

    @Override
    public void setIndexOfCurPage(int index) {
        this.mIndexOfCurPage = index;
    }

    @Override
    public ResourceType getResourceType() {
        return null;
    }
}
