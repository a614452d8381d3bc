package com.norlelor.video.app.epg.home;

import com.norlelor.tv.voice.service.IVocal;

/**
 * The home screen's proxy as the voice service sees it: it offers the voice actions of the home
 * screen.
 */
public interface HomeProxy extends IVocal {
}
