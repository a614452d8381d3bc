package com.norlelor.universalapi.wrapper.javawrapperforandroid;

/**
 * The server domain an API group talks to; the native library receives the ordinal, so the order
 * is fixed.
 */
public enum JAPIDomainType {
    JAPI_DOMAIN_GIP2,
    JAPI_DOMAIN_GIP2_NEW,
    JAPI_DOMAIN_OPEN_API,
    JAPI_DOMAIN_TVCS,
    JAPI_DOMAIN_TVCS_TIME,
    JAPI_DOMAIN_TVCS_AUTH,
    JAPI_DOMAIN_TVCS_ERROR,
    JAPI_DOMAIN_COMMON_PROPERTY,
    JAPI_DOMAIN_UPDATE_INFO,
    JAPI_DOMAIN_EPG,
    JAPI_DOMAIN_UD_TESTING,
    JAPI_DOMAIN_YYB
}
