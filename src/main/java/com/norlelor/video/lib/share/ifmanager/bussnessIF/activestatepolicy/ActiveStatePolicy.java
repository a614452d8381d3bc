/*
 * Policy contract that receives IActiveReason values one at a time through applyReason and offers
 * reset.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.activestatepolicy;

public interface ActiveStatePolicy {
	
	void applyReason(IActiveReason reason);
	
	void reset();

}
