/*
 * Shows one entry of a ranked list and draws its rank number over a badge whose gradient and font
 * colors depend on the rank and on focus. onBind stores the presenter, applies the item's config
 * holder and default UI, then styles the number as unfocused. onFocusChange restyles it with the
 * new focus state, and onShow loads the item image. setBillboardNumber picks the colors,
 * applyNumberStyle applies them to the number tiles, and addGradient builds a fresh badge bitmap
 * on each call.
 */
package com.norlelor.video.app.epg.home.component.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.tileui.tile.ImageTile;
import com.norlelor.tileui.tile.TextTile;
import com.norlelor.uikit.item.Item;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.view.IViewLifecycle;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2.ItemPresenter;
import com.norlelor.video.lib.share.uikit2.contract.ItemContract2.ItemView;
import com.norlelor.video.lib.share.uikit2.contract.TrimMemoryHelper;
import com.norlelor.video.lib.share.uikit2.view.standard.ItemConfigHolder;
import com.norlelor.video.lib.share.uikit2.view.standard.UKItemView;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

public class BillboardView extends UKItemView implements IViewLifecycle<ItemPresenter>, ItemView {
    private ItemPresenter itemPresenter;
    /**
     * Created once per view and reused across binds, so a later bind overwrites the config left by
     * the previous presenter.
     */
    private final ItemConfigHolder styleHelper;

    public BillboardView(Context context) {
        super(context);
        // Every i(n) call in this class is paired with o(n) using the same id before each return,
        // including early returns.
        AppMethodBeat.i(472);
        styleHelper = new ItemConfigHolder();
        AppMethodBeat.o(472);
    }

    @Override
    public void onBind(ItemPresenter itemPresenter) {
        AppMethodBeat.i(478);
        if (itemPresenter == null) {
            AppMethodBeat.o(478);
            return;
        }
        this.itemPresenter = itemPresenter;
        Log.i("BillboardView", "onBind: ");
        // The presenter is stored before init and setBillboardNumber run, because both read the
        // model through this view.
        init(bindStyleHelper(itemPresenter));
        setDefaultUI();
        // Styles the number as unfocused on each bind, so a recycled view does not keep the colors
        // from its last focus state.
        setBillboardNumber(false);
        AppMethodBeat.o(478);
    }

    @Override
    public ItemInfoModel getItemInfoModel() {
        AppMethodBeat.i(576);
        // Before the first bind, or after a bind with a null presenter, this returns null.
        if (this.itemPresenter != null) {
            ItemInfoModel model = this.itemPresenter.getModel();
            AppMethodBeat.o(576);
            return model;
        }
        AppMethodBeat.o(576);
        return null;
    }

    @Override
    public void setItemStyle(ItemInfoModel model, String style) {
        AppMethodBeat.i(596);
        super.setItemStyle(model, style);
        AppMethodBeat.o(596);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onShow(ItemPresenter itemPresenter) {
        AppMethodBeat.i(542);
        // Uses the model of the presenter passed in here, not the one stored by onBind.
        loadImage(itemPresenter.getModel());
        AppMethodBeat.o(542);
    }

    @Override
    public void onHide(ItemPresenter itemPresenter) {
    }

    @Override
    public void onUnbind(ItemPresenter itemPresenter) {
        AppMethodBeat.i(536);
        destroy();
        AppMethodBeat.o(536);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        AppMethodBeat.i(485);
        super.onFocusChange(view, hasFocus);
        // Runs after the base focus handling so the number is restyled for the new state, for
        // example rank "1" switching to its own gradient on focus.
        setBillboardNumber(hasFocus);
        AppMethodBeat.o(485);
    }

    /**
     * If the model is missing or its ID_RANK_NUMBER text is empty, the method returns without
     * touching the tiles, so they keep their previous look.
     */
    public void setBillboardNumber(boolean hasFocus) {
        AppMethodBeat.i(493);
        if (getModel() == null) {
            AppMethodBeat.o(493);
            return;
        }
        TextTile textTile = getTextTile("ID_RANK_NUMBER");
        String value = getModel().getCuteShowValue("ID_RANK_NUMBER", "text");
        ImageTile imageTile = getImageTile("ID_IMAGE_NO");
        if (TextUtils.isEmpty(value)) {
            AppMethodBeat.o(493);
            return;
        }
        // -1 marks "no color chosen", and applyNumberStyle reads it that way.
        int gradientStartColorRes = -1;
        int gradientEndColorRes = -1;
        int fontColorRes = -1;
        // For ranks "1" to "3", the gradient is rank-specific only when focused and falls back to
        // the shared "other" gradient when unfocused. The font color stays rank-specific in both
        // states. For example, "2" unfocused gets the other_number gradient with the second_number
        // font color.
        if (TextUtils.equals(value, "1")) {
            if (hasFocus) {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_first_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_first_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_first_number);
            } else {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_first_number);
            }
        } else if (TextUtils.equals(value, "2")) {
            if (hasFocus) {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_second_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_second_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_second_number);
            } else {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_second_number);
            }
        } else if (TextUtils.equals(value, "3")) {
            if (hasFocus) {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_third_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_third_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_third_number);
            } else {
                gradientStartColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_start);
                gradientEndColorRes = ResourceUtil.getColor(R.color.billboard_item_other_number_image_end);
                fontColorRes = ResourceUtil.getColor(R.color.billboard_item_third_number);
            }
        } else if (hasFocus) {
            fontColorRes = Color.parseColor("#B2B2B2");
        } else {
            fontColorRes = Color.parseColor("#CECECE");
        }
        applyNumberStyle(textTile, value, imageTile, gradientStartColorRes, gradientEndColorRes, fontColorRes);
        AppMethodBeat.o(493);
    }

    /**
     * Either tile may be absent from the style. A null tile is skipped while the other tile is
     * still updated.
     */
    private void applyNumberStyle(TextTile textTile, String text, ImageTile imageTile, int gradientStartColor, int gradientEndColor, int fontColor) {
        AppMethodBeat.i(502);
        if (imageTile != null) {
            // -1 for both gradient colors means no badge image
            if (-1 == gradientStartColor && -1 == gradientEndColor) {
                imageTile.setVisibility(View.GONE);
            } else {
                imageTile.setVisibility(View.VISIBLE);
                Bitmap shadowBitmap = addGradient(gradientStartColor, gradientEndColor);
                imageTile.setImage(shadowBitmap);
            }
        }
        if (textTile != null) {
            textTile.setText(text);
            // A font color of -1 leaves the tile's current font color in place. Every branch of
            // setBillboardNumber sets a color, though.
            if (-1 != fontColor) {
                textTile.setFontColor(fontColor);
            }
        }
        AppMethodBeat.o(502);
    }

    public Bitmap addGradient(int startColor, int endColor) {
        AppMethodBeat.i(512);
        // The badge drawable acts as a shape mask, and its size sets the size of the output
        // bitmap.
        Bitmap result = ResourceUtil.getBitmap(R.drawable.epg_billboard_item_number);
        int width = result.getWidth();
        int height = result.getHeight();
        // A new ARGB_8888 bitmap gives a mutable target with an alpha channel, so the source
        // drawable's bitmap itself is never drawn into.
        Bitmap mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawBitmap(result, 0.0f, 0.0f, null);
        // Fill the badge shape with a vertical gradient, keeping the source alpha
        Paint p = new Paint();
        // The gradient spans exactly the full height, from startColor at y=0 to endColor at
        // y=height. For a 40-pixel-tall badge, the midpoint row at y=20 gets the halfway blend,
        // and CLAMP only matters outside that span.
        p.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, startColor, endColor, Shader.TileMode.CLAMP));
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, p);
        AppMethodBeat.o(512);
        return mutableBitmap;
    }

    private ItemConfigHolder bindStyleHelper(ItemPresenter itemPresenter) {
        AppMethodBeat.i(518);
        // Only Item presenters carry config for the holder. Any other presenter gets the holder
        // back unchanged.
        if (itemPresenter instanceof Item) {
            ItemConfigHolder.bindItem(this.styleHelper, (Item) itemPresenter);
        }
        ItemConfigHolder itemConfigHolder = this.styleHelper;
        AppMethodBeat.o(518);
        return itemConfigHolder;
    }

    @Override
    public synchronized void onResourceReady(ImageRequest request, Drawable drawable) {
        AppMethodBeat.i(527);
        super.onResourceReady(request, drawable);
        // After the base class takes the loaded image, the top-right corner is refreshed from the
        // current model so it is drawn with the new image.
        updateRTCorner(getModel());
        AppMethodBeat.o(527);
    }

    @Override
    public void onTrimMemory() {
        TrimMemoryHelper.onTrimMemory(this);
    }

    @Override
    public void showLiveCorner(String cornerBg, String cornerText, String cornerColor) {
    }

    @Override
    public void updatePlayingGifUI(boolean playing) {
    }
}
