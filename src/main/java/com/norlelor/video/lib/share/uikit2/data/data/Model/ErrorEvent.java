package com.norlelor.video.lib.share.uikit2.data.data.Model;

/** How a home data request ended: success or the kind of error (network, server codes, data). */
public enum ErrorEvent {
    C_SUCCESS,
    C_ERROR_NONET,
    C_ERROR_INTERNET,
    C_ERROR_E000054,
    C_ERROR_E000012,
    C_ERROR_E000001,
    C_ERROR_JSON,
    C_ERROR_MAC,
    C_ERROR_E_OTHER,
    C_ERROR_DATAISNULL
}
