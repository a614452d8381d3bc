/*
 * Builds the three-entry map (qpid, paymark, errorcode) that the log-record utilities ask for when
 * they record player state. It looks up the current releasable player, and only a live
 * GalaVideoPlayer contributes values. Each value falls back to an empty string, so the map never
 * holds null. Error codes come from buildErrorCode, which prefers the SDK error's unique code and
 * otherwise joins its parts with underscores.
 */
package com.norlelor.video.app.player;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ISdkError;
import com.norlelor.tvapi.type.AlbumType;
import com.norlelor.video.app.player.external.GalaVideoPlayer;
import com.norlelor.video.app.player.external.generator.ReleasablePlayerManager;
import com.norlelor.video.app.player.utils.LogTagUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.basetools.IReleasable;
import com.norlelor.video.lib.share.ifimpl.logrecord.utils.LogRecordUtils;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

import java.util.HashMap;
import java.util.Map;

final class CurrentPlayerMsgProvider implements LogRecordUtils.PlayerMsgProvider {
    private final String logTag;

    CurrentPlayerMsgProvider() {
        AppMethodBeat.i(63900);
        logTag = LogTagUtils.buildLogTag(this);
        AppMethodBeat.o(63900);
    }

    @Override
    public Map<String, String> getCurrentPlayerMsg() {
        AppMethodBeat.i(63902);
        Map buildPlayerMessage = buildPlayerMessage();
        AppMethodBeat.o(63902);
        return buildPlayerMessage;
    }

    private Map<String, String> buildPlayerMessage() {
        AppMethodBeat.i(63907);
        LogUtils.i(this.logTag, "in getCurrentPlayerMsg");
        // All three values start empty. With no player, a released player or a player of another
        // type, the result is {qpid:"", paymark:"", errorcode:""}.
        Map<String, String> map = new HashMap();
        String errorCode = "";
        String qpId = "";
        String payMark = "";
        IReleasable releasable = ReleasablePlayerManager.getInstance().getReleasablePlayer();
        LogUtils.i(this.logTag, new Object[]{"releasable:", releasable});
        if (releasable == null || !(releasable instanceof GalaVideoPlayer) || releasable.isReleased()) {
            errorCode = "";
        } else {
            GalaVideoPlayer galaVideoPlayer = (GalaVideoPlayer) releasable;
            ISdkError error = galaVideoPlayer.getError();
            LogUtils.i(this.logTag, new Object[]{"error:", error});
            IVideo video = galaVideoPlayer.getVideo();
            if (error != null) {
                errorCode = buildErrorCode(error);
                LogUtils.i(this.logTag, new Object[]{"errorCode:", errorCode});
            }
            if (video != null) {
                qpId = video.getTvId();
                LogUtils.i(this.logTag, new Object[]{"vipInfo:", video.getAlbum().vipInfo});
                // The pay mark depends on the album type: an ALBUM uses vipInfo.payMark, and any
                // other type uses vipInfo.epPayMark, turned into text by String.valueOf.
                if (video.getAlbum().vipInfo != null) {
                    if (video.getAlbum().getType() == AlbumType.ALBUM) {
                        LogUtils.i(this.logTag, new Object[]{"pay mark:", video.getAlbum().vipInfo.payMark});
                        payMark = String.valueOf(video.getAlbum().vipInfo.payMark);
                    } else {
                        LogUtils.i(this.logTag, new Object[]{"epPay mark:", video.getAlbum().vipInfo.epPayMark});
                        payMark = String.valueOf(video.getAlbum().vipInfo.epPayMark);
                    }
                }
            }
        }
        String tag = this.logTag;
        Object[] objArr = new Object[6];
        objArr[0] = "error:";
        objArr[1] = errorCode;
        objArr[2] = ",qpid:";
        objArr[3] = qpId;
        objArr[4] = ",payMark:";
        objArr[5] = payMark;
        LogUtils.i(tag, objArr);
        // getTvId's result is stored as it comes, so a null id is caught here and written as an
        // empty string. The same guard repeats for payMark and errorCode.
        if (qpId == null) {
            qpId = "";
        }
        map.put("qpid", qpId);
        if (payMark == null) {
            payMark = "";
        }
        map.put("paymark", payMark);
        if (errorCode == null) {
            errorCode = "";
        }
        map.put("errorcode", errorCode);
        AppMethodBeat.o(63907);
        return map;
    }

    /**
     * When toUniqueCode is empty, the result is module_code_httpCode_serverCode_extra1, with "N"
     * standing in for an empty server code or extra1. For example, module 1, code 2, http 404, no
     * server code and extra1 "x" give "1_2_404_N_x". Otherwise the unique code is returned
     * unchanged.
     */
    private String buildErrorCode(ISdkError error) {
        AppMethodBeat.i(63910);
        StringBuilder builder = new StringBuilder();
        if (TextUtils.isEmpty(error.toUniqueCode())) {
            builder.append(error.getModule());
            builder.append("_");
            builder.append(error.getCode());
            builder.append("_");
            builder.append(error.getHttpCode());
            builder.append("_");
            if (TextUtils.isEmpty(error.getServerCode())) {
                builder.append("N");
            } else {
                builder.append(error.getServerCode());
            }
            builder.append("_");
            if (TextUtils.isEmpty(error.getExtra1())) {
                builder.append("N");
            } else {
                builder.append(error.getExtra1());
            }
        } else {
            builder.append(error.toUniqueCode());
        }
        String errorCode = builder.toString();
        AppMethodBeat.o(63910);
        return errorCode;
    }
}
