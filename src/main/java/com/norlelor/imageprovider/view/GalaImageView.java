/*
 * Shows the image of the request set last. Each setImageRequest stores the request in a field and
 * asks the shared image provider for it with no ImageView, so the view sets the bitmap itself in
 * the callback. The callback compares the loaded request with the stored one, so a result for a
 * request that was replaced in the meantime is dropped.
 */
package com.norlelor.imageprovider.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;

/** An ImageView that loads its picture from an ImageRequest; a newer request replaces an older one. */
public class GalaImageView extends ImageView {
    private ImageRequest request;

    public GalaImageView(Context context) {
        super(context);
    }

    public GalaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageRequest getImageRequest() {
        return request;
    }

    public void setImageRequest(ImageRequest imageRequest) {
        this.request = imageRequest;
        if (imageRequest == null) {
            setImageDrawable(null);
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(imageRequest, (ImageView) null, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest loaded, Bitmap bitmap) {
                // The check uses identity, not equals, so a request set later, even an equal one,
                // makes an earlier result stale.
                if (loaded == request) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onFailure(ImageRequest failed, Exception exception) {
            }
        });
    }
}
