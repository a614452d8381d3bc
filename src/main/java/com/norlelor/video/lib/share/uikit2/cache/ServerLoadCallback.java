package com.norlelor.video.lib.share.uikit2.cache;

import java.io.Serializable;

/** Receives the data a LoadCallback fetched from the server. */
public interface ServerLoadCallback {
    void onServerData(Serializable serverData, boolean success);
}
