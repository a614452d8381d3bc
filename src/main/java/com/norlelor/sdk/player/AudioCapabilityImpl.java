/*
 * A single process-wide instance passes the audio pass-through flag on to a native method.
 */
package com.norlelor.sdk.player;

import com.norlelor.apm.trace.core.AppMethodBeat;

/**
 * 音频能力的设置
 */
public class AudioCapabilityImpl implements IAudioCapability {
    private AudioCapabilityImpl() {
    }

    private static AudioCapabilityImpl instance = null;

    public static AudioCapabilityImpl getInstance() {
        AppMethodBeat.i(1224);
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each creating an instance.
            synchronized (AudioCapabilityImpl.class) {
                if (instance == null) {
                    instance = new AudioCapabilityImpl();
                }
            }
        }
        AppMethodBeat.o(1224);
        return instance;
    }

    /**
     * 设置是否支持透传
     */
    @Override
    public void setPassThroughSupported(boolean pass) {
        AppMethodBeat.i(1230);
        applyPassThroughSupported(pass);
        AppMethodBeat.o(1230);
    }

    private void applyPassThroughSupported(boolean pass) {
        try {
            native_setPassThroughSupported(pass);
        } catch (UnsatisfiedLinkError e) {
            // The same native call is tried once more, and a second UnsatisfiedLinkError reaches
            // the caller.
            native_setPassThroughSupported(pass);
        }
    }

    /**
     * Nothing in this class loads a native library, so the implementing library has to be loaded
     * before the first call.
     */
    private native void native_setPassThroughSupported(boolean pass);
}
