package com.norlelor.video.app.epg.api.interfaces;

import android.util.Pair;

/**
 * The EPG module's top bars as other modules see them: the buttons each page's top bar shows, as
 * (key, spoken name) pairs, so that voice scenes can offer the names as commands.
 */
public interface ITopBarFactory {
    /** The album detail page's top bar buttons. */
    Iterable<Pair<String, String>> getDetailTopBarNames();

    /** The search page's top bar buttons. */
    Iterable<Pair<String, String>> getSearchTopBarNames();

    /** The record (history and favourites) tab's top bar buttons, keyed by their name's string id. */
    Pair<Integer, String>[] getRecordTabTopBarNames();
}
