package com.norlelor.video.lib.share.uikit2.action;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.Action;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.uikit2.UikitManager;
import com.norlelor.video.lib.share.uikit2.UikitManagerHolder;
import com.norlelor.video.lib.share.uikit2.utils.ActionUtils;

import java.util.Map;

/**
 * Opens the page of a route action (see ActionUtils): the route path with the action's query
 * values as string extras, through the UI kit manager (which lets the path's handler prepare the
 * route and tells the action listeners), with the clicked item as the route's extra.
 */
public class ActionRouter2 {
    private static final String TAG = "ActionRouter2";
    private static final ActionRouter2 INSTANCE = new ActionRouter2();

    public static ActionRouter2 getInstance() {
        return INSTANCE;
    }

    public void route(Context context, Action action) {
        route(context, action, null);
    }

    public void route(Context context, Action action, Object extras) {
        if (!ActionUtils.isValidAction(action)) {
            LogUtils.w(TAG, "route: no route in ", ActionUtils.toLogString(action));
            return;
        }
        open(context, ActionUtils.getPath(action), action.query, extras);
    }

    /** The action, with the clicked item as the route's extra. */
    public void startAction(Context context, Action action, Item item) {
        route(context, action, item);
    }

    /** The item's own action. */
    public void start(Context context, Item item) {
        route(context, item.getModel().getAction(), item);
    }

    public void startWithPath(Context context, String path, Item item) {
        open(context, path, item.getModel().getAction().query, item);
    }

    /** The path with each "{key}" part replaced by the item data's value of key. */
    public void startWithSubstitutedPath(Context context, String path, Item item) {
        JSONObject data = item.getModel().getData();
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int open;
        while ((open = path.indexOf('{', start)) >= 0) {
            int close = path.indexOf('}', open);
            if (close < 0) {
                break;
            }
            sb.append(path, start, open);
            String value = data == null ? null : data.getString(path.substring(open + 1, close));
            sb.append(value == null ? "" : value);
            start = close + 1;
        }
        sb.append(path.substring(start));
        open(context, sb.toString(), item.getModel().getAction().query, item);
    }

    /** The page at path (an action's target), with the item's action query as extras. */
    public void openTarget(Context context, String path, Item item) {
        startWithPath(context, path, item);
    }

    /** The item's own page, its action path filled in from the item's data. */
    public void openItem(Context context, Item item) {
        startWithSubstitutedPath(context, item.getModel().getAction().path, item);
    }

    /** Another app, by its launch intent; nothing when it is not installed. */
    public void openExternalTarget(Context context, String packageName, Item item) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.w(TAG, "openExternalTarget: no launch intent for ", packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void open(Context context, String path, Map<String, String> query, Object extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                postcard.withString(entry.getKey(), entry.getValue());
            }
        }
        LogUtils.d(TAG, "open ", path, " ", query);
        UikitManager manager = UikitManagerHolder.getManager();
        if (manager != null) {
            manager.routeTo(context, postcard, extras, false);
        } else {
            postcard.navigation(context);
        }
    }
}
