/*
 * Stack-trace printing goes straight to the throwable's own methods, while addSuppressed stores
 * nothing and getSuppressed always answers with an empty array.
 */
package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The desugar runtime's throwable helpers, which the program prints its caught exceptions through.
 */
public final class ThrowableExtension {
    public static void printStackTrace(Throwable e) {
        e.printStackTrace();
    }

    public static void printStackTrace(Throwable e, PrintStream stream) {
        e.printStackTrace(stream);
    }

    public static void printStackTrace(Throwable e, PrintWriter writer) {
        e.printStackTrace(writer);
    }

    public static void addSuppressed(Throwable e, Throwable e1) {}

    /**
     * A new zero-length array each call, so callers can loop over it without a null check.
     */
    public static Throwable[] getSuppressed(Throwable e) {
        return new Throwable[0];
    }
}
