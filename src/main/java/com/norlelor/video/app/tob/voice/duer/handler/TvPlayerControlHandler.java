/*
 * Turns player-control directives into playback events on the voice client. handle compares the
 * header name against a fixed set of exact, case-sensitive names and calls the matching private
 * method. That method sends a keyword event, a seek event or an episode-select event, and unknown
 * names are logged and return false. Every matched name returns true whether or not the voice
 * client accepts the event, and two names only write a log line.
 */
package com.norlelor.video.app.tob.voice.duer.handler;

import android.content.Context;
import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.duer.Directive;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class TvPlayerControlHandler implements DirectiveHandler
{
    private Context context;
    private GalaVoiceClient voiceController;

    public TvPlayerControlHandler(Context context, GalaVoiceClient voiceController)
    {
        this.context = context;
        this.voiceController = voiceController;
    }

    @Override
    public boolean handle(Directive directive, ResultCallback callback)
    {
        // Each branch calls AppMethodBeat.o before its own return, so any new branch must do the
        // same to keep the i/o pair balanced.
        AppMethodBeat.i(31257);
        String name = directive.getHeader().getName();
        LogUtils.d("TvPlayerControlHandler", "handle, name = " + name);
        if ("Previous".equals(name))
        {
            boolean bool = handlePrevious(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("Next".equals(name))
        {
            boolean bool = handleNext(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("GotoEpisode".equals(name))
        {
            boolean bool = handleGotoEpisode(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("Pause".equals(name))
        {
            boolean bool = handlePause(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("Continue".equals(name))
        {
            boolean bool = handleContinue(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("AdjustPlaybackProgress".equals(name))
        {
            boolean bool = handleAdjustPlaybackProgress(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("SetPlaybackProgress".equals(name))
        {
            boolean bool = handleSetPlaybackProgress(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("SetPlaybackSpeed".equals(name))
        {
            boolean bool = handleSetPlaybackSpeed(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("Switch3DMode".equals(name))
        {
            boolean bool = handleSwitch3DMode(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        if ("SkipFilmTile".equals(name))
        {
            boolean bool = handleSkipFilmTile(directive, callback);
            AppMethodBeat.o(31257);
            return bool;
        }
        LogUtils.d("TvPlayerControlHandler", "handle, not support name, return false");
        AppMethodBeat.o(31257);
        return false;
    }

    private boolean handleSkipFilmTile(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31266);
        Log.i("TvPlayerControlHandler", "skipFilmTile: ");
        // Skipping is requested through a fixed keyword phrase rather than a dedicated event; the
        // dispatch result is ignored and true is returned.
        this.voiceController.dispatchKeywordsEvent("开启跳过片头片尾");
        AppMethodBeat.o(31266);
        return true;
    }

    private boolean handleSwitch3DMode(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31272);
        // Returning true marks the directive as handled to the caller even though no event is
        // dispatched.
        Log.i("TvPlayerControlHandler", "switch3DMode: do nothing");
        AppMethodBeat.o(31272);
        return true;
    }

    private boolean handleSetPlaybackSpeed(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31279);
        // As with Switch3DMode, the payload is not read; only a log line is written before true is
        // returned.
        Log.i("TvPlayerControlHandler", "setPlaybackSpeed: do nothing");
        AppMethodBeat.o(31279);
        return true;
    }

    private boolean handleSetPlaybackProgress(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31285);
        Log.i("TvPlayerControlHandler", "setPlaybackProgress: ");
        // offsetInSeconds is taken as an absolute position and sent as a seek-to event, whereas
        // AdjustPlaybackProgress sends the same field as a relative offset.
        long offset = directive.getPayload().getLong("offsetInSeconds");
        this.voiceController.dispatchSeekToEvent(offset);
        AppMethodBeat.o(31285);
        return true;
    }

    private boolean handleAdjustPlaybackProgress(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31292);
        Log.i("TvPlayerControlHandler", "adjustPlaybackProgress: ");
        long offset = directive.getPayload().getLong("offsetInSeconds");
        // The offset is passed on unchanged whatever its sign, e.g. -30 goes straight to the
        // seek-offset event with no clamping here.
        this.voiceController.dispatchSeekOffsetEvent(offset);
        AppMethodBeat.o(31292);
        return true;
    }

    private boolean handleContinue(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31298);
        Log.i("TvPlayerControlHandler", "continueCommand: ");
        // Resume is sent as a fixed keyword phrase, the same way Pause is handled.
        this.voiceController.dispatchKeywordsEvent("播放");
        AppMethodBeat.o(31298);
        return true;
    }

    private boolean handlePause(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31307);
        Log.i("TvPlayerControlHandler", "pause: ");
        this.voiceController.dispatchKeywordsEvent("暂停");
        AppMethodBeat.o(31307);
        return true;
    }

    private boolean handleGotoEpisode(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31315);
        Log.i("TvPlayerControlHandler", "gotoEpisode: directive = " + directive);
        // A negative value selects the last episode through a keyword. A value of zero or more is
        // cast to int, so 3 selects episode 3, while a long above the int range is truncated, e.g.
        // 4294967297 becomes 1.
        long value = directive.getPayload().getLong("value");
        if (value < 0L) {
            this.voiceController.dispatchKeywordsEvent("最后一集");
        } else {
            this.voiceController.dispatchSelectEpisodeEvent((int)value);
        }
        AppMethodBeat.o(31315);
        return true;
    }

    private boolean handleNext(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31322);
        Log.i("TvPlayerControlHandler", "next: ");
        // Next and Previous read no payload fields; each only sends its fixed keyword phrase and
        // returns true.
        this.voiceController.dispatchKeywordsEvent("下一集");
        AppMethodBeat.o(31322);
        return true;
    }

    private boolean handlePrevious(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(31332);
        Log.i("TvPlayerControlHandler", "previous: ");
        this.voiceController.dispatchKeywordsEvent("上一集");
        AppMethodBeat.o(31332);
        return true;
    }
}
