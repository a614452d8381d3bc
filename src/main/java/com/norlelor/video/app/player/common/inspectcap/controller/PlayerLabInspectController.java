/*
 * Builds and maintains the player-lab inspection rows inside a given container. refreshItems first
 * computes visibility flags from the cloud config string "play_inspect_methods" and from
 * per-business-id capability checks, then appends one LaboratoryItemView per visible row.
 * focusFirstItem and the refresh methods later find those rows by their fixed resource ids, so
 * refreshItems must run first. Clicking a row opens the "/player/inspection" route for that row's
 * inspect type with request code 5001, and posts two pingbacks. The result that comes back through
 * onInspectResult triggers a re-read of the stored inspect results, which updates each row's
 * subtitle.
 */
package com.norlelor.video.app.player.common.inspectcap.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IConfigProvider;
import com.norlelor.video.app.player.base.PlayerSdkManager;
import com.norlelor.video.app.player.business.controller.widget.LaboratoryItemView;
import com.norlelor.video.app.player.common.inspectcap.InspectCapPreference;
import com.norlelor.video.app.player.utils.PlayerLabCache;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.core.uicomponent.toast.IQToast;
import com.norlelor.video.lib.share.sdk.pingback.PingbackItems;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.norlelor.video.player.feature.pingback.FeaturePingbackBuilder;
import com.norlelor.video.player.pingback.babel.BabelPingback;
import com.norlelor.video.player.pingback.babel.BabelPingbackCoreDefinition;
import com.norlelor.video.player.pingback.babel.BabelPingbackService;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row it adds, so onClick only receives those rows.
 */
public class PlayerLabInspectController implements View.OnClickListener, InspectController {
    private Context context;
    /**
     * Resource ids for the rows, assigned in the constructor; each added row takes one of them so
     * it can be found again through container.findViewById.
     */
    private int lagItemId;
    private int bitstreamItemId;
    private int speedItemId;
    private ViewGroup container;
    private final String tag = "PlayerLabInspectController";

    /**
     * Visibility flags written by checkInspectVisibility and read by refreshItems, addItemViews
     * and focusFirstItem; they start false, so focusFirstItem does nothing before refreshItems has
     * run.
     */
    private boolean showSpeedItem = false;
    private boolean showBitstreamItem = false;
    private boolean showLagItem = false;

    public PlayerLabInspectController(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        // Ids are fixed at construction, and no views are created until refreshItems is called.
        speedItemId = R.id.player_activity_laboratory_inspect_speed;
        bitstreamItemId = R.id.player_activity_laboratory_inspect_update_bitstream;
        lagItemId = R.id.player_activity_laboratory_inspect_lag;
    }

    @Override
    public boolean refreshItems() {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method with the same number, and every
        // return path, including the early one, calls o before leaving.
        AppMethodBeat.i(51748);
        updateItemVisibility();
        // When no row is visible nothing is added, and the false result reports that the container
        // got no rows.
        if (!showSpeedItem && !showBitstreamItem && !showLagItem) {
            AppMethodBeat.o(51748);
            return false;
        }
        // Appends rows to the container without removing any that are already there.
        addItemViews();
        AppMethodBeat.o(51748);
        return true;
    }

    @Override
    public void refreshAll() {
        AppMethodBeat.i(51757);
        // Updates all three rows' subtitles from the stored results, with no inspection result
        // bundle to pass along.
        refreshOptions(null);
        AppMethodBeat.o(51757);
    }

    @Override
    public void onInspectResult(int requestCode, Bundle bundle) {
        AppMethodBeat.i(51762);
        // A null bundle skips the refresh, even when the request code matches.
        if (bundle == null) {
            AppMethodBeat.o(51762);
            return;
        }
        // Only these three request codes trigger a refresh; navigateToInspect starts the
        // inspection with 5001, so its result is handled here.
        if (requestCode == 5001 ||
                requestCode == 5011 ||
                requestCode == 5021) {
            refreshOptions(bundle);
        }
        AppMethodBeat.o(51762);
    }

    @Override
    public void focusFirstItem() {
        AppMethodBeat.i(51770);
        // Checks the rows in display order: speed, bitstream, lag. The chosen row must already be
        // in the container, or findViewById returns null and requestFocus throws.
        if (showSpeedItem) {
            View item = container.findViewById(speedItemId);
            item.requestFocus();
        } else if (showBitstreamItem) {
            View item = container.findViewById(bitstreamItemId);
            item.requestFocus();
        } else if (showLagItem) {
            View item = container.findViewById(lagItemId);
            item.requestFocus();
        }
        AppMethodBeat.o(51770);
    }

    private void updateItemVisibility() {
        AppMethodBeat.i(51776);
        checkInspectVisibility();
        AppMethodBeat.o(51776);
    }

    private void addItemViews() {
        AppMethodBeat.i(51784);
        // Adds rows in the same order that focusFirstItem checks them, so the first row added is
        // the one that receives focus.
        if (showSpeedItem) {
            addItemView(speedItemId, ResourceUtil.getStr(R.string.player_laboratory_inspect_item_speed), getSpeedStatusText());
        }
        if (showBitstreamItem) {
            addItemView(bitstreamItemId, ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up), buildBitstreamText(getBitstreamLabel()));
        }
        if (showLagItem) {
            addItemView(lagItemId, ResourceUtil.getStr(R.string.player_laboratory_inspect_item_lag), getLagStatusText());
        }
        AppMethodBeat.o(51784);
    }

    private void addItemView(int id, String title, String subTitle) {
        AppMethodBeat.i(51792);
        LaboratoryItemView item = new LaboratoryItemView(context);
        // The fixed id lets focusFirstItem and the refresh*Option methods find this row later.
        item.setId(id);
        item.setItemType(LaboratoryItemView.ItemType.TYPE_INSPECT);
        item.setBackgroundResource(R.drawable.share_setting_item_bg);
        item.setTitle(title);
        item.setSelectedOption(subTitle);
        item.setOnClickListener(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_1008dp), ResourceUtil.getDimen(R.dimen.dimen_80dp));
        params.topMargin = ResourceUtil.getDimen(R.dimen.dimen_1dp);
        params.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_2dp);
        container.addView(item, params);
        AppMethodBeat.o(51792);
    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(51801);
        // A click navigates and sends pingbacks only when the SDK reports its player config as
        // updated; otherwise it shows the player_inspect_net_error toast with 2000 as its
        // duration.
        if (PlayerSdkManager.getInstance().isPlayerConfigUpdated() && PlayerSdkManager.getInstance().isPlayerConfigUpdated()) {
            int id = view.getId();
            // Maps each row id to the inspect type key that is also used in the cloud config and
            // in the InspectCapPreference lookups.
            if (id == R.id.player_activity_laboratory_inspect_speed) {
                navigateToInspect("SpeedPlayback");
            } else if (id == R.id.player_activity_laboratory_inspect_lag) {
                navigateToInspect("vodH211");
            } else if (id == R.id.player_activity_laboratory_inspect_update_bitstream) {
                navigateToInspect("bitStream");
            }
            // Both pingbacks are sent after the id checks, whichever of the rows was clicked.
            sendInspectPingback("playlab", "playlab", "play_test");
            sendClickPingback("click_play_lab_play_test", "play_test");
        } else {
            IQToast.showText(R.string.player_inspect_net_error, 2000);
        }
        AppMethodBeat.o(51801);
    }

    private void navigateToInspect(String inspectType) {
        AppMethodBeat.i(51810);
        // s2, s3 and s4 carry the same page, block and seat values as the pingbacks, the inspect
        // source comes from the static field BaseInspectCapController.inspectSource, and request
        // code 5001 routes the result back to onInspectResult.
        ARouter.getInstance().build("/player/inspection").withString("s2", "playlab")
                .withString("s3", "playlab")
                .withString("s4", "play_test")
                .withString("inspect_source", BaseInspectCapController.inspectSource)
                .withString("inspect_type", inspectType)
                .navigation(context, 5001);
        AppMethodBeat.o(51810);
    }

    private void checkInspectVisibility() {
        AppMethodBeat.i(51817);
        // The id lists stay empty when the provider is null or the config is blank or unparsable,
        // which sends isCapabilitySupported into its default-capability branch.
        List<Integer> speedPlaybackIds = new ArrayList<>();
        List<Integer> lagRateIds = new ArrayList<>();
        List<Integer> upgradeUhd4kIds = new ArrayList<>();
        List<Integer> upgradeDolbyIds = new ArrayList<>();
        IConfigProvider configProvider = PlayerSdkManager.getInstance().getConfigProvider();
        boolean speedPlaybackShowInCloud = false;
        boolean lagRateShowInCloud = false;
        boolean upgradeBitStreamShowInCloud = false;

        if (configProvider != null) {
            String playInspectMethods = configProvider.getString("play_inspect_methods");
            // StringArrayUtils.isEmpty decides whether the single config string has content before
            // it is parsed as a JSON object.
            if (!StringArrayUtils.isEmpty(new String[]{playInspectMethods})) {
                try {
                    JSONObject inspectMethodsJson = new JSONObject(playInspectMethods);
                    // An inspect type counts as present in the cloud just by having its key, and
                    // its value is an array of business ids; for example, {"vodH211":[12,0]} makes
                    // lagRateShowInCloud true and lagRateIds [12].
                    speedPlaybackShowInCloud = inspectMethodsJson.has("SpeedPlayback");
                    lagRateShowInCloud = inspectMethodsJson.has("vodH211");
                    // The bitstream row needs both the vod4KH211 key and the vodDolby key.
                    upgradeBitStreamShowInCloud = inspectMethodsJson.has("vod4KH211") && inspectMethodsJson.has("vodDolby");
                    speedPlaybackIds.addAll(parseIdList(inspectMethodsJson, "SpeedPlayback"));
                    lagRateIds.addAll(parseIdList(inspectMethodsJson, "vodH211"));
                    upgradeUhd4kIds.addAll(parseIdList(inspectMethodsJson, "vod4KH211"));
                    upgradeDolbyIds.addAll(parseIdList(inspectMethodsJson, "vodDolby"));
                } catch (JSONException e) {
                    // If the string is not a JSON object, all cloud flags stay false; if a later
                    // parseIdList call throws, the flags already set remain and the lists keep the
                    // ids added so far.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        LogUtils.d("PlayerLabInspectController", "checkInspectItemShowInCloud showSpeed =", Boolean.valueOf(speedPlaybackShowInCloud),
                " showLag", Boolean.valueOf(lagRateShowInCloud), "showUpdateBitStream", Boolean.valueOf(upgradeBitStreamShowInCloud));

        boolean speedPlaybackShowInWhiteList = isCapabilitySupported("SpeedPlayback", speedPlaybackIds);
        boolean lagRateShowInWhiteList = isCapabilitySupported("vodH211", lagRateIds);
        // The bitstream check passes if any of the three capabilities qualifies; vod4KHigh reuses
        // the vod4KH211 id list.
        boolean upgradeBitStreamShowInWhiteList = isCapabilitySupported("vod4KH211", upgradeUhd4kIds)
                || isCapabilitySupported("vod4KHigh", upgradeUhd4kIds)
                || isCapabilitySupported("vodDolby", upgradeDolbyIds);

        LogUtils.d("PlayerLabInspectController", "checkInspectItemShowInWhiteList showSpeed =", Boolean.valueOf(speedPlaybackShowInWhiteList),
                " showLag", Boolean.valueOf(lagRateShowInWhiteList), "showUpdateBitStream", Boolean.valueOf(upgradeBitStreamShowInWhiteList));

        showSpeedItem = false;
        // A row becomes visible only when both its cloud key and its capability check pass.
        showLagItem = lagRateShowInWhiteList && lagRateShowInCloud;
        showBitstreamItem = upgradeBitStreamShowInWhiteList && upgradeBitStreamShowInCloud;

        showBitstreamItem = false; // 隐藏码流提升选项
        AppMethodBeat.o(51817);
    }

    private List<Integer> parseIdList(JSONObject inspectMethodsJson, String key) throws JSONException {
        AppMethodBeat.i(51825);
        List<Integer> idList = new ArrayList<>();
            // A missing key gives an empty list. getJSONArray throws JSONException when the value
            // is not an array, getInt does the same for a non-numeric element, and the caller
            // catches both.
            if (inspectMethodsJson.has(key)) {
                JSONArray jsonArray = inspectMethodsJson.getJSONArray(key);
                if (jsonArray != null && jsonArray.length() > 0) {
                    for(int i = 0; i < jsonArray.length(); i++) {
                        int id = jsonArray.getInt(i);
                        // Zero and negative ids are dropped, so [5, 0, -2, 9] yields [5, 9].
                        if (id > 0) {
                            idList.add(id);
                        }
                    }
                }
            }
        AppMethodBeat.o(51825);
        return idList;
    }

    private boolean isCapabilitySupported(String capabilityName, List<Integer> bizIdList) {
        AppMethodBeat.i(51832);
        // With no business ids, the device-wide default capability must be exactly 0 for the row
        // to show; any other result hides it.
        boolean shouldShow = true;
        if (bizIdList.isEmpty()) {
            long feature = PlayerCapabilityManager.featureString2LongWhenGet(capabilityName);
            int result = PlayerCapabilityManager.getInstance().getDefaultCapability(feature);
            if (result != 0) {
                shouldShow = false;
            }
        } else {
            Set<Integer> result = new HashSet<>();
            // Collects the distinct results across ids. For ids [3, 7] returning 0 and -1, the set
            // is {0, -1} and the row shows; returning 0 and 1 gives {0, 1} and it hides; a lone -1
            // gives {-1}, which hides because no id reported 0.
            for (int bizId : bizIdList) {
                long feature = PlayerCapabilityManager.featureString2LongWhenGet(capabilityName);
                int capResult = PlayerCapabilityManager.getInstance().getDefaultCapability(bizId, feature);
                result.add(capResult);
            }
            // shown only if no business id reports 1 and at least one reports 0
            shouldShow = !result.contains(1) && result.contains(0);
        }
        AppMethodBeat.o(51832);
        return shouldShow;
    }

    private void refreshOptions(Bundle bundle) {
        AppMethodBeat.i(51842);
        // Each refresh method looks up its own row and skips it when the container is null or the
        // row was never added, so hidden rows are left alone.
        refreshLagOption();
        refreshSpeedOption();
        refreshBitstreamOption();
        AppMethodBeat.o(51842);
    }

    private void refreshLagOption() {
        AppMethodBeat.i(51850);
        if (container != null) {
            LaboratoryItemView item = (LaboratoryItemView) container.findViewById(lagItemId);
            if (item != null) {
                item.setSelectedOption(getLagStatusText());
            }
        }
        AppMethodBeat.o(51850);
    }

    private void refreshSpeedOption() {
        AppMethodBeat.i(51858);
        if (container != null) {
            LaboratoryItemView item = (LaboratoryItemView) container.findViewById(speedItemId);
            if (item != null) {
                item.setSelectedOption(getSpeedStatusText());
            }
        }
        AppMethodBeat.o(51858);
    }

    private void refreshBitstreamOption() {
        AppMethodBeat.i(51865);
        if (container != null) {
            LaboratoryItemView item = (LaboratoryItemView) container.findViewById(bitstreamItemId);
            if (item != null) {
                item.setSelectedOption(buildBitstreamText(getBitstreamLabel()));
            }
        }
        AppMethodBeat.o(51865);
    }

    private String getSpeedStatusText() {
        AppMethodBeat.i(51874);
        String fallback;
        // InspectCapPreference holds the result per inspect type: 1 shows the supported text, -1
        // the not-supported text, and any other value shows the text asking the user to inspect.
        int status = InspectCapPreference.getInspectResult(context, "SpeedPlayback");
        if (status == 1) {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_support);
        } else if (status == -1) {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_not_support);
        } else {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_need_inspect);
        }
        AppMethodBeat.o(51874);
        return fallback;
    }

    private String getLagStatusText() {
        AppMethodBeat.i(51881);
        String fallback;
        // Uses the same mapping as getSpeedStatusText, keyed by vodH211.
        int status = InspectCapPreference.getInspectResult(context, "vodH211");
        if (status == 1) {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_support);
        } else if (status == -1) {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_not_support);
        } else {
            fallback = ResourceUtil.getStr(R.string.player_laboratory_need_inspect);
        }
        AppMethodBeat.o(51881);
        return fallback;
    }

    private String getBitstreamLabel() {
        AppMethodBeat.i(51888);
        // Only a cached 4K status of exactly 1 selects the 4K label; any other value selects the
        // 1080p label.
        boolean is4kSupport = PlayerLabCache.getInstance().getInspectStatus("4k") == 1;
        int edrResult = PlayerCapabilityManager.getInstance().getDefaultCapability(PlayerCapabilityManager.featureString2LongWhenGet("vodEdr"));
        String supportedStr;
        if (is4kSupport) {
            if (edrResult == -1) {
                supportedStr = ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_4k);
            } else {
                supportedStr = ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_4k);
            }
        } else {
            if (edrResult == -1) {
                supportedStr = ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_1080p);
            } else {
                supportedStr = ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_1080p);
            }
        }
        AppMethodBeat.o(51888);
        return supportedStr;
    }

    private String buildBitstreamText(String supportedStr) {
        AppMethodBeat.i(51898);
        StringBuilder sb = new StringBuilder();
        // Builds the prefix followed by the label, then appends the Dolby suffix only when the
        // cached dolby status is 1; for example, a 4K status of 1 and a dolby status of 0 give the
        // prefix plus the 4K label.
        sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_PREFIX));
        sb.append(supportedStr);
        if (PlayerLabCache.getInstance().getInspectStatus("dolby") == 1) {
            sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_dolby));
        }
        String result = sb.toString();
        AppMethodBeat.o(51898);
        return result;
    }

    private void sendInspectPingback(String r, String block, String rseat) {
        AppMethodBeat.i(51906);
        // Posts a feature pingback created with 159, carrying the page, block and seat values as
        // detail items.
        FeaturePingbackBuilder.getInstance()
                .create(159)
                .addItem(PingbackItems.DetailGroup.DetailRPage.create(r))
                .addItem(PingbackItems.DetailGroup.DetailBlock.create(block))
                .addItem(PingbackItems.DetailGroup.DetailRSeat.create(rseat))
                .post();
        AppMethodBeat.o(51906);
    }

    private void sendClickPingback(String tag, String rseat) {
        AppMethodBeat.i(51916);
        // Obtains a BabelPingback, marks it as a click with the given tag and a fixed playlab page
        // and block, and hands it to BabelPingbackService for sending.
        BabelPingback pingback = BabelPingback.obtain();
        pingback.setType(BabelPingbackCoreDefinition.PingbackType.CLICK)
                .setTag(tag)
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RPAGE.getKey(), "playlab")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.BLOCK.getKey(), "playlab")
                .putParam(BabelPingbackCoreDefinition.PingbackParams.RSEAT.getKey(), rseat);
        BabelPingbackService.INSTANCE.send(pingback);
        AppMethodBeat.o(51916);
    }
}
