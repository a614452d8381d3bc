/*
 * Declares the voice commands of the HomeActivity scene on top of BaseXiriScene, which turns them
 * into the scene JSON and dispatches matching intents. registerCommands fills commands with eleven
 * commands. Two of them, the just-look and home-tab commands, are also exposed through
 * exposedCommands.
 */
package com.norlelor.video.app.tob.voice.xiri.scene;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.xiri.model.AccountVipVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.AiRecognizeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.BitstreamsVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.CHVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.CtrlButtonPanelCommand;
import com.norlelor.video.app.tob.voice.xiri.model.EpisodeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.HeadTailVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.HomeTabVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.JustLookVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.LastEpisodeVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.PlayVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.SingleLoopVoiceCommand;

public class HomeActivityScene extends BaseXiriScene {
    public HomeActivityScene() {
        AppMethodBeat.i(30637);
        // The tag combines the class name with the hash code in hex, so log lines from different
        // instances can be told apart.
        this.tag = "HomeActivityScene@" + Integer.toHexString(hashCode());
        AppMethodBeat.o(30637);
    }

    /**
     * Runs from query whenever the cached JSON is empty. Each run creates new instances of the
     * commands built with new and puts them under the same keys, replacing the earlier entries.
     * Keys come from each command's getKey(), so two commands returning the same key would leave
     * only the later one in the map.
     */
    @Override
    public void registerCommands() {
        AppMethodBeat.i(30649);
        CHVoiceCommand playCommand = new PlayVoiceCommand();
        CHVoiceCommand episodeCommand = new EpisodeVoiceCommand();
        CHVoiceCommand prevEpisodeCommand = new LastEpisodeVoiceCommand();
        CHVoiceCommand onHeadTailCommand = new HeadTailVoiceCommand();
        CHVoiceCommand onBitstreamCommand = new BitstreamsVoiceCommand();
        CHVoiceCommand onPlayerButtonPanelCommand = new CtrlButtonPanelCommand();
        CHVoiceCommand singleLoopCommend = new SingleLoopVoiceCommand();
        CHVoiceCommand aiRecognizeCommand = new AiRecognizeVoiceCommand();
        CHVoiceCommand funnyLookCommand = JustLookVoiceCommand.getInstance();
        CHVoiceCommand homeTabCommand = HomeTabVoiceCommand.getInstance();
        CHVoiceCommand tabVipCommand = new AccountVipVoiceCommand();
        this.commands.put(playCommand.getKey(), playCommand);
        this.commands.put(episodeCommand.getKey(), episodeCommand);
        this.commands.put(prevEpisodeCommand.getKey(), prevEpisodeCommand);
        this.commands.put(onHeadTailCommand.getKey(), onHeadTailCommand);
        this.commands.put(onBitstreamCommand.getKey(), onBitstreamCommand);
        this.commands.put(onPlayerButtonPanelCommand.getKey(), onPlayerButtonPanelCommand);
        this.commands.put(singleLoopCommend.getKey(), singleLoopCommend);
        this.commands.put(aiRecognizeCommand.getKey(), aiRecognizeCommand);
        this.commands.put(funnyLookCommand.getKey(), funnyLookCommand);
        this.commands.put(homeTabCommand.getKey(), homeTabCommand);
        this.commands.put(tabVipCommand.getKey(), tabVipCommand);
        // Only these two go into exposedCommands, and they are the same objects held in commands
        // under the same keys.
        this.exposedCommands.put(funnyLookCommand.getKey(), funnyLookCommand);
        this.exposedCommands.put(homeTabCommand.getKey(), homeTabCommand);
        AppMethodBeat.o(30649);
    }
}
