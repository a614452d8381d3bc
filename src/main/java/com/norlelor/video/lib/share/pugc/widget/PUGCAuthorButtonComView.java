/*
 * A focusable vertical button that shows an image above a title, with its layout variant picked by
 * an integer XML attribute read in the constructor. On each focus change it zooms itself, swaps
 * between the normal and focused drawables stored by setImage and recolours the title. It then
 * passes the event on to any listener the caller set. Callers' listeners are kept in a field
 * rather than installed on the view, so the internal focus handler stays in place.
 */
package com.norlelor.video.lib.share.pugc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatLinearLayout;
import com.norlelor.video.lib.share.common.widget.compat.GalaCompatTextView;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.pugc.R;

public class PUGCAuthorButtonComView extends GalaCompatLinearLayout {
    private ImageView imageView;
    private GalaCompatTextView titleView;
    private View.OnFocusChangeListener focusChangeListener;
    private Drawable normalDrawable;
    private Drawable focusedDrawable;

    public PUGCAuthorButtonComView(Context context) {
        this(context, null);
    }

    public PUGCAuthorButtonComView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PUGCAuthorButtonComView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        AppMethodBeat.i(25100);
        // The attribute at index 0 of the styleable is the layout type, and it defaults to 0 when
        // absent. The array is recycled before inflation because only that one value is needed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PUGCAuthorButtonComView);
        if (typedArray == null) {
            AppMethodBeat.o(25100);
            return;
        }
        int type = typedArray.getInteger(0, 0);
        typedArray.recycle();
        initView(context, type);
        AppMethodBeat.o(25100);
    }

    private void initView(Context context, int type) {
        AppMethodBeat.i(25108);
        // Type 0 inflates the standard layout and type 1 the middle one. Any other value inflates
        // nothing, so the image and title lookups below find no views.
        if (type == 0) {
            inflate(context, com.gitvvideo.letv.R.layout.a_pugc_author_button_com, this);
        } else if (type == 1) {
            inflate(context, com.gitvvideo.letv.R.layout.a_pugc_author_button_com_middle, this);
        }
        setBackgroundResource(com.gitvvideo.letv.R.drawable.a_pugc_author_button_bg);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        setClipToPadding(false);
        setClipChildren(false);
        imageView = findViewById(com.gitvvideo.letv.R.id.author_button_image);
        titleView = findViewById(com.gitvvideo.letv.R.id.author_button_title);
        // This handler is installed through super, so the override below cannot replace it. It
        // applies the 1.05 zoom and the focused or normal drawable and colour first, then calls
        // the caller's listener if one is set.
        super.setOnFocusChangeListener((v, hasFocus) -> {
            AppMethodBeat.i(25153);
            AnimationUtil.zoomAnimation(v, hasFocus, 1.05f, 200);
            if (hasFocus) {
                imageView.setImageDrawable(focusedDrawable);
                titleView.setTextColor(ResourceUtil.getColor(com.gitvvideo.letv.R.color.color_f8f8f8));
            } else {
                imageView.setImageDrawable(normalDrawable);
                titleView.setTextColor(ResourceUtil.getColor(com.gitvvideo.letv.R.color.color_b2b2b2));
            }
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
            AppMethodBeat.o(25153);
        });
        setTag(com.gitvvideo.letv.R.id.restore_focused_position_of_blocksview, true);
        AppMethodBeat.o(25108);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    /**
     * The normal drawable is shown at once whatever the current focus. The focused one is only
     * used the next time focus changes.
     */
    public void setImage(Drawable normalBg, Drawable focusedBg) {
        AppMethodBeat.i(25130);
        imageView.setImageDrawable(normalBg);
        normalDrawable = normalBg;
        focusedDrawable = focusedBg;
        AppMethodBeat.o(25130);
    }

    public void setTitle(String title) {
        AppMethodBeat.i(25139);
        titleView.setText(title);
        AppMethodBeat.o(25139);
    }

    public String getTitle() {
        AppMethodBeat.i(25145);
        String textViewTxt = titleView.getText().toString();
        AppMethodBeat.o(25145);
        return textViewTxt;
    }
}
