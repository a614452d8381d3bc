/*
 * Shared names for the cache: on-disk folder names, the two authorities whose URLs are treated as
 * cacheable, MIME types and URL suffixes used for matching, and JSON keys.
 */
package com.norlelor.video.webview.cache;

/**
 * 公共常量定义类
 */

public class WebCacheConstants {

    public static final String RESOURCE_ROOT_FILE_NAME   = "webcache";

    public static final String FILE_FOLDER_NAME          = "files";

    public static final String DATABASE_FOLDER_NAME      = "database";

    public static final String HTML_FILE_FOLDER_NAME     = "localhtmls";

    public static final String RESOURCE_MIME_TYPE_IMG    = "image/ico";

    public static final String RESOURCE_MIME_TYPE_TTF    = "application/x-font-ttf";

    /**
     * WebCacheHelper.isResourceAuthority accepts exactly this and the CMS authority; WebCache also
     * reads cookies from the CMS one.
     */
    public static final String RESOURCE_AUTHORITY_STATIC = "files.example";

    public static final String RESOURCE_AUTHORITY_CMS    = "pages.example";

    public static final String RESOURCE_DEFAULT_ENCODING = "UTF-8";

    public static final String RESOURCE_SUFFIX_CSS       = ".css";

    public static final String RESOURCE_SUFFIX_JS        = ".js";

    public static final String RESOURCE_SUFFIX_PNG       = ".png";

    public static final String RESOURCE_SUFFIX_HTML      = ".html";

    public static final String RESOURCE_SUFFIX_TTF       = ".ttf";

    /**
     * This value has no leading dot because it is compared with a bare file extension, unlike the
     * RESOURCE_SUFFIX_ values, which are matched with endsWith.
     */
    public static final String RESOURCE_FILE_EXTENSION_ICO = "ico";

    /** Json KEY */
    public static final class Keys {
        public static final String URL = "url";
        public static final String UNIQUE_PARAMS = "uniqueParams";
        public static final String COOKIE = "cookie";
    }
}
