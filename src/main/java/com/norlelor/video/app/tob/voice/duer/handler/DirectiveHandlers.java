/*
 * Routes each directive to the handler registered under its header namespace. One shared instance,
 * created in the static initializer, holds a namespace-to-handler map. Handlers must be added with
 * registerHandler before dispatch can reach them, and an unknown namespace is logged and answered
 * with false.
 */
package com.norlelor.video.app.tob.voice.duer.handler;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.duer.Directive;

import java.util.HashMap;
import java.util.Map;

public final class DirectiveHandlers {
    private static DirectiveHandlers instance;
    private Map<String, DirectiveHandler> handlers;

    static {
        AppMethodBeat.i(30894);
        instance = new DirectiveHandlers();
        AppMethodBeat.o(30894);
    }

    private DirectiveHandlers() {
        AppMethodBeat.i(30841);
        this.handlers = new HashMap();
        AppMethodBeat.o(30841);
    }

    public static DirectiveHandlers getInstance() {
        AppMethodBeat.i(30826);
        if (instance == null) {
            instance = new DirectiveHandlers();
        }
        DirectiveHandlers directiveHandlers = instance;
        AppMethodBeat.o(30826);
        return directiveHandlers;
    }

    /**
     * The handler's boolean is passed through unchanged, and AppMethodBeat.o is called on each
     * return path so every i call is matched.
     */
    public boolean dispatch(Directive directive, DirectiveHandler.ResultCallback callback) {
        AppMethodBeat.i(30861);
        String key = directive.getHeader().getNamespace();
        if (this.handlers.containsKey(key)) {
            Log.i("DirectiveHandlers", "handler: ");
            boolean handle = this.handlers.get(key).handle(directive, callback);
            AppMethodBeat.o(30861);
            return handle;
        }
        Log.i("DirectiveHandlers", "handler: can not handle this namespace " + directive.getHeader().getNamespace());
        AppMethodBeat.o(30861);
        return false;
    }

    /**
     * A second registration under the same namespace replaces the earlier handler.
     */
    public void registerHandler(String name, DirectiveHandler handler) {
        AppMethodBeat.i(30878);
        this.handlers.put(name, handler);
        AppMethodBeat.o(30878);
    }
}
