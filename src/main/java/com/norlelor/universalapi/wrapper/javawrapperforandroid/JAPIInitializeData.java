package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * @ingroup JAPIModule
 * @brief 用于初始化UniversalApi库所需的相关数据信息，其中很多数据目前使用默认值测试没问题
 */

public class JAPIInitializeData {

    /**
     * @brief 是否校验SSL证书
     */
    public boolean bVerifySSL;

    /**
     * @brief 证书全路径名（包含文件名及后缀）
     */
    public String pStrCertFullPath;

    /**
     * @brief 标识动态启动或静态启动，取值范围{静态／动态}
     */
    public String pStrHostVersion;

    /**
     * @brief 操作系统版本，如Android 2.3.5
     */
    public String pStrSystemVersion;

    /**
     * @brief 网络制式，范围：4G1.0, 4G2.0, 3G, 2.5G, 2G, Wifi, Unknow
     */
    public String pStrNetwork;

    /**
     * @brief 硬件版本，如S5 2中
     */
    public String pStrHardwareVersion;

    /**
     * @brief 第一层级的产品名
     * 例如客户端type中P1P2P3层级参数，如gphone(天猫魔盒)
     */
    public String pStrFirstProduct;

    /**
     * @brief 进程名称，machine_code，例如tv4la
     */
    public String pStrProcessID;

    /**
     * @brief 包含版本号的数据，组成格式为：版本号 | 版次。系统根据版次值灰度配置区标识
     * 例如：2.3.0.6226
     */
    public String pStrClientVersion;

    /**
     * @brief 手机硬件标识，终端ID
     */
    public String pStrUniqueID;

    /**
     * @brief 标识当前客户端类型，例如TV版
     */
    public String pStrClientUUID;

    /**
     * @brief 当前登录用户的userID，无登录返回NULL
     */
    public String pStrPassportID;

    /**
     * @brief 普通播放、直播、云播空、会员某视频
     * 例如：live(直播)，预留
     */
    public String pStrTerm;

    /**
     * @brief 第二层级的产品名，为空则随第一层级产品名
     * 例如层级参数，如air,ifox,gphone
     */
    public String pStrSecondProduct;

    /**
     * @brief WIFI的MAC地址
     */
    public String pStrMacAddress;

    /**
     * @brief 取值范围：12.1、12.3、14.2
     * 例如：RESOLUTION_RATIO_SD标清
     */
    public String pStrResolutionRatio;

    /**
     * @brief 默认false 未禁用,true 禁用
     */
    public String pStrWindowsDisable;

    /**
     * @brief 登录状态，用以辅助判断会员，例如可填（true，false，）
     */
    public String pStrMemberStatus;

    /**
     * @brief 对所有用户均进行数据上报，以供细分更新灰度用户
     */
    public String pStrDeviceID;

    /**
     * @brief 由后端来分发并通知客户端，0 日间模式 1夜间模式
     */
    public String pStrDayNight;

    /**
     * @brief 由后端来分发并通知客户端，参照如下常见语言ISO-639规范，[zh-CN]中文[en]英文[tl]菲律宾语[id]印尼语[ms]马来语
     */
    public String pStrLanguageMode;

    /**
     * @brief 是否为新用户，es暂时不用设置该参数，es根据该字段控制新老用户上报
     */
    public String pStrIsNewUser;

    /**
     * @brief 表示进入的方式，如：es_enter=dock
     */
    public String pStrEnterMode;

}
