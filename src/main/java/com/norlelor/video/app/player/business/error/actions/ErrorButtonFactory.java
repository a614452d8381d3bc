/*
 * Defines how error-panel buttons are made: an implementation turns a button type and the panel's
 * model into an ErrorButtonFunc, which holds the callback to run and the button's texts.
 */
package com.norlelor.video.app.player.business.error.actions;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.business.controller.overlay.panels.ErrorPanelModel;

public interface ErrorButtonFactory {

    public static class ErrorButtonFunc {
        public int buttonType;
        public Runnable callback;
        public String hint;
        public String message = "";

        /**
         * Prints only message and buttonType; callback and hint are left out.
         */
        @Override
        public String toString() {
            AppMethodBeat.i(65816);
            String result = "ErrorButtonFunc{message='" + this.message + "', buttonType=" + this.buttonType + '}';
            AppMethodBeat.o(65816);
            return result;
        }
    }

    ErrorButtonFunc create(int type, ErrorPanelModel errorPanelModel);
}
