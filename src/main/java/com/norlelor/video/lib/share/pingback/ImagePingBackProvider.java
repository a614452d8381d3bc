/*
 * Records the timing, size, cache source and error of one image load into a PingbackInfo created
 * for its URL, then hands that record to ImagePingbackManager when the load ends. The constructor
 * fills in defaults and the referrer page from the current activity, and the overridden loader
 * hooks each write one field. Times come from SystemClock.elapsedRealtime(), so intervals between
 * hooks are unaffected by wall-clock changes. setLoadEnd submits the record, so it belongs after
 * the other hooks for their values to be included.
 */
package com.norlelor.video.lib.share.pingback;

import android.app.Activity;
import android.os.SystemClock;

import com.norlelor.imageprovider.base.IPingBackProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import org.velreren.basecore.imageloader.pingback.ImagePingbackManager;
import org.velreren.basecore.imageloader.pingback.PingbackInfo;

public class ImagePingBackProvider extends IPingBackProvider {
	private final String logTag = "ImageProvider/PingBack";
	/**
	 * One record per provider instance, created from the constructor's url and submitted once by
	 * setLoadEnd.
	 */
	private final PingbackInfo pingBack;

	public ImagePingBackProvider(String url) {
		super(url);
		pingBack = ImagePingbackManager.instance.createInfo(url);
		pingBack.setImageUrl(url);
		// Placeholder kind and show height of 1 stay in the record unless setImageFormat or
		// setShowHeight overwrite them.
		pingBack.setImageKind("unknown");
		pingBack.setShowHeight(1);

		// With no current activity, the context and referrer page are left unset.
		Activity activity = AppRuntimeEnv.get().getActivity();
		if (activity != null) {
			String activityName = activity.getClass().getSimpleName();
			pingBack.setContext(activityName);
			if ("HomeActivity".equals(activityName)) {
				// For a tab name of "Movies" the referrer becomes "Home_Tab_Movies"; if mTabName
				// is null, concatenation gives "Home_Tab_null".
				pingBack.setReferrerPage("Home_Tab_" + HomePingbackUtils.mTabName);
			} else {
				pingBack.setReferrerPage(activityName);
			}
		}
	}

	@Override
	public void setLoadStart() {
		pingBack.setStartTime(SystemClock.elapsedRealtime());
	}
	@Override
	public void setCallStart() {
	    pingBack.setCallStart(SystemClock.elapsedRealtime());
	}

	@Override
	public void setCallEnd() {
	    // The end of the call is stored as the fetch end time.
	    pingBack.setFetchEnd(SystemClock.elapsedRealtime());
	}

	@Override
	public void setDecodeStart() {
	    pingBack.setDecodeStart(SystemClock.elapsedRealtime());
	}

	@Override
	public void setDecodeEnd() {
	    pingBack.setDecodeEnd(SystemClock.elapsedRealtime());
	}

	@Override
	public void setImageFormat(String format) {
		pingBack.setImageKind(format);
	}

	@Override
	public void setBitmapWidth(int width) {

            pingBack.setBitmapWidth(width);
    }

	@Override
	public void setBitmapHeight(int height) {

            pingBack.setBitmapHeight(height);
    }

	@Override
	public void setBitmapMemorySize(int size) {
		pingBack.setBitmapMemorySize(size);
	}

	@Override
	public void setOriginWidth(int width) {
		pingBack.setOriginWidth(width);
	}

	@Override
	public void setOriginHeight(int height) {
		pingBack.setOriginHeight(height);
	}

	@Override
	public void setOriginSize(int size) {
	    // Widened to long for the record's size field.
	    pingBack.setOriginSize((long)size);
	}

	@Override
	public void setShowWidth(int width) {
		pingBack.setShowWidth(width);
	}

	@Override
	public void setShowHeight(int height) {
		pingBack.setShowHeight(height);
	}

	@Override
	public void setSampleSize(int sampleSize) {
		pingBack.setSampleSize(sampleSize);
	}

	// cache types: 0 = network, 1 = memory cache, 2 = disk cache
	@Override
	public void setDataFromMemoryCache() {
	    pingBack.setCacheType(1);
	}

	@Override
	public void setDataFromDiskCache() {
	    pingBack.setCacheType(2);
	}

	@Override
	public void setDataFromNet() {
	    pingBack.setCacheType(0);
	}

	@Override
	public void setThrowable(Throwable t) {
		pingBack.setError(t);
	}

	@Override
	public void setLoadEnd() {
	    LogUtils.d(logTag, "setLoadEnd, url=", url);
		pingBack.setEndTime(SystemClock.elapsedRealtime());
		// Submits the completed record; it must follow setEndTime so the end time is included.
		ImagePingbackManager.instance.finishPingback(pingBack);
	}
}
