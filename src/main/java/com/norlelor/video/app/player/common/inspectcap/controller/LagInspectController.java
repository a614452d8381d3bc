/*
 * Runs the lag check for the single item vodH211, always with a fixed stream request. loadItems
 * lists the item only when its default capability is 0 and it has methods, and updateView sets the
 * texts for each base status. The first final result ends the whole check, because there is never
 * a second item to move on to. A failure tries the item's remaining methods before recording -1.
 */
package com.norlelor.video.app.player.common.inspectcap.controller;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.common.inspectcap.InspectCapCallback;
import com.norlelor.video.app.player.common.inspectcap.InspectCapConfig;
import com.norlelor.video.app.player.common.inspectcap.InspectCapItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class LagInspectController extends BaseInspectCapController
{
    private final String logTag = "player/InspectLagController";
    
    public LagInspectController(Context context, ViewGroup root, InspectCapCallback callback, Intent intent) {
        super(context, root, callback, intent);
    }
    
    @Override
    void loadItems() {
        AppMethodBeat.i(65019);
        List<InspectCapItem> list = new ArrayList<InspectCapItem>();
        // The list holds at most one item; when this one is left out, the list is empty and
        // updateView's EMPTY_ITEM text applies.
        if (PlayerCapabilityManager.getInstance().getDefaultCapability("vodH211") == 0) {
            InspectCapItem item = findItem("vodH211");
            if (item.hasInspectMethods()) {
                list.add(item);
            }
        }
        items = list;
        AppMethodBeat.o(65019);
    }
    
    @Override
    void updateView() {
        AppMethodBeat.i(65022);
        switch (status) {
            case IDLE: {
                titleView.setText(R.string.player_inspect_lag);
                subTitleView.setText(R.string.player_inspect_lag_sub_title);
                break;
            }
            case CHOOSE: {
                subTitleView.setText(R.string.player_inspect_lag_choose_remind);
                break;
            }
            case INSPECTING: {
                subTitleView.setText(R.string.player_inspect_lag_inspecting_remind);
                break;
            }
            // Player source gets the same left label on success and on failure; only failure also
            // sets the right button.
            case FINISH: {
                if (isAllSuccess()) {
                    if (isPlayerSource()) {
                        leftButton.setText(R.string.player_inspect_lag_player_success_left_btn_name);
                    }
                    else {
                        leftButton.setText(R.string.player_inspect_lag_lab_success_left_btn_name);
                    }
                    subTitleView.setText(R.string.player_inspect_lag_success_title);
                    break;
                }
                if (isPlayerSource()) {
                    leftButton.setText(R.string.player_inspect_lag_player_success_left_btn_name);
                }
                else {
                    leftButton.setText(R.string.player_inspect_lag_fail_left_btn_name);
                }
                rightButton.setText(R.string.player_inspect_lag_fail_right_btn_name);
                subTitleView.setText(R.string.player_inspect_lag_fail_title);
                break;
            }
            case BACK: {
                subTitleView.setText(R.string.player_inspect_lag_back_remind);
                quitButton.setText(R.string.player_inspect_lag_quit);
                continueButton.setText(R.string.player_inspect_lag_continue);
                break;
            }
            case EMPTY_ITEM: {
                subTitleView.setText((CharSequence)(context.getString(R.string.player_inspect_item_empty_remind) + context.getString(R.string.player_inspect_lag)));
                break;
            }
        }
        AppMethodBeat.o(65022);
    }
    
    @Override
    void onInspectSuccess() {
        AppMethodBeat.i(65027);
        LogUtils.d("player/InspectLagController", "inspectSuccess size = ", items.size());
        InspectCapItem item = getCurrentItem();
        if (item != null) {
            // peek keeps the method on the item, and its value goes into the pingback.
            int method = item.peekInspectMethod();
            item.setStatus(1);
            item.setHasInspected(true);
            sendResultPingback(1, item.getFeature(), method);
            inspectRecorder.recordItem(item.getFeature(), true);
            // With a single item nothing is left to inspect, so the overall result is recorded as
            // passed right away.
            inspectRecorder.recordResult(getFeatureName(), true);
            onInspectFinished(true);
        }
        AppMethodBeat.o(65027);
    }
    
    @Override
    void onInspectFail() {
        AppMethodBeat.i(65030);
        InspectCapItem item = getCurrentItem();
        if (item != null) {
            // poll drops the failed method; only when none remain are the item and the whole check
            // marked failed.
            int method = item.pollInspectMethod();
            if (item.hasInspectMethods()) {
                tryNextInspectMethod(false);
            }
            else {
                item.setStatus(-1);
                item.setHasInspected(true);
                sendResultPingback(-1, item.getFeature(), method);
                inspectRecorder.recordItem(item.getFeature(), false);
                inspectRecorder.recordResult(getFeatureName(), false);
                onInspectFinished(false);
            }
        }
        AppMethodBeat.o(65030);
    }
    
    @Override
    Parameter createParameter() {
        AppMethodBeat.i(65033);
        Parameter parameter = Parameter.createInstance();
        // The request is fixed and reads no intent extras: definition 5, codec type 1, audio and
        // dr type 0, fr 25. Unlike the bitstream check, no language id or channel type is set.
        final int definition = 5;
        final int codecType = 1;
        final int dolbyType = 0;
        final int hdr = 0;
        final int fr = 25;
        parameter.setInt32("i_customer_bitstream_definition", definition);
        parameter.setInt32("i_customer_bitstream_codectype", codecType);
        parameter.setInt32("i_customer_bitstream_audiotype", dolbyType);
        parameter.setInt32("i_customer_bitstream_drtype", hdr);
        parameter.setInt32("i_customer_bitstream_fr", fr);
        AppMethodBeat.o(65033);
        return parameter;
    }
    
    @Override
    String getFeatureName() {
        return "vodH211";
    }
    
    /**
     * Always reports non-player mode, although updateView still checks isPlayerSource for its
     * labels.
     */
    @Override
    boolean isPlayerMode() {
        return false;
    }
    
    @Override
    void onVisibilityChanged(final boolean visible) {
    }
    
    @Override
    void onExit() {
    }
    
    /**
     * The id always comes from InspectCapConfig under "vodH211".
     */
    @Override
    String getTvId() {
        AppMethodBeat.i(65039);
        final String id = InspectCapConfig.getInspectCapValue(this.getFeatureName());
        AppMethodBeat.o(65039);
        return id;
    }
    
    /**
     * Only status -1 counts as failure, unlike the bitstream check where any status other than 1
     * does, so an empty list yields true.
     */
    private boolean isAllSuccess() {
        AppMethodBeat.i(65042);
        boolean result = true;
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).getStatus() == -1) {
                result = false;
            }
        }
        LogUtils.d("player/InspectLagController", "isSuccess = ", result);
        AppMethodBeat.o(65042);
        return result;
    }
}
