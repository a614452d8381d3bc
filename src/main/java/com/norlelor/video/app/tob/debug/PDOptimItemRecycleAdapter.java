/*
 * Shows the optimization items as a list, one row per item, and lets the user view or change each
 * one's current value. The row's title names the item, and reflection looks up a matching getter
 * on the FunctionModeTool instance. A boolean getter gets a two-button radio group and any other
 * type gets a text field. Rows share one set of view fields, so each bind first rebinds them with
 * initItemViews, then fills them with updateItemView. A radio change writes the chosen button's
 * text back into the item and queues the item in ParamDebugDataProvider's modified list.
 */
package com.norlelor.video.app.tob.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDOptimItemModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.tool.ConfigDataProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the radio groups' check listener, so every row reports its changes back to this
 * adapter.
 */
public class PDOptimItemRecycleAdapter extends RecyclerView.Adapter implements RadioGroup.OnCheckedChangeListener {

    Context context;

    List<PDOptimItemModel> items;

    /**
     * These view fields are not per row: each bind overwrites them with the views of the holder
     * just being bound, and updateItemView acts on whatever they hold at that moment.
     */
    TextView titleView;
    TextView descView;
    RadioGroup radioGroup;
    EditText resultEdit;

    /**
     * The pressed one-key mode is applied at construction, before any row is bound, so the values
     * read by reflection already reflect that level.
     */
    public PDOptimItemRecycleAdapter(Context context) {
        AppMethodBeat.i(36976);
        LogUtils.d("PDOptimItemRecycleAdapter","PDOptimItemRecycleAdapter");
        this.context = context;

        applyPressedMode();
        AppMethodBeat.o(36976);
    }

    private void applyPressedMode(){
        AppMethodBeat.i(36987);
        LogUtils.d("PDOptimItemRecycleAdapter", "init, pressBtn:", ParamDebugDataProvider.get().getPressBtn());
        // The pressed-button value is compared to two constants: one applies level "2", the other
        // "3", and any other value leaves the current level unchanged.
        if("APK_FORCE_LOW_MEMORY_OPTIM".equals(ParamDebugDataProvider.get().getPressBtn()))
        {
            ConfigDataProvider.applyLevel("2");
        }
        else if("APK_REDUCED_MODE".equals(ParamDebugDataProvider.get().getPressBtn()))
        {
            ConfigDataProvider.applyLevel("3");
        }
        AppMethodBeat.o(36987);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(37130);
        bindItem((PDViewHolder)holder, position);
        AppMethodBeat.o(37130);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(37120);
        PDViewHolder holder = createItemHolder(parent, viewType);
        AppMethodBeat.o(37120);
        return holder;
    }

    /**
     * The order matters: the tag must be set before a radio change can resolve the position, and
     * initItemViews must rebind the shared fields before updateItemView writes into them.
     */
    public void bindItem(PDViewHolder holder, int position) {
        AppMethodBeat.i(37002);
        LogUtils.d("PDOptimItemRecycleAdapter","onBindViewHolder");
        setItemTag(holder, position);
        initItemViews(holder);
        updateItemView(position);
        AppMethodBeat.o(37002);
    }

    private void setItemTag(PDViewHolder holder, int position) {
        AppMethodBeat.i(37014);
        LogUtils.d("PDOptimItemRecycleAdapter","setTag");
        // The position stored as the item view's tag is what onCheckedChanged reads back to find
        // which item a radio change belongs to.
        holder.itemView.setTag(position);
        AppMethodBeat.o(37014);
    }

    /**
     * Both input controls are hidden here so that a recycled row does not keep the control of its
     * previous item; updateItemView then shows only the one that fits the getter's return type.
     */
    public void initItemViews(PDViewHolder holder) {
        AppMethodBeat.i(37028);
        LogUtils.d("PDOptimItemRecycleAdapter","initView");
        descView = (TextView) holder.itemView.findViewById(R.id.a_setting_param_debug_item_desc);
        titleView = (TextView) holder.itemView.findViewById(R.id.a_setting_param_debug_item_title);
        radioGroup = (RadioGroup) holder.itemView.findViewById(R.id.a_setting_pd_optim_item_radiogroup);
        resultEdit = (EditText) holder.itemView.findViewById(R.id.a_setting_edit_pd_optim_item_result);

        //标题文字颜色和大小
        if(descView != null)
        {
            descView.setTextColor(ResourceUtil.getColor(R.color.black));
            descView.setTextSize(ResourceUtil.getPx(13));
        }

        if(titleView != null)
        {
            titleView.setTextColor(ResourceUtil.getColor(R.color.black));
            titleView.setTextSize(ResourceUtil.getPx(8));
        }

        //默认隐藏
        if(radioGroup != null && radioGroup.getVisibility() == View.VISIBLE)
        {
            radioGroup.setVisibility(View.GONE);
        }

        if(resultEdit != null && resultEdit.getVisibility() == View.VISIBLE)
        {
            resultEdit.setVisibility(View.GONE);
        }
        AppMethodBeat.o(37028);
    }

    private void updateItemView(int position) {
        AppMethodBeat.i(37055);
        // Nothing is shown when the list is unset or the entry at this position is null; the row
        // then keeps only the hidden controls from initItemViews.
        if (items != null && items.get(position) != null) {
            if(descView != null)
                descView.setText(items.get(position).getOptimDesc());
            if(titleView != null)
                titleView.setText(items.get(position).getOptimName());

            Class cl = FunctionModeTool.get().getClass();
            try {
                String optimName = items.get(position).getOptimName();
                // getters of names starting with 'support' or 'tiny' use the 'is' prefix, all others 'get'
                String accessStr = ((optimName.startsWith("support")||(optimName.startsWith("tiny"))) ? "is":"get");
                // The getter name comes from the item name with its first letter uppercased and
                // "is" or "get" in front, for example "supportFoo" gives "isSupportFoo", "tinyBar"
                // gives "isTinyBar" and "fooBaz" gives "getFooBaz"; only public methods are found.
                Method method = (cl.getMethod(accessStr +
                        optimName.substring(0, 1).toUpperCase() + optimName.substring(1)));
                LogUtils.d("PDOptimItemRecycleAdapter", "method.getReturnType():", method.getReturnType());

                if(Boolean.TYPE.equals(method.getReturnType()))
                {
                    radioGroup.setOnCheckedChangeListener(null);//avoid callbacks while resetting the check state
                    radioGroup.clearCheck();

                    // In reduced or low-performance mode the check shows the live getter value:
                    // false selects the negative button, true the positive one.
                    if(FunctionModeTool.isReducedMode() || FunctionModeTool.isLowPerformanceMode())
                    {
                        RadioButton radio = (RadioButton) radioGroup.findViewById(
                                !((Boolean)method.invoke(FunctionModeTool.get())) ? R.id.a_setting_pd_optim_item_radiobutton_negative : R.id.a_setting_pd_optim_item_radiobutton_positive);
                        radio.setChecked(true);//默认选中
                    }
                    else
                    {
                        //非一键开关模式下, 按默认值表选中
                        Map<String, String> data = OptimItemDefaultValue.getoptimValueMap();
                        if(!ListUtils.isEmpty(data))
                        {
                            RadioButton radio = (RadioButton) radioGroup.findViewById(
                                    !Boolean.parseBoolean(data.get(optimName)) ? R.id.a_setting_pd_optim_item_radiobutton_negative : R.id.a_setting_pd_optim_item_radiobutton_positive);
                            radio.setChecked(true);
                        }
                    }

                    if(radioGroup.getVisibility() != View.VISIBLE)
                        radioGroup.setVisibility(View.VISIBLE);

                    // The listener is attached again only after the check state has been set, so
                    // the programmatic check above is not recorded as a user change.
                    radioGroup.setOnCheckedChangeListener(this);
                }
                else if(resultEdit!=null)
                {
                    // For a non-boolean getter the returned value is shown as text in the edit
                    // field.
                    resultEdit.setText(method.invoke(FunctionModeTool.get()).toString());
                    if(resultEdit.getVisibility() != View.VISIBLE)
                        resultEdit.setVisibility(View.VISIBLE);
                }
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(37055);
    }

    public PDViewHolder createItemHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(37066);
        LogUtils.d("PDOptimItemRecycleAdapter","onCreateViewHolder");
        View view = LayoutInflater.from(context)
                .inflate(
                        R.layout.a_setting_pd_optim_item_recycleview_item,
                        parent, false);

        PDViewHolder holder = new PDViewHolder(view);
        AppMethodBeat.o(37066);
        return holder;
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(37083);
        if (!ListUtils.isEmpty(items)) {
            LogUtils.d("PDOptimItemRecycleAdapter", "getCount(), mData:"
                    + items.size());
        }
        int count = !ListUtils.isEmpty(items) ? items.size() : 0;
        AppMethodBeat.o(37083);
        return count;
    }

    public void setItems(List<PDOptimItemModel> items) {
        // Stores the list reference as given and does not notify anything, so it is set before the
        // adapter is attached, as the settings dialog does.
        this.items = items;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        AppMethodBeat.i(37109);
        LogUtils.d("PDOptimItemRecycleAdapter", "onCheckedChanged, position:", (group.getParent() == null ? "null" : ((View) group.getParent()).getTag()));

        LogUtils.d("PDOptimItemRecycleAdapter", "onCheckedChanged, GETVALUE:", ((RadioButton) group.findViewById(checkedId)).getText());
        items.get(StringUtils.parseInt(((View) group.getParent()).getTag().toString())).setParamResult((((RadioButton) group.findViewById(checkedId)).getText()).toString());

        //data update
        ParamDebugDataProvider.get().addToModifiedList(items.get(StringUtils.parseInt(((View) group.getParent()).getTag().toString()))
                , true);
        AppMethodBeat.o(37109);
    }

}
