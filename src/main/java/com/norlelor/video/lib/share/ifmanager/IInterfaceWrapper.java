package com.norlelor.video.lib.share.ifmanager;

/**
 * Common base of the interfaces handed out through GetInterfaceTools: a wrapper gives back the
 * object that implements the interface (usually itself).
 */
public interface IInterfaceWrapper {
    Object getInterface();
}
