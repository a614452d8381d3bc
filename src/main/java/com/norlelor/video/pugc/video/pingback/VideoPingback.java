package com.norlelor.video.pugc.video.pingback;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.pugc.pingback.PingbackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pingbacks of the PUGC video page: the page shown (t 22), the videos shown in a block (t 21) and
 * a click on one (t 20). Each carries the shown videos' uploaders' recommendation pingbacks.
 */
public class VideoPingback {
    private static final String BLOCK_VIDEO_LIST = "st_videolist";

    /** The page tag was shown. */
    public static void sendPagePingback(String pageTag) {
        PingBack.getInstance().postQYPingbackToMirror(new PingBackParams()
                .add("t", "22")
                .add("rpage", pageTag)
                .build());
    }

    /** The current video (at pos) is shown among the visible ones on the page tag's block rPage. */
    public static void send(String tag, List<PUGCModel> visibleVideos, IVideo video, Album album, String rPage, int pos) {
        sendShow(tag, rPage, visibleVideos, album, pos);
    }

    /** The focus rests on the video at pos of the block (e.g. "pt_" + tag). */
    public static void send(String tag, String block, List<PUGCModel> visibleVideos, Album album, String rPage, int pos) {
        sendShow(tag, block, visibleVideos, album, pos);
    }

    /** A page of videos arrived (block rPage, the video list's when null). */
    public static void send(List<PUGCModel> videoList, String rPage) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        sendShow(rPage == null ? BLOCK_VIDEO_LIST : rPage, BLOCK_VIDEO_LIST, videoList, videoList.get(0).getAlbum(), 0);
    }

    /**
     * A click on the video at focusPos (rseat names what was clicked: "iqiyihao", "fullscreen",
     * "jump", "follow", "cancel_fl", or the 1-based position).
     */
    public static void send(String rPage, List<PUGCModel> visibleVideos, IVideo video, Album album, UpUserModel upUser,
                            boolean isRefresh, int focusPos, String rseat) {
        PingBackParams params = new PingBackParams()
                .add("t", "20")
                .add("rpage", rPage)
                .add("block", isRefresh ? "st_win" : BLOCK_VIDEO_LIST)
                .add("rseat", rseat)
                .add("position", String.valueOf(focusPos))
                .addNoNull("r", album == null ? null : album.tvQid)
                .addNoNull("c1", album == null ? null : String.valueOf(album.chnId))
                .addNoNull("uploader_id", upUser == null ? null : String.valueOf(upUser.uid));
        addUploaders(params, visibleVideos);
        PingBack.getInstance().postQYPingbackToMirror(params.build());
    }

    private static void sendShow(String rPage, String block, List<PUGCModel> visibleVideos, Album album, int pos) {
        PingBackParams params = new PingBackParams()
                .add("t", "21")
                .add("rpage", rPage)
                .add("block", block)
                .add("position", String.valueOf(pos))
                .addNoNull("r", album == null ? null : album.tvQid)
                .addNoNull("c1", album == null ? null : String.valueOf(album.chnId));
        addUploaders(params, visibleVideos);
        PingBack.getInstance().postQYPingbackToMirror(params.build());
    }

    private static void addUploaders(PingBackParams params, List<PUGCModel> videos) {
        if (videos == null) {
            return;
        }
        List<UpUserModel> uploaders = new ArrayList<>();
        for (PUGCModel model : videos) {
            if (model != null && model.getUpUser() != null && model.getUpUser().isNotEmptyItem()) {
                uploaders.add(model.getUpUser());
            }
        }
        Map<String, String> map = PingbackUtil.buildPingbackMap(uploaders);
        if (map != null) {
            params.add(map);
        }
    }
}
