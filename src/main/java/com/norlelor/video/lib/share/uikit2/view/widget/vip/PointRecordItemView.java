package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norlelor.uikit.model.CardInfoModel;

/**
 * The VIP page's point-record item (the user's points and their record), in its card.
 */
public class PointRecordItemView extends TextView {
    private CardInfoModel cardInfoModel;

    public PointRecordItemView(Context context) {
        super(context);
        setFocusable(true);
    }

    public PointRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /** The card the item belongs to (its pingback block). */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        this.cardInfoModel = cardInfoModel;
    }
}
