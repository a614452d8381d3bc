/*
 * Builds one focusable vertical list of debug parameters and picks its rows from the fragment's
 * "arg_fragment_type" argument: only the exact TOB_CUSTOME name gives the ToB rows, and anything
 * else, including no arguments at all, gives the basic rows. Both row sets are maps from parameter
 * name to PDBaseModel, filled through put in insertion order and handed whole to
 * ParamDebugAdapter.
 */
package com.norlelor.video.app.tob.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDBaseModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.project.Project;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One page of the param debug screen ("arg_fragment_type"): BASIC_LINE lists the build's
 * performance modes, TOB_CUSTOME the ToB switches with their current values. Edits go to
 * ParamDebugDataProvider through ParamDebugAdapter.
 */
public class ParamDebugFragment extends Fragment {
    private static final String TAG = "ParamDebugFragment";

    public enum FragmentType {
        BASIC_LINE, TOB_CUSTOME
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VerticalGridView listView = new VerticalGridView(inflater.getContext());
        listView.setFocusMode(1);
        ParamDebugAdapter adapter = new ParamDebugAdapter(getActivity());
        // With no arguments bundle the type stays null, and null never equals the enum name, so
        // the basic rows are shown.
        String type = getArguments() == null ? null : getArguments().getString("arg_fragment_type");
        LogUtils.d(TAG, "onCreateView, type=", type);
        // The check is exact and case-sensitive against the enum's name, so for example
        // "tob_custome" still falls through to the basic rows.
        adapter.setData(FragmentType.TOB_CUSTOME.toString().equals(type) ? tobModels() : basicModels());
        listView.setAdapter(adapter);
        return listView;
    }

    private static Map<String, PDBaseModel> basicModels() {
        Map<String, PDBaseModel> models = new LinkedHashMap<>();
        // The first two rows show the build's current flags as "true" or "false", each with the
        // two options to pick from.
        put(models, "APK_REDUCED_MODE", String.valueOf(Project.getInstance().getBuild().isApkReduceMode()), "true,false", null);
        put(models, "APK_FORCE_LOW_PERFORMANCE", String.valueOf(Project.getInstance().getBuild().isApkForceLowPerformance()), "true,false", null);
        // This row starts at "false" and is not read from the build.
        put(models, "APK_FORCE_LOW_MEMORY_OPTIM", "false", "true,false", null);
        return models;
    }

    private static Map<String, PDBaseModel> tobModels() {
        Map<String, PDBaseModel> models = new LinkedHashMap<>();
        // LinkedHashMap keeps the rows in the order the store's snapshot iterates its entries.
        for (Map.Entry<String, String> entry : KeyValueStore.getInstance().snapshot().entrySet()) {
            String value = entry.getValue();
            // The case is ignored, so "TRUE" or "False" also counts as a switch and gets the
            // true/false options; any other value, including null, gets no option list.
            boolean isSwitch = "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
            put(models, entry.getKey(), value, isSwitch ? "true,false" : null, ParamDebugDataProvider.TYPE_TOB);
        }
        return models;
    }

    /**
     * The name also serves as the description; a null option list leaves the model's option unset,
     * and a null value is stored as "". A repeated name replaces the earlier row but keeps that
     * row's first position in the map.
     */
    private static void put(Map<String, PDBaseModel> models, String name, String value, String options, String type) {
        PDBaseModel model = new PDBaseModel();
        model.setParamName(name);
        model.setParamDesc(name);
        if (options != null) {
            model.setParamOption(options);
        }
        model.setParamResult(value == null ? "" : value);
        model.setParamType(type);
        models.put(name, model);
    }
}
