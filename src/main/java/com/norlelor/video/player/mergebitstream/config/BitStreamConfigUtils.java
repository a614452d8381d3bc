package com.norlelor.video.player.mergebitstream.config;

/**
 * Where each scene's bit stream configuration file is (scene 0 vod, 1 live, 2 multi-screen,
 * 3 develop). The local file is copied from the assets once (ConfigFileUtils.handleLocalJsonFile).
 */
public class BitStreamConfigUtils {
    private static final String[] sJsonFilePaths = new String[4];

    public static synchronized String getJsonFilePath(int sceneType) {
        return valid(sceneType) ? sJsonFilePaths[sceneType] : null;
    }

    public static synchronized void setJsonFilePath(String path, int sceneType) {
        if (valid(sceneType)) {
            sJsonFilePaths[sceneType] = path;
        }
    }

    public static String getJsonFileName(int sceneType) {
        return "bitstream_config_" + ConfigFileUtils.transformSceneType(sceneType) + ".json";
    }

    public static String getAssertConfigFilePath(int sceneType) {
        return "bitstream/" + getJsonFileName(sceneType);
    }

    /**
     * The develop scene is a tool of debug builds; this build has none.
     */
    public static boolean isDevelopMode() {
        return false;
    }

    /**
     * Where the scene's configuration is read from when none is given: the local file of the
     * scene (baseUrl, a remote location, is not used by this build).
     */
    public static String getConfigBitStreamURl(String baseUrl, int sceneType) {
        return getJsonFilePath(sceneType);
    }

    private static boolean valid(int sceneType) {
        return sceneType >= 0 && sceneType < sJsonFilePaths.length;
    }
}
