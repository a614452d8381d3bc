/*
 * Shared base for the title-bar buttons. It finds the button's container through the subclass's
 * findContainerView, picks the icon and text views out of it, and registers itself as the click,
 * focus and focus-search listener. Gaining or losing focus scales the container, and a left, right
 * or up move that finds no other view shakes it. Subclasses add the click action and their own
 * focus styling.
 */
package com.norlelor.video.app.albumdetail.panel.topbar.button;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.video.app.albumdetail.witget.DetailFocusMemoryLayout;
import com.norlelor.video.lib.share.detail.panel.context.DetailContext;
import com.norlelor.video.lib.share.sdk.pingback.IPingbackContext;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.gitvvideo.letv.R;

/**
 * top title button
 */
public abstract class BaseTopTitleButton implements View.OnClickListener, View.OnFocusChangeListener, DetailFocusMemoryLayout.OnFocusSearchListener
{
    private Context androidContext;
    private IPingbackContext pingbackContext;
    private DetailContext panelContext;
    private View containerView;
    private TextView textView;
    private ImageView iconView;

    public BaseTopTitleButton(final DetailContext panelContext, final View parentView)
    {
        this.panelContext = panelContext;
        this.pingbackContext = panelContext.getPingbackContext();
        this.androidContext = panelContext.getActivity();
        // findContainerView is called during this constructor, before subclass fields are set. Its
        // result is used without a null check, so it must return an existing view.
        this.containerView = findContainerView(parentView);

        // Both subclasses look these children up by the same ids inside their own container.
        this.iconView = containerView.findViewById(R.id.detail_album_top_title_go_home_button_image);
        this.textView = containerView.findViewById(R.id.detail_album_top_title_go_home_button_txt);

        containerView.setOnClickListener(this);
        containerView.setOnFocusChangeListener(this);

        final ViewParent viewParent = containerView.getParent();
        // Focus-search callbacks arrive only when the container's direct parent is a
        // DetailFocusMemoryLayout; otherwise the shake in onFocusSearch never runs.
        if (viewParent instanceof DetailFocusMemoryLayout)
        {
            ((DetailFocusMemoryLayout) viewParent).setOnFocusSearch(this);
        }
    }

    public ImageView getIconView()
    {
        return iconView;
    }

    public TextView getTextView()
    {
        return textView;
    }

    public Context getContext()
    {
        return androidContext;
    }

    public View getContainerView()
    {
        return containerView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        // The same 1.1 scale is passed when focus is gained and when it is lost; AnimationUtil
        // picks the duration from hasFocus.
        AnimationUtil.zoomAnimation(view, hasFocus, 1.1f, AnimationUtil.getZoomAnimationDuration(hasFocus));
    }

    @Override
    public void onFocusSearch(View focusedView, View nextView, int direction)
    {
        // A move counts as blocked when the next view is null or is the focused view itself; down
        // moves are never shaken.
        if ((direction == View.FOCUS_LEFT) && ((focusedView == nextView) || (nextView == null)))
        {
            AnimationUtil.shakeAnimation(getContext(), focusedView, View.FOCUS_LEFT);
        }
        if ((direction == View.FOCUS_RIGHT) && ((focusedView == nextView) || (nextView == null)))
        {
            AnimationUtil.shakeAnimation(getContext(), focusedView, View.FOCUS_RIGHT);
        }
        if ((direction == View.FOCUS_UP) && ((focusedView == nextView) || (nextView == null)))
        {
            AnimationUtil.shakeAnimation(getContext(), focusedView, View.FOCUS_UP);
        }
    }

    public IPingbackContext getPingbackContext()
    {
        return pingbackContext;
    }

    protected abstract View findContainerView(View parentView);

    /**
     * 当panel退出时调用
     */
    public void onReturned()
    {

    }
}
