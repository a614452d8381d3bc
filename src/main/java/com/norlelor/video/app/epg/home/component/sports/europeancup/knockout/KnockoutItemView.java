/*
 * Draws a fifteen-match knockout bracket as a single focusable RelativeLayout. Four match views
 * run down each outer column, two sit in each next column, one in each of the two inner columns,
 * and one at the top centre, all joined by thin connector views. The constructor builds every
 * child and its layout rules in code, then gathers the match views and connectors into two lists
 * whose indices line up with the schedule list. onBind passes the presenter's schedule list to
 * setData, which fills each match view by position and colours its connectors by matchSate, and it
 * also starts loading the presenter's background image. onShow and onHide load and clear the match
 * images, onUnbind clears the match data, and focus that enters from up, down or right goes to the
 * top-left match.
 */
package com.norlelor.video.app.epg.home.component.sports.europeancup.knockout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.app.epg.home.component.sports.beans.ScheduleModel;
import com.norlelor.video.app.epg.home.component.sports.europeancup.knockout.customview.KnockoutMatchView;
import com.norlelor.video.app.epg.home.component.sports.utils.ScaleUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 淘汰赛子项View
 */
public class KnockoutItemView extends RelativeLayout implements IViewLifecycle<KnockoutItemContract.KnockoutItemPresenter>, KnockoutItemContract.KnockoutItemCallback {
    /**子项View的宽*/
    private static final int ITEM_WIDTH = ScaleUtils.getPx(260);
    /**子项View的高*/
    private static final int ITEM_HEIGHT = ScaleUtils.getPx(169);
    /**比赛状态为2时线的颜色*/
    private static final int COLOR_MATCH_FINISHED = Color.parseColor("#3FC462");
    /**线的颜色*/
    private static final int COLOR_LINE = Color.parseColor("#26FFFFFF");

    /**
     * Assigned only in onBind, which may store null. onUnbind leaves it in place, so getTheme
     * keeps answering from the last presenter that was bound.
     */
    private KnockoutItemContract.KnockoutItemPresenter presenter;

    /**第一组View的第一个View*/
    private KnockoutMatchView matchView01 = null;
    /**第一组View的第二个View*/
    private KnockoutMatchView matchView02 = null;
    /**第一组View的第三个View*/
    private KnockoutMatchView matchView03 = null;
    /**第一组View的第四个View*/
    private KnockoutMatchView matchView04 = null;
    /**第一组View的第五个View*/
    private KnockoutMatchView matchView05 = null;
    /**第一组View的第六个View*/
    private KnockoutMatchView matchView06 = null;
    /**第一组View的第七个View*/
    private KnockoutMatchView matchView07 = null;
    /**第一组View的第八个View*/
    private KnockoutMatchView matchView08 = null;
    /**第二组View的第一个View*/
    private KnockoutMatchView matchView11 = null;
    /**第二组View的第二个View*/
    private KnockoutMatchView matchView12 = null;
    /**第二组View的第三个View*/
    private KnockoutMatchView matchView13 = null;
    /**第二组View的第四个View*/
    private KnockoutMatchView matchView14 = null;
    /**第三组View的第一个View*/
    private KnockoutMatchView matchView21 = null;
    /**第三组View的第二个View*/
    private KnockoutMatchView matchView22 = null;
    /**第四组View的第一个View*/
    private KnockoutMatchView matchView31 = null;

    /**第一组View之间的横线*/
    private View horizontalLine01 = null;
    private View horizontalLine02 = null;
    private View horizontalLine03 = null;
    private View horizontalLine04 = null;
    private View horizontalLine05 = null;
    private View horizontalLine06 = null;
    private View horizontalLine07 = null;
    private View horizontalLine08 = null;

    /**第一组View之间的竖线*/
    private View verticalLine01 = null;
    private View verticalLine02 = null;
    private View verticalLine03 = null;
    private View verticalLine04 = null;
    private View verticalLine05 = null;
    private View verticalLine06 = null;
    private View verticalLine07 = null;
    private View verticalLine08 = null;

    /**第二组View之间的横线*/
    private View horizontalLine11 = null;
    private View horizontalLine12 = null;
    private View horizontalLine13 = null;
    private View horizontalLine14 = null;

    /**第二组View之间的竖线*/
    private View verticalLine11 = null;
    private View verticalLine12 = null;
    private View verticalLine13 = null;
    private View verticalLine14 = null;

    /**第三组View之间的线*/
    private View horizontalLine21 = null;
    private View horizontalLine22 = null;

    /**第四组View之间的线*/
    private View horizontalLine31 = null;

    /**
     * Filled by collectViews. Its order decides which schedule entry each view shows in setData.
     */
    private List<KnockoutMatchView> matchViews = null;
    /**
     * Holds two entries per match view, kept in step with matchViews: entries 2i and 2i+1 are the
     * connectors recoloured for schedule entry i.
     */
    private List<View> lineViews = null;
    /**
     * Sits behind every other child and receives the bitmap loaded by setBg(String).
     */
    private ImageView bgImage = null;

    /**
     * All three constructors run the same init, so a view inflated from XML gets the same children
     * as one created in code.
     */
    public KnockoutItemView(Context context) {
        super(context);
        init(context);
    }

    public KnockoutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KnockoutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 数据初始化绑定
     * @param presenter 数据源Presenter
     */
    @Override
    public void onBind(KnockoutItemContract.KnockoutItemPresenter presenter) {
        // The presenter is stored before the null check, so a null presenter also reaches
        // getTheme. In that case nothing is registered or refilled, and the match views keep what
        // they showed before.
        LogUtils.d(ScaleUtils.TAG, "KnockoutItemView onBind");
        this.presenter = presenter;
        if (this.presenter == null) {
            return;
        }
        // Registers this view as the presenter's callback, through which getTheme is served. The
        // bracket is then filled from the presenter's current schedule list and background URL.
        this.presenter.setCallback(this);
        fetchData(this.presenter.getScheduleList());
    }

    /**
     * 数据解绑
     * @param presenter 数据源Presenter
     */
    @Override
    public void onUnbind(KnockoutItemContract.KnockoutItemPresenter presenter) {
        LogUtils.d(ScaleUtils.TAG, "KnockoutItemView onUnbind");
        // Clears only each match view's data. Connector colours, the background image and the
        // presenter field stay as they are until the next bind.
        cleanView();
    }

    /**
     * 控件显示时加载图片
     * @param presenter 数据源Presenter
     */
    @Override
    public void onShow(KnockoutItemContract.KnockoutItemPresenter presenter) {
        LogUtils.d(ScaleUtils.TAG, "KnockoutItemView onShow");
        // Loads only the match views' images. The background image is requested from onBind
        // through fetchData.
        loadImgView();
    }

    /**
     * 控件隐藏时清除图片
     * @param presenter 数据源Presenter
     */
    @Override
    public void onHide(KnockoutItemContract.KnockoutItemPresenter presenter) {
        LogUtils.d(ScaleUtils.TAG, "KnockoutItemView onHide");
        // Clears only the match images; bgImage keeps its bitmap.
        cleanImgView();
    }

    /**
     * 初始化方法
     * @param context 上下文参数
     */
    private void init(Context context) {
        LogUtils.d(ScaleUtils.TAG, "knockoutItemView init");
        setFocusable(true);
        setFocusableInTouchMode(true);
        // With FOCUS_AFTER_DESCENDANTS, a focus request first goes through
        // onRequestFocusInDescendants. This layout, made focusable by the two lines above, takes
        // focus itself only when no child does.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The order of these calls matters. The tint is added first so it sits under the matches
        // and lines. The lines' rules refer to match view ids. collectViews must run last because
        // it reads every field the earlier calls assign, and it would otherwise store nulls.
        setBg(context);
        initMatchViews(context);
        initLines(context);
        initImage(context);
        collectViews();
    }

    /**
     * 设置背景色
     * @param context 上下文参数
     */
    private void setBg(Context context) {
        View layout = new View(context);
        // The tint fills the parent, inset by the same 84 offsets that place the outer match
        // columns on both sides. It lies between bgImage and the bracket.
        RelativeLayout.LayoutParams layoutParams = ScaleUtils.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ScaleUtils.getPx(84), 0, ScaleUtils.getPx(84), 0, 0);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.parseColor("#0f000000"));
        addView(layout);
    }

    /**
     * MatchView初始化方法
     * @param context 上下文参数
     */
    private void initMatchViews(Context context) {
        matchView01 = new KnockoutMatchView(context);
        // Top of the left column, anchored to the parent's left edge past the 84 offset. In the
        // values passed to getPx, later left-column views stack BELOW it with a 24 gap, giving
        // tops of 0, 193, 386 and 579 (169 + 24 per step).
        RelativeLayout.LayoutParams layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(84), 0, 0, 0, 0);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        matchView01.setLayoutParams(layoutParams);
        matchView01.setId(R.id.xassports_europ_knockout_match_view_01);
        // Left focus points back to the view itself, so pressing left on the outer column keeps
        // focus inside the bracket. matchView02 to matchView04 do the same.
        matchView01.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_01);
        addView(matchView01);

        matchView02 = new KnockoutMatchView(context);
        // Same size and left offset as matchView01, placed 24 BELOW it so that the column stays
        // one x position.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(84), ScaleUtils.getPx(24), 0, 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_01);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        matchView02.setLayoutParams(layoutParams);
        matchView02.setId(R.id.xassports_europ_knockout_match_view_02);
        matchView02.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_02);
        addView(matchView02);

        matchView03 = new KnockoutMatchView(context);
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(84), ScaleUtils.getPx(24), 0, 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_02);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        matchView03.setLayoutParams(layoutParams);
        matchView03.setId(R.id.xassports_europ_knockout_match_view_03);
        matchView03.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_03);
        addView(matchView03);

        matchView04 = new KnockoutMatchView(context);
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(84), ScaleUtils.getPx(24), 0, 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_03);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        matchView04.setLayoutParams(layoutParams);
        matchView04.setId(R.id.xassports_europ_knockout_match_view_04);
        matchView04.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_04);
        addView(matchView04);

        matchView05 = new KnockoutMatchView(context);
        // The right column mirrors the left: the 84 offset moves to the opposite side and the view
        // is anchored to the parent's right edge. Its later views stack BELOW with the same 24
        // gaps.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, 0, ScaleUtils.getPx(84), 0, 0);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        matchView05.setLayoutParams(layoutParams);
        matchView05.setId(R.id.xassports_europ_knockout_match_view_05);
        // Right focus points to itself, which pins focus at the right edge for matchView05 to
        // matchView08.
        matchView05.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_05);
        addView(matchView05);

        matchView06 = new KnockoutMatchView(context);
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(24), ScaleUtils.getPx(84), 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_05);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        matchView06.setLayoutParams(layoutParams);
        matchView06.setId(R.id.xassports_europ_knockout_match_view_06);
        matchView06.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_06);
        addView(matchView06);

        matchView07 = new KnockoutMatchView(context);
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(24), ScaleUtils.getPx(84), 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_06);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        matchView07.setLayoutParams(layoutParams);
        matchView07.setId(R.id.xassports_europ_knockout_match_view_07);
        matchView07.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_07);
        addView(matchView07);

        matchView08 = new KnockoutMatchView(context);
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(24), ScaleUtils.getPx(84), 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_07);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        matchView08.setLayoutParams(layoutParams);
        matchView08.setId(R.id.xassports_europ_knockout_match_view_08);
        matchView08.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_08);
        addView(matchView08);

        matchView11 = new KnockoutMatchView(context);
        // Second column, 24 right of matchView01. The 97 top offset centres it between matchView01
        // and matchView02: their centres are 84.5 and 193 + 84.5 = 277.5, with midpoint 181, and
        // 97 + 84.5 = 181.5.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(24), ScaleUtils.getPx(97), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_01);
        matchView11.setLayoutParams(layoutParams);
        matchView11.setId(R.id.xassports_europ_knockout_match_view_11);
        // Up and left return to matchView01, down goes to matchView12, and right moves inward to
        // matchView21.
        matchView11.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_01);
        matchView11.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_12);
        matchView11.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_01);
        matchView11.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_21);
        addView(matchView11);

        matchView12 = new KnockoutMatchView(context);
        // Placed 217 BELOW matchView11, so its top is 97 + 169 + 217 = 483 and its centre 567.5.
        // That is midway between matchView03 (470.5) and matchView04 (663.5). RIGHT_OF matchView03
        // gives the same x as matchView11, because all left-column views share one x.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(24), ScaleUtils.getPx(217), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_03);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_11);
        matchView12.setLayoutParams(layoutParams);
        matchView12.setId(R.id.xassports_europ_knockout_match_view_12);
        matchView12.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_11);
        // Down jumps to matchView04 and left to matchView03, so D-pad moves leave this view toward
        // the lower matches it sits between.
        matchView12.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_04);
        matchView12.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_03);
        matchView12.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_21);
        addView(matchView12);

        matchView13 = new KnockoutMatchView(context);
        // Mirror of matchView11: LEFT_OF matchView05, with the 24 gap on its right and the same 97
        // top offset.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(97), ScaleUtils.getPx(24), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_05);
        matchView13.setLayoutParams(layoutParams);
        matchView13.setId(R.id.xassports_europ_knockout_match_view_13);
        matchView13.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_05);
        matchView13.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_14);
        // Left goes inward to matchView22 and right goes back out to matchView05.
        matchView13.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_22);
        matchView13.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_05);
        addView(matchView13);

        matchView14 = new KnockoutMatchView(context);
        // Mirror of matchView12: LEFT_OF matchView07 and 217 below matchView13.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(217), ScaleUtils.getPx(24), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_07);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_13);
        matchView14.setLayoutParams(layoutParams);
        matchView14.setId(R.id.xassports_europ_knockout_match_view_14);
        matchView14.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_13);
        matchView14.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_08);
        matchView14.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_22);
        matchView14.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_07);
        addView(matchView14);

        matchView21 = new KnockoutMatchView(context);
        // Third column. The 290 top offset puts its centre at 290 + 84.5 = 374.5, midway between
        // matchView11 (181.5) and matchView12 (567.5).
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(24), ScaleUtils.getPx(290), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_11);
        matchView21.setLayoutParams(layoutParams);
        matchView21.setId(R.id.xassports_europ_knockout_match_view_21);
        // Up goes to the top view matchView31 and down to matchView12. Left and right cross the
        // middle between matchView11 and matchView22.
        matchView21.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_31);
        matchView21.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_12);
        matchView21.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_11);
        matchView21.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_22);
        addView(matchView21);

        matchView22 = new KnockoutMatchView(context);
        // Mirror of matchView21, LEFT_OF matchView13 with the same 290 top offset.
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, 0, ScaleUtils.getPx(290), ScaleUtils.getPx(24), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_13);
        matchView22.setLayoutParams(layoutParams);
        matchView22.setId(R.id.xassports_europ_knockout_match_view_22);
        // Up also leads to matchView31, so both inner views reach the top view.
        matchView22.setNextFocusUpId(R.id.xassports_europ_knockout_match_view_31);
        matchView22.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_14);
        matchView22.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_21);
        matchView22.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_13);
        addView(matchView22);

        matchView31 = new KnockoutMatchView(context);
        // Top view, RIGHT_OF matchView11 with a 202 offset while matchView21 sits at 24.
        // matchView21's right edge is therefore 24 + 260 = 284 past matchView11, and this view's
        // centre is 202 + 130 = 332. That is the x where its 2-wide connector sits (284 + 48).
        layoutParams = ScaleUtils.getLayoutParams(ITEM_WIDTH, ITEM_HEIGHT, ScaleUtils.getPx(202), 0, 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_11);
        matchView31.setLayoutParams(layoutParams);
        matchView31.setId(R.id.xassports_europ_knockout_match_view_31);
        // No up id is set here, so pressing up falls back to the framework's default focus search.
        matchView31.setNextFocusDownId(R.id.xassports_europ_knockout_match_view_21);
        matchView31.setNextFocusLeftId(R.id.xassports_europ_knockout_match_view_21);
        matchView31.setNextFocusRightId(R.id.xassports_europ_knockout_match_view_22);
        addView(matchView31);
    }

    /**
     * Line初始化方法
     * @param context 上下文参数
     */
    private void initLines(Context context) {
        horizontalLine01 = new View(context);
        // A 155-wide, 2-high bar leaves matchView01's right edge at height 36. It runs above
        // matchView11, whose top is at 97.
        RelativeLayout.LayoutParams layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(36), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_01);
        horizontalLine01.setLayoutParams(layoutParams);
        horizontalLine01.setId(R.id.xassports_europ_knockout_match_line_01h);
        horizontalLine01.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine01);

        verticalLine01 = new View(context);
        // Starts where the bar ends (offset 155) and drops 61, spanning 36 to 97, so it ends on
        // matchView11's top edge.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), ScaleUtils.getPx(155), ScaleUtils.getPx(36), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_01);
        verticalLine01.setLayoutParams(layoutParams);
        verticalLine01.setId(R.id.xassports_europ_knockout_match_line_01v);
        verticalLine01.setBackgroundColor(COLOR_LINE);
        addView(verticalLine01);

        horizontalLine02 = new View(context);
        // Both rules are relative to matchView11's bottom (97 + 169 = 266). The bar sits 58 below
        // it at 324, inside matchView02's span 193–362, and verticalLine02 runs from 266 to 327 to
        // meet it.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(58), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_02);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_11);
        horizontalLine02.setLayoutParams(layoutParams);
        horizontalLine02.setId(R.id.xassports_europ_knockout_match_line_02h);
        horizontalLine02.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine02);

        verticalLine02 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), ScaleUtils.getPx(155), 0, 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_02);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_11);
        verticalLine02.setLayoutParams(layoutParams);
        verticalLine02.setId(R.id.xassports_europ_knockout_match_line_02v);
        verticalLine02.setBackgroundColor(COLOR_LINE);
        addView(verticalLine02);

        horizontalLine03 = new View(context);
        // Anchored 96 below horizontalLine02's bottom (326), giving 422 within matchView03
        // (386–555). Its vertical runs from 422 to 483, reaching matchView12's top.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(96), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_03);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_line_02h);
        horizontalLine03.setLayoutParams(layoutParams);
        horizontalLine03.setId(R.id.xassports_europ_knockout_match_line_03h);
        horizontalLine03.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine03);

        verticalLine03 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), ScaleUtils.getPx(155), ScaleUtils.getPx(96), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_03);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_line_02h);
        verticalLine03.setLayoutParams(layoutParams);
        verticalLine03.setId(R.id.xassports_europ_knockout_match_line_03v);
        verticalLine03.setBackgroundColor(COLOR_LINE);
        addView(verticalLine03);

        horizontalLine04 = new View(context);
        // 58 below matchView12's bottom (483 + 169 = 652) gives 710, inside matchView04 (579–748).
        // The vertical spans 652 to 713.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(58), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_04);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_12);
        horizontalLine04.setLayoutParams(layoutParams);
        horizontalLine04.setId(R.id.xassports_europ_knockout_match_line_04h);
        horizontalLine04.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine04);

        verticalLine04 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), ScaleUtils.getPx(155), 0, 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_04);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_12);
        verticalLine04.setLayoutParams(layoutParams);
        verticalLine04.setId(R.id.xassports_europ_knockout_match_line_04v);
        verticalLine04.setBackgroundColor(COLOR_LINE);
        addView(verticalLine04);

        horizontalLine05 = new View(context);
        // Right-side connectors mirror those of matchView01 to matchView04. They are LEFT_OF each
        // right-column view, and the vertical's 155 offset moves to the far side so it stands at
        // the bar's inner end.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(36), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_05);
        horizontalLine05.setLayoutParams(layoutParams);
        horizontalLine05.setId(R.id.xassports_europ_knockout_match_line_05h);
        horizontalLine05.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine05);

        verticalLine05 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), 0, ScaleUtils.getPx(36), ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_05);
        verticalLine05.setLayoutParams(layoutParams);
        verticalLine05.setId(R.id.xassports_europ_knockout_match_line_05v);
        verticalLine05.setBackgroundColor(COLOR_LINE);
        addView(verticalLine05);

        horizontalLine06 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(58), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_06);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_13);
        horizontalLine06.setLayoutParams(layoutParams);
        horizontalLine06.setId(R.id.xassports_europ_knockout_match_line_06h);
        horizontalLine06.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine06);

        verticalLine06 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), 0, 0, ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_06);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_13);
        verticalLine06.setLayoutParams(layoutParams);
        verticalLine06.setId(R.id.xassports_europ_knockout_match_line_06v);
        verticalLine06.setBackgroundColor(COLOR_LINE);
        addView(verticalLine06);

        horizontalLine07 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(96), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_07);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_line_06h);
        horizontalLine07.setLayoutParams(layoutParams);
        horizontalLine07.setId(R.id.xassports_europ_knockout_match_line_07h);
        horizontalLine07.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine07);

        verticalLine07 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), 0, ScaleUtils.getPx(96), ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_07);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_line_06h);
        verticalLine07.setLayoutParams(layoutParams);
        verticalLine07.setId(R.id.xassports_europ_knockout_match_line_07v);
        verticalLine07.setBackgroundColor(COLOR_LINE);
        addView(verticalLine07);

        horizontalLine08 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(58), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_08);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_14);
        horizontalLine08.setLayoutParams(layoutParams);
        horizontalLine08.setId(R.id.xassports_europ_knockout_match_line_08h);
        horizontalLine08.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine08);

        verticalLine08 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(61), 0, 0, ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_08);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_14);
        verticalLine08.setLayoutParams(layoutParams);
        verticalLine08.setId(R.id.xassports_europ_knockout_match_line_08v);
        verticalLine08.setBackgroundColor(COLOR_LINE);
        addView(verticalLine08);

        horizontalLine11 = new View(context);
        // A bar at 167, within matchView11 (97–266). Its 121-high vertical runs from 167 down to
        // 288, near matchView21's top at 290.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(167), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_11);
        horizontalLine11.setLayoutParams(layoutParams);
        horizontalLine11.setId(R.id.xassports_europ_knockout_match_line_11h);
        horizontalLine11.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine11);

        verticalLine11 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(121), ScaleUtils.getPx(155), ScaleUtils.getPx(167), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_11);
        verticalLine11.setLayoutParams(layoutParams);
        verticalLine11.setId(R.id.xassports_europ_knockout_match_line_11v);
        verticalLine11.setBackgroundColor(COLOR_LINE);
        addView(verticalLine11);

        horizontalLine12 = new View(context);
        // 121 below matchView21's bottom (290 + 169 = 459) gives 580, inside matchView12
        // (483–652). verticalLine12 runs from 459 to 580 to meet it.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(121), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_12);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_21);
        horizontalLine12.setLayoutParams(layoutParams);
        horizontalLine12.setId(R.id.xassports_europ_knockout_match_line_12h);
        horizontalLine12.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine12);

        verticalLine12 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(121), ScaleUtils.getPx(155), 0, 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_12);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_21);
        verticalLine12.setLayoutParams(layoutParams);
        verticalLine12.setId(R.id.xassports_europ_knockout_match_line_12v);
        verticalLine12.setBackgroundColor(COLOR_LINE);
        addView(verticalLine12);

        horizontalLine13 = new View(context);
        // Mirror of the matchView11 pair, hanging LEFT_OF matchView13.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(167), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_13);
        horizontalLine13.setLayoutParams(layoutParams);
        horizontalLine13.setId(R.id.xassports_europ_knockout_match_line_13h);
        horizontalLine13.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine13);

        verticalLine13 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(121), 0, ScaleUtils.getPx(167), ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_13);
        verticalLine13.setLayoutParams(layoutParams);
        verticalLine13.setId(R.id.xassports_europ_knockout_match_line_13v);
        verticalLine13.setBackgroundColor(COLOR_LINE);
        addView(verticalLine13);

        horizontalLine14 = new View(context);
        // Mirror of the matchView12 pair, placed below matchView22 and LEFT_OF matchView14.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(155), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(121), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_14);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_22);
        horizontalLine14.setLayoutParams(layoutParams);
        horizontalLine14.setId(R.id.xassports_europ_knockout_match_line_14h);
        horizontalLine14.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine14);

        verticalLine14 = new View(context);
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(121), 0, 0, ScaleUtils.getPx(155), 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_14);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_22);
        verticalLine14.setLayoutParams(layoutParams);
        verticalLine14.setId(R.id.xassports_europ_knockout_match_line_14v);
        verticalLine14.setBackgroundColor(COLOR_LINE);
        addView(verticalLine14);

        horizontalLine21 = new View(context);
        // A 48-wide stub from matchView21's right edge at 169 + 205 = 374, level with
        // matchView21's centre at 374.5.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(48), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(205), 0, 0, 0);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_21);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_31);
        horizontalLine21.setLayoutParams(layoutParams);
        horizontalLine21.setId(R.id.xassports_europ_knockout_match_line_21);
        horizontalLine21.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine21);

        horizontalLine22 = new View(context);
        // The matching 48-wide stub leaving matchView22's left edge at the same height.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(48), ScaleUtils.getPx(2), 0, ScaleUtils.getPx(205), 0, 0, 0);
        layoutParams.addRule(LEFT_OF, R.id.xassports_europ_knockout_match_view_22);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_31);
        horizontalLine22.setLayoutParams(layoutParams);
        horizontalLine22.setId(R.id.xassports_europ_knockout_match_line_22);
        horizontalLine22.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine22);

        horizontalLine31 = new View(context);
        // A 2-wide, 205-high bar placed 48 past matchView21's right edge, where the stubs end. It
        // spans from matchView31's bottom (169) down to 374, joining both stubs to the top view.
        layoutParams = ScaleUtils.getLayoutParams(ScaleUtils.getPx(2), ScaleUtils.getPx(205), ScaleUtils.getPx(48), 0, 0, 0, 0);
        layoutParams.addRule(BELOW, R.id.xassports_europ_knockout_match_view_31);
        layoutParams.addRule(RIGHT_OF, R.id.xassports_europ_knockout_match_view_21);
        horizontalLine31.setLayoutParams(layoutParams);
        horizontalLine31.setId(R.id.xassports_europ_knockout_match_line_31);
        horizontalLine31.setBackgroundColor(COLOR_LINE);
        addView(horizontalLine31);
    }

    /**
     * BgImage初始化方法
     * @param context 上下文参数
     */
    private void initImage(Context context) {
        bgImage = new ImageView(context);
        // Uses the same 84 insets as the tint view, so the image covers exactly the tinted area.
        RelativeLayout.LayoutParams layoutParams = ScaleUtils.getLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, ScaleUtils.getPx(84), 0, ScaleUtils.getPx(84), 0, 0);
        // FIT_XY stretches the image to that area without keeping its aspect ratio.
        bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
        bgImage.setLayoutParams(layoutParams);
        // At the bottom, beneath the tint and every match and line.
        addView(bgImage, 0);
    }

    /**
     * View集合方法
     */
    private void collectViews() {
        // This order links schedule positions to places. Entries 0–3 fill the left column top to
        // bottom, 4–5 fill matchView11 and matchView12, 6 fills matchView21, and 7 fills the top
        // matchView31. Entry 8 fills matchView22, 9–10 fill matchView13 and matchView14, and 11–14
        // fill the right column.
        matchViews = new ArrayList<>();
        matchViews.add(matchView01);
        matchViews.add(matchView02);
        matchViews.add(matchView03);
        matchViews.add(matchView04);
        matchViews.add(matchView11);
        matchViews.add(matchView12);
        matchViews.add(matchView21);
        matchViews.add(matchView31);
        matchViews.add(matchView22);
        matchViews.add(matchView13);
        matchViews.add(matchView14);
        matchViews.add(matchView05);
        matchViews.add(matchView06);
        matchViews.add(matchView07);
        matchViews.add(matchView08);

        lineViews = new ArrayList<>();
        // Views with a single connector (matchView21, matchView31 and matchView22 at indices 6, 7
        // and 8) list it twice. Indices 12–17 therefore hold horizontalLine21, horizontalLine31
        // and horizontalLine22 in pairs, and the list has 30 entries for 15 views.
        lineViews.add(horizontalLine01);
        lineViews.add(verticalLine01);
        lineViews.add(horizontalLine02);
        lineViews.add(verticalLine02);
        lineViews.add(horizontalLine03);
        lineViews.add(verticalLine03);
        lineViews.add(horizontalLine04);
        lineViews.add(verticalLine04);
        lineViews.add(horizontalLine11);
        lineViews.add(verticalLine11);
        lineViews.add(horizontalLine12);
        lineViews.add(verticalLine12);
        lineViews.add(horizontalLine21);
        lineViews.add(horizontalLine21);
        lineViews.add(horizontalLine31);
        lineViews.add(horizontalLine31);
        lineViews.add(horizontalLine22);
        lineViews.add(horizontalLine22);
        lineViews.add(horizontalLine13);
        lineViews.add(verticalLine13);
        lineViews.add(horizontalLine14);
        lineViews.add(verticalLine14);
        lineViews.add(horizontalLine05);
        lineViews.add(verticalLine05);
        lineViews.add(horizontalLine06);
        lineViews.add(verticalLine06);
        lineViews.add(horizontalLine07);
        lineViews.add(verticalLine07);
        lineViews.add(horizontalLine08);
        lineViews.add(verticalLine08);
    }

    /**
     * 清除数据
     */
    public void cleanView() {
        // Passes the clear to each match view; connector colours are not reset here.
        if (matchViews == null) {
            return;
        }
        for (int i = 0; i < matchViews.size(); i++) {
            matchViews.get(i).cleanView();
        }
    }

    /**
     * 清除图片
     */
    public void cleanImgView() {
        // Releases only the match views' images; bgImage is not touched.
        if (matchViews == null) {
            return;
        }
        for (int i = 0; i < matchViews.size(); i++) {
            matchViews.get(i).cleanImgView();
        }

    }

    /**
     * loading图片
     */
    public void loadImgView() {
        // Asks every match view to load its images; cleanImgView is the counterpart.
        if (matchViews == null) {
            return;
        }
        for (int i = 0; i < matchViews.size(); i++) {
            matchViews.get(i).loadImgView();
        }
    }

    /**
     * Returns the stored presenter's theme, or an empty string when none is stored. onUnbind keeps
     * the field, so this still answers after an unbind.
     */
    @Override
    public String getTheme() {
        if (presenter != null) {
            return presenter.getTheme();
        }
        return "";
    }

    /**
     * 数据填充
     * @param listScheduleModel 赛程列表
     */
    private void fetchData(List<ScheduleModel> listScheduleModel) {
        LogUtils.d(ScaleUtils.TAG, "KnockoutItemView fetchData  listScheduleModel=", listScheduleModel);
        // A null or empty list skips setData, so the match views and connectors keep their
        // previous state.
        if (listScheduleModel != null && listScheduleModel.size() > 0) {
            setData(listScheduleModel);
        }
        // presenter is non-null here, because onBind, the only caller, returns early on null. An
        // empty or missing URL leaves bgImage as it was.
        if (!TextUtils.isEmpty(presenter.getBgUrl())) {
            setBg(presenter.getBgUrl());
        }
    }

    /**
     * Focus that enters by up, down or right always targets matchView01, the top of the left
     * column. Left and every other direction use RelativeLayout's default child search.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        switch (direction) {
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
            case View.FOCUS_RIGHT:
                // A false result is not retried on other children. Under FOCUS_AFTER_DESCENDANTS
                // the framework then lets this layout take focus itself.
                return requestFirstMatchFocus(direction, previouslyFocusedRect);
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * 请求焦点到指定的View
     * @param direction 下一个焦点的方向
     * @param previouslyFocusedRect 之前焦点所在的区域
     * @return true获取到焦点，false未获取
     */
    private boolean requestFirstMatchFocus(int direction, Rect previouslyFocusedRect) {
        // Only tried when matchView01 is visible. A hidden view, or one that refuses focus, gives
        // false.
        if (matchView01 != null && matchView01.getVisibility() == View.VISIBLE) {
            if (matchView01.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置数据
     * @param listScheduleModel 赛程列表
     */
    public void setData(List<ScheduleModel> listScheduleModel) {
        // Match view i gets entry i. Views past the end of the list get null with index 0, and
        // their connectors keep whatever colour they had. For example, a 9-entry list fills
        // indices 0–8 and nulls matchView13, matchView14 and the right column.
        if (listScheduleModel != null && listScheduleModel.size() > 0) {
            LogUtils.i(ScaleUtils.TAG, "KnockoutItemView setData listScheduleModel =", listScheduleModel.size());
            // matchViews is built in the constructor, so this loop works even when setData is
            // called before onBind.
            for (int i = 0; i < matchViews.size(); i++) {
                if (i < listScheduleModel.size()) {
                    ScheduleModel scheduleModel = listScheduleModel.get(i);
                    matchViews.get(i).setData(scheduleModel, i);

                    // Entry i decides the colour of lineViews 2i and 2i+1: COLOR_MATCH_FINISHED
                    // for a matchSate of 2, and COLOR_LINE for any other state or a null entry.
                    // For example, entry 4 in state 2 recolours horizontalLine11 and
                    // verticalLine11.
                    if (scheduleModel != null && scheduleModel.matchSate == 2) {
                        lineViews.get(i * 2).setBackgroundColor(COLOR_MATCH_FINISHED);
                        lineViews.get(i * 2 + 1).setBackgroundColor(COLOR_MATCH_FINISHED);
                    } else {
                        lineViews.get(i * 2).setBackgroundColor(COLOR_LINE);
                        lineViews.get(i * 2 + 1).setBackgroundColor(COLOR_LINE);
                    }
                } else {
                    matchViews.get(i).setData(null, 0);
                }
            }

            // This runs after the loop and overrides the colour the loop gave horizontalLine31
            // from entry 7. That bar gets COLOR_MATCH_FINISHED only when entries 6 and 8
            // (matchView21 and matchView22) both exist with matchSate 2. The size > 8 test keeps
            // get(8) in range, so a list of 8 or fewer entries sets COLOR_LINE.
            if (listScheduleModel.size() > 8 && listScheduleModel.get(6) != null && listScheduleModel.get(8) != null && listScheduleModel.get(6).matchSate == 2 && listScheduleModel.get(8).matchSate == 2) {
                horizontalLine31.setBackgroundColor(COLOR_MATCH_FINISHED);
            } else {
                horizontalLine31.setBackgroundColor(COLOR_LINE);
            }
        } else {
            // A null or empty list changes nothing on screen.
            LogUtils.i(ScaleUtils.TAG, "KnockoutItemView setData listScheduleModel = null");
        }
    }

    /**
     * 设置背景图片
     * @param imageUrl 图片的URL
     */
    private void setBg(String imageUrl) {
        // Overloads the tint-building setBg(Context). This one loads the URL through the image
        // provider with bgImage as the target and applies the result in the callback.
        ImageRequest request = new ImageRequest(imageUrl);
        ImageProviderApi.getImageProvider().loadImage(request, bgImage, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                // When bgImage is null, the bitmap is passed to ImageUtils.releaseBitmapReference
                // instead of being displayed.
                if (bgImage == null) {
                    ImageUtils.releaseBitmapReference(bitmap);
                    return;
                }
                bgImage.setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                if (bgImage != null) {
                    // Resource id 0 clears the drawable, so a failed load leaves the area with
                    // only the tint rather than an older image.
                    bgImage.setImageResource(0);
                }
            }
        });
    }
}
