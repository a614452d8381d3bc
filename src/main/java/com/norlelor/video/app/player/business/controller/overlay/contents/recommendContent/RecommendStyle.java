/*
 * Creates and fills the card view for one recommend item, showing a title, a subtitle and an album
 * image that loads asynchronously. createView builds a multi-image RecommendItemView sized from
 * layoutSpec. bindView copies the name and subtitle from the item's ComSettingDataModel and passes
 * its data, cast to a String URL, to loadAlbumBitmap. A view can be rebound while a load is still
 * running. To handle this, the sized URL is stored in a view tag under a class-wide key, and each
 * callback applies its result only if the tag still matches its request URL.
 */
package com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent;

import android.graphics.Bitmap;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView;
import com.norlelor.video.app.player.utils.StringArrayUtils;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.share.pingback.ImagePingBackProvider;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.lib.share.utils.TagKeyUtil;
import com.gitvvideo.letv.R;

public class RecommendStyle extends AbsRecommendStyle {
    /**
     * This tag key is generated once, when the class loads, and is used only to hold the image URL
     * the view is currently waiting for.
     */
    private static final int albumUrlTagKey;

    static {
        AppMethodBeat.i(76900);
        albumUrlTagKey = TagKeyUtil.generateTagKey();
        AppMethodBeat.o(76900);
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.AbsRecommendStyle
    protected View createView() {
        AppMethodBeat.i(76893);
        // The width wraps the content but never goes below the spec's minimum width, while the
        // height is fixed from layoutSpec.
        com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView recommendItemView = new com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView(host.getContext(), RecommendItemView.Style.MULTIPLE_IMAGE);
        recommendItemView.setBackgroundResource(R.drawable.player_item_common_bg_selector);
        recommendItemView.setSubTitleTextColor(ResourceUtil.getColorStateList(R.color.player_menu_image_text_item_text_color_selector));
        recommendItemView.setMinimumWidth(layoutSpec.getMinWidth());
        recommendItemView.setLayoutParams(new BlocksView.LayoutParams(BlocksView.LayoutParams.WRAP_CONTENT, layoutSpec.getHeight()));
        AppMethodBeat.o(76893);
        return recommendItemView;
    }

    @Override // com.norlelor.video.app.player.business.controller.overlay.contents.recommendContent.AbsRecommendStyle
    protected void bindView(View view, int position) {
        AppMethodBeat.i(76895);
        if (view == null) {
            AppMethodBeat.o(76895);
            return;
        }
        // Both guards return without touching the view's text, image or tag.
        ComSettingDataModel comSettingDataModel = getItemData();
        if (comSettingDataModel == null) {
            AppMethodBeat.o(76895);
            return;
        }
        final com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView recommendItemView = (com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView) view;
        recommendItemView.setTitleText(comSettingDataModel.name);
        recommendItemView.setSubtitleText(comSettingDataModel.subTitle);
        // data must hold a String or null; any other type makes this cast throw
        // ClassCastException.
        loadAlbumBitmap((String) comSettingDataModel.data, recommendItemView);
        AppMethodBeat.o(76895);
    }

    private void loadAlbumBitmap(String url, final com.norlelor.video.app.player.business.controller.widget.views.RecommendItemView recommendItemView) {
        AppMethodBeat.i(76897);
        LogUtils.d("RecommendStyle", "loadAlbumBitmap url:", url);
        // An empty URL clears the tag, so a callback still pending for an earlier URL no longer
        // matches. The view then shows the default round placeholder.
        if (StringArrayUtils.isEmpty(new String[]{url})) {
            LogUtils.w("RecommendStyle", "loadAlbumBitmap url is null");
            recommendItemView.setTag(albumUrlTagKey, null);
            recommendItemView.setAlbumImage(R.drawable.player_default_image_round);
            AppMethodBeat.o(76897);
            return;
        }
        // The size-adjusted URL is used for both the tag and the request, so the callback compares
        // the request URL against the same string it was stored as.
        String urlWithSize = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._320_180, url);
        recommendItemView.setTag(albumUrlTagKey, urlWithSize);
        ImageRequest imageRequest = new ImageRequest(urlWithSize);
        // RGB_565 decodes without alpha at two bytes per pixel, which is half the memory of
        // ARGB_8888.
        imageRequest.setDecodeConfig(Bitmap.Config.RGB_565);
        imageRequest.setPingBackProvider(new ImagePingBackProvider(imageRequest.getUrl()));
        ImageProviderApi.getImageProvider().loadImage(imageRequest, new IImageCallback() {
            @Override // com.norlelor.imageprovider.base.IImageCallback
            public void onSuccess(ImageRequest request, Bitmap bitmap) {
                AppMethodBeat.i(79102);
                LogUtils.d("RecommendStyle", "loadAlbumBitmap onSuccess(), url:", request.getUrl(), "; bitmap:", bitmap);
                // ignore results for a url the view no longer shows
                if (StringArrayUtils.isEqual(request.getUrl(), (String) recommendItemView.getTag(RecommendStyle.albumUrlTagKey))) {
                    if (bitmap != null) {
                        recommendItemView.setAlbumImage(bitmap);
                    } else {
                        // A success that delivers a null bitmap still shows the placeholder.
                        recommendItemView.setAlbumImage(R.drawable.player_default_image_round);
                    }
                }
                AppMethodBeat.o(79102);
            }

            @Override // com.norlelor.imageprovider.base.IImageCallback
            public void onFailure(ImageRequest request, Exception exc) {
                AppMethodBeat.i(79104);
                LogUtils.e("RecommendStyle", "loadAlbumBitmap onFailure() exception:", exc == null ? null : exc.getMessage());
                // Failures use the same tag check as success, so a failed stale request does not
                // replace a newer image.
                if (StringArrayUtils.isEqual(request.getUrl(), (String) recommendItemView.getTag(RecommendStyle.albumUrlTagKey))) {
                    recommendItemView.setAlbumImage(R.drawable.player_default_image_round);
                }
                AppMethodBeat.o(79104);
            }
        });
        AppMethodBeat.o(76897);
    }
}
