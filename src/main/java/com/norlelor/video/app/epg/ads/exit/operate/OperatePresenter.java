/*
 * Fills the exit dialog's three recommendation slots from the cached EPG list and handles focus,
 * clicks and reporting for them. The constructor runs showOperateItems at once. If a list exists,
 * that call hides the dialog image, inflates the content and wave stubs, and builds an item model
 * for each of the first three entries. Any slot without an entry gets an empty placeholder. A
 * click opens the item through OperateItemView.jump, sends the click and share events, unbinds all
 * slots, dismisses the dialog, and queues a job that saves the same share fields for later events.
 */
package com.norlelor.video.app.epg.ads.exit.operate;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tclp.ItemBuildContext;
import com.norlelor.tclp.ItemConfig;
import com.norlelor.tclp.ItemInfoBuilder;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;
import com.norlelor.video.app.epg.ads.exit.ExitAppData;
import com.norlelor.video.app.epg.ads.exit.ExitAppDialog;
import com.norlelor.video.app.epg.ads.exit.ExitPingbackModel;
import com.norlelor.video.job.Job;
import com.norlelor.video.job.JobManager;
import com.norlelor.video.job.JobRequest;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pingback2.PingbackShare;
import com.norlelor.video.lib.share.uikit2.globallayer.waveanim.WaveAnimView;
import com.norlelor.video.lib.share.uikit2.setup.UikitSetup;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.KeyEventHelper;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

public class OperatePresenter implements View.OnClickListener, View.OnFocusChangeListener
{
    private String logTag = "OperatePresenter";
    private List<OperateItemView> itemViews;
    /**
     * Hands each key event on the tiles to KeyEventHelper, scoped to the root view. It returns
     * false, so the view's normal key handling, such as clicks and focus moves, still runs.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener()
    {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            AppMethodBeat.i(55159);
            KeyEventHelper.getInstance().handleKeyEvent((ViewGroup)OperatePresenter.this.rootView, v, event);
            AppMethodBeat.o(55159);
            return false;
        }
    };
    private Context context;
    /**
     * Taken from ExitAppData in initViews. Slot i shows entry i, so a click on slot index i reads
     * entry i for its report.
     */
    private List<EPGData> epgDataList;
    private ExitAppDialog dialog;
    private TextView operateTitle;
    private View rootView;
    private View operateContentView;
    private View appLayoutContent;
    private WaveAnimView waveAnimView;

    /**
     * rootView and dialog are assigned before showOperateItems, which needs both straight away.
     */
    public OperatePresenter(Context context, View rootView, ExitAppDialog dialog)
    {
        AppMethodBeat.i(69027);
        this.context = context;
        this.dialog = dialog;
        this.rootView = rootView;
        showOperateItems();
        AppMethodBeat.o(69027);
    }

    /**
     * Returns before touching any view when no EPG list is cached. In that case the dialog image
     * stays visible and no show event is sent.
     */
    public void showOperateItems()
    {
        AppMethodBeat.i(69031);
        if (!ExitAppData.hasEpgList()) {
            AppMethodBeat.o(69031);
            return;
        }

        this.dialog.setImageVisibility(View.GONE);

        // This runs only once per root view: each ViewStub is replaced by its layout when
        // inflated, so a second lookup of the stub id would find nothing.
        initViews();

        // One style object is shared by the real items and the placeholder model. Its 1.2 scale
        // matches the focus zoom in onFocusChange.
        ItemStyle style = new ItemStyle();
        style.setW(402);
        style.setH(324);
        style.setName("titleout_subtitle");
        style.setScale(1.2F);
        UikitSetup.prepare();

        ItemBuildContext itemContext = new ItemBuildContext(){
           @Override
           public long getServerTimeMillis(){
               AppMethodBeat.i(74038);
               long t = DeviceUtils.getServerTimeMillis();
               AppMethodBeat.o(74038);
               return t;
           }

           @Override
           public JSONObject getBiMatchType(){
            AppMethodBeat.i(74041);
               JSONObject result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getBiMatchType();
               AppMethodBeat.o(74041);
               return result;
           }

           @Override
           public boolean isEnabled(){ return true; }

        };
        ItemInfoModel itemInfoModels = new ItemInfoModel();
        itemInfoModels.setStyle(style);
        int itemIndex;
        // Caps the list at three slots. For example, a list of 5 fills slots 0 to 2. A list of 1
        // fills slot 0 and leaves slots 1 and 2 to the loop below.
        for (itemIndex = 0; (itemIndex < 3) && (itemIndex < this.epgDataList.size()); itemIndex++)
        {
            this.itemViews.get(itemIndex).onBind(ItemInfoBuilder.createItemInfoModelWith(this.epgDataList.get(itemIndex), style, true, new ItemConfig(itemContext)));
            // Only slots with real data get the click listener. This means onClick's reporting can
            // always read epgDataList at the clicked index.
            this.itemViews.get(itemIndex).setOnFocusChangeListener(this);
            this.itemViews.get(itemIndex).setOnClickListener(this);
            this.itemViews.get(itemIndex).setOnKeyListener(this.keyListener);
            this.itemViews.get(itemIndex).show();
        }

        // remaining slots get an empty, non-clickable placeholder
        for (; itemIndex < 3; itemIndex++) {
            this.itemViews.get(itemIndex).onBind(itemInfoModels);
            this.itemViews.get(itemIndex).setOnFocusChangeListener(this);
            this.itemViews.get(itemIndex).setOnKeyListener(this.keyListener);
            this.itemViews.get(itemIndex).show();
        }

        this.operateContentView.setVisibility(View.VISIBLE);
        // Paired with the exit button's left focus target in initViews, so the third slot and the
        // exit button can move focus between each other.
        this.itemViews.get(2).setNextFocusRightId(R.id.epg_exit_app_exit);
        this.itemViews.get(2).setNextFocusDownId(R.id.epg_exit_app_exit);
        // If no title source is set in memory and the feature switch is on, the title saved under
        // "operatorTitle" in the disk cache is used instead. If the title is still empty, the text
        // from the layout is kept.
        if ((isExitAdRequestEnabled()) && (TextUtils.isEmpty(ExitAppData.getSource())))
        {
            ExitAppData.setSource(CacheHelper.getDiskCache().get("operatorTitle", new TypeReference<String>() {},
                    String.class));
        }

        if (!TextUtils.isEmpty(ExitAppData.getSource())) {
            this.operateTitle.setText(ExitAppData.getSource());
        }
        sendShowPingback();
        AppMethodBeat.o(69031);
    }

    /**
     * Sent once for each showOperateItems that finds a list, after all three slots are bound.
     * Channel, item and position are left empty because this event covers the whole block.
     */
    private void sendShowPingback()
    {
        AppMethodBeat.i(69034);
        PingBackParams params = new PingBackParams();
        params.add("rpage", "exit").add("block", "bi_recommend").add("t", "21")
                .add("c1", "").add("qpid", "").add("bstp", "1").add("position", "").add("ce", ExitPingbackModel.getCe());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(69034);
    }

    /**
     * index is 0-based, and rseat is sent 1-based. For example, the third slot (index 2) reports
     * rseat "3" together with that entry's channel id and item id.
     */
    private void sendItemClickPingback(Integer index)
    {
        AppMethodBeat.i(69038);
        PingBackParams params = new PingBackParams();
        params.add("rpage", "exit").add("block", "bi_recommend").add("t", "20").add("position", "").add("rseat", Integer.toString(index.intValue() + 1))
                .add("c1", Integer.toString(this.epgDataList.get(index.intValue()).chnId))
                .add("r", Long.toString(this.epgDataList.get(index.intValue()).qipuId))
                .add("bstp", "1").add("ce", ExitPingbackModel.getCe());
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(69038);
    }

    /**
     * Sends the same slot number (index + 1) as both the ps4 and s4 fields, next to the fixed page
     * and block names.
     */
    private void sendItemSharePingback(Integer index)
    {
        AppMethodBeat.i(69042);
        PingBackParams params = new PingBackParams();
        params.add("ps2", "exit").add("s2", "exit").add("ps3", "bi_recommend").add("s3", "bi_recommend").add("ps4", Integer.toString(index.intValue() + 1))
                .add("s4", Integer.toString(index.intValue() + 1));
        PingBack.getInstance().postQYPingbackToMirror(params.build());
        AppMethodBeat.o(69042);
    }

    /**
     * The content view starts out hidden and is made visible by showOperateItems only after all
     * slots are bound.
     */
    private void initViews() {
        AppMethodBeat.i(69044);
        this.operateContentView = ((ViewStub)this.rootView.findViewById(R.id.epg_exit_operate_content)).inflate();
        this.operateContentView.setVisibility(View.GONE);
        this.appLayoutContent = this.rootView.findViewById(R.id.epg_exit_app_layout_content);

        this.epgDataList = ExitAppData.getEpgList();
        this.itemViews = new ArrayList<>();
        // Always adds exactly three views in slot order. showOperateItems relies on this when it
        // calls get(2).
        this.itemViews.add((OperateItemView)this.rootView.findViewById(R.id.epg_exit_operate_first));
        this.itemViews.add((OperateItemView)this.rootView.findViewById(R.id.epg_exit_operate_second));

        this.itemViews.add((OperateItemView)this.rootView.findViewById(R.id.epg_exit_operate_third));

        this.operateTitle = ((TextView)this.rootView.findViewById(R.id.epg_exit_app_operate_first_title));
        this.operateTitle.setTypeface(FontManager.getInstance().getSerifTypeface());

        TextView exit = (TextView)this.rootView.findViewById(R.id.epg_exit_app_exit);
        exit.setNextFocusLeftId(R.id.epg_exit_operate_third);

        ((ViewStub)this.rootView.findViewById(R.id.epg_exit_wave)).inflate();
        this.waveAnimView = ((WaveAnimView)this.rootView.findViewById(R.id.wave_anim_view));
        this.waveAnimView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(69044);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        AppMethodBeat.i(69048);
        AnimationUtil.zoomAnimation(v, hasFocus, 1.2F, 200, false);
        AppMethodBeat.o(69048);
    }

    @Override
    public void onClick(View v)
    {
        // The item is opened before the dialog is dismissed and its tiles are unbound, because
        // jump reads the bound model.
        AppMethodBeat.i(69052);
        ((OperateItemView)v).jump();
        Integer index = Integer.valueOf(-1);
        // Only clicks on the three known slot ids map to 0, 1 or 2. Any other view keeps -1, which
        // skips both events.
        if (v.getId() == R.id.epg_exit_operate_first)
            index = Integer.valueOf(0);
        else if (v.getId() == R.id.epg_exit_operate_second)
            index = Integer.valueOf(1);
        else if (v.getId() == R.id.epg_exit_operate_third) {
            index = Integer.valueOf(2);
        }

        if (index.intValue() != -1) {
            sendItemClickPingback(index);
            sendItemSharePingback(index);
        }

        unbindItems();
        this.dialog.dismiss();
        // This runs even when index is -1, in which case "0" is saved as the slot number.
        saveShareState(index.intValue());
        AppMethodBeat.o(69052);
    }

    /**
     * The share fields are written from a queued job, off the click path. position is captured as
     * a final value for the job to use.
     */
    private void saveShareState(final int position) {
        AppMethodBeat.i(69056);
        JobManager.getInstance().enqueue(new JobRequest.Builder().addJob(new Job() {
            @Override
            public void doWork() {
                AppMethodBeat.i(1502);
                PingbackShare.saveS2("exit");
                PingbackShare.savePS2("exit");
                PingbackShare.saveS3("bi_recommend");
                PingbackShare.savePS3("bi_recommend");
                PingbackShare.saveS4(String.valueOf(position + 1));
                PingbackShare.savePS4(String.valueOf(position + 1));
                AppMethodBeat.o(1502);
            }
        }).build());
        AppMethodBeat.o(69056);
    }

    /**
     * Calls onUnBind on each of the three slot views, placeholders included.
     */
    public void unbindItems() {
        AppMethodBeat.i(69058);
        for (OperateItemView operateItemView : this.itemViews)
            operateItemView.onUnBind();
        AppMethodBeat.o(69058);
    }

    /**
     * Returns whatever the "request_exit_ad_when_no_data" switch says. Here it only decides
     * whether the cached title may fill an empty source.
     */
    public static boolean isExitAdRequestEnabled() {
        AppMethodBeat.i(69062);
        if (GetInterfaceTools.getToBFeatureCenter().isToBExtraSwitch("request_exit_ad_when_no_data")) {
            AppMethodBeat.o(69062);
            return true;
        }
        AppMethodBeat.o(69062);
        return false;
    }
}
