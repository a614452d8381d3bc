package com.norlelor.video.lib.share.uikit2.data.data.processor;

import com.norlelor.tvapi.api.ApiException;

public class AlbumChannelLabelTool {
    /**
     * The failure as the plain tvapi ApiException the observers take: HTTP code, error code, URL,
     * message and cause carried over.
     */
    public static ApiException convertApiException(com.norlelor.tvapi.tv3.ApiException exception) {
        if (exception == null) {
            return null;
        }
        return new ApiException(exception.getHttpCode(), exception.getErrorCode(), exception.getUrl(), exception.getError(),
                exception.getThrowable(), exception.getCode());
    }
}
