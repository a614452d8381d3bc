package com.norlelor.tclpserver.common.array;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StringArrays {
    /** The entries (trimmed) that the set holds, in their order. */
    public static String[] filter(String[] array, Set<?> keep) {
        List<String> out = new ArrayList<>();
        if (array != null) {
            for (String s : array) {
                if (s != null && keep != null && keep.contains(s.trim())) {
                    out.add(s.trim());
                }
            }
        }
        return out.toArray(new String[0]);
    }

    /** The entries joined with commas. */
    public static String join(String[] array) {
        return array == null ? "" : String.join(",", array);
    }
}
