package com.norlelor.video.lib.share.common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.gitvvideo.letv.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The focus frame of a screen's cards: one view of the screen (its "card focus" view) is laid
 * over the focused card and follows it. A card says how through view tags: the frame picture
 * (TAG_FOCUS_RES, a drawable name, with the theme suffix TAG_FOCUS_RES_ENDS_WITH; the default
 * frame when none), how much larger than the card (TAG_SIZE_DIFF, pixels on each side), whether
 * to draw a frame at all (TAG_FOCUS_RECT), and the zoom it has when focused (TAG_FOCUS_END_SCALE,
 * unless TAG_NOT_SCALE). The frame hides above the invisible top margin (the top bar) and while
 * the screen turns it off. There is one frame per screen (context).
 */
public class CardFocusHelper {
    private static final String TAG = "CardFocusHelper";

    public static final int TAG_FOCUS_RES = R.id.card_focus_res;
    public static final int TAG_FOCUS_RES_ENDS_WITH = R.id.card_focus_res_ends_with;
    public static final int TAG_SIZE_DIFF = R.id.card_focus_size_diff;
    public static final int TAG_NOT_ANIM = R.id.card_focus_not_anim;
    public static final int TAG_NOT_SCALE = R.id.card_focus_not_scale;
    public static final int TAG_FOCUS_START_SCALE = R.id.focus_start_scale;
    public static final int TAG_FOCUS_END_SCALE = R.id.focus_end_scale;
    public static final int TAG_FOCUS_ANIMATION_TIME = R.id.card_focus_animation_time;
    public static final int TAG_FOCUS_RECT = R.id.card_focus_rect;

    /** The frame picture of the home cards. */
    public static final String FOCUS_HOME_V3 = "share_card_focus_home_v3";

    private static final Map<Context, WeakReference<CardFocusHelper>> sHelpers = new WeakHashMap<>();

    private final View mFocusView;
    private View mLastFocus;
    private boolean mForceInvisible;
    private boolean mAlwaysGone;
    private int mInvisibleMarginTop;
    private int mVersion = 1;

    private CardFocusHelper(View focusView) {
        mFocusView = focusView;
        mFocusView.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the view the focus frame of its screen.
     */
    public static CardFocusHelper create(View focusView) {
        if (focusView == null) {
            LogUtils.w(TAG, "create: no focus view");
            return null;
        }
        CardFocusHelper helper = new CardFocusHelper(focusView);
        // the focus view keeps its helper for as long as the screen holds the view
        focusView.setTag(R.id.card_focus_helper, helper);
        synchronized (sHelpers) {
            sHelpers.put(focusView.getContext(), new WeakReference<>(helper));
        }
        return helper;
    }

    public static CardFocusHelper get(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (sHelpers) {
            WeakReference<CardFocusHelper> ref = sHelpers.get(context);
            return ref == null ? null : ref.get();
        }
    }

    public static CardFocusHelper getMgr(Context context) {
        return get(context);
    }

    public static void triggerFocus(View view, boolean hasFocus) {
        if (view == null) {
            return;
        }
        CardFocusHelper helper = get(view.getContext());
        if (helper == null) {
            return;
        }
        if (hasFocus) {
            helper.viewGotFocus(view);
        } else {
            helper.viewLostFocus(view);
        }
    }

    /**
     * Moves the frame to where the focused card is now (after a scroll or a zoom).
     */
    public static void updateFocusDraw(Context context) {
        CardFocusHelper helper = get(context);
        if (helper != null) {
            helper.draw();
        }
    }

    public static void forceInvisible(Context context) {
        CardFocusHelper helper = get(context);
        if (helper != null) {
            helper.mForceInvisible = true;
            helper.mFocusView.setVisibility(View.INVISIBLE);
        }
    }

    public static void forceVisible(Context context) {
        CardFocusHelper helper = get(context);
        if (helper != null) {
            helper.mForceInvisible = false;
            helper.draw();
        }
    }

    public static void forceAlwaysGone(Context context) {
        CardFocusHelper helper = get(context);
        if (helper != null) {
            helper.mAlwaysGone = true;
            helper.mFocusView.setVisibility(View.GONE);
        }
    }

    public static boolean isVisible(Context context) {
        CardFocusHelper helper = get(context);
        return helper != null && helper.mFocusView.getVisibility() == View.VISIBLE;
    }

    public static View getLastFocus(Context context) {
        CardFocusHelper helper = get(context);
        return helper == null ? null : helper.mLastFocus;
    }

    /**
     * The focus could not leave the cards in direction (View.FOCUS_*): the focused card and its
     * frame swing out by extra pixels and spring back with the given tension.
     */
    public static void edgeEffect(Context context, int direction, long duration, float tension, float extra) {
        CardFocusHelper helper = get(context);
        View focus = helper == null ? null : helper.mLastFocus;
        if (focus == null) {
            return;
        }
        boolean vertical = direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
        float distance = (direction == View.FOCUS_UP || direction == View.FOCUS_LEFT) ? -extra : extra;
        String property = vertical ? "translationY" : "translationX";
        AnimatorSet set = new AnimatorSet();
        float focusStart = vertical ? focus.getTranslationY() : focus.getTranslationX();
        float frameStart = vertical ? helper.mFocusView.getTranslationY() : helper.mFocusView.getTranslationX();
        set.playTogether(
                ObjectAnimator.ofFloat(focus, property, focusStart, focusStart + distance, focusStart),
                ObjectAnimator.ofFloat(helper.mFocusView, property, frameStart, frameStart + distance, frameStart));
        set.setDuration(duration);
        set.setInterpolator(new OvershootInterpolator(tension));
        set.start();
    }

    public void viewGotFocus(View view) {
        mLastFocus = view;
        draw();
    }

    public void viewLostFocus(View view) {
        if (view == mLastFocus) {
            mLastFocus = null;
            if (!mAlwaysGone) {
                mFocusView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hides the frame of the card now focused (the screen's content is leaving).
     */
    public void disableFocusVisible() {
        mLastFocus = null;
        if (!mAlwaysGone) {
            mFocusView.setVisibility(View.INVISIBLE);
        }
    }

    public void setInvisibleMarginTop(int invisibleMarginTop) {
        mInvisibleMarginTop = invisibleMarginTop;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public int getVersion() {
        return mVersion;
    }

    public void destroy() {
        synchronized (sHelpers) {
            if (get(mFocusView.getContext()) == this) {
                sHelpers.remove(mFocusView.getContext());
            }
        }
        mLastFocus = null;
    }

    private static Object tag(View view, int key) {
        return view.getTag(key);
    }

    private Drawable frameDrawable(View view) {
        Object res = tag(view, TAG_FOCUS_RES);
        if (res instanceof String && !TextUtils.isEmpty((String) res)) {
            Object endsWith = tag(view, TAG_FOCUS_RES_ENDS_WITH);
            String name = (String) res + (endsWith instanceof String ? (String) endsWith : "");
            Drawable drawable = ResourceUtil.getDrawableFromResidStr(name);
            if (drawable == null && endsWith instanceof String) {
                drawable = ResourceUtil.getDrawableFromResidStr((String) res);
            }
            if (drawable != null) {
                return drawable;
            }
        }
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(0x00000000);
        frame.setStroke(ResourceUtil.getPx(4), 0xFFFFFFFF);
        frame.setCornerRadius(ResourceUtil.getPx(8));
        return frame;
    }

    private void draw() {
        View view = mLastFocus;
        if (mAlwaysGone) {
            mFocusView.setVisibility(View.GONE);
            return;
        }
        if (view == null || mForceInvisible || Boolean.FALSE.equals(tag(view, TAG_FOCUS_RECT))
                || !view.isShown() || !(mFocusView.getParent() instanceof View)) {
            mFocusView.setVisibility(View.INVISIBLE);
            return;
        }
        int[] viewLocation = new int[2];
        int[] parentLocation = new int[2];
        view.getLocationInWindow(viewLocation);
        ((View) mFocusView.getParent()).getLocationInWindow(parentLocation);
        Object diffTag = tag(view, TAG_SIZE_DIFF);
        int diff = diffTag instanceof Integer ? (Integer) diffTag : 0;
        float scale = 1.0f;
        Object endScale = tag(view, TAG_FOCUS_END_SCALE);
        if (!Boolean.TRUE.equals(tag(view, TAG_NOT_SCALE)) && endScale instanceof Float) {
            scale = (Float) endScale;
        }
        // the card's own drawn size already includes its present zoom
        int width = Math.round(view.getWidth() * view.getScaleX()) + diff * 2;
        int height = Math.round(view.getHeight() * view.getScaleY()) + diff * 2;
        if (view.getScaleX() == 1.0f && scale != 1.0f) {
            width = Math.round(view.getWidth() * scale) + diff * 2;
            height = Math.round(view.getHeight() * scale) + diff * 2;
        }
        float centerX = viewLocation[0] - parentLocation[0] + view.getWidth() * view.getScaleX() / 2f;
        float centerY = viewLocation[1] - parentLocation[1] + view.getHeight() * view.getScaleY() / 2f;
        float top = centerY - height / 2f;
        if (top + parentLocation[1] < mInvisibleMarginTop) {
            mFocusView.setVisibility(View.INVISIBLE);
            return;
        }
        ViewGroup.LayoutParams params = mFocusView.getLayoutParams();
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            mFocusView.setLayoutParams(params);
        }
        mFocusView.setTranslationX(centerX - width / 2f - mFocusView.getLeft());
        mFocusView.setTranslationY(top - mFocusView.getTop());
        mFocusView.setBackground(frameDrawable(view));
        mFocusView.setVisibility(View.VISIBLE);
    }
}
