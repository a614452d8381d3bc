package com.norlelor.video.job.thread;

/**
 * Holds the thread provider of the job system (EpgStartupManager installs the default one).
 */
public class ThreadProviderHolder {
    private static volatile IThreadProvider sProvider;

    public static IThreadProvider getProvider() {
        return sProvider;
    }

    public static void setProvider(IThreadProvider provider) {
        sProvider = provider;
    }
}
