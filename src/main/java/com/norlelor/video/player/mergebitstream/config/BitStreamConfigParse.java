package com.norlelor.video.player.mergebitstream.config;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.alibaba.fastjson.JSON;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.player.mergebitstream.IBitStreamConfigListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One scene's bit stream configuration: the gears (levels) with the ids of their stream groups,
 * read from the scene's JSON. It starts from the configuration the start parameter carries
 * ("s_bitstream_config_<scene>"), else from the scene's local file, and is replaced by
 * updateBitStreamConfigData (JSON text, or the path of a JSON file).
 */
public class BitStreamConfigParse {
    private static final String TAG = "BitStreamConfigParse";
    private final int mSceneType;
    private BitStreamConfigModel mConfig;
    private IBitStreamConfigListener mListener;

    public BitStreamConfigParse(Parameter parameter, int sceneType) {
        mSceneType = sceneType;
        String config = parameter == null ? null : parameter.getString("s_bitstream_config_" + sceneType);
        if (config == null || config.isEmpty()) {
            config = BitStreamConfigUtils.getJsonFilePath(sceneType);
        }
        mConfig = parse(config);
    }

    public synchronized BitStreamConfigModel getBitStreamConfigData() {
        return mConfig;
    }

    public void updateBitStreamConfigData(String config) {
        BitStreamConfigModel model = parse(config);
        if (model == null) {
            LogUtils.e(TAG, "updateBitStreamConfigData() invalid config, scene=" + mSceneType);
            return;
        }
        IBitStreamConfigListener listener;
        synchronized (this) {
            mConfig = model;
            listener = mListener;
        }
        if (listener != null) {
            listener.notifyConfigData(model);
        }
    }

    public synchronized void registerBitStreamConfigListener(IBitStreamConfigListener listener) {
        mListener = listener;
    }

    public synchronized void unRegisterBitStreamConfigListener() {
        mListener = null;
    }

    /**
     * Parses JSON text, or the JSON file at the given path, and builds the model's look-up maps.
     * Returns null for an empty or unreadable configuration.
     */
    static BitStreamConfigModel parse(String config) {
        if (config == null || config.trim().isEmpty()) {
            return null;
        }
        String json = config.trim();
        if (!json.startsWith("{")) {
            json = ConfigFileUtils.readFile(json);
            if (json == null || json.trim().isEmpty()) {
                return null;
            }
        }
        BitStreamConfigModel model;
        try {
            model = JSON.parseObject(json, BitStreamConfigModel.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse() failed: " + e);
            return null;
        }
        if (model == null) {
            return null;
        }
        buildMaps(model);
        return model;
    }

    /**
     * groupMap: group id to group; gearMap: level to gear; maxIdMap: level to the largest group id
     * of the gear; levelIdMap: group id to its level; levelList: the levels, lowest first.
     */
    static void buildMaps(BitStreamConfigModel model) {
        SparseArray<BitStreamConfigModel.Group> groupMap = new SparseArray<>();
        if (model.group != null) {
            for (BitStreamConfigModel.Group group : model.group) {
                groupMap.put(group.id, group);
            }
        }
        SparseArray<BitStreamConfigModel.Gear> gearMap = new SparseArray<>();
        SparseIntArray maxIdMap = new SparseIntArray();
        SparseIntArray levelIdMap = new SparseIntArray();
        List<Integer> levelList = new ArrayList<>();
        if (model.gear != null) {
            for (BitStreamConfigModel.Gear gear : model.gear) {
                gearMap.put(gear.level, gear);
                if (!levelList.contains(gear.level)) {
                    levelList.add(gear.level);
                }
                if (gear.id != null && !gear.id.isEmpty()) {
                    maxIdMap.put(gear.level, Collections.max(gear.id));
                    for (int id : gear.id) {
                        levelIdMap.put(id, gear.level);
                    }
                }
            }
        }
        Collections.sort(levelList);
        model.setGroupMap(groupMap);
        model.setGearMap(gearMap);
        model.setMaxIdMap(maxIdMap);
        model.setLevelIdMap(levelIdMap);
        model.setLevelList(levelList);
    }
}
