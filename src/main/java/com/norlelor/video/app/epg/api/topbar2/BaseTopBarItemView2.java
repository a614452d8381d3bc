/*
 * Builds a focusable top bar button in code, with no layout file: a horizontal row holding the
 * icon and then a single-line text, centred vertically, with a message spot pinned to the
 * top-right corner above it. The spot starts GONE and at zero size. It shows nothing until
 * setMsgViewWidth and setMsgViewHeight give it a size, setMsgViewBackground gives it a look and
 * setMsgViewVisibility(true) makes it visible. Each setter changes a child view directly.
 */
package com.norlelor.video.app.epg.api.topbar2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * The view of one top bar button: an icon, a text, and a small message spot at the top right.
 */
public class BaseTopBarItemView2 extends FrameLayout {
    private final LinearLayout content;
    private final ImageView iconView;
    private final TextView textView;
    private final View msgView;

    public BaseTopBarItemView2(Context context) {
        this(context, null);
    }

    public BaseTopBarItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setSingleLine(true);
        // The icon comes before the text, so setTxtLeftPadding sets the gap between them. Both
        // children carry LinearLayout.LayoutParams, which setIcoSize and getSideMargin cast to.
        content.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        msgView = new View(context);
        msgView.setVisibility(View.GONE);
        // Added last, so it draws above the row; the 0 by 0 size is the starting value that the
        // msg size setters overwrite.
        addView(msgView, new LayoutParams(0, 0, Gravity.TOP | Gravity.END));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setIconDrawable(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTxtLeftPadding(int padding) {
        // Only the left padding changes; the other three are read back and kept.
        textView.setPadding(padding, textView.getPaddingTop(), textView.getPaddingRight(), textView.getPaddingBottom());
    }

    public void setMsgViewWidth(int width) {
        // Edits the constructor's layout params in place; requestLayout is needed for the new size
        // to be measured.
        msgView.getLayoutParams().width = width;
        msgView.requestLayout();
    }

    public int getMsgViewWidth() {
        return msgView.getLayoutParams().width;
    }

    public void setMsgViewHeight(int height) {
        msgView.getLayoutParams().height = height;
        msgView.requestLayout();
    }

    public void setMsgViewBackground(int resId) {
        // A zero resource id is ignored, so the spot keeps its former background.
        if (resId != 0) {
            msgView.setBackgroundResource(resId);
        }
    }

    public void setMsgViewVisibility(boolean visible) {
        msgView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isMsgViewShown() {
        return msgView.getVisibility() == View.VISIBLE;
    }

    /** The focused look: a rounded gradient from startColor (left) to endColor (right). */
    public void setFocusBackgroundColor(int startColor, int endColor) {
        // Each call builds a new drawable and replaces the button's whole background.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        bg.setCornerRadius(ResourceUtil.getPx(30));
        setBackground(bg);
    }

    /** Gives the icon a fixed size: width by height, in px. */
    public void setIcoSize(int width, int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    /** The margin on each side of the icon. */
    public int getSideMargin() {
        // Reads only the icon's left margin; the constructor sets no margins, so this is 0 until
        // someone changes the icon's params.
        return ((LinearLayout.LayoutParams) iconView.getLayoutParams()).leftMargin;
    }
}
