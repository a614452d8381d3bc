/*
 * Callback interface through which a listener receives a video, an integer request type and a list
 * of interactive marketing items.
 */
package com.norlelor.video.app.player.business.interactmarketing;

import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;

import java.util.List;

public interface InteractiveMarketingReadyListener {
	void onInteractiveMarketingReady(int requestType, IVideo video, List<InteractiveMarketingData> interactiveData);
}
