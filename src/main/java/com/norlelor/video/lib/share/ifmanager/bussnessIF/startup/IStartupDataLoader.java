/*
 * Declares the start-up data loader and a base class whose cast helper recovers it from an untyped
 * object.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.startup;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

/**
 * Loads the home page data that the start-up screen waits for.
 */
public interface IStartupDataLoader extends IInterfaceWrapper {
    void forceLoad(boolean isForce);

    void stop();

    abstract class Wrapper implements IStartupDataLoader {
        public static IStartupDataLoader asInterface(Object object) {
            // instanceof is false for null, so a null or foreign object yields null.
            if (object instanceof IStartupDataLoader) {
                return (IStartupDataLoader) object;
            }
            return null;
        }

        @Override
        public Object getInterface() {
            return this;
        }
    }
}
