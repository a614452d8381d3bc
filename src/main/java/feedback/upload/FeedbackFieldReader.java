/*
 * Turns a NewFeedback form into the key/value map that FeedbackSender posts. Reflection finds
 * fields carrying FeedbackFieldAnnotation and uses the annotation's keyName as the map key.
 */
package feedback.upload;

import com.norlelor.report.sdk.core.upload.feedback.FeedbackFieldAnnotation;
import com.norlelor.report.sdk.core.upload.feedback.NewFeedback;

import app.log.LogHelper;
import app.util.StringUtils2;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FeedbackFieldReader {

    /**
     * 获取反馈表单内容
     */
    public static Map<String, String> getKeyValues(NewFeedback form) {
        // A null form, or a class with no declared fields, gives null rather than an empty map, so
        // callers must allow for both.
        if (form == null) {
            return null;
        }
        // getDeclaredFields sees only fields declared on the form's own runtime class, not fields
        // inherited from a superclass.
        Field[] fields = form.getClass().getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return null;
        }
        String keyName = "";
        String value = "";
        Map<String, String> keyValues = new HashMap<String, String>();
        for (Field field : fields) {
            if (field.isAnnotationPresent(FeedbackFieldAnnotation.class)) {
                FeedbackFieldAnnotation annotation = field.getAnnotation(FeedbackFieldAnnotation.class);
                keyName = annotation.keyName();
                if (StringUtils2.isEmpty(keyName)) {
                    LogHelper.error("FeedbackFormUtil", "getKeyValues keyName = null, filed = " + field.getName());
                    continue;
                }

                value = "";
                try {
                    field.setAccessible(true);
                    value = (String) field.get(form);
                    // A field that reads as null or empty is left out of the map entirely.
                    if (StringUtils2.isEmpty(value)) {
                        continue;
                    }
                } catch (IllegalArgumentException e) {
                    // If reading or casting fails, for example on a non-String field, the catches
                    // fall through and the key is still stored with an empty value.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keyValues.put(keyName, value);
            }
        }
        return keyValues;
    }
 
}
