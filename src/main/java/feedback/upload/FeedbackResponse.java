package feedback.upload;

/**
 * The fields of the IP lookup answer (FeedbackResponseParser). getContent joins them, so the
 * address can be found in it wherever the answer put it.
 */
public class FeedbackResponse {
    private String type = "";
    private String message = "";
    private String time = "";
    private String version = "";
    private String level = "";
    private String zone = "";

    public void setType(String type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getContent() {
        return type + " " + message + " " + time + " " + version + " " + level + " " + zone;
    }
}
