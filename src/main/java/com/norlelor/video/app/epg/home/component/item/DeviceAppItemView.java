/*
 * Shows an installed app's icon in a home-screen cell. onBind applies a fixed local JSON style,
 * refreshes the UI from the model and then shows the app info, while onShow repeats only the last
 * two steps. showAppInfo reads the model's "is_all_app" tag and, when it is false, resolves a
 * package name from the model's show entries. It then loads that package's icon from
 * PackageManager and puts it on both the background and focus image tiles. When the lookup fails,
 * the icon is null and both tiles keep whatever image they had.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.style.StyleFile;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.uikit.contract.ItemContract;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.view.BaseItemView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceAppItemView extends BaseItemView {
    public DeviceAppItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(ItemContract.Presenter presenter) {
        AppMethodBeat.i(53585);
        LogUtils.i("DeviceAppItemView", "onBind, presenter=", presenter);
        if (presenter == null) {
            AppMethodBeat.o(53585);
            return;
        }
        // The style is set before the model-driven UI update so that the tiles looked up
        // afterwards come from the local style file.
        setItemStyle(presenter);
        updateUiByShow(presenter.getModel());
        showAppInfo(presenter);
        AppMethodBeat.o(53585);
    }

    @Override
    public void onUnbind(ItemContract.Presenter presenter) {
        AppMethodBeat.i(53591);
        // Only logs, so the icons set on the tiles stay in place until the next bind or show
        // replaces them.
        LogUtils.d("DeviceAppItemView", "onUnbind");
        AppMethodBeat.o(53591);
    }

    public void onShow(ItemContract.Presenter presenter) {
        AppMethodBeat.i(53596);
        updateUiByShow(presenter.getModel());
        showAppInfo(presenter);
        AppMethodBeat.o(53596);
    }

    public void onHide(ItemContract.Presenter presenter) {
    }

    private void setItemStyle(ItemContract.Presenter presenter) {
        AppMethodBeat.i(53607);
        // Ignores the presenter, so every item of this type uses the same local style file.
        setLocalStyle(new StyleFile("home/local_device_app_item_style.json", "local_device_app_item_style"));
        AppMethodBeat.o(53607);
    }

    private void showAppInfo(ItemContract.Presenter presenter) {
        AppMethodBeat.i(53612);
        ItemInfoModel model = presenter.getModel();
        if (model != null) {
            // The tag is cast and unboxed directly, so the model is expected to always carry
            // "is_all_app" as a Boolean.
            boolean isAllApp = ((Boolean) model.getMyTags().getTag("is_all_app")).booleanValue();
            LogUtils.i("DeviceAppItemView", "doShow, isAllApp=", Boolean.valueOf(isAllApp), " ,presenter=", presenter, " ,model=", model);
            if (!isAllApp) {
                String pkg = getAppPkgName(model);
                Drawable appIcon = getAppIcon(getContext(), pkg);
                ImageTile bgTile = getImageTile("ID_IMAGE");
                ImageTile focusTile = getImageTile("ID_FOCUS_IMAGE");
                LogUtils.i("DeviceAppItemView", "doShow ,image=", bgTile, " ,appIcon=", appIcon, " ,model=", model);
                // The same drawable goes to both tiles, so the icon looks the same focused and
                // unfocused. A missing tile or null icon skips only that tile.
                if (!(appIcon == null || bgTile == null)) {
                    bgTile.setImage(appIcon);
                }
                if (!(appIcon == null || focusTile == null)) {
                    focusTile.setImage(appIcon);
                }
            }
        } else {
            LogUtils.e("DeviceAppItemView", "doShow, model is null ,presenter=", presenter);
        }
        AppMethodBeat.o(53612);
    }

    private Drawable getAppIcon(Context context, String packageName) {
        AppMethodBeat.i(53618);
        Drawable appIcon = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Uses the application context's PackageManager. An unknown package throws
            // NameNotFoundException, which is caught below.
            appIcon = packageManager.getPackageInfo(packageName, 1).applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("DeviceAppItemView", "getAppIcon error, packageName=", packageName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e("DeviceAppItemView", "getAppIcon error 2, packageName=", packageName);
        }
        AppMethodBeat.o(53618);
        return appIcon;
    }

    private String getAppPkgName(ItemInfoModel model) {
        String pkgName = "";
        AppMethodBeat.i(53629);
        if (model != null) {
            List<HashMap<String, String>> appLabelList = model.getShow();
            // Returns the first non-empty "device_app_package_name" found while walking the show
            // entries in order. If none is non-empty, the result is whatever the last entry held,
            // which may be null rather than the initial empty string. For example, two entries
            // without the key give null.
            if (!ListUtils.isEmpty(appLabelList)) {
                Iterator<HashMap<String, String>> it = appLabelList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    pkgName = it.next().get("device_app_package_name");
                    if (!StringUtils.isEmpty(pkgName)) {
                        break;
                    }
                }
            }
        }
        LogUtils.d("DeviceAppItemView", "getAppPkgName, result= ", pkgName);
        AppMethodBeat.o(53629);
        return pkgName;
    }
}
