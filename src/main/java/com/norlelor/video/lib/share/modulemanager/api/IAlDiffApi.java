package com.norlelor.video.lib.share.modulemanager.api;

import android.content.Context;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.video.IMMApi;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.loader.JobRequest2;

/**
 * The differences of the AI-launcher (AL) builds, served by the "AlDiff" module there.
 */
@ModuleApi(name = "AlDiff")
public interface IAlDiffApi extends IMMApi {
    /**
     * Opens one of the AL build's own pages in place of the common one (1: search).
     */
    void startSpecificActivity(Context context, int type);

    /** Registers the AL build's local-app card with an engine's registry. */
    void registerLocalAppCard(ResolverRegistry registry);

    /** Registers the AL build's signal-source card with an engine's registry. */
    void registerLocalSignalCard(ResolverRegistry registry);

    /** The AL build's own presenter for a home tab of the given business type, or null. */
    Object getTabPagePresenter(int tabBizType, Context context, TabModel tabModel);

    /** Adds the AL build's local cards to a loaded page (0: app tab, 1: my tab). */
    void addLocalCards(int type, JobRequest2 event);
}
