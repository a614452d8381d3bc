/*
 * Runs the bitstream capability check for Dolby audio and the 4K item keyed "vod4KH211", for two
 * sources: the player, which passes the wanted stream in intent extras, and the lab, which derives
 * everything from PlayerCapabilityManager. loadItems picks the items to inspect and builds the
 * title. createParameter turns the same inputs into the player Parameter, and updateView sets the
 * texts for each status of the base controller. Each result arrives in onInspectSuccess or
 * onInspectFail, which mark the current item, send pingbacks and record it, then either leave the
 * next step to the base handler or record the overall result and finish.
 */
package com.norlelor.video.app.player.common.inspectcap.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IPlayerCapability;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.video.app.player.common.inspectcap.InspectCapCallback;
import com.norlelor.video.app.player.common.inspectcap.InspectCapConfig;
import com.norlelor.video.app.player.common.inspectcap.InspectCapItem;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.PlayerCapabilityManager;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on base-class state (intent, items, status, views, handler, inspectRecorder); an item
 * gets status 1 on success and -1 once every method has failed.
 */
public class BitstreamInspectController extends BaseInspectCapController
{
    private final String logTag = "player/InspectBitstreamController";
    /**
     * For lab source this holds the text built by buildFinishSubTitle in loadItems and read by
     * getTitleName; for player source it ends up holding the inspect_title_name extra.
     */
    private String title;
    
    public BitstreamInspectController(Context context, ViewGroup root, final InspectCapCallback callback, final Intent intent) {
        super(context, root, callback, intent);
    }
    
    @Override
    void loadItems() {
        // Every AppMethodBeat.i in this class is matched by AppMethodBeat.o on each exit path,
        // early returns included, so the pairs stay balanced.
        AppMethodBeat.i(72929);
        final List<InspectCapItem> items = new ArrayList<InspectCapItem>();
        // Player source inspects only what the caller's stream needs and the hybrid capability
        // reports as 0, and only if the found item still has methods to try.
        if (this.isPlayerSource()) {
            final int targetDef = this.intent.getIntExtra("inspect_definition", 5);
            // Dolby is checked only when the intent asks for dolby type 1; the default 0 skips it.
            if (this.intent.getIntExtra("inspect_dolby_type", 0) == 1 && PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 0) {
                final InspectCapItem item = this.findItem("vodDolby");
                if (item.hasInspectMethods()) {
                    items.add(item);
                }
            }
            // The 4K item is considered only for target definitions 10 or 32, so the default 5
            // skips it.
            if ((targetDef == 10 || targetDef == 32) && PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 0) {
                final InspectCapItem item = this.findItem("vod4KH211");
                if (item.hasInspectMethods()) {
                    items.add(item);
                }
            }
            // This value is overwritten below by buildFinishSubTitle, which for player source
            // returns this same extra.
            this.title = this.intent.getStringExtra("inspect_title_name");
        }
        else if (this.isLabSource()) {
            // Lab source: if either hybrid value is 0, each feature whose hybrid value is 0 is
            // listed; only when neither is 0 does it fall back to the default capability values.
            if (PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 0 || PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 0) {
                if (PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 0) {
                    final InspectCapItem item = this.findItem("vodDolby");
                    if (item.hasInspectMethods()) {
                        items.add(item);
                    }
                }
                if (PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 0) {
                    final InspectCapItem item = this.findItem("vod4KH211");
                    if (item.hasInspectMethods()) {
                        items.add(item);
                    }
                }
            }
            else {
                // Example: hybrid values other than 0 for both features but a default vodDolby
                // value of 0 gives a list holding just the Dolby item.
                if (PlayerCapabilityManager.getInstance().getDefaultCapability("vodDolby") == 0) {
                    final InspectCapItem item = this.findItem("vodDolby");
                    if (item.hasInspectMethods()) {
                        items.add(item);
                    }
                }
                if (PlayerCapabilityManager.getInstance().getDefaultCapability("vod4KH211") == 0) {
                    final InspectCapItem item = this.findItem("vod4KH211");
                    if (item.hasInspectMethods()) {
                        items.add(item);
                    }
                }
            }
        }
        this.items = items;
        // This call must follow the assignment of items, because the lab branch scans items for
        // the Dolby and 4K features.
        this.title = this.buildFinishSubTitle();
        AppMethodBeat.o(72929);
    }
    
    @Override
    void updateView() {
        AppMethodBeat.i(72931);
        // titleView is set only in IDLE; every other status changes only the subtitle and, in
        // FINISH, the left button.
        switch (this.status) {
            case IDLE: {
                this.titleView.setText((CharSequence)this.getTitleName());
                this.subTitleView.setText(R.string.player_inspect_bitstream_sub_title);
                break;
            }
            case BACK: {
                this.subTitleView.setText(R.string.player_inspect_bitstream_back_remind);
                break;
            }
            case CHOOSE: {
                // A null current item falls through to the Dolby remind, as does any feature other
                // than vod4KH211.
                final InspectCapItem item = this.getCurrentItem();
                if (item == null || !TextUtils.equals((CharSequence)item.getFeature(), "vod4KH211")) {
                    this.subTitleView.setText(R.string.player_inspect_bitstream_dolby_remind);
                    break;
                }
                this.subTitleView.setText(R.string.player_inspect_bitstream_4k_remind);
                break;
            }
            case INSPECTING: {
                this.subTitleView.setText(R.string.player_inspect_bitstream_remind);
                break;
            }
            case FINISH: {
                this.subTitleView.setText(this.buildResultSubTitle());
                // Lab source always ends with the finish label; player source offers continue play
                // only when every item succeeded.
                if (this.isLabSource()) {
                    this.leftButton.setText(R.string.player_inspect_finish);
                    break;
                }
                if (this.isAllSuccess()) {
                    this.leftButton.setText(R.string.player_inspect_continue_play);
                    break;
                }
                this.leftButton.setText(R.string.player_inspect_finish);
                break;
            }
            case EMPTY_ITEM: {
                // The empty-item remind is followed by the title name, which for lab source is
                // only set once loadItems has run.
                this.subTitleView.setText((CharSequence)(this.context.getString(R.string.player_inspect_item_empty_remind) + this.getTitleName()));
                break;
            }
        }
        AppMethodBeat.o(72931);
    }
    
    @Override
    void onInspectSuccess() {
        AppMethodBeat.i(72933);
        LogUtils.d("player/InspectBitstreamController", "inspectSuccess size = ", this.items.size());
        final InspectCapItem item = this.getCurrentItem();
        if (item != null) {
            // peek, not poll: the method that worked stays on the item, and its value goes into
            // the pingbacks.
            final int method = item.peekInspectMethod();
            item.setStatus(1);
            item.setHasInspected(true);
            // Besides the item's own feature, success is also reported for vodH211 and vod4KHigh
            // with the same method.
            this.sendResultPingback(1, item.getFeature(), method);
            this.sendResultPingback(1, "vodH211", method);
            this.sendResultPingback(1, "vod4KHigh", method);
            final List<Integer> methodList = PlayerCapabilityManager.getInstance().getInspectCapMethod("vodH211");
            this.inspectRecorder.recordItem(item.getFeature(), true);
            // vodH211 is recorded as passed only when its first listed method equals the one that
            // just worked; an empty list records nothing for it.
            if (methodList.size() > 0 && (int)methodList.get(0) == method) {
                this.inspectRecorder.recordItem("vodH211", true);
            }
            // Each item is inspected once; moving on is left to message 2 on the base handler,
            // sent 300 ms later.
            if (this.hasUninspectedItem()) {
                // Items remain: hide the current views and go on after a short delay.
                this.hideHeader();
                // These views also give up their layout space until the next item is shown.
                this.contentLayout.setVisibility(View.GONE);
                this.hintView.setVisibility(View.GONE);
                this.subTitleView.setVisibility(View.GONE);
                this.handler.sendEmptyMessageDelayed(2, 300L);
            }
            else {
                // Player source passes if any item succeeded, lab source only if all did. Example:
                // Dolby passed and 4K failed records true for the player and false for the lab,
                // while onInspectFinished gets false in both cases.
                this.inspectRecorder.recordResult(this.getFeatureName(), this.isPlayerSource() ? this.hasAnySuccess() : this.isAllSuccess());
                this.onInspectFinished(this.isAllSuccess());
            }
        }
        AppMethodBeat.o(72933);
    }
    
    @Override
    void onInspectFail() {
        AppMethodBeat.i(72935);
        final InspectCapItem item = this.getCurrentItem();
        if (item != null) {
            LogUtils.d("player/InspectBitstreamController", "inspectFail item = ", item.getFeature());
            // poll drops the failed method, so hasInspectMethods then tells whether another method
            // is left for tryNextInspectMethod.
            final int method = item.pollInspectMethod();
            if (item.hasInspectMethods()) {
                this.tryNextInspectMethod(false);
            }
            else {
                // No methods are left, so the item's result is final with status -1.
                item.setStatus(-1);
                item.setHasInspected(true);
                this.sendResultPingback(-1, item.getFeature(), method);
                // Failure is also reported for vod4KH264 with method 0, and for vod4KHigh with the
                // failed method.
                this.sendResultPingback(-1, "vod4KH264", 0);
                this.sendResultPingback(-1, "vod4KHigh", method);
                this.inspectRecorder.recordItem(item.getFeature(), false);
                // This is the same continue-or-finish step as in onInspectSuccess.
                if (this.hasUninspectedItem()) {
                    this.hideHeader();
                    this.contentLayout.setVisibility(View.GONE);
                    this.hintView.setVisibility(View.GONE);
                    this.subTitleView.setVisibility(View.GONE);
                    this.handler.sendEmptyMessageDelayed(2, 300L);
                }
                else {
                    this.inspectRecorder.recordResult(this.getFeatureName(), this.isPlayerSource() ? this.hasAnySuccess() : this.isAllSuccess());
                    this.onInspectFinished(this.isAllSuccess());
                }
            }
        }
        AppMethodBeat.o(72935);
    }
    
    @Override
    Parameter createParameter() {
        AppMethodBeat.i(72937);
        Parameter parameter = Parameter.createInstance();
        final boolean isLab = this.isLabSource();
        // Lab source derives each value from the device; player source reads intent extras with
        // the defaults 5, 0, 0, 1 and 25.
        final int definition = isLab ? this.getStartDefinition() : this.intent.getIntExtra("inspect_definition", 5);
        // Lab example: a vodDolby hybrid value of 0 gives dolbyType 1, an EDR value other than -1
        // gives hdr 4, and a vodH211 value other than -1 gives codecType 1, with lid "0", channel
        // type 0 and fr 25.
        final int dolbyType = isLab ? ((PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 0) ? 1 : 0) : this.intent.getIntExtra("inspect_dolby_type", 0);
        final int hdr = isLab ? ((PlayerCapabilityManager.getInstance().getHybridCapability(1, IPlayerCapability.CapabilityFeature.sHevc1080P25Edr) != -1) ? 4 : 0) : this.intent.getIntExtra("inspect_hdr_type", 0);
        final int codecType = isLab ? ((PlayerCapabilityManager.getInstance().getHybridCapability("vodH211") != -1) ? 1 : 0) : this.intent.getIntExtra("inspect_codec_type", 1);
        final String lid = isLab ? "0" : this.intent.getStringExtra("inspect_lid");
        final int channelType = isLab ? 0 : this.intent.getIntExtra("inspect_channeltype", 0);
        final int fr = isLab ? 25 : this.intent.getIntExtra("inspect_fr", 25);
        parameter.setInt32("i_customer_bitstream_definition", definition);
        parameter.setInt32("i_customer_bitstream_audiotype", dolbyType);
        parameter.setInt32("i_customer_bitstream_drtype", hdr);
        parameter.setInt32("i_customer_bitstream_codectype", codecType);
        parameter.setInt32("i_customer_bitstream_fr", fr);
        parameter.setString("s_language_id", lid);
        parameter.setInt32("i_customer_bitstream_channeltype", channelType);
        LogUtils.d("player/InspectBitstreamController", "getStartBitstream definition=", definition, ", dolbyType=", dolbyType, ", hdr=", hdr, ", fr=", fr, ", codecType=", codecType, ", lid=", lid);
        LogUtils.d("player/InspectBitstreamController", "getStartBitstream", parameter);
        AppMethodBeat.o(72937);
        return parameter;
    }
    
    @Override
    String getFeatureName() {
        return "bitStream";
    }
    
    @Override
    String getTvId() {
        AppMethodBeat.i(72946);
        // Lab source looks the id up in InspectCapConfig under "bitStream"; player source takes
        // the inspect_tv_id extra.
        if (this.isLabSource()) {
            final String id = InspectCapConfig.getInspectCapValue(this.getFeatureName());
            AppMethodBeat.o(72946);
            return id;
        }
        LogUtils.d("player/InspectBitstreamController", "getTvId = ", this.intent.getStringExtra("inspect_tv_id"));
        final String id = this.intent.getStringExtra("inspect_tv_id");
        AppMethodBeat.o(72946);
        return id;
    }
    
    @Override
    boolean isPlayerMode() {
        AppMethodBeat.i(72949);
        final boolean playerSource = this.isPlayerSource();
        AppMethodBeat.o(72949);
        return playerSource;
    }
    
    @Override
    void onVisibilityChanged(final boolean visible) {
    }
    
    @Override
    void onExit() {
        AppMethodBeat.i(72952);
        // Only player source navigates back; lab source does nothing here.
        if (this.isPlayerSource()) {
            this.navigateBack();
        }
        AppMethodBeat.o(72952);
    }
    
    /**
     * Lab source returns the title built in loadItems, which is null before loadItems runs; player
     * source reads the extra on each call.
     */
    private String getTitleName() {
        AppMethodBeat.i(72940);
        if (this.isLabSource()) {
            final String s = this.title;
            AppMethodBeat.o(72940);
            return s;
        }
        final String stringExtra = this.intent.getStringExtra("inspect_title_name");
        AppMethodBeat.o(72940);
        return stringExtra;
    }
    
    /**
     * Stops at the first item not yet inspected; an empty list yields false.
     */
    private boolean hasUninspectedItem() {
        AppMethodBeat.i(72941);
        boolean result = false;
        for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).isHasInspected()) {
                result = true;
                break;
            }
        }
        LogUtils.d("player/InspectBitstreamController", "hasUninspectItem = ", result);
        AppMethodBeat.o(72941);
        return result;
    }
    
    /**
     * Any status other than 1 makes the result false, and an empty list yields true.
     */
    private boolean isAllSuccess() {
        AppMethodBeat.i(72942);
        boolean result = true;
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).getStatus() != 1) {
                result = false;
            }
        }
        LogUtils.d("player/InspectBitstreamController", "isSuccess = ", result);
        AppMethodBeat.o(72942);
        return result;
    }
    
    /**
     * True if at least one item has status 1; an empty list yields false.
     */
    private boolean hasAnySuccess() {
        AppMethodBeat.i(72944);
        boolean result = false;
        for (int i = 0; i < this.items.size(); ++i) {
            if (this.items.get(i).getStatus() == 1) {
                result = true;
            }
        }
        LogUtils.d("player/InspectBitstreamController", "isSuccessForPlayer = ", result);
        AppMethodBeat.o(72944);
        return result;
    }
    
    /**
     * On failure the text is the fail remind, then the 4K or the 1080p label depending on whether
     * the vod4KH211 hybrid value is 1, then a space and the Dolby label when the vodDolby value is
     * 1; edrStatus is only logged.
     */
    private String buildResultSubTitle() {
        AppMethodBeat.i(72945);
        String subTitle = "";
        if (!this.isAllSuccess()) {
            final StringBuilder sb = new StringBuilder();
            sb.append(this.context.getResources().getString(R.string.player_inspect_bitstream_fail_remind));
            final boolean is4KWhite = PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 1;
            final int edrStatus = PlayerCapabilityManager.getInstance().getHybridCapability(1, IPlayerCapability.CapabilityFeature.sHevc1080P25Edr);
            if (is4KWhite) {
                sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_4k));
            }
            else {
                sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_1080p));
            }
            LogUtils.d("player/InspectBitstreamController", "getFinishSubTitle dolby ,whiteStatuEDR = ", edrStatus);
            final boolean isDolbyWhite = PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 1;
            if (isDolbyWhite) {
                sb.append(" ");
                sb.append(this.context.getString(R.string.player_inspect_bitstream_dolby));
            }
            LogUtils.d("player/InspectBitstreamController", "getFinishSubTitle dolby end");
            subTitle = sb.toString();
        }
        else {
            // On success the title name is formatted into the success string.
            subTitle = String.format(this.context.getResources().getString(R.string.player_inspect_bitstream_success_remind), this.getTitleName());
        }
        AppMethodBeat.o(72945);
        return subTitle;
    }
    
    /**
     * The lab start definition is 10 while the 4K item is pending (hybrid value 0 with methods
     * left), otherwise 5.
     */
    private int getStartDefinition() {
        AppMethodBeat.i(72947);
        if (PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 0) {
            final InspectCapItem item = this.findItem("vod4KH211");
            if (item.hasInspectMethods()) {
                AppMethodBeat.o(72947);
                return 10;
            }
        }
        AppMethodBeat.o(72947);
        return 5;
    }
    
    /**
     * Player source reuses the title extra. Lab source shows the 4K label if the 4K item is listed
     * or its hybrid value is 1, else the 1080p label, then a space and the Dolby label under the
     * same rule for vodDolby. Example: only the Dolby item listed and a vod4KH211 value of 0 give
     * the 1080p label plus the Dolby label.
     */
    private String buildFinishSubTitle() {
        AppMethodBeat.i(72948);
        if (this.isPlayerSource()) {
            final String stringExtra = this.intent.getStringExtra("inspect_title_name");
            AppMethodBeat.o(72948);
            return stringExtra;
        }
        final StringBuilder sb = new StringBuilder();
        final int edrStatus = PlayerCapabilityManager.getInstance().getHybridCapability(1, IPlayerCapability.CapabilityFeature.sHevc1080P25Edr);
        LogUtils.d("player/InspectBitstreamController", "getFinishSubTitle edrStatus = ", edrStatus);
        final boolean is4KWhite = PlayerCapabilityManager.getInstance().getHybridCapability("vod4KH211") == 1;
        final boolean isDolbyWhite = PlayerCapabilityManager.getInstance().getHybridCapability("vodDolby") == 1;
        boolean is4KWhiteItem = false;
        boolean isDolbyWhiteItem = false;
        for (int i = 0; i < this.items.size(); ++i) {
            if (TextUtils.equals((CharSequence)"vodDolby", (CharSequence)this.items.get(i).getFeature())) {
                isDolbyWhiteItem = true;
            }
            if (TextUtils.equals((CharSequence)"vod4KH211", (CharSequence)this.items.get(i).getFeature())) {
                is4KWhiteItem = true;
            }
        }
        if (!is4KWhiteItem && !is4KWhite) {
            sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_1080p));
        }
        else {
            sb.append(ResourceUtil.getStr(R.string.player_laboratory_inspect_item_bistream_up_4k));
        }
        if (isDolbyWhiteItem || isDolbyWhite) {
            sb.append(" ");
            sb.append(this.context.getString(R.string.player_inspect_bitstream_dolby));
        }
        final String title = sb.toString();
        AppMethodBeat.o(72948);
        return title;
    }
}
