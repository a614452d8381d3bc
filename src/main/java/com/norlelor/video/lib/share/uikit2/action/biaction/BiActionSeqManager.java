package com.norlelor.video.lib.share.uikit2.action.biaction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The user's latest actions (channel visits...), newest last, sent with page requests as
 * "action_seq" so the recommendation can follow them. Keeps the last MAX_SIZE actions.
 */
public class BiActionSeqManager {
    private static final int MAX_SIZE = 10;
    private static final BiActionSeqManager sInstance = new BiActionSeqManager();
    private final Deque<BIActionModel> actions = new ArrayDeque<>();

    public static BiActionSeqManager getInstance() {
        return sInstance;
    }

    public synchronized void addAction(BIActionModel action) {
        if (action == null || action.getAction() == null) {
            return;
        }
        actions.addLast(action);
        while (actions.size() > MAX_SIZE) {
            actions.removeFirst();
        }
    }

    /** The actions as JSON: [{"action":"channel","entity":"2","time":1700000000000}, ...]. */
    public synchronized String getActionSeq() {
        JSONArray array = new JSONArray();
        for (BIActionModel a : actions) {
            array.add(new JSONObject(true).fluentPut("action", a.getAction().getValue()).fluentPut("entity", a.getEntity())
                .fluentPut("time", a.getTimestamp()));
        }
        return array.toJSONString();
    }
}
