package com.norvabex.player.programsmanager;

/**
 * Events of the native programme list; the parameter is the programme's JSON.
 */
public interface IMctoProgramsManagerHandler {
    void OnProgramPushed(String param);

    void OnProgramPlaying(String param);

    void OnProgramDeleted(String param);

    void OnProgramPreloaded(String param);
}
