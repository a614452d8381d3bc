/*
 * Base class holding the overlay context and the callback that concrete strategies report results
 * to; it adds no behavior, so subclasses implement every RecommendStrategy method.
 */
package com.norlelor.video.app.player.business.recommend.strategy;

import com.norlelor.video.app.player.business.recommend.AIRecommendCallback;
import com.norlelor.video.app.player.framework.OverlayContext;

public abstract class AbstractRecommendStrategy implements RecommendStrategy {
    protected OverlayContext overlayContext;
    protected AIRecommendCallback recommendNotifier;

    public AbstractRecommendStrategy(OverlayContext overlayContext, AIRecommendCallback notifyListener) {
        this.overlayContext = overlayContext;
        this.recommendNotifier = notifyListener;
    }
}
