/*
 * Presents a standard UI-kit item: it decides whether the item should be hidden, drives the
 * live-status corner, forwards GIF playing state and memory trimming to its attached view, and
 * refreshes the parent card after a Huawei account login. The view and the live-corner controller
 * are fields shared by these paths, and each view call is skipped while no view is set. A nested
 * data-bus observer handles "hw_switch" events: it asks the item to drop its registered observer,
 * starts the account login, and on either outcome asks the item to refresh its card.
 */
package com.norlelor.video.lib.share.uikit2.item;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.type.LivePlayingType;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.apkchannel.tob.callback.IHuaweiLoginCallback;
import com.norlelor.video.lib.share.cloudconfig.CloudConfig;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.modulemanager.ModuleConfig;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2;
import com.norlelor.video.lib.share.uikit2.data.data.processor.Item.CornerBuildTool;
import com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveCornerController;
import com.norlelor.video.lib.share.uikit2.view.widget.livecorner.LiveCornerListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <des>Local view logics & data operations</des>
 */
public class StandardItem extends Item implements ItemContract2.ItemPresenter
{
    /**
     * Attached by setView and may stay null; each method checks it before calling into the view.
     */
    private ItemContract2.ItemView view;
    /**
     * Created lazily on the first startLiveCorner and reused afterwards; stopLiveCorner does
     * nothing while it is still null.
     */
    private LiveCornerController liveCornerController;
    /**
     * Read only by unRegisterLoginEvent, which removes it from the "hw_switch" channel of the
     * extended data bus when it is set and still registered.
     */
    private HWSwitchObserver hwSwitchObserver;

    @Override
    public void setView(ItemContract2.ItemView view)
    {
        this.view = view;
    }

    /**
     * The two flags go to different places: showGifView rewrites the playing corner stored in the
     * model, while isGifPlaying only drives the view's GIF UI, so model and view are updated
     * independently.
     */
    public void updatePlayingState(boolean showGifView, boolean isGifPlaying) {
        // Like most methods here, the body is bracketed by AppMethodBeat.i and AppMethodBeat.o
        // with the same number, and every return path calls o before returning.
        AppMethodBeat.i(17530);
        if (getModel() != null) {
            CornerBuildTool.updatePlayingCorner(getModel(), showGifView);
        }

        if (view != null) {
            view.updatePlayingGifUI(isGifPlaying);
        }
        AppMethodBeat.o(17530);
    }

    @Override
    public void stopLiveCorner()
    {
        AppMethodBeat.i(17537);
        if (this.liveCornerController != null)
        {
            this.liveCornerController.stop();
        }
        AppMethodBeat.o(17537);
    }

    @Override
    public void startLiveCorner()
    {
        AppMethodBeat.i(17545);
        // Keeps a single controller per item so stopLiveCorner stops the same instance that was
        // started.
        if (this.liveCornerController == null) {
            this.liveCornerController = new LiveCornerController();
        }
        this.liveCornerController.start(getModel(), new LiveCornerListener() {
            @Override
            public void onLiveBefore() {
                AppMethodBeat.i(3086);
                // Records the phase as the enum name in the "ID_LIVE" cute-show entry before
                // touching the view, so the model keeps the status even with no view attached; the
                // view receives resource keys for the normal, color and focus-color variants.
                StandardItem.this.getModel().getCuteShowFromID("ID_LIVE").put("key_live_status", LivePlayingType.BEFORE.name());
                if (StandardItem.this.view != null) {
                    view.showLiveCorner("live_res_before", "live_res_before_color", "live_res_before_focus_color");
                }
                AppMethodBeat.o(3086);
            }

            @Override
            public void onLivePlaying() {
                AppMethodBeat.i(3092);
                StandardItem.this.getModel().getCuteShowFromID("ID_LIVE").put("key_live_status", LivePlayingType.PLAYING.name());
                if (StandardItem.this.view != null) {
                    view.showLiveCorner("live_res_ing", "live_res_ing_color", "live_res_ing_focus_color");
                }
                AppMethodBeat.o(3092);
            }

            @Override
            public void onLiveEnd() {
                AppMethodBeat.i(3098);
                StandardItem.this.getModel().getCuteShowFromID("ID_LIVE").put("key_live_status", LivePlayingType.END.name());
                if (StandardItem.this.view != null) {
                    view.showLiveCorner("live_res_end", "live_res_end_color", "live_res_end_focus_color");
                }
                AppMethodBeat.o(3098);
            }

            @Override
            public void onLiveReview() {
                // Unlike the other phases, review writes no status into the model and passes the
                // review color key for both the color and the focus color.
                AppMethodBeat.i(3108);
                if (StandardItem.this.view != null) {
                    view.showLiveCorner("live_res_review", "live_res_review_color", "live_res_review_color");
                }
                AppMethodBeat.o(3108);
            }
        });
        AppMethodBeat.o(17545);
    }

    @Override
    public boolean invalid()
    {
        AppMethodBeat.i(17563);
        ItemInfoModel model = getModel();

        // With no model there is nothing to judge, so the item counts as valid rather than hidden.
        if (model == null)
        {
            AppMethodBeat.o(17563);
            return false;
        }

        // A hidden verdict from the base class wins before any type-specific rule is applied.
        if (super.invalid())
        {
            AppMethodBeat.o(17563);
            return true;
        }

        // Each case either returns its own verdict or breaks out to the shared login check below;
        // only the standard and H5 types can reach that check.
        switch (UIKitConstants.Type.fromValue(model.getType())) {
            case ITEM_TYPE_STANDARD:
                if (ModuleConfig.isHuawei() && model.getAction() != null && model.getAction().scheme != null)
                {
                    Uri uri = Uri.parse(buildActionUrl(model.getAction()));
                    List<String> pathSegments = uri.getPathSegments();
                    if (!ListUtils.isEmpty(pathSegments) && pathSegments.size() > 0 && "hw_switch".equals(pathSegments.get(0))) {
                        boolean isHwSwitch = !GetInterfaceTools.getIGalaAccountManager().isLogin(getContext()) && getModel().isDisableInNoLogin();
                        AppMethodBeat.o(17563);
                        return isHwSwitch;
                    }
                }
                break;
            case ITEM_TYPE_JUMP_TO_H5:
                break;
            case ITEM_TYPE_MODEL_SWITCHING:
                {
                    // Hidden when the device does not support child mode.
                    boolean isModeSwitching = !FunctionModeTool.get().isSupportChildMode();//child mode is disable
                    AppMethodBeat.o(17563);
                    return isModeSwitching;
                }
            case ITEM_TYPE_SPORT_CENTER:
                boolean hasRight = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().enableDisplayXinaiContent();
                // Hidden when the build closes sports VIP display or the dynamic data grants no
                // right to show that content.
                boolean isFalse = Project.getInstance().getBuild().isCloseSportsVipDisplay() || !hasRight;
                AppMethodBeat.o(17563);
                return isFalse;
            case ITEM_TYPE_NEW_VIP_BUY:
                // Hidden when the build does not support renewal; the log line is written on every
                // check, whether or not the item ends up hidden.
                boolean isNewVipBuy = Project.getInstance().getBuild().isSupportRenew();
                LogUtils.d("StandardItem","hide ITEM_TYPE_NEW_VIP_BUY");
                AppMethodBeat.o(17563);
                return !isNewVipBuy;
            case ITEM_TYPE_VIP_BUY_ENTRANCE:
                //check Apk mix shield vip-buy
                //check support renew
                boolean isCloserVipBuy = Project.getInstance().getBuild().isOpenApkMixShieldVipBuy() || !Project.getInstance().getBuild().isSupportRenew();
                AppMethodBeat.o(17563);
                return isCloserVipBuy;
            case ITEM_TYPE_RECORD_WITH_PROCESS:
                // An item whose show list is empty is hidden.
                boolean isVipBuyInfo = model.getShow().isEmpty();
                AppMethodBeat.o(17563);
                return isVipBuyInfo;
            default:
                // Any other type is visible unless its action path is "/player/library"; that item
                // is shown only when the cloud config "show_player_lab_item" is true, and the
                // lookup defaults to false.
                if ((model.getAction() != null) && (TextUtils.equals("/player/library", model.getAction().path))) {
                    boolean isShowPlayerLab = CloudConfig.get().getBooleanConfig("show_player_lab_item", false);
                    LogUtils.i("StandardItem", new Object[]{"is player lab item! check show player lab=", Boolean.valueOf(isShowPlayerLab) });
                    AppMethodBeat.o(17563);
                    return !isShowPlayerLab;
                }
                AppMethodBeat.o(17563);
                return false;
        }
        // standard and H5 items are hidden when login is required but missing
        boolean isLoginRequired = !GetInterfaceTools.getIGalaAccountManager().isLogin(getContext()) && getModel().isDisableInNoLogin();
        AppMethodBeat.o(17563);
        return isLoginRequired;
    }

    public void trimMemory() {
        AppMethodBeat.i(17570);
        if (this.view != null) {
            this.view.onTrimMemory();
        }
        AppMethodBeat.o(17570);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(17579);
        // Runs the base teardown first, then drops the login observer so the data bus no longer
        // holds it.
        super.onDestroy();
        LogUtils.i("StandardItem", "onDestroy");

        unRegisterLoginEvent();
        AppMethodBeat.o(17579);
    }

    private static String buildActionUrl(Action action)
    {
        AppMethodBeat.i(17587);
        // Joins scheme, host and path with "://" and File.separator, which is "/" on Android; a
        // null host or path is appended as the text "null", while the caller has already required
        // a non-null scheme.
        String url = new StringBuilder(action.scheme).append("://").append(action.host).append(File.separator).append(action.path).toString();
        AppMethodBeat.o(17587);
        return url;
    }

    public void notifyCardUpdate() {
        AppMethodBeat.i(17596);
        LogUtils.i("StandardItem", "notifyCardUpdate");
        Card card = getParent();
        if (card != null) {
            // Hands the card its own model again before notifying, so the card goes through its
            // model-setting path once more; it logs under the observer tag because the login
            // callbacks call it.
            card.setModel(card.getModel());
            LogUtils.i("HWSwitchObserver", "notifyCardChanged");
            card.notifyCardChanged();
        } else {
            LogUtils.i("HWSwitchObserver", "card == null");
        }
        AppMethodBeat.o(17596);
    }

    public void unRegisterLoginEvent() {
        AppMethodBeat.i(17608);
        LogUtils.i("HWSwitchObserver", new Object[] { "unRegisterLoginEvent mHWSwitchObserver==null:", Boolean.valueOf(this.hwSwitchObserver == null)});
        if (this.hwSwitchObserver != null) {
            LogUtils.i("HWSwitchObserver", new Object[] { "unRegisterLoginEvent mHWSwitchObserver:", this.hwSwitchObserver });
            // The registration check avoids unregistering an observer the bus does not hold, so
            // repeated calls, such as from handleEvent and later onDestroy, do no harm.
            if (ExtendDataBus.getInstance().isRegistered("hw_switch", this.hwSwitchObserver)) {
                ExtendDataBus.getInstance().unRegister("hw_switch", this.hwSwitchObserver);
            }
        }
        AppMethodBeat.o(17608);
    }

    public static void trimItems(Item item) {
        AppMethodBeat.i(17615);
        // StandardItem is tested first; horizontal-scroll containers are walked recursively so
        // nested items are trimmed too, and any other item type is ignored.
        if ((item instanceof StandardItem)) {
            ((StandardItem) item).trimMemory();
        } else if ((item instanceof HScrollContract)) {
            List<Item> subItemList = ((HScrollContract)item).getItems();
            for (Item subItem : subItemList)
                trimItems(subItem);
        }
        AppMethodBeat.o(17615);
    }

    public class HWSwitchObserver implements IDataBus.Observer {
        /**
         * The context is held weakly and may already be cleared when login starts; mItem is the
         * item whose card gets refreshed.
         */
        WeakReference<Context> mReference;
        StandardItem mItem;

        @Override
        public void update(Object event) {
            AppMethodBeat.i(27555);
            // Events on this channel are expected to be strings; any other type fails the cast.
            handleEvent((String)event);
            AppMethodBeat.o(27555);
        }

        public void handleEvent(String event) {
            AppMethodBeat.i(27549);
            LogUtils.i("HWSwitchObserver", new Object[] {"event=", event
            });
            // Drops the item's observer before starting login so later "hw_switch" events no
            // longer reach it.
            mItem.unRegisterLoginEvent();
            // Both outcomes refresh the parent card, because the visibility of hw_switch items in
            // invalid depends on the login state.
            ModuleManagerApiFactory.getHuaweiApi().accountLogin(mReference.get(), new IHuaweiLoginCallback() {
                @Override
                public void onSuccess(String msg) {
                    AppMethodBeat.i(14919);
                    mItem.notifyCardUpdate();
                    AppMethodBeat.o(14919);
                }

                @Override
                public void onFailure(String msg) {
                    AppMethodBeat.i(14926);
                    mItem.notifyCardUpdate();
                    AppMethodBeat.o(14926);
                }
            });
            // This check only logs a cleared context; login has already been started with whatever
            // the reference held.
            if ((mReference != null) && (mReference.get() == null))
                LogUtils.i("HWSwitchObserver", "mReference.get()=null");
            AppMethodBeat.o(27549);
        }
    }
}
