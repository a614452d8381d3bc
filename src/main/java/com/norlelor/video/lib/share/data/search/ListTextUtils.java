package com.norlelor.video.lib.share.data.search;

import android.text.TextUtils;

import com.norlelor.tvapi.tv3.result.model.Person;

import java.util.List;

/**
 * Joins the texts of a list (people by their names) for display.
 */
public class ListTextUtils {
    /**
     * Joins at most max non-empty texts of the list with separator; a negative max joins them all.
     * A null or empty list gives "".
     */
    public static String join(List<?> list, int max, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (Object item : list) {
            if (max >= 0 && count >= max) {
                break;
            }
            String text = item instanceof Person ? ((Person) item).n : (item == null ? null : item.toString());
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (count > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(text);
            count++;
        }
        return sb.toString();
    }
}
