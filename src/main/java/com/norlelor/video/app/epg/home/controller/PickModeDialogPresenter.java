package com.norlelor.video.app.epg.home.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.home.KidModeManager;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.CreateInterfaceTools;

/**
 * The pick of the normal or the child mode on a child-mode build's home: start() shows its dialog
 * once the tabs are built, while no mode has been picked yet. The pick is kept in the
 * key-value storage, handed to KidModeManager and opens the home of that mode (EpgEntry);
 * dismiss() closes the dialog (the home pausing).
 */
public class PickModeDialogPresenter extends BaseLifeCycleController {
    private static final String STORAGE_NAME = "home_mode";
    private static final String KEY_PICKED_MODE = "picked_mode";
    private final HomeController homeController;
    private Dialog dialog;

    public PickModeDialogPresenter(HomeController homeController) {
        this.homeController = homeController;
        tag = "PickModeDialogPresenter";
    }

    /**
     * HomeBizManager also starts it when it is added, before the tabs are built: then it waits for
     * HomeController's start after the first page or at the tab build's end, whichever comes later.
     */
    @Override
    public void start() {
        if (started || !homeController.isTabBuildFinished()) {
            return;
        }
        super.start();
        String pickedMode = DataStorageManager.getKvStorage(STORAGE_NAME).getString(KEY_PICKED_MODE, "");
        LogUtils.i(tag, "start, picked mode = ", pickedMode);
        if (StringUtils.isEmpty(pickedMode)) {
            show();
        }
    }

    private void show() {
        dialog = new Dialog(homeController.getActivity(), R.style.exit_alert_dialog);
        dialog.setContentView(R.layout.epg_pick_mode_dialog);
        View normal = dialog.findViewById(R.id.epg_pick_mode_normal);
        normal.setOnClickListener(v -> pick("normal_type"));
        dialog.findViewById(R.id.epg_pick_mode_child).setOnClickListener(v -> pick("child_type"));
        dialog.show();
        normal.requestFocus();
    }

    private void pick(String mode) {
        LogUtils.i(tag, "pick mode: ", mode);
        DataStorageManager.getKvStorage(STORAGE_NAME).putString(KEY_PICKED_MODE, mode);
        KidModeManager.getInstance().setCurrentMode(mode);
        dismiss();
        Activity activity = homeController.getActivity();
        if ("child_type".equals(mode)) {
            CreateInterfaceTools.createEpgEntry().startChildModeActivity(activity);
        } else {
            CreateInterfaceTools.createEpgEntry().startNormalModeActivity(activity);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
