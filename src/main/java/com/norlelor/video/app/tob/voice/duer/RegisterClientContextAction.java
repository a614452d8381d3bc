/*
 * Builds the client-context JSON that RecDuerService reports as the PlaybackState payload,
 * describing what the current video player is doing. It only supplies data through
 * registerVoiceEvent; dispatchVoiceEvent returns false, so it handles no voice event itself.
 */
package com.norlelor.video.app.tob.voice.duer;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.VoiceEvent;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.api.ToBPlayerStatus;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.sdk.player.IGalaVideoPlayer;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class RegisterClientContextAction extends AbsVoiceAction {

    public RegisterClientContextAction(VoiceEvent event) {
        super(event);
    }

    @Override
    protected boolean dispatchVoiceEvent(VoiceEvent voiceEvent) {
        return false;
    }

    @Override
    public String registerVoiceEvent() {
        AppMethodBeat.i(29596);
        LogUtils.d("RegisterClientContextAction", "registerVoiceEvent");

        JSONObject payload = new JSONObject();

        IGalaVideoPlayer videoPlayer = FeatureChecker.getCurrentVideoPlayer();
        if (videoPlayer != null) {
            IVideo video = videoPlayer.getVideo();
            // Without a player, or without a video that has a non-empty tv id, the payload stays
            // empty and the result is "{}", which RecDuerService treats as nothing to report.
            if (video != null && video.getTvId() != null && !"".equals(video.getTvId())) {
                long playPosition = videoPlayer.getCurrentPosition();
                payload.put("playerActivity", toStatusText(FeatureChecker.getPlayerStatus()));
                payload.put("status", "FOREGROUND");

                // The source block is added only when the video has an album; otherwise the
                // payload holds just playerActivity and status.
                if (video.getAlbum() != null) {
                    Album album = video.getAlbum();
                    JSONObject source = new JSONObject();
                    source.put("videoId", album.qpId);
                    source.put("duration", album.len);
                    source.put("videoName", album.name);
                    // Integer division truncates the position to whole seconds, e.g. 90500 becomes
                    // 90; duration is copied from album.len unchanged.
                    source.put("offsetInSeconds", playPosition / 1000L);
                    payload.put("source", source);
                }
            }
        }

        String result = payload.toJSONString();
        AppMethodBeat.o(29596);
        return result;
    }

    private String toStatusText(ToBPlayerStatus status) {
        AppMethodBeat.i(29601);
        String statusText;
        // PAUSE and STOP map to PAUSED and STOPPED; PLAYING and every other status fall through to
        // PLAYING.
        switch (status) {
            case PLAYING:
            default:
                statusText = "PLAYING";
                break;
            case PAUSE:
                statusText = "PAUSED";
                break;
            case STOP:
                statusText = "STOPPED";
                break;
        }

        AppMethodBeat.o(29601);
        return statusText;
    }

}
