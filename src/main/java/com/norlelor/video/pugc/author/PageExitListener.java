/*
 * Callback told when an author page should be left.
 */
package com.norlelor.video.pugc.author;

public interface PageExitListener {
    void onExit();
}
