/*
 * Resolves the on-disk cache layout under the app's files directory and lazily opens the cache
 * database. It exposes one shared single-thread executor and a lock object through ICacheContext,
 * and builds an HTML cache and a common cache that both receive this manager as their context.
 * Reads are routed to one of the two caches by CacheType, and update requests are passed straight
 * to the matching cache. Until getDatabaseManager is first called, no database manager exists, so
 * closeDB does nothing and checkDatabaseValidation returns false.
 */
package com.norlelor.video.webview.cache;

import android.content.Context;

import com.norlelor.video.webview.cache.common.CommonCacheImpl;
import com.norlelor.video.webview.cache.common.ICommonCache;
import com.norlelor.video.webview.cache.common.ICommonCacheUpdater;
import com.norlelor.video.webview.cache.html.HtmlCacheImpl;
import com.norlelor.video.webview.cache.html.IHtmlCache;
import com.norlelor.video.webview.cache.html.IHtmlCacheUpdater;
import com.norlelor.video.webview.global.IUrlInterceptor;
import com.norlelor.video.webview.utils.WebLog;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 主网页Cache以及底层缓存的管理类
 */
public class WebCacheManager implements ICacheContext {
    private static final String TAG = "Web/Cache/WebCacheManager";
	/**
	 * Static but assigned in the constructor, so each new instance overwrites the paths every
	 * instance reports, e.g. "<filesDir>/webcache" and "<filesDir>/webcache/database".
	 */
	private static String ROOT_PATH;
	private static String DATABASE_PATH;
	
	private final Context mContext;
	private final ICommonCache mCommonCache;
	private final IHtmlCache mHtmlCache;
	private DatabaseManager mDatabaseManager;
	private final ExecutorService mExecutorService;
	private final IUrlInterceptor mIUrlInterceptor;
	/**
	 * Handed to the caches through getCacheLock so they can share one monitor; this class never
	 * synchronizes on it itself.
	 */
	private final Object cacheLock = new Object();
	
	public WebCacheManager(Context context, String appVersion, IUrlInterceptor iUrlInterceptor) {
		this.mIUrlInterceptor = iUrlInterceptor;
		this.mContext = context.getApplicationContext();
        ROOT_PATH = context.getFilesDir().getAbsolutePath() + File.separator + "webcache";
        DATABASE_PATH = ROOT_PATH + File.separator + "database";
		
		// One thread means work submitted through getSyncCacheExecutor runs one task at a time, in
		// submission order.
		mExecutorService = Executors.newFixedThreadPool(1);
		// The caches are built last, after the paths and executor are set, so any getter they call
		// on this context already returns a value.
		mHtmlCache = new HtmlCacheImpl(this);
		mCommonCache = new CommonCacheImpl(this, appVersion);
	}
	
	@Override
	public String getRootDir() {
		return ROOT_PATH;
	}
	
	@Override
	public String getDataBaseDir() {
		return DATABASE_PATH;
	}
	
	@Override
	public DatabaseManager getDatabaseManager() {
		ensureDatabaseManager();
		return mDatabaseManager;
	}
	
	@Override
	public ExecutorService getSyncCacheExecutor() {
		return mExecutorService;
	}
	
	@Override
	public Context getAppContext() {
		return mContext;
	}
	
	@Override
	public Object getCacheLock() {
		return cacheLock;
	}
	
	@Override
	public String getAppFileDirPath() {
		// Callers get an empty string, never null, when there is no context or files directory.
		if (mContext == null) {
			return "";
		}
		
		File file = mContext.getFilesDir();
		if (file == null) {
			return "";
		}
		return file.getAbsolutePath();
	}
	
	@Override
	public IUrlInterceptor getUrlInterceptor() {
		return mIUrlInterceptor;
	}
    
	public Context getContext(){
	    return mContext;
	}
	
	/**
	 * This is the only place mDatabaseManager is assigned; the check is not synchronized, so
	 * concurrent first calls could each see null.
	 */
	private void ensureDatabaseManager() {
		if (mDatabaseManager == null) {
			mDatabaseManager = new DatabaseManager(mContext, DATABASE_PATH);
		}
	}
    
	/**
	 * 尝试获取缓存的InputStream
	 * @param url 请求的URL地址
	 * @param type common 或者 html 缓存
	 * @param extra HtmlCache需要提供的额外参数
	 * @return 缓存的输入流，未知类型时返回null
	 */
	public InputStream tryGetInputStream(String url, CacheType type, String extra) {
		// The extra argument is used only for HTML lookups; a null type makes the enum switch
		// throw NullPointerException rather than reach default.
		switch (type) {
		case COMMON:
			return mCommonCache.tryGetInputStream(url);
		case HTML:
			return mHtmlCache.tryGetInputStream(url, extra);
		default:
			WebLog.w(TAG, "tryGetInputStream error, undefine type =" + type);
			return null;
		}
	}
	
	/**
	 * 更新通用缓存
	 * @param flag 传给通用缓存更新任务的参数
	 * @param commonCacheUpdater 通用缓存更新器
	 */
	public void startUpdateCommonCacheTask(long flag, ICommonCacheUpdater commonCacheUpdater) {
		mCommonCache.startUpdateCommonCacheTask(flag, commonCacheUpdater);
	}
	
	
	/**
	 * 更新主网页缓存
	 * @param flag 传给主网页缓存更新任务的参数
	 * @param htmlCacheUpdater 主网页缓存更新器
	 */
	public void startUpdateHtmlCacheTask(long flag, IHtmlCacheUpdater htmlCacheUpdater) {
		mHtmlCache.startUpdateHtmlCacheTask(flag, htmlCacheUpdater);
	}
	
	/**
	 * 关闭数据库资源
	 */
	public void closeDB() {
		if (mDatabaseManager != null) {
			mDatabaseManager.closeDB();
		}
	}
	
	/**
	 * 校验Database完整性
	 * @return 数据库未创建时返回false
	 */
	public boolean checkDatabaseValidation() {
		if (mDatabaseManager != null) {
			return mDatabaseManager.checkDatabaseValidation();
		}
		
		return false;
	}
	
}
