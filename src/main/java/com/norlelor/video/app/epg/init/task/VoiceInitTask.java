/*
 * Initialises voice control at startup, but only when the cached config "APK_SUPPORT_VOICE" says
 * true. It registers a filter listener that builds and prepares a ResourceSemanticTranslator over
 * the app's array resources for each filter it receives.
 */
package com.norlelor.video.app.epg.init.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.service.Filter;
import com.norlelor.tv.voice.service.ResourceSemanticTranslator;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.app.epg.voice.config.VoiceConfigProvider;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.cache.CacheConfigHolder;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.voice.FilterListener;
import com.norlelor.video.lib.share.voice.VoiceManager2;

public class VoiceInitTask extends Job {
    @Override // com.norlelor.video.job.Job
    public void doWork() {
        AppMethodBeat.i(61285);
        // The comparison ignores case, so "TRUE" enables voice, while a missing key falls back to
        // "false" and leaves voice uninitialised.
        if ("true".equalsIgnoreCase(CacheConfigHolder.getInstance().getString("APK_SUPPORT_VOICE", "false"))) {
            VoiceManager2.init(VoiceConfigProvider.getInstance(), new FilterListener() { // from class: com.norlelor.video.app.epg.init.task.VoiceInitTask.1
                @Override // com.norlelor.video.lib.share.voice.FilterListener
                public void onFilter(Filter filter) {
                    AppMethodBeat.i(76117);
                    // A new translator is created for every filter callback, built from the
                    // application context, the R.array class and that filter, and it is prepared
                    // immediately.
                    ResourceSemanticTranslator resourceSemanticTranslator = new ResourceSemanticTranslator(AppRuntimeEnv.get().getApplicationContext(), R.array.class, filter);
                    resourceSemanticTranslator.prepare();
                    AppMethodBeat.o(76117);
                }
            });
        }
        AppMethodBeat.o(61285);
    }
}
