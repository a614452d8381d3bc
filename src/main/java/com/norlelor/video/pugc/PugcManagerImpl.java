/*
 * Serves as the entry point that hands callers the pugc features. It builds new video page and
 * author presenter objects on each call, returns shared singletons for following, data and event
 * handling, and forwards card registration to the shared registry. It keeps no state of its own,
 * so its instances are interchangeable.
 */
package com.norlelor.video.pugc;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.video.app.pugc.api.PugcPageApi;
import com.norlelor.video.app.pugc.api.PugcView;
import com.norlelor.video.app.pugc.api.PugcDataApi;
import com.norlelor.video.app.pugc.api.PugcEventHandler;
import com.norlelor.video.app.pugc.api.PugcFollowApi;
import com.norlelor.video.app.pugc.api.PugcFollowApi2;
import com.norlelor.video.app.pugc.api.PugcPageCallback;
import com.norlelor.video.app.pugc.api.internal.PugcManager;
import com.norlelor.video.lib.share.pugc.uikit.PugcCardRegistry;
import com.norlelor.video.pugc.author.AuthorTabPresenter;
import com.norlelor.video.pugc.data.PugcDataUtil;
import com.norlelor.video.pugc.dispatch.PugcFacade;
import com.norlelor.video.pugc.sns.SnsDataRepository;
import com.norlelor.video.pugc.sns.UpFollowManager;
import com.norlelor.video.pugc.video.PugcVideoPage;
import com.norlelor.video.pugc.video.view.PUGCVideoView;

public class PugcManagerImpl implements PugcManager {
    private static final String TAG = "PUGCManager";

    public PugcManagerImpl() {
        AppMethodBeat.i(20331);
        Log.d(TAG, "PUGCManager.<init>");
        AppMethodBeat.o(20331);
    }

    @Override
    public PugcView createPugcView(PugcView.Params params, Context context) {
        AppMethodBeat.i(20340);
        // Each call creates a new page with its own PUGCVideoView, derives the page config from
        // the caller's params and passes null as the third argument.
        PugcVideoPage page = new PugcVideoPage(PugcPageApi.PageConfig.from(params), context, null, new PUGCVideoView(context));
        AppMethodBeat.o(20340);
        return page;
    }

    @Override
    public PugcPageCallback createAuthorPresenter(ViewGroup parentView, int holderPosition) {
        AppMethodBeat.i(20352);
        AuthorTabPresenter authorTabPresenter = new AuthorTabPresenter(parentView, holderPosition);
        AppMethodBeat.o(20352);
        return authorTabPresenter;
    }

    @Override
    public PugcFollowApi getFollowApi() {
        // Returns the same shared instance every time instead of creating one, as the data and
        // event handler getters also do.
        return UpFollowManager.INSTANCE;
    }

    @Override
    public PugcFollowApi2 getFollowApi2() {
        AppMethodBeat.i(20373);
        // The repository comes from its companion accessor, so the second follow API object is
        // shared across callers.
        SnsDataRepository repository = SnsDataRepository.Companion.getInstance();
        AppMethodBeat.o(20373);
        return repository;
    }

    @Override
    public PugcDataApi getDataApi() {
        return PugcDataUtil.INSTANCE;
    }

    @Override
    public PugcEventHandler getEventHandler() {
        return PugcFacade.INSTANCE;
    }

    @Override
    public void registerCards(UIKitBuilder uiKitBuilder) {
        AppMethodBeat.i(20415);
        // Hands all card registration for the given builder to the shared registry.
        PugcCardRegistry.registerCards(uiKitBuilder);
        AppMethodBeat.o(20415);
    }
}
