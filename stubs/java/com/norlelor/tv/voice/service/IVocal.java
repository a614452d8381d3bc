// Stand-in for the TV voice SDK (com.norlelor.tv.voice.service, an outside library): an activity that
// offers voice actions.
package com.norlelor.tv.voice.service;

import java.util.List;

public interface IVocal {
    List<AbsVoiceAction> getSupportedVoices();
}
