/*
 * Builds one bracket cell in code, with three rows of equal height for the title, the home team
 * and the away team, each team row being a logo followed by its text. setData fills the texts from
 * a ScheduleModel and keeps the model. The logos are fetched only when loadImgView is called
 * afterwards, from the kept model. cleanView and cleanImgView empty the cell.
 */
package com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;

/**
 * One match of the knockout bracket: the two teams, each with its logo and score (or the start
 * time before the match), lit up when focused. Without a match it stays empty.
 */
public class KnockoutMatchView extends LinearLayout {
    private final TextView titleView;
    private final ImageView homeLogo;
    private final TextView homeView;
    private final ImageView awayLogo;
    private final TextView awayView;
    private ScheduleModel model;

    public KnockoutMatchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        setPadding(ScaleUtils.getPx(12), ScaleUtils.getPx(8), ScaleUtils.getPx(12), ScaleUtils.getPx(8));
        StateListDrawable background = new StateListDrawable();
        // The focused state must be added before the empty state set, since the first matching
        // state wins and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#FF2E8BFF")));
        background.addState(new int[]{}, new ColorDrawable(Color.parseColor("#CC1B2433")));
        setBackground(background);
        titleView = line(context);
        // Height 0 with weight 1 splits the cell's height evenly among the three rows.
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        homeLogo = new ImageView(context);
        homeView = line(context);
        addView(row(context, homeLogo, homeView), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        awayLogo = new ImageView(context);
        awayView = line(context);
        addView(row(context, awayLogo, awayView), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    private static TextView line(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private static LinearLayout row(Context context, ImageView logo, TextView text) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int size = ScaleUtils.getPx(36);
        LayoutParams logoParams = new LayoutParams(size, size);
        logoParams.rightMargin = ScaleUtils.getPx(10);
        row.addView(logo, logoParams);
        // Width 0 with weight 1 gives the text all the row width the logo and its margin leave.
        row.addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return row;
    }

    /** Shows the match (null: none) at its place (index) in the bracket. */
    public void setData(ScheduleModel model, int index) {
        this.model = model;
        if (model == null) {
            cleanView();
            return;
        }
        // Any matchSate other than 0 counts as begun: home A with score 2 then shows "A  2"; not
        // begun, it shows only "A" and the title carries the start time.
        boolean begun = model.matchSate != 0;
        titleView.setText(begun ? model.title : model.title + " " + model.startTime);
        homeView.setText(begun ? model.homeName + "  " + model.homeScore : model.homeName);
        awayView.setText(begun ? model.awayName + "  " + model.awayScore : model.awayName);
    }

    public void cleanView() {
        // Dropping the model makes later loadImgView calls return early.
        model = null;
        titleView.setText("");
        homeView.setText("");
        awayView.setText("");
        cleanImgView();
    }

    public void loadImgView() {
        if (model == null) {
            return;
        }
        load(homeLogo, model.homeLogo);
        load(awayLogo, model.awayLogo);
    }

    public void cleanImgView() {
        // Resource id 0 removes the image.
        homeLogo.setImageResource(0);
        awayLogo.setImageResource(0);
    }

    private void load(final ImageView view, String url) {
        // An empty url leaves whatever image the view already holds.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), view, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                // A failed load clears the logo instead of keeping an older one.
                view.setImageResource(0);
            }
        });
    }
}
