package com.norlelor.video.app.epg.ui.cloudmovie;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.ui.cloudmovie.model.CloudFilm;
import com.norlelor.video.app.epg.ui.cloudmovie.view.CloudMovieBtnGroupView;

/**
 * The view of a cloud-cinema list item: the film's name and its buttons.
 */
public class CloudMovieListItemView extends LinearLayout implements IViewLifecycle<CloudMovieListItem> {
    private final TextView titleView;
    private final CloudMovieBtnGroupView btnGroupView;

    public CloudMovieListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(28);
        addView(titleView);
        btnGroupView = new CloudMovieBtnGroupView(context);
        addView(btnGroupView);
    }

    public CloudMovieBtnGroupView getBtnGroupView() {
        return btnGroupView;
    }

    @Override
    public void onBind(CloudMovieListItem presenter) {
        CloudFilm film = presenter.getFilm();
        if (film != null) {
            titleView.setText(film.getMovieName());
            btnGroupView.bindFilm(film);
        }
    }

    @Override
    public void onUnbind(CloudMovieListItem presenter) {
        btnGroupView.release();
    }

    @Override
    public void onShow(CloudMovieListItem presenter) {
        btnGroupView.resume();
    }

    @Override
    public void onHide(CloudMovieListItem presenter) {
    }
}
