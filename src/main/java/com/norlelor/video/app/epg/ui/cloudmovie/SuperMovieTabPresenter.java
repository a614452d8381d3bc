package com.norlelor.video.app.epg.ui.cloudmovie;

import android.content.Context;

import com.norlelor.video.app.epg.home.component.homepage.HomePageContext;
import com.norlelor.video.app.epg.ui.supermovie.SuperMovieState;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.uikit2.loader.core.PageStateDispatcher;

/**
 * The cloud cinema (super movie) tab of the home screen: a card page of the tab's data, like the
 * other home tabs, that marks the super-movie state active (and the page state in tab mode) while
 * it is in front.
 */
public class SuperMovieTabPresenter extends HomePageContext {
    public SuperMovieTabPresenter(Context context, TabModel tabModel) {
        super(context, tabModel);
    }

    @Override
    public void onPageIn() {
        super.onPageIn();
        SuperMovieState.active = true;
        PageStateDispatcher.getInstance().setTabMode(true);
    }

    @Override
    public void onLeave() {
        SuperMovieState.active = false;
        PageStateDispatcher.getInstance().setTabMode(false);
        super.onLeave();
    }
}
