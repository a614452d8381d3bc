package com.google.devtools.build.android.desugar.runtime;

import com.google.a.a.a.a.a.a_2;

import java.io.PrintWriter;

/**
 * The desugar runtime's entry for printing a throwable; it prints through a_2 as the rest of the
 * program does.
 */
public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        a_2.a(throwable);
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        a_2.a(throwable, writer);
    }
}
