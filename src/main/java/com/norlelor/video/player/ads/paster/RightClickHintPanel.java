/*
 * Builds a rounded text hint inside the player's RelativeLayout for the current ad item, and
 * places it bottom-right or at a given proportion of the parent. setAdItem resets state and, for
 * click type 6, starts an image load whose result comes back through the Handler. show builds the
 * text and either reveals the hint at once (build type 0) or keeps it invisible until
 * doAdjustMargin has moved it clear of the registered other views and posted message 104.
 * RightClickHintSwitcher makes every visibility decision, and clickRedirection hands either the
 * click-through URL or the loaded bitmap to the HintClickListener.
 */
package com.norlelor.video.player.ads.paster;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.sdk.player.AdItem;
import com.norlelor.sdk.player.Build;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.ads.AdOverlay;
import com.norlelor.video.player.ads.AdProfile2;
import com.norlelor.video.player.ads.util.AdItemUtils;
import com.norlelor.video.player.ads.util.ResourceUtils;
import com.norlelor.video.player.ads.paster.qr.RefreshListener;
import com.gitvvideo.letv.R;

import java.lang.ref.WeakReference;

public class RightClickHintPanel implements HintView, AdOverlay
{
    private LinearLayout hintLayout;

    private TextView hintText;

    /**
     * Loaded image for click type 6 ads. Only the Handler's message 1001 sets it, after the URL
     * check; message 1002 and hide() clear it. clickRedirection needs it to fire onImageClick.
     */
    private Bitmap hintBitmap;

    private HintClickListener clickListener;

    private Context context;

    private RelativeLayout parentLayout;

    private AdItem adItem;

    private AdProfile2 adProfile;

    private RightClickHintSwitcher switcher;

    private RefreshListener refreshListener;

    /**
     * Scale reported by onScreenSwitched. doAdjustMargin multiplies the final right and bottom
     * margins by it. It starts at 1, so margins are unscaled until a screen switch is reported.
     */
    private float zoomRatio = 1;

    // position proportion compare to the parent layout
    private float marginProportionX = -1;

    /**
     * Pairs with marginProportionX. At -1, or any value outside 0..100, doAdjustMargin falls back
     * to a fixed dimen_40dp inset. Only setMarginProportion changes it.
     */
    private float marginProportionY = -1;

    /**
     * Output buffer reused by every getPositionInParent call, so callers must read both values
     * before the next call.
     */
    private int[] location;

    /**
     * Reused Rect that getOtherContentRect overwrites and returns on each call.
     */
    private Rect otherContentRect;

    /**
     * Keyed by view id and held through weak references. It is filled lazily on the first
     * getOtherContentRect call.
     */
    private SparseArray<WeakReference<View>> otherViews;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the panel. Image
     * callbacks post here, so hintBitmap and view changes happen on that thread.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int what = msg.what;
            LogUtils.d(logTag, "handleMessage:" + what);

            switch (what) {
                // Drops a result that no longer applies: the ad was replaced, its type is no
                // longer 6, or its clickThroughUrl differs from the URL carried in the message
                // data.
                case 1001:
                    String loadedUrl = msg.getData().getString("url");
                    if (adItem == null || adItem.clickThroughType != 6
                            || loadedUrl == null || !loadedUrl.equals(adItem.clickThroughUrl)) {
                        break;
                    }
                    hintBitmap = (Bitmap) msg.obj;
                    switcher.setLiveDataReady(true);
                    if (refreshListener != null) {
                        refreshListener.onRefreshTrigger(4);
                    }
                    break;
                // Posted by the image load's failure callback.
                case 1002:
                    hintBitmap = null;
                    break;
                // Posted at the end of doAdjustMargin. The switcher is checked again because show
                // conditions may change between posting and delivery.
                case 104:
                    if (hintLayout != null && switcher.isShowEnabled()) {
                        hintLayout.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * One-shot listener. It removes itself first so later layout passes don't reposition again,
     * then runs doAdjustMargin once the hint has a measured size.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            removeLayoutListener();
            doAdjustMargin();
        }
    };

    /**
     * The identity hash tells instances apart in the log output.
     */
    private final String logTag = "Player/UI/RightClickHintPanel@" + Integer.toHexString(hashCode());

    /**
     * The hint views are created here only when parentLayout is non-null; with a null parent,
     * hintLayout and hintText stay null and the show and positioning paths skip their work.
     */
    public RightClickHintPanel(Context context, AdProfile2 adProfile, RelativeLayout parentLayout, RefreshListener refreshListener)
    {
        this.context = context;
        this.adProfile = adProfile;
        this.parentLayout = parentLayout;
        this.switcher = new RightClickHintSwitcher(adProfile);
        this.refreshListener = refreshListener;

        init();
    }

    private void init()
    {
        LogUtils.d(logTag, "init()");
        if (parentLayout == null) {
            return;
        }

        // The null check makes init add the layout to the parent only once.
        if (hintLayout == null) {
            hintLayout = new LinearLayout(context);
            hintLayout.setTag(R.id.player_sdk_tag_zorder, "zorder_tag_ad_righttip");
            // Default placement: wrap-content width, fixed 53dp height, anchored to the parent's
            // bottom-right corner with 40dp insets. doAdjustMargin later overwrites these right
            // and bottom margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.getDimen(
                    context, R.dimen.dimen_53dp));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.rightMargin = ResourceUtils.getDimen(context, R.dimen.dimen_40dp);
            params.bottomMargin = ResourceUtils.getDimen(context, R.dimen.dimen_40dp);
            hintLayout.setBackgroundDrawable(createBackground());
            // Starts GONE. It becomes visible only through showHint, message 104 or
            // setHintVisible(true).
            hintLayout.setVisibility(View.GONE);
            parentLayout.addView(hintLayout, params);

            initJumpHintView();

            LogUtils.d(logTag, "init()");
        }
    }

    @Override
    public void setAdItem(AdItem item)
    {
        // hide() clears the previous item, bitmap, switcher state, layout listener and any pending
        // 104 message, so the new item starts with liveDataReady false.
        hide();
        adItem = item;
        switcher.setAdItem(item);

        // For click type 6 the image is fetched now. It arrives asynchronously and sets
        // liveDataReady through message 1001.
        if (adItem != null && adItem.clickThroughType == 6
                && (hintBitmap == null)) {
            loadJumpImage(adItem.clickThroughUrl);
        }
    }

    @Override
    public void show()
    {
        LogUtils.d(logTag, "show()");
        if (adItem != null && null != hintLayout)
        {
            int adClickType = adItem.clickThroughType;
            // Only click types 1, 2, 5, 6, 16 and 17 reach showHint. Any other type, or no item,
            // leaves the hint's visibility unchanged.
            switch (adClickType)
            {
                case 1:
                case 2:
                case 5:
                case 6:
                case 16:
                case 17:
                    showHint();
                    break;
            }
        }
    }

    private void showHint()
    {
        // A refused hint becomes INVISIBLE rather than GONE. With build type 0 the hint shows at
        // once at its default spot; otherwise it stays invisible while adjustMargin(true)
        // positions it, and message 104 reveals it.
        if (switcher.isShowEnabled()) {
            setHintStyle();
            if (Build.getBuildType() == 0) {
                hintLayout.setVisibility(View.VISIBLE);
            } else {
                hintLayout.setVisibility(View.INVISIBLE);
                adjustMargin(true);
            }
            LogUtils.d(logTag, "showHint()");
        } else {
            setHintInvisible();
        }
    }

    private void setHintStyle()
    {
        LogUtils.d(logTag, "setHintStyle()");
        LogUtils.d(logTag, "mAdItem" + adItem);
        if (adItem == null) {
            return;
        }
        // Key label comes from the ad profile, with R.string.right as fallback. After trimming, a
        // label of three or more characters is cut to its first two: "Right" becomes "Ri", while
        // "OK" stays whole.
        String keyText = adProfile.getClickThroughAdText();
        if (StringUtils.isEmpty(keyText)) {
            keyText = ResourceUtils.getString(context, R.string.right);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String key = keyText.trim();
        if (key.length() >= 3)
        {
            key = key.substring(0, 2).trim();
        }
        String press = context.getResources().getString(R.string.press);
        SpannableString spannablePress = new SpannableString(press);

        int pressColor = context.getResources().getColor(R.color.right_click_hint_normal_color);
        // Only the first character of the press string gets pressColor.
        spannablePress.setSpan(new ForegroundColorSpan(pressColor), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The key segment is the left bracket, the key, the key suffix string and the right
        // bracket, all in the highlight colour.
        String keyFullString = context.getResources().getString(R.string.left_bracket) + key + context.getResources().getString(R.string.key) + context.getResources().getString(R.string.right_bracket);
        SpannableString spannableKey = new SpannableString(keyFullString);

        int keyColor = context.getResources().getColor(R.color.high_light_color);
        spannableKey.setSpan(new ForegroundColorSpan(keyColor), 0, keyFullString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String jump = AdItemUtils.isJumpVodDetail(adItem) ? context.getResources().getString(R.string.jump_vod_detail) : context.getResources().getString(R.string.click_through);
        SpannableString spannableJump = new SpannableString(jump);
        int jumpColor = context.getResources().getColor(R.color.right_click_hint_normal_color);
        spannableJump.setSpan(new ForegroundColorSpan(jumpColor), 0, spannableJump.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Final text is press segment, then key segment, then jump segment, in that order.
        builder.append(spannablePress).append(spannableKey).append(spannableJump);

        hintText.setText(builder);

        LogUtils.d(logTag, "initJumpHintView() builder=" + builder);
    }

    private void loadJumpImage(final String url)
    {
        ImageRequest imageRequest = new ImageRequest(url);
        // Load results go through the handler rather than touching fields here, so state changes
        // stay on the handler's thread.
        ImageProviderApi.getImageProvider().loadImage(imageRequest, new IImageCallback() {

            @Override
            public void onSuccess(final ImageRequest request, final Bitmap bitmap)
            {
                String urlLoaded = request.getUrl();
                LogUtils.d(logTag, "createJumpImg() bitmap=" + bitmap + ", url=" + urlLoaded
                        + ", urlOrig=" + url);
                // A null bitmap, an empty requested URL or a mismatched URL posts nothing, leaving
                // the panel as it was.
                if (bitmap != null && !StringUtils.isEmpty(url) && url.equals(urlLoaded)) {
                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = bitmap;
                    // Sending the URL lets the handler reject a bitmap that arrives after the ad
                    // item has changed.
                    msg.getData().putString("url", url);
                    handler.sendMessage(msg);

                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception e)
            {
                LogUtils.d(logTag, "updateImageView onFailure" + e.toString());
                handler.sendEmptyMessage(1002);
            }
        });

    }

    @Override
    public void hide()
    {
        LogUtils.d(logTag, "hide()");
        // Cancelling the layout listener and pending 104 messages keeps a late layout pass or
        // reveal from reshowing a hidden hint.
        removeLayoutListener();
        if (handler != null)
        {
            handler.removeMessages(104);
        }
        if (hintLayout != null)
        {
            hintLayout.setVisibility(View.GONE);
        }

        hintBitmap = null;
        adItem = null;
        switcher.reset();
    }

    @Override
    public void setHintInvisible()
    {
        if (hintLayout != null)
        {
            hintLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onScreenSwitched(boolean isFullScreen, int width, int height, float ratio)
    {
        LogUtils.d(logTag, "switchScreen, isFullScreen=" + isFullScreen + ", zoomRatio=" + ratio);
        // Stores the ratio for the next doAdjustMargin call and does not reposition now.
        zoomRatio = ratio;
        switcher.setFullScreen(isFullScreen);
    }

    @Override
    public void onPageChanged(int page, int totalPage) {}

    public void clickRedirection() {
        LogUtils.d(logTag, "clickRedirection()");
        if (adItem == null) {
            return;
        }
        // Types 1, 2 and 16 pass the click-through URL. Type 6 passes the bitmap, only once it has
        // loaded. Other types do nothing.
        int eventType = adItem.clickThroughType;
        LogUtils.d(logTag, "clickRedirection() type = " + eventType);
        switch (eventType) {
            case 1:
            case 2:
            case 16:
                if (clickListener != null) {
                    clickListener.onUrlClick(adItem.clickThroughUrl);
                }
                break;
            case 6:
                if (hintBitmap != null) {
                    if (clickListener != null) {
                        clickListener.onImageClick(new BitmapDrawable(hintBitmap));
                    }
                }
                break;
        }
    }

    private void initJumpHintView() {
        // hintText is the only child of hintLayout, with 28dp side margins, centred vertically.
        hintText = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = ResourceUtils.getDimen(context, R.dimen.dimen_28dp);
        params.leftMargin = ResourceUtils.getDimen(context, R.dimen.dimen_28dp);
        params.gravity = Gravity.CENTER_VERTICAL;
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimen(context, R.dimen.dimen_23dp));
        hintText.setTextColor(Color.WHITE);

        hintLayout.addView(hintText, params);
    }

    public void setClickListener(HintClickListener listener)
    {
        clickListener = listener;
    }

    private GradientDrawable createBackground()
    {
        // Fill colour is parsed from an ARGB hex string; the corner radius is 90 pixels.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E61E1E1E"));
        background.setCornerRadius(90);
        return background;
    }

    public boolean isEnabled()
    {
        // For types 6 and 16 the result waits on liveDataReady. A missing item or any other type
        // counts as enabled.
        if (adItem != null && (adItem.clickThroughType == 6
                || adItem.clickThroughType == 16)) {
            return switcher.isLiveDataReady();
        }
        return true;
    }

    @Override
    public void onPageSelected(int page) {}

    public void setMarginProportion(float xProportion, float yProportion)
    {
        LogUtils.d(logTag, "setRightClickHintMarginProportion, marginL=" + xProportion
                + ", marginT=" + yProportion);
        // Ignored when the build type is 0. Passing false to adjustMargin repositions at once only
        // if the hint already has a width; no layout listener is added.
        if (Build.getBuildType() != 0)
        {
            marginProportionX = xProportion;
            marginProportionY = yProportion;
            adjustMargin(false);
        }
    }

    public void setHintVisible(boolean visible)
    {
        LogUtils.d(logTag, "setRightClickHintVisible, visible=" + visible);
        if (Build.getBuildType() != 0)
        {
            // The flag stays in the switcher, so later isShowEnabled calls honour it. A true value
            // still passes through show's click-type filter and the switcher checks.
            switcher.setRightClickHintVisible(visible);
            if (visible) {
                show();
            } else {
                if (hintLayout != null) {
                    hintLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setLiveDataReady(boolean ready)
    {
        // Besides a type 6 image arriving through the handler, this is the only path that sets
        // readiness true, so it is how a type 16 ad becomes showable.
        switcher.setLiveDataReady(ready);
    }

    private void adjustMargin(boolean needToKnowRealSize)
    {
        LogUtils.d(logTag, "adjustMargin, forceAdjust : " + needToKnowRealSize);

        // Does nothing with build type 0, without a layout, or when the switcher refuses.
        if (Build.getBuildType() != 0) {
            if (this.hintLayout == null || !switcher.isShowEnabled()) {
                return;
            }

            if (this.handler != null) {
                // Drops any pending reveal, so the hint can't appear at its old position before it
                // is repositioned.
                this.handler.removeMessages(104);
            }

            // A positive width means the hint has been measured, so it can be placed now.
            // Otherwise, with needToKnowRealSize it waits for the next global layout; without it
            // the hint stays where it is.
            if (this.hintLayout.getWidth() > 0) {
                doAdjustMargin();
            } else {
                if (needToKnowRealSize) {
                    removeLayoutListener();
                    this.hintLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
            }
        }
    }

    /**
     * Need to know real size of this hintLayout. Change the position of the hintLayout to avoid
     * crossing with another view.
     */
    private void doAdjustMargin() {
        LogUtils.d(logTag, "doAdjustMargin");
        if (adItem == null || hintLayout == null) {
            return;
        }

        if (!switcher.isShowEnabled()) {
            return;
        }

        // Margins are computed as the hint's left and top in parent coordinates, capped so the
        // hint stays inside the parent.
        int pw = this.parentLayout.getWidth();
        int ph = this.parentLayout.getHeight();
        int width = this.hintLayout.getWidth();
        int height = this.hintLayout.getHeight();
        int avaliableWidth = pw - width;
        int avaliableHeight = ph - height;

        float adjustMarginLeft;
        // Example: pw=1920, width=400 gives avaliableWidth=1520. A proportion of 0.5 gives
        // min(1520, 960)=960. An out-of-range value with a 40px dimen gives 1520-40=1480. The
        // vertical case works the same way.
        if (this.marginProportionX < 0 || this.marginProportionX > 100) {
            adjustMarginLeft = avaliableWidth - ResourceUtils.getDimen(context, R.dimen.dimen_40dp);
        } else {
            adjustMarginLeft = Math.min(avaliableWidth, this.marginProportionX * pw);
        }

        float adjustMarginTop;
        if (this.marginProportionY < 0 || this.marginProportionY > 100) {
            adjustMarginTop = avaliableHeight - ResourceUtils.getDimen(context, R.dimen.dimen_40dp);
        } else {
            adjustMarginTop = Math.min(avaliableHeight, this.marginProportionY * ph);
        }

        // Union of the registered, visible other views. With none, the rect stays at -1 on all
        // sides, its width is zero and the overlap check is skipped.
        Rect otherRect = getOtherContentRect();
        int otherWidth = otherRect.right - otherRect.left;
        int otherHeight = otherRect.bottom - otherRect.top;
        // check if is cross with other content
        if (otherRect != null && otherWidth > 0 && otherHeight > 0) {
            int otherCenterX = (otherRect.left + otherRect.right) / 2;
            int otherCenterY = (otherRect.top + otherRect.bottom) / 2;

            int centerX = (int) ((width / 2) + adjustMarginLeft);
            int centerY = (int) ((height / 2) + adjustMarginTop);

            LogUtils.d(logTag, "doAdjustMargin, other Left=" + otherRect.left + ", other Top=" + otherRect.top + ", other width=" + otherWidth + ", other height=" + otherHeight + ", otherCenterX=" + otherCenterX + ", otherCenterY=" + otherCenterY + ", centerX=" + centerX + ", centerY=" + centerY);
            // Boxes overlap when their centre distance is below the sum of half-sizes on both
            // axes. Example: hint 400x53 at (1480,987) has centre (1680,1013); other rect
            // 1400..1900 x 900..1000 has centre (1650,950). Then 30<450 and 63<76, so the hint
            // moves to top=1000, just below it.
            if (Math.abs(centerX - otherCenterX) < width / 2 + otherWidth / 2 && Math.abs(centerY - otherCenterY) < height / 2 + otherHeight / 2) {
                LogUtils.d(logTag, "doAdjustMargin, cross with other content!");
                adjustMarginTop = otherRect.bottom;
            }
        }

        LogUtils.d(logTag, 
                              "doAdjustMargin, mRatio=" + this.zoomRatio 
                              + ", parentWidth=" + pw + ", parentHeight=" + ph 
                              + ", width=" + width + ", height=" + height 
                              + ", adjustMarginLeft=" + adjustMarginLeft 
                              + ", adjustMarginTop=" + adjustMarginTop);

        float ratio = zoomRatio;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.hintLayout.getLayoutParams();
        // The layout is anchored bottom-right, so left and top are turned into right and bottom
        // margins, then scaled. Example: (1920-1480-400)*1 gives rightMargin=40.
        params.rightMargin = (int) ((pw - adjustMarginLeft - width) * ratio);
        params.bottomMargin = (int) ((ph - adjustMarginTop - height) * ratio);
        this.hintLayout.setLayoutParams(params);

        if (this.handler != null) {
            // The reveal is posted rather than done inline, so it runs after the new layout params
            // have been set.
            this.handler.sendEmptyMessage(104);
        }
    }

    private void removeLayoutListener() {
        if (hintLayout == null) {
            return;
        }

        // removeOnGlobalLayoutListener exists from API 16; older platforms use the earlier method
        // name.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            this.hintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            this.hintLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }

    /**
     * Sums getLeft/getTop up the parent chain until it reaches parent, so child must be a
     * descendant of parent. A null child returns the shared array's previous contents.
     */
    public int[] getPositionInParent(ViewGroup parent, View child) {
        if (this.location == null) {
            this.location = new int[2];
        }

        if (child == null) {
            return this.location;
        }

        this.location[0] = child.getLeft();
        this.location[1] = child.getTop();

        ViewGroup vParent = (ViewGroup) child.getParent();
        while (vParent != parent) {
            this.location[0] += vParent.getLeft();
            this.location[1] += vParent.getTop();
            vParent = (ViewGroup) vParent.getParent();
        }

        return this.location;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        LogUtils.d(logTag, "onVisibilityChanged, visibility = " + visibility);
        // On VISIBLE it repositions only if the hint already has a width; it does not wait for a
        // layout pass.
        if (visibility == View.VISIBLE) {
            adjustMargin(false);
        }
    }

    private Rect getOtherContentRect() {
        // Views are registered only on the first call. An id not found under parentLayout at that
        // moment is never added later, because otherViews is no longer null.
        if (otherViews == null) {
            otherViews = new SparseArray<WeakReference<View>>();
            registerOtherView(ViewIds.thirdViewId.get());
            registerOtherView(ViewIds.firstViewId.get());
            registerOtherView(ViewIds.secondViewId.get());
        }
        int left = -1;
        int top = -1;
        int right = -1;
        int bottom = -1;
        boolean isFirst = true;

        for (int i = 0; i < otherViews.size(); ++i) {
            WeakReference<View> ref = otherViews.valueAt(i);
            View view = null;
            if (ref != null) {
                view = ref.get();
            }

            // Only views that are shown and have positive width and height count toward the union.
            if (view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
                int[] root = getPositionInParent(this.parentLayout, view);
                int viewLeft = root[0];
                int viewTop = root[1];
                int viewRight = viewLeft + view.getWidth();
                int viewBottom = viewTop + view.getHeight();

                LogUtils.d(logTag, "getOtherContentRect, view=" + view + ", left=" + viewLeft + ", top=" + viewTop + ", right=" + viewRight + ", bottom=" + viewBottom + ", width=" + (viewRight - viewLeft) + ", height=" + (viewBottom - viewTop));

                // The first qualifying view seeds the bounds, so the initial -1 values can't win
                // the min and max below.
                if (isFirst) {
                    isFirst = false;
                    left = viewLeft;
                    top = viewTop;
                    right = viewRight;
                    bottom = viewBottom;
                }

                left = Math.min(left, viewLeft);
                top = Math.min(top, viewTop);
                right = Math.max(right, viewRight);
                bottom = Math.max(bottom, viewBottom);
            }

        }

        LogUtils.d(logTag, "getOtherContentRect, whole left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + ", width=" + (right - left) + ", height=" + (bottom - top));

        if (otherContentRect == null) {
            otherContentRect = new Rect();
        }
        otherContentRect.set(left, top, right, bottom);

        return otherContentRect;
    }

    /**
     * Register view that player want to know about it's bound
     * @param id
     */
    private void registerOtherView(int id) {
        // The lookup is limited to parentLayout's subtree; ids not found are skipped.
        View view = this.parentLayout.findViewById(id);
        if (view != null) {
            otherViews.put(id, new WeakReference<View>(view));
        }
    }
}
