/*
 * Builds a vertical, focusable card of three stacked children: a square image box, a second image
 * and a text line. The two image setters share one loader, which either clears the target view
 * when the address is empty or passes the request and the target view to the shared image
 * provider.
 */
package com.norlelor.video.app.epg.ui.search.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/** A creator (uploader) card: avatar, badge and name. */
public class SearchIqiyiCreatorView extends LinearLayout {
    private final ImageView avatarView;
    private final ImageView badgeView;
    private final TextView titleView;

    public SearchIqiyiCreatorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setFocusable(true);
        avatarView = new ImageView(context);
        // Both sides of the avatar box come from the same 120dp dimension, so it stays square. The
        // badge and the title are added without params and take the layout's default ones.
        addView(avatarView, new LayoutParams(ResourceUtil.getDimen(R.dimen.dimen_120dp), ResourceUtil.getDimen(R.dimen.dimen_120dp)));
        badgeView = new ImageView(context);
        addView(badgeView);
        titleView = new TextView(context);
        titleView.setTextColor(ResourceUtil.getColor(R.color.search_title_text_color));
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void loadRoundAvatar(String url) {
        load(url, avatarView);
    }

    public void loadBadge(String url) {
        load(url, badgeView);
    }

    private void load(String url, final ImageView target) {
        // A null or empty address clears the old picture at once and makes no request, so a reused
        // card does not keep the previous image when the new data has none.
        if (TextUtils.isEmpty(url)) {
            target.setImageDrawable(null);
            return;
        }
        // Both callback methods are empty, so nothing in this class reacts to whether the load
        // succeeds or fails.
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), target, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
            }
        });
    }
}
