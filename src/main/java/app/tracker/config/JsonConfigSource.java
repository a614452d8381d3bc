/*
 * Parses a flat JSON object into a FeedbackInfo and supplies a data address passed through
 * DomainProvider's domain replacement, while the log addresses are inherited from LogUrlConfig.
 * Callers can use it through UploadConfigSource in place of WrappedConfigSource, which expects a
 * different payload shape.
 */
package app.tracker.config;

import feedback.data.FeedbackInfo;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.domain.DomainProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigSource extends LogUrlConfig implements UploadConfigSource {

    @Override
    public String getDataUrl() {
        AppMethodBeat.i(17695);
        String replacedDomain = DomainProvider.getInstance().getReplacedDomain("http://data.video.example/v.f4v");
        AppMethodBeat.o(17695);
        return replacedDomain;
    }

    @Override
    public FeedbackInfo parseConfig(String data) {
        AppMethodBeat.i(17707);
        if (data != null) {
            try {
                FeedbackInfo feedbackInfo = new FeedbackInfo();
                JSONObject jSONObject = new JSONObject(data);
                feedbackInfo.setCode(jSONObject.optString("t"));
                feedbackInfo.setShortCode(jSONObject.optString("m"));
                feedbackInfo.setFeedbackId(jSONObject.optString("time"));
                feedbackInfo.setIp(jSONObject.optString("v"));
                feedbackInfo.setLevel(jSONObject.optString("l"));
                feedbackInfo.setZone(jSONObject.optString("z"));
                AppMethodBeat.o(17707);
                return feedbackInfo;
            } catch (JSONException e) {
                AppMethodBeat.o(17707);
                return null;
            }
        }
        AppMethodBeat.o(17707);
        return null;
    }
}
