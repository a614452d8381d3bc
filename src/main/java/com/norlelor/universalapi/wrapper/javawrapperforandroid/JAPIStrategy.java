package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * Abstract base for request strategies backed by a native object: each subclass constructor stores
 * its native handle in japiStrategy. The base class forwards setIgnoreDomainListLimit to that
 * handle and deletes the handle in finalize. The base class never assigns the field, so it stays 0
 * until a subclass sets it.
 */
public abstract class JAPIStrategy {
    protected long japiStrategy;

    public long getjAPIStrategy() {
        return this.japiStrategy;
    }

    @Override
    protected void finalize() {
        retry_deleteStrategy(this.japiStrategy);
    }

    public void setIgnoreDomainListLimit(boolean bIgnore) {
        retry_setIgnoreDomainListLimit(this.japiStrategy, bIgnore);
    }

    protected native void deleteStrategy(long jAPIStrategy);

    protected native void setIgnoreDomainListLimit(long jAPIStrategy, boolean bIgnore);

    protected void retry_deleteStrategy(long jAPIStrategy) {
        try {
            deleteStrategy(jAPIStrategy);
        } catch (UnsatisfiedLinkError e) {
            deleteStrategy(jAPIStrategy);
        }
    }

    protected void retry_setIgnoreDomainListLimit(long jAPIStrategy, boolean bIgnore) {
        try {
            setIgnoreDomainListLimit(jAPIStrategy, bIgnore);
        } catch (UnsatisfiedLinkError e) {
            setIgnoreDomainListLimit(jAPIStrategy, bIgnore);
        }
    }
}
