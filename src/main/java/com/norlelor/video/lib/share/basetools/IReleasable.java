package com.norlelor.video.lib.share.basetools;

/**
 * Something that holds resources until release() is called; isReleased() tells whether it has been.
 */
public interface IReleasable {
    boolean isReleased();

    void release();
}
