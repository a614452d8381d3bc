/*
 * A focusable LinearLayout that inflates one button made of an icon, a full-size image, a title
 * and a subtitle, and shows a subset of them according to one of four style codes. The constructor
 * reads the styling from XML attributes into a ButtonStyle, and updateType can later swap in
 * another style code or ButtonStyle. Every focus change goes through updateFocusState, which swaps
 * the icon drawable and the text colours and, for the full image, asynchronously loads either the
 * focused or the normal URL. The latest requested URL is kept in requestUrl, so a callback from an
 * older request is dropped. loadedUrl records what is actually shown, which lets
 * checkFullImageOrReload request the right image again if a load failed or was superseded.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.imageprovider.view.GalaImageView;
import com.norlelor.tvapi.utils.StringUtils;
import com.norlelor.video.app.epg.R;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class BigButtonItemView extends LinearLayout {
    /**
     * applyStyle compares against these codes. Any other value, such as the -1 stored when the XML
     * style attribute is absent, matches no branch and leaves the inflated visibilities and
     * background as they are.
     */
    public static int STYLE_ONLY_IMG_TEXT = 0;
    public static int STYLE_TWO_LINE_TEXT = 1;
    public static int STYLE_FULL_IMG = 2;
    public static int STYLE_ONE_LINE_TEXT = 3;
    private final String logTag;
    private Context context;
    private ButtonStyle buttonStyle;
    private OnFocusChangeListener focusChangeListener;
    /**
     * Installed as this view's own focus listener. It applies the focused or normal visuals first
     * and only then forwards the event to the listener set through setFocusChangeListener, if
     * there is one.
     */
    private OnFocusChangeListener innerFocusListener;
    private GalaImageView fullImageView;
    private TextView titleView;
    private ImageView iconView;
    private View buttonView;
    private TextView subTitleView;
    /**
     * URL of the most recent loadImage call; the success callback applies a bitmap only if its URL
     * still equals this.
     */
    private String requestUrl;
    /**
     * URL of the bitmap last placed in the full image; null until the first successful load, and
     * left unchanged when a load fails.
     */
    private String loadedUrl;
    /**
     * One of the STYLE_ codes, or -1 when no style attribute was given.
     */
    private int style;

    /**
     * Plain holder of the button's look. Colour fields equal to 0 count as unset and are never
     * applied. The two URLs are not read from XML, so they are only set from code.
     */
    public static class ButtonStyle {
        public CharSequence title;
        public CharSequence subTitle;
        public float titleSize;
        public float subTitleSize;
        public int titleFocusColor;
        public int titleColor;
        public int subTitleFocusColor;
        public int subTitleColor;
        public Drawable background;
        public Drawable focusBackground;
        public Drawable normalBackground;
        public String imageUrl;
        public String focusImageUrl;
    }

    public BigButtonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(81148);
        this.logTag = "BigButtonItem";
        this.innerFocusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppMethodBeat.i(69198);
                BigButtonItemView.this.updateFocusState(hasFocus);
                if (BigButtonItemView.this.focusChangeListener != null) {
                    BigButtonItemView.this.focusChangeListener.onFocusChange(v, hasFocus);
                }
                AppMethodBeat.o(69198);
            }
        };
        // Indices passed to the TypedArray getters are positions within the BigButtonItemView
        // styleable array, so they must follow the order of its entries.
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.BigButtonItemView);
        this.buttonStyle = new ButtonStyle();
        this.buttonStyle.title = type.getText(5);
        this.buttonStyle.subTitle = type.getText(10);
        // Colours default to 0, which initTitle, initSubTitle and updateFocusState treat as "keep
        // the layout's colour".
        this.buttonStyle.titleColor = type.getColor(3, 0);
        this.buttonStyle.titleFocusColor = type.getColor(4, 0);
        this.buttonStyle.subTitleColor = type.getColor(8, 0);
        this.buttonStyle.subTitleFocusColor = type.getColor(9, 0);
        // Text sizes are read in pixels with an 18dp dimension as fallback, and are later applied
        // with COMPLEX_UNIT_PX so that they are not scaled a second time.
        this.buttonStyle.titleSize = type.getDimension(6, ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_18dp));
        this.buttonStyle.subTitleSize = type.getDimension(11, ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.dimen_18dp));
        this.buttonStyle.background = type.getDrawable(2);
        this.buttonStyle.focusBackground = type.getDrawable(1);
        this.buttonStyle.normalBackground = type.getDrawable(0);
        this.style = type.getInt(7, -1);
        // Recycled only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        type.recycle();
        // Stored before initView because inflation and image loading use this.context.
        this.context = context;
        initView();
        AppMethodBeat.o(81148);
    }

    public BigButtonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigButtonItemView(Context context) {
        this(context, null);
    }

    /**
     * Order matters: the children must be found before the style can toggle them. updateFocusState
     * runs after applyStyle because it only touches children that are visible.
     */
    private void initView() {
        AppMethodBeat.i(81150);
        LayoutInflater.from(this.context).inflate(com.gitvvideo.letv.R.layout.big_button_item, this);
        setFocusable(true);
        this.buttonView = findViewById(com.gitvvideo.letv.R.id.big_button_view);
        this.iconView = (ImageView) findViewById(com.gitvvideo.letv.R.id.share_btn_img);
        if (this.buttonStyle.normalBackground != null) {
            this.iconView.setImageDrawable(this.buttonStyle.normalBackground);
        }
        this.fullImageView = (GalaImageView) findViewById(com.gitvvideo.letv.R.id.share_btn_img_full);
        if (this.buttonStyle.background != null) {
            this.fullImageView.setBackgroundDrawable(this.buttonStyle.background);
        }
        initTitle();
        initSubTitle();
        setOnFocusChangeListener(this.innerFocusListener);
        applyStyle(this.style);
        updateFocusState(hasFocus());
        AppMethodBeat.o(81150);
    }

    private void initTitle() {
        AppMethodBeat.i(81151);
        this.titleView = (TextView) findViewById(com.gitvvideo.letv.R.id.share_btn_text);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.buttonStyle.titleSize);
        if (this.buttonStyle.titleColor != 0) {
            this.titleView.setTextColor(this.buttonStyle.titleColor);
        }
        // The text is applied only when the title is non-null and not equal to the empty String;
        // otherwise the text from the layout stays.
        if (!(this.buttonStyle.title == null || this.buttonStyle.title.equals(""))) {
            this.titleView.setText(this.buttonStyle.title);
        }
        AppMethodBeat.o(81151);
    }

    private void initSubTitle() {
        AppMethodBeat.i(81152);
        this.subTitleView = (TextView) findViewById(com.gitvvideo.letv.R.id.share_btn_price_text);
        this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.buttonStyle.subTitleSize);
        if (this.buttonStyle.subTitleColor != 0) {
            this.subTitleView.setTextColor(this.buttonStyle.subTitleColor);
        }
        // Same rule as the title: a null or empty-String subtitle leaves the layout's text in
        // place.
        if (this.buttonStyle.subTitle != null && !this.buttonStyle.subTitle.equals("")) {
            this.subTitleView.setText(this.buttonStyle.subTitle);
        }
        AppMethodBeat.o(81152);
    }

    public void setFocusChangeListener(OnFocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    /**
     * Re-applies a style code while keeping the current ButtonStyle object.
     */
    public void updateType(int style) {
        AppMethodBeat.i(81153);
        updateType(style, this.buttonStyle);
        AppMethodBeat.o(81153);
    }

    /**
     * The ButtonStyle is stored by reference, so later changes the caller makes to that object
     * take effect on the next refresh. Text size and text are written only to views that are
     * visible after applyStyle. Colours and images come from the trailing updateFocusState call.
     */
    public void updateType(int style, ButtonStyle buttonStyle) {
        AppMethodBeat.i(81154);
        this.style = style;
        this.buttonStyle = buttonStyle;
        applyStyle(style);
        // A hidden title keeps its old size and text; it is refreshed by a later updateType that
        // shows it.
        if (this.titleView.getVisibility() == View.VISIBLE) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.buttonStyle.titleSize);
            if (!(this.buttonStyle.title == null || this.buttonStyle.title.equals(""))) {
                this.titleView.setText(this.buttonStyle.title);
            }
        }
        if (this.subTitleView.getVisibility() == View.VISIBLE) {
            this.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.buttonStyle.subTitleSize);
            if (!(this.buttonStyle.subTitle == null || "".equals(this.buttonStyle.subTitle))) {
                this.subTitleView.setText(this.buttonStyle.subTitle);
            }
        }
        updateFocusState(hasFocus());
        AppMethodBeat.o(81154);
    }

    /**
     * Returns the live object. Edits to it show up on the next focus change or updateType, not
     * immediately.
     */
    public ButtonStyle getButtonStyle() {
        return this.buttonStyle;
    }

    /**
     * Sets the background resource and the child visibilities for one style code. Each
     * setVisibility call is skipped when the child is already in the wanted state. For example,
     * STYLE_TWO_LINE_TEXT (1) hides the icon and the full image and shows both text lines.
     */
    private void applyStyle(int style) {
        AppMethodBeat.i(81156);
        if (style == STYLE_ONLY_IMG_TEXT) {
            setBackgroundResource(com.gitvvideo.letv.R.drawable.big_button_skin_default_bg);
            if (this.iconView.getVisibility() != View.VISIBLE) {
                this.iconView.setVisibility(View.VISIBLE);
            }
            if (this.fullImageView.getVisibility() != View.GONE) {
                this.fullImageView.setVisibility(View.GONE);
            }
            if (this.titleView.getVisibility() != View.VISIBLE) {
                this.titleView.setVisibility(View.VISIBLE);
            }
            if (this.subTitleView.getVisibility() != View.GONE) {
                this.subTitleView.setVisibility(View.GONE);
            }
        } else if (style == STYLE_FULL_IMG) {
            if (this.iconView.getVisibility() != View.GONE) {
                this.iconView.setVisibility(View.GONE);
            }
            if (this.fullImageView.getVisibility() != View.VISIBLE) {
                this.fullImageView.setVisibility(View.VISIBLE);
            }
            if (this.titleView.getVisibility() != View.GONE) {
                this.titleView.setVisibility(View.GONE);
            }
            if (this.subTitleView.getVisibility() != View.GONE) {
                this.subTitleView.setVisibility(View.GONE);
            }
        } else if (style == STYLE_TWO_LINE_TEXT) {
            setBackgroundResource(com.gitvvideo.letv.R.drawable.big_button_skin_two_line_bg);
            if (this.iconView.getVisibility() != View.GONE) {
                this.iconView.setVisibility(View.GONE);
            }
            if (this.fullImageView.getVisibility() != View.GONE) {
                this.fullImageView.setVisibility(View.GONE);
            }
            if (this.titleView.getVisibility() != View.VISIBLE) {
                this.titleView.setVisibility(View.VISIBLE);
            }
            if (this.subTitleView.getVisibility() != View.VISIBLE) {
                this.subTitleView.setVisibility(View.VISIBLE);
            }
        } else if (style == STYLE_ONE_LINE_TEXT) {
            setBackgroundResource(com.gitvvideo.letv.R.drawable.big_button_skin_two_line_bg);
            if (this.iconView.getVisibility() != View.GONE) {
                this.iconView.setVisibility(View.GONE);
            }
            if (this.fullImageView.getVisibility() != View.GONE) {
                this.fullImageView.setVisibility(View.GONE);
            }
            if (this.titleView.getVisibility() != View.VISIBLE) {
                this.titleView.setVisibility(View.VISIBLE);
            }
            if (this.subTitleView.getVisibility() != View.GONE) {
                this.subTitleView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(81156);
    }

    /**
     * For each visible child, applies the focused or normal variant from ButtonStyle. A missing
     * value (null drawable, colour 0, empty URL) leaves the child as it is; for instance, with an
     * empty focusImageUrl the full image keeps its normal picture while focused. The full image
     * changes only through an asynchronous load.
     */
    private void updateFocusState(boolean focus) {
        AppMethodBeat.i(81158);
        if (focus) {
            if (this.iconView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.focusBackground != null) {
                    this.iconView.setImageDrawable(this.buttonStyle.focusBackground);
                }
            }
            if (this.fullImageView.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isEmpty(this.buttonStyle.focusImageUrl)) {
                    loadImage(this.fullImageView, this.buttonStyle.focusImageUrl);
                }
            }
            if (this.titleView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.titleFocusColor != 0) {
                    this.titleView.setTextColor(this.buttonStyle.titleFocusColor);
                }
            }
            if (this.subTitleView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.subTitleFocusColor != 0) {
                    this.subTitleView.setTextColor(this.buttonStyle.subTitleFocusColor);
                }
            }
        } else {
            if (this.iconView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.normalBackground != null) {
                    this.iconView.setImageDrawable(this.buttonStyle.normalBackground);
                }
            }
            if (this.fullImageView.getVisibility() == View.VISIBLE) {
                if (!StringUtils.isEmpty(this.buttonStyle.imageUrl)) {
                    loadImage(this.fullImageView, this.buttonStyle.imageUrl);
                }
            }
            if (this.titleView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.titleColor != 0) {
                    this.titleView.setTextColor(this.buttonStyle.titleColor);
                }
            }
            if (this.subTitleView.getVisibility() == View.VISIBLE) {
                if (this.buttonStyle.subTitleColor != 0) {
                    this.subTitleView.setTextColor(this.buttonStyle.subTitleColor);
                }
            }
        }
        AppMethodBeat.o(81158);
    }

    /**
     * Returns without requesting anything when the view is null or the URL is empty. requestUrl is
     * recorded before the request so that the callback can tell whether it is still the latest
     * one.
     */
    private void loadImage(final ImageView imageView, final String imageUrl) {
        AppMethodBeat.i(81160);
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            AppMethodBeat.o(81160);
            return;
        }
        this.requestUrl = imageUrl;
        // The image provider receives the Activity found through the view's context.
        Activity activity = GalaContextCompatHelper.toActivity(this.context);
        ImageRequest request = new ImageRequest(imageUrl);
        request.setPingBackProvider(new ImagePingBackProvider(request.getUrl()));
        ImageProviderApi.getImageProvider().loadImage(request, activity, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                AppMethodBeat.i(80053);
                String url = imageRequest != null ? imageRequest.getUrl() : "";
                // Example: focus is gained and A is requested, then focus is lost and B is
                // requested, so requestUrl is B. If A's callback arrives late, "A" does not equal
                // "B" and A's bitmap is dropped. A null imageRequest yields "", which never
                // matches a non-empty requestUrl.
                boolean canSet = BigButtonItemView.this.requestUrl.equals(url);
                LogUtils.i("BigButtonItem", "url ", imageUrl, " canSet ", Boolean.valueOf(canSet));
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(BigButtonItemView.this.context.getResources(), bitmap);
                drawable.setCornerRadius(ResourceUtil.getDimen(com.gitvvideo.letv.R.dimen.player_normal_corner));
                // The image and loadedUrl change together, and only for the current request with a
                // non-null bitmap.
                if (canSet && !(imageView == null || bitmap == null)) {
                    imageView.setImageDrawable(drawable);
                    BigButtonItemView.this.loadedUrl = url;
                }
                AppMethodBeat.o(80053);
            }

            @Override
            public void onFailure(ImageRequest request, Exception e) {
                AppMethodBeat.i(80054);
                // Failure only logs. loadedUrl keeps its previous value, so checkFullImageOrReload
                // will still see the image as out of date and request it again.
                LogUtils.e("BigButtonItem", "url ", imageUrl, " ,load failed !");
                AppMethodBeat.o(80054);
            }
        });
        AppMethodBeat.o(81160);
    }

    /**
     * Picks the URL matching the current focus: the focus URL when focused, the normal URL when
     * not. If the matching URL is empty, url stays null and nothing is loaded. A load is also
     * skipped while the full image is hidden.
     */
    public void checkFullImageOrReload() {
        AppMethodBeat.i(81162);
        if (!isImageUpToDate()) {
            String url = null;
            if (hasFocus() && !StringUtils.isEmpty(this.buttonStyle.focusImageUrl)) {
                url = this.buttonStyle.focusImageUrl;
            } else if (!(hasFocus() || StringUtils.isEmpty(this.buttonStyle.imageUrl))) {
                url = this.buttonStyle.imageUrl;
            }
            if (this.fullImageView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(url)) {
                loadImage(this.fullImageView, url);
            }
        }
        AppMethodBeat.o(81162);
    }

    // True when the image matching the current focus state has already been loaded.
    private boolean isImageUpToDate() {
        AppMethodBeat.i(81163);
        // Example: focused, focusImageUrl "f", loadedUrl "n" gives false. Focused with an empty
        // focusImageUrl falls into the next branch through hasFocus() and gives true, as does an
        // unfocused view with an empty imageUrl, because there is nothing to load.
        if (hasFocus() && !StringUtils.isEmpty(this.buttonStyle.focusImageUrl) && !this.buttonStyle.focusImageUrl.equals(this.loadedUrl)) {
            AppMethodBeat.o(81163);
            return false;
        } else if (hasFocus() || StringUtils.isEmpty(this.buttonStyle.imageUrl) || this.buttonStyle.imageUrl.equals(this.loadedUrl)) {
            AppMethodBeat.o(81163);
            return true;
        } else {
            AppMethodBeat.o(81163);
            return false;
        }
    }
}
