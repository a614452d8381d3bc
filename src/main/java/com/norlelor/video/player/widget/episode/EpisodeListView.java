/*
 * Shows a row of episodes as focusable FrameLayout items inside a horizontal LinearLayout wrapped
 * in a HorizontalScrollView. Each item holds a text view as child 0 and a corner image as child 1.
 * setDataSource and updateDataSource store the list and the playing episode, then either rebind
 * the existing items or rebuild all of them, and then call the inherited ready listener. The
 * playing index is found through the operator's compare, so without an operator no item is
 * selected and no item gets the playing icon. Dimensions and text colours are read only in
 * createItem, so they apply only to items built after they are set.
 */
package com.norlelor.video.player.widget.episode;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player's episode list: one row of episodes that scrolls sideways. Each episode shows its
 * text (the operator's display text of that one episode), its corner mark and, on the playing
 * one, the playing icon. Focus entering the list goes to the playing episode (auto focus
 * selection); a focused episode zooms when zoom is on; a click reports the episode.
 */
public class EpisodeListView<T> extends AbsEpisodeListView<T> {
    private static final String TAG = "Player/Ui/EpisodeListView";
    private final HorizontalScrollView scrollView;
    private final LinearLayout itemContainer;
    /**
     * Holds a copy of the current list, and item i of the container shows episodes.get(i);
     * bindItems needs the two to have the same size.
     */
    private final List<EpisodeData<T>> episodes = new ArrayList<>();
    /**
     * The playing episode as the caller gave it; it is matched to the list by compare, not by
     * reference, so it need not be an element of the list.
     */
    private EpisodeData<T> selected;
    private EpisodeData.IEpisodeOperator<T> operator;
    /**
     * The default style has the builder's colours and an empty corner map, so no corner shows
     * until icons are put into that map.
     */
    private ItemStyleParam itemStyleParam = new ItemStyleParam.ParamBuilder().build();
    private DimensParamBuilder dimens = new DimensParamBuilder();
    private PopWindowParams popWindowParams = new PopWindowParams();
    private Drawable playingSelectedDrawable;
    private Drawable playingNormalDrawable;
    private IQMarqueeText.OnMarqueeListener marqueeListener;
    private float animRatio = 1.0f;
    private int focusAnimDuration = 300;
    private int normalAnimDuration = 100;
    private int pageType;
    private int itemBackgroundResId;
    private int tipsShowLocation;
    private int disableTextColor;
    private int disableTextFocusedColor;
    private int tipsTextColor;
    private int tipsBgResId;
    private int tipsTextSizeResId;
    private boolean showTip;
    private boolean zoomEnabled;
    private boolean autoFocusSelection;
    private boolean enableRequestFocusByParent = true;
    private boolean marqueeEnabled = true;

    public EpisodeListView(Context context) {
        this(context, null);
    }

    public EpisodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setClipChildren(false);
        scrollView.addView(itemContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setClipChildren(false);
        // Lets the children take focus before this view does; focus that enters the group runs
        // through onRequestFocusInDescendants.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setEpisodeOperator(EpisodeData.IEpisodeOperator<T> operator) {
        this.operator = operator;
    }

    public void enableShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public void setPlayingIconDrawable(Drawable selectedDrawable, Drawable normalDrawable) {
        this.playingSelectedDrawable = selectedDrawable;
        this.playingNormalDrawable = normalDrawable;
    }

    public void setAnimRatio(float animRatio) {
        this.animRatio = animRatio;
    }

    public void setFocusAnimDuration(int duration) {
        this.focusAnimDuration = duration;
    }

    public void setNormalAnimDuration(int duration) {
        this.normalAnimDuration = duration;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setItemBackgroundResource(int resId) {
        this.itemBackgroundResId = resId;
    }

    public void setDimens(DimensParamBuilder dimens) {
        this.dimens = dimens;
    }

    public void setItemTextStyle(ItemStyleParam itemStyleParam) {
        this.itemStyleParam = itemStyleParam;
    }

    public ItemStyleParam getItemStyleParam() {
        return itemStyleParam;
    }

    public void setTipsShowLocation(int location) {
        this.tipsShowLocation = location;
    }

    public void setItemDisableTextStyle(int color, int focusedColor) {
        this.disableTextColor = color;
        this.disableTextFocusedColor = focusedColor;
    }

    public void setTipsTextColor(int color) {
        this.tipsTextColor = color;
    }

    public void setEnableRequestFocusByParent(boolean enable) {
        this.enableRequestFocusByParent = enable;
    }

    public void setTipsBgResId(int resId) {
        this.tipsBgResId = resId;
    }

    public void setTipsTextSizeResId(int resId) {
        this.tipsTextSizeResId = resId;
    }

    public void setPopWindowParams(PopWindowParams params) {
        this.popWindowParams = params;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setAutoFocusSelection(boolean autoFocusSelection) {
        this.autoFocusSelection = autoFocusSelection;
    }

    public Rect getContentPadding() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setOnMarqueeListener(IQMarqueeText.OnMarqueeListener listener) {
        this.marqueeListener = listener;
    }

    public void disableMarquee() {
        this.marqueeEnabled = false;
    }

    @Override
    public void setDataSource(List<EpisodeData<T>> list, EpisodeData<T> selected) {
        // The views are reused only when the new list holds the very same objects in the same
        // order with one view each. For example, passing back the same three EpisodeData objects
        // only rebinds text, selection and corners, while any new, missing or swapped object
        // rebuilds every item.
        boolean sameList = list != null && list.size() == episodes.size() && itemContainer.getChildCount() == list.size();
        for (int i = 0; sameList && i < list.size(); i++) {
            sameList = list.get(i) == episodes.get(i);
        }
        // Set before binding, because bindItems and bindPlayingIcon read the playing index from
        // it.
        this.selected = selected;
        if (sameList) {
            bindItems();
        } else {
            rebuild(list);
        }
        notifyReady();
    }

    @Override
    public void updateDataSource(List<EpisodeData<T>> list, EpisodeData<T> selected) {
        // The focused position is remembered because rebuild removes every view and the focus with
        // it. For example, focus on the fifth of ten items returns to the new fifth item, but it
        // is not restored if the new list has fewer than five items.
        View focused = itemContainer.getFocusedChild();
        int focusIndex = focused != null ? itemContainer.indexOfChild(focused) : -1;
        this.selected = selected;
        rebuild(list);
        if (focusIndex >= 0 && focusIndex < itemContainer.getChildCount()) {
            itemContainer.getChildAt(focusIndex).requestFocus();
        }
        notifyReady();
    }

    /** The index of the playing episode, -1 when none of the list is playing. */
    public int getSelectedIndex() {
        if (selected == null || operator == null) {
            return -1;
        }
        for (int i = 0; i < episodes.size(); i++) {
            // The first match wins, so when several entries compare equal, the earliest one is the
            // playing episode.
            if (operator.compare(selected.getCustomData(), episodes.get(i).getCustomData()) == 0) {
                return i;
            }
        }
        return -1;
    }

    /** The view of the episode at index (its item), null when there is none. */
    public View getItemView(int index) {
        return index >= 0 && index < itemContainer.getChildCount() ? itemContainer.getChildAt(index) : null;
    }

    private void notifyReady() {
        if (readyListener != null) {
            readyListener.onReady();
        }
    }

    private void rebuild(List<EpisodeData<T>> list) {
        episodes.clear();
        // A null list gives an empty row.
        if (list != null) {
            episodes.addAll(list);
        }
        itemContainer.removeAllViews();
        for (int i = 0; i < episodes.size(); i++) {
            // Each item captures its index when it is created, so that index matches its position
            // only until the next rebuild.
            itemContainer.addView(createItem(i));
        }
        bindItems();
        LogUtils.d(TAG, "rebuild size=", episodes.size(), " pageType=", pageType);
    }

    private View createItem(final int index) {
        FrameLayout item = new FrameLayout(getContext());
        item.setFocusable(true);
        item.setClipChildren(false);
        if (itemBackgroundResId != 0) {
            item.setBackgroundResource(itemBackgroundResId);
        }
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        // The text takes the item's focused and selected states, which drive the colour list
        // below.
        text.setDuplicateParentStateEnabled(true);
        if (dimens.getChildTextSizeResId() != 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(dimens.getChildTextSizeResId()));
        }
        if (dimens.getChildTypeFace() != null) {
            text.setTypeface(dimens.getChildTypeFace());
        }
        // The first matching state wins, so a focused playing episode uses the focused colour and
        // only an unfocused playing episode uses the selected colour.
        text.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{itemStyleParam.getTextFocusedColor(), itemStyleParam.getTextSelectedColor(), itemStyleParam.getTextNormalColor()}));
        item.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView corner = new ImageView(getContext());
        corner.setVisibility(View.GONE);
        item.addView(corner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // A size of zero or less falls back to wrapping the content.
        int width = dimens.getChildWidth() > 0 ? dimens.getChildWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = dimens.getChildHeight() > 0 ? dimens.getChildHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Spacing goes only between items, not before the first one.
        if (index > 0) {
            params.leftMargin = dimens.getItemSpacing();
        }
        item.setLayoutParams(params);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check keeps a click from reading past the list if the list has shrunk
                // since the item was made.
                if (episodeClickListener != null && index < episodes.size()) {
                    episodeClickListener.onEpisodeClick(v, episodes.get(index));
                }
            }
        });
        item.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (zoomEnabled) {
                    // Growing on focus uses the focus duration, and shrinking on focus loss uses
                    // the normal duration.
                    AnimationUtil.zoomAnimation(v, hasFocus, animRatio, hasFocus ? focusAnimDuration : normalAnimDuration, false);
                }
                // The playing icon is rebound here because it switches between the selected and
                // the normal drawable as focus changes.
                bindPlayingIcon((FrameLayout) v, itemContainer.indexOfChild(v));
                if (hasFocus && episodeFocusChangeListener != null) {
                    episodeFocusChangeListener.onEpisodeFocus(itemContainer.indexOfChild(v));
                }
            }
        });
        return item;
    }

    private void bindItems() {
        int selectedIndex = getSelectedIndex();
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            FrameLayout item = (FrameLayout) itemContainer.getChildAt(i);
            EpisodeData<T> episode = episodes.get(i);
            TextView text = (TextView) item.getChildAt(0);
            // The label is the operator's text for a one-episode list; without an operator it is
            // the 1-based position, for example "3" for index 2.
            text.setText(operator != null ? operator.getParentDisplayText(Collections.singletonList(episode)) : String.valueOf(i + 1));
            // The selected state marks the playing item and gives it the selected text colour
            // while it lacks focus.
            item.setSelected(i == selectedIndex);
            bindPlayingIcon(item, i);
            ImageView corner = (ImageView) item.getChildAt(1);
            // The corner is looked up by key in the shared map; a missing entry or a null bitmap
            // hides it, so icons added to the map later show on the next bind.
            EpisodeBitmap bitmap = itemStyleParam.getEpisodeBitmapList().get(cornerKey(episode));
            if (bitmap != null && bitmap.getBitmap() != null) {
                corner.setImageBitmap(bitmap.getBitmap());
                corner.setVisibility(View.VISIBLE);
            } else {
                corner.setVisibility(View.GONE);
            }
        }
    }

    private void bindPlayingIcon(FrameLayout item, int index) {
        TextView text = (TextView) item.getChildAt(0);
        Drawable icon = null;
        // Only the playing item gets an icon: the selected drawable while it has focus, the normal
        // one otherwise. An index of -1, from a view no longer in the row, gets no icon.
        if (index >= 0 && index == getSelectedIndex()) {
            icon = item.hasFocus() ? playingSelectedDrawable : playingNormalDrawable;
        }
        // setCompoundDrawables draws by the drawable's bounds, so the bounds are set first: a
        // square of the configured icon size, or else the intrinsic size.
        if (icon != null && dimens.getChildIconSize() > 0) {
            icon.setBounds(0, 0, dimens.getChildIconSize(), dimens.getChildIconSize());
        } else if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        // A null icon removes any icon left from an earlier bind.
        text.setCompoundDrawables(icon, null, null, null);
    }

    /** The corner key of an episode's mark (the keys of ItemStyleParam), 0 for none. */
    private static int cornerKey(EpisodeData<?> episode) {
        // Flags are tested in a fixed priority, so only one mark shows. For example, an episode
        // that both needs VIP and is single pay gets 2, and a trailer gets 1 whatever else is set.
        if (episode.isPrevue()) {
            return 1;
        }
        // An unlockable episode gets 3 or 4 by its unlock state and skips the VIP, pay and free
        // checks.
        if (episode.isEpisodeUnlockable()) {
            return episode.isEpisodeUnlocked() ? 3 : 4;
        }
        if (episode.isNeedVip()) {
            return 2;
        }
        if (episode.isSinglePay()) {
            return 6;
        }
        if (episode.isLimitFree()) {
            return 7;
        }
        // Free counts only when no other flag applies; 0 means no mark, and bindItems hides the
        // corner when the map has no entry for key 0.
        return episode.isFree() ? 5 : 0;
    }

    /** With auto focus selection, focus coming into the list lands on the playing episode. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (autoFocusSelection) {
            // When no episode is playing, the first item takes focus; if the row is empty or the
            // item refuses focus, the default search runs.
            View item = getItemView(Math.max(getSelectedIndex(), 0));
            if (item != null && item.requestFocus()) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
