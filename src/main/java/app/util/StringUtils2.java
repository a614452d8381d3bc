/*
 * Null-tolerant string helpers: UTF-8 decoding of byte arrays, empty and equality checks, compact
 * date formatting and membership tests on string arrays. contains builds on isEqual, and the other
 * helpers stand alone.
 */
package app.util;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class StringUtils2 {
    public static StringBuilder builder;

    static {
        AppMethodBeat.i(27974);
        builder = new StringBuilder();
        new Formatter(builder, Locale.getDefault());
        AppMethodBeat.o(27974);
    }

    /**
     * Returns null for null input. If the UTF-8 charset lookup throws, it falls back to the
     * platform default charset.
     */
    public static String bytesToString(byte[] bytes) {
        AppMethodBeat.i(27912);
        if (bytes == null) {
            AppMethodBeat.o(27912);
            return null;
        }
        String text;
        try {
            text = new String(bytes, Charset.forName("UTF-8"));
        } catch (Exception e) {
            String fallback = new String(bytes);
            AppMethodBeat.o(27912);
            return fallback;
        }
        AppMethodBeat.o(27912);
        return text;
    }

    public static boolean isEmpty(CharSequence c) {
        AppMethodBeat.i(27922);
        if (c == null || c.length() == 0) {
            AppMethodBeat.o(27922);
            return true;
        }
        AppMethodBeat.o(27922);
        return false;
    }

    /**
     * Two nulls are equal, and null against a non-null is not. Otherwise CharSequence.equals
     * decides, so a String and a StringBuilder holding the same chars compare unequal.
     */
    public static boolean isEqual(CharSequence c1, CharSequence c2) {
        AppMethodBeat.i(27934);
        if (c1 == null) {
            if (c2 == null) {
                AppMethodBeat.o(27934);
                return true;
            }
            AppMethodBeat.o(27934);
            return false;
        } else if (c1.equals(c2)) {
            AppMethodBeat.o(27934);
            return true;
        } else {
            AppMethodBeat.o(27934);
            return false;
        }
    }

    /**
     * A null date means the current time. The pattern gives eight digits, year then month then
     * day, in the default time zone.
     */
    public static String formatDate(Date date) {
        AppMethodBeat.i(27947);
        if (date == null) {
            date = new Date();
        }
        String formatdate = new SimpleDateFormat("yyyyMMdd").format(date);
        AppMethodBeat.o(27947);
        return formatdate;
    }

    /**
     * Linear scan with isEqual, so a null ip matches a null entry. A null or empty list gives
     * false.
     */
    public static boolean contains(String[] wlist, String ip) {
        AppMethodBeat.i(27958);
        if (wlist == null || wlist.length <= 0) {
            AppMethodBeat.o(27958);
            return false;
        }
        for (String e : wlist) {
            if (isEqual(e, ip)) {
                AppMethodBeat.o(27958);
                return true;
            }
        }
        AppMethodBeat.o(27958);
        return false;
    }
}
