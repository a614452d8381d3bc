package com.norlelor.video.lib.share.viewmodel;

/**
 * Base of the state holders of a page (one per activity), which outlive the views that observe
 * them.
 */
public abstract class ViewModel {
}
