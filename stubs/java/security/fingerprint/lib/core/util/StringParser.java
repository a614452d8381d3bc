/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Parses the cloud config's list ("a,b,c") and map ("k1:v1,k2:v2") strings. */
public class StringParser {
    public static List<String> parseList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String item : text.split("[,;]")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    public static Map<String, String> parseMap(String text) {
        Map<String, String> map = new HashMap<>();
        for (String item : parseList(text)) {
            int colon = item.indexOf(':');
            if (colon > 0) {
                map.put(item.substring(0, colon).trim(), item.substring(colon + 1).trim());
            }
        }
        return map;
    }
}
