/*
 * Java side of a native HTTP client reached through JNI. Integer constants name request kinds,
 * protocol versions, result codes, configuration keys for conf_init, per-request option ids for
 * set_opt and query ids for the get_info_ methods, and static native methods carry them into the
 * library. A constructor loads the native library, and that must happen before any native method
 * is called, or the call throws UnsatisfiedLinkError. A request is a long handle of the kind
 * create_req returns, which set_opt, stop_req, status_msg and destroy_req take. The retry_ methods
 * forward to the natives, most of them calling once more after an UnsatisfiedLinkError, and
 * check_error logs non-zero result codes.
 */
package com.norvabex.qtp;

import android.util.Log;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class QTP {
    /**
     * Log tag shared by both constructors and check_error, so every message from this class can be
     * filtered under one name.
     */
    public static final String TAG = "QTPJAVA";
    public static final boolean LOG = false;

    /**
     * The two groups reuse the values 1 and 2: SYNC equals GET and ASYNC equals POST. An int alone
     * therefore cannot show which group it came from, and the two groups must not be mixed in one
     * field.
     */
    public static final int
        // 正常模块请求
        GET           = 1,
        POST          = 2,

        // 同步
        SYNC          = 1,
        // 异步
        ASYNC         = 2;

    /**
     * Numbered from 1, so a zero value matches none of these versions.
     */
    public final static int
        HTTP_10 = 1,
        HTTP_11 = 2,
        HTTP_20 = 3,
        HTTP_30 = 4;

    /**
     * Result codes run from 0 to 12 with no gaps. QTPE_OK (0) is the only value check_error treats
     * as success. QTPE_LAST repeats the top code, so a test such as code > QTPE_LAST catches
     * anything outside the listed set.
     */
    public final static int
        QTPE_OK                      = 0,   //正常
        QTPE_FAIL                    = 1,   //系统错误
        QTPE_UNKNOWN_OPTION          = 2,   //未知参数
        QTPE_BAD_PARAM               = 3,   //错误参数
        QTPE_BAD_PARAM_REQ           = 4,   //QTPRequest 参数错误
        QTPE_BAD_PARAM_RESP          = 5,   //QTPResponse 参数错误
        QTPE_BAD_PARAM_STATUS        = 6,   //QTPStatus 参数错误
        QTPE_NULL_POINTER            = 7,   //空指针
        QTPE_NOT_ENOUGH_MEM          = 8,   //内存不足
        QTPE_QTP_NOT_ENABLED         = 9,   //QTP服务未初始化
        QTPE_POST_DATA_LEN_NOT_SET   = 10,  //POST类型数据长度未设置
        QTPE_POST_DATA_BAD_ALLOC_MEM = 11,  //POST数据内存申请失败
        QTPE_POST_FORM_SET_FAILED    = 12,  //POST form设置失败
        QTPE_LAST                    = 12;
        ;

    /* conf_init 配置项 */
    public final static int QTPCONF_DEFAULT                        = 0,
                            QTPCONF_CONF_DIR                       = 1,
                            QTPCONF_CACHE_DIR                      = 2,
                            QTPCONF_CONF_URL                       = 3,
                            QTPCONF_CURL_PATH                      = 4,
                            QTPCONF_LOG_CONF_PATH                  = 5,
                            QTPCONF_SVC_PLATFORM                   = 6,
                            QTPCONF_SVC_VERSION                    = 7,
                            QTPCONF_SVC_USERID                     = 8,
                            QTPCONF_STAT_HOST                      = 9,
                            QTPCONF_STAT_PATH                      = 10,
                            QTPCONF_ERROR_STAT_PATH                = 11,
                            QTPCONF_HTTP_DNS_SVR_LIST              = 12,
                            QTPCONF_URP_DNS_SVR_LIST               = 13,
                            QTPCONF_CA_SWITCH                      = 14,
                            QTPCONF_CA_URL                         = 15,
                            QTPCONF_CA_CACHE_DIR                   = 16,
                            QTPCONF_STATIC_CACHE_SWITCH            = 17,
                            QTPCONF_STATIC_CACHE_DIR               = 18,
                            QTPCONF_STATIC_CACHE_MAX_SIZE          = 19,
                            QTPCONF_STATIC_CACHE_FILE_EXT_LIST     = 20,
                            QTPCONF_STATIC_CACHE_DEFAULT_VALUE     = 21,
                            QTPCONF_TV_DOMAIN                      = 22,
                            QTPCONF_APPLY                          = 23,
                            QTPCONF_GLOBAL_REQ_HEAD_OPTIONS        = 24,
                            QTPCONF_LOCAL_DNS_SWITCH               = 25,
                            QTPCONF_GLOBAL_REQ_PARAMS              = 26,
                            QTPCONF_LOG_SWITCH                     = 27,
                            QTPCONF_QUIC_ADD_QUICHINT              = 28,
                            QTPCONF_QUIC_ADD_PUBLICKEYPIN          = 29,
                            QTPCONF_QUIC_SET_STORAGE_PATH          = 30,
                            QTPCONF_QUIC_SET_STORAGE_SIZE          = 31,
                            QTPCONF_QUIC_SET_ACCEPT_LANGUAGE       = 32,
                            QTPCONF_QUIC_SET_USER_AGENT            = 33,
                            QTPCONF_LIBMP_PATH                     = 34,
                            QTPCONF_RESOVLED_MODE                  = 35,
                            QTPCONF_DNS_HIJACK_CB                  = 36,
                            QTPCONF_ONLY_CONFIGURED_DNS            = 37,
                            QTPCONF_DNS_LIST_JSON                  = 38,
                            QTPCONF_ADD_HTTPDNS_PRE_LOAD_DOMAINS   = 39,
                            QTPCONF_ISP_LOCAL_DOMAIN_PREFIX        = 40;

    /**
     * Option ids are built as a type base plus an index. Plain numeric options sit below 10000,
     * OBJECTPOINT ids start at 10000 and FUNCTIONPOINT ids start at 20000. STRINGPOINT shares the
     * OBJECTPOINT base, so string and object options fall in one range. For example, QTPOPT_URL is
     * 10000 + 17 = 10017 and QTPOPT_HTTP_CB is 20000 + 1 = 20001.
     */
    public final static int QTPOPTTYPE_LONG          = 0,
                            QTPOPTTYPE_OBJECTPOINT   = 10000,
                            QTPOPTTYPE_STRINGPOINT   = QTPOPTTYPE_OBJECTPOINT,
                            QTPOPTTYPE_FUNCTIONPOINT = 20000;

    /**
     * Request option ids for set_opt's utype argument. The range an id falls in, not its name,
     * tells which base it was built on. A callback and its _PARAM partner sit under different
     * bases with neighbouring indexes: QTPOPT_HTTP_FINISHED_CB is 20007 and
     * QTPOPT_HTTP_FINISHED_CB_PARAM is 10008.
     */
    public final static int QTPOPT_QTP_SWITCH                      = 11,
                            QTPOPT_QUIC_SWITCH                     = 49,
                            QTPOPT_MODULE_ID                       = 16,
                            QTPOPT_TASK_ID                         = 15,

                            QTPOPT_URL                             = QTPOPTTYPE_OBJECTPOINT   + 17,
                            QTPOPT_HTTP_CB                         = QTPOPTTYPE_FUNCTIONPOINT + 1,
                            QTPOPT_HTTP_CB_PARAM                   = QTPOPTTYPE_OBJECTPOINT   + 2,
                            QTPOPT_HTTP_HEADER_CB                  = QTPOPTTYPE_FUNCTIONPOINT + 3,

                            QTPOPT_POST_AUTOGZIP_SWITCH             = 52,
                            QTPOPT_HTTP_HIJACK_CHECK_CB            = QTPOPTTYPE_FUNCTIONPOINT + 9,

                            QTPOPT_AUTO_REDIRECT                   = 20,
                            QTPOPT_FASTDNS_CACHE_SWITCH            = 92,
                            QTPOPT_INNER_INIT_SWITCH               = 93,
                            QTPOPT_LOW_SPEED_LIMIT                 = 25,
                            QTPOPT_LOW_SPEED_TIME                  = 26,
                            QTPOPT_LOW_SPEED_LIMIT_FOR_SWITCH_UPROXY = 33,
                            QTPOPT_LOW_SPEED_TIME_FOR_SWITCH_UPROXY  = 34,
                            QTPOPT_POST_DATA                       = QTPOPTTYPE_OBJECTPOINT   + 28,
                            QTPOPT_POST_DATA_LENGTH                = 27,
                            QTPOPT_HTTP_FINISHED_CB                = QTPOPTTYPE_FUNCTIONPOINT + 7,
                            QTPOPT_HTTP_FINISHED_CB_PARAM          = QTPOPTTYPE_OBJECTPOINT   + 8,
                            QTPOPT_HTTP_HIJACK_CHECK_CB_PARAM      = QTPOPTTYPE_OBJECTPOINT   + 10,
                            QTPOPT_HTTP_HEADER_CB_PARAM            = QTPOPTTYPE_OBJECTPOINT   + 4,

                            QTPOPT_CONNECTTIMEOUT_MS               = 18,
                            QTPOPT_PROXY                           = QTPOPTTYPE_OBJECTPOINT   + 73,
                            QTPOPT_NOPROXY                         = QTPOPTTYPE_OBJECTPOINT   + 74,
                            QTPOPT_HTTPS_TO_HTTP_RETRY_SWITCH               = 81,
                            QTPOPT_HTTP_TO_HTTPS_RETRY_SWITCH               = 82,

    /*  Range 10021,  手动设置请求curl Range   */  QTPOPT_RANGE   = QTPOPTTYPE_OBJECTPOINT + 21,
                                                  QTPOPT_ADD_HEAD_OPT = QTPOPTTYPE_OBJECTPOINT + 22,


                            QTPOPT_CONNECT_ONLY                    = 89,/* 仅仅建立连接不接收数据 */
                            QTPOPT_NOBODY                          = 90,
                            QTPOPT_ONlY_ANTI_HIJACK_WAY            = 84, //仅仅采用防劫持的服务
                            QTPOPT_RETRY_WHEN_REQUEST_DATA_HAD_SENT          = 83,

                            QTPOPT_BIND_DNS                        = QTPOPTTYPE_OBJECTPOINT +  51,
                            QTPOPT_HTTP_HEAD_HIJACK_CHECK_CB       = QTPOPTTYPE_FUNCTIONPOINT + 69,
                            QTPOPT_HTTP_HEAD_HIJACK_CHECK_CB_PARAM = QTPOPTTYPE_OBJECTPOINT   + 70,
                            QTPOPT_HTTP_PROGRESS_CB                = QTPOPTTYPE_FUNCTIONPOINT + 62,
                            QTPOPT_HTTP_PROGRESS_CB_PARAM          = QTPOPTTYPE_OBJECTPOINT   + 63,
                            QTPOPT_CURL_STDERR                     = QTPOPTTYPE_OBJECTPOINT   + 72,

                            QTPOPT_COOKIE                          = QTPOPTTYPE_OBJECTPOINT   + 87,
                            QTPOPT_COOKIEFILE                      = QTPOPTTYPE_OBJECTPOINT   + 85,
                            QTPOPT_COOKIEJAR                       = QTPOPTTYPE_OBJECTPOINT   + 86,
                            QTPOPT_COOKIELIST                      = QTPOPTTYPE_OBJECTPOINT   + 88,

                            QTPOPT_CUSTOMREQUEST                   = QTPOPTTYPE_OBJECTPOINT   + 91,
    /*  作用:用于设置request  的useragent字段   */
                            QTPOPT_REPLACE_USERAGENT               = QTPOPTTYPE_OBJECTPOINT    + 68,
                            QTPOPT_HTTP2_SWITCH      = 12,
                            QTPOPT_HTTP2_MODE         = 13,

                            QTPOPT_SSL_VERIFY                      = 29,
                            QTPOPT_SSL_CA_PATH                     = QTPOPTTYPE_OBJECTPOINT   + 36,
                            QTPOPT_SSL_CLIENT_CERT                 = QTPOPTTYPE_OBJECTPOINT   + 37,
                            QTPOPT_SSL_CLIENT_CERTTYPE             = QTPOPTTYPE_OBJECTPOINT   + 38,
                            QTPOPT_SSL_CLIENT_CERTKEY              = QTPOPTTYPE_OBJECTPOINT   + 39,
                            QTPOPT_SSL_CLIENT_CERTKEYTYPE          = QTPOPTTYPE_OBJECTPOINT   + 40,
                            QTPOPT_SSL_CLIENT_CERTKEYPASSWD        = QTPOPTTYPE_OBJECTPOINT   + 41,
                            QTPOPT_AUTO_STATIC_CACHE               = 14,

    /*  作用:form 表单提交   */
                            QTPOPT_FORMPOST_NAME                   = QTPOPTTYPE_OBJECTPOINT   + 42,
                            QTPOPT_FORMPOST_FILE                   = QTPOPTTYPE_OBJECTPOINT   + 43,
                            QTPOPT_FORMPOST_CONTENT                = QTPOPTTYPE_OBJECTPOINT   + 44,
                            QTPOPT_FORMPOST_PTRCONTENT             = QTPOPTTYPE_OBJECTPOINT   + 45,
                            QTPOPT_FORMPOST_PTRCONTENT_LENGTH      = 46,
                            QTPOPT_FORMPOST_CONTENT_TYPE           = QTPOPTTYPE_OBJECTPOINT   + 47,
                            QTPOPT_FORMPOST_APPLY                  = QTPOPTTYPE_OBJECTPOINT   + 48,
                            QTPOPT_FORMPOST_CONTENT_LENGTH         = 54,
                            QTPOPT_FORMPOST_FILENAME               = QTPOPTTYPE_OBJECTPOINT   + 55,
                            QTPOPT_FORMPOST_PTRBUFFER              = QTPOPTTYPE_OBJECTPOINT   + 56,
                            QTPOPT_FORMPOST_PTRBUFFER_LENGTH       = 57,

                            QTPOPT_HTTPUPROXY_SUPPORT              = 31,
                            QTPOPT_HTTPUPROXY_SUPPORTED_PROTOCOL   = 32,
                            QTPOPT_CURL_VERBOSE                    = 71,
                            QTPOPT_HTTP_BODY_AUTO_GUNZIP           = 53,

    /*  作用:http3 请求支持开关   */
    QTPOPT_HTTP3_SWITCH              = 76,
                            QTPOPT_HTTPSOCK_SUPPORT                = 30,


    QTPOPT_ADJUST_MAX_RECV_SPEED      =   35,
    QTPOPT_RETRY_INTERVAL 			  =   80,
    QTPOPT_DISTANT_AGENT_SWITCH 	   = 75,
    QTPOPT_RETRY_DELIVERY_SWITCH 		= 79,

    QTPOPT_HTTP_BODY_CB                = QTPOPTTYPE_FUNCTIONPOINT + 5,
    QTPOPT_HTTP_BODY_CB_PARAM          = QTPOPTTYPE_OBJECTPOINT   + 6,
    QTPOPT_MAX_SEND_SPEED              = 24,
    QTPOPT_MAX_RECV_SPEED              = 23,
    QTPOPT_TIMEOUT_MS                  = 19,
    QTPOPT_IP_RESOLVE                  = 50,
    /*mptcp 开关 0 关 1开*/
    QTPOPT_MPTCP_SWITCH                = 58,
    /*mptcp param*/
    QTPOPT_MPTCP_PARAM                 = QTPOPTTYPE_OBJECTPOINT + 59,
    QTPOPT_MPTCP_PACKAGE_NAME          = QTPOPTTYPE_OBJECTPOINT + 60,
    /*strict time check*/
    QTPOPT_STRICT_TIMEOUT_SWITCH       =	61,
    QTPOPT_MAX_AUTO_REDIRECT_TIMES     =   65,
    QTPOPT_HTTPDNS_SWITCH              =   66,
  	QTPOPT_URPDNS_SWITCH			   =   67;

    /**
     * Each QTPINFO_ id is a kind base held in bits 20 to 23 plus an index, so id & QTPINFOTYPEMASK
     * gives its kind. QTPINFO_HTTP_CODE = 0x00200000 + 7 masks to QTPINFOTYPE_LONG. The two ids
     * written as literals follow the same layout: 3145760 is 0x00300000 + 32 and 3145758 is
     * 0x00300000 + 30, both DOUBLE. Equal indexes do not clash across kinds: CONNECT_HOSTIP is
     * STRING + 43 and PRE_TRANS_TIME is DOUBLE + 43. QTPINFO_NONE (0) has no kind bits.
     * QTP_CONF_FASTDNS_ENABLE and QTP_CONF_APP_PURPOSE carry on the QTPCONF_ numbering after 40.
     */
    public static final int
    QTPOPT_CONNECT_TO                      = QTPOPTTYPE_OBJECTPOINT + 64,

    QTPOPTVAL_SWITCH_OFF                         = 0,
    QTPOPTVAL_SWITCH_ON                          = 1,

    QTPOPTVAL_H2_DEFAULT                         = 0,
    QTPOPTVAL_H2_DIRECTH2C                       = 1,
    QTPOPTVAL_H2_TLS                             = 2,

    QTPOPTVAL_IP_RESOLVE_DEFAULT                 = 0,
    QTPOPTVAL_IP_RESOLVE_V4                      = 1,
    QTPOPTVAL_IP_RESOLVE_V6                      = 2,
    QTPOPTVAL_IP_RESOLVE_V6_V4                   = 3,
    QTPOPTVAL_IP_RESOLVE_V4_V6                   = 4,

    QTPOPTVAL_UPROXY_PROT_NONE                   = 0,
    QTPOPTVAL_UPROXY_PROT_UDT                    = 1,
    QTPOPTVAL_UPROXY_PROT_KCP                    = 2,
    QTPOPTVAL_UPROXY_PROT_ALL                    = 7,

    //获取各库Info
    QTPINFOTYPEMASK                               = 0x00f00000,
    QTPINFOTYPE_STRING                            = 0x00100000,
    QTPINFOTYPE_LONG                              = 0x00200000,
    QTPINFOTYPE_DOUBLE                            = 0x00300000,
    QTPINFOTYPE_PTR                               = 0x00400000,
    QTPINFOTYPE_LONGLONG                          = 0x00500000,
    QTPINFOTYPE_OTHERS                            = 0x00600000,

    /*综合各库返回情况*/
    QTPINFO_SYS_ERROR_CODE                       = QTPINFOTYPE_LONG              + 3,
    QTPINFO_TRANS_ERROR_CODE                     = QTPINFOTYPE_LONG              + 4,
    QTPINFO_TOTAL_TIME                           = QTPINFOTYPE_DOUBLE              + 29,

  	//用于获取http的各种信息
  	QTPINFO_NONE 								  = 0,
    QTPINFO_ERROR_STRING                          = (QTPINFOTYPE_STRING            + 2),
    QTPINFO_CLASSIFIED_ERROR_STRING               = QTPINFOTYPE_STRING             + 60,
    QTPINFO_ERROR_CODE                            = QTPINFOTYPE_LONG               + 1,
    QTPINFO_HTTP_HEADER                           = QTPINFOTYPE_STRING            + 8,
    QTPINFO_URL                                   = QTPINFOTYPE_STRING            + 15,
    QTPINFO_IS_REDIRECTED                         = QTPINFOTYPE_LONG              + 16,
    QTPINFO_REQUEST_ID                            = QTPINFOTYPE_LONG              + 14,
    QTPINFO_HTTP_CODE                             = QTPINFOTYPE_LONG              + 7,
    QTPINFO_CURL_VERBOSE                          = (QTPINFOTYPE_STRING            + 63),

    QTPINFO_QTPFLOW_INFO                         = QTPINFOTYPE_STRING     + 64,
    /*连接状态(建联状态)*/
    QTPINFO_NUM_CONNECTS                        = QTPINFOTYPE_LONG       + 61,
    QTPINFO_IS_CONNECTION_REUSED                = QTPINFOTYPE_LONG       + 59,
    QTPINFO_DOWNLOAD_PROGRESS                   = QTPINFOTYPE_DOUBLE     + 48,
    QTPINFO_UPLOAD_PROGRESS                     = QTPINFOTYPE_DOUBLE     + 49,
    QTPINFO_AVG_UPLOAD_SPEED                   = 3145760,
    QTPINFO_AVG_DOWNLOAD_SPEED                 = 3145758,

    QTPINFO_CONNECT_IP                         = (QTPINFOTYPE_STRING   + 21),
    QTPINFO_IS_USING_SOCK                        = QTPINFOTYPE_LONG        + 50,
    QTPINFO_IS_USING_UPROXY                      = QTPINFOTYPE_LONG        + 51,
    QTPINFO_SSL_VERIFYRESULT                     = QTPINFOTYPE_LONG        + 52,
    QTPINFO_CONNECT_PORT                         = (QTPINFOTYPE_LONG       + 22),
    QTPINFO_MPTCP_WIFIINFO                       = QTPINFOTYPE_STRING      + 44,
  	QTPINFO_MPTCP_LTEINFO                       = QTPINFOTYPE_STRING      + 45,
    QTPINFO_DNS_TYPE                             = (QTPINFOTYPE_LONG       + 54),
    QTPINFO_REDIRECT_COUNT                       = (QTPINFOTYPE_LONG       + 55),
    QTPINFO_REDIRECT_TIME                        = (QTPINFOTYPE_LONG       + 56),
    QTPINFO_IS_USING_DISTANT_AGENT               = QTPINFOTYPE_LONG        + 58,

    /*原始url*/
    QTPINFO_ORIGINAL_URL                        = (QTPINFOTYPE_STRING      + 17),
    QTPINFO_FINAL_REDIRECT_URL                  = (QTPINFOTYPE_STRING      + 18),
    QTPINFO_PRIMARY_IP                          = (QTPINFOTYPE_STRING      + 19),
    QTPINFO_PRIMARY_PORT                        = (QTPINFOTYPE_LONG        + 20),

    QTPINFO_REDIRECT_INFO                        = QTPINFOTYPE_PTR         + 57,
    QTPINFO_GET_HEAD_OPTION                      = QTPINFOTYPE_OTHERS      + 62,

    /*网速计算*/
    QTPINFO_TOTAL_DOWNLOAD_SIZE                 = QTPINFOTYPE_LONGLONG     + 31,
    QTPINFO_TOTAL_UPLOAD_SIZE                   = QTPINFOTYPE_LONGLONG     + 33,
    /*dns 缓存命中*/
    QTPINFO_IS_HITCACHE                          = QTPINFOTYPE_LONG        + 46,
    /*mptcp enable check*/
    QTPINFO_IS_MPTCP_ENABLE_SUCCESSFULLY         = QTPINFOTYPE_LONG        + 47,
    QTPINFO_HTTP_BODY                           = QTPINFOTYPE_STRING      + 10,
    QTPINFO_HTTP_BODY_LEN                       = QTPINFOTYPE_LONG        + 11,
    QTPINFO_HTTP_HEADER_LEN                     = QTPINFOTYPE_LONG        + 9,

    QTPINFO_HTTP_GUNZIPPED_BODY                 = QTPINFOTYPE_STRING      + 12,
    QTPINFO_HTTP_GUNZIPPED_BODY_LEN             = QTPINFOTYPE_LONG        + 13,

    QTPINFO_CONNECT_HOSTIP                      = QTPINFOTYPE_STRING      + 43,

    QTPINFO_PRE_TRANS_TIME                      = QTPINFOTYPE_DOUBLE      + 43,

    //添加获取相关时间点的接口
    QTPINFO_CONNECT_TIME                        = QTPINFOTYPE_DOUBLE      + 26,
    QTPINFO_RESOLVE_TIME                        = QTPINFOTYPE_DOUBLE 	  + 25,
    QTPINFO_APP_CONNECT_TIME                    = QTPINFOTYPE_DOUBLE 	  + 27,
    QTPINFO_START_TRANS_TIME                    = QTPINFOTYPE_DOUBLE      + 28,

    QTPINFO_CURLE_ERROR_CODE                    = QTPINFOTYPE_LONG + 6,
    QTPINFO_CURLM_ERROR_CODE                    = QTPINFOTYPE_LONG + 5,
    QTPINFO_LOCAL_PORT                          = QTPINFOTYPE_LONG + 24,
    QTPINFO_LOCAL_IP                            = QTPINFOTYPE_STRING + 23,
    /* ssl sesssion id begin */
    QTPINFO_SSL_SESS_ID                         = QTPINFOTYPE_STRING + 35,
    /* ssl sesssion id end */

    /* session ticket begin */
    QTPINFO_SSL_SESS_TICKET                     = QTPINFOTYPE_STRING + 39,
    QTPINFO_SSL_SESS_TICKET_TTL                 = QTPINFOTYPE_LONG   + 41,
    QTPINFO_SSL_SESS_TICKET_LEN                 = QTPINFOTYPE_LONG   + 40,
    QTPINFO_SSL_SESS_TICKET_REUSED              = QTPINFOTYPE_LONG   + 42,
    /* session ticket end */

    /* ssl_ctx */
    // ssl session attempts.
    QTPINFO_SSL_SESS_ATTEMPT                    = QTPINFOTYPE_LONG + 34,
    QTPINFO_SSL_SESS_ID_REUSED                  = QTPINFOTYPE_LONG + 38,

    /* ssl_session */
    QTPINFO_SSL_SESS_ID_LEN                     = QTPINFOTYPE_LONG + 36,
    QTPINFO_SSL_SESS_ID_HIT                     = QTPINFOTYPE_LONG + 37,

    QTPINFO_SERVER_IP                           = QTPINFOTYPE_STRING + 53,

    QTP_CONF_FASTDNS_ENABLE                     = 41,
    QTP_CONF_APP_PURPOSE                        = 42;

    /**
     * Loads the native library by name. The natives are static, but they only resolve once the
     * library is loaded, for example by building a QTP instance. A load failure is logged, not
     * thrown, so the object still exists, and the first native call then throws
     * UnsatisfiedLinkError.
     */
    public QTP() {
        // The i and o calls with the same argument bracket the body.
        AppMethodBeat.i(28444);
        try {
            // On Android the name qtpclient maps to libqtpclient.so, looked up in the app's native
            // library directories.
            System.loadLibrary("qtpclient");
        } catch (Throwable t) {
            // Catching Throwable covers UnsatisfiedLinkError and SecurityException alike. Only the
            // message is logged, so the stack trace of the cause is not kept.
            Log.e(TAG, "load native library failed. error msg: " + t.getMessage());
        }
        // Placed after the try/catch, so it runs both on success and after a caught load failure.
        AppMethodBeat.o(28444);
    }

    /**
     * Same as the no-argument constructor, but loads from an explicit file, for a library kept
     * outside the normal search path.
     */
    public QTP(String libPath) {
        AppMethodBeat.i(28457);
	try {
	    // System.load needs an absolute path to the library file itself. A bare name such as
	    // qtpclient fails here and is only logged.
	    System.load(libPath);
	} catch (Throwable t) {
	    // The path is added to the message so that a wrong location shows up in the log.
	    Log.e(TAG, "load native library failed. error msg: " + t.getMessage() + ", libPath: " + libPath);
	}
        AppMethodBeat.o(28457);
    }

    /**
     * Reports a non-zero QTPE_ code without throwing. It logs the code together with its text from
     * the library, and prints the stack of a new exception to show the caller. For QTPE_OK it does
     * nothing, and in both cases the caller keeps running after it returns.
     */
    public static void check_error(int iRet) {
        AppMethodBeat.i(28781);
        if (iRet != QTPE_OK) {
            // The text comes from the native library, so this step needs the library loaded. If
            // the lookup throws UnsatisfiedLinkError twice, that error leaves check_error before
            // anything is logged.
            String msg = QTP.retry_error_msg(iRet);

            // For QTPE_BAD_PARAM the line reads QTP iRet error code=3, msg= followed by the
            // library's text for code 3.
            Log.e(TAG, String.format("QTP iRet error code=%s, msg=%s", iRet, msg));

            // The exception is created only to capture the current stack, so the log shows which
            // call site got the failing code. It is printed, never thrown.
            ThrowableExtension.printStackTrace(new Exception());
        }
        AppMethodBeat.o(28781);
    }

    /**配置接口**/
    public native static void conf_init(int utype);

    /**
     * conf_init is overloaded by the values that go with the QTPCONF_ key in utype: none, one
     * long, one String, or a String followed by one to three longs.
     */
    public native static void conf_init(int utype, long uparam1);

    public native static void conf_init(int utype, String uparam1);

    public native static void conf_init(int utype, String uparam1, long uparam2);

    public native static void conf_init(int utype, String uparam1, long uparam2, long uparam3);

    public native static void conf_init(int utype, String uparam1, long uparam2, long uparam3, long uparam4);

    public native static void conf_reset();

    public native static void start();

    public native static void stop();

    /**
     * The get_info_ methods share their first three arguments and an info id, and differ only in
     * result type. get_info_byte also takes a buffer_size.
     */
    public native static byte[] get_info_byte(long hiRet, long paramOne, long paramTwo, int info, long buffer_size);

    public native static double get_info_double(long hiRet, long paramOne, long paramTwo, int info);

    public native static String get_info_str(long hiRet, long paramOne, long paramTwo, int info);

    public native static long get_info_long(long hiRet, long paramOne, long paramTwo, int info);

    /**
     * Unlike the other per-request methods, execute takes a QtpRequest object and a QtpCallback
     * rather than a long handle. It also takes a group number and two flags, sync and syncHttp.
     */
    public native static void execute(long hiRet, QtpRequest hRequest, QtpCallback cb_param, int grp, boolean sync, boolean syncHttp);

    /**
     * Returns the long request handle that set_opt, stop_req, status_msg and destroy_req take as
     * hRequest.
     */
    public native static long create_req();

    public native static void set_network(String utype);

    public native static String version();

    public native static int realtime_speed();

    /**
     * set_opt is overloaded on the value type: a long, a String, a byte array, or two Strings,
     * each with a QTPOPT_ id in utype.
     */
    public native static void set_opt(long hRequest, int utype, long param);

    public native static void set_opt(long hRequest, int utype, String param);

    public native static void set_opt(long hRequest, int utype, byte[] param);

    public native static void set_opt(long hRequest, int utype, String param1, String param2);

    public native static void destroy_req(long hRequest);

    /**
     * Maps a result code to text; check_error reaches it through retry_error_msg.
     */
    public native static String error_msg(int iRet);

    public native static void stop_req(long hRequest, boolean stop);

    public native static String status_msg(long hRequest);

    /**
     * Calls conf_init and, if that throws UnsatisfiedLinkError, calls it once more with the same
     * arguments. An error from the second call, or any other error from the first, passes to the
     * caller. Every wrapper below that has a catch uses this same try-then-repeat pattern.
     */
    public static void retry_conf_init(int utype) {
        try {
            QTP.conf_init(utype);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            // The repeated call is not guarded, so two link failures in a row still end in
            // UnsatisfiedLinkError.
            QTP.conf_init(utype);
        }
    }

    public static void retry_conf_init(int utype, long uparam1) {
        try {
            QTP.conf_init(utype, uparam1);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.conf_init(utype, uparam1);
        }
    }

    public static void retry_conf_init(int utype, String uparam1) {
        try {
            QTP.conf_init(utype, uparam1);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.conf_init(utype, uparam1);
        }
    }

    public static void retry_conf_init(int utype, String uparam1, long uparam2) {
        try {
            QTP.conf_init(utype, uparam1, uparam2);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.conf_init(utype, uparam1, uparam2);
        }
    }

    /**
     * Unlike most wrappers, this one has no catch, so an UnsatisfiedLinkError from conf_reset
     * reaches the caller at once. retry_start and retry_stop behave the same way.
     */
    public static void retry_conf_reset() {
        QTP.conf_reset();
    }

    public static void retry_start() {
        QTP.start();
    }

    public static void retry_stop() {
        QTP.stop();
    }

    /**
     * The getter wrappers return whatever the successful call gives. A first attempt that fails at
     * link time yields no value of its own.
     */
    public static byte[] retry_get_info_byte(long hiRet, long paramOne, long paramTwo, int info, long buffer_size) {
        try {
            return QTP.get_info_byte(hiRet, paramOne, paramTwo, info, buffer_size);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.get_info_byte(hiRet, paramOne, paramTwo, info, buffer_size);
        }
    }

    public static double retry_get_info_double(long hiRet, long paramOne, long paramTwo, int info) {
        try {
            return QTP.get_info_double(hiRet, paramOne, paramTwo, info);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.get_info_double(hiRet, paramOne, paramTwo, info);
        }
    }

    public static String retry_get_info_str(long hiRet, long paramOne, long paramTwo, int info) {
        try {
            return QTP.get_info_str(hiRet, paramOne, paramTwo, info);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.get_info_str(hiRet, paramOne, paramTwo, info);
        }
    }

    public static long retry_get_info_long(long hiRet, long paramOne, long paramTwo, int info) {
        try {
            return QTP.get_info_long(hiRet, paramOne, paramTwo, info);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.get_info_long(hiRet, paramOne, paramTwo, info);
        }
    }

    /**
     * The catch only covers UnsatisfiedLinkError, which is raised before the native body runs, so
     * repeating the call cannot run the request twice. Other errors from execute propagate
     * unchanged.
     */
    public static void retry_execute(long hiRet, QtpRequest hRequest, QtpCallback cb_param, int grp, boolean sync, boolean syncHttp) {
        try {
            QTP.execute(hiRet, hRequest, cb_param, grp, sync, syncHttp);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.execute(hiRet, hRequest, cb_param, grp, sync, syncHttp);
        }
    }

    /**
     * Returns the handle from whichever attempt succeeds. A link failure creates nothing, so each
     * call gives at most one handle.
     */
    public static long retry_create_req() {
        try {
            return QTP.create_req();
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.create_req();
        }
    }

    /**
     * The version text comes from the native library, so it is only available once the library has
     * loaded.
     */
    public static String retry_version() {
        try {
            return QTP.version();
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.version();
        }
    }

    /**
     * The int from realtime_speed is returned as is, with no conversion or caching in Java.
     */
    public static int retry_realtime_speed() {
        try {
            return QTP.realtime_speed();
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.realtime_speed();
        }
    }

    /**
     * The four set_opt wrappers mirror the four native overloads, so the static type of param
     * picks the wrapper and, through it, the native. A null literal as param would be ambiguous
     * between the String and byte[] forms and does not compile.
     */
    public static void retry_set_opt(long hRequest, int utype, long param) {
        try {
            QTP.set_opt(hRequest, utype, param);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.set_opt(hRequest, utype, param);
        }
    }

    public static void retry_set_opt(long hRequest, int utype, String param) {
        try {
            QTP.set_opt(hRequest, utype, param);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.set_opt(hRequest, utype, param);
        }
    }

    public static void retry_set_opt(long hRequest, int utype, byte[] param) {
        try {
            QTP.set_opt(hRequest, utype, param);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.set_opt(hRequest, utype, param);
        }
    }

    public static void retry_set_opt(long hRequest, int utype, String param1, String param2) {
        try {
            QTP.set_opt(hRequest, utype, param1, param2);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.set_opt(hRequest, utype, param1, param2);
        }
    }

    /**
     * Repeating after a link failure cannot free the handle twice, since the first attempt never
     * ran.
     */
    public static void retry_destroy_req(long hRequest) {
        try {
            QTP.destroy_req(hRequest);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.destroy_req(hRequest);
        }
    }

    public static String retry_error_msg(int iRet) {
        try {
            return QTP.error_msg(iRet);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.error_msg(iRet);
        }
    }

    public static void retry_stop_req(long hRequest, boolean stop) {
        try {
            QTP.stop_req(hRequest, stop);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.stop_req(hRequest, stop);
        }
    }

    public static String retry_status_msg(long hRequest) {
        try {
            return QTP.status_msg(hRequest);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            return QTP.status_msg(hRequest);
        }
    }

    /**
     * Forwards the network string unchanged and, like the other wrappers with a catch, tries at
     * most twice.
     */
    public static void retry_set_network(String network) {
        try {
            QTP.set_network(network);
        }
        catch (java.lang.UnsatisfiedLinkError ex) {
            QTP.set_network(network);
        }
    }
}
