/*
 * Resolves a custom-interaction directive to a keyword and dispatches it through the voice client.
 * The payload's url is split into a scene name and a key, the scene is looked up through
 * VoiceSceneController, and a DuerModel scene maps the key to a name. A failure at any step leaves
 * the name empty, and that empty name is still dispatched.
 */
package com.norlelor.video.app.tob.voice.duer.handler;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.app.tob.voice.VoiceSceneController;
import com.norlelor.video.app.tob.voice.duer.Directive;
import com.norlelor.video.app.tob.voice.duer.scene.DuerModel;
import com.norlelor.video.app.tob.voice.listener.VoiceScene;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class CustomInteractionHandler implements DirectiveHandler
{
    private GalaVoiceClient voiceController;

    public CustomInteractionHandler(GalaVoiceClient voiceController)
    {
        this.voiceController = voiceController;
    }

    @Override
    public boolean handle(Directive directive, ResultCallback callback)
    {
        AppMethodBeat.i(29290);
        // url has the form "<scene name>&<key>"
        String url = directive.getPayload().getString("url");
        // split drops trailing empty parts, so "scene&" yields one part and "a&b&c" yields three;
        // only exactly two parts go on to the lookup.
        String[] splits = url.split("&");
        String name = "";
        if (splits.length == 2) {
            VoiceScene scene = VoiceSceneController.getInstance().getSceneByName(splits[0]);
            if ((scene != null) && ((scene instanceof DuerModel))) {
                name = ((DuerModel)scene).getNameByKey(splits[1]);
            }
        }
        boolean result = this.voiceController.dispatchKeywordsEvent(name);
        LogUtils.d("CustomInteractionDirectiveHandler", "handle, result = " + result + " ,directive = " + directive);
        AppMethodBeat.o(29290);
        // Returns the dispatch result, so callers see a handled directive as handled.
        return result;
    }
}
