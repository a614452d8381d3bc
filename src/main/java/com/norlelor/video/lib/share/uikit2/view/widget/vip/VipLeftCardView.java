/*
 * Card view for the left VIP column: it inflates a layout holding a login item, a point-record
 * item and a message-setting item, then forwards card lifecycle and data to them. The Object-typed
 * on* callbacks cast to VipCardContract.Presenter and delegate to the matching *Data methods,
 * which call BaseCardView first. Only the login item receives show, hide and login-status events,
 * while all three receive the CardInfoModel.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.share.uikit2.contract.VipCardContract;
import com.gitvvideo.letv.R;

public class VipLeftCardView extends BaseCardView
{
    private LoginItemView loginItemView;
    private PointRecordItemView pointRecordItemView;
    private MsgSettingItemView msgSettingItemView;

    /**
     * The cast throws ClassCastException if a presenter of another type is passed; the same holds
     * for the other three callbacks.
     */
    @Override
    public void onBind(Object presenter) {
        AppMethodBeat.i(45606);
        bindData((VipCardContract.Presenter) presenter);
        AppMethodBeat.o(45606);
    }

    @Override
    public void onHide(Object presenter) {
        AppMethodBeat.i(45578);
        hideData((VipCardContract.Presenter) presenter);
        AppMethodBeat.o(45578);
    }

    @Override
    public void onShow(Object presenter) {
        AppMethodBeat.i(45587);
        showData((VipCardContract.Presenter) presenter);
        AppMethodBeat.o(45587);
    }

    @Override
    public void onUnbind(Object presenter) {
        AppMethodBeat.i(45596);
        unbindData((VipCardContract.Presenter) presenter);
        AppMethodBeat.o(45596);
    }

    public VipLeftCardView(Context context, ViewGroup group) {
        super(context, group);
    }

    @Override
    protected void initViews()
    {
        AppMethodBeat.i(45510);
        // With attachToRoot true, the layout is added to this.parent and the returned view is that
        // parent, so the lookups below search the whole parent.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_new_vip_left, this.parent, true);
        this.loginItemView = (LoginItemView)view.findViewById(R.id.epg_vip_login);
        this.pointRecordItemView = ((PointRecordItemView)view.findViewById(R.id.epg_vip_point_record));
        this.msgSettingItemView = ((MsgSettingItemView)view.findViewById(R.id.epg_vip_msg_setting));
        AppMethodBeat.o(45510);
    }

    @Override
    public void bindData(VipCardContract.Presenter presenter) {
        AppMethodBeat.i(45519);
        super.bindData(presenter);
        AppMethodBeat.o(45519);
    }

    @Override
    public void unbindData(VipCardContract.Presenter presenter) {
        AppMethodBeat.i(45525);
        super.unbindData(presenter);
        AppMethodBeat.o(45525);
    }

    @Override
    public void showData(VipCardContract.Presenter presenter) {
        AppMethodBeat.i(45536);
        super.showData(presenter);
        if (loginItemView != null)
            loginItemView.onShow(presenter);
        AppMethodBeat.o(45536);
    }

    @Override
    public void hideData(VipCardContract.Presenter presenter) {
        AppMethodBeat.i(45544);
        super.hideData(presenter);
        if (loginItemView != null)
            loginItemView.onHide(presenter);
        AppMethodBeat.o(45544);
    }

    /**
     * Each child is null-checked because its field stays null until initViews assigns it, or when
     * the layout lacks that id.
     */
    @Override
    protected void setCardInfoModel(CardInfoModel model) {
        AppMethodBeat.i(45554);
        if (loginItemView != null) {
            loginItemView.setCardInfoModel(model);
        }
        if (msgSettingItemView != null) {
            msgSettingItemView.setCardInfoModel(model);
        }
        if (this.pointRecordItemView != null) {
            this.pointRecordItemView.setCardInfoModel(model);
        }
        AppMethodBeat.o(45554);
    }

    /**
     * A refresh only re-evaluates login state; the point-record and message-setting items are not
     * touched.
     */
    @Override
    protected void refresh() {
        AppMethodBeat.i(45564);
        notifyLoginStatusChange();
        AppMethodBeat.o(45564);
    }

    /**
     * Public so callers can push a login change directly; it does nothing before initViews has
     * assigned the login item.
     */
    public void notifyLoginStatusChange() {
        AppMethodBeat.i(45571);
        if (loginItemView != null) {
            loginItemView.notifyLoginStatusChange();
        }
        AppMethodBeat.o(45571);
    }
}
