// Stand-in for the TV voice SDK (com.norlelor.tv.voice, an outside library): connection callbacks.
package com.norlelor.tv.voice;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected(int code);
}
