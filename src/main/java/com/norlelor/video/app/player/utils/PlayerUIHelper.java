package com.norlelor.video.app.player.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Text and background helpers of the player's tips: a part of a tip's text highlighted (green, or
 * gold for VIP content and purchase prompts), key guides with the key highlighted, and rounded
 * backgrounds.
 */
public class PlayerUIHelper {
    public enum CORNERTYPE {
        NORMAL,
        LEFT,
        RIGHT
    }

    public static SpannableString highlightText(String text, String highlight) {
        return highlight(text, highlight, ResourceUtil.getColor(R.color.color_3FC462));
    }

    public static SpannableString highlightVipText(String text, String highlight) {
        return highlight(text, highlight, ResourceUtil.getColor(R.color.high_light_color));
    }

    public static SpannableString createHighlightSpan(String text, String highlight) {
        return highlightText(text, highlight);
    }

    public static SpannableString createVipHighlightSpan(String text, String highlight) {
        return highlightVipText(text, highlight);
    }

    /** A key guide ("Press the down key to ..."): the key's words highlighted. */
    public static SpannableString createKeyGuideSpan(String text, String keyText) {
        return highlightText(text, keyText);
    }

    public static SpannableString createTipSpan(String text) {
        return new SpannableString(text == null ? "" : text);
    }

    /** Whether the server lets tips show its marketing copy. */
    public static boolean isMarketSwitchOn() {
        return AppVersionHelper.isInteractiveMarketingEnabled();
    }

    /** A rounded background of the color; NORMAL rounds all corners, LEFT and RIGHT one side. */
    public static void setCornerBackground(View view, Context context, CORNERTYPE type, int color) {
        float r = context.getResources().getDimension(R.dimen.dimen_16dp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        switch (type) {
            case LEFT:
                drawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
                break;
            case RIGHT:
                drawable.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
                break;
            default:
                drawable.setCornerRadius(r);
                break;
        }
        view.setBackground(drawable);
    }

    private static SpannableString highlight(String text, String highlight, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text != null && highlight != null && !highlight.isEmpty()) {
            int start = text.indexOf(highlight);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
