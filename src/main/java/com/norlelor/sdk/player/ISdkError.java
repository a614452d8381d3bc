package com.norlelor.sdk.player;

/**
 * An error from the player SDK: the module that failed, its code, the HTTP and server codes when a
 * request failed, and two free extra fields.
 */
public interface ISdkError {
    int getModule();

    int getCode();

    int getHttpCode();

    String getServerCode();

    String getExtra1();

    String getExtra2();

    String getUniqueId();

    String getDetails();

    /**
     * The engine's own code for this error, "" when it gave none.
     */
    String toUniqueCode();
}
