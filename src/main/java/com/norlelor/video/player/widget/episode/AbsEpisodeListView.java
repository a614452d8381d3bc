package com.norlelor.video.player.widget.episode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Base of the player's episode lists: the episodes to show, the one playing, and the listeners told
 * about clicks and focus.
 */
public abstract class AbsEpisodeListView<T> extends FrameLayout {
    /** Told about a click on an episode (with its data) or on a group (by its type). */
    public interface OnEpisodeClickListener<T> {
        void onEpisodeClick(View view, int itemType);

        void onEpisodeClick(View view, EpisodeData<T> episode);
    }

    /** Told which episode (its index in the list) took the focus. */
    public interface OnEpisodeFocusChangeListener {
        void onEpisodeFocus(int index);
    }

    protected OnEpisodeClickListener<T> episodeClickListener;
    protected OnEpisodeFocusChangeListener episodeFocusChangeListener;
    protected EpisodelistReadyListener readyListener;

    public AbsEpisodeListView(Context context) {
        super(context);
    }

    public AbsEpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEpisodeClickListener(OnEpisodeClickListener<T> listener) {
        this.episodeClickListener = listener;
    }

    public void setOnEpisodeFocusChangeListener(OnEpisodeFocusChangeListener listener) {
        this.episodeFocusChangeListener = listener;
    }

    public void setEpisodelistReadyListener(EpisodelistReadyListener listener) {
        this.readyListener = listener;
    }

    /** Shows the episodes with selected marked as playing. */
    public abstract void setDataSource(List<EpisodeData<T>> episodes, EpisodeData<T> selected);

    /** The episodes changed while shown: rebuilds them, keeping the focus where it was. */
    public abstract void updateDataSource(List<EpisodeData<T>> episodes, EpisodeData<T> selected);
}
