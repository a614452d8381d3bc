/*
 * Contract for directive handlers: handle reports whether the directive was handled, and
 * ResultCallback declares no methods.
 */
package com.norlelor.video.app.tob.voice.duer.handler;

import com.norlelor.video.app.tob.voice.duer.Directive;

public abstract interface DirectiveHandler
{
    public abstract boolean handle(Directive directive, ResultCallback callback);

    public static abstract interface ResultCallback
    {
    }
}
