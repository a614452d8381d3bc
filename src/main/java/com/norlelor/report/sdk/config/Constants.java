package com.norlelor.report.sdk.config;

/**
 * Values shared by the report server's answers: the success code and the key of the id it hands
 * out.
 */
public class Constants {
    public static final String SUCCESS_CODE = "A00000";
    public static final String KEY_ID = "id";
}
