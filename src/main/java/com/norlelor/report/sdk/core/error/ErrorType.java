package com.norlelor.report.sdk.core.error;

/**
 * Business errors that snap the recent log. type is the number xlog hands back in
 * snapErrorCallback; singleFileByteSize is the log size kept for one error.
 */
public enum ErrorType {
    CRASH(1, 200 * 1024),
    PLAYER_ERROR(2, 100 * 1024),
    EPG_LOGIN(3, 50 * 1024),
    EPG_RENEW_COOKIE(4, 50 * 1024),
    EPG_USERINFO_UPDATE(5, 50 * 1024),
    MY_PAGE(6, 50 * 1024),
    PUSHSCREEN_CHILD_PROCESS_STOP(7, 100 * 1024);

    private final int type;
    private final int singleFileByteSize;

    ErrorType(int type, int singleFileByteSize) {
        this.type = type;
        this.singleFileByteSize = singleFileByteSize;
    }

    public int getType() {
        return type;
    }

    public int getSingleFileByteSize() {
        return singleFileByteSize;
    }

    /**
     * Returns null for a type no constant has.
     */
    public static ErrorType getByType(int type) {
        for (ErrorType errorType : values()) {
            if (errorType.type == type) {
                return errorType;
            }
        }
        return null;
    }
}
