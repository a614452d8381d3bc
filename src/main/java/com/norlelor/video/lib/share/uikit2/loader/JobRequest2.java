package com.norlelor.video.lib.share.uikit2.loader;

import android.graphics.drawable.Drawable;

import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.model.Advertisement;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.PageInfoModel;

import java.util.List;

/**
 * One event or request of the page loaders: what happened ("type"/"eventType": cards set, added,
 * changed, items added...), for which page and engine, with the page or card data it carries and
 * the page's background and load state.
 */
public class JobRequest2 {
    public int type;
    public int eventType;
    public int cmd;
    public int requestType;
    public String id = "";
    public String pageId = "";
    public String sourceId = "";
    public String tabKey = "";
    public String channelId = "";
    public String resourceGroupId = "";
    public int engineId;
    public int uikitEngineId;
    public int pageNo;
    public int pageIndex;
    public PageInfoModel pageInfo;
    public PageInfoModel pageInfoModel;
    public CardInfoModel cardInfoModel;
    public CardInfoModel cardInfo;
    public CardInfoModel cardModel;
    public int cardId;
    public int cardNo;
    public int startPosition;
    public UIKitConstants.Type cardType;
    public String cardSource = "";
    public boolean showCard;
    public boolean forceUpdate;
    public boolean forceRefresh;
    public boolean onlineData;
    public String background = "";
    public String backgroundImage = "";
    public String flipDownImage = "";
    public boolean backgroundOption;
    public boolean disappear;
    public boolean isFullScreen;
    public boolean needLoading = true;
    public boolean needAnimation = true;
    /** How a card refresh is done (the page's refresh options object). */
    public Object refreshOptions;
    public List<Advertisement> adList;
    public Drawable coloDrawable;
    public String adId = "";
    public String adLocation = "";
    public String errorType = "";

    public JobRequest2() {
    }

    /** A copy of another request, to change for a follow-up event. */
    public JobRequest2(JobRequest2 other) {
        for (java.lang.reflect.Field field : JobRequest2.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
