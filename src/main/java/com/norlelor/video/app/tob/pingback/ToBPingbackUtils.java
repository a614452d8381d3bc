/*
 * Builds action reports as one string and writes them to the Android log under the tag
 * "CH_ER_COLLECT" through sendCollectLog. Every report begins with the same fixed pipe-separated
 * prefix and then a reportInfo part of semicolon-separated key=value pairs, starting with the
 * build's version string. sendAlbumPingback picks one of three reportInfo formats from the album's
 * data and the action/page pair. The category and channel senders have one format each.
 */
package com.norlelor.video.app.tob.pingback;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

public class ToBPingbackUtils {
    public static void sendAlbumPingback(Album album, String action, String page) {
        AppMethodBeat.i(38295);
        Log.d("ToBPingbackUtils", "sendToBPingback, action=" + action + " ,page=" + page + " ,album=" + album);
        String versionString = Project.getInstance().getBuild().getVersionString();
        // An album counts as having ids only when it is non-null and its qpId is neither null nor
        // empty. Otherwise the last format is used, with no vid or cid, so a null album never gets
        // dereferenced.
        boolean isVid = album != null && album.qpId != null && !album.qpId.equals("");
        if (isVid) {
            boolean needC4 = false;
            // Only the pairs ("start", "Video_VOD") and ("add", "Video_Fav") add cateid. For
            // example, "quit" with "Video_VOD" falls through to the middle format.
            if ("start".equals(action) && "Video_VOD".equals(page)) {
                needC4 = true;
            }
            if ("add".equals(action) && "Video_Fav".equals(page)) {
                needC4 = true;
            }
            if (needC4) {
                // For example, tvQid T, qpId Q, chnId C and version V give
                // reportInfo:version=V;action=start;vid=T;cid=Q;cateid=C;Page=Video_VOD.
                sendCollectLog("reportType:action|saveType:append|sort:VIDEO_APP|subClass:ptqyvideo|reportInfo:version=" + versionString + ";action=" + action + ";vid=" + album.tvQid + ";cid=" + album.qpId + ";cateid=" + album.chnId + ";Page=" + page);
                AppMethodBeat.o(38295);
                return;
            }
            sendCollectLog("reportType:action|saveType:append|sort:VIDEO_APP|subClass:ptqyvideo|reportInfo:version=" + versionString + ";action=" + action + ";vid=" + album.tvQid + ";cid=" + album.qpId + ";Page=" + page);
            AppMethodBeat.o(38295);
            return;
        }
        sendCollectLog("reportType:action|saveType:append|sort:VIDEO_APP|subClass:ptqyvideo|reportInfo:version=" + versionString + ";action=" + action + ";Page=" + page);
        AppMethodBeat.o(38295);
    }

    public static void sendCategoryPingback(String action, String chnId, String chnName, String page) {
        AppMethodBeat.i(38302);
        Log.d("ToBPingbackUtils", "sendToBPingback, action=" + action + " ,chnId=" + chnId + " ,chnName=" + chnName + " ,page=" + page);
        String versionString = Project.getInstance().getBuild().getVersionString();
        // Values are concatenated as they are, so a null chnId or chnName appears as the text
        // "null".
        sendCollectLog("reportType:action|saveType:append|sort:VIDEO_APP|subClass:ptqyvideo|reportInfo:version=" + versionString + ";action=" + action + ";cateid=" + chnId + ";cvalue=" + chnName + ";Page=" + page);
        AppMethodBeat.o(38302);
    }

    public static void sendChannelPingback(String action, String channel, String page) {
        AppMethodBeat.i(38311);
        // Unlike the other senders, channel comes before action in reportInfo and nothing is
        // logged under the class tag first.
        sendCollectLog("reportType:action|saveType:append|sort:VIDEO_APP|subClass:ptqyvideo|reportInfo:version=" + Project.getInstance().getBuild().getVersionString() + ";channel=" + channel + ";action=" + action + ";Page=" + page);
        AppMethodBeat.o(38311);
    }

    private static void sendCollectLog(String whole) {
        AppMethodBeat.i(38319);
        try {
            // The text is encoded to UTF-8 and decoded back before logging. The catch exists only
            // because getBytes(String) declares a checked exception; UTF-8 is a charset every Java
            // platform must support.
            String cachedGitVersion = new String(whole.getBytes("UTF-8"), "UTF-8");
            Log.d("CH_ER_COLLECT", cachedGitVersion);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(38319);
    }
}
