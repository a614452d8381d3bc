/*
 * Base class for one UI overlay handled by an OverlayContext. Its public show, forceShow and hide
 * do not display anything themselves; they forward this overlay to the context. Subclasses must
 * supply the show callbacks and tag name. They may override the default priority, delay,
 * interception, view status and together-show hooks. Each overlay owns one ShowControllerWrapper,
 * built in its constructor.
 */
package com.norlelor.video.app.player.framework;

import android.os.Bundle;

import com.norlelor.video.player.feature.ui.overlay.IShowController;

import java.util.HashSet;

public abstract class Overlay {
    protected final OverlayContext context;
    private final ShowControllerWrapper showControllerWrapper;
    private boolean forceShown;

    protected Overlay(OverlayContext context) {
        this.context = context;
        this.showControllerWrapper = new ShowControllerWrapper(this);
    }

    protected abstract void onShowDetailed(int showEvent, Bundle bundle, boolean flag, int type);

    protected abstract void onShow2(int showEvent, Bundle bundle);

    protected void onHide2(int hideEvent, Bundle bundle) {
    }

    /**
     * -1 is the priority for every event unless a subclass overrides it.
     */
    protected int getPriority(int showEvent) {
        return -1;
    }

    protected abstract String getTagName(int showEvent);

    protected boolean interceptShow(int showEvent, Bundle bundle) {
        return false;
    }

    final ShowControllerWrapper getShowControllerWrapper() {
        return this.showControllerWrapper;
    }

    /** Whether the current show was a forced one (forceShow, OverlayContext.forceShowOverlay). */
    protected boolean isForceShown() {
        return this.forceShown;
    }

    /**
     * Package-private and final, so only framework-package code sets the flag that isForceShown
     * reads.
     */
    final void setForceShown(boolean forceShown) {
        this.forceShown = forceShown;
    }

    /**
     * With a null context, show, forceShow and both hide forms return without effect.
     */
    public final void show(int showEvent, Bundle bundle) {
        if (this.context != null) {
            this.context.show(this, showEvent, bundle);
        }

    }

    public final void forceShow(int showEvent, Bundle bundle) {
        if (this.context != null) {
            this.context.forceShowInternal(this, showEvent, bundle);
        }

    }

    public final void hide(int hideEvent) {
        if (this.context != null) {
            this.context.hideInternal(this, hideEvent);
        }

    }

    /**
     * Same as hide(1): 1 is the hide event used when none is given.
     */
    public final void hide() {
        if (this.context != null) {
            this.context.hideInternal(this, 1);
        }

    }

    protected IShowController.ViewStatus getViewStatus() {
        return IShowController.ViewStatus.STATUS_INVALID;
    }

    protected int getShowDelay(int showEvent, int orientation) {
        return 0;
    }

    /**
     * The default returns null, not an empty set, so callers must null-check it.
     */
    public HashSet<String> getTogetherShowList(int showEvent, int orientation) {
        return null;
    }

    public boolean isNeedClear() {
        return true;
    }

    public void preInit() {
    }

    protected void onRelease() {
    }
}
