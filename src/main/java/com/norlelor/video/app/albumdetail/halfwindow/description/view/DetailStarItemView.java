/*
 * Draws one cast member as a tile-based album item with a picture, the name as title, a role
 * subtitle and a fixed right-hand label. The constructor sizes the picture tiles once. onBind then
 * fills the text and starts an image load that reports back through the RequestListener callbacks.
 * Those callbacks switch a default placeholder tile on when the load fails and off when it
 * succeeds. onUnbind clears the drawable and the load state held in imageConfig, so a reused view
 * does not keep the previous actor's picture.
 */
package com.norlelor.video.app.albumdetail.halfwindow.description.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.base.RequestListener;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.video.app.albumdetail.halfwindow.description.ActorResult;
import com.norlelor.video.lib.framework.core.utils.PicSizeUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.common.widget.AlbumView;
import com.norlelor.video.lib.share.tileui.TileUiState;
import com.norlelor.video.lib.share.uikit2.utils.UiKitUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class DetailStarItemView extends AlbumView implements RequestListener {

    public static final String STYLE_NAME = "circle_subtitle";

    /**
     * Load state shared by every image request of this view; it is cleared in onUnbind.
     */
    private final TileUiState imageConfig = new TileUiState();
    private TextTile subTitleTile;
    private Context context;

    public DetailStarItemView(Context context) {
        // Passes a null style name to the two-argument constructor.
        this(context, null);
    }

    public DetailStarItemView(Context context, String styleName) {
        super(context, null , styleName);
        AppMethodBeat.i(256);
        this.context=context;
        setupTiles();
        AppMethodBeat.o(256);
    }

    public void onBind(ActorResult.ActorInfo actor) {
        AppMethodBeat.i(263);

        setTitle(actor.name);
        setSubTitle(actor);
        loadImage(actor);
        showDescRightLabel();
        AppMethodBeat.o(263);
    }

    private void setupTiles() {
        AppMethodBeat.i(268);
        // The main image and the focus image both get the same square side of 180 scaled pixels; a
        // tile that is missing is skipped.
        ImageTile imgTile = getImageView();
        int picWith =  ResourceUtil.getPx(180);
        if(imgTile!=null) {
            imgTile.setWidth(picWith);
            imgTile.setHeight(picWith);
        }

        imgTile = getImageTile("ID_FOCUS_IMAGE");
        if (imgTile != null) {
            imgTile.setWidth(picWith);
            imgTile.setHeight(picWith);
        }

        TextTile descRightLabelTile = getTextTile("ID_DESC_L_B");
        if (descRightLabelTile != null) {
            descRightLabelTile.setMarginTop(ResourceUtil.getPx(136));
        }
        AppMethodBeat.o(268);
    }

    private void setSubTitle(ActorResult.ActorInfo actor) {
        AppMethodBeat.i(274);
        StringBuilder builder = new StringBuilder();

        // Each known role key maps to a localized label, and any other role adds no label. With
        // role "director" and characters "X", the result is the director label, a comma, then the
        // prefix string formatted with "X".
        if (actor.role.equals("director")) {
            builder.append(ResourceUtil.getStr(R.string.detail_album_info_charactor_director));
        }else if (actor.role.equals("host")) {
            builder.append(ResourceUtil.getStr(R.string.detail_album_info_charactor_host));
        }else if (actor.role.equals("guest")) {
            builder.append(ResourceUtil.getStr(R.string.detail_album_info_charactor_guest));
        }else if (actor.role.equals("speaker")) {
            builder.append(ResourceUtil.getStr(R.string.detail_album_info_charactor_speaker));
        }

        if (!TextUtils.isEmpty(actor.characters)) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(context.getResources().getString(R.string.detail_album_info_charactor_prefix,actor.characters));
        }

        String ret = builder.toString();
        // When there is neither a known role nor characters, the fixed text "演职员" is shown instead
        // of an empty subtitle.
        setSubTitle(StringUtils.isEmpty(ret) ? "演职员" : ret);

        AppMethodBeat.o(274);
    }

    private void loadImage(ActorResult.ActorInfo actor) {
        AppMethodBeat.i(280);
        // Requests the 300x300 size variant of the picture URL; the load only starts if the image
        // tile exists.
        String url = PicSizeUtils.getUrlWithSize(PicSizeUtils.PhotoSize._300_300, actor.pic);
        ImageTile imageTile=getImageView();
        if(imageTile != null) {
            UiKitUtils.loadImage(url, imageTile, imageConfig, this);
        }
        AppMethodBeat.o(280);
    }

    private void showDescRightLabel() {
        AppMethodBeat.i(288);
        // "查看" is shown on every item, whatever the actor.
        setDescLine1Right("查看");
        AppMethodBeat.o(288);
    }

    public void setSubTitle(String title) {
        AppMethodBeat.i(293);
        // Called for its side effect of caching the subtitle tile before it is written.
        getSubTitleView();
        if(subTitleTile !=null){
            subTitleTile.setText(title);
        }
        AppMethodBeat.o(293);
    }

    public TextTile getSubTitleView() {
        AppMethodBeat.i(297);
        // Looks up the ID_SUB_TITLE tile once and caches it; a null result is looked up again on
        // the next call.
        if (subTitleTile == null) {
            subTitleTile = getTextTile("ID_SUB_TITLE");
        }
        AppMethodBeat.o(297);
        return subTitleTile;
    }

    private void setDefaultImageVisible(boolean isVisible) {
        AppMethodBeat.i(304);
        ImageTile defaultTile = getImageTile("ID_DEFAULT_IMAGE");
        if (defaultTile != null) {
            // tile visibility: 0 shown, -2 hidden
            defaultTile.setVisibility(isVisible ? 0 : -2);
        }
        AppMethodBeat.o(304);
    }

    public void onUnbind() {
        AppMethodBeat.i(313);
        // Drops the current picture and the request state so the next bind starts from a blank
        // image.
        setImageDrawable(null);
        UiKitUtils.clearTileUiState(imageConfig);
        AppMethodBeat.o(313);
    }

    @Override
    public void onResourceReady(ImageRequest request, Drawable drawable) {
        AppMethodBeat.i(321);
        // A successful load hides the placeholder and a failed one shows it; onCancel below leaves
        // it as it was.
        setDefaultImageVisible(false);
        AppMethodBeat.o(321);
    }

    @Override
    public void onLoadFail(ImageRequest request, Exception e) {
        AppMethodBeat.i(331);
        setDefaultImageVisible(true);
        AppMethodBeat.o(331);
    }

    @Override
    public void onCancel(ImageRequest request, Exception e) {
    }
}
