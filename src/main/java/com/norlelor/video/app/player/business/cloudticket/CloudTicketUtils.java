/*
 * Static helpers for the cloud-ticket player views: loading an album poster, reading the seat text
 * from a JSON string, and deciding whether the current video is a live programme sold by cloud
 * ticket. The methods share no state and can be called in any order.
 */
package com.norlelor.video.app.player.business.cloudticket;

import android.content.Context;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.base.data.provider.LiveVideoProvider;
import com.norlelor.video.app.player.framework.IVideoProvider;
import com.norlelor.video.app.player.utils.ImageViewUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils.PhotoSize;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.SourceTypes;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放器云票工具类
 */
public class CloudTicketUtils {

    public static void loadImage(Context context, ImageView poster, Album album) {
        AppMethodBeat.i(84906);
        // Prefers tvPic and falls back to pic when tvPic is empty; album must not be null, since
        // its fields are read directly.
        String imgUrl = !StringUtils.isEmpty(album.tvPic) ? album.tvPic : album.pic;
        LogUtils.i("Player/cloudticket/CloudTicketUtils", "loadImage url = ", imgUrl);
        // The URL is rewritten for the 195x260 photo size, and the rounded default image resource
        // is passed along with it.
        ImageViewUtils.updateImageView(context, poster, PicSizeUtils.getUrlWithSize(PhotoSize._195_260, imgUrl),
                R.drawable.share_default_image_round);
        AppMethodBeat.o(84906);
    }

    public static String getSeat(String seatJson) {
        AppMethodBeat.i(84907);
        LogUtils.i("Player/cloudticket/CloudTicketUtils", "getSeat seatJson = ", seatJson);
        // Empty input, malformed JSON and a missing "seat" key all give an empty string; a parse
        // error is only printed, never thrown.
        String seat = "";
        if (!StringUtils.isEmpty(seatJson)) {
            try {
                JSONObject jsonObject = new JSONObject(seatJson);
                seat = jsonObject.optString("seat");
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        AppMethodBeat.o(84907);
        return seat;
    }

    public static boolean canShowCloudTicket(final IVideoProvider videoProvider) {
        AppMethodBeat.i(84908);
        boolean result = false;
        // The cast relies on live sources being LiveVideoProvider instances; a null video or an
        // album that is not a cloud-ticket one leaves the result false.
        if (SourceTypes.isLive(videoProvider.getSourceType())) {
            LiveVideoProvider liveVideoProvider = (LiveVideoProvider) videoProvider;
            IVideo video = liveVideoProvider.getVideo();
            if (video != null && AlbumUtils2.isTicketCloud(video.getAlbum())) {
                result = true;
            }
        }
        AppMethodBeat.o(84908);
        return result;
    }

    /** A live programme watched with a cloud ticket (the name the tips use for canShowCloudTicket). */
    public static boolean isLiveCloudTicketVideo(final IVideoProvider videoProvider) {
        return canShowCloudTicket(videoProvider);
    }
}
