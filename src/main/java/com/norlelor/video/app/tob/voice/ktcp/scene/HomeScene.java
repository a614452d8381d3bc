/*
 * Builds home-page voice commands from the text currently on screen rather than from a fixed list.
 * buildCommands resolves an activity from the host context, falling back to the runtime's current
 * activity, and travelView walks its window's view tree breadth-first. collectVisibleText adds
 * each visible TextView's text, or another view's content description, as a command whose only
 * phrase is that text. getScene clears the cache first, so every query rescans the window, and
 * getNameByKey returns the spoken key unchanged.
 */
package com.norlelor.video.app.tob.voice.ktcp.scene;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayDeque;

public class HomeScene extends BaseKtcpScene {
    private Handler handler;
    private Rect visibleRect;
    private Rect screenRect;
    private Context hostContext;
    /**
     * Each run rebuilds the commands and posts itself again 2000 ms later on handler, so once
     * posted it repeats until removed.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(31475);
            buildCommands();
            handler.postDelayed(this, 2000L);
            AppMethodBeat.o(31475);
        }
    };

    public HomeScene() {
        AppMethodBeat.i(31336);
        // Logs under the previous tag; tag is replaced on the next line.
        LogUtils.d(tag, "new HomeScene");
        tag = "HomeScene@" + Integer.toHexString(hashCode());
        visibleRect = new Rect();
        // Screen bounds are read once from the system display metrics, and visibility checks
        // compare against this rectangle for the scene's lifetime.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        screenRect = new Rect(0, 0, screenWidth, screenHeight);
        AppMethodBeat.o(31336);
    }

    @Override
    public void init(Context context, String sceneName) {
        AppMethodBeat.i(31343);
        LogUtils.d(tag, "onCreate");
        super.init(context, sceneName);
        hostContext = context;
        AppMethodBeat.o(31343);
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(31350);
        LogUtils.d(tag, "onResume");
        super.init(context);
        AppMethodBeat.o(31350);
    }

    @Override
    public void release(Context context) {
        AppMethodBeat.i(31360);
        LogUtils.d(tag, "onPause");
        super.release(context);
        AppMethodBeat.o(31360);
    }

    @Override
    public String getNameByKey(String key) {
        AppMethodBeat.i(31366);
        // Any key passes through unchanged, since the commands are the on-screen texts themselves.
        String value = key;
        LogUtils.d(tag, "getNameByKey, key=", key, ", value=", value);
        AppMethodBeat.o(31366);
        return value;
    }

    @Override
    public String getScene() {
        AppMethodBeat.i(31375);
        LogUtils.d(tag, "onVoiceQuery");
        // Clearing the cache forces super.getScene to call makeSceneSupportCommand, so each query
        // reflects the current screen.
        stop();
        String sceneData = super.getScene();
        AppMethodBeat.o(31375);
        return sceneData;
    }

    @Override
    public void makeSceneSupportCommand() {
        AppMethodBeat.i(31382);
        LogUtils.d(tag, "makeSceneSupportCommand");
        buildCommands();
        AppMethodBeat.o(31382);
    }

    @Override
    public void initialActionBarVoice() {
    }

    private void buildCommands() {
        AppMethodBeat.i(31386);
        LogUtils.d(tag, "buildCommands");
        try {
            Activity activity = GalaContextCompatHelper.toActivity(hostContext);
            LogUtils.d(tag, "dump, mContext=", hostContext, ", activity=", activity);
            // A non-activity or finishing host context falls back to the activity reported by
            // AppRuntimeEnv; with neither, voiceCommands keeps its earlier contents.
            if (activity == null || activity.isFinishing()) {
                activity = AppRuntimeEnv.get().getActivity();
            }
            if (activity != null) {
                travelView(activity.getWindow().getDecorView());
            }
        } catch (Exception e) {
            LogUtils.w(tag, "buildCommands exception=", e);
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(31386);
    }

    private void travelView(View root) {
        AppMethodBeat.i(31392);
        if (root == null) {
            AppMethodBeat.o(31392);
            return;
        }
        // Cleared only once a root view exists, so a null root leaves the previous commands in
        // place.
        voiceCommands.clear();
        long startTime = System.currentTimeMillis();
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.addLast(root);
        // Breadth-first: children are queued after their parent and visited level by level. Hidden
        // views are still expanded, so their descendants are visited and each is rejected by
        // isViewVisible on its own.
        while (!queue.isEmpty()) {
            View view = queue.poll();
            collectVisibleText(view);
            if (view instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) view;
                int count = parent.getChildCount();
                for (int i = 0; i < count; ++i) {
                    queue.addLast(parent.getChildAt(i));
                }
            }
        }
        LogUtils.d(tag, "travelView, cost=", (System.currentTimeMillis() - startTime));
        AppMethodBeat.o(31392);
    }

    private void collectVisibleText(View view) {
        AppMethodBeat.i(31396);
        if ((view == null) || (!isViewVisible(view))) {
            AppMethodBeat.o(31396);
            return;
        }
        // Duplicate texts collapse into one key; a later view with the same text replaces the
        // entry with an identical one.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (!TextUtils.isEmpty(text)) {
                LogUtils.d(tag, "view=", view, ", text=", text, ", isVisibleToUser=", isViewVisible(view),
                        ", isClickable=", view.isClickable(), ", isFocusable=", view.isFocusable());
                voiceCommands.put(text.toString(), new String[] {text.toString()});
            }
        } else {
            CharSequence contentDesc = view.getContentDescription();
            if (!TextUtils.isEmpty(contentDesc)) {
                LogUtils.d(tag, "view=", view, ", getContentDescription=", contentDesc,
                        ", isVisibleToUser=", isViewVisible(view),
                        ", isClickable=", view.isClickable(), ", isFocusable=", view.isFocusable());
                voiceCommands.put(contentDesc.toString(), new String[] {contentDesc.toString()});
            }
        }
        AppMethodBeat.o(31396);
    }

    private boolean isViewVisible(View view) {
        AppMethodBeat.i(31407);
        if (view == null || !view.isShown()) {
            AppMethodBeat.o(31407);
            return false;
        }

        // visibleRect is reused and overwritten by each call. A view counts only if it has a
        // non-empty visible area that overlaps the screen rectangle.
        boolean result = view.getGlobalVisibleRect(visibleRect) && Rect.intersects(visibleRect, screenRect);
        AppMethodBeat.o(31407);
        return result;
    }
}
