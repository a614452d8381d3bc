package com.norlelor.video.lib.share.albumlist;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.api.ApiException;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.albumlist.ErrorKind;

/**
 * Helpers of the album list pages.
 */
public class AlbumListHandler {
    private static final com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper ALBUM_INFO_HELPER = new AlbumInfoHelper();

    private static final com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider CORNER_PROVIDER = new CornerProvider();

    /** The texts of album cards. */
    public static com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.ICornerProvider getCornerProvider() {
        return CORNER_PROVIDER;
    }

    /** The jump rules for albums. */
    public static com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper getAlbumInfoHelper() {
        return ALBUM_INFO_HELPER;
    }

    /**
     * Fills the container with the no-result view: the "failed to load" text and, when a request
     * failed, its error code; SHOW_QR adds the line that asks the user to scan for help.
     */
    public static void makeNoResultView(Context context, ViewGroup container, ErrorKind kind, ApiException exception) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        StringBuilder text = new StringBuilder(context.getString(R.string.share_no_result));
        if (exception != null && exception.getCode() != null && exception.getCode().length() > 0) {
            text.append(" (").append(exception.getCode()).append(')');
        }
        if (kind == ErrorKind.SHOW_QR) {
            text.append('\n').append(context.getString(R.string.share_no_result_help));
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
