/*
 * Wraps a native thread pool: the constructor passes the sizes, keep-alive time and name to a
 * native create call and keeps the returned handle. Both getters query the native side on every
 * call instead of caching the answer, and finalize deletes the handle. Each native call goes
 * through a wrapper that catches one UnsatisfiedLinkError and repeats the same call.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JAPIThreadPool {
    private long jAPIThreadPool;

    /**
     * The four arguments are forwarded as given and this class checks none of them; for example,
     * it does not compare nCorePoolSize with nMaximumPoolSize.
     */
    public JAPIThreadPool(int nCorePoolSize, int nMaximumPoolSize, long lKeepAliveTime, String strName) {
        AppMethodBeat.i(12644);
        this.jAPIThreadPool = retry_createAPIThreadPool(nCorePoolSize, nMaximumPoolSize, lKeepAliveTime, strName);
        AppMethodBeat.o(12644);
    }

    public String getThreadPoolName() {
        AppMethodBeat.i(12661);
        String strThreadPoolName = retry_getThreadPoolName(this.jAPIThreadPool);
        AppMethodBeat.o(12661);
        return strThreadPoolName;
    }

    /**
     * The value comes straight from the native call for this handle, and this class sets no unit
     * or range for it.
     */
    public long getThreadIdleTime() {
        AppMethodBeat.i(12677);
        long lThreadIdleTime = retry_getThreadIdleTime(this.jAPIThreadPool);
        AppMethodBeat.o(12677);
        return lThreadIdleTime;
    }

    /**
     * The handle is assigned only in the constructor, so this returns the same value on every
     * call.
     */
    public long getjAPIThreadPool() {
        return this.jAPIThreadPool;
    }

    @Override
    protected void finalize() {
        AppMethodBeat.i(12707);
        retry_deleteAPIThreadPool(this.jAPIThreadPool);
        AppMethodBeat.o(12707);
    }

    private native long createAPIThreadPool(int nCorePoolSize, int nMaximumPoolSize, long lKeepAliveTime, String strName);

    private native void deleteAPIThreadPool(long jAPIThreadPool);

    private native long getThreadIdleTime(long jAPIThreadPool);

    private native String getThreadPoolName(long jAPIThreadPool);

    private long retry_createAPIThreadPool(int nCorePoolSize, int nMaximumPoolSize, long lKeepAliveTime, String strName) {
        try {
            long ret = createAPIThreadPool(nCorePoolSize, nMaximumPoolSize, lKeepAliveTime, strName);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = createAPIThreadPool(nCorePoolSize, nMaximumPoolSize, lKeepAliveTime, strName);
            return ret2;
        }
    }

    private void retry_deleteAPIThreadPool(long jAPIThreadPool) {
        try {
            deleteAPIThreadPool(jAPIThreadPool);
        } catch (UnsatisfiedLinkError e) {
            deleteAPIThreadPool(jAPIThreadPool);
        }
    }

    private long retry_getThreadIdleTime(long jAPIThreadPool) {
        try {
            long ret = getThreadIdleTime(jAPIThreadPool);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            long ret2 = getThreadIdleTime(jAPIThreadPool);
            return ret2;
        }
    }

    private String retry_getThreadPoolName(long jAPIThreadPool) {
        try {
            String ret = getThreadPoolName(jAPIThreadPool);
            return ret;
        } catch (UnsatisfiedLinkError e) {
            // If the repeated call also throws, the error reaches the caller of getThreadPoolName.
            String ret2 = getThreadPoolName(jAPIThreadPool);
            return ret2;
        }
    }
}
