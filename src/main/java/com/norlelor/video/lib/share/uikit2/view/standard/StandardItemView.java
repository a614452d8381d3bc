/*
 * Tile-based list item view that binds to a presenter's model, loads the album image and other
 * images, and fades the loaded album image in over a default placeholder tile. onBind prepares
 * config, focus tags and default UI; onShow starts the loads; the image callbacks onResourceReady
 * and onLoadFail refresh the live, corner and playing-gif tiles; onHide and onUnbind cancel
 * animation and release state. While the static home-first-page flag is on, image events go
 * through a BehaviorSubject, and the subscriber compares each event with the previous one to pick
 * a fade start. Focus tags and focus state are shared with an optional wrapper, and
 * low-performance mode releases the image on hide and hides corner tiles until the image reloads.
 */
package com.norlelor.video.lib.share.uikit2.view.standard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.tileui.tile.Tile;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.CardFocusHelper;
import com.norlelor.video.lib.share.common.widget.FocusHelper;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.SkinTransformUtils;
import com.norlelor.video.lib.share.tileui.TileUiState;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2;
import com.norlelor.video.lib.share.uikit2.utils.UiKitUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;
import com.gitvvideo.letv.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashSet;

/**
 * Standard uikit2 item view built from tiles.
 */
public class StandardItemView extends UKItemView implements IViewLifecycle<ItemContract2.ItemPresenter>, ItemContract2.ItemView {
    private final static String TAG = "StandardItemView";
    /**
     * Resource padding tag applied only for circle images in updateFocusTags; the same pixel
     * amount, converted by ResourceUtil.getPx, is used on all four sides.
     */
    private static final Rect FOCUS_PADDING = new Rect(ResourceUtil.getPx(112), ResourceUtil.getPx(112), ResourceUtil.getPx(112), ResourceUtil.getPx(112));
    /**
     * Size-diff tag used only for circle images; non-circle items set the tag to 0.
     */
    private final static int SIZE_DIFF = ResourceUtil.getPx(54);

    /**
     * Tile state handed to UiKitUtils.loadImage and cleared on every bind and unbind.
     */
    private final TileUiState tileUiState = new TileUiState();

    /**
     * One holder reused across binds; prepareConfig resets it before filling it from the new
     * presenter.
     */
    private final ItemConfigHolder itemConfig = new ItemConfigHolder();

    /**
     * One image event: isDefault is true for the event published when the item is shown and false
     * for the event published when the album image has loaded.
     */
    private static class ImageInfo {
        public final boolean isDefault;
        public final long timestamp;
        public final String url;

        public ImageInfo(boolean isDefault, String url) {
            this.isDefault = isDefault;
            // A null url becomes empty, so the subscriber can call url.equals without a null
            // check.
            this.url = url == null ? "" : url;
            // Each instance, including one made by copy, records its own creation time.
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "[" + isDefault + ", " + timestamp + ", " + url + "]";
        }

        public ImageInfo copy() {
            return new ImageInfo(isDefault, url);
        }
    }

    /**
     * Seed value of imageInfoSubject, so the zip in observeImageChanges has a previous element for
     * the first real event.
     */
    private final static ImageInfo DEFAULT_IMAGE_INFO = new ImageInfo(true, "###");

    /**
     * Static, so every instance shares it; it is read at bind, at show, and as the fallback in
     * onResourceReady.
     */
    private static boolean mIsHomeFirstPage = false;
    public static void setIsHomeFirstPage(boolean on) {
        LogUtils.d(TAG, "setIsHomeFirstPage: ", on);
        mIsHomeFirstPage = on;
    }


    /**
     * BehaviorSubject replays its latest value to each new subscriber, which is what lets
     * observeImageChanges pair each event with the one before it.
     */
    private final BehaviorSubject<ImageInfo> imageInfoSubject = BehaviorSubject.createDefault(DEFAULT_IMAGE_INFO);

    protected ItemContract2.ItemPresenter mPresenter;

    /**
     * Starts as a zero-range animator so cancel and isAnimatorRunning never see null;
     * animateImageAlpha replaces it with each new fade.
     */
    protected ValueAnimator mImageAnimator = ValueAnimator.ofFloat(0, 0);

    /**
     * Non-null while the image pipeline is subscribed; onShow resubscribes when it is null.
     */
    private Disposable imageSubscription;

    /**
     * Url of the last image reported ready; the subscriber compares new events with it, and it is
     * cleared on detach and by clearAlbumImage.
     */
    private String albumImageUrl;

    /**
     * -1 means no saved alpha; onUnbind may store the image tile's alpha here and the next onBind
     * restores it once, then resets it.
     */
    private float savedAlpha = -1;

    /**
     * Optional peer that receives every tag set on this view and, when present, decides isFocused.
     */
    private ItemViewWrapper wrapper;

    /**
     * Ids of corner tiles that hideCornerTiles turned off; showHiddenTiles turns them back on, and
     * only onUnbind empties the set.
     */
    private HashSet<String> hiddenTileIds = new HashSet<>();

    /**
     * Read once when the instance is created; later changes to the configuration do not affect
     * this view.
     */
    private boolean lowPerformanceMode = PerformanceInterfaceProvider.getPerformanceConfiguration().isLowPerformanceMode();


    /**
     * Peer view notified of tags and show updates; its focus state replaces this view's own.
     */
    public interface ItemViewWrapper {
        void setTag(int key, Object tag);
        boolean isFocused();
        void updateUiByShow();
    }

    public StandardItemView(Context context) {
        super(context);
    }

    /**
     * Safe to call repeatedly; the second call finds the field null and does nothing.
     */
    public void unregisterObservable() {
        AppMethodBeat.i(12434);
        if (imageSubscription != null) {
            imageSubscription.dispose();
            imageSubscription = null;
        }
        AppMethodBeat.o(12434);
    }

    @Override
    protected void onDetachedFromWindow() {
        AppMethodBeat.i(12445);
        LogUtils.d(TAG, "onDetachedFromWindow, ", this, ", mIsHomeFirstPage: ", mIsHomeFirstPage, ", mAlbumImageUrl: ", albumImageUrl);
        super.onDetachedFromWindow();
        // Cleared after detaching so that the next album image event is treated as a different
        // image and fades in.
        albumImageUrl = null;
        AppMethodBeat.o(12445);
    }

    /**
     * Pairs each image event with the previous one and fades the album image in
     * once it replaces the default image.
     */
    private void observeImageChanges() {
        AppMethodBeat.i(12450);
        // Drops any previous subscription so only one zip pipeline runs per view.
        unregisterObservable();

        // Both zip sources subscribe to the same BehaviorSubject: the first starts with the
        // replayed current value, the second skips it, so each pair is (previous, current).
        // Example: with D current, onNext(A) emits (D, A), then onNext(B) emits (A, B).
        imageSubscription = Observable.zip(
                imageInfoSubject,
                imageInfoSubject.skip(1),
                Pair::new
        ).filter(pair -> {
            // Events are dropped while the item has no ID_IMAGE tile.
            boolean hasImageTile = getImageTile("ID_IMAGE") != null;
            return hasImageTile;
        }).filter(pair -> {
            return pair.second.url != null;
        }).filter(pair -> {
            // Events published off the main thread are dropped here rather than re-posted, so tile
            // alpha and visibility change only on the main thread.
            return isMainThread();
        }).subscribe(pair -> {
            AppMethodBeat.i(12793);
            ImageTile imageTile = getImageTile("ID_IMAGE");
            boolean isImageAnimatorRunning = isAnimatorRunning(mImageAnimator);
            LogUtils.d(TAG, "callback: ", this, ", current: ", pair.second, ", mAlbumImageUrl: ", albumImageUrl, ", imageAlpha: ", imageTile.getAlpha(), ", isImageAnimatorRunning: ", isImageAnimatorRunning);
            ImageInfo current = pair.second;
            // A default event for the url already shown leaves the default tile hidden; any other
            // default event shows it.
            if (current.isDefault) {
                if (current.url.equals(albumImageUrl)) {
                    LogUtils.d(TAG, "callback updateDefaultImage: ", this, ", visible: ", false, ", skip two same default image");
                } else {
                    setDefaultImageVisible(true, "show default image");
                }
            } else {
                // Because onResourceReady publishes before it updates albumImageUrl, and the
                // pipeline runs synchronously on the calling thread, this still compares against
                // the previous image's url.
                boolean isImageDiff = !current.url.equals(albumImageUrl);
                float currentAlpha = imageTile.getAlpha();
                LogUtils.d(TAG, "callback album image: ", this, ", isImageDiff: ", isImageDiff, ", current alpha:", currentAlpha);

                if (isImageDiff) {
                    // A new image over a nearly opaque tile restarts the fade from 0.3; over a
                    // partly faded tile it continues from its current alpha. Example: alpha 0.9
                    // becomes 0.3, alpha 0.5 stays 0.5.
                    if (currentAlpha > 0.8f) {
                        currentAlpha = 0.3f;
                    } else {
                        currentAlpha = imageTile.getAlpha();
                    }
                }
                // Cancels the running fade first so two animators never write the tile's alpha at
                // once.
                mImageAnimator.cancel();
                // Only a tile already at full alpha skips the fade; the default tile is then
                // hidden directly.
                if (currentAlpha != 1f) {
                    mImageAnimator = animateImageAlpha(currentAlpha, 1f);
                } else {
                    setDefaultImageVisible(false, "imageTile alpha is already 1");
                }
            }
            AppMethodBeat.o(12793);
        });
        AppMethodBeat.o(12450);
    }

    private void saveCurrentAlpha() {
        AppMethodBeat.i(12460);
        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile != null) {
            // Alpha is kept only on the home first page; otherwise -1 makes the next bind skip the
            // restore.
            savedAlpha = mIsHomeFirstPage ? imageTile.getAlpha() : -1;
        }
        LogUtils.d(TAG, "saveCurrentAlpha: ", this, ", mImageAlpha: ", savedAlpha);
        AppMethodBeat.o(12460);
    }

    /**
     *
     * @param fromAlpha alpha the image tile is set to before animating
     * @param toAlpha alpha at the end of the animation
     * @return animator
     */
    private ValueAnimator animateImageAlpha(float fromAlpha, float toAlpha) {
        AppMethodBeat.i(12466);
        ImageTile imageTile = getImageTile("ID_IMAGE"); // 显示加载的图片
        ImageTile defImageTile = getImageTile("ID_DEFAULT_IMAGE"); // 显示默认图片
        // Alpha is set before start so the first frame does not show the previous alpha.
        imageTile.setAlpha(fromAlpha);
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.addUpdateListener(valueAnimator -> {
            AppMethodBeat.i(12787);
            float value = (float) valueAnimator.getAnimatedValue();
            imageTile.setAlpha(value);
            // The default tile stays visible under the image until the fade passes 0.3. Example: a
            // fade from 0.3 to 1 hides it on the first update above 0.3.
            if (value > 0.3f && defImageTile != null && defImageTile.isVisible()) {
                setDefaultImageVisible(false, "addUpdateListener");
            }
            AppMethodBeat.o(12787);
        });
        animator.setDuration(300);
        animator.start();
        AppMethodBeat.o(12466);
        return animator;
    }

    /**
     * Cancels the fade only when on the main thread; called from onHide and onUnbind.
     */
    public void clearValueAnimator() {
        AppMethodBeat.i(12472);
        if (isMainThread()) {
            mImageAnimator.cancel();
        }
        AppMethodBeat.o(12472);
    }

    public boolean isAnimatorRunning(ValueAnimator mImageAnimator) {
        AppMethodBeat.i(12478);
        // Checks the argument, not the field; isStarted also counts an animator still in its start
        // delay.
        boolean isRunning = mImageAnimator != null && (mImageAnimator.isStarted() || mImageAnimator.isRunning());
        AppMethodBeat.o(12478);
        return isRunning;
    }

    /**
     * Synchronized with onUnbind, both image callbacks and setTag, so binding does not interleave
     * with a callback on this view.
     */
    @Override
    public synchronized void onBind(ItemContract2.ItemPresenter presenter) {
        AppMethodBeat.i(12486);
        // Stored before the legality check, so a presenter with no model is still kept although
        // nothing else is set up.
        mPresenter = presenter;
        try {
            if (isIllegalPresenter()) {
                return;
            }
            mPresenter.setView(this);
            // prepare uiStyle
            init(prepareConfig(presenter));
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "onBind, ", this, ", mIsHomeFirstPage: ", mIsHomeFirstPage);
            }
            // On the home first page the subscriber decides when the default tile hides; elsewhere
            // it is shown right away and onResourceReady hides it.
            if (mIsHomeFirstPage) {
                observeImageChanges();
            } else {
                setDefaultImageVisible(true, "onBind");
            }

            applyBindState();

            ImageTile imageTile = getImageTile("ID_IMAGE");
            // Restores the alpha saved at unbind, on the main thread only; savedAlpha is reset to
            // -1 so it is used once.
            if (isMainThread() && imageTile != null && savedAlpha >= 0) {
                if (mIsHomeFirstPage) {
                    imageTile.setAlpha(savedAlpha);
                }
                savedAlpha = -1;
            }

        } catch (RuntimeException e) {
            LogUtils.e(TAG, "onBind: error", e);
            if (LogUtils.isDebug()) {
                throw e;
            }
        }
        AppMethodBeat.o(12486);
    }

    private void applyBindState() {
        AppMethodBeat.i(12497);
        // Clears state left by the previous bind before focus tags and default UI are recomputed.
        UiKitUtils.clearTileUiState(tileUiState);
        // 清除干扰状态
        setPadding(0, 0, 0, 0);
        clearFocusTags();
        updateFocusRectTag();
        setDefaultUI();
        verifyImageTile();
        AppMethodBeat.o(12497);
    }

    private void updateFocusRectTag() {
        AppMethodBeat.i(12504);
        // Only writes false; when the frame is enabled the focus-rect tag is left as is.
        if (!isFocusFrameEnabled()) {
            setTag(FocusHelper.TAG_FOCUS_RECT, false);
        }
        AppMethodBeat.o(12504);
    }

    private ItemConfigHolder prepareConfig(ItemContract2.ItemPresenter presenter) {
        AppMethodBeat.i(12511);
        // Reset first so values from the previous presenter do not carry over.
        itemConfig.reset();
        itemConfig.setModel(presenter.getModel());
        itemConfig.setTheme(presenter.getTheme());
        itemConfig.setFlag(false);
        // Only presenters that are also Item instances are handed to the config as items.
        if (presenter instanceof Item) {
            itemConfig.setItem(true, (Item) presenter);
        }
        ItemConfigHolder configHolder = this.itemConfig;
        AppMethodBeat.o(12511);
        return configHolder;
    }

    public void onShow(final ItemContract2.ItemPresenter presenter) {
        AppMethodBeat.i(12517);
        ItemInfoModel model = presenter.getModel();
        String url = UiKitUtils.getImageUrl(model);
        LogUtils.d(TAG, "onShow, ", this, ", mIsHomeFirstPage: ", mIsHomeFirstPage, ", url: ", url);
        // Subscribes if unbind dropped the pipeline, then publishes a default event with the
        // model's url, which the subscriber compares with albumImageUrl.
        if (mIsHomeFirstPage) {
            if (imageSubscription == null) {
                observeImageChanges();
            }
            imageInfoSubject.onNext(new ImageInfo(true, url));
        }

        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile != null) {
            // Records the flag as it is when loading starts; onResourceReady prefers this tag over
            // the static flag, which may change before the image arrives.
            imageTile.setTag("isHomeFirstPage", mIsHomeFirstPage);
        }

        loadImage(model);
        loadImage1(model);
        loadImage2(model);

        //Load other non-Callback Images
        loadFocusImage(model);
        AppMethodBeat.o(12517);
    }

    public synchronized void onUnbind(ItemContract2.ItemPresenter presenter) {
        AppMethodBeat.i(12522);
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "onUnbind, ", this);
        }
        try {
            // Empties the hidden ids first, so a later bind never re-shows tiles hidden under this
            // binding.
            hiddenTileIds.clear();

            // Saved before teardown, while the image tile still holds the alpha of this binding.
            saveCurrentAlpha();

            unregisterObservable();

            clearValueAnimator();

            presenter.release();
            destroy();
            UiKitUtils.clearTileUiState(tileUiState);
            mPresenter.setView(null);
            mPresenter = null;
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "onUnbind: ", e);
        }
        AppMethodBeat.o(12522);
    }

    /**
     * Shared guard: a missing presenter or a presenter without a model makes most callbacks return
     * early.
     */
    protected boolean isIllegalPresenter() {
        AppMethodBeat.i(12530);
        boolean illegal = mPresenter == null || mPresenter.getModel() == null;
        AppMethodBeat.o(12530);
        return illegal;
    }

    public String getTheme() {
        AppMethodBeat.i(12538);
        String theme = mPresenter != null ? mPresenter.getTheme() : null;
        AppMethodBeat.o(12538);
        return theme;
    }

    /**
     * Tints the image with the item's focus color while focused
     */
    private void applyFocusColorFilter() {
        AppMethodBeat.i(12546);
        // Applies only to Item presenters with a nonzero focus color; a focus color of 0 leaves
        // the drawable's filter untouched.
        if (mPresenter instanceof Item) {
            int filterColor = ((Item) mPresenter).getImageFocusColor();
            if (filterColor != 0) {
                ImageTile imageTile = getImageTile("ID_IMAGE");
                boolean hasFocus = isFocused();
                if (imageTile != null) {
                    Drawable drawable = imageTile.getImage();
                    if (drawable != null) {
                        if (hasFocus){
                            // Focused state, taken from the wrapper when one is set, multiplies by
                            // the item's focus color; unfocused multiplies by the shared resource
                            // color.
                            drawable.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
                        } else {
                            drawable.setColorFilter(ResourceUtil.getColor(R.color.share_uikit_drawable_color_filter), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(12546);
    }

    private void loadFocusImage(ItemInfoModel model) {
        AppMethodBeat.i(12553);
        ImageTile imageTile = getImageTile("ID_FOCUS_IMAGE");
        if (imageTile == null || isIllegalPresenter()) {
            AppMethodBeat.o(12553);
            return;
        }
        // The url comes from the model's ID_FOCUS_IMAGE entry; nothing runs if the item has no
        // focus image tile.
        String url = model.getCuteShowValue("ID_FOCUS_IMAGE", "value");
        UiKitUtils.loadImage(url, imageTile, tileUiState);
        AppMethodBeat.o(12553);
    }

    /**
     * Called when an image load finishes; results for a url other than the target's current
     * request are ignored, while a target with no request accepts any result.
     */
    @Override
    public synchronized void onResourceReady(ImageRequest request, Drawable drawable) {
        AppMethodBeat.i(12561);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12561);
            return;
        }

        // verify request
        if (mImageTileTarget.getRequest() != null && !request.getUrl().equals(mImageTileTarget.getRequest().getUrl())) {
            LogUtils.d(TAG, "onResourceReady skip: ", this, ", request: ", request.getUrl(), ", mImageTileTarget.request: ", mImageTileTarget.getRequest().getUrl());
            AppMethodBeat.o(12561);
            return;
        }

        ImageTile imageTile = getImageTile("ID_IMAGE");
        // Defaults to the current static flag when the tile has no Boolean tag from onShow.
        boolean isHomeFirstPageWhenLoadImage = mIsHomeFirstPage;
        if (imageTile != null && imageTile.getTag("isHomeFirstPage") instanceof Boolean) {
            isHomeFirstPageWhenLoadImage = (Boolean)imageTile.getTag("isHomeFirstPage");
        }
        LogUtils.d(TAG, "onResourceReady, ", this, ", isHomeFirstPageWhenLoadImage: ", isHomeFirstPageWhenLoadImage, ", request.getUrl(): ", request.getUrl(), ", mImageLoadedSubject.url: ", imageInfoSubject.getValue().url);

        // On the home first page the loaded event drives the fade; otherwise the default tile is
        // hidden immediately with no fade.
        if (isHomeFirstPageWhenLoadImage) {
            imageInfoSubject.onNext(new ImageInfo(false, request.getUrl()));
        } else {
            setDefaultImageVisible(false, "onResourceReady");
        }

        // Updated only after publishing, so the subscriber above compared against the previous
        // url. Example: old A, new B gives isImageDiff true.
        albumImageUrl = request.getUrl();
        ItemInfoModel model = mPresenter.getModel();
        //Load all other views
        updateUiByShow(model);
        updateLiveStatus(model);
        updateRTCorner(model);
        updateRTCornerOPR(model);
        updatePlayingGif(model, true);

        applyFocusColorFilter();

        // The corner tiles hidden by clearAlbumImage return once the image reloads.
        if (lowPerformanceMode || !hiddenTileIds.isEmpty()) {
            // In low-performance mode this also runs when the set is empty, in which case it
            // changes nothing.
            showHiddenTiles();
        }
        AppMethodBeat.o(12561);
    }

    private void hideCornerTiles() {
        AppMethodBeat.i(12567);
        // Only tiles visible at this moment are recorded, so tiles already hidden stay hidden when
        // showHiddenTiles runs.
        for(String id : new String[]{"ID_LIVE", "ID_CORNER_R_T", "ID_CORNER_L_T", "ID_SCORE"}) {
            Tile tile = getTile(id);
            if (tile != null && tile.isVisible()) {
                hiddenTileIds.add(id);
                tile.setVisibility(-1);
            }
        }
        AppMethodBeat.o(12567);
    }

    private void showHiddenTiles() {
        AppMethodBeat.i(12572);
        // Does not empty the set, so these tiles are turned on again on every later image result
        // until unbind.
        for(String id : hiddenTileIds) {
            Tile tile = getTile(id);
            if (tile != null) {
                tile.setVisibility(0);
            }
        }
        AppMethodBeat.o(12572);
    }

    /**
     * Failed load of the current request: the other tiles are refreshed as on success, but the
     * default image stays visible and albumImageUrl is not changed.
     */
    @Override
    public synchronized void onLoadFail(ImageRequest request, Exception e) {
        AppMethodBeat.i(12579);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12579);
            return;
        }

        // verify request
        if (mImageTileTarget.getRequest() != null) {
            LogUtils.d(TAG, "onLoadFail: ", this, ", request: ", request.getUrl(), ", mImageTileTarget.request: ", mImageTileTarget.getRequest().getUrl());
            if (!request.getUrl().equals(mImageTileTarget.getRequest().getUrl())) {
                AppMethodBeat.o(12579);
                return;
            }
        }

        ItemInfoModel model = mPresenter.getModel();
        updateUiByShow(model);
        updateLiveStatus(model);
        updateRTCorner(model);
        updateRTCornerOPR(model);
        updatePlayingGif(model, true);
        setDefaultImageVisible(true, "onLoadFail");

        if (lowPerformanceMode || !hiddenTileIds.isEmpty()) {
            showHiddenTiles();
        }
        AppMethodBeat.o(12579);
    }

    public void onHide(ItemContract2.ItemPresenter presenter) {
        AppMethodBeat.i(12585);
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "onHide, ", this);
        }

        // Cancels any fade and forces full alpha so a hidden item is not left half faded.
        clearValueAnimator();

        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile != null) {
            imageTile.setAlpha(1f);
        }

        // In low-performance mode the album image is released when the item is hidden.
        if (lowPerformanceMode) {
            clearAlbumImage();
        }
        AppMethodBeat.o(12585);
    }

    private void clearAlbumImage() {
        AppMethodBeat.i(12592);
        // Runs only when the target holds a request with a non-empty url, so an item that never
        // loaded is left alone.
        if (mImageTileTarget.getRequest() != null && !StringUtils.isEmpty(mImageTileTarget.getRequest().getUrl())) {
            // set default
            // 检查是否提前设置defaultImage
            ImageTile imageTile = getImageTile("ID_IMAGE");
            if (imageTile != null && imageTile.getDefaultImage() != null) {
                mImageTileTarget.getRequest().setPlaceHolder(imageTile.getDefaultImage());
            }
            UiKitUtils.releaseImage(mImageTileTarget);
            setDefaultImageVisible(true, "clearAlbumImage");

            // Cleared so the reloaded image counts as different and fades in again.
            albumImageUrl = null;
            // Corner tiles are hidden while only the default image shows; an image result turns
            // them back on.
            hideCornerTiles();
        }
        AppMethodBeat.o(12592);
    }

    /**
     * Releases the album image on a memory trim whether or not low-performance mode is on.
     */
    @Override
    public void onTrimMemory() {
        AppMethodBeat.i(12598);
        LogUtils.d(TAG, "onTrimMemory: ", this);
        clearAlbumImage();
        AppMethodBeat.o(12598);
    }

    @Override
    public void updateUiByShow(ItemInfoModel model) {
        AppMethodBeat.i(12605);
        super.updateUiByShow(model);

        // The wrapper is told after the base update so it sees the updated tiles.
        if (wrapper != null) {
            wrapper.updateUiByShow();
        }
        AppMethodBeat.o(12605);
    }

    /**
     * the right top operation corner
     */
    public void updateRTCornerOPR(ItemInfoModel model) {
        AppMethodBeat.i(12612);
        String stickLabelId = model.getCuteShowValue("ID_CORNER_R_T", "value");
        AppMethodBeat.o(12612);
    }

    private void updateLiveStatus(ItemInfoModel model) {
        AppMethodBeat.i(12619);
        TextTile tileLive = getTextTile("ID_LIVE");
        if (tileLive == null) {
            AppMethodBeat.o(12619);
            return;
        }

        String livePlayType = model.getCuteShowValue("ID_LIVE", "live_playing_type");
        // The presenter is notified only when the item has an ID_LIVE tile and the model's
        // live_playing_type is "1".
        if (StringUtils.equals(livePlayType, "1")) {
            mPresenter.notifyLivePlaying();
        }
        AppMethodBeat.o(12619);
    }

    /**
     * Shows or clears the playing animation
     */
    protected void updatePlayingGif(ItemInfoModel model, boolean shouldStart) {
        AppMethodBeat.i(12628);
        ImageTile tileGif = getImageTile("ID_PLAYING_GIF");
        if (tileGif == null) {
            AppMethodBeat.o(12628);
            return;
        }
        String isVisible = model.getCuteShowValue("ID_PLAYING_GIF", "value");
        // Only the value "show" sets the drawables; any other value, including null, clears the
        // image and background.
        if ("show".equals(isVisible)) {
            String theme = mPresenter != null ? mPresenter.getTheme() : "";
            Drawable drawable = SkinTransformUtils.getInstance().getPlayingDrawable(theme, shouldStart);
            Drawable bgDrawable = SkinTransformUtils.getInstance().getPlayingBackground(theme);
            tileGif.setImage(drawable);
            tileGif.setBackground(bgDrawable);
            // Frame animations are started here; shouldStart is passed to the drawable lookup as
            // well.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            tileGif.setImage((Drawable) null);
            tileGif.setBackground(null);
        }
        AppMethodBeat.o(12628);
    }

    /**
     * Does nothing when the style has no ID_DEFAULT_IMAGE tile; reason appears only in the log.
     */
    private void setDefaultImageVisible(boolean visible, String reason) {
        AppMethodBeat.i(12634);
        ImageTile defaultImageTile = getImageTile("ID_DEFAULT_IMAGE");
        if (defaultImageTile != null) {
            LogUtils.d(TAG, "updateDefaultImage: ", this, ", old value: ", defaultImageTile.isVisible(), ", set value: ", visible, ", reason: ", reason);
            defaultImageTile.setVisibility(visible ? 0 : -2);
        }
        AppMethodBeat.o(12634);
    }


    @Override
    public void updatePlayingGifUI(boolean shouldStart) {
        AppMethodBeat.i(12640);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12640);
            return;
        }
        // Re-renders the playing gif from the bound model; ignored when no valid presenter is
        // bound.
        updatePlayingGif(mPresenter.getModel(), shouldStart);
        AppMethodBeat.o(12640);
    }


    private void verifyImageTile() {
        AppMethodBeat.i(12649);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12649);
            return;
        }
        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile == null) {
            AppMethodBeat.o(12649);
            return;
        }
        AppMethodBeat.o(12649);
    }

    public boolean isCircleImage() {
        AppMethodBeat.i(12655);
        ImageTile imageTile = getImageTile("ID_IMAGE");
        if (imageTile != null) {
            // Returns false when there is no image tile, so such items use the rectangular focus
            // tags.
            boolean isCircleImage = imageTile.getShape() == ImageTile.Shape.CIRCLE;
            AppMethodBeat.o(12655);
            return isCircleImage;
        }
        AppMethodBeat.o(12655);
        return false;
    }

    @Override
    public void showLiveCorner(String liveTime, String liveColor, String focusColor) {
        AppMethodBeat.i(12665);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12665);
            return;
        }
        ItemInfoModel model = mPresenter.getModel();
        TextTile tileLive = getTextTile("ID_LIVE");
        if (tileLive == null || model == null || TextUtils.isEmpty(liveTime) || TextUtils.isEmpty(liveColor)) {
            AppMethodBeat.o(12665);
            return;
        }
        String liveTimeStr = model.getCuteShowValue("ID_LIVE", liveTime);
        String liveColorFocus = model.getCuteShowValue("ID_LIVE", liveColor);
        String liveColorBlur = model.getCuteShowValue("ID_LIVE", focusColor);
        tileLive.setText(liveTimeStr);
        // The value under the liveColor key becomes the current font color, and the focus listener
        // gets it paired with the value under the focusColor key.
        tileLive.setFontColor(liveColorFocus);
        tileLive.getStyleFocusChangeListener().setPropertyByName("font_color", liveColorFocus, liveColorBlur);
        AppMethodBeat.o(12665);
    }

    @Override
    public ItemInfoModel getItemInfoModel() {
        AppMethodBeat.i(12672);
        if (isIllegalPresenter()) {
            AppMethodBeat.o(12672);
            return null;
        }
        ItemInfoModel model = mPresenter.getModel();
        AppMethodBeat.o(12672);
        return model;
    }

    private void updateFocusTags() {
        AppMethodBeat.i(12688);
        if (mPresenter == null) {
            AppMethodBeat.o(12688);
            return;
        }

        // Children are measured first so the heights read below are current.
        measureChildrenNow();

        setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, mPresenter.getTheme());
        if (isCircleImage()) {
            setTag(CardFocusHelper.TAG_FOCUS_RES, "share_item_circle_bg_focus_v2");
            setTag(FocusHelper.TAG_RESOURCE_PADDING, FOCUS_PADDING);
            setTag(CardFocusHelper.TAG_SIZE_DIFF, SIZE_DIFF);
            // A layout height of WRAP_CONTENT or MATCH_PARENT is not a pixel size, so the tile's
            // measured height is used then.
            int imageHeight = getImageTile("ID_IMAGE").getLayoutParams().height;
            if (imageHeight == ViewGroup.LayoutParams.WRAP_CONTENT || imageHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                imageHeight = getImageTile("ID_IMAGE").getHeight();
            }
            // Space below the circle image, clamped at zero. Example: view height 300 and image
            // height 240 give 60.
            int deltaHeight = getMeasuredHeight() - imageHeight;
            setTag(FocusHelper.TAG_ITEM_DELTA_HIGH, Math.max(deltaHeight, 0));
        } else {
            setTag(CardFocusHelper.TAG_FOCUS_RES, mPresenter.getFocusRes());
            setTag(FocusHelper.TAG_RESOURCE_PADDING, null);
            setTag(CardFocusHelper.TAG_SIZE_DIFF, 0);
            Rect rect = getContentBounds();
            // Content reaching below the view gives a negative delta. Example: bounds bottom 330
            // with height 300 gives -30; content inside the view gives 0.
            if (rect != null && rect.bottom > getHeight()) {
                int deltaHeight = rect.bottom - getHeight();
                setTag(FocusHelper.TAG_ITEM_DELTA_HIGH, -deltaHeight);
            } else {
                setTag(FocusHelper.TAG_ITEM_DELTA_HIGH, 0);
            }
        }
        AppMethodBeat.o(12688);
    }


    /**
     * Resets every focus tag that updateFocusTags writes, except the focus-rect tag.
     */
    private void clearFocusTags() {
        AppMethodBeat.i(12696);
        setTag(CardFocusHelper.TAG_FOCUS_RES_ENDS_WITH, null);
        setTag(CardFocusHelper.TAG_FOCUS_RES, null);
        setTag(FocusHelper.TAG_RESOURCE_PADDING, null);
        setTag(FocusHelper.TAG_ITEM_DELTA_HIGH, null);
        setTag(CardFocusHelper.TAG_SIZE_DIFF, null);
        AppMethodBeat.o(12696);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(12703);
        // Focus tags are recomputed only when the focus frame is enabled; the color filter updates
        // on every focus change.
        if (isFocusFrameEnabled()) {
            updateFocusTags();
        }

        applyFocusColorFilter();

        AppMethodBeat.o(12703);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        AppMethodBeat.i(12711);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        AppMethodBeat.o(12711);
    }

    public void setWrapper(ItemViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /**
     * Each tag is mirrored to the wrapper, so focus tags set here also reach it.
     */
    @Override
    public synchronized void setTag(int key, Object tag) {
        AppMethodBeat.i(12722);
        super.setTag(key, tag);

        if (wrapper != null) {
            wrapper.setTag(key, tag);
        }
        AppMethodBeat.o(12722);
    }

    @Override
    public boolean isFocused() {
        AppMethodBeat.i(12729);
        // When a wrapper is set its focus state is returned instead of this view's, which also
        // drives applyFocusColorFilter.
        if (wrapper != null) {
            boolean focused = wrapper.isFocused();
            AppMethodBeat.o(12729);
            return  focused;
        }
        boolean focused = super.isFocused();
        AppMethodBeat.o(12729);
        return focused;
    }

    /**
     * @return false 不绘制框，默认需要绘制true
     */
    private boolean isFocusFrameEnabled() {
        AppMethodBeat.i(12734);
        // Defaults to true when there is no presenter, model or extend object, or when the extend
        // has no focus_frame key.
        if (mPresenter != null && mPresenter.getModel() != null && mPresenter.getModel().getExtend() != null) {
            JSONObject extend = mPresenter.getModel().getExtend();
            if (extend.containsKey("focus_frame")) {
                boolean focusFrameEnabled = extend.getBooleanValue("focus_frame");
                AppMethodBeat.o(12734);
                return focusFrameEnabled;
            }
        }
        AppMethodBeat.o(12734);
        return true;
    }

    /**
     * Set item's alpha dynamically when calling super.setAlpha(val)
     */
    @Override
    public boolean onSetAlpha(int alpha) {
        AppMethodBeat.i(12740);
        String theme = getStyleName();
        if (StringUtils.isEmpty(theme)) {
            AppMethodBeat.o(12740);
            return false;
        }
        boolean isBlurAlphaTile = "titleout_subtitle".equals(theme) || "scroll_feed".equals(theme)
                || "new_movie_coming_online".equals(theme);
        // score and bottom-left description keep their alpha
        if (isBlurAlphaTile) {
            // Each visible tile other than score and bottom-left description takes the view's
            // alpha scaled to 0..1, e.g. 128 becomes about 0.5; returning true tells View the
            // alpha was handled here, while other styles return false and get the framework's
            // alpha.
            for (int i = 0; i < getTileCount(); i++) {
                Tile tile = getTileAt(i);
                if (!StringUtils.equalsToAny(tile.getId(), "ID_SCORE", "ID_DESC_L_B")) {
                    if (tile.isVisible()) {
                        tile.setAlpha(alpha / 255f); // set dynamic alpha from animator
                    }
                }
            }
            AppMethodBeat.o(12740);
            return true;
        }
        AppMethodBeat.o(12740);
        return false;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(12745);
        // Includes the hash code and style name so log lines from different item views can be told
        // apart.
        String string = TAG + ", @" + hashCode() + ", style=" + getStyleName() + ", " + getContentDescription();
        AppMethodBeat.o(12745);
        return string;
    }

    @Override
    public View getView() {
        // The view contract is implemented by the view itself, so it returns this.
        return this;
    }
}
