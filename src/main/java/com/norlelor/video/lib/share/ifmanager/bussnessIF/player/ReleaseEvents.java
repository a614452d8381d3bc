/*
 * Holds only the nested ReleaseListener, which registers and unregisters IReleasable objects.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.basetools.IReleasable;

public interface ReleaseEvents {

	public interface ReleaseListener {
		void register(IReleasable releasable);

        void unregister(IReleasable releasable);
	}

}
