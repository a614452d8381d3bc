package com.norlelor.video.module.plugincenter.api;

/**
 * An error of the plugin centre: a numeric code and its message.
 */
public interface IError {
    int getErrorCode();

    String getErrorMsg();
}
