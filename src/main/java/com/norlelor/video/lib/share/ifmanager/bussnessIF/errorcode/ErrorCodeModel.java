package com.norlelor.video.lib.share.ifmanager.bussnessIF.errorcode;

/**
 * An error code and the text shown to the user for it.
 */
public class ErrorCodeModel {
    private final String code;
    private final String content;

    public ErrorCodeModel(String code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
