/*
 * Renders a two-panel home-feed card for watch history: an upper panel that opens the history page
 * and, when the presenter reports an album, a lower panel with that album's cover, title and play
 * progress. A presenter arrives through onBind, and onShow, onHide and onUnbind then drive image
 * loading and cleanup; the public entry points return early while the presenter or its model is
 * absent. A loaded cover is reduced to a palette color, clamped to a dark, muted range and cached
 * per URL in a static map shared by every instance, then passed to setPanelColor, which repaints
 * both panel gradients. Focus handling offers the card as one focusable until it is entered,
 * routes focus into a panel by direction, and restyles text, gradient, progress bar, cover corners
 * and scale on each panel focus change.
 */
package com.norlelor.video.app.epg.home.component.item.feed2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.utils.Constants;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.lib.framework.core.graphics.palette.BitmapPalette;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.androidx.ColorUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.FocusHelper;
import com.norlelor.video.lib.share.drawable.ProgressDrawable;
import com.norlelor.video.lib.share.uikit2.theme.ThemeProvider;
import com.norlelor.video.lib.share.uikit2.utils.ImageLoaderHelper;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.util.ArrayList;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;

public class FeedFlowHistoryItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, IViewLifecycle<FeedContract.FeedPresenter>, FeedContract.FeedView, ImageLoaderHelper.LoaderView {
    private TextView albumProgressText;
    private TextView albumTitle;
    private ImageView albumImage;
    /**
     * Last cover delivered by the loader, or null after a failed load. Its presence selects the
     * three-stop panel2 gradient, and createCoverDrawable returns null without it.
     */
    private Bitmap coverBitmap;
    private TextView subTitle1;
    private TextView subTitle2;
    /**
     * Unfocused fill color for both panels. It starts as white_1a and is replaced through
     * setPanelColor by a cover-derived color or by white_1a again.
     */
    private int panelColor;
    private RelativeLayout panel1;
    private RelativeLayout panel2;
    private TextView title1;
    private LinearGradientView panel2ColorView;
    private LinearGradientView panel1ColorView;
    private ImageView historyProgressBar;
    private final String logTag;
    /**
     * Corner radius passed to both gradient views.
     */
    private final float focusRadius;
    /**
     * End x of every panel gradient; each gradient runs horizontally from x = 0 to this width.
     */
    private final int focusWidth;
    /**
     * Main-looper handler used only for the delayed ellipsize switch, so clearing all of its
     * messages cancels nothing else.
     */
    private final Handler handler;
    /**
     * Theme name passed to every ThemeProvider lookup. It is empty until onBind reads it from the
     * presenter.
     */
    private String theme;
    /**
     * Panel that last got a focus change while an album was shown; null otherwise. Left and right
     * re-entry use it to return to panel1.
     */
    private View lastFocusedView;
    private View dividerLine;
    private ImageView panel1BgImage;
    private ImageView panel1BgImage2;
    private ImageLoaderHelper imageLoader;
    /**
     * True only while the bitmap success callback runs. onUnbind keeps the presenter reference
     * while it is set, and onShow resets it.
     */
    private volatile boolean imageLoading;
    private FeedContract.FeedPresenter presenter;
    /**
     * Cover color per image URL, static and so shared by all items. The shown code only adds
     * entries, so a URL's color is computed once per process.
     */
    private static final HashMap<String, Integer> colorCache;

    static {
        AppMethodBeat.i(73693);
        colorCache = new HashMap<>(20);
        AppMethodBeat.o(73693);
    }

    public FeedFlowHistoryItemView(Context context) {
        super(context);
        AppMethodBeat.i(73592);
        // The identity hash in the tag tells apart the logs of several items shown at once.
        this.logTag = ("feed/FeedFlowHistoryItemView@" + hashCode());
        this.panelColor = ResourceUtil.getColor(R.color.white_1a);
        this.focusRadius = ResourceUtil.getDimen(R.dimen.dimen_6dp);
        this.focusWidth = ResourceUtil.getDimen(R.dimen.dimen_268dp);
        this.handler = new Handler(Looper.getMainLooper());
        this.theme = "";
        this.imageLoading = false;
        // Views must exist before initImageLoader, which binds the loader to albumImage.
        initViews();
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Lets a panel take focus before the card itself; addFocusables and
        // onRequestFocusInDescendants refine this.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        // Panels are scaled to 1.2 on focus, so children must be allowed to draw outside the
        // card's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        initImageLoader();
        AppMethodBeat.o(73592);
    }

    private void initViews() {
        AppMethodBeat.i(73594);
        // Attaching to this view makes the inflated views its children; every findViewById below
        // depends on those ids being in this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.epg_layout_feed_history, this, true);
        this.panel1 = (RelativeLayout) findViewById(R.id.panel1);
        this.panel2 = (RelativeLayout) findViewById(R.id.panel2);
        this.title1 = (TextView) findViewById(R.id.title1);
        this.title1.getPaint().setFakeBoldText(true);
        this.subTitle1 = (TextView) findViewById(R.id.sub_title1);
        this.subTitle2 = (TextView) findViewById(R.id.sub_title2);
        this.albumTitle = (TextView) findViewById(R.id.album_title);
        this.albumTitle.getPaint().setFakeBoldText(true);
        this.albumProgressText = (TextView) findViewById(R.id.album_progress_text);
        this.albumImage = (ImageView) findViewById(R.id.album_image);
        this.historyProgressBar = (ImageView) findViewById(R.id.history_progress_bar);
        this.panel1ColorView = (LinearGradientView) findViewById(R.id.panel1_color_view);
        this.panel2ColorView = (LinearGradientView) findViewById(R.id.panel2_color_view);
        this.dividerLine = findViewById(R.id.divider_line);
        this.panel1BgImage = (ImageView) findViewById(R.id.panel1_bg_image);
        this.panel1BgImage2 = (ImageView) findViewById(R.id.panel1_bg_image2);
        // Both panels report to this one listener; onClick and onFocusChange tell them apart by
        // identity.
        this.panel1.setOnClickListener(this);
        this.panel2.setOnClickListener(this);
        this.panel1.setOnFocusChangeListener(this);
        this.panel2.setOnFocusChangeListener(this);
        this.panelColor = ResourceUtil.getColor(R.color.white_1a);
        AppMethodBeat.o(73594);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(73596);
        LogUtils.d(this.logTag, "onClick: v=", v);
        if (isPresenterMissing()) {
            AppMethodBeat.o(73596);
            return;
        }
        // Any view other than the two panels is ignored.
        if (v == this.panel1) {
            this.presenter.openHistoryPage();
        } else if (v == this.panel2) {
            this.presenter.onPanelClick();
        }
        AppMethodBeat.o(73596);
    }

    /**
     * No-album layout: panel1 grows to 216dp with no top margin, covering the area that showAlbum
     * splits into a 108dp margin and a 108dp panel1.
     */
    private void hideAlbum() {
        AppMethodBeat.i(73597);
        LogUtils.d(this.logTag, "hideAlbum");
        ViewGroup.LayoutParams layoutParams = this.panel1.getLayoutParams();
        layoutParams.height = ResourceUtil.getDimen(R.dimen.dimen_216dp);
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_0dp);
        }
        this.panel1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams titleLayoutParams = this.title1.getLayoutParams();
        if (titleLayoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) titleLayoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_24dp);
        }
        // Focus is moved to panel1 before panel2 goes GONE, so it stays inside the card.
        if (this.panel2.hasFocus()) {
            this.panel1.requestFocus();
        }
        this.panel2.setVisibility(View.GONE);
        this.subTitle1.setVisibility(View.VISIBLE);
        this.subTitle2.setVisibility(View.VISIBLE);
        // Back to the default white_1a fill; setPanelColor repaints both gradients with it.
        setPanelColor(ResourceUtil.getColor(R.color.white_1a));
        this.dividerLine.setVisibility(View.GONE);
        this.panel1BgImage.setVisibility(View.VISIBLE);
        this.panel1BgImage2.setVisibility(View.VISIBLE);
        // No cover is shown in this layout, so the loader's image is recycled.
        this.imageLoader.recycle();
        // The two decorative icons are decoded only when their views are still empty, so repeated
        // calls reuse them.
        if (this.panel1BgImage.getDrawable() == null) {
            this.panel1BgImage.setImageBitmap(ResourceUtil.getBitmap(R.drawable.epg_history_item_bg_icon));
        }
        if (this.panel1BgImage2.getDrawable() == null) {
            this.panel1BgImage2.setImageBitmap(ResourceUtil.getBitmap(R.drawable.epg_history_item_bg_icon2));
        }
        AppMethodBeat.o(73597);
    }

    /**
     * Stores the color, then repaints both gradients for the current focus state; panel2 picks its
     * gradient shape from whether a cover bitmap is held.
     */
    private void setPanelColor(int color) {
        AppMethodBeat.i(73599);
        this.panelColor = color;
        updatePanel1Gradient(this.panel1.hasFocus(), this.panelColor);
        updatePanel2Gradient(this.panel2.hasFocus(), this.panelColor, this.coverBitmap != null);
        AppMethodBeat.o(73599);
    }

    /**
     * Album layout: panel1 shrinks to 108dp below a 108dp top margin and panel2 appears with the
     * album's title, progress and cover.
     */
    private void showAlbum() {
        AppMethodBeat.i(73601);
        LogUtils.d(this.logTag, "showAlbum");
        ViewGroup.LayoutParams layoutParams = this.panel1.getLayoutParams();
        layoutParams.height = ResourceUtil.getDimen(R.dimen.dimen_108dp);
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_108dp);
        }
        this.panel1.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams titleLayoutParams = this.title1.getLayoutParams();
        if (titleLayoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) titleLayoutParams).topMargin = ResourceUtil.getDimen(R.dimen.dimen_41dp);
        }
        // Re-applies the current color because panel1's unfocused corner flags depend on hasAlbum,
        // which may have changed since the last paint.
        setPanelColor(this.panelColor);
        this.panel2.setVisibility(View.VISIBLE);
        this.subTitle1.setVisibility(View.GONE);
        this.subTitle2.setVisibility(View.GONE);
        this.panel1BgImage.setVisibility(View.GONE);
        this.panel1BgImage2.setVisibility(View.GONE);
        if (!this.albumTitle.getText().equals(this.presenter.getName())) {
            this.albumTitle.setText(this.presenter.getName());
        }
        updateTitleEllipsize(this.panel2.hasFocus());
        // An empty progress text hides both the text and the bar, and the album title then moves
        // down from a 23dp to a 41dp top margin.
        boolean showSubTitle = !StringUtils.isEmpty(this.presenter.getProgressText());
        setViewVisible(showSubTitle, this.albumProgressText);
        setViewVisible(showSubTitle, this.historyProgressBar);
        this.albumProgressText.setText(this.presenter.getProgressText());
        ViewGroup.LayoutParams titleParams = this.albumTitle.getLayoutParams();
        if (titleParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) titleParams).topMargin = ResourceUtil.getDimen(showSubTitle ? R.dimen.dimen_23dp : R.dimen.dimen_41dp);
        }
        updateProgressBar(this.panel2.hasFocus());
        updatePanel1TextColors(this.panel1.hasFocus());
        updatePanel2TextColors(this.panel2.hasFocus());
        // The divider appears only while the card holds no focus; onFocusChange hides it again
        // when a panel gains focus.
        if (!hasFocus()) {
            this.dividerLine.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(73601);
    }

    /**
     * Despite the parameter name, works for any view: true gives VISIBLE, false gives GONE.
     */
    private void setViewVisible(boolean showSubTitle, View view) {
        AppMethodBeat.i(73602);
        view.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(73602);
    }

    /**
     * Builds a new drawable on each call, colored for the focus state. The play percent is read
     * against the max of 100 set in createProgressDrawable, so 40 means 40 of 100.
     */
    private void updateProgressBar(boolean hasFocus) {
        AppMethodBeat.i(73603);
        ProgressDrawable progressDrawable = createProgressDrawable(hasFocus);
        progressDrawable.setRoundCorner(true);
        int progress = this.presenter.getPlayPercent();
        progressDrawable.setProgress(progress);
        this.historyProgressBar.setImageDrawable(progressDrawable);
        LogUtils.d(this.logTag, "updateProcessBar: focused=", Boolean.valueOf(hasFocus), ", progress=", Integer.valueOf(progress));
        AppMethodBeat.o(73603);
    }

    private void initImageLoader() {
        AppMethodBeat.i(73606);
        // The loader is created for this view as its LoaderView and targets albumImage; results
        // arrive in the callback below.
        this.imageLoader = ImageLoaderHelper.create(this).setImageView(this.albumImage).setCallback(new ImageLoaderHelper.LoadCallback() {
            @Override
            public void onLoadImageSuccess(Bitmap bitmap) {
                AppMethodBeat.i(81329);
                if (FeedFlowHistoryItemView.this.isPresenterMissing()) {
                    AppMethodBeat.o(81329);
                    return;
                }
                // Flags the callback as running so onUnbind keeps the presenter reference until it
                // finishes.
                FeedFlowHistoryItemView.this.imageLoading = true;
                String url = FeedFlowHistoryItemView.this.presenter.getImageUrl();
                Integer color = FeedFlowHistoryItemView.colorCache.get(url);
                LogUtils.d(FeedFlowHistoryItemView.this.logTag, "onLoadImageSuccess: url=", url, ", color=", color, ", bitmap=", bitmap);
                // With an empty URL the bitmap is dropped and the panel color stays as it was.
                if (!StringUtils.isEmpty(url)) {
                    FeedFlowHistoryItemView.this.coverBitmap = bitmap;
                    // A cache hit reuses the stored color and skips palette generation.
                    if (color == null) {
                        // Derive the panel color from the cover and cache it per url
                        color = Integer.valueOf(BitmapPalette.from(bitmap).generate().getColor(267386880));
                        // The palette color is clamped before caching, so the cache holds only
                        // clamped colors.
                        color = Integer.valueOf(FeedFlowHistoryItemView.this.clampColorHsl(color.intValue()));
                        FeedFlowHistoryItemView.colorCache.put(url, color);
                    }
                    FeedFlowHistoryItemView.this.setPanelColor(color == null ? 0 : color.intValue());
                    // Cover corners are chosen from panel2's current focus, matching what
                    // onFocusChange would draw.
                    FeedFlowHistoryItemView.this.albumImage.setImageDrawable(FeedFlowHistoryItemView.this.createCoverDrawable(FeedFlowHistoryItemView.this.coverBitmap, FeedFlowHistoryItemView.this.panel2.hasFocus()));
                }
                // Detached after a successful load; updateUiAndImage attaches albumImage again
                // before the next load.
                FeedFlowHistoryItemView.this.imageLoader.setImageView(null);
                FeedFlowHistoryItemView.this.imageLoading = false;
                AppMethodBeat.o(81329);
            }

            @Override
            public void onLoadImageSuccess(GifDrawable drawables) {
            }

            @Override
            public void onLoadImageFail() {
                AppMethodBeat.i(81330);
                if (FeedFlowHistoryItemView.this.isPresenterMissing()) {
                    AppMethodBeat.o(81330);
                    return;
                }
                String url = FeedFlowHistoryItemView.this.presenter.getImageUrl();
                LogUtils.d(FeedFlowHistoryItemView.this.logTag, "onLoadImageFail, url: ", url);
                // Clearing the cover makes panel2 use its two-stop gradient; the fill returns to
                // white_1a.
                FeedFlowHistoryItemView.this.coverBitmap = null;
                FeedFlowHistoryItemView.this.setPanelColor(ResourceUtil.getColor(R.color.white_1a));
                AppMethodBeat.o(81330);
            }
        });
        AppMethodBeat.o(73606);
    }

    /**
     * Keeps the hue but caps saturation at 0.5 and holds lightness between 0.18 and 0.2. Example:
     * saturation 0.8 and lightness 0.6 become 0.5 and 0.2; lightness 0.1 rises to 0.18; saturation
     * 0.3 stays 0.3.
     */
    private int clampColorHsl(int color) {
        AppMethodBeat.i(73609);
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(color, hsl);
        if (hsl[1] > 0.5f) {
            hsl[1] = 0.5f;
        }
        if (hsl[2] > 0.2f) {
            hsl[2] = 0.2f;
        } else if (((double) hsl[2]) < 0.18d) {
            hsl[2] = 0.18f;
        }
        int clamped = ColorUtils.HSLToColor(hsl);
        AppMethodBeat.o(73609);
        return clamped;
    }

    /**
     * Focused bars use one theme foreground color at both ends and a theme background; unfocused
     * bars use a start-to-end pair of theme colors over a resource background. Both use a max of
     * 100.
     */
    private ProgressDrawable createProgressDrawable(boolean focused) {
        AppMethodBeat.i(73611);
        ProgressDrawable progressDrawable = new ProgressDrawable();
        if (focused) {
            int foreground = ThemeProvider.getInstance().getColor("uk_common_progress_focus_foreground_color", this.theme);
            int background = ThemeProvider.getInstance().getColor("uk_common_progress_focus_background_color", this.theme);
            progressDrawable.setProgressColor(foreground, foreground);
            progressDrawable.setBackgroundColor(background);
        } else {
            int foreground = ThemeProvider.getInstance().getColor("uk_common_progress_normal_foreground_start_color", this.theme);
            int color = ThemeProvider.getInstance().getColor("uk_common_progress_normal_foreground_end_color", this.theme);
            progressDrawable.setProgressColor(foreground, color);
            progressDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.color_epg_comment_scroll_bg_normal));
        }
        progressDrawable.setMax(100);
        AppMethodBeat.o(73611);
        return progressDrawable;
    }

    /**
     * Pending switches are cancelled first, so only the latest focus state acts. On focus,
     * ellipsizing stops at once and after 1000ms becomes MARQUEE if panel2 still holds focus, or
     * END if it does not; without focus it is END at once.
     */
    private void updateTitleEllipsize(boolean focus) {
        AppMethodBeat.i(73614);
        removeEllipsizeCallbacks();
        if (focus) {
            this.albumTitle.setEllipsize(null);
            this.handler.postDelayed(() -> {
                AppMethodBeat.i(73671);
                FeedFlowHistoryItemView.this.albumTitle.setEllipsize(FeedFlowHistoryItemView.this.panel2.hasFocus() ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                AppMethodBeat.o(73671);
            }, 1000L);
        } else {
            this.albumTitle.setEllipsize(TextUtils.TruncateAt.END);
        }
        AppMethodBeat.o(73614);
    }

    private void removeEllipsizeCallbacks() {
        AppMethodBeat.i(73616);
        // A null token removes every callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(73616);
    }

    /**
     * A null bitmap yields null, which leaves albumImage empty. Focused covers pass two true
     * corner flags to the rounding call and unfocused ones pass one, both with a 10dp radius.
     */
    private Drawable createCoverDrawable(Bitmap bitmap, boolean focused) {
        AppMethodBeat.i(73618);
        float radius = (float) ResourceUtil.getDimen(R.dimen.dimen_10dp);
        Drawable drawable;
        if (bitmap == null) {
            AppMethodBeat.o(73618);
            return null;
        } else if (focused) {
            drawable = ResourceUtil.getRoundedBitmapDrawable(bitmap, false, true, true, false, radius);
            AppMethodBeat.o(73618);
            return drawable;
        } else {
            drawable = ResourceUtil.getRoundedBitmapDrawable(bitmap, false, true, false, false, radius);
            AppMethodBeat.o(73618);
            return drawable;
        }
    }

    // Until a panel holds focus, the whole item is offered as a single focusable
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // Once focus is inside, the panels' own focusables are offered, so a focus search can move
        // between them.
        AppMethodBeat.i(73620);
        if (hasFocus()) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            views.add(this);
        }
        AppMethodBeat.o(73620);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Routes focus on entry: already focused returns true at once; LEFT or RIGHT pick panel1
        // if it was last focused and visible, else a visible panel2; UP picks a visible panel1;
        // DOWN picks a visible panel2. Example: entering from the left with an album shown and no
        // last focused panel lands on panel2. Any other case, such as UP with panel1 hidden, falls
        // through to the default search.
        AppMethodBeat.i(73622);
        LogUtils.d(this.logTag, "onRequestFocusInDescendants: direction=", Integer.valueOf(direction));
        if (hasFocus()) {
            AppMethodBeat.o(73622);
            return true;
        }
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            if (direction != View.FOCUS_UP || this.panel1.getVisibility() != View.VISIBLE) {
                if (direction == View.FOCUS_DOWN && this.panel2.getVisibility() == View.VISIBLE) {
                    boolean focused = this.panel2.requestFocus();
                    AppMethodBeat.o(73622);
                    return focused;
                }
            } else {
                boolean focused = this.panel1.requestFocus();
                AppMethodBeat.o(73622);
                return focused;
            }
        } else if (this.lastFocusedView == this.panel1 && this.panel1.getVisibility() == View.VISIBLE) {
            boolean focused = this.panel1.requestFocus();
            AppMethodBeat.o(73622);
            return focused;
        } else if (this.panel2.getVisibility() == View.VISIBLE) {
            boolean focused = this.panel2.requestFocus();
            AppMethodBeat.o(73622);
            return focused;
        }
        boolean focused = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        AppMethodBeat.o(73622);
        return focused;
    }

    @Override
    public void onBind(FeedContract.FeedPresenter presenter) {
        AppMethodBeat.i(73624);
        // The theme is read before the model check, so a presenter without a model is still stored
        // with its theme, but the view is not registered or drawn.
        LogUtils.d(this.logTag, "onBind: presenter=", presenter);
        this.presenter = presenter;
        this.theme = presenter.getTheme();
        if (isPresenterMissing()) {
            AppMethodBeat.o(73624);
            return;
        }
        this.presenter.setView(this);
        updateUi();
        // CardFocusHelper gets both panels' focus resource and theme suffix as tags, after
        // updateUi has laid the panels out.
        this.panel2.setTag(CardFocusHelper.TAG_FOCUS_RES, this.presenter.getFocusRes());
        this.panel2.setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, this.theme);
        this.panel1.setTag(CardFocusHelper.TAG_FOCUS_RES, this.presenter.getFocusRes());
        this.panel1.setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, this.theme);
        AppMethodBeat.o(73624);
    }

    /**
     * Lays out for the album state, then sets panel scales straight to 1.2 for a focused panel and
     * 1.0 otherwise, with no animation, since a rebind can happen while a panel holds focus.
     */
    private void updateUi() {
        AppMethodBeat.i(73626);
        LogUtils.d(this.logTag, "updateUi");
        if (isPresenterMissing()) {
            AppMethodBeat.o(73626);
            return;
        }
        if (this.presenter.hasAlbum()) {
            showAlbum();
        } else {
            hideAlbum();
        }
        float panel2Scale = 1.2f;
        float panel1Scale = this.panel1.hasFocus() ? 1.2f : 1.0f;
        this.panel1.setScaleX(panel1Scale);
        this.panel1.setScaleY(panel1Scale);
        if (!this.panel2.hasFocus()) {
            panel2Scale = 1.0f;
        }
        this.panel2.setScaleX(panel2Scale);
        this.panel2.setScaleY(panel2Scale);
        // Posted rather than run at once, so the focus drawing is refreshed after the layout
        // changes above are queued.
        postRun(() -> {
            AppMethodBeat.i(73670);
            CardFocusHelper.updateFocusDraw(getContext());
            AppMethodBeat.o(73670);
        });
        AppMethodBeat.o(73626);
    }

    public void postRun(Runnable runnable) {
        AppMethodBeat.i(73628);
        // Without a presenter and model the runnable is dropped, not queued.
        if (isPresenterMissing()) {
            AppMethodBeat.o(73628);
            return;
        }
        post(runnable);
        AppMethodBeat.o(73628);
    }

    @Override
    public void onUnbind(FeedContract.FeedPresenter presenter) {
        AppMethodBeat.i(73630);
        LogUtils.d(this.logTag, "onUnbind: presenter=", presenter);
        if (isPresenterMissing()) {
            AppMethodBeat.o(73630);
            return;
        }
        // Pending ellipsize switches and the loader are released before the presenter lets go of
        // this view.
        removeEllipsizeCallbacks();
        this.imageLoader.release();
        this.presenter.setView(null);
        // While the success callback is running the presenter reference is kept, because that
        // callback still reads it after its missing-presenter check.
        if (!this.imageLoading) {
            this.presenter = null;
        }
        AppMethodBeat.o(73630);
    }

    @Override
    public void onShow(FeedContract.FeedPresenter presenter) {
        AppMethodBeat.i(73632);
        LogUtils.d(this.logTag, "onShow: presenter=", presenter);
        if (isPresenterMissing()) {
            AppMethodBeat.o(73632);
            return;
        }
        // A flag left set by an earlier callback is cleared before a fresh load.
        this.imageLoading = false;
        updateUiAndImage();
        AppMethodBeat.o(73632);
    }

    /**
     * Needs a bound presenter: unlike the lifecycle callbacks it does not check isPresenterMissing
     * first.
     */
    public void updateUiAndImage() {
        AppMethodBeat.i(73634);
        updateUi();
        if (this.presenter.hasAlbum()) {
            // The success callback detaches the image view, so it is attached again here; with an
            // empty URL nothing loads and the old cover stays.
            this.imageLoader.setImageView(this.albumImage);
            String url = this.presenter.getImageUrl();
            if (!StringUtils.isEmpty(url)) {
                this.imageLoader.loadImage(url);
            }
        }
        AppMethodBeat.o(73634);
    }

    @Override
    public void onHide(FeedContract.FeedPresenter presenter) {
        AppMethodBeat.i(73637);
        LogUtils.d(this.logTag, "onHide: presenter=", presenter);
        if (isPresenterMissing()) {
            AppMethodBeat.o(73637);
            return;
        }
        // The title goes back to END truncation with any pending marquee switch cancelled, and the
        // cover image is recycled.
        updateTitleEllipsize(false);
        this.imageLoader.recycle();
        AppMethodBeat.o(73637);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        AppMethodBeat.i(73639);
        Object[] objArr = new Object[6];
        objArr[0] = "onFocusChange: hasFocus=";
        objArr[1] = Boolean.valueOf(hasFocus);
        objArr[2] = ", v=";
        objArr[3] = v;
        objArr[4] = ", presenter=";
        objArr[5] = this.presenter;
        LogUtils.d(this.logTag, objArr);
        if (isPresenterMissing()) {
            AppMethodBeat.o(73639);
            return;
        }
        if (v == this.panel2) {
            if (hasFocus) {
                // Bringing the focused panel to the front lets its 1.2 scale draw over the other
                // panel.
                this.panel2.bringToFront();
            }
            updatePanel2TextColors(hasFocus);
            updatePanel2Gradient(hasFocus, this.panelColor, this.coverBitmap != null);
            updateProgressBar(hasFocus);
            this.albumTitle.setSelected(hasFocus);
            updateTitleEllipsize(hasFocus);
            this.albumProgressText.setSelected(hasFocus);
            this.albumImage.setImageDrawable(createCoverDrawable(this.coverBitmap, hasFocus));
            // The 300ms animation time tag is set before triggerFocus, which runs the card focus
            // effect for this panel.
            this.panel2.setTag(CardFocusHelper.TAG_FOCUS_ANIMATION_TIME, Integer.valueOf(300));
            CardFocusHelper.triggerFocus(this.panel2, hasFocus);
        } else if (v == this.panel1) {
            if (hasFocus) {
                this.panel1.bringToFront();
            }
            updatePanel1TextColors(hasFocus);
            this.title1.setSelected(hasFocus);
            this.subTitle1.setSelected(hasFocus);
            this.subTitle2.setSelected(hasFocus);
            updatePanel1Gradient(hasFocus, this.panelColor);
            this.panel1.setTag(CardFocusHelper.TAG_FOCUS_ANIMATION_TIME, Integer.valueOf(300));
            CardFocusHelper.triggerFocus(this.panel1, hasFocus);
        }
        // With no album the last focused panel is cleared, so left or right re-entry falls back to
        // panel2's visibility check.
        View view = this.presenter.hasAlbum() ? v : null;
        this.lastFocusedView = view;
        // The shake tag is true only when one of the two panels gains focus.
        boolean shake = hasFocus && (v == this.panel1 || v == this.panel2);
        setTag(Constants.TAG_FOCUS_SHAKE, Boolean.valueOf(shake));
        // Any view other than panel1 maps to panel2; only the two panels have this listener.
        View manualFocusView = v != this.panel1 ? this.panel2 : this.panel1;
        // Zooms in to 1.2 over 300ms on focus and back over 100ms when focus leaves.
        int duration = 300;
        if (!hasFocus) {
            duration = 100;
        }
        AnimationUtil.zoomAnimation(manualFocusView, hasFocus, 1.2f, duration);
        // The divider shows only when focus has left the panel and an album is shown.
        this.dividerLine.setVisibility((hasFocus || !this.presenter.hasAlbum()) ? View.GONE : View.VISIBLE);
        AppMethodBeat.o(73639);
    }

    private void updatePanel1TextColors(boolean hasFocus) {
        AppMethodBeat.i(73642);
        this.title1.setTextColor(getTextColor(hasFocus, false));
        this.subTitle1.setTextColor(getTextColor(hasFocus, true));
        this.subTitle2.setTextColor(getTextColor(hasFocus, true));
        AppMethodBeat.o(73642);
    }

    /**
     * Picks one of four theme colors. Focused full text uses the tab title color and focused half
     * text uses it with its alpha ANDed with 0xcc, so opaque 0xffffffff becomes 0xccffffff.
     * Unfocused half text uses the subtitle color and unfocused full text the title color.
     */
    private int getTextColor(boolean hasFocus, boolean half) {
        AppMethodBeat.i(73645);
        ThemeProvider themeProvider = ThemeProvider.getInstance();
        int titleFtColor = themeProvider.getColor("uk_common_title_ft_cor", this.theme);
        int subTitleColor = themeProvider.getColor("uk_common_subtitle_ft_cor", this.theme);
        int tabFocusTextColor = themeProvider.getColor("uk_md_tab_title_text_cor", this.theme);
        int dimTabFocusTextColor = 0xccffffff & tabFocusTextColor;
        if (hasFocus) {
            titleFtColor = half ? dimTabFocusTextColor : tabFocusTextColor;
        } else {
            titleFtColor = half ? subTitleColor : titleFtColor;
        }
        AppMethodBeat.o(73645);
        return titleFtColor;
    }

    private void updatePanel2TextColors(boolean hasFocus) {
        AppMethodBeat.i(73648);
        this.albumTitle.setTextColor(getTextColor(hasFocus, false));
        this.albumProgressText.setTextColor(getTextColor(hasFocus, true));
        AppMethodBeat.o(73648);
    }

    /**
     * Focused panels use the theme focus colors with all four corner flags true; unfocused ones
     * use panelColor with only the first two true. With a cover the gradient has stops at 0, 0.29
     * and 1, and the last color's alpha is ANDed with 0x80, so opaque becomes 0x80; without one it
     * is two stops at 0 and 1.
     */
    private void updatePanel2Gradient(boolean hasFocus, int panelColor, boolean hasCover) {
        AppMethodBeat.i(73650);
        ThemeProvider themeProvider = ThemeProvider.getInstance();
        int focusStartColor = themeProvider.getColor("uk_common_focus_bg_start_color", this.theme);
        int focusEndColor = themeProvider.getColor("uk_common_focus_bg_end_color", this.theme);
        if (hasFocus) {
            if (hasCover) {
                this.panel2ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{focusStartColor, focusStartColor, focusEndColor & 0x80ffffff}, new float[]{0.0f, 0.29f, 1.0f}, new boolean[]{true, true, true, true}, this.focusRadius);
            } else {
                this.panel2ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{focusStartColor, focusEndColor}, new float[]{0.0f, 1.0f}, new boolean[]{true, true, true, true}, this.focusRadius);
            }
        } else if (hasCover) {
            this.panel2ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{panelColor, panelColor, panelColor & 0x80ffffff}, new float[]{0.0f, 0.29f, 1.0f}, new boolean[]{true, true, false, false}, this.focusRadius);
        } else {
            this.panel2ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{panelColor, panelColor}, new float[]{0.0f, 1.0f}, new boolean[]{true, true, false, false}, this.focusRadius);
        }
        // Start and end scales swap with focus: gaining focus animates 1.0 to 1.2, losing it 1.2
        // to 1.0.
        this.panel2.setTag(FocusHelper.TAG_FOCUS_START_SCALE, Float.valueOf(hasFocus ? 1.0f : 1.2f));
        this.panel2.setTag(FocusHelper.TAG_FOCUS_END_SCALE, Float.valueOf(hasFocus ? 1.2f : 1.0f));
        AppMethodBeat.o(73650);
    }

    /**
     * Focused panel1 uses the two theme focus colors; unfocused it is a flat panelColor fill whose
     * first two corner flags are false while an album is shown and true otherwise. It reads
     * hasAlbum, so a presenter must be bound.
     */
    private void updatePanel1Gradient(boolean hasFocus, int backgroundColor) {
        AppMethodBeat.i(73653);
        ThemeProvider themeProvider = ThemeProvider.getInstance();
        int focusStartColor = themeProvider.getColor("uk_common_focus_bg_start_color", this.theme);
        int focusEndColor = themeProvider.getColor("uk_common_focus_bg_end_color", this.theme);
        if (hasFocus) {
            this.panel1ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{focusStartColor, focusEndColor}, new float[]{0.0f, 1.0f}, new boolean[]{true, true, true, true}, this.focusRadius);
        } else {
            this.panel1ColorView.setColors(new Point(0, 0), new Point(this.focusWidth, 0), new int[]{backgroundColor, backgroundColor}, new float[]{0.0f, 1.0f}, new boolean[]{!this.presenter.hasAlbum(), !this.presenter.hasAlbum(), true, true}, this.focusRadius);
        }
        this.panel1.setTag(FocusHelper.TAG_FOCUS_START_SCALE, Float.valueOf(hasFocus ? 1.0f : 1.2f));
        this.panel1.setTag(FocusHelper.TAG_FOCUS_END_SCALE, Float.valueOf(hasFocus ? 1.2f : 1.0f));
        AppMethodBeat.o(73653);
    }

    private boolean isPresenterMissing() {
        AppMethodBeat.i(73655);
        // A bound presenter without a model counts as missing; clicks, focus changes and lifecycle
        // callbacks return early on it.
        boolean missing = this.presenter == null || this.presenter.getModel() == null;
        AppMethodBeat.o(73655);
        return missing;
    }

    @Override
    public boolean isValidImageLoaderView() {
        AppMethodBeat.i(73658);
        boolean valid = !isPresenterMissing();
        AppMethodBeat.o(73658);
        return valid;
    }
}
