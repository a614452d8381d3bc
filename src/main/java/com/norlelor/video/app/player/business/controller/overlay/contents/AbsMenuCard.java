/*
 * Base for menu panel cards. It holds the context, card type, title, panel and callback, and
 * tracks the current video by reading it at construction and then updating it through a registered
 * OnVideoChangedEvent receiver. The view is built lazily through the subclass's initView.
 * buildCardMode wraps the title, view and height into one reused CardMode.
 * unregisterVideoChangedReceiver removes the receiver and reads overlayContext, so it relies on
 * the five-argument constructor.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents;

import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.config.ControllerConfig;
import com.norlelor.video.app.player.business.controller.overlay.panels.ContentPanel;
import com.norlelor.video.app.player.business.controller.overlay.panels.PanelCallback;
import com.norlelor.video.app.player.framework.EventReceiver;
import com.norlelor.video.app.player.framework.OverlayContext;
import com.norlelor.video.app.player.framework.event.OnVideoChangedEvent;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.component.LayoutProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.config.OverlayConfig;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.content.ContentView.ItemListener;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.widget.waterfall.mode.CardMode;
import com.gitvvideo.letv.R;

import java.util.Map;

public abstract class AbsMenuCard<DataType, ItemType> implements CardItem<DataType, ItemType> {
    protected OverlayContext overlayContext;
    protected View view;// view of card
    
    /**
     * The per-instance hex hash separates log lines between cards.
     */
    private final String logTag = "Player/Ui/AbsMenuPanelCard@" + Integer.toHexString(this.hashCode());
    protected int cardType;
    protected String title;
    /**
     * Both configs are fetched from the ControllerConfig singleton when the card is created;
     * getHeight reads cardConfig.
     */
    protected final LayoutProvider cardConfig = ControllerConfig.getInstance().getLayoutProvider();
    protected final OverlayConfig overlayConfig = ControllerConfig.getInstance().getOverlayConfig();
    protected ContentPanel panel;
    protected PanelCallback panelCallback;
    protected IVideo video;
    protected ItemListener<ItemType> itemListener;
    /**
     * Created once by buildCardMode and then reused; getView copies the built view into it.
     */
    protected CardMode waterfallMode;
    protected Map<String, String> extras;


    /**
     * Leaves every field unset and registers no receiver, so video stays null until a subclass
     * sets fields.
     */
    public AbsMenuCard() {}

    /**
     * 初始化
     *
     * @param cardType       卡片类型
     * @param title          标题
     * @param panel          面板
     * @param panelCallback  面板回调
     */
    public AbsMenuCard(OverlayContext overlayContext, int cardType, String title, ContentPanel panel,
                       PanelCallback panelCallback) {
        this.overlayContext = overlayContext;
        this.cardType = cardType;
        // A null title becomes an empty string, so getTitle and toString never show null for cards
        // built here.
        this.title = (title == null) ? "" : title;
        this.panel = panel;
        this.panelCallback = panelCallback;
        // The current video is set before registering, so the card has a video before any change
        // event arrives.
        setVideo(this.overlayContext.getVideoProvider().getCurrent());
        this.overlayContext.registerReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
    }

    /**
     * 卡片类型
     *
     * @return cardType
     */
    @Override
    public int getCardType() {
        return cardType;
    }

    /**
     * 卡片view，子类可复写
     *
     * @return view
     */
    @Override
    public View getView() {
        // initView runs only while view is null; if a subclass leaves view null, every call reruns
        // initView.
        if (view == null) {
            initView();
            // Fills in the view when buildCardMode ran before the view existed.
            if (null != waterfallMode) {
                waterfallMode.view = view;
            }
        }
        return view;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getHeight() {
        return cardConfig.getCardHeight();
    }

    @Override
    public void onShow() {

    }


    @Override
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /**
     * child to build view and other data;
     */
    protected void initView() {}

    @Override
    public CardMode buildCardMode() {
        if (waterfallMode == null) {
            waterfallMode = new CardMode();
        }
        waterfallMode.title = getTitle();
        waterfallMode.view = view;
        
        int height = getHeight();
        // A configured height of 0 falls back to the 160dp dimension.
        if (height != 0) {
            waterfallMode.height = height;
        } else {
            waterfallMode.height = ResourceUtil.getDimensionPixelSize(R.dimen.dimen_160dp);
        }

        return waterfallMode;
    }

    @Override
    public void setItemListener(ItemListener<ItemType> listener) {
        this.itemListener = listener;
    }

    /**
     * Field initializers run before the constructor body, so the registration in the constructor
     * receives this non-null receiver.
     */
    private final EventReceiver<OnVideoChangedEvent> videoChangedReceiver = new EventReceiver<OnVideoChangedEvent>() {
        @Override
        public void onReceive(OnVideoChangedEvent event) {
            AppMethodBeat.i(74932);
            handleVideoChanged(event);
            AppMethodBeat.o(74932);
        }

        public void handleVideoChanged(OnVideoChangedEvent event) {
            AppMethodBeat.i(74929);
            // Replaces the protected video field that subclasses read with the event's video.
            setVideo(event.getVideo());
            AppMethodBeat.o(74929);
        }
    };

    /**
     * set video which to be supported
     */
    private void setVideo(IVideo video) {
        LogUtils.d(logTag, "setVideo, video=", video);
        this.video = video;
    }

    /**
     * for debug
     */
    @Override
    public String toString() {
        return "MenuCard@" + Integer.toHexString(this.hashCode()) + "{"
            + "mTitle='" + title + '\''
            + ", mCardType=" + cardType
            + '}';
    }

    @Override
    public void unregisterVideoChangedReceiver() {
        // Removal needs the same receiver instance that the constructor registered.
        overlayContext.unregisterReceiver(OnVideoChangedEvent.class, videoChangedReceiver);
    }
}
