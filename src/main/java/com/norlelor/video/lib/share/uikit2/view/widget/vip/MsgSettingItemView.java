/*
 * Shows a single tile that opens either the message center or the settings screen, chosen once at
 * construction from the build's message-center flag. The constructor applies the msg_setting
 * style, looks up the tiles by ID, then binds title, icon and click handler for the chosen mode.
 * Focus changes zoom the view between 1.0 and 1.14 and record the scales and duration as view
 * tags. Each click navigates and then posts a click pingback whose block field reads the card set
 * through setCardInfoModel at click time.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.group.TileView;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tileui.utils.ResUtils;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

/**
 * 消息和设置入口
 */
public class MsgSettingItemView extends TileView {

    private ImageTile bubbleBgImage;
    private ImageTile backgroundImage;
    private ImageTile iconImage;
    private TextTile bubbleDescText;
    private TextTile titleText;

    public static final int VIEW_TYPE_MSG = 3;
    public static final int VIEW_TYPE_SETTING = 4;

    /**
     * Set to VIEW_TYPE_SETTING in the constructor but overwritten by findViews before bindData
     * reads it.
     */
    private int viewType;

    public MsgSettingItemView(Context context) {
        this(context, null);
    }

    public MsgSettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgSettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewType = VIEW_TYPE_SETTING;
        // init's order matters: findViews fills the tile fields and viewType that bindData reads,
        // and the tile lookups come after applyStyle.
        init();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            float endScale = (getTag(R.id.focus_end_scale) == null) ? 1.0f
                    : (Float) getTag(R.id.focus_end_scale);
            // Returns early when the view already sits at 1.14 with a stored end scale other than
            // 1.0, or when a zoom toward 1.14 is still running, so repeated focus events don't
            // restart the zoom-in.
            if ((1.14f == getScaleX() && 1.14f != 1.0 && endScale != 1.0)
                    || (endScale == 1.14f && AnimationUtil.isZoomStarted(this))) {
                return;
            }
            // Start and end scales are stored as tags on the view; losing focus reverses them to
            // 1.14 then 1.0.
            setTag(R.id.focus_start_scale, Float.valueOf(1.0f));
            setTag(R.id.focus_end_scale, Float.valueOf(1.14f));
        } else {
            setTag(R.id.focus_start_scale, Float.valueOf(1.14f));
            setTag(R.id.focus_end_scale, Float.valueOf(1.0f));
        }

        // The duration depends on whether focus is gained, and the same value is saved under
        // animation_time before CardFocusHelper is notified.
        int animationTime = AnimationUtil.getZoomAnimationDuration(gainFocus);
        AnimationUtil.zoomAnimation(this, gainFocus, 1.14f, animationTime, false, null);
        setTag(R.id.animation_time, animationTime);
        CardFocusHelper.triggerFocus(this, gainFocus);
    }

    private void init() {
        applyStyle();
        findViews();
        bindData();
    }

    private void applyStyle() {
        setStyle("msg_setting", null);
    }

    private void findViews() {
        backgroundImage = getImageTile("ID_BG");
        iconImage = getImageTile("ID_IMAGE");
        bubbleBgImage = getImageTile("ID_BUBBLE_BG");
        bubbleDescText = getTextTile("ID_BUBBLE_DESC");
        titleText = getTextTile("ID_TITLE");
        // The build flag decides the mode once; nothing calls findViews again, so later changes to
        // the flag are not picked up.
        viewType = Project.getInstance().getBuild().isOpenMessageCenter() ? VIEW_TYPE_MSG : VIEW_TYPE_SETTING;
    }

    private void bindData() {
        LogUtils.i("MsgSettingItemView", "#bindData, viewType:", viewType);
        // Any value other than the two constants falls back to the settings binding.
        switch (viewType) {
            case VIEW_TYPE_MSG:
                bindMessageView();
                break;
            case VIEW_TYPE_SETTING:
                bindSettingView();
                break;
            default:
                bindSettingView();
        }

    }

    /**
     * bind setting view
     */
    private void bindSettingView() {
        bubbleDescText.setVisibility(-2);
        bubbleBgImage.setVisibility(-2);

        titleText.setText("设置");
        iconImage.setImage(ResUtils.getDrawableByResId(R.drawable.share_vipinfo_ic_setting));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("MsgSettingItemView", "goto setting page");
                // Destinations are tried in priority order: system settings when the build asks
                // for it, then notifyEvent when AlConfig.isLanderelDevice() is true, otherwise the
                // app setting route; the pingback is sent whichever branch ran.
                if (Project.getInstance().getBuild().isGoSystemSetting()) {
                    ModuleManagerApiFactory.getOprCommonAPi().getCallSettingHelper().startSystemSetting(getContext());
                } else if (AlConfig.isLanderelDevice()) {
                    ModuleManagerApiFactory.getAlLandeRelShareApi().notifyEvent(getContext(), 2);
                } else {
                    ARouter.getInstance().build("/setting/appsetting").navigation(getContext());
                }
                sendSettingClickPingBack();
            }
        });
    }

    /**
     * bind message view
     */
    private void bindMessageView() {
        hideBubbleForMessage();
        titleText.setText("消息");
        iconImage.setImage(ResUtils.getDrawableByResId(R.drawable.share_vipinfo_ic_message));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("MsgSettingItemView", "goto message page");
                hideBubbleForSetting();
                // A fresh Action comes from createMessageAction on every click, so its fields
                // never carry over between clicks.
                GetInterfaceTools.getIActionRouter().startAction(getContext(), createMessageAction(), null, null, new Object());
                sendMsgClickPingBack();
            }
        });
    }

    private Action createMessageAction() {
        Action action = new Action();
        action.host = "gala";
        action.scheme = "detail";
        action.path = "msg_center";
        return action;
    }

    private void hideBubbleForMessage() {
        bubbleBgImage.setVisibility(-2);
        bubbleDescText.setVisibility(-2);
    }

    private void hideBubbleForSetting() {
        bubbleBgImage.setVisibility(-2);
        bubbleDescText.setVisibility(-2);
    }

    private CardInfoModel cardInfoModel;

    /**
     * set card info model
     *
     * @param cardInfoModel card used for the pingback block
     */
    public void setCardInfoModel(CardInfoModel cardInfoModel) {
        // Can be called at any time after construction; the click handlers read this field when a
        // click happens, not when they are bound.
        this.cardInfoModel = cardInfoModel;
    }

    private void sendMsgClickPingBack() {
        LogUtils.d("MsgSettingItemView", "sendMsgClickPingBack");
        // The block is empty when no card has been set; with a card named vip the block becomes
        // card_vip.
        String cardName = "";
        if (cardInfoModel != null) {
            cardName = "card_" + cardInfoModel.getName();
        }
        PingBackParams params = new PingBackParams();
        params.add("t", "20")
                .add("rt", "i")
                .add("rpage", "tab_" + "我的")
                .add("block", cardName)
                .add("rseat", "消息")
                .add("r", "消息");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    private void sendSettingClickPingBack() {
        LogUtils.d("MsgSettingItemView", "sendSettingClickPingBack");
        // Same payload shape as the message pingback, except that rseat and r carry the settings
        // title.
        String cardName = "";
        if (cardInfoModel != null) {
            cardName = "card_" + cardInfoModel.getName();
        }
        PingBackParams params = new PingBackParams();
        params.add("t", "20")
                .add("rt", "i")
                .add("rpage", "tab_" + "我的")
                .add("block", cardName)
                .add("rseat", "设置")
                .add("r", "设置");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
