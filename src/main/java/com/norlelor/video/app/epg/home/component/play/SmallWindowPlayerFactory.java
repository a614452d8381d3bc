/*
 * Builds a new SmallWindowPlayer on each call, and that instance holds no player until its
 * createPlayer runs.
 */
package com.norlelor.video.app.epg.home.component.play;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class SmallWindowPlayerFactory
{
    public static SmallWindowPlayer create()
    {
        AppMethodBeat.i(67270);
        SmallWindowPlayer smallWindowPlayer = new SmallWindowPlayer();
        AppMethodBeat.o(67270);
        return smallWindowPlayer;
    }
}
