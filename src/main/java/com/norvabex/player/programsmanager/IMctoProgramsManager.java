/*
 * Commands a native programme list: user login and logout, adding programmes at either end,
 * deleting them, capping the size, pausing or resuming preload, reading the status, and running
 * numbered commands that return strings.
 */
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

/**
 * The native list of programmes to preload and play next.
 */
public interface IMctoProgramsManager {
    void Login(MctoPlayerUserInfo userInfo);

    void Logout();

    void PushBack(MctoPlayerMovieParams movieParams);

    void PushFront(MctoPlayerMovieParams movieParams);

    void Delete(MctoPlayerMovieParams movieParams);

    String GetStatus();

    void SetMax(int max);

    void PausePreLoad();

    void ResumePreLoad();

    String InvokeMctoProgramsManagerCommand(int command, String params);
}
