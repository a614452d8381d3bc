/*
 * Static registry that holds one BitStreamConfigParse per scene type and routes reads, updates and
 * listener calls to it by sceneType. Loading the class runs handleLocalJsonFile for types 0, 1 and
 * 2 on the plugin context. initBitStreamConfig must run before anything else, because each other
 * method checks sIsInit and, until then, logs an error and returns null or does nothing. Reads and
 * listener calls send type 0 and any unknown type to the mVod parser, while updates ignore unknown
 * types.
 */
package com.norlelor.video.player.mergebitstream.config;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.pluginhost.PluginEnv2;
import com.norlelor.sdk.player.Parameter;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.mergebitstream.IBitStreamConfigListener;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class BitStreamConfigManager
{
	private static final String TAG = "BitStreamConfigManager";
	/**
	 * Scene types map 0 to mVod, 1 to mLive, 2 to mMs and 3 to mDevelop; the last is built only
	 * when develop mode is on at init.
	 */
	private static BitStreamConfigParse mVodBitStreamConfigParse;
	private static BitStreamConfigParse mLiveBitStreamConfigParse;
	private static BitStreamConfigParse mMsBitStreamConfigParse;
	private static BitStreamConfigParse mDevelopBitStreamConfigParse;
	/**
	 * Set true only at the end of initBitStreamConfig and never reset.
	 */
	private static boolean sIsInit;

	static
	{
		AppMethodBeat.i(37783);
		sIsInit = false;
		ConfigFileUtils.handleLocalJsonFile(PluginEnv2.getInstance().getContext(), 0);
		ConfigFileUtils.handleLocalJsonFile(PluginEnv2.getInstance().getContext(), 1);
		ConfigFileUtils.handleLocalJsonFile(PluginEnv2.getInstance().getContext(), 2);
		AppMethodBeat.o(37783);
	}

	/**
	 * Calling this again replaces the parsers, so listeners registered on the old ones are not
	 * carried over; outside develop mode mDevelop keeps its earlier value, which is null if it was
	 * never built.
	 */
	public static void initBitStreamConfig(Parameter parameter)
	{
		AppMethodBeat.i(37715);
		LogUtils.i(TAG, "initBitStreamConfig()");
		mVodBitStreamConfigParse = new BitStreamConfigParse(parameter, 0);
		mLiveBitStreamConfigParse = new BitStreamConfigParse(parameter, 1);
		mMsBitStreamConfigParse = new BitStreamConfigParse(parameter, 2);
		if (BitStreamConfigUtils.isDevelopMode()) {
			mDevelopBitStreamConfigParse = new BitStreamConfigParse(parameter, 3);
		}
		sIsInit = true;
		AppMethodBeat.o(37715);
	}

	public static BitStreamConfigModel getBitStreamConfigData(int sceneType)
	{
		AppMethodBeat.i(37730);
		if (!sIsInit)
		{
			LogUtils.e(TAG, "getBitStreamConfigData() error because not init");
			AppMethodBeat.o(37730);
			return null;
		}
		LogUtils.d(TAG, "getBitStreamConfigData(),sceneType: " + sceneType);
		// A null parser, such as type 3 when develop mode was off at init, throws
		// NullPointerException here; it is caught below, logged, and turned into a null result.
		try
		{
			switch (sceneType)
			{
				case 1:
				{
					BitStreamConfigModel liveData = mLiveBitStreamConfigParse.getBitStreamConfigData();
					AppMethodBeat.o(37730);
					return liveData;
				}
				case 2:
				{
					BitStreamConfigModel msData = mMsBitStreamConfigParse.getBitStreamConfigData();
					AppMethodBeat.o(37730);
					return msData;
				}
				case 3:
				{
					BitStreamConfigModel developData = mDevelopBitStreamConfigParse.getBitStreamConfigData();
					AppMethodBeat.o(37730);
					return developData;
				}
			}

			// Reached for sceneType 0 and for any value outside 1..3, e.g. -1 or 7, which all read
			// the mVod parser.
			BitStreamConfigModel vodData = mVodBitStreamConfigParse.getBitStreamConfigData();
			AppMethodBeat.o(37730);
			return vodData;
		}
		catch (Exception e)
		{
			LogUtils.e(TAG, "getBitStreamConfigData() error sceneType: " + sceneType);
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(37730);
		return null;
	}

	public static void updateBitStreamConfigData(String bitstreamConfig, int sceneType)
	{
		AppMethodBeat.i(37739);
		if (!sIsInit)
		{
			LogUtils.e(TAG, "updateBitStreamConfigData() error because not init");
			AppMethodBeat.o(37739);
			return;
		}
		try
		{
			// Unlike the other methods this switch has no default, so a sceneType outside 0..3
			// updates nothing and logs nothing.
			switch (sceneType)
			{
				case 0:
				{
					mVodBitStreamConfigParse.updateBitStreamConfigData(bitstreamConfig);
					break;
				}
				case 1:
				{
					mLiveBitStreamConfigParse.updateBitStreamConfigData(bitstreamConfig);
					break;
				}
				case 2:
				{
					mMsBitStreamConfigParse.updateBitStreamConfigData(bitstreamConfig);
					break;
				}
				case 3:
				{
					// For type 3 only, an empty config is replaced by what getConfigBitStreamURl
					// returns for a null first argument before it is passed on.
					if (StringUtils.isEmpty(bitstreamConfig)) {
						bitstreamConfig = BitStreamConfigUtils.getConfigBitStreamURl(null, sceneType);
					}
					mDevelopBitStreamConfigParse.updateBitStreamConfigData(bitstreamConfig);
					break;
				}
			}
		}
		catch (Exception e)
		{
			LogUtils.e(TAG, "updateBitStreamConfigData() error sceneType: " + sceneType);
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(37739);
	}

	public static void registerBitStreamConfigListener(IBitStreamConfigListener listener, int sceneType)
	{
		AppMethodBeat.i(37754);
		if (!sIsInit)
		{
			LogUtils.e(TAG, "registerBitStreamConfigListener() error because not init");
			AppMethodBeat.o(37754);
			return;
		}
		try
		{
			// Unknown types register on the mVod parser, which matches getBitStreamConfigData, so
			// a listener and the read for the same sceneType hit one parser.
			switch (sceneType)
			{
				case 1:
				{
					mLiveBitStreamConfigParse.registerBitStreamConfigListener(listener);
					break;
				}
				case 2:
				{
					mMsBitStreamConfigParse.registerBitStreamConfigListener(listener);
					break;
				}
				case 3:
				{
					mDevelopBitStreamConfigParse.registerBitStreamConfigListener(listener);
					break;
				}
				default:
				{
					mVodBitStreamConfigParse.registerBitStreamConfigListener(listener);
					break;
				}
			}
		}
		catch (Exception e)
		{
			LogUtils.e(TAG, "registerBitStreamConfigListener() error sceneType: " + sceneType);
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(37754);
	}

	public static void unRegisterBitStreamConfigListener(int sceneType)
	{
		AppMethodBeat.i(37766);
		if (!sIsInit)
		{
			LogUtils.e(TAG, "unRegisterBitStreamConfigListener() error because not init");
			AppMethodBeat.o(37766);
			return;
		}
		try
		{
			// Takes no listener argument and routes exactly like registerBitStreamConfigListener,
			// so it acts on the parser chosen by the same sceneType.
			switch (sceneType)
			{
				case 1:
				{
					mLiveBitStreamConfigParse.unRegisterBitStreamConfigListener();
					break;
				}
				case 2:
				{
					mMsBitStreamConfigParse.unRegisterBitStreamConfigListener();
					break;
				}
				case 3:
				{
					mDevelopBitStreamConfigParse.unRegisterBitStreamConfigListener();
					break;
				}
				default:
				{
					mVodBitStreamConfigParse.unRegisterBitStreamConfigListener();
					break;
				}
			}
		}
		catch (Exception e)
		{
			LogUtils.e(TAG, "unRegisterBitStreamConfigListener() error sceneType: " + sceneType);
			ThrowableExtension.printStackTrace(e);
		}
		AppMethodBeat.o(37766);
	}
}
