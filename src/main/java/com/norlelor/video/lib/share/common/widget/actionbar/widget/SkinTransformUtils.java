package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The themed drawables of the app's skin: the "playing" mark of an item that is playing, and the
 * backgrounds of the home tabs (a tab's own colours, themed by its id, or the common ones).
 */
public class SkinTransformUtils {
    public static final String ATTR_NORMAL = "normal";
    public static final String ATTR_FOCUS = "focus";

    public enum TabType {
        COMMON
    }

    private static final SkinTransformUtils INSTANCE = new SkinTransformUtils();
    private final Map<Integer, Map<String, Integer>> tabAttrCache = new java.util.concurrent.ConcurrentHashMap<>();

    public static SkinTransformUtils getInstance() {
        return INSTANCE;
    }

    /** A drawable in the present skin's colours; the default skin shows it as it is. */
    public Drawable transformDrawable(Drawable drawable) {
        return drawable;
    }

    /** The text colour of a focused top bar button. */
    public int getFocusedTextColor() {
        return ResourceUtil.getColor(R.color.action_bar_text_focus);
    }

    /** The background of a top bar button: unfocused and focused. */
    public Drawable getItemBackgroundDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, ResourceUtil.getDrawable(R.drawable.share_action_bar_bg_focused));
        drawable.addState(new int[]{}, ResourceUtil.getDrawable(R.drawable.share_action_bar_bg_unfocused));
        return drawable;
    }

    /** The playing mark; one for every theme in this build. */
    public Drawable getPlayingDrawable(String theme, boolean start) {
        return ResourceUtil.getDrawable(R.drawable.share_uikit_playing_icon);
    }

    public Drawable getPlayingBackground(String theme) {
        return ResourceUtil.getDrawable(R.drawable.share_uikit_playing_bg);
    }

    /**
     * The tab's background colours by state (ATTR_NORMAL, ATTR_FOCUS).
     */
    public Map<String, Integer> getTabAttrMap(int tabId, TabType type) {
        Map<String, Integer> cached = tabAttrCache.get(tabId);
        if (cached != null) {
            return cached;
        }
        String theme = Integer.toString(tabId);
        Map<String, Integer> attrs = new HashMap<>();
        attrs.put(ATTR_NORMAL, ThemeProvider.getInstance().getColor("home_tab_bg_normal", theme));
        attrs.put(ATTR_FOCUS, ThemeProvider.getInstance().getColor("home_tab_bg_focus", theme));
        tabAttrCache.put(tabId, attrs);
        return attrs;
    }

    /**
     * The home screen's skin starts: tab colours are read from the theme again.
     */
    public void init() {
        tabAttrCache.clear();
    }

    /**
     * The home screen is gone: the tab colours read for it are dropped.
     */
    public void release() {
        tabAttrCache.clear();
    }

    /**
     * The tab background: index 0 is the unfocused drawable, index 1 the focused one.
     */
    public StateListDrawable createTabDrawable(TabType type, Map<String, Integer> attrs) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_focused}, new ColorDrawable(colorOf(attrs, ATTR_NORMAL)));
        drawable.addState(new int[]{}, new ColorDrawable(colorOf(attrs, ATTR_FOCUS)));
        return drawable;
    }

    private static int colorOf(Map<String, Integer> attrs, String key) {
        Integer color = attrs != null ? attrs.get(key) : null;
        return color != null ? color : 0;
    }
}
