package com.norlelor.sdk.player;

/**
 * Reads the engine's configuration values through UniPlayerSdk.getParameter: the engine fills a
 * Parameter under the asked key, and a key it does not know reads as empty (null, 0, false).
 */
public class ConfigProvider implements IConfigProvider {
    private static final ConfigProvider sInstance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return sInstance;
    }

    private Parameter query(String key) {
        Parameter parameter = Parameter.createInstance();
        if (!UniPlayerSdk.getInstance().getParameter(key, parameter)) {
            return null;
        }
        return parameter;
    }

    @Override
    public String getString(String key) {
        Parameter parameter = query(key);
        return parameter == null ? null : parameter.getString(key);
    }

    @Override
    public int getInt(String key) {
        Parameter parameter = query(key);
        return parameter == null ? 0 : parameter.getInt32(key, 0);
    }

    @Override
    public boolean getBoolean(String key) {
        Parameter parameter = query(key);
        return parameter != null && parameter.getBoolean(key, false);
    }

    /**
     * Device adaptation values come as strings: "1" or "true" (any case) mean on.
     */
    @Override
    public boolean getAdaptationValueToBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
