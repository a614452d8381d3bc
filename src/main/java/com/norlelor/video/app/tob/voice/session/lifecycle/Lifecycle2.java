/*
 * Create and destroy hooks, each given a Context; AlbumDetailSession casts it to an Activity in
 * onCreate.
 */
package com.norlelor.video.app.tob.voice.session.lifecycle;

import android.content.Context;

public interface Lifecycle2 {
    void onCreate(Context context);

    void onDestroy(Context context);
}
