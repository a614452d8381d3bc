package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * @ingroup JAPIModule
 * @brief 异步获取的结果回调接口类
 */

public abstract class JAPICallback extends JAPIResult {

    /**
     * @brief 开始获取时回调该接口
     * @return void
     *
     * 该接口用于指示获取数据的开始，在该回调中可进行一些数据获取前的逻辑处理
     */
    public abstract void onStart();

    /**
     * @brief 获取结束时回调该接口，无论获取是否成功均回调
     * @return void
     *
     * 该接口用于指示获取数据的结束，在该回调中可进行一些数据获取后的逻辑处理
     */
    public abstract void onDone();

    /**
     * @brief 获取失败时回调该接口
     * @param iError 该参数为获取失败时返回的错误码
     * @param pStrErrMsg 该参数为获取失败时返回的错误信息
     * @return void
     *
     * 该接口用于指示获取数据失败时回调，在该回调中可处理获取数据失败后的操作
     */
    public abstract void onError(int iError, String pStrErrMsg);

    /**
     * @brief 取得JAPICallback 对应的JNI 层句柄值
     * @return 返回JAPICallback 对应的JNI 层句柄值
     *
     * 该接口用于返回该对象对应的JNI 层实现对象的句柄值，主要用于实现JNI 层与Java 层的交互，一般用于针对JAPICallback 进行一些设置的情况。
     */
    public long getJAPICallback() {
        // The value is whatever createAPICallback returned in the constructor, or whatever was
        // last passed to setJAPICallback.
        return jAPICallback;
    }

    private long jAPICallback;

    /**
     * Whatever handle is stored when finalize runs is the one released. A handle set here replaces
     * the constructor's handle, and this class does not release the replaced one.
     */
    protected void setJAPICallback(long jAPICallback) {
        this.jAPICallback = jAPICallback;
    }

    protected void finalize() {
        retry_deleteAPICallback(jAPICallback);
    }

    public JAPICallback() {
        super();
        // super() runs first, so the JAPIResult part exists before the native object is created.
        jAPICallback = retry_createAPICallback();
    }

    private native long createAPICallback();

    private native void deleteAPICallback(long jAPICallback);

    /**
     * The first UnsatisfiedLinkError is swallowed and the native call is made once more. A second
     * error propagates to the caller.
     */
    private long retry_createAPICallback() {
        long result;
        try {
            result = createAPICallback();
        } catch (UnsatisfiedLinkError e) {
            result = createAPICallback();
        }
        return result;
    }

    private void retry_deleteAPICallback(long jAPICallback) {
        try {
            deleteAPICallback(jAPICallback);
        } catch (UnsatisfiedLinkError e) {
            deleteAPICallback(jAPICallback);
        }
    }
}
