/*
 * A focusable list row that shows a video cover, either an album title or an uploader's avatar and
 * follow buttons, and either one full-screen button or a play button paired with a smaller
 * full-screen button. The row listens to clicks and focus on its five buttons itself. Clicks go to
 * one external listener, whole-row focus changes go to ItemFocusChangeListener only when the
 * aggregate flips, and each move between buttons goes to ItemFocusMoveListener. lastFocusView and
 * defaultFocusView decide which button takes focus when the row is entered. bindInfo must run
 * before loadImage, because the image callback applies a bitmap only if its URL matches the tag
 * bindInfo stored.
 */
package com.norlelor.video.pugc.video.list.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.pugc.api.data.UpUserModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.pugc.model.PUGCModel;
import com.norlelor.video.lib.share.pugc.util.PugcLog;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonHelper;
import com.norlelor.video.lib.share.pugc.util.PugcWatchButtonType;
import com.norlelor.video.lib.share.pugc.widget.FullScreenButton;
import com.norlelor.video.lib.share.pugc.widget.LeftHalfButton;
import com.norlelor.video.lib.share.pugc.widget.NormalHalfButton;
import com.norlelor.video.lib.share.pugc.widget.RightHalfButton;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.VisibilityUtils;
import com.norlelor.video.pugc.util.PugcUtilsKt;
import com.gitvvideo.letv.R;

public class PUGCPlayerItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Built by PugcLog.tagWithHash from this instance, so each row logs under its own tag.
     */
    private final String logTag;

    private TextView titleView;
    private GalaImageView defaultCoverView;
    private GalaImageView coverImageView;
    private LeftHalfButton avatarButton;
    private RightHalfButton followButton;
    private FullScreenButton fullScreenButton;
    private View divider, rightDivider;
    private RelativeLayout upUserView;
    private RelativeLayout playAndFullScreenView;
    private NormalHalfButton playButton, rightHalfFullScreenButton;
    /**
     * Whether one of the five buttons held focus at the last onFocusChange; comparing it with the
     * new state makes the item listener fire only on transitions.
     */
    private boolean hasChildFocus;
    /**
     * Button focused when the row is entered with no lastFocusView: fullScreenButton, or
     * rightHalfFullScreenButton when bindInfo shows the play pair.
     */
    private LinearLayout defaultFocusView;
    /**
     * Button that last gained focus; it is kept after the row loses focus so re-entering the row
     * restores it, and the adapter clears it on each bind.
     */
    private View lastFocusView;
    private OnClickListener btnClickListener;
    private ItemFocusChangeListener itemFocusChangeListener;
    private ItemFocusMoveListener itemFocusMoveListener;
    private View coverContainer, titleContainer;

    public PUGCPlayerItemView(Context context) {
        this(context, null);
    }

    public PUGCPlayerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUGCPlayerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(24169);
        logTag = PugcLog.tagWithHash("PUGCPlayerListItemView", this);
        hasChildFocus = false;
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        initView(context);
        AppMethodBeat.o(24169);
    }

    private void initView(Context context) {
        AppMethodBeat.i(24179);
        PugcLog.info(logTag, "initView");
        // Inflating with this row as root attaches the layout's children directly to it, so the
        // findViewById calls below resolve against them.
        inflate(context, R.layout.a_pugc_palyer_list_item, this);
        coverContainer = findViewById(R.id.cover_container);
        defaultCoverView = findViewById(R.id.default_cover_icon);
        coverImageView = findViewById(R.id.a_pugc_video_iv_cover);
        titleView = findViewById(R.id.a_pugc_videotv_title);
        titleContainer = findViewById(R.id.a_pugc_video_fl_title);
        upUserView = findViewById(R.id.a_pugc_up_user_view);
        avatarButton = findViewById(R.id.a_pugc_avatar_btn);
        followButton = findViewById(R.id.a_pugc_follow_btn);
        fullScreenButton = findViewById(R.id.a_pugc_fullscreen_btn);
        divider = findViewById(R.id.a_pugc_divider);
        // Both dividers carry the together_focus_hide_on_focused tag, and bindInfo decides their
        // visibility through VisibilityUtils.shouldHide rather than forcing VISIBLE.
        divider.setTag(R.id.together_focus_hide_on_focused, true);
        playButton = findViewById(R.id.a_pugc_play_btn);
        playAndFullScreenView = findViewById(R.id.a_pugc_play_and_fullscreen_view);
        rightHalfFullScreenButton = findViewById(R.id.a_pugc_right_half_fullscreen_btn);
        rightDivider = findViewById(R.id.a_pugc_right_divider);
        rightDivider.setTag(R.id.together_focus_hide_on_focused, true);

        // The row is the click listener for all five buttons and forwards each click unchanged to
        // btnClickListener, so the receiver tells buttons apart by the View it gets.
        avatarButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        rightHalfFullScreenButton.setOnClickListener(this);

        // onFocusChange checks exactly these five buttons, so a button added here must also be
        // added to that check.
        avatarButton.setOnFocusChangeListener(this);
        followButton.setOnFocusChangeListener(this);
        fullScreenButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        rightHalfFullScreenButton.setOnFocusChangeListener(this);

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Descendants are offered focus before the row itself; with onRequestFocusInDescendants
        // overridden, entering the row lands on a button rather than on the row.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        setClipChildren(false);
        setClipToPadding(false);
        titleContainer.setBackgroundColor(ResourceUtil.getColor(R.color.a_pugc_color_video_list_bg_normal));
        // Until bindInfo runs, the single full-screen button is the entry focus target.
        defaultFocusView = fullScreenButton;

        // Tags read by CardFocusHelper to pick the focus style for this row.
        setTag(CardFocusHelper.TAG_FOCUS_RES, CardFocusHelper.FOCUS_HOME_V3);
        setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, "");
        AppMethodBeat.o(24179);
    }

    @Override
    protected void onAttachedToWindow() {
        AppMethodBeat.i(24188);
        super.onAttachedToWindow();
        // The loading background color is read from the dynamic data provider on every attach
        // instead of once at construction, so each attach applies the provider's value at that
        // time.
        int color = GetInterfaceTools.getIDynamicQDataProvider()
                .getDynamicQDataModel()
                .getShortVideoLoadingBgColor();
        coverContainer.setBackgroundColor(color);
        PugcLog.info(logTag, "onAttachedToWindow");
        AppMethodBeat.o(24188);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(24198);
        super.onDetachedFromWindow();
        PugcLog.info(logTag, "onDetachedFromWindow");
        // Only the drawable is dropped on detach; the URL tags set by bindInfo and loadImage stay
        // on the view.
        coverImageView.setImageDrawable(null);
        AppMethodBeat.o(24198);
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        AppMethodBeat.i(24206);
        // The aggregate is taken over all five buttons regardless of which view triggered this
        // callback, so the item listener is told only when this aggregate flips.
        boolean hasFocus = avatarButton.isFocused()
                || followButton.isFocused()
                || fullScreenButton.isFocused()
                || playButton.isFocused()
                || rightHalfFullScreenButton.isFocused();
        if (hasChildFocus != hasFocus) {
            hasChildFocus = hasFocus;
            notifyItemFocusChanged(this, hasFocus);
        }
        // Moves are reported only on gain and only to a different button; fromView is null on the
        // first gain after the adapter resets lastFocusView, and losing focus leaves lastFocusView
        // unchanged.
        if (focused && lastFocusView != view) {
            View fromView = lastFocusView;
            lastFocusView = view;
            notifyFocusMove(fromView, lastFocusView);
        }
        AppMethodBeat.o(24206);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        AppMethodBeat.i(24218);
        View result;
        if (direction == View.FOCUS_LEFT && (focused == playButton || focused == fullScreenButton)) {
            // 左侧没有UP主按钮时，从整个条目开始向左查找焦点
            if (upUserView.getVisibility() == View.GONE) {
                // Searching from the row instead of the focused button measures from the row's own
                // bounds, so the next target must lie left of the whole row.
                result = super.focusSearch(this, direction);
            } else {
                result = super.focusSearch(focused, direction);
            }
        } else {
            result = super.focusSearch(focused, direction);
        }
        AppMethodBeat.o(24218);
        return result;
    }

    private void notifyItemFocusChanged(View itemView, boolean hasFocus) {
        AppMethodBeat.i(24227);
        ItemFocusChangeListener listener = itemFocusChangeListener;
        if (listener != null) {
            listener.onItemFocusChange(itemView, hasFocus);
        }
        AppMethodBeat.o(24227);
    }

    /**
     * The adapter gives every row the same move listener, so this row is passed first to identify
     * the source.
     */
    private void notifyFocusMove(View fromView, View toView) {
        AppMethodBeat.i(24238);
        ItemFocusMoveListener listener = itemFocusMoveListener;
        if (listener != null) {
            listener.onFocusMove(this, fromView, toView);
        }
        AppMethodBeat.o(24238);
    }

    public void setOnItemFocusChangeListener(ItemFocusChangeListener listener) {
        itemFocusChangeListener = listener;
    }

    public void setItemFocusMoveListener(ItemFocusMoveListener listener) {
        itemFocusMoveListener = listener;
    }

    /**
     * Focuses defaultFocusView, which is rightHalfFullScreenButton rather than fullScreenButton
     * when bindInfo shows the play pair.
     */
    public void requestFullScreenButtonFocus() {
        AppMethodBeat.i(24258);
        LinearLayout view = defaultFocusView;
        if (view == null) {
            AppMethodBeat.o(24258);
            return;
        }
        view.requestFocus();
        AppMethodBeat.o(24258);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(24265);
        View view = lastFocusView;
        if (view != null) {
            boolean result = view.requestFocus(direction, previouslyFocusedRect);
            AppMethodBeat.o(24265);
            return result;
        }
        view = defaultFocusView;
        if (view != null) {
            boolean result = view.requestFocus(direction, previouslyFocusedRect);
            AppMethodBeat.o(24265);
            return result;
        }
        boolean result = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        AppMethodBeat.o(24265);
        return result;
    }

    public void setLastFocusView(View view) {
        lastFocusView = view;
    }

    public void setOnBtnClickListener(OnClickListener listener) {
        btnClickListener = listener;
    }

    /**
     * Selection is set on all five buttons whether shown or hidden, so a button that bindInfo
     * later makes visible already matches the row's style.
     */
    public void showFocusStyle() {
        AppMethodBeat.i(24290);
        titleContainer.setBackgroundColor(ResourceUtil.getColor(R.color.a_pugc_color_video_list_bg_focus));
        titleView.setTextColor(ResourceUtil.getColor(R.color.a_pugc_color_player_list_title_focus));
        avatarButton.setSelected(true);
        followButton.setSelected(true);
        playButton.setSelected(true);
        rightHalfFullScreenButton.setSelected(true);
        fullScreenButton.setSelected(true);
        AppMethodBeat.o(24290);
    }

    public void showNormalStyle() {
        AppMethodBeat.i(24298);
        titleContainer.setBackgroundColor(ResourceUtil.getColor(R.color.a_pugc_color_video_list_bg_normal));
        titleView.setTextColor(ResourceUtil.getColor(R.color.a_pugc_color_player_list_title_normal));
        avatarButton.setSelected(false);
        followButton.setSelected(false);
        playButton.setSelected(false);
        rightHalfFullScreenButton.setSelected(false);
        fullScreenButton.setSelected(false);
        AppMethodBeat.o(24298);
    }

    /**
     * True only when the URL recorded by a successful loadImage is a String equal to coverUrl; a
     * null coverUrl or a missing tag gives false.
     */
    private boolean isCurrentCover(String coverUrl) {
        AppMethodBeat.i(24308);
        Object targetUrl = coverImageView.getTag(R.id.a_pugc_current_bitmap_url);
        boolean result = targetUrl instanceof String && targetUrl.equals(coverUrl);
        AppMethodBeat.o(24308);
        return result;
    }

    /**
     * Must run before bindInfo, which clears the shown-cover tag: if the view already shows this
     * item's loaded cover, the default cover is left alone. A null drawable, as getDefaultCover
     * returns while its load is pending, keeps whatever default cover was set before.
     */
    public void setupDefaultCoverViewIfNeeded(Drawable drawable, PUGCModel itemModel) {
        AppMethodBeat.i(24317);
        String coverUrl = itemModel.getAlbum() != null ? getCoverUrl(itemModel.getAlbum()) : null;
        if (isCurrentCover(coverUrl)) {
            PugcLog.debug(logTag, "showPlaybackCoverViewDefault: skip");
            AppMethodBeat.o(24317);
            return;
        }
        PugcLog.debug(logTag, "showPlaybackCoverViewDefault: drawable", drawable);
        if (drawable != null) {
            defaultCoverView.setImageDrawable(drawable);
        }
        AppMethodBeat.o(24317);
    }

    /**
     * The cover container is the view that onAttachedToWindow gives the loading background color;
     * this method and hideWindowCoverView only switch it between VISIBLE and GONE.
     */
    public void showWindowCoverView() {
        AppMethodBeat.i(24327);
        PugcLog.debug(logTag, "showWindowCoverView");
        coverContainer.setVisibility(VISIBLE);
        AppMethodBeat.o(24327);
    }

    public void hideWindowCoverView() {
        AppMethodBeat.i(24335);
        PugcLog.debug(logTag, "hideWindowCoverView");
        coverContainer.setVisibility(GONE);
        AppMethodBeat.o(24335);
    }

    /**
     * Called on each bind, including when a recycled row gets a different item. It resets the
     * cover tags, picks title or uploader controls, chooses between the single full-screen button
     * and the play pair, moves focus if the focused button is about to hide, and records
     * defaultFocusView.
     */
    public void bindInfo(PUGCModel itemData) {
        AppMethodBeat.i(24344);
        String imageUrl = itemData.getAlbum() != null ? getCoverUrl(itemData.getAlbum()) : null;
        Object currentImageUrl = coverImageView.getTag(R.id.a_pugc_current_bitmap_url);
        // The old picture is wiped only when the new cover URL differs from the one actually
        // shown, so rebinding the same item keeps its image until loadImage replaces it.
        if (!StringUtils.equals(imageUrl, currentImageUrl instanceof String ? (String) currentImageUrl : null)) {
            coverImageView.setImageBitmap(null);
            coverImageView.setImageResource(0);
        }
        // The expected URL is stored for loadImage's callback to match against, and the shown-URL
        // tag is cleared so isCurrentCover stays false until a new load succeeds.
        coverImageView.setTag(R.id.a_pugc_player_item_cover_id, imageUrl);
        coverImageView.setTag(R.id.a_pugc_current_bitmap_url, null);

        // With no uploader, the row shows the album title in place of the avatar and follow
        // buttons.
        if (itemData.getUpUser().isEmptyItem()) {
            upUserView.setVisibility(GONE);
            avatarButton.setVisibility(GONE);
            followButton.setVisibility(GONE);
            String title = "";
            if (itemData.getAlbum() != null) {
                // shortName wins when it is non-blank after trimming; for example shortName "  "
                // with tvName " Ep 1 " gives the title "Ep 1".
                String shortName = itemData.getAlbum().shortName.trim();
                title = itemData.getAlbum().tvName.trim();
                if (!TextUtils.isEmpty(shortName)) {
                    title = shortName;
                }
            } else {
                LogUtils.e(logTag, "bindInfo: itemData.getAlbum() is null");
            }
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
            divider.setVisibility(GONE);
        } else {
            upUserView.setVisibility(VISIBLE);
            avatarButton.setVisibility(VISIBLE);
            followButton.setVisibility(VISIBLE);
            titleView.setText("");
            titleView.setVisibility(GONE);
            UpUserModel upUserModel = itemData.getUpUser();
            PugcUtilsKt.bindLeftHalfButton(avatarButton, upUserModel);
            PugcUtilsKt.loadLeftHalfButtonImage(avatarButton, upUserModel);
            followButton.bindData(itemData.getUpUser().isFollowed());
            if (VisibilityUtils.shouldHide(divider)) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
        }

        // The button type comes from the video's album, not from itemData.getAlbum(); a null video
        // passes null to the helper.
        PugcWatchButtonType buttonType = PugcWatchButtonHelper.getWatchButtonType(itemData.getVideo() != null ? itemData.getVideo().getAlbum() : null);
        PugcLog.info(logTag, "bindInfo, buttonType", buttonType);
        if (buttonType.isVisible()) {
            playAndFullScreenView.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
            if (VisibilityUtils.shouldHide(rightDivider)) {
                rightDivider.setVisibility(GONE);
            } else {
                rightDivider.setVisibility(VISIBLE);
            }
            rightHalfFullScreenButton.setVisibility(VISIBLE);
            // Focus is handed to the newly shown button before the focused one is set to GONE, so
            // focus stays inside the row; the other branch keeps the same order.
            if (fullScreenButton.hasFocus()) {
                rightHalfFullScreenButton.requestFocus();
            }
            fullScreenButton.setVisibility(GONE);
            playButton.setType(buttonType);
            defaultFocusView = rightHalfFullScreenButton;
        } else {
            fullScreenButton.setVisibility(VISIBLE);
            if (rightHalfFullScreenButton.hasFocus() || playButton.hasFocus()) {
                fullScreenButton.requestFocus();
            }
            playAndFullScreenView.setVisibility(GONE);
            playButton.setVisibility(GONE);
            rightDivider.setVisibility(GONE);
            rightHalfFullScreenButton.setVisibility(GONE);
            defaultFocusView = fullScreenButton;
        }

        // The title's right margin leaves room for the buttons: 300dp beside the play pair and
        // 160dp beside the single full-screen button. It is set only when the title sits in a
        // FrameLayout and is shown.
        if ((titleView.getLayoutParams() instanceof FrameLayout.LayoutParams)
                && titleView.getVisibility() == VISIBLE) {
            if (buttonType.isVisible()) {
                ((FrameLayout.LayoutParams) titleView.getLayoutParams()).rightMargin =
                        ResourceUtil.getDimen(R.dimen.dimen_300dp);
            } else {
                ((FrameLayout.LayoutParams) titleView.getLayoutParams()).rightMargin =
                        ResourceUtil.getDimen(R.dimen.dimen_160dp);
            }
        }

        // The entry button is tagged with the parent BlocksView under the restore-focus key; with
        // any other parent the tag is neither set nor cleared.
        if (getParent() instanceof BlocksView) {
            defaultFocusView.setTag(R.id.restore_focused_position_of_blocksview, getParent());
        }
        AppMethodBeat.o(24344);
    }

    /**
     * Asks PicSizeUtils for the _1280_0 size variant of album.fstFrmCov; bindInfo, loadImage and
     * setupDefaultCoverViewIfNeeded all use it, so their URLs compare equal.
     */
    private static String getCoverUrl(Album album) {
        AppMethodBeat.i(24355);
        String url = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._1280_0,
                album.fstFrmCov);
        AppMethodBeat.o(24355);
        return url;
    }

    /**
     * Requires bindInfo first for the same model. The success callback applies the bitmap only if
     * its URL equals the one bindInfo stored, so a row rebound to another item before the load
     * finishes drops the stale result.
     */
    public void loadImage(PUGCModel itemModel) {
        AppMethodBeat.i(24363);
        if (itemModel == null) {
            PugcLog.warn(logTag, "loadImage, itemModel is null");
            AppMethodBeat.o(24363);
            return;
        }

        if (itemModel.getAlbum() == null) {
            PugcLog.warn(logTag, "loadImage, album is null");
            AppMethodBeat.o(24363);
            return;
        }

        final String imageUrl = getCoverUrl(itemModel.getAlbum());
        PugcLog.info(logTag, "loadImage, imageUrl", imageUrl);
        if (TextUtils.isEmpty(imageUrl)) {
            AppMethodBeat.o(24363);
            return;
        }

        ImageRequest request = new ImageRequest(imageUrl);
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        request.setScaleType(ImageRequest.ScaleType.CENTER_CROP);
        // The request is sized to the list's content width and video height, with center crop.
        request.setTargetWidth(PUGCPlayerListView.CONTENT_WIDTH);
        request.setTargetHeight(PUGCPlayerListView.VIDEO_HEIGHT);
        ImageProviderApi.getImageProvider().loadImage(request, coverImageView, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                AppMethodBeat.i(19604);
                if (bitmap != null && coverImageView != null) {
                    Object urlObj = coverImageView.getTag(R.id.a_pugc_player_item_cover_id);
                    if (imageUrl.equals(urlObj)) {
                        PugcLog.debug(logTag, "loadImageSuccess, url", imageUrl);
                        coverImageView.setImageBitmap(bitmap);
                        // Recording the shown URL lets isCurrentCover and the next bindInfo
                        // recognise this cover.
                        coverImageView.setTag(R.id.a_pugc_current_bitmap_url, imageUrl);
                    }
                }
                AppMethodBeat.o(19604);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {}
        });
        AppMethodBeat.o(24363);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is dropped.
        AppMethodBeat.i(24373);
        OnClickListener listener = btnClickListener;
        if (listener != null) {
            listener.onClick(v);
        }
        AppMethodBeat.o(24373);
    }
}
