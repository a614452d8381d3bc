/*
 * Parses two JSON replies into FeedbackResponse objects, returning null instead of throwing when
 * the input cannot be parsed. optString turns missing keys into empty strings rather than errors.
 */
package feedback.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponseParser {

    /**
     * 解析日志信息的 JSON 串
     */
    public static FeedbackResponse parseInfo(String infoJson) {
        FeedbackResponse info = null;
        // Null input gives null, and malformed JSON also ends as null via the catch.
        if (infoJson == null) {
            return info;
        }
        try {
            info = new FeedbackResponse();
            JSONObject json = new JSONObject(infoJson);
            info.setType(json.optString("t"));//日志类型
            info.setMessage(json.optString("m"));//message
            info.setTime(json.optString("time"));//上报时间
            info.setVersion(json.optString("v"));//版本
            info.setLevel(json.optString("l"));//错误等级
            info.setZone(json.optString("z"));//统计区域

        } catch (JSONException e) {
            info = null;
        }
        return info;
    }

    /**
     * 解析上传返回的数据
     */
    public static FeedbackResponse parseDataResponse(String response) {
        FeedbackResponse model = null;
        do {
            if (response == null) {
                break;
            }
            // The upload reply is text followed by "=" and then JSON, and parsing starts just
            // after the first "=". For "cb={...}", start becomes 3.
            int start = response.indexOf("=");
            if (start < 0) {
                break;
            }
            start = start + 1;
            // start can equal the length when "=" is the last character, so substring gives "",
            // which fails to parse and yields null.
            if (start < 0 || start > response.length()) {
                break;
            }

            String json = response.substring(start);
            try {
                JSONObject diskLog = new JSONObject(json);
                String code = diskLog.optString("code");
                // Any code other than the fixed success code yields null even when the JSON is
                // valid.
                if (!code.equals("A00000")) {
                    model = null;
                    break;
                }
                model = new FeedbackResponse();
                // getJSONObject throws when "data" is missing, which the catch turns into a null
                // result.
                JSONObject data = diskLog.getJSONObject("data");
                model.setLevel(data.optString("l"));//日志等级
                model.setType(data.optString("t"));//日志类型
                model.setTime(data.optString("time"));//日志上报时间
                model.setVersion(data.optString("v"));//版本
                model.setZone(data.optString("z"));//统计区域
            } catch (JSONException e) {
                model = null;
            }
        } while (false);
        return model;
    }

}
