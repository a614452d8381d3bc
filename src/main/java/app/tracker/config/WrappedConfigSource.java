/*
 * Parses a response wrapped as prefix=JSON into a FeedbackInfo, where the JSON carries a status
 * code and a nested data object. It also supplies its own data address through DomainProvider and
 * inherits the log addresses from LogUrlConfig.
 */
package app.tracker.config;

import feedback.data.FeedbackInfo;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.report.sdk.domain.DomainProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class WrappedConfigSource extends LogUrlConfig implements UploadConfigSource {

    @Override
    public String getDataUrl() {
        AppMethodBeat.i(16532);
        String replacedDomain = DomainProvider.getInstance().getReplacedDomain("http://data.video.example/v.ts");
        AppMethodBeat.o(16532);
        return replacedDomain;
    }

    @Override
    public FeedbackInfo parseConfig(String data) {
        AppMethodBeat.i(16551);
        if (data != null) {
            // The JSON payload follows the first '='
            String substring = data.substring(data.indexOf("=") + 1);
            try {
                // When data contains no '=', indexOf yields -1 and the substring starts at 0, so
                // the whole string is parsed as JSON.
                JSONObject jSONObject = new JSONObject(substring);
                // Any code other than "A00000" returns null, including a missing code, which reads
                // as "". A missing or non-object "data" makes getJSONObject throw, and the catch
                // below turns that into null as well. The short code is never set here, unlike in
                // JsonConfigSource.
                if (jSONObject.optString("code").equals("A00000")) {
                    FeedbackInfo feedbackInfo = new FeedbackInfo();
                    jSONObject = jSONObject.getJSONObject("data");
                    feedbackInfo.setLevel(jSONObject.optString("l"));
                    feedbackInfo.setCode(jSONObject.optString("t"));
                    feedbackInfo.setFeedbackId(jSONObject.optString("time"));
                    feedbackInfo.setIp(jSONObject.optString("v"));
                    feedbackInfo.setZone(jSONObject.optString("z"));
                    AppMethodBeat.o(16551);
                    return feedbackInfo;
                }
                AppMethodBeat.o(16551);
                return null;
            } catch (JSONException e) {
                AppMethodBeat.o(16551);
                return null;
            }
        }
        AppMethodBeat.o(16551);
        return null;
    }
}
