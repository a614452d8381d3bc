/*
 * Wraps one view that is either a full-size image loaded from a URL or a loading animation, chosen
 * once by the type passed to the constructor. createView builds the matching view right away, and
 * getView hands it to the caller to place in a layout. show, hide and setImageUrl then act on that
 * same view according to the type. Only the image type loads anything; for the loading type
 * setImageUrl does nothing.
 */
package com.norlelor.video.app.player.common.inspectcap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.player.business.controller.widget.views.LoadingView;
import com.norlelor.video.app.player.framework.GalaPlayerViewMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.base.WeakRefHolder;
import com.norlelor.video.lib.share.helper.GalaContextCompatHelper;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;

public class InspectCapLoading {
    public static int TYPE_IMAGE = 0;
    public static int TYPE_LOADING = 1;
    private final String logTag;
    private Context mContext;
    private int mType;
    private View mView;

    /**
     * type should be TYPE_IMAGE or TYPE_LOADING; any other value leaves mView null, so getView,
     * show, hide and isShown have no view to work on.
     */
    public InspectCapLoading(int type, Context c) {
        AppMethodBeat.i(51480);
        this.logTag = "player/inspect/InspectCapLoading";
        this.mType = TYPE_IMAGE;
        this.mType = type;
        this.mContext = c;
        createView();
        AppMethodBeat.o(51480);
    }

    public void setImageUrl(String imageUrl) {
        ImageRequest imageRequest;
        AppMethodBeat.i(51488);
        LogUtils.d(this.logTag, "setImageUrl url = ", imageUrl);
        if (this.mType == TYPE_IMAGE) {
            // The view goes into the request inside a WeakRefHolder, which both callbacks read
            // back through getCookie, so a pending load does not hold the view strongly. If the
            // view has been collected by the time the result arrives, the callbacks change
            // nothing.
            imageRequest = new ImageRequest(imageUrl, new WeakRefHolder(this.mView));
            imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
            imageRequest.setScaleType(ImageRequest.ScaleType.NO_CROP);
            // RGB_565 stores each pixel in two bytes with no alpha channel, which uses half the
            // memory of ARGB_8888.
            imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
            // The result does not come back from loadImage; it arrives later through one of the
            // two callbacks below.
            ImageProviderApi.getImageProvider().loadImage(imageRequest, GalaContextCompatHelper.toActivity(this.mContext), new IImageCallbackV2() {
                @Override
                public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                    AppMethodBeat.i(84984);
                    WeakRefHolder weakRefHolder = (WeakRefHolder) imageRequest.getCookie();
                    LogUtils.d(InspectCapLoading.this.logTag, "image success");
                    if (!(weakRefHolder == null || weakRefHolder.get() == null)) {
                        ((ImageView) weakRefHolder.get()).setImageBitmap(bitmap);
                    }
                    AppMethodBeat.o(84984);
                }

                @Override
                public void onFailure(ImageRequest imageRequest, Exception e) {
                    AppMethodBeat.i(84985);
                    // A failed load paints the view's background black rather than leaving the
                    // view blank.
                    WeakRefHolder weakRefHolder = (WeakRefHolder) imageRequest.getCookie();
                    LogUtils.d(InspectCapLoading.this.logTag, "image fail");
                    if (!(weakRefHolder == null || weakRefHolder.get() == null)) {
                        ((ImageView) weakRefHolder.get()).setBackgroundColor(Color.BLACK);
                    }
                    AppMethodBeat.o(84985);
                }
            });
        }
        AppMethodBeat.o(51488);
    }

    private void createView() {
        AppMethodBeat.i(51497);
        if (this.mType == TYPE_IMAGE) {
            ImageView imageView = new ImageView(this.mContext);
            // FIT_XY stretches the bitmap to fill the view in both directions and ignores its
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.mView = imageView;
        } else if (this.mType == TYPE_LOADING) {
            LoadingView loadingView = new LoadingView(this.mContext);
            loadingView.switchScreen(GalaPlayerViewMode.FULLSCREEN, true, 0.54f);
            this.mView = loadingView;
        }
        AppMethodBeat.o(51497);
    }

    public View getView() {
        return this.mView;
    }

    public void show() {
        AppMethodBeat.i(51509);
        if (this.mType == TYPE_IMAGE) {
            // hide() uses View.GONE, so a hidden image takes no layout space.
            this.mView.setVisibility(View.VISIBLE);
        } else {
            ((LoadingView) this.mView).show(false);
        }
        AppMethodBeat.o(51509);
    }

    public void hide() {
        AppMethodBeat.i(51517);
        // An image view is toggled with setVisibility, while the loading type goes through
        // LoadingView's own hide.
        if (this.mType == TYPE_IMAGE) {
            this.mView.setVisibility(View.GONE);
        } else {
            ((LoadingView) this.mView).hide();
        }
        AppMethodBeat.o(51517);
    }

    public boolean isShown() {
        AppMethodBeat.i(51524);
        // View.isShown also requires every ancestor to be visible and the view to be attached, so
        // it can be false after show() when a parent is hidden.
        boolean isShown = this.mView.isShown();
        AppMethodBeat.o(51524);
        return isShown;
    }
}
