/*
 * Maps a native library provider to a compatible version string. HCDN asks
 * HCDN.getCompatibleVersion, FFMPEG gets the fixed "1.0.001", and any other value, including null,
 * yields an empty string.
 */
package com.norvabex;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norvabex.hcdn.HCDN;

/**
 * Native so 版本管理
 *
 */
public class NativeSoVersionManager {
	/**
	 * 获取兼容的native so库版本
	 */
	public static String GetCompatibleNativeSoVersion(NativeSoProvider soProvider){
		AppMethodBeat.i(33700);
		if(NativeSoProvider.NativeSoProvider_HCDN == soProvider){
			String compatibleVersion = HCDN.getCompatibleVersion();
			AppMethodBeat.o(33700);
			return compatibleVersion;
		}
		else if(NativeSoProvider.NativeSoProvider_FFMPEG == soProvider){
			AppMethodBeat.o(33700);
			return "1.0.001";
		}
		AppMethodBeat.o(33700);
		return "";
	}
}
