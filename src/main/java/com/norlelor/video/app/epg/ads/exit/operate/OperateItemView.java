/*
 * Shows one recommendation tile in the exit dialog and opens its content when the tile is used.
 * onBind stores the model, sets the tile to zoom on focus, and fills it with a default image,
 * title, subtitle, corner mark and title background before loading the model's own image. show()
 * loads that image again once a model is bound. jump() wraps the stored model in an Item and
 * passes it to one of several routers, chosen by the kind of action the model holds.
 */
package com.norlelor.video.app.epg.ads.exit.operate;

import android.content.Context;
import android.util.AttributeSet;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.multisubject.IMultiSubjectInfoModel;
import com.norlelor.video.lib.share.uikit2.action.ActionRouter2;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;
import com.norlelor.video.lib.share.uikit2.view.standard.ItemConfigHolder;
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView;
import com.gitvvideo.letv.R;

public class OperateItemView extends UKItemView
{
    private String logTag = "OperateItemView";
    private ItemConfigHolder itemConfig;
    /**
     * Set only by onBind; setDefaultUI, show and jump read it, so they do nothing useful, or
     * return early, before the first bind.
     */
    private ItemInfoModel itemModel;

    public OperateItemView(Context context)
    {
        this(context, null);
    }

    public OperateItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OperateItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    /**
     * Order matters: itemModel is assigned before setDefaultUI, which reads it for the title and
     * subtitle. The default image goes in before loadImage(model), so the placeholder stays in
     * view until the real image arrives.
     */
    public void onBind(ItemInfoModel model)
    {
        AppMethodBeat.i(18795);

        itemModel = model;

        itemConfig = ItemConfigHolder.create(model, null);
        // 1.2 matches the scale in the presenter's item style and focus animation, so the tile
        // zooms by the same amount everywhere.
        itemConfig.focusScaleEnabled = true;
        itemConfig.focusScale = 1.2F;
        init(itemConfig);

        setClickable(true);
        setFocusable(true);

        setDefaultUI();
        loadImage(model);
        updateRTCorner(model);
        loadTitleBackground();
        AppMethodBeat.o(18795);
    }

    @Override
    protected void setDefaultUI() {
        AppMethodBeat.i(18804);
        loadImage();
        setTitle(itemModel);
        setSubTitleAndTag(itemModel);
        AppMethodBeat.o(18804);
    }

    /**
     * Puts the bundled default drawable into the ID_IMAGE tile. If the layout has no such tile,
     * onLoadFail is reported instead.
     */
    public void loadImage()
    {
        AppMethodBeat.i(18816);
        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile == null) {
            onLoadFail(null, null);
            AppMethodBeat.o(18816);
            return;
        }
        imageTile.setImage(getResources().getDrawable(R.drawable.exit_default_operate));
        AppMethodBeat.o(18816);
    }

    private void loadTitleBackground() {
        AppMethodBeat.i(18825);
        ImageTile imageTile = getImageTile("ID_TITLE_BG");
        if (imageTile != null) {
            imageTile.setImage(getResources().getDrawable(R.drawable.epg_exit_operate_title_selector));
        }
        AppMethodBeat.o(18825);
    }

    /**
     * Calling this before any onBind is a no-op, because itemModel is still null.
     */
    public void show()
    {
        AppMethodBeat.i(18836);
        if (itemModel != null) {
            loadImage(itemModel);
        }
        AppMethodBeat.o(18836);
    }

    public void onUnBind() {
        AppMethodBeat.i(18842);
        destroy();
        AppMethodBeat.o(18842);
    }

    /**
     * Returns false for null or for any object that is not an IMultiSubjectInfoModel. Otherwise it
     * returns true when the model is either related or a trailer.
     */
    public boolean isRelatedOrTrailer(Object multiSubjectInfoModel) {
        AppMethodBeat.i(18854);
        if (multiSubjectInfoModel == null || !(multiSubjectInfoModel instanceof IMultiSubjectInfoModel)) {
            boolean bool = false;
            AppMethodBeat.o(18854);
            return bool;
        }
        if (((IMultiSubjectInfoModel) multiSubjectInfoModel).isRelated() || ((IMultiSubjectInfoModel) multiSubjectInfoModel).isTrailer()) {
            AppMethodBeat.o(18854);
            return true;
        }
        AppMethodBeat.o(18854);
        return false;
    }

    /**
     * A null model is only logged at debug level, while a missing action is logged at info level.
     * In both cases nothing is opened.
     */
    public void jump()
    {
        AppMethodBeat.i(18862);
        Item item = new Item();
        item.setModel(this.itemModel);

        if (item.getModel() == null) {
            LogUtils.d("onItemClick", "actionModel=null");
            AppMethodBeat.o(18862);
            return;
        }
        if (item.getModel().getAction() == null) {
            LogUtils.i(logTag, "performClick exception item.action = null ");
            AppMethodBeat.o(18862);
            return;
        }

        String path = item.getModel().getAction().path;
        if (path == null)
        {
            // Guards against a null path so the comparison below always has a string to work with.
            path = "";
        }
        Object multiSubjectInfoModel = item.getModel().getMyTags().getTag("MultiSubjectInfoModel");
        // Only a "player/common" action whose multi-subject tag is neither related nor a trailer
        // goes through useAlbumDetailPath. A missing tag counts as not related, so such items take
        // this route too. The dispatch checks below then run on the model as it stands after that
        // call.
        if (("player/common".equals(path)) && (!isRelatedOrTrailer(multiSubjectInfoModel))) {
            CardActionPolicy.useAlbumDetailPath(item.getModel());
        }
        // Checked in a fixed order: path action, then default action, then substituted-path
        // action. The first match wins. Anything else goes to the generic action router, with the
        // multi-subject tag passed as an extra argument.
        if (ActionUtils.isPathAction(item.getModel().getAction())) {
            openWithPath(getContext(), item);
        } else if (ActionUtils.isDefaultAction(item.getModel().getAction())) {
            openDefault(getContext(), item);
        } else if (ActionUtils.isSubstitutedPathAction(item.getModel().getAction())) {
            openWithSubstitutedPath(getContext(), item);
        } else {
            GetInterfaceTools.getIActionRouter().startAction(getContext(), item.getModel().getAction(), item.getModel().getData(), null, item, new Object[] { multiSubjectInfoModel });
        }

        AppMethodBeat.o(18862);
    }

    private static void openWithPath(Context context, Item item)
    {
        AppMethodBeat.i(18875);
        ActionRouter2.getInstance().startWithPath(context, ActionUtils.getPath(item.getModel().getAction()), item);
        AppMethodBeat.o(18875);
    }

    private static void openDefault(Context context, Item item) {
        AppMethodBeat.i(18881);
        ActionRouter2.getInstance().start(context, item);
        AppMethodBeat.o(18881);
    }

    private static void openWithSubstitutedPath(Context context, Item item) {
        AppMethodBeat.i(18892);
        ActionRouter2.getInstance().startWithSubstitutedPath(context, ActionUtils.getPath(item.getModel().getAction()), item);
        AppMethodBeat.o(18892);
    }
}
