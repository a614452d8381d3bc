package com.norlelor.video.lib.share.pugc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawable;
import com.norlelor.imageprovider.drawable.RoundedBitmapDrawableFactory;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.R;

/**
 * An uploader's round avatar with the badge of its verification mark (authMark) at its lower
 * right corner. bindImage records what the view shows; setRoundAvatar and setBadge load it; the
 * load* calls do both.
 */
public class BadgeImage extends FrameLayout {
    private static final String TAG = "BadgeImage";
    private final ImageView avatarView;
    private final ImageView badgeView;
    private String picUrl;
    private String authMark;

    public BadgeImage(Context context) {
        this(context, null);
    }

    public BadgeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        badgeView = new ImageView(context);
        int size = ResourceUtil.getDimen(R.dimen.dimen_20dp);
        addView(badgeView, new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM));
        setDefault();
    }

    /** The badge's size, a dimension resource. */
    public void setBadgeSize(int dimenResId) {
        int size = ResourceUtil.getDimen(dimenResId);
        LayoutParams params = (LayoutParams) badgeView.getLayoutParams();
        params.width = size;
        params.height = size;
        badgeView.setLayoutParams(params);
    }

    /** Shows the default avatar and no badge. */
    public void setDefault() {
        picUrl = null;
        authMark = null;
        avatarView.setImageResource(R.drawable.a_pugc_avatar_default);
        badgeView.setImageDrawable(null);
        badgeView.setVisibility(GONE);
    }

    /** Records the avatar and mark this view stands for; a load for another avatar is dropped. */
    public void bindImage(String picUrl, String authMark) {
        this.picUrl = picUrl;
        this.authMark = authMark;
    }

    public void loadRoundAvatar(String url) {
        this.picUrl = url;
        setRoundAvatar(url);
    }

    public void loadBadge(String authMark) {
        this.authMark = authMark;
        setBadge(authMark);
    }

    /** Loads the avatar picture and shows it as a circle. */
    public void setRoundAvatar(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageProviderApi.getImageProvider().loadImage(new ImageRequest(url), (Activity) null, new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                if (!TextUtils.equals(url, picUrl)) {
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                drawable.setCircular(true);
                avatarView.setImageDrawable(drawable);
            }

            @Override
            public void onFailure(ImageRequest request, Exception exception) {
                LogUtils.w(TAG, "avatar load failed: ", url, " ", exception);
            }
        });
    }

    /** Shows the badge of a verification mark: "1" a personal uploader, "2" an organisation. */
    public void setBadge(String authMark) {
        int badge = badgeOf(authMark);
        if (badge == 0) {
            badgeView.setImageDrawable(null);
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setImageResource(badge);
            badgeView.setVisibility(VISIBLE);
        }
    }

    static int badgeOf(String authMark) {
        if ("1".equals(authMark)) {
            return R.drawable.a_pugc_auth_mark_personal;
        } else if ("2".equals(authMark)) {
            return R.drawable.a_pugc_auth_mark_org;
        }
        return 0;
    }
}
