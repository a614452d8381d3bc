package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album;

import android.content.Context;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.tvapi.type.ResourceType;

/**
 * One entry of an album list page (a programme, a subscription ...): its album, its texts,
 * fields, picture and corner marks by kind, and what a click opens.
 */
public interface IData {
    Object getData();

    Album getAlbum();

    ResourceType getResourceType();

    EPGData.ResourceType getEpgDataResourceType();

    String getField(int type);

    String getText(int type);

    String getImageUrl(int imageSize);

    boolean getCornerStatus(int type);

    void click(Context context, Object object);

    boolean isShowingCard();

    void setShowingCard(boolean isShowingCard);

    void setIndexOfCurPage(int position);
}
