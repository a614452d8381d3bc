/*
 * Bundles a feedback form with its entry. The builder fills the fixed fields in its constructor
 * and the optional ones through chained setters, and build wraps them.
 */
package com.norlelor.report.sdk.core.upload.recorder;

import com.norlelor.report.sdk.core.upload.feedback.NewFeedback;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedbackType;

import org.json.JSONObject;

/**
 * A user feedback: the form sent to the feedback server and the entry it came from. Sent through
 * XUploadCore.sendRecorder, which posts the form and uploads the log zip.
 */
public class NewRecorder {
    private final NewFeedbackEntry entry;
    private final NewFeedback feedback;

    /**
     * Private, so a NewRecorder is only made by RecorderBuilder.build.
     */
    private NewRecorder(NewFeedbackEntry entry, NewFeedback feedback) {
        this.entry = entry;
        this.feedback = feedback;
    }

    public NewFeedbackEntry getEntry() {
        return entry;
    }

    public NewFeedback getFeedback() {
        return feedback;
    }

    public static class RecorderBuilder {
        private final NewFeedbackEntry entry;
        private final NewFeedback form = new NewFeedback();

        public RecorderBuilder(NewFeedbackEntry entry, NewFeedbackType type, String versionCode, String hardwareInfo,
                               String uuid, String macAddress) {
            this.entry = entry;
            // The form carries the enum's name, so MENU_FEEDBACK posts "MENU_FEEDBACK", not its
            // int type 1; a null entry or type leaves the field null.
            form.entry = entry == null ? null : entry.name();
            form.type = type == null ? null : type.getValue();
            form.versionCode = versionCode;
            form.hardwareInfo = hardwareInfo;
            form.uuid = uuid;
            form.macAddress = macAddress;
        }

        public RecorderBuilder setContent(String content) {
            form.content = content;
            return this;
        }

        public RecorderBuilder setContact(String contact) {
            form.contact = contact;
            return this;
        }

        public RecorderBuilder setErrorCode(String errorCode) {
            form.errorCode = errorCode;
            return this;
        }

        public RecorderBuilder setAttachInfo(JSONObject attachInfo) {
            // The JSON is stored as its text; null clears the field.
            form.attachInfo = attachInfo == null ? null : attachInfo.toString();
            return this;
        }

        public NewRecorder build() {
            // The built recorder shares this builder's form. Setters called after build still
            // change it, and each build returns a recorder with the same form.
            return new NewRecorder(entry, form);
        }
    }
}
