/*
 * Picks and builds the presenter for a home tab from its TabModel, checking rules in a fixed order
 * so that the first match wins. Device checks come first, then tab id 0, then the tab kind flags;
 * a tab matching none of them gets a HomePageContext. PageManager.init calls it once for each
 * page.
 */
package com.norlelor.video.app.epg.home.component.homepage;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.epg.api.EpgMMProvider;
import com.norlelor.video.app.epg.ui.cloudmovie.SuperMovieTabPresenter;
import com.norlelor.video.app.epg.ui.immersive.ImmersiveCarouselProvider;
import com.norlelor.video.app.epg.ui.immersive.ImmersivePugcProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.project.Project;

public class TabPagePresenterFactory {
    /**
     * model is read at once with no null check, so it must not be null.
     */
    public static BaseTabPagePresenter create(Context context, TabModel model) {
        BaseTabPagePresenter presenter;
        AppMethodBeat.i(79267);
        // On AlChanghong devices, biz types 3 and 4 are handed to the AL diff helper. Its result
        // is used only if it is a HomePageContext. Anything else, including null, falls back to a
        // new HomePageContext.
        if (AlConfig.isAlChanghong() && (model.getTabBizType() == 3 || model.getTabBizType() == 4)) {
            Object newHomePresenter = EpgMMProvider.INSTANCE.getAlDiffHelper().getTabPagePresenter(model.getTabBizType(), context, model);
            if (newHomePresenter instanceof HomePageContext) {
                presenter = (BaseTabPagePresenter) newHomePresenter;
            } else {
                presenter = new HomePageContext(context, model);
            }
        } else if (model.getId() == 0) {
            // Home builds use HomePageContext, except on Landerel devices. Other builds get
            // LoadingTabPagePresenter.
            if (Project.getInstance().getBuild().isHomeVersion()) {
                if (!AlConfig.isLanderelDevice()) {
                    presenter = new HomePageContext(context, model);
                } else {
                    presenter = new DefaultTabPagePresenter(context, model);
                }
            } else {
                presenter = new LoadingTabPagePresenter(context, model);
            }
        } else if (model.isImmersiveCarouselTab()) {
            // Immersive carousel and immersive PUGC tabs share ImmersiveTabPresenter and differ
            // only in the provider passed in.
            presenter = new ImmersiveTabPresenter(context, model, new ImmersiveCarouselProvider());
        } else if (model.isImmersivePugcTab()) {
            presenter = new ImmersiveTabPresenter(context, model, new ImmersivePugcProvider());
        } else if (model.isPUGCTab()) {
            // A PUGC tab becomes a composite page whose sub-tabs come from a SubTabProvider built
            // with the tab's level.
            presenter = new CompositeTabPagePresenter(context, model, new SubTabProvider(model.getTabLevel()));
        } else if (model.isPUGCAuthorTab()) {
            // Order matters here: a model flagged as both an author tab and an author video tab
            // gets PugcAuthorTabPage, because the author check runs first.
            presenter = new PugcAuthorTabPage(context, model);
        } else if (model.isPUGCRecommendTabB() || model.isPUGCAuthorVideoTab()) {
            presenter = new HomePageContext(context, model);
        } else if (model.isPUGCRecommendTab()) {
            // PUGCRecommendTabB is checked before this branch, so a model with both recommend
            // flags gets HomePageContext, not PUGCTabPage.
            presenter = new PUGCTabPage(context, model);
        } else if (model.isSuperMovieTab()) {
            presenter = new SuperMovieTabPresenter(context, model);
        } else if (model.isMyTab() || model.isVipTab()) {
            // My and VIP tabs share TabPagePresenter; a VIP tab with id 0 never gets here, because
            // the id check comes earlier.
            presenter = new TabPagePresenter(context, model);
        } else {
            // Any tab matching none of the rules above falls back to HomePageContext.
            presenter = new HomePageContext(context, model);
        }
        AppMethodBeat.o(79267);
        return presenter;
    }
}
