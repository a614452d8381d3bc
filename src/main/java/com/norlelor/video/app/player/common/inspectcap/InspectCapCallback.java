package com.norlelor.video.app.player.common.inspectcap;

/**
 * What an inspection controller tells the page that shows it (InspectCapActivity): the user began
 * or left the inspection, the result of a feature, flags to hand back with the result, and the
 * action that closes the page (0 finish, 1 exit).
 */
public interface InspectCapCallback {
    void onResultAction(int action);

    void reportExit();

    void setInspectResult(String type, boolean result);

    void putExtraFlag(String key, boolean value);

    void reportBegin();
}
