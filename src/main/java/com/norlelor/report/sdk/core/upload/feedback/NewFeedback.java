/*
 * Plain holder of the feedback form's text fields; the annotation on each field gives the key it
 * is posted under, read by reflection at run time.
 */
package com.norlelor.report.sdk.core.upload.feedback;

/**
 * The feedback form. Each annotated field that is not empty is posted under its keyName
 * (FeedbackFieldReader).
 */
public class NewFeedback {
    @FeedbackFieldAnnotation(keyName = "entry")
    public String entry;
    @FeedbackFieldAnnotation(keyName = "type")
    public String type;
    @FeedbackFieldAnnotation(keyName = "versionCode")
    public String versionCode;
    /**
     * A key can differ from the field name: hardwareInfo goes out as hardware_info.
     */
    @FeedbackFieldAnnotation(keyName = "hardware_info")
    public String hardwareInfo;
    @FeedbackFieldAnnotation(keyName = "uuid")
    public String uuid;
    @FeedbackFieldAnnotation(keyName = "mac_address")
    public String macAddress;
    @FeedbackFieldAnnotation(keyName = "ip")
    public String ip;
    @FeedbackFieldAnnotation(keyName = "content")
    public String content;
    @FeedbackFieldAnnotation(keyName = "contact")
    public String contact;
    @FeedbackFieldAnnotation(keyName = "errorCode")
    public String errorCode;
    @FeedbackFieldAnnotation(keyName = "attachInfo")
    public String attachInfo;

    /**
     * Upper-case accessors for the public ip field; both they and direct access reach the same
     * value.
     */
    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }
}
