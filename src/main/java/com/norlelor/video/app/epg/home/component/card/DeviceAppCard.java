/*
 * Builds a card that lists installed apps as a six-column grid of app tiles followed by a fixed
 * all-apps tile, rewriting the supplied card model in place. setModel applies the optional package
 * filters, rebuilds the model, registers a package-change receiver on the application context and
 * only then passes the model to the base card. When a package is added or removed, the receiver
 * repeats the filter and build steps and pushes the model to the parent; onDestroy unregisters the
 * receiver. Clicks go through a policy that opens this app's app-manager screen for the all-apps
 * tile and uses the default handling for every other tile.
 */
package com.norlelor.video.app.epg.home.component.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.actionpolicy.UserActionPolicy;
import com.norlelor.uikit.card.Card;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.CardInfoModel;
import com.norlelor.uikit.model.CardStyle;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;
import com.norlelor.video.app.epg.home.utils.DeviceAppHelper;
import com.norlelor.video.app.epg.setting.allapp.api.AppFilterManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardActionPolicy;
import com.norlelor.video.lib.share.uikit2.card.BaseCard;
import com.norlelor.video.lib.share.utils.PageIOUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DeviceAppCard extends BaseCard {
    /**
     * Reassigned by every constructor, so all instances, their receivers and their click policies
     * log under the tag of the most recently created card.
     */
    private static String TAG;
    /**
     * Created in the constructor so onDestroy always has an object to unregister; it is registered
     * only by registerReceiver2 during setModel.
     */
    private PackageChangeReceiver receiver;

    private class PackageChangeReceiver extends BroadcastReceiver {
        private PackageChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppMethodBeat.i(79263);
            String action = intent.getAction();
            LogUtils.d(DeviceAppCard.TAG, "onReceive, action=", action);
            // The filter also admits PACKAGE_REPLACED, but only additions and removals trigger a
            // rebuild; replacements are only logged.
            if ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action)) {
                // Filters are applied before rebuilding, the same order setModel uses, so the
                // build runs with the updated filter lists.
                DeviceAppCard.this.configureAppFilters();
                DeviceAppCard.this.buildCard(DeviceAppCard.this.getModel());
                // buildCard edits the existing model object in place, so the same getModel()
                // instance is handed to the parent afterwards.
                DeviceAppCard.this.getParent().updateCardModel(DeviceAppCard.this.getModel());
            }
            AppMethodBeat.o(79263);
        }
    }

    private class AppItemClickPolicy extends CardActionPolicy {
        public AppItemClickPolicy(Card card) {
            super(card);
        }

        @Override
        protected void performItemClick(ViewGroup viewGroup, int realViewPos, String itemPingbackPos, Item item) {
            AppMethodBeat.i(24554);
            LogUtils.d(DeviceAppCard.TAG, "performClick, realViewPos=", Integer.valueOf(realViewPos), " ,itemPingbackPos=", itemPingbackPos, " ,item=", item);
            // Items without a model fall back to the default click handling.
            if (item == null || item.getModel() == null) {
                super.performItemClick(viewGroup, realViewPos, itemPingbackPos, item);
            } else if (((Boolean) item.getModel().getMyTags().getTag("is_all_app")).booleanValue()) {
                LogUtils.d(DeviceAppCard.TAG, "performClick, start app manager");
                Intent intent = new Intent();
                // Setting the package to this build's own package limits the app-manager action to
                // activities inside this app.
                intent.setAction("com.landerel.settings.ACTION_APP_MANAGER");
                intent.setPackage(Project.getInstance().getBuild().getPackageName());
                LogUtils.i(DeviceAppCard.TAG, "pkg name = ", Project.getInstance().getBuild().getPackageName());
                PageIOUtils.activityIn(DeviceAppCard.this.getContext(), intent);
            } else {
                super.performItemClick(viewGroup, realViewPos, itemPingbackPos, item);
            }
            AppMethodBeat.o(24554);
        }
    }

    public DeviceAppCard() {
        AppMethodBeat.i(59607);
        this.receiver = new PackageChangeReceiver();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceAppCard@");
        stringBuilder.append(Integer.toHexString(hashCode()));
        TAG = stringBuilder.toString();
        LogUtils.d(TAG, "creat");
        AppMethodBeat.o(59607);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(59611);
        super.onStart();
        LogUtils.d(TAG, "onStart");
        AppMethodBeat.o(59611);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(59616);
        super.onPause();
        LogUtils.d(TAG, "onPause");
        AppMethodBeat.o(59616);
    }

    @Override
    protected void onStop() {
        AppMethodBeat.i(59619);
        super.onStop();
        LogUtils.d(TAG, "onStop");
        AppMethodBeat.o(59619);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(59624);
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        // Unregistering a receiver that was never registered throws IllegalArgumentException,
        // which happens when setModel never ran; the catch absorbs it so destruction still
        // completes.
        try {
            AppRuntimeEnv.get().getApplicationContext().unregisterReceiver(this.receiver);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(59624);
    }

    @Override
    public void setModel(CardInfoModel cardInfoModel) {
        // Order matters here: buildCard must finish rewriting the model before super.setModel so
        // the base card receives the finished header and body. Each call registers the receiver
        // again.
        AppMethodBeat.i(59628);
        LogUtils.i(TAG, "setModel, before appCenterCardModel=", cardInfoModel);
        configureAppFilters();
        buildCard(cardInfoModel);
        registerReceiver2();
        super.setModel(cardInfoModel);
        LogUtils.i(TAG, "setModel, after appCenterCardModel=", cardInfoModel);
        AppMethodBeat.o(59628);
    }

    @Override
    public UIKitConstants.Type getType() {
        return UIKitConstants.Type.CARD_TYPE_APPCENTER;
    }

    @Override
    public UserActionPolicy createActionPolicy() {
        AppMethodBeat.i(59636);
        AppItemClickPolicy appItemClickPolicy = new AppItemClickPolicy(this);
        AppMethodBeat.o(59636);
        return appItemClickPolicy;
    }

    /**
     * Runs only when the named feature switch is on. It resets the filter manager, then passes a
     * fixed exclusion list that includes this build's own package and a priority list whose first
     * entry depends on whether Build.MODEL contains M311. With the switch off the manager is left
     * untouched.
     */
    private void configureAppFilters() {
        AppMethodBeat.i(59640);
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("HW_LCH_filter_app")) {
            AppFilterManager.getInstance().reset();
            ArrayList arrayList = new ArrayList();
            arrayList.add("com.android.gallery");
            arrayList.add("com.android.browser");
            arrayList.add("com.android.documentsui");
            arrayList.add("com.huawei.tv.parentalcontrols");
            arrayList.add("com.android.providers.downloads.ui");
            arrayList.add("com.android.inputmethod.latin");
            arrayList.add("com.widevine.demo");
            arrayList.add("com.huawei.wallet");
            arrayList.add("com.qiyi.hwtv.huawei");
            arrayList.add(Project.getInstance().getBuild().getPackageName());
            AppFilterManager.getInstance().setExcludedApps(arrayList);
            arrayList = new ArrayList();
            if (Build.MODEL.contains("M311")) {
                arrayList.add("com.huawei.settings");
            } else {
                arrayList.add("net.sunniwell.swsetting");
            }
            arrayList.add("com.huawei.appmarket");
            arrayList.add("com.huawei.gamebox");
            arrayList.add("com.huawei.mediacenter");
            arrayList.add("com.huawei.acp.filemanager");
            arrayList.add("com.hisilicon.miracast");
            arrayList.add("com.huawei.swhelper");
            AppFilterManager.getInstance().setPriorityApps(arrayList);
        }
        AppMethodBeat.o(59640);
    }

    private void buildCard(CardInfoModel cardInfoModel) {
        AppMethodBeat.i(59644);
        LogUtils.d(TAG, "buildCard, appCenterCardModel=", cardInfoModel);
        // A null model is skipped without changes.
        if (cardInfoModel == null) {
            AppMethodBeat.o(59644);
            return;
        }
        // Layout id 1040 and a vertical list header holding one simple-header item, whose ID_TITLE
        // text is the card's name, replace whatever header the model carried.
        cardInfoModel.setLayout_id(1040);
        CardStyle cardStyle = new CardStyle();
        cardStyle.setLayout("list");
        cardStyle.setOrientation("vertical");
        cardInfoModel.getHeader().setStyle(cardStyle);
        ItemInfoModel itemInfoModel = new ItemInfoModel();
        itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_HEADER_SIMPLE);
        ItemStyle itemStyle = new ItemStyle();
        itemStyle.setName("header");
        itemStyle.setH(ResourceUtil.getPx(58));
        itemStyle.setMg_l(ResourceUtil.getPx(0));
        itemStyle.setMg_t(ResourceUtil.getPx(-11));
        itemStyle.setMg_r(ResourceUtil.getPx(0));
        itemStyle.setMg_b(ResourceUtil.getPx(33));
        itemInfoModel.setStyle(itemStyle);
        HashMap hashMap = new HashMap();
        hashMap.put("id", "ID_TITLE");
        hashMap.put("text", cardInfoModel.getName());
        itemInfoModel.getShow().add(hashMap);
        cardInfoModel.getHeader().setItems(Collections.singletonList(itemInfoModel));
        // The body becomes a six-column grid with 84 side padding, 48 horizontal and 26 vertical
        // spacing and a 60 bottom margin, each passed through ResourceUtil.getPx.
        CardStyle bodyStyle = new CardStyle();
        bodyStyle.setPd_r(ResourceUtil.getPx(84));
        bodyStyle.setPd_l(ResourceUtil.getPx(84));
        bodyStyle.setMg_b(ResourceUtil.getPx(60));
        bodyStyle.setSpace_h(ResourceUtil.getPx(48));
        bodyStyle.setSpace_v(ResourceUtil.getPx(26));
        bodyStyle.setLayout("grid");
        bodyStyle.setColumn("6");
        cardInfoModel.getBody().setStyle(bodyStyle);
        List arrayList = new ArrayList();
        // One tile is added per package name returned by DeviceAppHelper, in that order.
        for (String packageName : DeviceAppHelper.getPackageNames(getContext())) {
            arrayList.add(buildAppItem(packageName, getContext(), false));
        }
        // The all-apps tile is always appended last, so the body holds at least one item even when
        // no packages are listed. Example: three packages yield four items, and the last one is
        // tagged is_all_app true.
        arrayList.add(buildAppItem(null, getContext(), true));
        cardInfoModel.getBody().setItems(arrayList);
        AppMethodBeat.o(59644);
    }

    private ItemInfoModel buildAppItem(String packageName, Context context, boolean isAllApps) {
        AppMethodBeat.i(59649);
        // isAllApps marks the all-apps tile. A regular tile needs a non-empty package name; otherwise null
        // is returned.
        if (isAllApps || !StringUtils.isEmpty(packageName)) {
            ItemInfoModel itemInfoModel = new ItemInfoModel();
            ItemStyle itemStyle = new ItemStyle();
            itemStyle.setName("setting");
            itemStyle.setW(ResourceUtil.getPx(252));
            itemStyle.setH(ResourceUtil.getPx(252));
            itemStyle.setScale(1.265f);
            itemInfoModel.setStyle(itemStyle);
            itemInfoModel.setType(UIKitConstants.Type.ITEM_TYPE_LOCAL_APP);
            itemInfoModel.getStyle().setScale(1.265f);
            // The all-apps tile uses one background resource for its default, normal and focus
            // images, has a fixed title and gets no action, because the click policy recognises it
            // by its tag.
            if (isAllApps) {
                HashMap hashMap = new HashMap();
                hashMap.put("id", "ID_IMAGE");
                hashMap.put("default_image", "epg_app_center_bg");
                hashMap.put("image", "epg_app_center_bg");
                itemInfoModel.addCuteShow(hashMap);
                HashMap focusCute = new HashMap();
                focusCute.put("id", "ID_FOCUS_IMAGE");
                focusCute.put("value", "epg_app_center_bg");
                itemInfoModel.addCuteShow(focusCute);
                hashMap = new HashMap();
                hashMap.put("id", "ID_TITLE");
                hashMap.put("text", "全部应用");
                itemInfoModel.addCuteShow(hashMap);
                itemInfoModel.getMyTags().setTag("is_all_app", Boolean.valueOf(true));
            } else {
                // App tiles carry the package name under device_app_package_name next to a
                // placeholder image; the title comes from getAppName and the action from
                // buildAppAction.
                HashMap cuteShow = new HashMap();
                cuteShow.put("id", "ID_IMAGE");
                cuteShow.put("default_image", "uk_titlein_img_dft_val");
                cuteShow.put("image", "uk_titlein_img_dft_val");
                cuteShow.put("device_app_package_name", packageName);
                itemInfoModel.addCuteShow(cuteShow);
                cuteShow = new HashMap();
                cuteShow.put("id", "ID_TITLE");
                cuteShow.put("text", getAppName(context, packageName));
                itemInfoModel.addCuteShow(cuteShow);
                itemInfoModel.getMyTags().setTag("is_all_app", Boolean.valueOf(false));
                itemInfoModel.setAction(buildAppAction(packageName, context));
            }
            LogUtils.i(TAG, "buildAppItemInfoModel, itemInfoModel=", itemInfoModel);
            AppMethodBeat.o(59649);
            return itemInfoModel;
        }
        AppMethodBeat.o(59649);
        return null;
    }

    /**
     * Builds a type 2 action with the package as host; path gets the launcher activity's class
     * name when findLauncherInfo finds one and stays unset otherwise.
     */
    private Action buildAppAction(String packageName, Context context) {
        AppMethodBeat.i(59652);
        Action action = new Action();
        action.type = 2;
        action.host = packageName;
        ResolveInfo findLauncherInfo = findLauncherInfo(packageName, context);
        if (findLauncherInfo != null) {
            action.path = findLauncherInfo.activityInfo.name;
        }
        AppMethodBeat.o(59652);
        return action;
    }

    private String getAppName(Context context, String packageName) {
        AppMethodBeat.i(59657);
        String appName;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // getApplicationLabel returns a CharSequence; a label that is not a String fails the
            // cast and is handled by the second catch.
            appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
            AppMethodBeat.o(59657);
            return appName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "getAppName error");
            // Failure returns the four-character text "null", not a null reference, so the tile
            // shows that text as its title.
            appName = "null";
            AppMethodBeat.o(59657);
            return appName;
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
            LogUtils.e(TAG, "getAppName error 2");
            appName = "null";
            AppMethodBeat.o(59657);
            return appName;
        }
    }

    /**
     * Returns null for an empty name and for a package that getPackageInfo cannot find, an error
     * caught inside. It also returns null when the package has no MAIN/LAUNCHER activity, because
     * iterator().next() then throws NoSuchElementException and the outer catch discards it. When
     * there are several launcher activities, the first one the package manager returns is used.
     */
    private ResolveInfo findLauncherInfo(String packageName, Context context) {
        AppMethodBeat.i(59660);
        ResolveInfo resolveInfo = null;
        try {
            if (!StringUtils.isEmpty(packageName)) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    packageInfo = null;
                }
                if (packageInfo != null) {
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setPackage(packageInfo.packageName);
                    resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0).iterator().next();
                }
            }
        } catch (Exception e2) {
        }
        AppMethodBeat.o(59660);
        return resolveInfo;
    }

    private void registerReceiver2() {
        AppMethodBeat.i(59662);
        LogUtils.d(TAG, "registerReceiver");
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
            // Package broadcasts carry package: data URIs, so without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            // The receiver is registered on the application context, the same one onDestroy
            // unregisters from; a failure is only printed and leaves the card without live
            // updates.
            AppRuntimeEnv.get().getApplicationContext().registerReceiver(this.receiver, intentFilter);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(59662);
    }
}
