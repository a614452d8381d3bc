package com.google.a.a.a.a.a;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class a_2 {
    public static void a(Throwable e) {
        e.printStackTrace();
    }

    public static void a(Throwable e, PrintStream stream) {
        e.printStackTrace(stream);
    }

    public static void a(Throwable e, PrintWriter writer) {
        e.printStackTrace(writer);
    }

    /**
     * Does nothing, so the second throwable is never attached to the first.
     */
    public static void a(Throwable e, Throwable e1) {}

    /**
     * Always returns an empty array, whatever is passed.
     */
    public static Throwable[] b(Throwable e) {
        return new Throwable[0];
    }
}
