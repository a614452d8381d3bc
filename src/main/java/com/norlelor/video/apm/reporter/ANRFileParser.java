/*
 * Rebuilds a report JSON from an ANR report file in one pass over its lines. Lines between the
 * basic-info begin and end markers go to readHeaderLine, which maps named values to report keys.
 * Outside that block, each ">>> ... <<<" marker switches the target buffer to traces or log, and
 * later lines append there until the next marker. The two buffers are stored last, and only if not
 * empty.
 */
package com.norlelor.video.apm.reporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an ANR report file back into the report JSON: the basic info block that
 * ANRTracerHelper.saveTombstone writes ("Name: 'value'" lines between the star and dash lines)
 * gives the fields, the ">>> traces <<<" sections give "traces", the other ">>> ... <<<" sections
 * give "log".
 */
public class ANRFileParser {
    private static final Map<String, String> HEADER_KEYS = new HashMap<>();

    static {
        HEADER_KEYS.put("Start time", ANRReporter.Key.STTM);
        HEADER_KEYS.put("Crash time", ANRReporter.Key.CRTM);
        HEADER_KEYS.put("App name", ANRReporter.Key.PNAME);
        HEADER_KEYS.put("App version", ANRReporter.Key.V);
        HEADER_KEYS.put("API level", ANRReporter.Key.APILEVEL);
        HEADER_KEYS.put("OS version", ANRReporter.Key.OS);
        HEADER_KEYS.put("Brand", ANRReporter.Key.BRAND);
        HEADER_KEYS.put("Model", ANRReporter.Key.UA_MODEL);
        HEADER_KEYS.put("Build fingerprint", ANRReporter.Key.FINGERRP);
        HEADER_KEYS.put("LAST_STACK", ANRReporter.Key.LASTSTACK);
    }

    public static JSONObject parse(String path) throws IOException, JSONException {
        JSONObject report = new JSONObject();
        StringBuilder traces = new StringBuilder();
        StringBuilder log = new StringBuilder();
        // The markers are compared after trimming surrounding whitespace, so a file line must
        // equal the trimmed marker exactly.
        String beginLine = ANRReporter.ANR_FILE_BASIC_INFO_BEGIN_LINE.trim();
        String endLine = ANRReporter.ANR_FILE_BASIC_INFO_END_LINE.trim();
        // A missing file throws here as an IOException; once the file is open, the finally block
        // closes the reader even when a line throws.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            boolean inHeader = false;
            StringBuilder section = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.equals(beginLine)) {
                    inHeader = true;
                    continue;
                }
                if (line.equals(endLine)) {
                    inHeader = false;
                    continue;
                }
                if (inHeader) {
                    readHeaderLine(line, report);
                } else if (line.startsWith(">>> ") && line.endsWith(" <<<")) {
                    if (line.equals(ANRReporter.ANR_FILE_TRACE_INFO_BEGIN_LINE)) {
                        section = traces;
                    } else {
                        // Log keeps each of its section titles, so several sections stay apart
                        // inside one string; the traces title itself is left out.
                        section = log;
                        log.append(line).append('\n');
                    }
                } else if (section != null) {
                    // Lines outside the header that come before any section marker are dropped.
                    section.append(line).append('\n');
                }
            }
        } finally {
            reader.close();
        }
        if (traces.length() > 0) {
            report.put(ANRReporter.Key.TRACES, traces.toString());
        }
        if (log.length() > 0) {
            report.put(ANRReporter.Key.LOG, log.toString());
        }
        return report;
    }

    /** "Name: 'value'" into the key the name stands for; "url_x" and "section_x" stand for "x". */
    private static void readHeaderLine(String line, JSONObject report) throws JSONException {
        // Example: "Brand: 'x'" gives colon 5 and name "Brand"; the value runs from index 8 to
        // before the closing quote, giving "x", which is stored under Key.BRAND. A line without ":
        // '", one starting with it, or one without a closing quote is skipped.
        int colon = line.indexOf(": '");
        if (colon <= 0 || !line.endsWith("'")) {
            return;
        }
        String name = line.substring(0, colon);
        String value = line.substring(colon + 3, line.length() - 1);
        String key = HEADER_KEYS.get(name);
        if (key == null && name.startsWith("url_")) {
            key = name.substring(4);
        } else if (key == null && name.startsWith("section_")) {
            key = name.substring(8);
        }
        if (key == null) {
            return;
        }
        // The app data value is parsed as a JSON object; malformed text throws a JSONException out
        // of parse.
        if (ANRReporter.Key.APPDATA.equals(key)) {
            report.put(key, new JSONObject(value));
        } else {
            report.put(key, value);
        }
    }
}
