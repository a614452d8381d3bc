/*
 * Builds the list of parameters describing the host's plugins. getHostPluginApiParams uses the
 * last host plugin list held by PluginConstance, taking the name and version of each plugin's
 * highest-version configuration. When that list is missing or empty, it falls back to parsing the
 * bundle.json asset. The fallback keeps only "bundles" entries that have both "version" and "uri",
 * and returns null if the JSON cannot be parsed.
 */
package com.norlelor.video.plugincenter.host;

import android.content.Context;

import com.norlelor.basecore.utils.PluginEnv;
import com.norlelor.video.module.plugincenter.bean.CertainPlugin;
import com.norlelor.video.module.plugincenter.constant.PluginConstance;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HostPluginEnvProvider {
    private static final String BUNDLES_KEY = "bundles";
    private static final String BUNDLE_MANIFEST_NAME = "bundle.json";

    private List<HostPluginApiParamInfo> getDefaultBundleJson() {
        String jsonData = "";
        try {
            Context ctx = PluginEnv.getApplicationContext();
            InputStream is = ctx.getAssets().open(BUNDLE_MANIFEST_NAME);
            // The whole asset is read into one buffer sized by available() and decoded with the
            // platform default charset.
            int length = is.available();
            byte[] bytes = new byte[length];
            is.read(bytes);
            is.close();
            jsonData = new String(bytes, 0, length);
        } catch (IOException ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        try {
            JSONObject object = new JSONObject(jsonData);
            JSONArray array = object.getJSONArray(BUNDLES_KEY);
            int len = array.length();
            List<HostPluginApiParamInfo> pluginInfos = new ArrayList<>();
            for (int index = 0; index < len; ++index) {
                HostPluginApiParamInfo pluginInfo = new HostPluginApiParamInfo();
                JSONObject obj = array.getJSONObject(index);
                // Entries missing either key are skipped, so the result can be shorter than the
                // array or even empty.
                if (!obj.has("version") || !obj.has("uri")) {
                    continue;
                }
                pluginInfo.version = obj.getString("version");
                pluginInfo.uri = obj.getString("uri");
                pluginInfos.add(pluginInfo);
            }
            return pluginInfos;
        } catch (JSONException ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // Null rather than an empty list signals that the manifest could not be parsed, including
        // when the "bundles" array is absent.
        return null;
    }

    public List<HostPluginApiParamInfo> getHostPluginApiParams() {
        List<CertainPlugin> certainPlugins = null;
        // A stored list with at least one entry takes precedence over the asset manifest.
        if (PluginConstance.getLastHostPluginListInfo() != null) {
            certainPlugins = PluginConstance.getLastHostPluginListInfo().certainPlugins;
        }

        if (certainPlugins == null || certainPlugins.size() <= 0) {
            return getDefaultBundleJson();
        }
        List<HostPluginApiParamInfo> pluginInfos = new ArrayList<>();
        for (CertainPlugin plugin : certainPlugins) {
            // 取最高版本的插件配置
            pluginInfos.add(new HostPluginApiParamInfo(plugin.getHighestVersionPluginConfigurationInstance().name,
                    plugin.getHighestVersionPluginConfigurationInstance().pluginVer));
        }
        return pluginInfos;
    }
}
