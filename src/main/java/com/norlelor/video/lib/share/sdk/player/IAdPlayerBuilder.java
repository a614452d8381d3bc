/*
 * A fluent builder for IAdPlayer that sets the context, a FrameLayout host, a data source string,
 * an int start position, mute and a state listener before build().
 */
package com.norlelor.video.lib.share.sdk.player;

import android.content.Context;
import android.widget.FrameLayout;

public interface IAdPlayerBuilder {

    IAdPlayerBuilder setContext(Context context);

    IAdPlayerBuilder setViewGroup(FrameLayout viewGroup);

    IAdPlayerBuilder setDataSource(String dataSource);

    IAdPlayerBuilder setStartPosition(int startPosition);

    IAdPlayerBuilder setIsMute(boolean isMute);

    IAdPlayerBuilder setOnAdPlayerStateChangedListener(OnAdPlayerStateChangedListener onAdPlayerStateChangedListener);

    IAdPlayer build();
}
