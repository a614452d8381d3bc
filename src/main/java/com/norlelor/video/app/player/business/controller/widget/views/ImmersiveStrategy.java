package com.norlelor.video.app.player.business.controller.widget.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gitvvideo.letv.R;

/**
 * The loading screen of the small window on an immersive detail page: like the normal one, with
 * the video's image (a Bitmap, Drawable or drawable resource id) behind the text.
 */
public class ImmersiveStrategy extends NormalStrategy {
    private final ImageView imageView;

    public ImmersiveStrategy(RelativeLayout layout) {
        super(layout);
        this.imageView = (ImageView) layout.findViewById(R.id.player_loading_image);
    }

    @Override
    public void setVideoImage(Object videoImage) {
        if (videoImage instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) videoImage);
        } else if (videoImage instanceof Drawable) {
            imageView.setImageDrawable((Drawable) videoImage);
        } else if (videoImage instanceof Integer) {
            imageView.setImageResource((Integer) videoImage);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    @Override
    public void reset() {
        super.reset();
        imageView.setImageDrawable(null);
    }
}
