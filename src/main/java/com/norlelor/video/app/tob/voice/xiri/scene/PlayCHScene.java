/*
 * Declares the commands of the PlayCH scene on top of BaseXiriScene, which builds the scene JSON
 * and dispatches intents. registerCommands puts nine commands into commands: the same set as
 * HomeActivityScene without its home-tab and account-VIP commands. Only the just-look command is
 * exposed.
 */
package com.norlelor.video.app.tob.voice.xiri.scene;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.xiri.model.AiRecognizeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.BitstreamsVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.CHVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.CtrlButtonPanelCommand;
import com.norlelor.video.app.tob.voice.xiri.model.EpisodeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.HeadTailVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.JustLookVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.LastEpisodeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.PlayVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.SingleLoopVoiceCommand;

public class PlayCHScene extends BaseXiriScene {
    public PlayCHScene() {
        AppMethodBeat.i(29942);
        // The tag is the class name plus the hex hash code, which keeps log output of different
        // instances apart.
        this.tag = "PlayCHScene@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(29942);
    }

    /**
     * Called by query when no cached JSON exists. Each call creates new instances of the commands
     * built with new and overwrites the entries under the same getKey() values, so a key never
     * holds two entries.
     */
    @Override
    public void registerCommands() {
        AppMethodBeat.i(29957);
        CHVoiceCommand playCommand = new PlayVoiceCommand();
        CHVoiceCommand episodeCommand = new EpisodeVoiceCommand();
        CHVoiceCommand prevEpisodeCommand = new LastEpisodeVoiceCommand();
        CHVoiceCommand onHeadTailCommand = new HeadTailVoiceCommand();
        CHVoiceCommand onBitstreamCommand = new BitstreamsVoiceCommand();
        CHVoiceCommand onPlayerButtonPanelCommand = new CtrlButtonPanelCommand();
        CHVoiceCommand singleLoopCommend = new SingleLoopVoiceCommand();
        CHVoiceCommand aiRecognizeCommand = new AiRecognizeVoiceCommand();
        CHVoiceCommand funnyLookCommand = JustLookVoiceCommand.getInstance();
        this.commands.put(playCommand.getKey(), playCommand);
        this.commands.put(episodeCommand.getKey(), episodeCommand);
        this.commands.put(prevEpisodeCommand.getKey(), prevEpisodeCommand);
        this.commands.put(onHeadTailCommand.getKey(), onHeadTailCommand);
        this.commands.put(onBitstreamCommand.getKey(), onBitstreamCommand);
        this.commands.put(onPlayerButtonPanelCommand.getKey(), onPlayerButtonPanelCommand);
        this.commands.put(singleLoopCommend.getKey(), singleLoopCommend);
        this.commands.put(aiRecognizeCommand.getKey(), aiRecognizeCommand);
        this.commands.put(funnyLookCommand.getKey(), funnyLookCommand);
        // The just-look command is the only exposed one here; it is the same object held in
        // commands under the same key.
        this.exposedCommands.put(funnyLookCommand.getKey(), funnyLookCommand);
        AppMethodBeat.o(29957);
    }
}
