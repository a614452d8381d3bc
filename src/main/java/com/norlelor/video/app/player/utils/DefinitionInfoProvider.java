package com.norlelor.video.app.player.utils;

/**
 * The profile link of a player whose page fixed the definition (feature "user_stream_definition"):
 * that definition is the bit rate, whatever the user's setting.
 */
public class DefinitionInfoProvider extends DefaultPlayerBridge {
    private final int definition;

    public DefinitionInfoProvider(int definition) {
        this.definition = definition;
    }

    @Override
    public int getBitRate() {
        return definition;
    }
}
