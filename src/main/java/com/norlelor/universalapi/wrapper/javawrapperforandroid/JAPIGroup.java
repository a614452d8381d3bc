/*
 * Wraps one native URL group, referenced by a long handle that is created in the constructor and
 * released in finalize, and keeps a Java-side map from item name to an optional JAPIItemCallback.
 * Items are registered by name through createAPIItem, which records the name in the map and
 * creates the native item. getUrl, call and callSync then look the name up and ask the registered
 * callback, if any, to build host, path, protocol, query, full URL and, for requests, headers,
 * body, download and form data into a JAPIParameter, which they hand with the handle to native
 * code. Every native call goes through a retry_ helper that repeats it once after an
 * UnsatisfiedLinkError, and the short call/callSync overloads only fill defaults before delegating
 * to the six-argument versions.
 */
package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * @ingroup JAPIModule
 * @brief 用于具体URL的管理
 */
public class JAPIGroup {
    /**
     * @brief JAPIGroup构造函数初始化
     * @param pConfig 具体配置的JAPIGroupConfig结构
     * @param pAPIThreadPool 指定的JAPIThreadPool对象实例，若为空则使用默认的Universalapi内部管理的线程池,此参数安全区传入null为宜
     * @param pAPIStrategy 指定的JAPIStrategy对象实例指针，若为空则JAPIGroup内部管理不使用Strategy算法,此参数安全区传入null为宜
     * @return void
     */
    public JAPIGroup(JAPIGroupConfig pConfig, JAPIThreadPool pAPIThreadPool, JAPIStrategy pAPIStrategy) {
        AppMethodBeat.i(13620);

        // Holding the pool and strategy objects in fields keeps them reachable for as long as this
        // group is, since only their handles are passed to native code.
        apiThreadPool = pAPIThreadPool;
        apiStrategy = pAPIStrategy;

        // A null pool or null strategy is passed to native code as handle 0; per the constructor's
        // docs, the group then uses the internal pool or no strategy.
        long lwAPIThreadPool = 0;
        if (apiThreadPool != null) {
            lwAPIThreadPool = apiThreadPool.getjAPIThreadPool();
        }

        long lwAPIStrategy = 0;
        if (apiStrategy != null) {
            lwAPIStrategy = apiStrategy.getjAPIStrategy();
        }

        // The returned handle is stored in jgroup and supplied as the first argument to every
        // later native instance call.
        jgroup = retry_createGroup(pConfig, lwAPIThreadPool, lwAPIStrategy);
        // The map is a synchronized wrapper, so lookups from call, callSync or getUrl on any
        // thread see entries added by createAPIItem. It holds null values, one for each item
        // registered without a callback.
        itemCallbackMap = Collections.synchronizedMap(new HashMap<String, JAPIItemCallback>());
        AppMethodBeat.o(13620);
    }

    protected void finalize() {
        AppMethodBeat.i(13950);
        // The Java callbacks are dropped first, then the native group is released through the
        // stored handle.
        itemCallbackMap.clear();

        retry_deleteGroup(jgroup);
        AppMethodBeat.o(13950);
    }

    /**
     * @brief JAPIItemConfig构造函数初始化
     * @param pStrItemName URL名称
     * @param itemConfig JAPIItemConfig具体参数配置
     * @return void
     */
    synchronized public void createAPIItem(String pStrItemName, JAPIItemConfig itemConfig) {
        AppMethodBeat.i(13633);

        // containsKey is used instead of get because items registered without a callback are
        // stored with a null value. get would return null for them and let the same name be
        // created twice.
        if (itemCallbackMap.containsKey(pStrItemName)) {
            Logger log = Logger.getLogger("JWrapperUnilog");
            log.warning("JAPIGroup::createAPIItem() failed! repeat item name = " + pStrItemName);
            // A duplicate name leaves the first registration and its native item untouched. The
            // exit marker is called before this early return so that every i call stays paired
            // with an o call.
            AppMethodBeat.o(13633);
            return;
        }

        // The name is recorded with a null callback before the native item is created, so later
        // lookups find no callback and send an unfilled JAPIParameter.
        itemCallbackMap.put(pStrItemName, null);
        retry_createAPIItem(jgroup, pStrItemName, itemConfig);
        AppMethodBeat.o(13633);
    }

    /**
     * @brief createAPIItem接口的重载函数，可指定JAPIItemCallback接口
     * @param pStrItemName URL名称
     * @param itemConfig JAPIItemConfig具体参数配置
     * @param apiItemCallback 指定的JAPIItemCallback接口对象实例指针,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)
     * @return void
     */
    synchronized public void createAPIItem(String pStrItemName, JAPIItemConfig itemConfig, JAPIItemCallback apiItemCallback) {
        AppMethodBeat.i(13651);

        // Both overloads share this map and this rule, so a name first created without a callback
        // cannot later gain one through this method; the call only logs and returns.
        if (itemCallbackMap.containsKey(pStrItemName)) {
            Logger log = Logger.getLogger("JWrapperUnilog");
            log.warning("JAPIGroup::createAPIItem() failed! repeat item name = " + pStrItemName + "\titem callback = " + (apiItemCallback == null ? 0 : apiItemCallback.hashCode()));
            AppMethodBeat.o(13651);
            return;
        }

        // A null apiItemCallback is accepted and behaves exactly like the overload without a
        // callback.
        itemCallbackMap.put(pStrItemName, apiItemCallback);
        retry_createAPIItem(jgroup, pStrItemName, itemConfig);
        AppMethodBeat.o(13651);
    }

    /**
     * @brief 获取URL的最终取值
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @return 返回生成的完整URL
     */
    public String getUrl(String pStrItemName, Vector<String> pVecFormat) {
        AppMethodBeat.i(13669);
        // Unknown names and names registered without a callback both yield null here, and in
        // either case the JAPIParameter keeps its fields as constructed.
        JAPIItemCallback apiItemCallback = itemCallbackMap.get(pStrItemName);

        JAPIParameter jAPIParameter = new JAPIParameter();
        // getUrl builds only the five URL-shaping fields; headers, body, download and form data
        // are built only by call and callSync.
        if (apiItemCallback != null) {
            jAPIParameter.strHost = apiItemCallback.buildHostParameters(pVecFormat);
            jAPIParameter.strPath = apiItemCallback.buildPathParameters(pVecFormat);
            jAPIParameter.strProtocol = apiItemCallback.buildProtocolParameters(pVecFormat);
            jAPIParameter.vUrlParams = apiItemCallback.buildUrlParameters(pVecFormat);
            jAPIParameter.strFullUrl = apiItemCallback.buildFullUrlParameters(pVecFormat);
        }
        // The handle, item name and parameter go to native code, which returns the URL string.
        String url = retry_getUrl(jgroup, pStrItemName, jAPIParameter);
        AppMethodBeat.o(13669);
        return url;
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾）
     * @param pStrItemName URL名称
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象，获取失败时会返回错误信息
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, JAPIResult pResult) {
        AppMethodBeat.i(13682);
        // The short overloads pass null as the format vector, so every builder on the item's
        // callback receives null and must accept it.
        callSync(pStrItemName, null/* NULL */, pResult, false, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13682);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）
     * @param pStrItemName URL名称
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)，获取失败时会返回错误信息
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, JAPICallback pUserCallback) {
        AppMethodBeat.i(13698);
        // This async form mirrors the one above, passing a JAPICallback (a subclass of JAPIResult)
        // where callSync passes a JAPIResult.
        call(pStrItemName, null/* NULL */, pUserCallback, false, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13698);
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象，获取失败时会返回错误信息
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, Vector<String> pVecFormat, JAPIResult pResult) {
        AppMethodBeat.i(13715);
        callSync(pStrItemName, pVecFormat, pResult, false, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13715);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)，获取失败时会返回错误信息
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, Vector<String> pVecFormat, JAPICallback pUserCallback) {
        AppMethodBeat.i(13731);
        call(pStrItemName, pVecFormat, pUserCallback, false, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13731);
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾）
     * @param pStrItemName URL名称
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象，获取失败时会返回错误信息
     * @param bStrategy 参数指示是否使用API架构内部的策略算法
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, JAPIResult pResult, boolean bStrategy) {
        AppMethodBeat.i(13747);
        // This overload differs from the two-argument form only in passing the caller's strategy
        // flag instead of false.
        callSync(pStrItemName, null/* NULL */, pResult, bStrategy, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13747);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）
     * @param pStrItemName URL名称
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)，获取失败时会返回错误信息
     * @param bStrategy 参数指示是否使用API架构内部的策略算法
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, JAPICallback pUserCallback, boolean bStrategy) {
        AppMethodBeat.i(13765);
        call(pStrItemName, null/* NULL */, pUserCallback, bStrategy, null/* NULL */, null/* NULL */);
        AppMethodBeat.o(13765);
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象,该对象中的vReadContentCallback成员为一vector，存储了JAPIReadContentCallback接口或者继承JAPIReadContentCallback的子类对象，具体参数条件见JAPIReadContentCallback结构体说明，获取失败时会返回错误信息
     * @param pCallback 用于回调并传递数据给用户的JAPIReadContentCallback接口指针,参数不为空时，请传入继承JAPIReadContentCallback子类的对象将JAPIReadContentCallback指针转换为JAPIReadContentCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIReadContentCallback类型)
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, Vector<String> pVecFormat, JAPIResult pResult, JAPIReadContentCallback pCallback) {
        AppMethodBeat.i(13780);
        // In these four-argument overloads the read-content and operation callbacks are exclusive:
        // each overload sets one and passes null for the other. Only the six-argument forms take
        // both.
        callSync(pStrItemName, pVecFormat, pResult, false, pCallback, null/* NULL */);
        AppMethodBeat.o(13780);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,该对象中的vReadContentCallback成员为一vector，存储了JAPIReadContentCallback接口或者继承JAPIReadContentCallback的子类对象，具体参数条件见JAPIReadContentCallback结构体说明，获取失败时会返回错误信息,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)
     * @param pCallback 用于回调并传递数据给用户的JAPIReadContentCallback接口指针,参数不为空时，请传入继承JAPIReadContentCallback子类的对象将JAPIReadContentCallback指针转换为JAPIReadContentCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIReadContentCallback类型)
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, Vector<String> pVecFormat, JAPICallback pUserCallback, JAPIReadContentCallback pCallback) {
        AppMethodBeat.i(13796);
        call(pStrItemName, pVecFormat, pUserCallback, false, pCallback, null/* NULL */);
        AppMethodBeat.o(13796);
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象,该对象中的vMisststTaskCallback成员为一vector，存储了JAPIOperationCallback接口或者继承JAPIOperationCallback的子类对象，具体参数条件见JAPIOperationCallback结构体说明，获取失败时会返回错误信息
     * @param pCallback JAPIOperationCallback接口指针,参数不为空时，请传入继承JAPIOperationCallback子类的对象将JAPIOperationCallback指针转换为JAPIOperationCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIOperationCallback类型)
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, Vector<String> pVecFormat, JAPIResult pResult, JAPIOperationCallback pCallback) {
        AppMethodBeat.i(13812);
        callSync(pStrItemName, pVecFormat, pResult, false, null/* NULL */, pCallback);
        AppMethodBeat.o(13812);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组,该对象中的vMisststTaskCallback成员为一vector，存储了JAPIOperationCallback接口或者继承JAPIOperationCallback的子类对象，具体参数条件见JAPIOperationCallback结构体说明，获取失败时会返回错误信息
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)
     * @param pCallback JAPIOperationCallback接口指针,参数不为空时，请传入继承JAPIOperationCallback子类的对象将JAPIOperationCallback指针转换为JAPIOperationCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIOperationCallback类型)
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, Vector<String> pVecFormat, JAPICallback pUserCallback, JAPIOperationCallback pCallback) {
        AppMethodBeat.i(13829);
        call(pStrItemName, pVecFormat, pUserCallback, false, null/* NULL */, pCallback);
        AppMethodBeat.o(13829);
    }

    /**
     * @brief 同步调用获取URL数据的一次请求（该接口会阻塞当前线程，一直卡到获取末尾） 开放所有回调接口设置的接口，所有回调接口均可为空
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pResult 用于接收获取URL数据的JAPIResult结构体对象,该对象中的vReadContentCallback成员为一vector，存储了JAPIReadContentCallback接口或者继承JAPIReadContentCallback的子类对象，vMisststTaskCallback成员为一vector，存储了JAPIOperationCallback接口或者继承JAPIOperationCallback的子类对象，具体参数条件见JAPIReadContentCallback和JAPIOperationCallback结构体说明，获取失败时会返回错误信息
     * @param bStrategy 参数指示是否使用API架构内部的策略算法
     * @param pReadContentCallback 用于回调并传递数据给用户的JAPIReadContentCallback接口指针,参数不为空时，请传入继承JAPIReadContentCallback子类的对象将JAPIReadContentCallback指针转换为JAPIReadContentCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIReadContentCallback类型)
     * @param pCallback JAPIOperationCallback接口指针,参数不为空时，请传入继承JAPIOperationCallback子类的对象将JAPIOperationCallback指针转换为JAPIOperationCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIOperationCallback类型)
     * @return 该接口不返回任何参数，具体错误信息存放在pResult中
     */
    public void callSync(String pStrItemName, Vector<String> pVecFormat, JAPIResult pResult, boolean bStrategy,
                         JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback) {
        AppMethodBeat.i(13844);
        JAPIItemCallback apiItemCallback = itemCallbackMap.get(pStrItemName);

        JAPIParameter jAPIParameter = new JAPIParameter();
        if (apiItemCallback != null) {
            jAPIParameter.strHost = apiItemCallback.buildHostParameters(pVecFormat);
            jAPIParameter.strPath = apiItemCallback.buildPathParameters(pVecFormat);
            jAPIParameter.strProtocol = apiItemCallback.buildProtocolParameters(pVecFormat);
            jAPIParameter.vUrlParams = apiItemCallback.buildUrlParameters(pVecFormat);
            jAPIParameter.strFullUrl = apiItemCallback.buildFullUrlParameters(pVecFormat);
            // The header builder runs after the five URL fields are set, so the URL returned by
            // retry_getUrl here matches what getUrl would return for the same vector. If this line
            // moved above those assignments, the headers would be built from a URL lacking the
            // callback's host, path and parameters. When a callback exists, this adds a second
            // native call per request.
            jAPIParameter.mapHeaders = apiItemCallback.buildHeaderParameters(pVecFormat, retry_getUrl(jgroup, pStrItemName, jAPIParameter));
            // Body, download and form-data fields are set after the URL is computed, so they never
            // affect the URL given to buildHeaderParameters.
            jAPIParameter.strPost = apiItemCallback.buildPostParameters(pVecFormat);
            jAPIParameter.strPut = apiItemCallback.buildPutParameters(pVecFormat);
            jAPIParameter.mapDownload = apiItemCallback.buildDownloadParameters(pVecFormat);
            jAPIParameter.mapFormData = apiItemCallback.buildFormDataParameters(pVecFormat);
        }
        // Only jAPIParameter is assembled on the Java side; pResult, the strategy flag and both
        // optional callbacks are passed through unchanged.
        retry_callSync(jgroup, pStrItemName, jAPIParameter, pResult, bStrategy, pReadContentCallback, pCallback);
        AppMethodBeat.o(13844);
    }

    /**
     * @brief 异步调用获取URL数据的一次请求（该接口不会阻塞当前线程，会在获取结束后执行回调）开放所有回调接口设置的接口，所有回调接口均可为空
     * @param pStrItemName URL名称
     * @param pVecFormat 用于补齐URL所需的参数数组
     * @param pUserCallback 用于接收获取URL数据的JAPICallback结构体对象,该对象中的vReadContentCallback成员为一vector，存储了JAPIReadContentCallback接口或者继承JAPIReadContentCallback的子类对象，vMisststTaskCallback成员为一vector，存储了JAPIOperationCallback接口或者继承JAPIOperationCallback的子类对象，具体参数条件见JAPIReadContentCallback和JAPIOperationCallback结构体说明，获取失败时会返回错误信息,参数不为空时，请传入继承JAPIItemCallback子类的对象将JAPIItemCallback指针转换为JAPIItemCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIItemCallback类型)
     * @param bStrategy 参数指示是否使用API架构内部的策略算法
     * @param pReadContentCallback 用于回调并传递数据给用户的JAPIReadContentCallback接口指针,参数不为空时，请传入继承JAPIReadContentCallback子类的对象将JAPIReadContentCallback指针转换为JAPIReadContentCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIReadContentCallback类型)
     * @param pCallback JAPIOperationCallback接口指针,参数不为空时，请传入继承JAPIOperationCallback子类的对象将JAPIOperationCallback指针转换为JAPIOperationCallback类型的形参(由于指针类型定义时Java要求必须显式定义，故定义为JAPIOperationCallback类型)
     * @return 该接口不返回任何参数，完成获取后会回调JAPICallback结构体中的onDone接口
     */
    public void call(String pStrItemName, Vector<String> pVecFormat, JAPICallback pUserCallback, boolean bStrategy,
                     JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback) {
        AppMethodBeat.i(13856);
        // The build sequence here is identical to the six-argument callSync, including the getUrl
        // call before the headers. A change to one sequence needs the same change in the other,
        // and in getUrl for the first five fields.
        JAPIItemCallback apiItemCallback = itemCallbackMap.get(pStrItemName);

        JAPIParameter jAPIParameter = new JAPIParameter();
        if (apiItemCallback != null) {
            jAPIParameter.strHost = apiItemCallback.buildHostParameters(pVecFormat);
            jAPIParameter.strPath = apiItemCallback.buildPathParameters(pVecFormat);
            jAPIParameter.strProtocol = apiItemCallback.buildProtocolParameters(pVecFormat);
            jAPIParameter.vUrlParams = apiItemCallback.buildUrlParameters(pVecFormat);
            jAPIParameter.strFullUrl = apiItemCallback.buildFullUrlParameters(pVecFormat);
            jAPIParameter.mapHeaders = apiItemCallback.buildHeaderParameters(pVecFormat, retry_getUrl(jgroup, pStrItemName, jAPIParameter));
            jAPIParameter.strPost = apiItemCallback.buildPostParameters(pVecFormat);
            jAPIParameter.strPut = apiItemCallback.buildPutParameters(pVecFormat);
            jAPIParameter.mapDownload = apiItemCallback.buildDownloadParameters(pVecFormat);
            jAPIParameter.mapFormData = apiItemCallback.buildFormDataParameters(pVecFormat);
        }
        // Unlike callSync, no JAPIResult is filled here; the outcome reaches the caller only
        // through pUserCallback.
        retry_call(jgroup, pStrItemName, jAPIParameter, pUserCallback, bStrategy, pReadContentCallback, pCallback);
        AppMethodBeat.o(13856);
    }

    /**
     * @brief 获取原始host(只有构造函数的url_array参数列表指定了JAPIGroupConfig的url_rebuild为JAPI_REBUILD_URL时，该接口才会有返回值，否则无值)
     * @return 返回生成的完整host
     */
    public String getHost() {
        AppMethodBeat.i(13870);
        // getHost reads from the group as a whole, not from a named item, so there is no map
        // lookup and no callback involved.
        String host = retry_getHost(jgroup);
        AppMethodBeat.o(13870);
        return host;
    }

    /**
     * @brief 获取原始protocol(只有构造函数的url_array参数列表指定了JAPIGroupConfig的url_rebuild为JAPI_REBUILD_URL时，该接口才会有返回值，否则无值)
     * @return 返回原始protocol
     */
    public String getProtocol() {
        AppMethodBeat.i(13884);
        String protocol = retry_getProtocol(jgroup);
        AppMethodBeat.o(13884);
        return protocol;
    }

    /**
     * @brief 设置将strategy中的负载均衡操作置高优先级
     * @param bHighPriority 参数true 代表负载均衡操作置高优先级，false 代表负载均衡操作置低优先级
     * @return void
     *
     * 该接口用于配置将strategy中的负载均衡等操作置高优先级
     */
    public void setUseStrategy(boolean bHighPriority) {
        AppMethodBeat.i(13901);
        // This is a group-wide setting held on the native side; no Java state changes.
        retry_setUseStrategy(jgroup, bHighPriority);
        AppMethodBeat.o(13901);
    }

    /**
     * @brief 设置是real_call时是否使用自定义的userAgent
     * @param bUseCustomUserAgent 参数true 代表使用自定义UserAgent，false 代表使用默认UserAgent
     * @return void
     *
     * 该接口用于配置设置是real_call时是否使用自定义的userAgent
     */
    public void setUseCustomUserAgent(boolean bUseCustomUserAgent) {
        AppMethodBeat.i(13917);
        retry_setUseCustomUserAgent(jgroup, bUseCustomUserAgent);
        AppMethodBeat.o(13917);
    }

    /**
     * @brief 设置real_call时使用的自定义userAgent值
     * @param pCustomUserAgent 参数定义自定义userAgent值
     * @return void
     *
     * 该接口用于配置设置real_call时使用的自定义userAgent值
     */
    public void setCustomUserAgent(String pCustomUserAgent) {
        AppMethodBeat.i(13935);
        // The value is only forwarded to native code; per the docs, whether it is used depends on
        // the flag given to setUseCustomUserAgent.
        retry_setCustomUserAgent(jgroup, pCustomUserAgent);
        AppMethodBeat.o(13935);
    }

    /**
     * This is the native group handle returned by createGroup and passed to each native instance
     * method.
     */
    private long jgroup;
    private JAPIThreadPool apiThreadPool;
    private JAPIStrategy apiStrategy;
    /**
     * Maps item name to JAPIItemCallback, with a null value when an item was created without one.
     * Its key set matches the names passed to the native createAPIItem.
     */
    private Map<String, JAPIItemCallback> itemCallbackMap;

    /**
     * The native methods take the group handle explicitly; the public methods with the same names
     * are Java overloads that supply jgroup.
     */
    private native long createGroup(JAPIGroupConfig pConfig, long pAPIThreadPool, long pAPIStrategy);

    private native void deleteGroup(long jgroup);

    private native void createAPIItem(long jgroup, String pStrItemName, JAPIItemConfig itemConfig);

    private native String getUrl(long jgroup, String pStrItemName, JAPIParameter jAPIParameter);

    private native String getHost(long jgroup);

    private native String getProtocol(long jgroup);

    private native void call(long jgroup, String pStrItemName, JAPIParameter jAPIParameter, JAPICallback pUserCallback, boolean bStrategy,
                             JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback);

    private native void callSync(long jgroup, String pStrItemName, JAPIParameter jAPIParameter, JAPIResult pResult, boolean bStrategy,
                                 JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback);

    private native void setUseStrategy(long jgroup, boolean bHighPriority);

    private native void setUseCustomUserAgent(long jgroup, boolean bUseCustomUserAgent);

    private native void setCustomUserAgent(long jgroup, String pCustomUserAgent);


    /**
     * Calls the native method and, if it throws UnsatisfiedLinkError, calls it once more with the
     * same arguments. A second UnsatisfiedLinkError propagates, and other errors are not caught.
     * Every retry_ helper below follows this pattern.
     */
    private long retry_createGroup(JAPIGroupConfig pConfig, long pAPIThreadPool, long pAPIStrategy) {
        long result;
        try {
            result = createGroup(pConfig, pAPIThreadPool, pAPIStrategy);
        } catch (UnsatisfiedLinkError e) {
            result = createGroup(pConfig, pAPIThreadPool, pAPIStrategy);
        }
        return result;
    }

    private void retry_deleteGroup(long jgroup) {
        try {
            deleteGroup(jgroup);
        } catch (UnsatisfiedLinkError e) {
            deleteGroup(jgroup);
        }
    }

    /**
     * This helper is called only from the synchronized createAPIItem methods, so creating native
     * items for one group is serialized together with the duplicate check.
     */
    private void retry_createAPIItem(long jgroup, String pStrItemName, JAPIItemConfig itemConfig) {
        try {
            createAPIItem(jgroup, pStrItemName, itemConfig);
        } catch (UnsatisfiedLinkError e) {
            createAPIItem(jgroup, pStrItemName, itemConfig);
        }
    }

    /**
     * Both getUrl and the header step of call and callSync use this helper, so a request whose
     * item has a callback reaches native getUrl before the request itself.
     */
    private String retry_getUrl(long jgroup, String pStrItemName, JAPIParameter jAPIParameter) {
        String result;
        try {
            result = getUrl(jgroup, pStrItemName, jAPIParameter);
        } catch (UnsatisfiedLinkError e) {
            result = getUrl(jgroup, pStrItemName, jAPIParameter);
        }
        return result;
    }

    private String retry_getHost(long jgroup) {
        String result;
        try {
            result = getHost(jgroup);
        } catch (UnsatisfiedLinkError e) {
            result = getHost(jgroup);
        }
        return result;
    }

    private String retry_getProtocol(long jgroup) {
        String result;
        try {
            result = getProtocol(jgroup);
        } catch (UnsatisfiedLinkError e) {
            result = getProtocol(jgroup);
        }
        return result;
    }

    /**
     * The whole request is repeated, but only when the first attempt threw UnsatisfiedLinkError.
     */
    private void retry_call(long jgroup, String pStrItemName, JAPIParameter jAPIParameter, JAPICallback pUserCallback, boolean bStrategy,
                            JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback) {
        try {
            call(jgroup, pStrItemName, jAPIParameter, pUserCallback, bStrategy, pReadContentCallback, pCallback);
        } catch (UnsatisfiedLinkError e) {
            call(jgroup, pStrItemName, jAPIParameter, pUserCallback, bStrategy, pReadContentCallback, pCallback);
        }
    }

    private void retry_callSync(long jgroup, String pStrItemName, JAPIParameter jAPIParameter, JAPIResult pResult, boolean bStrategy,
                                JAPIReadContentCallback pReadContentCallback, JAPIOperationCallback pCallback) {
        try {
            callSync(jgroup, pStrItemName, jAPIParameter, pResult, bStrategy, pReadContentCallback, pCallback);
        } catch (UnsatisfiedLinkError e) {
            callSync(jgroup, pStrItemName, jAPIParameter, pResult, bStrategy, pReadContentCallback, pCallback);
        }
    }

    /**
     * The three setter helpers return nothing, so a thrown error is the only sign of failure.
     */
    private void retry_setUseStrategy(long jgroup, boolean bHighPriority) {
        try {
            setUseStrategy(jgroup, bHighPriority);
        } catch (UnsatisfiedLinkError e) {
            setUseStrategy(jgroup, bHighPriority);
        }
    }

    private void retry_setUseCustomUserAgent(long jgroup, boolean bUseCustomUserAgent) {
        try {
            setUseCustomUserAgent(jgroup, bUseCustomUserAgent);
        } catch (UnsatisfiedLinkError e) {
            setUseCustomUserAgent(jgroup, bUseCustomUserAgent);
        }
    }

    private void retry_setCustomUserAgent(long jgroup, String pCustomUserAgent) {
        try {
            setCustomUserAgent(jgroup, pCustomUserAgent);
        } catch (UnsatisfiedLinkError e) {
            setCustomUserAgent(jgroup, pCustomUserAgent);
        }
    }
}
