/*
 * Runs the speed-playback capability inspection: it chooses which items to test, shows text for
 * each inspection status, and handles the success or failure of each item's inspect methods.
 * loadItems fills the shared items list from PlayerCapabilityManager values and saved inspect
 * results. onInspectSuccess and onInspectFail act on the current item: they record its result
 * through inspectRecorder, send pingbacks and then call onInspectFinished. A PumaPlayer success
 * instead recreates and starts the player and schedules a delayed step. When the inspection comes
 * from the player, onResume and onVideoStarted share startPending, so the delayed step is
 * scheduled even if the video starts after resume.
 */
package com.norlelor.video.app.player.common.inspectcap.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.common.inspectcap.InspectCapCallback;
import com.norlelor.video.app.player.common.inspectcap.InspectCapConfig;
import com.norlelor.video.app.player.common.inspectcap.InspectCapItem;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPreference;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedPlaybackInspectCapController extends BaseInspectCapController {
    private final String logTag = "player/InspectSpeedController";
    // set when the delayed start has to wait until the video has started
    private boolean startPending = false;

    public SpeedPlaybackInspectCapController(Context context, ViewGroup root,
            InspectCapCallback inspectCapCallback, Intent intent) {
        super(context, root, inspectCapCallback, intent);
    }

    /**
     * Builds the item list. From the player, only the SpeedPlayback hybrid capability counts: a
     * value of 0 adds the SpeedPlayback item, provided it still has at least one inspect method.
     * Otherwise the default capabilities and the saved inspect results of PumaPlayer and
     * SpeedPlayback are combined below.
     */
    @Override
    void loadItems() {
        AppMethodBeat.i(77411);
        List<InspectCapItem> items = new ArrayList<InspectCapItem>();
        if (isPlayerSource()) {
            LogUtils.d(
                    logTag,
                    "puma default getHybridCapability = ",
                    PlayerCapabilityManager.getInstance()
                            .getHybridCapability("PumaPlayer"),
                    "puma inspect result = ",
                    InspectCapPreference.getInspectResult(context, "PumaPlayer"));

            if (PlayerCapabilityManager.getInstance().getHybridCapability(
                    "SpeedPlayback") == 0) {
                InspectCapItem speedItem = findItem("SpeedPlayback");
                if (speedItem.hasInspectMethods()) {
                    items.add(speedItem);
                }
            }
        } else {
            LogUtils.d(
                    logTag,
                    "puma default capability = ",
                    PlayerCapabilityManager.getInstance().getDefaultCapability(
                            "PumaPlayer"),
                    "puma inspect result = ",
                    InspectCapPreference.getInspectResult(context, "PumaPlayer"));
            LogUtils.d(
                    logTag,
                    "speed default capability = ",
                    PlayerCapabilityManager.getInstance().getDefaultCapability(
                            "SpeedPlayback"),
                    "speed inspect result = ",
                    InspectCapPreference.getInspectResult(context, "SpeedPlayback"));

            // The outer test holds when either feature has both a default capability of 0 and a
            // saved result of 0. Example: Puma is 0/0 and Speed has default 0 with result 1, so
            // the outer test passes, the inner test fails and no item is added. With Puma default
            // 1 and the same Speed values, the else branch runs and adds the item, because there
            // only the Speed default is checked.
            if ((PlayerCapabilityManager.getInstance().getDefaultCapability("PumaPlayer") == 0 && InspectCapPreference
                    .getInspectResult(context, "PumaPlayer") == 0)
                    || (PlayerCapabilityManager.getInstance().getDefaultCapability(
                    "SpeedPlayback") == 0 && InspectCapPreference
                    .getInspectResult(context, "SpeedPlayback") == 0)) {
                if (PlayerCapabilityManager.getInstance().getDefaultCapability("SpeedPlayback") == 0
                        && InspectCapPreference.getInspectResult(context,
                        "SpeedPlayback") == 0) {
                    InspectCapItem speedItem = findItem("SpeedPlayback");
                    if (speedItem.hasInspectMethods()) {
                        items.add(speedItem);
                    }
                }
            } else {
                if (PlayerCapabilityManager.getInstance().getDefaultCapability("SpeedPlayback") == 0) {
                    InspectCapItem speedItem = findItem("SpeedPlayback");

                    if (speedItem.hasInspectMethods()) {
                        items.add(speedItem);
                    }
                }
            }
        }
        // An empty list is stored as it is when no branch added the SpeedPlayback item.
        this.items = items;

        LogUtils.d(logTag, "inspectSuccess size = ", items.size());
        AppMethodBeat.o(77411);
    }

    /**
     * Sets the title, subtitle and button text for the current status. Texts differ when the
     * inspection was opened from the player.
     */
    @Override
    void updateView() {
        AppMethodBeat.i(77414);
        switch (status) {
            case IDLE:
                titleView.setText(R.string.player_inspect_speed);
                if (isPlayerSource()) {
                    subTitleView.setText(R.string.player_inspect_speed_idle_sub_from_player);
                    startView.setText(R.string.player_inspect_speed_start_inspect_from_player);
                } else {
                    subTitleView.setText(R.string.player_inspect_speed_idle_sub);
                }
                break;
            case INSPECTING:
                // With more than one item, the title shows the position of the first item not yet
                // inspected. Example: three items with only the first inspected gives "(2/3)". If
                // every item is inspected, index stays 0 and the title shows "(1/size)".
                int size = items.size();
                if (size > 1) {
                    int index = 0;
                    for (int i = 0; i < size; i++) {
                        if (!items.get(i).isHasInspected()) {
                            index = i;
                            break;
                        }
                    }
                    titleView.setText(context.getResources().getString(
                            R.string.player_inspect_speed) + "(" + (index + 1) + "/" + size + ")");
                } else {
                    titleView.setText(R.string.player_inspect_speed);
                }
                subTitleView.setText(R.string.player_inspect_speed_inspecting_sub);
                break;
            case CHOOSE:
                subTitleView.setText(R.string.player_inspect_speed_result_sub);
                break;
            case BACK:
                subTitleView.setText(R.string.player_inspect_bitstream_back_remind);
                break;
            case FINISH:
                // On FINISH the left button text is set only when every item succeeded. On failure
                // only the subtitle changes.
                if (allInspectSuccess()) {
                    if (isPlayerSource()) {
                        leftButton.setText(R.string.player_inspect_continue_play);
                    } else {
                        leftButton.setText(R.string.player_inspect_finish);
                    }
                    subTitleView.setText(R.string.player_inspect_speed_success_remind);
                } else {
                    subTitleView.setText(R.string.player_inspect_speed_fail_remind);
                }
                break;
            case EMPTY_ITEM:
                subTitleView.setText(context.getString(R.string.player_inspect_item_empty_remind)
                        + context.getString(R.string.player_inspect_speed));
                break;
        }
        AppMethodBeat.o(77414);
    }

    /**
     * Uses peekInspectMethod, so the successful method stays in the item's queue; only the failure
     * path removes methods.
     */
    @Override
    void onInspectSuccess() {
        AppMethodBeat.i(77418);
        LogUtils.d(logTag, "inspectSuccess size = ", items.size());
        final InspectCapItem item = getCurrentItem();
        if (item != null) {
            int inspectMethod = item.peekInspectMethod();

            item.setStatus(1);
            item.setHasInspected(true);
            inspectRecorder.recordItem(item.getFeature(), true);

            // A PumaPlayer success rebuilds the player from scratch and starts it. It then
            // schedules the next delayed step: 150 ms when opened from the player, 200 ms
            // otherwise.
            if (TextUtils.equals(item.getFeature(), "PumaPlayer")) {
                LogUtils.d(logTag, "inspectSuccess PUMA PLAYER");
                sendResultPingback(1, "PumaPlayer", inspectMethod);
                releasePlayer();
                createPlayer();
                player.start();

                onPlayerRestarted();

                if (isPlayerSource()) {
                    delayHelper.sendDelayed(150);
                } else {
                    delayHelper.sendDelayed(200);
                }
            } else if (TextUtils.equals(item.getFeature(), "SpeedPlayback")) {
                LogUtils.d(logTag, "inspectSuccess SPEED PLAYBACK");
                // A SpeedPlayback success reports success for both PumaPlayer and SpeedPlayback
                // with the same method value. It then records the overall feature result and ends
                // the inspection.
                sendResultPingback(1, "PumaPlayer", inspectMethod);
                sendResultPingback(1, "SpeedPlayback", inspectMethod);
                inspectRecorder.recordResult(getFeatureName(), true);
                onInspectFinished(true);
            }
        }

        AppMethodBeat.o(77418);
    }

    /**
     * pollInspectMethod removes the method that just failed. If any methods remain, the next one
     * is tried, and the item is marked as failed only once its queue is empty.
     */
    @Override
    void onInspectFail() {
        AppMethodBeat.i(77420);
        final InspectCapItem item = getCurrentItem();
        if (item != null) {
            int inspectMethod = item.pollInspectMethod();
            if (item.hasInspectMethods()) {
                tryNextInspectMethod(false);
            } else {
                item.setStatus(-1);
                item.setHasInspected(true);
                inspectRecorder.recordItem(item.getFeature(), false);

                // When PumaPlayer fails, every SpeedPlayback item in the list is also marked
                // inspected with status -1, with a pingback method of 0. This makes
                // allInspectSuccess return false.
                if (TextUtils.equals(item.getFeature(), "PumaPlayer")) {
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.equals(items.get(i).getFeature(), "SpeedPlayback")) {
                            InspectCapItem speedItem = items.get(i);
                            speedItem.setHasInspected(true);
                            speedItem.setStatus(-1);
                            sendResultPingback(-1, speedItem.getFeature(), 0);
                            inspectRecorder.recordItem("SpeedPlayback", false);
                        }
                    }
                    sendResultPingback(-1, "PumaPlayer", inspectMethod);
                    inspectRecorder.recordResult(getFeatureName(), false);
                    onInspectFinished(false);
                } else if (TextUtils.equals(item.getFeature(), "SpeedPlayback")) {
                    // A SpeedPlayback failure reports failure for both features with the last
                    // polled method, then ends the inspection as failed.
                    sendResultPingback(-1, "PumaPlayer", inspectMethod);
                    sendResultPingback(-1, "SpeedPlayback", inspectMethod);
                    inspectRecorder.recordResult(getFeatureName(), false);
                    onInspectFinished(false);
                }
            }
        }
        AppMethodBeat.o(77420);
    }

    /**
     * Both branches put the same bitstream values into the player Parameter: definition 5, audio
     * type 0, dr type 0, frame rate 25. Only the log text differs between them.
     */
    @Override
    Parameter createParameter() {
        AppMethodBeat.i(77422);
        int audioType = 0;
        int drType = 0;
        int definition;
        int fr;
        Parameter bitstream = Parameter.createInstance();
        if (useDefaultTvId()) {
            definition = 5;
            fr = 25;
            bitstream.setInt32("i_customer_bitstream_definition", definition);
            bitstream.setInt32("i_customer_bitstream_audiotype", audioType);
            bitstream.setInt32("i_customer_bitstream_drtype", drType);
            bitstream.setInt32("i_customer_bitstream_fr", fr);
            LogUtils.d(logTag, "createParameter  definition = ",
                    definition, " audioType = ", audioType, " drType = ", drType, " fr = 25");
        } else {
            fr = 25;
            audioType = 0;
            drType = 0;
            definition = 5;
            bitstream.setInt32("i_customer_bitstream_definition", definition);
            bitstream.setInt32("i_customer_bitstream_audiotype", audioType);
            bitstream.setInt32("i_customer_bitstream_drtype", drType);
            bitstream.setInt32("i_customer_bitstream_fr", fr);
            LogUtils.d(logTag, "createParameter  definition = ",
                    definition, " audioType = ", audioType, " drType = ", drType, " fr = ", fr);
        }
        AppMethodBeat.o(77422);
        return bitstream;
    }

    /**
     * Returns at once when there is no current item. Outside the player, the delayed step is
     * scheduled only on the first start of the SpeedPlayback item. From the player, it runs only
     * when onResume left startPending set, and the flag is cleared so a later start does not
     * schedule it again.
     */
    @Override
    void onVideoStarted(boolean isFirstStart) {
        AppMethodBeat.i(77424);
        if (getCurrentItem() == null) {
            AppMethodBeat.o(77424);
            return;
        }

        LogUtils.d(logTag, "onVideoStarted cur feature = ", getCurrentItem().getFeature()
                        + ",isFromPlayer:", isPlayerSource(), ",isFirstStart:", isFirstStart);

        if (!isPlayerSource()) {
            if (isFirstStart && TextUtils.equals(getCurrentItem().getFeature(), "SpeedPlayback")) {
                delayHelper.sendDelayed(150);
            }
        } else {
            if (startPending) {
                delayHelper.sendDelayed(150);
                startPending = false;
            }
        }
        AppMethodBeat.o(77424);
    }

    /**
     * super.onResume runs first. From the player, a delayHelper that has already started is
     * rescheduled at once for 150 ms. Otherwise startPending is set, so that onVideoStarted
     * schedules the step when playback begins.
     */
    @Override
    protected void onResume() {
        AppMethodBeat.i(77425);
        super.onResume();
        if (isPlayerSource()) {
            if (delayHelper != null && delayHelper.isStarted()) {
                delayHelper.sendDelayed(150);
            } else {
                startPending = true;
            }
        }
        AppMethodBeat.o(77425);
    }

    /**
     * With the default id, the video id comes from InspectCapConfig keyed by the feature name.
     * Otherwise it is read from the "inspect_tv_id" intent extra, which is null when that extra is
     * absent.
     */
    @Override
    String getTvId() {
        AppMethodBeat.i(77427);
        String tvId;
        if (useDefaultTvId()) {
            tvId = InspectCapConfig.getInspectCapValue(getFeatureName());
            AppMethodBeat.o(77427);
            return tvId;
        } else {
            LogUtils.d(logTag, "getTvId = ", intent.getStringExtra("inspect_tv_id"));
            tvId = intent.getStringExtra("inspect_tv_id");
            AppMethodBeat.o(77427);
            return tvId;
        }
    }

    /**
     * Returns true only when every item has status 1. The loop does not stop early, and an empty
     * list yields true.
     */
    private boolean allInspectSuccess() {
        AppMethodBeat.i(77429);
        boolean result = true;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStatus() != 1) {
                result = false;
            }
        }
        AppMethodBeat.o(77429);
        return result;
    }

    /**
     * The player mode follows the source of the inspection directly.
     */
    @Override
    boolean isPlayerMode() {
        AppMethodBeat.i(77432);
        boolean fromPlayer = isPlayerSource();
        AppMethodBeat.o(77432);
        return fromPlayer;
    }

    /**
     * Navigates back only when the inspection was opened from the player. Otherwise this override
     * does nothing.
     */
    @Override
    void onExit() {
        AppMethodBeat.i(77435);
        if (isPlayerSource()) {
            navigateBack();
        }
        AppMethodBeat.o(77435);
    }

    /**
     * This constant is the key used by getTvId for the config lookup and by recordResult for the
     * overall outcome.
     */
    @Override
    String getFeatureName() {
        return "SpeedPlayback";
    }
}
