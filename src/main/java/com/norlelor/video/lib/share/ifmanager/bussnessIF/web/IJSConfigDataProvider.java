package com.norlelor.video.lib.share.ifmanager.bussnessIF.web;

import com.norlelor.video.lib.share.ifimpl.web.config.JSConfigCallback;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * The device data for the web pages' scripts: the memory level (kept once known, so that it stays
 * the same over starts) and the RAM mode.
 */
public interface IJSConfigDataProvider extends IInterfaceWrapper {
    void requestConfig(JSConfigCallback callback);

    int getDeviceMemoryLevel();

    void setDeviceMemoryLevel(int memoryLevel);

    int getRamMode();

    abstract class Wrapper implements IJSConfigDataProvider {
        public static IJSConfigDataProvider asInterface(Object object) {
            if (object instanceof IJSConfigDataProvider) {
                return (IJSConfigDataProvider) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
