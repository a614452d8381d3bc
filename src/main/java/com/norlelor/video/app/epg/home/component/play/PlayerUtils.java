package com.norlelor.video.app.epg.home.component.play;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.utils.CardUtils;

/**
 * Static helpers for placing a windowed player over a view and for reading a resource type from a
 * block.
 */
public class PlayerUtils
{
    private static final String TAG = "PlayerUtils";

    /**
     * Get player params from View.
     *
     * @param view             view to be played
     * @param videoRect        rect of video size and position, relative to view
     * @param rootView         ViewGroup
     * @param offsetX          subtracted from offsetY to give the bottom padding
     * @param offsetY          offsetY - offsetX is used as bottom padding
     * @param outLayoutParams  layout params
     * @return false if any argument is invalid
     */
    public static boolean getPlayerParams(View view, Rect videoRect, View rootView, int offsetX, int offsetY, MarginLayoutParams outLayoutParams)
    {
        AppMethodBeat.i(864);
        // Only the bottom side gets padding; the other three are 0. For example, offsetX=10 and
        // offsetY=30 give a bottom padding of 20.
        boolean param = getPlayerParams(view, videoRect, rootView, 0, 0, 0, offsetY - offsetX, outLayoutParams);
        AppMethodBeat.o(864);
        return param;
    }

    /**
     * Get player params from View.
     *
     * @param view             view to be played
     * @param videoRect        rect of video size and position, relative to view
     * @param rootView         ViewGroup
     * @param left             left padding, relative to view
     * @param top              top padding, relative to view
     * @param right            right padding, relative to view
     * @param bottom           bottom padding, relative to view
     * @param outLayoutParams  layout params
     * @return false if any argument is invalid
     */
    public static boolean getPlayerParams(View view, Rect videoRect, View rootView, int left, int top, int right, int bottom, MarginLayoutParams outLayoutParams)
    {
        AppMethodBeat.i(873);
        // Every early return calls AppMethodBeat.o(873) to match the i(873) above. outLayoutParams
        // is left untouched on a false result.
        if (view == null) {
            LogUtils.w(TAG, "getPlayerParams warn: view is null");
            AppMethodBeat.o(873);
            return false;
        }
        // An empty rect, with width or height of 0 or less, is rejected as well as null.
        if (videoRect == null || videoRect.isEmpty()) {
            LogUtils.w(TAG, "getPlayerParams warn: rect=", videoRect);
            AppMethodBeat.o(873);
            return false;
        }
        if (rootView == null) {
            LogUtils.w(TAG, "getPlayerParams warn: rootView is null");
            AppMethodBeat.o(873);
            return false;
        }
        if (!(rootView instanceof ViewGroup)) {
            LogUtils.w(TAG, "getPlayerParams warn: not instance of ViewGroup, rootView=", rootView);
            AppMethodBeat.o(873);
            return false;
        }
        if (outLayoutParams == null) {
            LogUtils.w(TAG, "getPlayerParams warn: outLayoutParams is null");
            AppMethodBeat.o(873);
            return false;
        }

        // Scales below 1 are clamped to 1, so a shrunk view never shrinks the rect. Padding is
        // multiplied by the same scale.
        float scaleX = Math.max(1.0F, view.getScaleX());
        float scaleY = Math.max(1.0F, view.getScaleY());
        // w is half the width growth caused by the scale, and the +0.5 rounds when cast below. For
        // example, width 400 at scale 1.1 gives 0.1*400/2+0.5 = 20.5, so left moves out by 20.5 +
        // left*1.1, truncated to int.
        float w = (scaleX - 1.0F) * videoRect.width() / 2.0F + 0.5F;
        float h = (scaleY - 1.0F) * videoRect.height() / 2.0F + 0.5F;
        // This writes into the caller's videoRect, so its value changes even when the margins
        // below are not set.
        videoRect.left = ((int) (videoRect.left - (w + left * scaleX)));
        videoRect.right = ((int) (videoRect.right + (w + right * scaleX)));
        videoRect.top = ((int) (videoRect.top - (h + top * scaleY)));
        videoRect.bottom = ((int) (videoRect.bottom + (h + bottom * scaleY)));

        final int playerWidth = videoRect.width();
        final int playerHeight = videoRect.height();

        // Set position of player surface in View coords
        ViewGroup parent = (ViewGroup) rootView;
        // offsetDescendantRectToMyCoords throws if view is not a descendant, hence the check. When
        // it fails, the method still returns true but leaves outLayoutParams unchanged, and
        // videoRect stays in view coordinates.
        if (isAncestorOf(parent, view))
        {
            parent.offsetDescendantRectToMyCoords(view, videoRect);

            // The width and height were read before the offset. The offset only translates the
            // rect, so they stay valid.
            outLayoutParams.leftMargin = videoRect.left;
            outLayoutParams.topMargin = videoRect.top;
            outLayoutParams.width = playerWidth;
            outLayoutParams.height = playerHeight;
        }
        AppMethodBeat.o(873);
        return true;
    }


    /**
     * Judge if parent is parent or parent of parent of Me.
     * @param parent parent
     * @param me target
     * @return yes or false
     */
    private static boolean isAncestorOf(ViewParent parent, View me)
    {
        AppMethodBeat.i(886);
        ViewParent p;
        // Walks up from the view's parent. It stops at parent, at null, or at a non-View parent
        // such as the view root. Passing the view itself as parent therefore gives false.
        for (p = me.getParent(); (p != null) && ((p instanceof View)) && (p != parent); p = ((View) p).getParent()) {

        }
        boolean isIs = p == parent;
        AppMethodBeat.o(886);
        return isIs;
    }

    /**
     * Returns null when block is null, or when qipuId is missing or not a number.
     */
    public static EPGData.ResourceType parseResourceType(JSONObject block) {
        AppMethodBeat.i(897);
        EPGData.ResourceType resourceType = null;
        if (null != block) {
            String qiPuId = block.getString("qipuId");
            // Long.MIN_VALUE serves as the failure marker, so an id of exactly that value is also
            // treated as an error.
            long albumId = StringUtils.parse(qiPuId, Long.MIN_VALUE);
            if (Long.MIN_VALUE != albumId) {
                resourceType = CardUtils.getResourceType(albumId);
            } else {
                LogUtils.e(TAG, "parseResourceType error: qiPuId=", qiPuId);
            }
        }
        AppMethodBeat.o(897);
        return resourceType;
    }
}
