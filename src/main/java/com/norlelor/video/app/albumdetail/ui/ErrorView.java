/*
 * Wraps the error layout's root view: show and hide toggle the root's visibility. The no-result
 * view's container is the child with the error-container id when that child is a ViewGroup.
 * Otherwise it is the root itself, and the cast fails if the root is not a ViewGroup.
 */
package com.norlelor.video.app.albumdetail.ui;

import android.view.View;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;

/**
 * The detail page's error view: a container the no-result view is put in.
 */
public class ErrorView {
    private final View mRoot;
    private final ViewGroup mContainer;

    public ErrorView(View root) {
        this.mRoot = root;
        View container = root.findViewById(R.id.player_detail_error_container);
        this.mContainer = container instanceof ViewGroup ? (ViewGroup) container : (ViewGroup) root;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
    }
}
