/*
 * Builds a fixed-height overlay card with 0, 1 or 3 poster images on the left and, beside them, a
 * title, a subtitle, a countdown in the top-right corner and an action button. initView lays out
 * the posters and sets the shared left margin of the text column. The text views, countdown and
 * button are created lazily on first use, and each reads that margin only at creation. So initView
 * must run before setTitle, setSubtitle or setClickButton, and setClickButton(true) must run
 * before setButtonClickListener. reset clears content for reuse without removing any child.
 */
package com.norlelor.video.app.player.business.controller.widget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.player.utils.PlayerUIHelper;
import com.norlelor.video.core.uicomponent.witget.button.IQButton;
import com.norlelor.video.core.uicomponent.witget.textview.CountDownTextView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.FontCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.detail.utils.AlbumUIHelper;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AITipView extends FrameLayout {
    /**
     * initView checks the literals 1 and 3, which match ONE_PICTURE and THREE_PICTURE. Any other
     * count, including 0, adds no poster.
     */
    public static final int NONE_PICTURE = 0;
    public static final int ONE_PICTURE = 1;
    public static final int THREE_PICTURE = 3;
    private TextView titleView;
    private CountDownTextView countDownView;
    private TextView subtitleView;
    private IQButton clickButton;
    private BorderView mainPoster;
    private BorderView leftPoster;
    private BorderView rightPoster;
    /**
     * Kept so the lazily created children and the posters can be built after construction.
     */
    private Context context;
    /**
     * Holds the last callback given to setCountDown, so a countdown view created later starts with
     * it attached.
     */
    private CountDownTextView.CountDownCallback countDownCallback;
    private int countDownTime = 0;
    /**
     * Read when the title, subtitle and button are created. initView overwrites it, so a child
     * created earlier keeps the default value.
     */
    private int textLeftMargin = ResourceUtil.getDimen(R.dimen.dimen_20dp);
    private int largePosterWidth = ResourceUtil.getDimen(R.dimen.dimen_108dp);
    private int largePosterHeight = ResourceUtil.getDimen(R.dimen.dimen_145dp);
    private int smallPosterWidth = ResourceUtil.getDimen(R.dimen.dimen_90dp);
    private int smallPosterHeight = ResourceUtil.getDimen(R.dimen.dimen_123dp);
    private int posterLeftMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
    private int defaultPosterRes = R.drawable.share_default_image_round;
    /**
     * Applied to the title and subtitle only, not to the button.
     */
    private int textRightMargin = ResourceUtil.getDimen(R.dimen.dimen_44dp);
    private int singlePosterWidth = ResourceUtil.getDimen(R.dimen.dimen_105dp);
    private int singlePosterHeight = ResourceUtil.getDimen(R.dimen.dimen_145dp);

    /**
     * Has source retention only, so it is absent from compiled classes and adds no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PictureCount {
    }

    public AITipView(Context context) {
        this(context, null);
    }

    public AITipView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AITipView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        AppMethodBeat.i(84872);
        this.context = context;
        AppMethodBeat.o(84872);
    }

    public AITipView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        AppMethodBeat.i(84873);
        this.context = context;
        AppMethodBeat.o(84873);
    }

    public void setButtonClickListener(View.OnClickListener onClickListener) {
        AppMethodBeat.i(84871);
        IQButton iQButton = this.clickButton;
        if (iQButton != null) {
            iQButton.setOnClickListener(onClickListener);
        }
        AppMethodBeat.o(84871);
    }

    /**
     * pictureCount is NONE_PICTURE, ONE_PICTURE or THREE_PICTURE. Any other value, including NONE_PICTURE,
     * adds no posters and leaves the text margin at 20dp.
     */
    public void initView(@PictureCount int pictureCount) {
        AppMethodBeat.i(84874);
        PlayerUIHelper.setCornerBackground(this, this.context, PlayerUIHelper.CORNERTYPE.NORMAL, this.context.getResources().getColor(R.color.color_D9202020));
        // FOCUS_AFTER_DESCENDANTS
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Height is fixed and width wraps the children, so the card's width follows its widest
        // text or button.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtil.getDimen(R.dimen.dimen_177dp)));
        // With the dimens as named, the single poster spans dimen_16dp plus dimen_105dp, which is
        // 121dp. The text column then starts at 132dp, leaving an 11dp gap.
        if (pictureCount == 1) {
            this.textLeftMargin = ResourceUtil.getDimen(R.dimen.dimen_132dp);
            BorderView borderView = new BorderView(this.context);
            this.mainPoster = borderView;
            borderView.initView(this.singlePosterWidth, this.singlePosterHeight, this.defaultPosterRes);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.mainPoster.getCalculateWidth(), this.mainPoster.getCalculateHeight());
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = this.posterLeftMargin;
            addView(this.mainPoster, layoutParams);
        } else if (pictureCount == 3) {
            // With the dimens as named, the right poster ends at 163 plus 90, which is 253dp, so
            // the text starts at 262dp. The left poster ends at 106dp and the middle poster spans
            // 79 to 187dp, so the three posters overlap.
            this.textLeftMargin = ResourceUtil.getDimen(R.dimen.dimen_262dp);
            BorderView leftPosterView = new BorderView(this.context);
            this.leftPoster = leftPosterView;
            leftPosterView.initView(this.smallPosterWidth, this.smallPosterHeight, this.defaultPosterRes);
            FrameLayout.LayoutParams leftPosterParams = new FrameLayout.LayoutParams(this.leftPoster.getCalculateWidth(), this.leftPoster.getCalculateHeight());
            leftPosterParams.gravity = Gravity.CENTER_VERTICAL;
            leftPosterParams.leftMargin = this.posterLeftMargin;
            addView(this.leftPoster, leftPosterParams);
            BorderView rightPosterView = new BorderView(this.context);
            this.rightPoster = rightPosterView;
            rightPosterView.initView(this.smallPosterWidth, this.smallPosterHeight, this.defaultPosterRes);
            FrameLayout.LayoutParams rightPosterParams = new FrameLayout.LayoutParams(this.rightPoster.getCalculateWidth(), this.rightPoster.getCalculateHeight());
            rightPosterParams.gravity = Gravity.CENTER_VERTICAL;
            rightPosterParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_163dp);
            addView(this.rightPoster, rightPosterParams);
            // the larger middle poster is added last so it is drawn above the side posters
            BorderView mainPosterView = new BorderView(this.context);
            this.mainPoster = mainPosterView;
            mainPosterView.initView(this.largePosterWidth, this.largePosterHeight, this.defaultPosterRes);
            FrameLayout.LayoutParams mainPosterParams = new FrameLayout.LayoutParams(this.mainPoster.getCalculateWidth(), this.mainPoster.getCalculateHeight());
            mainPosterParams.gravity = Gravity.CENTER_VERTICAL;
            // At a 79dp margin, the 108dp-wide middle poster covers the inner edges of both 90dp
            // side posters.
            mainPosterParams.leftMargin = ResourceUtil.getDimen(R.dimen.dimen_79dp);
            addView(this.mainPoster, mainPosterParams);
        }
        AppMethodBeat.o(84874);
    }

    /**
     * Creates the countdown view if needed, shows it and loads countDownTime, but does not start it;
     * startCountDown must follow. The callback is stored so the view created here also receives
     * it.
     */
    public void setCountDown(int countDownTime, CountDownTextView.CountDownCallback callback) {
        AppMethodBeat.i(84875);
        // Created once and reused by every later call.
        if (this.countDownView == null) {
            initCountDownView(this.context);
        }
        this.countDownTime = countDownTime;
        this.countDownCallback = callback;
        this.countDownView.setVisibility(View.VISIBLE);
        // Set again here because initCountDownView, if it just ran, attached the previous field
        // value, which is null on the first call.
        this.countDownView.setCountDownCallback(this.countDownCallback);
        // Loads the starting value only. The count runs after startCountDown.
        this.countDownView.init(this.countDownTime);
        AppMethodBeat.o(84875);
    }

    public void startCountDown() {
        AppMethodBeat.i(84876);
        LogUtils.d("AITipView", "startCountDown = ", this.countDownView);
        CountDownTextView countDownTextView = this.countDownView;
        // Does nothing before the first setCountDown, because the view is created there.
        if (countDownTextView == null) {
            AppMethodBeat.o(84876);
            return;
        }
        // Shows the view again in case reset hid it.
        countDownTextView.setVisibility(View.VISIBLE);
        this.countDownView.start();
        AppMethodBeat.o(84876);
    }

    public void stopCountDown() {
        AppMethodBeat.i(84877);
        CountDownTextView countDownTextView = this.countDownView;
        if (countDownTextView == null) {
            AppMethodBeat.o(84877);
            return;
        }
        // Stopping here keeps the countdown visible with its last value, while reset hides it
        // instead.
        countDownTextView.setVisibility(View.VISIBLE);
        this.countDownView.stop();
        AppMethodBeat.o(84877);
    }

    public void setTitle(String title) {
        AppMethodBeat.i(84878);
        // Created with whatever textLeftMargin holds at this moment.
        if (this.titleView == null) {
            initTitleView(this.context);
        }
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
        AppMethodBeat.o(84878);
    }

    public void setSubtitle(CharSequence charSequence) {
        AppMethodBeat.i(84879);
        if (this.subtitleView == null) {
            initSubtitleView(this.context);
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        this.subtitleView.setText(charSequence);
        AppMethodBeat.o(84879);
    }

    public void setSubtitle(Album album) {
        AppMethodBeat.i(84880);
        if (this.subtitleView == null) {
            initSubtitleView(this.context);
        }
        this.subtitleView.setVisibility(View.VISIBLE);
        // buildSubtitle reads subtitleView's text size, so the view must already exist, which the
        // check above ensures.
        this.subtitleView.setText(buildSubtitle(album, this.context));
        AppMethodBeat.o(84880);
    }

    public void setClickButton(boolean visible) {
        AppMethodBeat.i(84881);
        if (visible) {
            if (this.clickButton == null) {
                initClickButton(this.context);
            }
            this.clickButton.setVisibility(View.VISIBLE);
        } else {
            IQButton iQButton = this.clickButton;
            if (iQButton != null) {
                // Only hides the button. A later setClickButton(true) shows the same instance
                // again, with its listener and text unchanged.
                iQButton.setVisibility(View.INVISIBLE);
            }
        }
        AppMethodBeat.o(84881);
    }

    /**
     * Index 0 is the main or single poster, 1 the left and 2 the right. An index whose poster was
     * not created by initView, such as 1 in one-picture mode, is ignored.
     */
    public void setPosterBitmap(int index, Bitmap bitmap) {
        AppMethodBeat.i(84882);
        if (index == 0) {
            BorderView borderView = this.mainPoster;
            if (borderView != null) {
                borderView.setContent(bitmap);
            }
        }
        if (index == 1) {
            BorderView leftPosterView = this.leftPoster;
            if (leftPosterView != null) {
                leftPosterView.setContent(bitmap);
            }
        }
        if (index == 2) {
            BorderView rightPosterView = this.rightPoster;
            if (rightPosterView != null) {
                rightPosterView.setContent(bitmap);
            }
        }
        AppMethodBeat.o(84882);
    }

    /**
     * Same index mapping and silent skipping as setPosterBitmap.
     */
    public void setPosterResource(int index, int resId) {
        AppMethodBeat.i(84883);
        if (index == 0) {
            BorderView borderView = this.mainPoster;
            if (borderView != null) {
                borderView.setContent(resId);
            }
        }
        if (index == 1) {
            BorderView leftPosterView = this.leftPoster;
            if (leftPosterView != null) {
                leftPosterView.setContent(resId);
            }
        }
        if (index == 2) {
            BorderView rightPosterView = this.rightPoster;
            if (rightPosterView != null) {
                rightPosterView.setContent(resId);
            }
        }
        AppMethodBeat.o(84883);
    }

    private SpannableStringBuilder buildSubtitle(Album album, Context context) {
        AppMethodBeat.i(84884);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String score = AlbumUIHelper.getScoreText(album, context);
        if (!StringUtils.isEmpty(score)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtil.getColor(R.color.ai_tip_score_color));
            // The builder is still empty here, so the span starts at 0 and covers exactly the
            // score text.
            int length = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence) score);
            // Exclusive bounds keep the tags and description appended later from taking on the
            // score colour.
            spannableStringBuilder.setSpan(foregroundColorSpan, length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Tags are sized from the subtitle's pixel text size, so they match the line they sit on.
        AlbumUIHelper.appendTags(spannableStringBuilder, album, (int) this.subtitleView.getTextSize(), context);
        AlbumUIHelper.appendDescription(context, spannableStringBuilder, AlbumUIHelper.getDescriptionParts(album));
        AppMethodBeat.o(84884);
        return spannableStringBuilder;
    }

    private void initCountDownView(Context context) {
        AppMethodBeat.i(84885);
        CountDownTextView countDownTextView = new CountDownTextView(context);
        this.countDownView = countDownTextView;
        // Pixel units are used because the size is already converted from a dimen.
        countDownTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResourceUtil.getDimensionPixelSize(R.dimen.dimen_28dp));
        // Uses the same colour literal as the title.
        this.countDownView.setTextColor(-460552);
        // The font is applied, bold, only when font setting is supported. Otherwise the default
        // typeface stays.
        if (FunctionModeTool.get().isSupportFontSetting()) {
            this.countDownView.setTypeface(FontCache.get(AppRuntimeEnv.get().getApplicationContext(), "fonts/HelveticaWorld-Regular.ttf"), Typeface.BOLD);
        }
        // Passes the stored callback, which setCountDown replaces right after this returns.
        this.countDownView.setCountDownCallback(this.countDownCallback);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the top-right corner, clear of the left-aligned text column.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_2dp);
        layoutParams.rightMargin = ResourceUtil.getDimen(R.dimen.dimen_10dp);
        addView(this.countDownView, layoutParams);
        AppMethodBeat.o(84885);
    }

    private void initTitleView(Context context) {
        AppMethodBeat.i(84886);
        TextView textView = new TextView(context);
        this.titleView = textView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResourceUtil.getDimensionPixelSize(R.dimen.dimen_28dp));
        this.titleView.setTextColor(-460552);
        // A single line with an end ellipsis plus a maximum width keep long titles from pushing
        // into the countdown.
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setMaxWidth(ResourceUtil.getDimen(R.dimen.dimen_400dp));
        this.titleView.setIncludeFontPadding(false);
        Typeface serifTypeface = FontManager.getInstance().getSerifTypeface();
        if (serifTypeface != null) {
            this.titleView.setTypeface(serifTypeface);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_16dp);
        layoutParams.leftMargin = this.textLeftMargin;
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.rightMargin = this.textRightMargin;
        addView(this.titleView, layoutParams);
        AppMethodBeat.o(84886);
    }

    private void initSubtitleView(Context context) {
        AppMethodBeat.i(84887);
        TextView textView = new TextView(context);
        this.subtitleView = textView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResourceUtil.getDimensionPixelSize(R.dimen.dimen_20dp));
        this.subtitleView.setMaxWidth(ResourceUtil.getDimen(R.dimen.dimen_400dp));
        this.subtitleView.setIncludeFontPadding(false);
        this.subtitleView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.subtitleView.setSingleLine();
        layoutParams.leftMargin = this.textLeftMargin;
        layoutParams.gravity = Gravity.LEFT;
        layoutParams.rightMargin = this.textRightMargin;
        // The 60dp top margin places the subtitle below the title's 16dp top margin plus its 28dp
        // text.
        layoutParams.topMargin = ResourceUtil.getDimen(R.dimen.dimen_60dp);
        addView(this.subtitleView, layoutParams);
        AppMethodBeat.o(84887);
    }

    private void initClickButton(Context context) {
        AppMethodBeat.i(84888);
        IQButton iQButton = new IQButton(context);
        this.clickButton = iQButton;
        iQButton.setText(ResourceUtil.getStr(R.string.player_immidate_watch));
        this.clickButton.setStyle(1);
        this.clickButton.setSize(2);
        // Lets the button take focus even in touch mode.
        this.clickButton.setFocusableInTouchMode(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Aligned with the title and subtitle through the same left margin, and pinned near the
        // bottom edge.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.bottomMargin = ResourceUtil.getDimen(R.dimen.dimen_20dp);
        layoutParams.leftMargin = this.textLeftMargin;
        addView(this.clickButton, layoutParams);
        AppMethodBeat.o(84888);
    }

    public void shakeClickButton(int direction) {
        AppMethodBeat.i(84889);
        IQButton iQButton = this.clickButton;
        if (iQButton != null) {
            // The shake runs only when the button exists.
            AnimationUtil.shakeAnimation(iQButton.getContext(), this.clickButton, direction);
        }
        AppMethodBeat.o(84889);
    }

    public void setClickButtonText(String text) {
        AppMethodBeat.i(84890);
        IQButton iQButton = this.clickButton;
        // A null text is ignored, so the current label stays.
        if (iQButton != null && text != null) {
            iQButton.setText(text);
        }
        AppMethodBeat.o(84890);
    }

    public void performButtonClick() {
        AppMethodBeat.i(84891);
        IQButton iQButton = this.clickButton;
        if (iQButton != null) {
            // Runs the listener set through setButtonClickListener as if the button were pressed.
            iQButton.performClick();
        }
        AppMethodBeat.o(84891);
    }

    public void reset() {
        AppMethodBeat.i(84892);
        BorderView borderView = this.mainPoster;
        if (borderView != null) {
            // Clearing with null also removes the placeholder image set by initView.
            borderView.setContent((Bitmap) null);
        }
        BorderView rightPosterView = this.rightPoster;
        if (rightPosterView != null) {
            rightPosterView.setContent((Bitmap) null);
        }
        BorderView leftPosterView = this.leftPoster;
        if (leftPosterView != null) {
            leftPosterView.setContent((Bitmap) null);
        }
        CountDownTextView countDownTextView = this.countDownView;
        if (countDownTextView != null) {
            // Hidden first and then stopped, so a reused card shows no stale countdown.
            countDownTextView.setVisibility(View.INVISIBLE);
            this.countDownView.stop();
        }
        TextView textView = this.titleView;
        if (textView != null) {
            // Title and subtitle are emptied but stay visible. The button is left unchanged.
            textView.setText("");
        }
        TextView subtitleTextView = this.subtitleView;
        if (subtitleTextView != null) {
            subtitleTextView.setText("");
        }
        AppMethodBeat.o(84892);
    }
}
