package com.norlelor.video.lib.share.common.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The image of the brand logo; a listener hears when a new logo image is put in (its width may
 * change, so what sits beside it can move).
 */
public class BrandImageView extends ImageView {
    /** Hears of a new brand image. */
    public interface UpdateListener {
        void onBrandImageUpdated(BrandImageView view);
    }

    private UpdateListener updateListener;

    public BrandImageView(Context context) {
        super(context);
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (updateListener != null) {
            updateListener.onBrandImageUpdated(this);
        }
    }
}
