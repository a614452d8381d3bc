/*
 * Provides one shared AdaptiveStreamCapability whose single job is to read an AdaptiveStreamInfo
 * from native code. getInstance hands out the instance, and getAdaptiveStreamCapabilityInfo goes
 * through a wrapper around the native call.
 */
package com.norlelor.video.player.mergebitstream.abs;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class AdaptiveStreamCapability
{
	private static final String TAG = "AdaptiveStreamCapability";
	private static AdaptiveStreamCapability mInstance;

	/**
	 * The nested holder is initialized only when getInstance first reads it, so the instance is
	 * created lazily, and JVM class initialization makes exactly one.
	 */
	private static class Singleton
	{
		private static final AdaptiveStreamCapability mInstance;

		static
		{
			AppMethodBeat.i(37189);
			mInstance = new AdaptiveStreamCapability();
			AppMethodBeat.o(37189);
		}
	}

	private AdaptiveStreamCapability()
	{

	}

	public static AdaptiveStreamCapability getInstance()
	{
		AppMethodBeat.i(37200);
		AdaptiveStreamCapability localSupport = Singleton.mInstance;
		AppMethodBeat.o(37200);
		return localSupport;
	}

	/**
	 * 读取adaptivestream的能力信息.
	 * 
	 * @return adaptivestream的能力信息
	 */
	public AdaptiveStreamInfo getAdaptiveStreamCapabilityInfo()
	{
		AppMethodBeat.i(37205);
		AdaptiveStreamInfo result = retry_native_getAdaptiveStreamCapabilityInfo();
		AppMethodBeat.o(37205);
		return result;
	}

	private native AdaptiveStreamInfo native_getAdaptiveStreamCapabilityInfo();

	/**
	 * If the first native call throws UnsatisfiedLinkError, the call is made once more outside the
	 * try, so an error on that second call reaches the caller.
	 */
	private AdaptiveStreamInfo retry_native_getAdaptiveStreamCapabilityInfo()
	{
		AdaptiveStreamInfo result;
		try
		{
			result = native_getAdaptiveStreamCapabilityInfo();
			return result;
		}
		catch (UnsatisfiedLinkError e)
		{
		}
		result = native_getAdaptiveStreamCapabilityInfo();

		return result;
	}
}
