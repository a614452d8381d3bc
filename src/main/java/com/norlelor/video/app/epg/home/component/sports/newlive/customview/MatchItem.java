package com.norlelor.video.app.epg.home.component.sports.newlive.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile that shows one of its matches at a time and rolls to the next (MatchLoopController):
 * moveToNext puts the next match below the shown one, and startAnim slides both up by the offset
 * until the next one has taken the tile's place.
 */
public class MatchItem extends FrameLayout {
    protected final List<ScheduleModel> models = new ArrayList<>();
    protected int index;
    private TextView shownView;
    private TextView nextView;
    /** True from moveToNext until the slide has put the next match in place. */
    private boolean moving;

    public MatchItem(Context context) {
        super(context);
        setFocusable(true);
        setClipChildren(true);
        shownView = createLine(context);
        nextView = createLine(context);
        addView(shownView);
        addView(nextView);
    }

    private TextView createLine(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(false);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public int getDataSize() {
        return models.size();
    }

    /** The match shown (null without matches). */
    public ScheduleModel getCurrentModel() {
        return models.isEmpty() ? null : models.get(index);
    }

    /** Shows the first match, without the roll. */
    protected void showFirst() {
        index = 0;
        moving = false;
        bindLine(shownView, getCurrentModel());
        nextView.setText("");
        shownView.setTranslationY(0);
        nextView.setTranslationY(getHeight());
    }

    /** Takes the next match (after the last, the first) and places it below the shown one. */
    public void moveToNext() {
        if (models.size() <= 1) {
            return;
        }
        index = (index + 1) % models.size();
        bindLine(nextView, models.get(index));
        nextView.setTranslationY(getHeight());
        moving = true;
    }

    /**
     * Slides the shown and the next match up by the offset; at the tile's height the next one is
     * shown. A tile that has not moved to a next match (one match or none) stays as it is.
     */
    public void startAnim(int offsetY) {
        if (!moving) {
            return;
        }
        int height = getHeight() > 0 ? getHeight() : offsetY;
        if (offsetY >= height) {
            TextView shown = shownView;
            shownView = nextView;
            nextView = shown;
            shownView.setTranslationY(0);
            nextView.setTranslationY(height);
            nextView.setText("");
            moving = false;
            return;
        }
        shownView.setTranslationY(-offsetY);
        nextView.setTranslationY(height - offsetY);
    }

    /** Drops the matches and empties the tile. */
    public void clearView() {
        models.clear();
        index = 0;
        moving = false;
        shownView.setText("");
        nextView.setText("");
    }

    protected void bindLine(TextView view, ScheduleModel model) {
        view.setText(model == null ? "" : model.title + "\n" + model.getVersusText());
    }
}
