/*
 * Shows a list of debug parameters, one RecyclerView row each, and saves edits back through
 * ParamDebugDataProvider. A model whose option list is empty gets a free-text edit box; one with
 * options gets a spinner built from them. Binding runs in order: initViews, then bindItem, then
 * bindListeners, and all three act on view fields that this adapter instance shares across every
 * row. Edits are saved when the edit box loses focus or a spinner item is picked. Changing one of
 * three named parameters rebinds every row so the advanced-settings button can update.
 */
package com.norlelor.video.app.tob.debug;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.albumlist4.widget.RecyclerView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDBaseModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 参数配置作为RecycleView item显示Adapter
 */
public class ParamDebugAdapter extends RecyclerView.Adapter implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener {
    private static final String TAG = "ParamDebugRecycleAdapter";

    /**
     * Rows in display order, as built by ParamDebugDataProvider; clear() sets this to null, and
     * getCount() then reports zero.
     */
    private List<PDBaseModel> dataList;
    private Context context;

    /**
     * These fields hold the child views of the row bound most recently, because initViews
     * overwrites them on each bind.
     */
    private TextView titleView, descView;
    private Spinner resultSpinner;
    private EditText resultEdit;
    private Button advancedButton;
    /**
     * Recreated in each initViews call, so the addAll in bindItem always fills a fresh, empty
     * adapter.
     */
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Kept for the ParamDebugOptimSettingDialog created in onClick; the spinner adapter uses the
     * application context instead.
     */
    private Activity activity;
    public ParamDebugOptimSettingDialog advancedDialog;//高级优化设置项Dialog，模式和强制性能优化之类配置管理显示所用Dialog

    public ParamDebugAdapter(Activity activity) {
        AppMethodBeat.i(35216);
        this.dataList = new ArrayList();
        this.context = AppRuntimeEnv.get().getApplicationContext();

        LogUtils.d(TAG, "ParamDebugRecycleAdapter");

        this.activity = activity;
        AppMethodBeat.o(35216);
    }
    /**
     * Replaces the list with the provider's built version but does not call notifyDataSetChanged
     * itself.
     */
    public void setData(Map<String,PDBaseModel> allParamDebugModels) {
        AppMethodBeat.i(35239);
        this.dataList = ParamDebugDataProvider.get().buildData(allParamDebugModels);
        AppMethodBeat.o(35239);
    }

    /**
     * Hides the spinner, edit box and button by default; bindItem then shows only the control the
     * model needs.
     */
    public void initViews(ParamItemViewHolder paramItemViewHolder) {
        AppMethodBeat.i(35252);
        paramItemViewHolder.itemView.setFocusable(true);
        this.titleView = (TextView) paramItemViewHolder.itemView.findViewById(R.id.a_setting_param_debug_item_title);
        this.descView = (TextView) paramItemViewHolder.itemView.findViewById(R.id.a_setting_param_debug_item_desc);
        this.resultSpinner = (Spinner) paramItemViewHolder.itemView.findViewById(R.id.a_setting_spinner_param_debug_item_result);
        this.resultEdit = (EditText) paramItemViewHolder.itemView.findViewById(R.id.a_setting_edit_param_debug_item_result);
        this.advancedButton = (Button) paramItemViewHolder.itemView.findViewById(R.id.a_setting_param_debug_advanced_btn);
        this.spinnerAdapter = new ArrayAdapter(this.context, R.layout.a_setting_spinner_param_debug);
        this.resultSpinner.setVisibility(View.GONE);
        this.resultEdit.setVisibility(View.GONE);
        this.advancedButton.setVisibility(View.GONE);

        AppMethodBeat.o(35252);
    }

    /**
     * Fills the current row's views from the model at position; the stored result is shown as its
     * last colon-separated segment.
     */
    private void bindItem(int position) {
        AppMethodBeat.i(35267);
        PDBaseModel pdBaseModel = dataList.get(position);
        if (pdBaseModel != null) {
            if (this.titleView != null) {
                this.titleView.setText(pdBaseModel.getParamName());
            }
            if (this.descView != null) {
                this.descView.setText(pdBaseModel.getParamDesc());
            }
            if (pdBaseModel.getParamResult() != null) {
                // For example, a result of "key:true" splits into ["key","true"], and "true" is
                // the value shown or selected.
                String[] paramResultInfo = pdBaseModel.getParamResult().split(":");
                List<String> paramOptions = new ArrayList();
                // No options means a free-text value, so the edit box is used and the spinner
                // stays hidden.
                if (StringUtils.isEmpty(pdBaseModel.getParamOption())) {
                    if (this.resultEdit != null) {
                        if (!StringUtils.isEmpty(paramResultInfo)) {
                            LogUtils.d(TAG, "paramResultInfo[paramResultInfo.length - 1]:" + paramResultInfo[paramResultInfo.length - 1]);
                            this.resultEdit.setText(paramResultInfo[paramResultInfo.length - 1]);
                        }
                        this.resultEdit.setTag(R.id.a_setting_param_debug_model, pdBaseModel);
                        // Set here and also on the spinner; onItemSelected reads this flag from
                        // the spinner to skip the selection fired by binding.
                        this.resultEdit.setTag(R.id.a_setting_param_spinner_first_selection, Boolean.valueOf(true));
                        this.resultEdit.setVisibility(View.VISIBLE);
                    }
                } else {
                    String[] paramParams = pdBaseModel.getParamOption();
                    for (String option : paramParams) {
                        // Each option contributes only its last segment, so options
                        // ["a:true","b:false"] give spinner entries "true" and "false".
                        String[] split = option.split(":");
                        if (!StringUtils.isEmpty(split)) {
                            paramOptions.add(split[split.length - 1]);
                        }
                    }

                    if (!ListUtils.isEmpty(paramOptions)) {
                        if (this.resultSpinner != null) {
                            this.spinnerAdapter.addAll(paramOptions);
                            this.resultSpinner.setAdapter(this.spinnerAdapter);
                            this.resultSpinner.setPrompt(pdBaseModel.getParamDesc());
                            if (!StringUtils.isEmpty(paramResultInfo)) {
                                // Preselects the entry whose text equals the result's last
                                // segment.
                                this.resultSpinner.setSelection(paramOptions.indexOf(paramResultInfo[paramResultInfo.length - 1]));
                            }

                            this.resultSpinner.setTag(R.id.a_setting_param_debug_model, pdBaseModel);
                            // Marks the next onItemSelected as the programmatic first one, so
                            // binding does not save anything.
                            this.resultSpinner.setTag(R.id.a_setting_param_spinner_first_selection, Boolean.valueOf(true));
                            LogUtils.d(TAG, "onItemSelected, Tag set view:" + this.resultSpinner + ", name:" + this.resultSpinner.getPrompt() + ",true");
                            this.resultSpinner.setVisibility(View.VISIBLE);
                        }

                        // Only these three parameters show the advanced button.
                        if ("APK_REDUCED_MODE".equals(pdBaseModel.getParamName()) ||
                                "APK_FORCE_LOW_PERFORMANCE".equals(pdBaseModel.getParamName()) ||
                                "APK_FORCE_LOW_MEMORY_OPTIM".equals(pdBaseModel.getParamName())) {
                            if (advancedButton != null && advancedButton.getVisibility() != View.VISIBLE) {
                                advancedButton.setVisibility(View.VISIBLE);
                            }
                            // The button is enabled only while the selected entry parses as true
                            // (case-insensitive "true"); any other text disables it and takes it
                            // out of focus order.
                            if (this.resultSpinner != null && Boolean.parseBoolean(this.resultSpinner.getSelectedItem().toString())) {
                                this.advancedButton.setEnabled(true);
                                this.advancedButton.setFocusable(true);
                            } else {
                                this.advancedButton.setEnabled(false);
                                this.advancedButton.setFocusable(false);
                            }
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(35267);
    }

    /**
     * Must run after initViews so the listeners attach to the current row's views.
     */
    private void bindListeners(ParamItemViewHolder pdOptimItemVH) {
        AppMethodBeat.i(35281);
        pdOptimItemVH.itemView.setOnClickListener(this);
        pdOptimItemVH.itemView.setOnFocusChangeListener(this);
        this.resultSpinner.setOnItemSelectedListener(this);
        this.resultEdit.setOnFocusChangeListener(this);
        this.advancedButton.setOnClickListener(this);
        AppMethodBeat.o(35281);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(35297);
        int count = this.dataList != null ? this.dataList.size() : 0;
        AppMethodBeat.o(35297);
        return count;
    }

    /**
     * Every path calls AppMethodBeat.o, so each i call made here is matched; a null holder or item
     * view is skipped.
     */
    public void bindViewHolder(ParamItemViewHolder pdOptimItemVH, int position) {
        AppMethodBeat.i(35309);
        LogUtils.d(TAG, "onBindViewHolder,position:" + position);
        if (pdOptimItemVH == null || pdOptimItemVH.itemView == null) {
            AppMethodBeat.o(35309);
        } else {
            initViews(pdOptimItemVH);
            bindItem(position);
            LogUtils.d(TAG, "onBindViewHolder(), pdOptimItemVH:", this.titleView.getText());
            bindListeners(pdOptimItemVH);
            AppMethodBeat.o(35309);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AppMethodBeat.i(35439);
        LogUtils.d(TAG, "afterTextChanged, s:" + s.toString());
        AppMethodBeat.o(35439);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(35323);
        // Only the edit box and spinner carry the model under this tag, so it is null for row and
        // button clicks.
        PDBaseModel pdBaseModel = (PDBaseModel) v.getTag(R.id.a_setting_param_debug_model);
        if (pdBaseModel != null) {
            LogUtils.d(TAG, "onClick:" + pdBaseModel.toString());
        }
        if (v.getId() == R.id.a_setting_param_debug_advanced_btn) {
            advancedDialog = new ParamDebugOptimSettingDialog(activity);
            // The button's parent view carries the model under a_setting_param_item_name.
            // onItemSelected stores it there on the spinner's first selection, so this lookup only
            // works when the button and spinner share that parent.
            View sourceView = (View) v.getParent();
            PDBaseModel mDBaseModel = (PDBaseModel) sourceView.getTag(R.id.a_setting_param_item_name);
            // Records which parameter opened the dialog before showing it.
            ParamDebugDataProvider.get().setPressBtn(mDBaseModel.getParamName());
            advancedDialog.show();
        }
        AppMethodBeat.o(35323);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppMethodBeat.i(35335);
        LogUtils.d(TAG, "onFocusChange:" + v.getId());
        // The row and the edit box share this listener, but only the edit box is handled.
        if (v.getId() == R.id.a_setting_edit_param_debug_item_result) {
            String editText = ((EditText) v).getText().toString();
            // Saves only when the edit box loses focus and its text differs from the stored
            // result and from the last segment shown of it. The raw text is stored as the new
            // result.
            if (!v.hasFocus()) {
                PDBaseModel itemBtn = (PDBaseModel) v.getTag(R.id.a_setting_param_debug_model);
                String[] storedInfo = itemBtn != null ? itemBtn.getParamResult().split(":") : null;
                // With a stored result "key:42", shownResult is "42", so leaving the box still
                // reading "42" saves nothing; typing "50" stores the raw "50".
                String shownResult = storedInfo != null && storedInfo.length > 0 ? storedInfo[storedInfo.length - 1] : (itemBtn != null ? itemBtn.getParamResult() : null);
                if (itemBtn != null && !itemBtn.getParamResult().equals(editText) && !editText.equals(shownResult)) {
                    LogUtils.d(TAG, "need save:" + editText);
                    itemBtn.setParamResult(editText);
                    ParamDebugDataProvider.get().updateParamDebugModel(itemBtn);
                }
            }
        }
        AppMethodBeat.o(35335);
    }

    /**
     * Drops the spinner adapter and the data; a later bind would fail because initViews is the
     * only place that creates a new spinner adapter.
     */
    public void clear() {
        AppMethodBeat.i(35453);
        if (this.spinnerAdapter != null) {
            this.spinnerAdapter.clear();
            this.spinnerAdapter = null;
        }
        if (this.dataList != null) {
            this.dataList.clear();
            this.dataList = null;
        }
        AppMethodBeat.o(35453);
    }

    /**
     * Inflates the row layout without attaching it, since the RecyclerView attaches it itself.
     */
    public ParamItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(35350);
        LogUtils.d(TAG, "onCreateViewHolder()");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_setting_param_debug_recycleview_item, parent, false);
        ParamItemViewHolder pdBaseModelHolder = new ParamItemViewHolder(view);
        AppMethodBeat.o(35350);
        return pdBaseModelHolder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppMethodBeat.i(35366);
        LogUtils.d(TAG, "onItemSelected, view.getId():" + ((View)view.getParent()).toString());
        // This tag is true right after bindItem, so the first callback only flips it and records
        // the model, without saving.
        Object firstSelection = parent.getTag(R.id.a_setting_param_spinner_first_selection);
        LogUtils.d(TAG, "epg_param_spinner_first_selection:" + firstSelection);
        if (firstSelection != null && (firstSelection instanceof Boolean)) {
            if (!((Boolean) firstSelection).booleanValue()) {
                // A user pick: the model is read from the spinner, the chosen option is saved, and
                // rows may refresh.
                LogUtils.d(TAG, "false,not first selection, operate: " + ((Spinner) view.getParent()).getPrompt());
                PDBaseModel debugModel = (PDBaseModel) ((View) view.getParent()).getTag(R.id.a_setting_param_debug_model);
                String selectText = ((TextView) view).getText().toString();
                if (debugModel != null && !StringUtils.isEmpty(selectText)) {
                    LogUtils.d(TAG, "onItemSelected, spinnerSelectedText:", selectText, ", debugParamModel:", debugModel.toString());
                    saveSpinnerSelection(selectText, debugModel);
                    refreshOnParamChanged(debugModel);
                }
            } else {
                LogUtils.d(TAG, "true, first selection: " + ((Spinner) view.getParent()).getPrompt(), parent.getTag(R.id.a_setting_param_debug_model));
                // Copies the model to the spinner's parent so that onClick on the advanced button
                // can find it.
                parent.setTag(R.id.a_setting_param_spinner_first_selection, false);
                ((View) parent.getParent()).setTag(R.id.a_setting_param_item_name, parent.getTag(R.id.a_setting_param_debug_model));
            }
        }
        AppMethodBeat.o(35366);
    }

    /**
     * spinner选项,点选后保存
     *
     * @param selectText     选项选中文字
     * @param debugParamModel 参数model
     */
    private void saveSpinnerSelection(String selectText, PDBaseModel debugParamModel) {
        AppMethodBeat.i(35378);
        String[] split;
        // Matches the selected text against each option's last segment and stores the full option.
        // For example, picking "false" from ["a:true","b:false"] sets the result to "b:false".
        // Each matching option triggers its own update, so duplicate segments update more than
        // once.
        for (String option : debugParamModel.getParamOption()) {
            split = option.split(":");
            if (selectText.equals(split[split.length - 1])) {
                debugParamModel.setParamResult(option);
                ParamDebugDataProvider.get().updateParamDebugModel(debugParamModel);
            }
        }
        AppMethodBeat.o(35378);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * 修改后，需要处理的项
     *
     * @param debugParamModel 参数model
     */
    private void refreshOnParamChanged(PDBaseModel debugParamModel) {
        AppMethodBeat.i(35392);
        // Rebinding all rows lets bindItem recompute whether the advanced button is enabled from
        // the new selection.
        if ("APK_REDUCED_MODE".equals(debugParamModel.getParamName()) || "APK_FORCE_LOW_PERFORMANCE".equals(debugParamModel.getParamName()) || "APK_FORCE_LOW_MEMORY_OPTIM".equals(debugParamModel.getParamName())) {
            notifyDataSetChanged();
        }
        AppMethodBeat.o(35392);
    }

    /**
     * Holds only the row view; the child views live in the adapter's shared fields.
     */
    class ParamItemViewHolder extends RecyclerView.ViewHolder {
        public ParamItemViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(38557);
            LogUtils.d(TAG, "PDOptimItemVH");
            AppMethodBeat.o(38557);
        }
    }

	/**
	 * Delegates to createViewHolder, so the holder is always a ParamItemViewHolder.
	 */
	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		AppMethodBeat.i(35464);
        ParamItemViewHolder createViewHolder = createViewHolder(parent, viewType);
        AppMethodBeat.o(35464);
        return createViewHolder;
    }

    /**
     * The cast relies on onCreateViewHolder having created every holder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(35474);
        bindViewHolder((ParamItemViewHolder) viewHolder, position);
        AppMethodBeat.o(35474);
    }
}
