package com.norlelor.video.app.epg.home.component.sports.recommend.customview.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;

/**
 * The picture of the sports banner: loads a recommendation's picture and tells the listener the
 * picture's colour (its pixels averaged), which the card paints behind the page and on the
 * banner's mask.
 */
public class BannerImageView extends ImageView {
    public interface BitmapColorChangeListener {
        void onBitmapColorChanged(int color, int alpha);
    }

    private BitmapColorChangeListener listener;
    private String url = "";

    public BannerImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setBitmapColorChangeListener(BitmapColorChangeListener listener) {
        this.listener = listener;
    }

    /** Loads the picture; a later call wins over a load still running. */
    public void load(final String imageUrl) {
        url = imageUrl == null ? "" : imageUrl;
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), this, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                if (!url.equals(imageUrl) || bitmap == null) {
                    return;
                }
                setImageBitmap(bitmap);
                if (listener != null) {
                    int color = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
                    listener.onBitmapColorChanged(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)), Color.alpha(color));
                }
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                if (url.equals(imageUrl)) {
                    setImageDrawable(null);
                }
            }
        });
    }

    public void clear() {
        url = "";
        setImageDrawable(null);
    }
}
