/*
 * Adapts the base widget to a HomeItemData model. Width and height come from that model, and the
 * caller supplies position and column through the setters. updateInScreenState combines those with
 * the image size to set the inScreen flag. getCardIndex follows two parent links, from the widget
 * to its card and from the card to that card's container, and asks the container for the card's
 * rank. The view hooks here create nothing and ignore data and show/hide events, and every return
 * path closes its AppMethodBeat.i call with an o call carrying the same number.
 */
package com.norlelor.video.app.epg.home.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.home.data.HomeItemData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.ItemData;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.MultiSubjectItem;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

public class ItemWidget extends BaseWidget implements MultiSubjectItem {
    protected int column;
    protected boolean inScreen;
    protected int position;
    protected String tag;
    protected final int type;

    /**
     * Returns the stored model through getCardModel's cast, so a model that is not a HomeItemData
     * throws ClassCastException here.
     */
    @Override
    public ItemData getModel() {
        AppMethodBeat.i(54142);
        HomeItemData cardModel = getCardModel();
        AppMethodBeat.o(54142);
        return cardModel;
    }

    public ItemWidget(int i) {
        this.type = i;
    }

    /**
     * Falls back to 0 when no model is set; getItemHeight follows the same rule.
     */
    @Override
    public int getItemWidth() {
        AppMethodBeat.i(54056);
        if (getCardModel() != null) {
            int width = getCardModel().getWidth();
            AppMethodBeat.o(54056);
            return width;
        }
        AppMethodBeat.o(54056);
        return 0;
    }

    public boolean isInScreen() {
        return this.inScreen;
    }

    // Checks position/column against the image's proportions, allowing a deviation of 1/128.
    protected void updateInScreenState() {
        AppMethodBeat.i(54064);
        HomeItemData cardModel = getCardModel();
        if (cardModel == null || TextUtils.isEmpty(cardModel.imageUrl)) {
            this.inScreen = false;
        } else if (this.position > ResourceUtil.getPx(500)) {
            this.inScreen = false;
        } else if (!PerformanceInterfaceProvider.getPerformanceConfiguration().isSupportAnimation()) {
            int expected = this.column * cardModel.imageWidth;
            // The tolerance is expected/128, taken by right shift; when expected is below 128 the
            // tolerance is 0 and the strict test always fails. Example: column 3 and imageWidth
            // 256 give expected 768 and tolerance 6; position 4 with imageHeight 192 gives 768,
            // difference 0, so inScreen is true.
            this.inScreen = Math.abs(this.position * cardModel.imageHeight - expected) < expected >> 7;
        }
        AppMethodBeat.o(54064);
    }

    protected int getPosition() {
        return this.position;
    }

    protected int getColumn() {
        return this.column;
    }

    @Override
    public void setPosition(int i) {
        this.position = i;
    }

    @Override
    public void setColumn(int i) {
        this.column = i;
    }

    @Override
    public int getItemHeight() {
        AppMethodBeat.i(54085);
        if (getCardModel() != null) {
            int height = getCardModel().getHeight();
            AppMethodBeat.o(54085);
            return height;
        }
        AppMethodBeat.o(54085);
        return 0;
    }

    public HomeItemData getCardModel() {
        AppMethodBeat.i(54112);
        HomeItemData model = (HomeItemData) super.getModel();
        AppMethodBeat.o(54112);
        return model;
    }

    // Index of the parent card within its container plus one, or -1024 when it cannot be resolved.
    public int getCardIndex() {
        AppMethodBeat.i(54138);
        int indexOfChild;
        if (this.parent != null) {
            WidgetContainer parent = this.parent.getParent();
            if (parent != null) {
                // indexOfChild returns -1 when the card is absent, so this yields 0 in that case,
                // while a found card yields its rank plus one.
                indexOfChild = parent.indexOfChild(this.parent) + 1;
                AppMethodBeat.o(54138);
                return indexOfChild;
            }
            // -1024 covers both a card with no container and a missing card; only the missing-card
            // case below is logged.
            indexOfChild = -1024;
            AppMethodBeat.o(54138);
            return indexOfChild;
        }
        LogUtils.w(this.tag, "current card is null");
        indexOfChild = -1024;
        AppMethodBeat.o(54138);
        return indexOfChild;
    }

    /**
     * Returns no view; updateData, onShow and onHide below are likewise empty at this level.
     */
    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void updateData(ItemData data) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }
}
