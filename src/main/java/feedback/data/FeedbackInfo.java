package feedback.data;

public class FeedbackInfo {

    public String feedbackId = "";//反馈id
    public String ip = "";
    /**
     * code has no default, so getCode returns null until setCode is called; the other fields start
     * as empty strings.
     */
    public String code;
    public String shortCode = "";//缩码
    public String level = "";
    public String zone = "";

    public String getCode() {
        return this.code;
    }

    public String getFeedbackId() {
        return this.feedbackId;
    }

    public String getShortCode() {
        return this.shortCode;
    }

    public void setIp(String str) {
        this.ip = str;
    }

    public void setCode(String str) {
        this.code = str;
    }

    public void setShortCode(String str) {
        this.shortCode = str;
    }

    public void setFeedbackId(String str) {
        this.feedbackId = str;
    }

    public String getIp() {
        return this.ip;
    }

    public void setLevel(String str) {
        this.level = str;
    }

    public void setZone(String str) {
        this.zone = str;
    }

}
