package com.norlelor.video.player.feature.airecognize.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.app.player.utils.ImageViewUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

/**
 * The pictures of the fixed AI recognize guide (press up to see who is on screen), by the
 * server's "AIRadarFixedGuideImgConfig": one URL per picture, keyed by the picture's name in lower
 * case. A picture without a URL uses the bundled drawable.
 */
public class AIRadarFixedGuideConfigUtils {
    private static final String TAG = "AIRadarFixedGuideConfigUtils";

    public enum AIRadarFixedGuideImgEnum {
        NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG,
        NORMAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG,
        VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG,
        VIRTUAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG
    }

    /** The picture's URL, "" when the server gives none. */
    public static String getImageUrl(AIRadarFixedGuideImgEnum img) {
        if (img == null) {
            return "";
        }
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        String config = result == null ? null : result.getAIRadarFixGuideImg();
        if (TextUtils.isEmpty(config)) {
            return "";
        }
        try {
            JSONObject json = JSON.parseObject(config);
            String url = json == null ? null : json.getString(img.name().toLowerCase(java.util.Locale.US));
            return url == null ? "" : url;
        } catch (Exception e) {
            LogUtils.e(TAG, "bad config ", config);
            return "";
        }
    }

    public static void loadImage(ImageView imageView, AIRadarFixedGuideImgEnum img) {
        ImageViewUtils.updateImageView(imageView.getContext(), imageView, getImageUrl(img), 0);
    }
}
