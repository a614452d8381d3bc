/*
 * Configures the TileUi library at startup: it attaches the application context, turns on debug
 * options only for test builds, registers the shared typeface, theme, style, view-state and image
 * providers, and then starts asynchronous initialisation.
 */
package com.norlelor.video.app.epg.init.task;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tileui.utils.TileUi;
import com.norlelor.video.job.Job;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.tileui.ImageFetcher;
import com.norlelor.video.lib.share.tileui.StyleInflater;
import com.norlelor.video.lib.share.tileui.TypefaceProvider;
import com.norlelor.video.lib.share.tileui.ViewStateIdProvider;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;

public class TileUiInitTask extends Job {
    @Override // com.norlelor.video.job.Job
    public void doWork() {
        AppMethodBeat.i(18922);
        TileUi.attachContext(AppRuntimeEnv.get().getApplicationContext());
        if (Project.getInstance().getBuild().isApkTest()) {
            TileUi.setShowDebugLog(true);
            TileUi.openDebug();
            // Baseline drawing is explicitly turned off even in test builds.
            TileUi.setDrawBaseline(false);
            // Tile bounds and location overlays need the "tileui_showbounds" prop on top of a test
            // build.
            if (SecretManager.getInstance().getPropOnOff("tileui_showbounds")) {
                TileUi.setDrawTileBounds(true);
                TileUi.setDrawTileLocation(true);
            }
        }
        // All providers are set before initAsync is called, so the asynchronous start runs with
        // them in place.
        TileUi.setTypefaceProvider(TypefaceProvider.getInstance());
        TileUi.setThemeProvider(ThemeProvider.getInstance());
        TileUi.setStyleInflater(StyleInflater.getInstance());
        TileUi.setViewStateIdProvider(ViewStateIdProvider.getInstance());
        // The image fetcher is a new instance, while the other providers are shared singletons.
        TileUi.setImageFetcher(new ImageFetcher());
        TileUi.initAsync();
        AppMethodBeat.o(18922);
    }
}
