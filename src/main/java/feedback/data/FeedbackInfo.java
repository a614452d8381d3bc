/*
 * Holds the result of one feedback submission, which FeedbackSender fills with a result code,
 * feedback id or error text, short code and IP. Every field except code starts as an empty string,
 * and level and zone can be set but have no getter.
 */
package feedback.data;

public class FeedbackInfo {

    public String feedbackId = "";//反馈id
    public String ip = "";
    /**
     * Left null by default, so getCode returns null until setCode is called.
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

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public String getIp() {
        return this.ip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

}
