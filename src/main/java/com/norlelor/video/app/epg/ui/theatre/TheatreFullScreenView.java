/*
 * A full-screen FrameLayout that stacks three layers: a frame for the player's video at the
 * bottom, a cover image that fills the view above it, and a vertical title area along the bottom
 * edge on top. bind records the cover url, makes the cover opaque again, requests the image and
 * then passes the item and its record to the start listener. unbind clears that url, so a load
 * that is still pending is dropped. The fade methods animate the cover's alpha to reveal or hide
 * the video below it. showTheatreLogo emits a loaded picture that callers then hand to
 * showTheatreName.
 */
package com.norlelor.video.app.epg.ui.theatre;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.item.Item;
import com.norlelor.video.app.epg.ui.theatre.model.TheatreAggregateInfor;

import io.reactivex.Observable;

/**
 * The full-screen theatre behind the theatre card: the player's frame, over it the cover of the
 * item (faded out while the video plays), and the title area (the theatre's logo and name, the
 * series' name, the description).
 */
public class TheatreFullScreenView extends FrameLayout {
    /**
     * Duration of both cover fades, in milliseconds.
     */
    private static final long FADE_MS = 300;
    private final FrameLayout videoFrameLayout;
    private final ImageView albumView;
    private final ImageView logoView;
    private final ImageView seriesPictureView;
    private final TextView seriesNameView;
    private final TextView descriptionView;
    /**
     * Url of the cover most recently bound, or null after unbind; load callbacks check it so an
     * image from an earlier bind is not shown.
     */
    private String picUrl;

    public TheatreFullScreenView(Context context) {
        this(context, null);
    }

    public TheatreFullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque black shows whenever the cover is faded out and the video frame has nothing drawn
        // yet.
        setBackgroundColor(0xFF000000);
        videoFrameLayout = new FrameLayout(context);
        // The order of the addView calls sets the stacking: the video frame first (lowest), the
        // cover next, the title area last (on top).
        addView(videoFrameLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        albumView = new ImageView(context);
        albumView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(albumView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout titleArea = new LinearLayout(context);
        titleArea.setOrientation(LinearLayout.VERTICAL);
        // View padding is given in pixels.
        titleArea.setPadding(48, 48, 48, 48);
        logoView = new ImageView(context);
        titleArea.addView(logoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seriesPictureView = new ImageView(context);
        titleArea.addView(seriesPictureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seriesNameView = addText(context, titleArea, 26);
        descriptionView = addText(context, titleArea, 20);
        // Full width, its own height, held to the bottom edge by Gravity.BOTTOM.
        addView(titleArea, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * setTextSize(int) takes sp units; each text view starts GONE and its show method reveals it
     * only when it has text.
     */
    private static TextView addText(Context context, LinearLayout parent, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(sizeSp);
        textView.setVisibility(View.GONE);
        parent.addView(textView);
        return textView;
    }

    public FrameLayout getVideoFrameLayout() {
        return videoFrameLayout;
    }

    /**
     * Shows the item's cover and starts the theatre for it.
     */
    public void bind(String picUrl, Item albumItem, EPGData epgData, TheatreStartListener listener) {
        this.picUrl = picUrl;
        // A fadeOutTheatreAlbum from the previous item may have left the cover transparent, so
        // each bind starts opaque.
        albumView.setAlpha(1f);
        if (!TextUtils.isEmpty(picUrl)) {
            final String url = picUrl;
            ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), albumView, new IImageCallbackV2() {
                @Override
                public void onSuccess(ImageRequest request, final Bitmap bitmap) {
                    // The bitmap is set on the view's thread. Example: bind(A) then bind(B) before
                    // A loads; A's callback sees picUrl B and skips.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(url, TheatreFullScreenView.this.picUrl)) {
                                albumView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(ImageRequest request, Exception exception) {
                }
            });
        }
        // The theatre starts as soon as the cover is requested, not when it arrives.
        if (listener != null) {
            listener.startTheatre(albumItem, epgData);
        }
    }

    public void unbind() {
        // With picUrl null, TextUtils.equals(url, null) is false for any non-empty url, so pending
        // callbacks set nothing.
        picUrl = null;
        albumView.setImageDrawable(null);
    }

    public void fadeInTheatreAlbum() {
        albumView.animate().alpha(1f).setDuration(FADE_MS).start();
    }

    public void fadeOutTheatreAlbum() {
        albumView.animate().alpha(0f).setDuration(FADE_MS).start();
    }

    /** Loads the theatre's logo (shown by showTheatreName); emits whether there is one. */
    public Observable<TheatreAggregateInfor> showTheatreLogo(String logoUrl) {
        return HScrollContract.loadPicture(logoUrl);
    }

    /**
     * The theatre's logo, when it has one. The series' parts are shown by showSeriesName.
     */
    public void showTheatreName(TheatreAggregateInfor theatreNameInfo, TheatreAggregateInfor seriesNameBitmapInfo, TheatreAggregateInfor seriesNameStringInfo) {
        // Only the first argument is read; a null info or a null bitmap hides the logo.
        Bitmap logo = theatreNameInfo == null ? null : theatreNameInfo.bitmap;
        logoView.setImageBitmap(logo);
        logoView.setVisibility(logo == null ? View.GONE : View.VISIBLE);
    }

    /** The series' name: its picture when there is one, else its text. */
    public void showSeriesName(TheatreAggregateInfor seriesNameBitmapInfo, TheatreAggregateInfor seriesNameStringInfo) {
        Bitmap bitmap = seriesNameBitmapInfo == null ? null : seriesNameBitmapInfo.bitmap;
        seriesPictureView.setImageBitmap(bitmap);
        seriesPictureView.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        String text = seriesNameStringInfo == null ? null : seriesNameStringInfo.text;
        seriesNameView.setText(text);
        // Text shows only with no picture and non-empty text: picture present means GONE, no
        // picture with "" means GONE, no picture with a name means VISIBLE.
        seriesNameView.setVisibility(bitmap != null || TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void showDescription(String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public void disappearDescription() {
        // Hides the description but keeps its text.
        descriptionView.setVisibility(View.GONE);
    }
}
