/*
 * Builds a feedback template from a type, entry and text fields. The constructor calls toString on
 * the given type and entry, so a null for either throws NullPointerException, and it then passes
 * title, content and contact to their setters.
 */
package feedback.upload;

import com.norlelor.report.sdk.core.upload.feedback.FeedbackEntry;
import com.norlelor.report.sdk.core.upload.feedback.FeedbackType;

public class FeedbackTemplate {

    public FeedbackTemplate(FeedbackType type, FeedbackEntry entry, String title, String content, String contact,
            String buidIds) {
        super();

        FeedbackType.COMMON.toString();
        FeedbackEntry.DEFAULT.toString();
        entry.toString();
        type.toString();
        setTitle(title);
        setContent(content);
        setContact(contact);
        FeedbackEntry playerEntry = FeedbackEntry.SYSTEM_PLAYER;
    }

    public void setTitle(String title) {
    }

    public void setContent(String content) {
    }

    public void setContact(String contact) {

    }
}
