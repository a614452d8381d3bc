package com.norlelor.universalapi.wrapper.javawrapperforandroid;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * @ingroup JAPIModule
 * @brief 用于UniversalApi库基本功能的管理类
 */
public class JAPIFactory {
    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口会在内部获取必要的数据
     */
    public static boolean initializeAPI(JAPIDomainType domainType) {
        // Omitted arguments go to native code as empty strings rather than null, so all six string
        // slots are always filled.
        AppMethodBeat.i(12910);
        boolean result = initialize(domainType, "", "", "", "", "");
        AppMethodBeat.o(12910);
        return result;
    }

    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @param platformId 该参数用于配置平台ID 的值(不同平台会分配不同的ID)
     *                   平台ID是在opi网关平台分配的数字。TV=3100，Phone=1700，Pad=1500
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口与 initializeApi(JAPIDomainType domainType) 接口完全相同，只是添加了一个platformId参数，可选，主要用于临时测试改变平台ID，不传入时默认为3100
     */
    public static boolean initializeAPI(JAPIDomainType domainType, String platformId) {
        // Only the platform id comes from the caller. The other four strings are empty.
        AppMethodBeat.i(12921);
        boolean result = initialize(domainType, platformId, "", "", "", "");
        AppMethodBeat.o(12921);
        return result;
    }

    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @param pStrPlatformId 该参数用于配置平台ID 的值(不同平台会分配不同的ID)
     *                   平台ID是在opi网关平台分配的数字。TV=3100，Phone=1700，Pad=1500
     * @param pStrWorkSpace 该参数用于配置所要访问的空间名
     *                  profile = 配置服务器对应,fragment = 配置服务器对应,result = 配置服务器对应,stability = 配置服务器对应,这四个参数的具体含义请咨询配置服务器维护者。
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口与 initializeApi(JAPIDomainType domainType, String platformId) 接口完全相同，只是添加了一个workspace参数，可选，主要用于临时测试改变workspace
     */
    public static boolean initializeAPI(JAPIDomainType domainType, String pStrPlatformId, String pStrWorkSpace) {
        AppMethodBeat.i(12933);
        boolean result = initialize(domainType, pStrPlatformId, pStrWorkSpace, "", "", "");
        AppMethodBeat.o(12933);
        return result;
    }

    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @param pStrPlatformId 该参数用于配置平台ID 的值(不同平台会分配不同的ID)
     *                   平台ID是在opi网关平台分配的数字。TV=3100，Phone=1700，Pad=1500
     * @param pStrWorkSpace 该参数用于配置所要访问的空间名
     *                  profile = 配置服务器对应,fragment = 配置服务器对应,result = 配置服务器对应,stability = 配置服务器对应,这四个参数的具体含义请咨询配置服务器维护者。
     * @param pStrCustomDomainPrefix 该参数用于指定自定义域名前缀
     *                   将自定义域名的前缀通过customDomainPrefix传入，同时workspace需要传非默认值(空间需要和对外接口同步)，两个参数可选
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口与 initializeApi(JAPIDomainType domainType, String platformId, String workspace) 接口完全相同，只是添加了一个customDomainPrefix参数，可选，主要用于临时测试改变customDomainPrefix
     */
    public static boolean initializeAPI(JAPIDomainType domainType, String pStrPlatformId, String pStrWorkSpace,
                                        String pStrCustomDomainPrefix) {
        AppMethodBeat.i(12946);
        boolean result = initialize(domainType, pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, "", "");
        AppMethodBeat.o(12946);
        return result;
    }

    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @param pStrPlatformId 该参数用于配置平台ID 的值(不同平台会分配不同的ID)
     *                   平台ID是在opi网关平台分配的数字。TV=3100，Phone=1700，Pad=1500
     * @param pStrWorkSpace 该参数用于配置所要访问的空间名
     *                  profile = 配置服务器对应,fragment = 配置服务器对应,result = 配置服务器对应,stability = 配置服务器对应,这四个参数的具体含义请咨询配置服务器维护者。
     * @param pStrCustomDomainPrefix 该参数用于指定自定义域名前缀 将自定义域名的前缀通过customDomainPrefix传入，同时workspace需要传非默认值(空间需要和对外接口同步)，两个参数可选
     * @param pStrFastDnsFullPath 该参数用于指定fast dns文件全路径 待用户指定，优先级从高到低，UAPI库会首选寻找该路径文件，其次才会寻找默认路径,可选（用户无需填写该参数，UAPI库内部会搜寻android默认的fast dns文件路径）
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     *
     * 该接口与 initializeApi(JAPIDomainType domainType, String platformId, String workspace, String customDomainPrefix) 接口完全相同，只是添加了一个fastDnsFullPath参数，可选，
     * 主要用户获取fast dns表缓存默认存储路径，以供UniversalApi库做dns缓存和负载均衡相关功能
     */
    public static boolean initializeAPI(JAPIDomainType domainType, String pStrPlatformId, String pStrWorkSpace,
                                        String pStrCustomDomainPrefix, String pStrFastDnsFullPath) {
        // The fast DNS path is forwarded as given, and the device id is still sent as an empty
        // string.
        AppMethodBeat.i(12961);
        boolean result = initialize(domainType, pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, pStrFastDnsFullPath, "");
        AppMethodBeat.o(12961);
        return result;
    }

    /**
     * @brief 获取UniversalApi库所需的各类信息
     * @param domainType 用于定义域名，取值范围{
     *                      JAPI_DOMAIN_GIP2,JAPI_DOMAIN_GIP2_NEW,JAPI_DOMAIN_OPEN_API,JAPI_DOMAIN_TVCS,
     *                      JAPI_DOMAIN_TVCS_TIME,JAPI_DOMAIN_TVCS_AUTH,JAPI_DOMAIN_TVCS_ERROR,
     *                      JAPI_DOMAIN_COMMON_PROPERTY,JAPI_DOMAIN_UPDATE_INFO,
     *                      JAPI_DOMAIN_EPG,JAPI_DOMAIN_UD_TESTING,JAPI_DOMAIN_YYB }
     * @param pStrPlatformId 该参数用于配置平台ID 的值(不同平台会分配不同的ID)
     *                   平台ID是在opi网关平台分配的数字。TV=3100，Phone=1700，Pad=1500
     * @param pStrWorkSpace 该参数用于配置所要访问的空间名
     *                  profile = 配置服务器对应,fragment = 配置服务器对应,result = 配置服务器对应,stability = 配置服务器对应,这四个参数的具体含义请咨询配置服务器维护者。
     * @param pStrCustomDomainPrefix 该参数用于指定自定义域名前缀 将自定义域名的前缀通过customDomainPrefix传入，同时workspace需要传非默认值(空间需要和对外接口同步)，两个参数可选
     * @param pStrFastDnsFullPath 该参数用于指定fast dns文件全路径 待用户指定，优先级从高到低，UAPI库会首选寻找该路径文件，其次才会寻找默认路径,可选（用户无需填写该参数，UAPI库内部会搜寻android默认的fast dns文件路径）
     * @param pStrDeviceId 初始化时指定的device id
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     *
     * 该接口与 initializeApi(JAPIDomainType domainType, String platformId, String workspace, String customDomainPrefix , String fastDnsFullPath) 接口完全相同，
     * 只是添加了一个deviceId参数，可选，用于初始化时指定device id，UAPI库默认获取udid的方式有可能在部分tv上无法正常获取，此时需要传入该值
     */
    public static boolean initializeAPI(JAPIDomainType domainType,
                                        String pStrPlatformId, String pStrWorkSpace, String pStrCustomDomainPrefix, String pStrFastDnsFullPath, String pStrDeviceId) {
        AppMethodBeat.i(12974);
        boolean result = initialize(domainType, pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, pStrFastDnsFullPath, pStrDeviceId);
        AppMethodBeat.o(12974);
        return result;
    }

    /**
     * Synchronized on the class, so concurrent initializeAPI calls run one at a time. The other
     * static natives in this class take no lock.
     */
    synchronized private static boolean initialize(JAPIDomainType domainType,
                                                   String pStrPlatformId, String pStrWorkSpace, String pStrCustomDomainPrefix, String pStrFastDnsFullPath, String pStrDeviceId) {
        AppMethodBeat.i(12986);

        Logger log = Logger.getLogger("JWrapperUnilog");
        // This logs the wrapper version from getVersion(), not the native library version from
        // getUniveralApiVersion(). A null domainType prints as "null" here and then fails at
        // ordinal() below.
        log.info("JAPIFactory::initialize() api init!domain_type=" + domainType + ",platform_id=" + pStrPlatformId + ",workspace=" +
                pStrWorkSpace + ",custom_domain_prefix=" + pStrCustomDomainPrefix + ",fast_dns_full_path=" + pStrFastDnsFullPath +
                ",device_id=" + pStrDeviceId + ",wrapper_jar_version=" + JAPIFactory.getVersion());

        // Native code sees the JAPIDomainType ordinal as the domain value. The enum's constant
        // order is therefore part of the contract with native code.
        boolean result = retry_initializeAPI(domainType.ordinal(),
                pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, pStrFastDnsFullPath, pStrDeviceId);
        AppMethodBeat.o(12986);
        return result;
    }

    /**
     * @brief 上报初始化所需要的数据进入Api
     * @param initializeData 该结构体中包含了初始化Api所需要的所有数据
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口必须在 initializeApi 接口初始化前调用
     */
    public static boolean initializePingback(JAPIInitializeData initializeData) {
        // Nothing here checks that this runs before initializeAPI. The required order is left to
        // the caller.
        AppMethodBeat.i(12998);
        boolean result = retry_initPingback(initializeData);
        AppMethodBeat.o(12998);
        return result;
    }

    /**
     * @brief 更新全局的客户端名称
     * @param common_client_type 用于定义客户端名称，取值范围{ JAPI_COMMON_CLIENT_TYPE_PHONE, JAPI_COMMON_CLIENT_TYPE_PAD, JAPI_COMMON_CLIENT_TYPE_TV, JAPI_COMMON_CLIENT_TYPE_REF }
     * @return void
     *
     * 该接口用于更新全局的客户端名称，通过该接口控制JAPIItemConfig中的 useCommonClientType 开关后将会把此时更新的客户端名称控制写入URL中
     */
    public static void updateCommonClientType(JAPIClientType common_client_type) {
        AppMethodBeat.i(13013);

        Logger log = Logger.getLogger("JWrapperUnilog");
        log.info("JAPIFactory::updateCommonClientType() common client type update! client_type=" + common_client_type);

        // The JAPIClientType ordinal is what reaches native code, so reordering that enum changes
        // the client type that is sent. A null argument throws after the log line.
        retry_updateCommonClientType(common_client_type.ordinal());
        AppMethodBeat.o(13013);
    }

    /**
     * @brief 获取指定类型对应的http请求次数
     * @param request_type 取值范围{ JAPI_HTTP_TOTAL_REQUEST_TIMES, JAPI_HTTP_REQUEST_TIMES, JAPI_HTTP_REQUEST_SUCCESS_TIMES, JAPI_HTTP_REQUEST_FAILED_TIME }
     * @return 返回字符串数据
     *
     * 该接口用于返回内部记录的请求以及请求成功和失败的次数
     */
    public static ArrayList<String> getRequestHistory(int request_type) {
        AppMethodBeat.i(13038);
        // request_type is forwarded unchecked. Valid values are only those listed in the doc
        // above.
        ArrayList<String> result = retry_getAPIRequestHistory(request_type);
        AppMethodBeat.o(13038);
        return result;
    }

    /**
     * @brief 取得universal_api 库的版本信息
     * @return 返回universal_api 库的版本信息
     *
     * 该接口用于返回universal_api 库的版本信息，其为调试阶段判断库版本的常见接口，一般为universal_api 库的git 版本信息+编译时间+机器信息等等，不应做其他用途（如与后台交互）
     */
    public static String getUniveralApiVersion() {
        AppMethodBeat.i(13063);
        String result = retry_getApiVersion();
        AppMethodBeat.o(13063);
        return result;
    }

    /**
     * @brief 设置universal_api 库的log 打印级别
     * @param priority log 打印级别，取值范围{ JAPI_LOG_UNKNOWN, JAPI_LOG_DEFAULT, JAPI_LOG_VERBOSE, JAPI_LOG_DEBUG, JAPI_LOG_INFO, JAPI_LOG_WARN, JAPI_LOG_ERROR, JAPI_LOG_FATAL, JAPI_LOG_SILENT }
     * @return void
     *
     * 该接口用于设置universal_api 库的log 打印级别
     */
    public static void setLogLevel(JAPILogPriority priority) {
        AppMethodBeat.i(13075);
        // The JAPILogPriority ordinal is passed, so the enum order must match the native log
        // levels.
        retry_setApiLogLevel(priority.ordinal());
        AppMethodBeat.o(13075);
    }

    /**
     * @brief 同步更新本地保留的系统时间(优点是保证立即调用getServerTime()返回的是最新的系统同步时间，缺点是请求外网，有可能阻塞线程)
     * @return true:系统时间校准成功 false:系统时间校准失败
     *
     * 该接口用于同步更新利用getServertime()返回的系统时间
     */
    public static boolean updateServerTimeSync() {
        AppMethodBeat.i(13097);
        // This public method always passes false for sync_immediately. Only the public retry_
        // helper lets callers pass true.
        boolean result = retry_updateServerTimeSync(false);
        AppMethodBeat.o(13097);
        return result;
    }

    /**
     * @brief 异步更新本地保留的系统时间(优点是不阻塞线程，缺点是调用getServerTime()不一定能够返回最新的系统同步时间)
     * @return void
     *
     * 该接口用于异步更新利用getServertime()返回的系统时间
     */
    public static void updateServerTimeAsync() {
        AppMethodBeat.i(13115);
        // As with the synchronous variant, sync_immediately is fixed to false.
        retry_updateServerTimeAsync(false);
        AppMethodBeat.o(13115);
    }

    /**
     * @brief 获取最高精度系统时间
     * @return 返回本地保留的系统时间
     *
     * 该接口用于在 updateServerTimeSync() / updateServerTimeAsync() 成功后调用返回本地保留的系统时间
     */
    public static native long getServerTime();

    /**
     * @brief 取得Throughput 平滑参数（主要影响平滑算法，基于BGP 的平均吞吐量）
     * @param global_init_mode 用于定义全局变量，取值范围{ JAPI_GLOBAL_THROUGHPUT_SMOOTH_THRESHOLD, JAPI_GLOBAL_THROUGHPUT_HISTORY_WEIGHT }
     * @param xlog_path 用于指定Xlog日志收集路径
     * @return true:代表接口初始化成功 false:代表接口初始化失败
     *
     * 该接口用于在UniversalApi中使用基于BGP的平均吞吐量自我调整算法时，全局对些参数进行设置，或者该值未设置时取得默认值
     * @n JAPI_GLOBAL_THROUGHPUT_HISTORY_WEIGHT 表示基于BGP的平均吞吐量自我调整算法中BGP平均值部分的权值占比，测试初步最优值：1.5，默认值：0.5，取值范围：大于0即可
     * @n JAPI_GLOBAL_THROUGHPUT_SMOOTH_THRESHOLD 表示基于BGP的平均吞吐量自我调整算法中BGP值与该值比较，当BGP值大于该值时，算法返回BGP与指定吞吐量平均值，当BGP值小于该值时，算法返回吞吐量最小示例值，初步最优值：为0，默认值为我们的BGP平均值，取值范围：大于0
     * @n 该接口建议在初始化DownloadManager前调用，保证在初始化DownloadManager时统一吞吐量计算逻辑，该接口必须在 initializeApi / initialize接口 初始化前调用才能保证对应设置生效
     */
    public static native boolean globalInit(int global_init_mode, String xlog_path);

    /**
     * This goes through the retry helper. globalInit, setBGPApplyStatus and
     * setPriorCustomdnsStatus are native and have no retry, so a link error reaches their callers
     * on the first failure.
     */
    public static void setUniveralApiXlogPath(String pXlogPath) {
        AppMethodBeat.i(13215);
        retry_setXlogPath(pXlogPath);
        AppMethodBeat.o(13215);
    }

    /**
     * @brief 设置对BGP策略的使用状态
     * @param apply_bgp 参数true 代表启用BGP策略，false代表关闭BGP策略
     * @return void
     *
     * 该接口用于设置对BGP策略的使用状态，可以实现通过该接口控制是否启用BGP策略，控制是否获取网络吞吐量等功能，该接口必须在 initializeApi / initialize接口 初始化前调用，不设置时默认为false
     */
    public static native void setBGPApplyStatus(boolean apply_bgp);

    /**
     * @brief 设置自定义域名对dns解析结果的优先级状态
     * @param prior_customdns 参数true 代表自定义域名dns结果的优先级高于fastDns，false代表自定义域名dns结果的优先级低于fastDns
     * @return void
     *
     * 该接口用于设置自定义域名对dns解析结果的优先级状态，可以实现通过该接口控制是否使用自定义域名或fastDns的dns解析结果
     */
    public static native void setPriorCustomdnsStatus(boolean prior_customdns);

    /**
     * This is the version of this Java wrapper, hard-coded and separate from the native library.
     * initialize writes it to the log.
     */
    static public String getVersion() {
        return "v4.4_363_15cf94ed";
    }

    /**
     * Every helper below follows the same rule. The first UnsatisfiedLinkError is swallowed and
     * the same native call is repeated once with the same arguments. A second error propagates.
     */
    static private boolean retry_initPingback(JAPIInitializeData initializeData) {
        boolean result;
        try {
            result = initPingback(initializeData);
        } catch (UnsatisfiedLinkError e) {
            result = initPingback(initializeData);
        }
        return result;
    }

    /**
     * Only the link error triggers the retry. A false result from native code is returned as is.
     */
    static private boolean retry_initializeAPI(int domain_type,
                                               String pStrPlatformId, String pStrWorkSpace, String pStrCustomDomainPrefix, String pStrFastDnsFullPath, String pStrDeviceId) {
        boolean result;
        try {
            result = initializeAPI(domain_type,
                    pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, pStrFastDnsFullPath, pStrDeviceId);
        } catch (UnsatisfiedLinkError e) {
            result = initializeAPI(domain_type,
                    pStrPlatformId, pStrWorkSpace, pStrCustomDomainPrefix, pStrFastDnsFullPath, pStrDeviceId);
        }
        return result;
    }

    /**
     * The list comes straight from native code. No copy or null check happens here.
     */
    static private ArrayList<String> retry_getAPIRequestHistory(int request_type) {
        ArrayList<String> result;
        try {
            result = getAPIRequestHistory(request_type);
        } catch (UnsatisfiedLinkError e) {
            result = getAPIRequestHistory(request_type);
        }
        return result;
    }

    static private String retry_getApiVersion() {
        String result;
        try {
            result = getApiVersion();
        } catch (UnsatisfiedLinkError e) {
            result = getApiVersion();
        }
        return result;
    }

    /**
     * This helper is public, so callers can reach it directly as well as through
     * setUniveralApiXlogPath.
     */
    static public void retry_setXlogPath(String xlog_path) {
        try {
            setXlogPath(xlog_path);
        } catch (UnsatisfiedLinkError e) {
            setXlogPath(xlog_path);
        }
    }

    static private void retry_setApiLogLevel(int priority) {
        try {
            setApiLogLevel(priority);
        } catch (UnsatisfiedLinkError e) {
            setApiLogLevel(priority);
        }
    }

    /**
     * This public helper takes a raw int. Direct callers must pass a JAPIClientType ordinal,
     * because that is what updateCommonClientType(JAPIClientType) sends.
     */
    static public void retry_updateCommonClientType(int common_client_type) {
        try {
            updateCommonClientType(common_client_type);
        } catch (UnsatisfiedLinkError e) {
            updateCommonClientType(common_client_type);
        }
    }

    /**
     * This is the only public path that can pass sync_immediately as true. updateServerTimeSync()
     * always passes false.
     */
    static public boolean retry_updateServerTimeSync(boolean sync_immediately) {
        boolean result;
        try {
            result = updateServerTimeSync(sync_immediately);
        } catch (UnsatisfiedLinkError e) {
            result = updateServerTimeSync(sync_immediately);
        }
        return result;
    }

    /**
     * The asynchronous counterpart has the same rule: only a direct call here can pass true.
     */
    static public void retry_updateServerTimeAsync(boolean sync_immediately) {
        try {
            updateServerTimeAsync(sync_immediately);
        } catch (UnsatisfiedLinkError e) {
            updateServerTimeAsync(sync_immediately);
        }
    }

    static public native void updateServerTimeAsync(boolean sync_immediately);

    static public native boolean updateServerTimeSync(boolean sync_immediately);

    static public native void updateCommonClientType(int common_client_type);

    static private native void setApiLogLevel(int priority);

    static public native void setXlogPath(String xlog_path);

    static private native ArrayList<String> getAPIRequestHistory(int request_type);

    static private native String getApiVersion();

    /**
     * This int-typed initializeAPI is private. The public overloads with the same name reach it
     * only through initialize and retry_initializeAPI, which convert JAPIDomainType to its
     * ordinal.
     */
    static private native boolean initializeAPI(int domain_type,
                                                String pStrPlatformId, String pStrWorkSpace, String pStrCustomDomainPrefix, String pStrFastDnsFullPath, String pStrDeviceId);

    static private native boolean initPingback(JAPIInitializeData initializeData);
}
