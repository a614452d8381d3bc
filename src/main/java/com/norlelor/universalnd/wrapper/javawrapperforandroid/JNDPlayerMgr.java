/*
 * Exposes a set of check calls that each hand their arguments, plus a long handle stored in the
 * instance, to a native method. Every public method passes the same number to AppMethodBeat.i
 * before its work and to AppMethodBeat.o after it. Between those two calls it goes through a
 * private retry_ helper, which calls the matching private native overload and calls it once more
 * if the first attempt throws UnsatisfiedLinkError. Instances come only from the nested
 * JNdMgr_Friend, whose constructor admits a single concrete subclass, and that subclass supplies
 * the handle. Synchronous methods take a JNDBaseResult, and the Async ones take a
 * JNDPlayerCallback in its place.
 */
package com.norlelor.universalnd.wrapper.javawrapperforandroid;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class JNDPlayerMgr {
	/**
	 * Handle passed as the last argument of every native call. It is assigned only in the private
	 * constructor, so an instance keeps the value given to CreateJNDPlayerMgr for its whole life.
	 */
	private long nativeMgr;
	
	/**
	 * Controls construction. The outer constructor is private, so only code nested in JNDPlayerMgr
	 * can call it, and this class lets exactly one subclass be instantiated. Code that holds an
	 * instance of that subclass calls CreateJNDPlayerMgr with a handle and gets back a new wrapper
	 * around it.
	 */
	public static abstract class JNdMgr_Friend {
		/**
		 * This is the exact class object the constructor compares against. It is resolved when
		 * JNdMgr_Friend initializes, so that class has to be loadable by then.
		 */
		private static final Class<? extends JNdMgr_Friend> friend = JNDMgr.JNDPlayerMgr_Friend.class;
		
		/**
		 * getClass returns the runtime class of the object being built. So new
		 * JNDMgr.JNDPlayerMgr_Friend() passes, while any other subclass, including a subclass of
		 * JNDMgr.JNDPlayerMgr_Friend itself or an anonymous one, throws
		 * UnsupportedOperationException before any of its own code runs.
		 */
		public JNdMgr_Friend() {
			if (getClass()!=friend) throw new UnsupportedOperationException();
		}
		/**
		 * Protected, so it is reached through an instance, and only the admitted subclass can be
		 * instantiated. It may call the private outer constructor because it is nested inside
		 * JNDPlayerMgr. Each call builds a new object, so two calls with the same handle give two
		 * wrappers that pass the same value to native code.
		 */
		protected JNDPlayerMgr CreateJNDPlayerMgr(long nativeMgr) {
			return new JNDPlayerMgr(nativeMgr);
		}
	}
	
	/**
	 * The only path here is CreateJNDPlayerMgr. The handle is stored exactly as given, with no
	 * range or zero check.
	 */
	private JNDPlayerMgr(long nativeMgr){
		this.nativeMgr = nativeMgr;
	}	

	/**
	 * Synchronous form that takes only a URL. The URL, result and callback go unchanged to
	 * retry_checkDefVod, which appends the stored handle. The o call is not inside a finally
	 * block, so if the native call throws, the o call for this method is skipped.
	 */
	public void checkDefVod(String url , JNDBaseResult result , JNDOperationCallback callback){
		AppMethodBeat.i(787);
		// Inside the helper the nativeMgr parameter shadows the field of the same name. The value
		// the native code sees is whatever the field held at this moment.
		retry_checkDefVod(url, result, callback, nativeMgr);
		AppMethodBeat.o(787);
	}
	/**
	 * The trailing long separates each native overload from the public method of the same name.
	 * For example, checkDefVod with three arguments is the public wrapper, while the four-argument
	 * call inside retry_checkDefVod resolves to this native and never recurses into the wrapper.
	 */
	private native void checkDefVod(String url , JNDBaseResult result , JNDOperationCallback callback,long nativeMgr);
	/**
	 * Asynchronous counterpart of checkDefVod. A JNDPlayerCallback takes the place of the
	 * JNDBaseResult, and the URL and operation callback pass through unchanged.
	 */
	public void checkDefVodAsync(String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback){
		AppMethodBeat.i(797);
		retry_checkDefVodAsync(url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(797);
	}
	private native void checkDefVodAsync(String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr);
	
	
	/**
	 * First of two checkVod forms, taking a JNDVodBaseConfig and a URL string. Of the two
	 * retry_checkVod helpers, only the one whose second parameter is String fits a String
	 * argument, so this call lands there.
	 */
	public void checkVod(JNDVodBaseConfig config,String url , JNDBaseResult result , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(803);
		retry_checkVod(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(803);
	}
	private native void checkVod(JNDVodBaseConfig config,String url , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr );
	
	
	/**
	 * Context form. A Context is not a String, so only the helper whose second parameter is Object
	 * applies. For example, a JNDVodConfig together with an Activity reaches the native checkVod
	 * whose second parameter is Object, with the Activity widened implicitly.
	 */
	public void checkVod(JNDVodConfig config,Context context , JNDBaseResult result , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(812);
		retry_checkVod(config, context, result, operationCallback, nativeMgr);
		AppMethodBeat.o(812);
	}
	/**
	 * Declared with Object, so this native signature mentions no Android type. The Context from
	 * the public method is passed here without a cast.
	 */
	private native void checkVod(JNDVodConfig config,Object context , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr );	
	
	/**
	 * Asynchronous URL form of checkVod. The player callback replaces the result object, and the
	 * helper is chosen by the String second argument, just as in the synchronous form.
	 */
	public void checkVodAsync(JNDVodBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(820);
		retry_checkVodAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(820);
	}	
	private native void checkVodAsync(JNDVodBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr);
	/**
	 * Asynchronous Context form. The Context is widened to Object on its way to the second
	 * retry_checkVodAsync helper.
	 */
	public void checkVodAsync(JNDVodConfig config, Context context, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(826);
		retry_checkVodAsync(config, context, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(826);
	}
	private native void checkVodAsync(JNDVodConfig config, Object context, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr);	
	
	/**
	 * Vrs family with the same URL-versus-Context split as checkVod. The config types differ
	 * (JNDVodVrsBaseConfig for the URL form), so a plain JNDVodBaseConfig does not compile here
	 * unless it is also a JNDVodVrsBaseConfig.
	 */
	public void checkVodVrs(JNDVodVrsBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(832);
		retry_checkVodVrs(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(832);
	}
	private native void checkVodVrs(JNDVodVrsBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 
	/**
	 * Context form of checkVodVrs. It needs a JNDVodVrsConfig, and the Context reaches the native
	 * as Object.
	 */
	public void checkVodVrs(JNDVodVrsConfig config, Context context , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(841);
		retry_checkVodVrs(config, context, result, operationCallback, nativeMgr);
		AppMethodBeat.o(841);
	}
	private native void checkVodVrs(JNDVodVrsConfig config, Object context , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 	
	
	/**
	 * Asynchronous Vrs URL form. The helper chosen and the argument order match the synchronous
	 * one, with a player callback in third position.
	 */
	public void checkVodVrsAsync(JNDVodVrsBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(849);
		retry_checkVodVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(849);
	} 
	private native void checkVodVrsAsync(JNDVodVrsBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr);
	/**
	 * Asynchronous Vrs Context form, routed to the Object overload of retry_checkVodVrsAsync.
	 */
	public void checkVodVrsAsync(JNDVodVrsConfig config, Context context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(856);
		retry_checkVodVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(856);
	}
	private native void checkVodVrsAsync(JNDVodVrsConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr); 	
	
	/**
	 * The Boss family is split by argument count rather than by the type of the second argument.
	 * This form passes a JNDBossBaseConfig and a URL (five native arguments), while the next form
	 * passes only a JNDVodBossConfig (four native arguments) with no URL or Context.
	 */
	public void checkVodBoss(JNDBossBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(863);
		retry_checkVodBoss(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(863);
	}
	private native void checkVodBoss(JNDBossBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 
	/**
	 * Config-only Boss form. Whatever the native side needs beyond the result and callback has to
	 * come from the JNDVodBossConfig object.
	 */
	public void checkVodBoss(JNDVodBossConfig config , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(872);
		retry_checkVodBoss(config, result, operationCallback, nativeMgr);
		AppMethodBeat.o(872);
	}
	private native void checkVodBoss(JNDVodBossConfig config , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 	
	
	/**
	 * Asynchronous Boss URL form. It takes the same JNDBossBaseConfig type as checkLiveBoss
	 * further down, so it is the method name that selects the VOD native entry point.
	 */
	public void checkVodBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(881);
		retry_checkVodBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(881);
	}
	private native void checkVodBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback,long nativeMgr );
	/**
	 * Asynchronous config-only Boss form, resolved to the four-argument native by argument count.
	 */
	public void checkVodBossAsync(JNDVodBossConfig config, JNDPlayerCallback playerCallback,JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(890);
		retry_checkVodBossAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(890);
	}
	private native void checkVodBossAsync(JNDVodBossConfig config, JNDPlayerCallback playerCallback,JNDOperationCallback operationCallback ,long nativeMgr);	
	
	/**
	 * The VOD m3u8 family has a single config-only form in each mode, with no URL parameter,
	 * unlike checkLiveM3u8File, which also has a URL form.
	 */
	public void checkVodM3u8File(JNDVodM3u8FileConfig config, JNDBaseResult baseResult, JNDOperationCallback operationCallback) {
		AppMethodBeat.i(902);
		retry_checkVodM3u8File(config, baseResult, operationCallback, nativeMgr);
		AppMethodBeat.o(902);
	}
	private native void checkVodM3u8File(JNDVodM3u8FileConfig config, JNDBaseResult baseResult, JNDOperationCallback operationCallback, long nativeMgr);
	/**
	 * Asynchronous m3u8 form. The same JNDVodM3u8FileConfig is passed along with a player callback
	 * in place of the result.
	 */
	public void checkVodM3u8FileAsync(JNDVodM3u8FileConfig config, JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback) {
		AppMethodBeat.i(911);
		retry_checkVodM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(911);
	}
	private native void checkVodM3u8FileAsync(JNDVodM3u8FileConfig config, JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback, long nativeMgr);
	
	/**
	 * Takes the generic JNDBaseConfig plus a URL. The same parameter type also appears in the Live
	 * m3u8 and Aut URL forms, so passing one config object to each of them reaches different
	 * native methods.
	 */
	public void checkVodAut(JNDBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(921);
		retry_checkVodAut(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(921);
	}	
	private native void checkVodAut(JNDBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 
	/**
	 * Config-only Aut form. JNDVodAutConfig selects the four-argument helper by argument count.
	 */
	public void checkVodAut(JNDVodAutConfig config , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(932);
		retry_checkVodAut(config, result, operationCallback, nativeMgr);
		AppMethodBeat.o(932);
	}	
	private native void checkVodAut(JNDVodAutConfig config , JNDBaseResult result, JNDOperationCallback operationCallback,long nativeMgr ); 		
	 
	/**
	 * Asynchronous Aut URL form, still typed on the generic JNDBaseConfig.
	 */
	public void checkVodAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(942);
		retry_checkVodAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(942);
	}
	private native void checkVodAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr);
	/**
	 * Asynchronous config-only Aut form, mirroring checkVodAut with a player callback.
	 */
	public void checkVodAutAsync(JNDVodAutConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ){
		AppMethodBeat.i(952);
		retry_checkVodAutAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(952);
	}	
	private native void checkVodAutAsync(JNDVodAutConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr); 
	
	
	/**
	 * Download has just one form in each mode, driven entirely by JNDDownloadConfig, with no URL
	 * or Context overload.
	 */
	public void checkDownload(JNDDownloadConfig config , JNDBaseResult result , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(959);
		retry_checkDownload(config, result, operationCallback, nativeMgr);
		AppMethodBeat.o(959);
	}
	private native void checkDownload(JNDDownloadConfig config , JNDBaseResult result , JNDOperationCallback operationCallback ,long nativeMgr);	
	
	/**
	 * Asynchronous download form. It differs from checkDownload only in taking a player callback
	 * instead of a result.
	 */
	public void checkDownloadAsync(JNDDownloadConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(969);
		retry_checkDownloadAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(969);
	}
	private native void checkDownloadAsync(JNDDownloadConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr);	
	
	
	/**
	 * The Live family mirrors VOD. This URL form takes JNDLiveBaseConfig, and the helper is chosen
	 * by the String second argument.
	 */
	public void checkLive(JNDLiveBaseConfig config , String url , JNDBaseResult result , JNDOperationCallback operationCallback){
		AppMethodBeat.i(975);
		retry_checkLive(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(975);
	}
	private native void checkLive(JNDLiveBaseConfig config , String url , JNDBaseResult result , JNDOperationCallback operationCallback ,long nativeMgr); 	
	
	
	/**
	 * Live Context form. The Context is widened to Object before reaching the native checkLive
	 * overload with an Object second parameter.
	 */
	public void checkLive(JNDLiveConfig config, Context context , JNDBaseResult result, JNDOperationCallback operationCallback ){
		AppMethodBeat.i(986);
		retry_checkLive(config, context, result, operationCallback, nativeMgr);
		AppMethodBeat.o(986);
	}
	private native void checkLive(JNDLiveConfig config, Object context , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 	
	
	/**
	 * Asynchronous Live URL form, with the player callback replacing the result.
	 */
	public void checkLiveAsync(JNDLiveBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(993);
		retry_checkLiveAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(993);
	}
	private native void checkLiveAsync(JNDLiveBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr);
	
	/**
	 * Asynchronous Live Context form, routed through the Object variant of retry_checkLiveAsync.
	 */
	public void checkLiveAsync(JNDLiveConfig config, Context context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1000);
		retry_checkLiveAsync(config, context, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1000);
	}
	private native void checkLiveAsync(JNDLiveConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr);	
	
	/**
	 * Live Vrs URL form, with the same split by second-argument type as checkVodVrs.
	 */
	public void checkLiveVrs(JNDLiveVrsBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(1008);
		retry_checkLiveVrs(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1008);
	}
	private native void checkLiveVrs(JNDLiveVrsBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr); 

	/**
	 * Live Vrs Context form, requiring a JNDLiveVrsConfig.
	 */
	public void checkLiveVrs(JNDLiveVrsConfig config, Context context , JNDBaseResult result, JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(1019);
		retry_checkLiveVrs(config, context, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1019);
	}
	private native void checkLiveVrs(JNDLiveVrsConfig config, Object context , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr);  
	
	/**
	 * Asynchronous Live Vrs URL form.
	 */
	public void checkLiveVrsAsync(JNDLiveVrsBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1028);
		retry_checkLiveVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1028);
	}
	private native void checkLiveVrsAsync(JNDLiveVrsBaseConfig config, String url , JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback ,long nativeMgr);
	
	/**
	 * Asynchronous Live Vrs Context form. Its i and o calls take the same number, as every public
	 * method's do.
	 */
	public void checkLiveVrsAsync(JNDLiveVrsConfig config, Context context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1044);
		retry_checkLiveVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1044);
	}	
	private native void checkLiveVrsAsync(JNDLiveVrsConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr);	
	
	/**
	 * Shares JNDBossBaseConfig with checkVodBoss, so one config object works with either. The
	 * method name decides whether the VOD or the Live native runs.
	 */
	public void checkLiveBoss(JNDBossBaseConfig config, String url, JNDBaseResult result, JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(1056);
		retry_checkLiveBoss(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1056);
	}
	
	private native void checkLiveBoss(JNDBossBaseConfig config, String url, JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr);

	/**
	 * Config-only Live Boss form, picked by argument count over the URL form.
	 */
	public void checkLiveBoss(JNDLiveBossConfig config, JNDBaseResult result, JNDOperationCallback operationCallback ) {
		AppMethodBeat.i(1066);
		retry_checkLiveBoss(config, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1066);
	}
	private native void checkLiveBoss(JNDLiveBossConfig config, JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr);

	/**
	 * Asynchronous Live Boss URL form.
	 */
	public void checkLiveBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1074);
		retry_checkLiveBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1074);
	} 
	private native void checkLiveBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr );

	/**
	 * Asynchronous config-only Live Boss form, taking JNDLiveBossConfig.
	 */
	public void checkLiveBossAsync(JNDLiveBossConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1082);
		retry_checkLiveBossAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1082);
	}
	private native void checkLiveBossAsync(JNDLiveBossConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr );	
	
	/**
	 * Unlike the VOD m3u8 family, Live m3u8 has a URL form typed on the generic JNDBaseConfig,
	 * alongside a config-only form below.
	 */
	public void checkLiveM3u8File(JNDBaseConfig config, String url, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1091);
		retry_checkLiveM3u8File(config, url, m3u8FileResult, operationCallback, nativeMgr);
		AppMethodBeat.o(1091);
	}
	private native void checkLiveM3u8File(JNDBaseConfig config, String url, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback,long nativeMgr );
	/**
	 * Config-only Live m3u8 form, resolved by argument count to the four-argument native.
	 */
	public void checkLiveM3u8File(JNDLiveM3u8FileConfig config, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1099);
		retry_checkLiveM3u8File(config, m3u8FileResult, operationCallback, nativeMgr);
		AppMethodBeat.o(1099);
	}
	private native void checkLiveM3u8File(JNDLiveM3u8FileConfig config, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback,long nativeMgr ); 
	
	/**
	 * Asynchronous Live m3u8 URL form.
	 */
	public void checkLiveM3u8FileAsync(JNDBaseConfig config,String url, JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1106);
		retry_checkLiveM3u8FileAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1106);
	}
	private native void checkLiveM3u8FileAsync(JNDBaseConfig config,String url,JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr );
	/**
	 * Asynchronous config-only Live m3u8 form.
	 */
	public void checkLiveM3u8FileAsync(JNDLiveM3u8FileConfig config,JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1114);
		retry_checkLiveM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1114);
	}
	private native void checkLiveM3u8FileAsync(JNDLiveM3u8FileConfig config,JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr ); 
	
	/**
	 * Live Aut URL form on JNDBaseConfig. Apart from the method name, it has the same parameter
	 * list as checkVodAut and checkLiveM3u8File.
	 */
	public void checkLiveAut(JNDBaseConfig config, String url , JNDBaseResult result , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1124);
		retry_checkLiveAut(config, url, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1124);
	}	
	private native void checkLiveAut(JNDBaseConfig config, String url , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr );	
	/**
	 * Config-only Live Aut form, taking JNDLiveAutConfig.
	 */
	public void checkLiveAut(JNDLiveAutConfig config, JNDBaseResult result , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1133);
		retry_checkLiveAut(config, result, operationCallback, nativeMgr);
		AppMethodBeat.o(1133);
	}	
	private native void checkLiveAut(JNDLiveAutConfig config, JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr);

	/**
	 * Asynchronous Live Aut URL form.
	 */
	public void checkLiveAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1142);
		retry_checkLiveAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1142);
	} 
	private native void checkLiveAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr );
	/**
	 * Asynchronous config-only Live Aut form, the last public entry point.
	 */
	public void checkLiveAutAsync(JNDLiveAutConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback) {
		AppMethodBeat.i(1153);
		retry_checkLiveAutAsync(config, playerCallback, operationCallback, nativeMgr);
		AppMethodBeat.o(1153);
	} 	
	private native void checkLiveAutAsync(JNDLiveAutConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr );

	/**
	 * Calls the native method and, if the JVM reports UnsatisfiedLinkError (raised when a native
	 * method has no linked implementation), calls it exactly once more with the same arguments. A
	 * second UnsatisfiedLinkError, or any other throwable from either attempt, is not caught and
	 * reaches the public caller. The first error object is dropped without being logged.
	 */
	private void retry_checkDefVod(String url , JNDBaseResult result , JNDOperationCallback callback,long nativeMgr) {
		try {
			checkDefVod(url, result, callback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkDefVod(url, result, callback, nativeMgr);
		}
	}
	/**
	 * Same one-retry shape as retry_checkDefVod. Every retry_ helper below follows it and differs
	 * only in which native overload it names and which arguments it forwards.
	 */
	private void retry_checkDefVodAsync(String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkDefVodAsync(url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkDefVodAsync(url, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Two helpers share the name retry_checkVod. The compiler fixes which one runs by the declared
	 * type of the second argument: String here, Object in the next one.
	 */
	private void retry_checkVod(JNDVodBaseConfig config,String url , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVod(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVod(config, url, result, operationCallback, nativeMgr);
		}
	}
	/**
	 * The Object second parameter accepts the Context from the public method, and it is forwarded
	 * to the native checkVod with the same Object parameter.
	 */
	private void retry_checkVod(JNDVodConfig config,Object context , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVod(config, context, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVod(config, context, result, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Asynchronous helper for the URL form. Both attempts receive the identical playerCallback and
	 * operationCallback references.
	 */
	private void retry_checkVodAsync(JNDVodBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	private void retry_checkVodAsync(JNDVodConfig config, Object context, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodAsync(config, context, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAsync(config, context, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Vrs helpers follow the same split. The String-typed helper serves the URL form and the
	 * Object-typed one serves the Context form.
	 */
	private void retry_checkVodVrs(JNDVodVrsBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodVrs(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodVrs(config, url, result, operationCallback, nativeMgr);
		}
	} 
	private void retry_checkVodVrs(JNDVodVrsConfig config, Object context , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodVrs(config, context, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodVrs(config, context, result, operationCallback, nativeMgr);
		}
	} 	
	
	/**
	 * Asynchronous Vrs URL helper. The handle argument is the one passed in, not a fresh read of
	 * the field.
	 */
	private void retry_checkVodVrsAsync(JNDVodVrsBaseConfig config, String url, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	private void retry_checkVodVrsAsync(JNDVodVrsConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		}
	} 
	
	/**
	 * Boss helpers are told apart by argument count. This five-argument helper calls the native
	 * that carries the URL.
	 */
	private void retry_checkVodBoss(JNDBossBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodBoss(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodBoss(config, url, result, operationCallback, nativeMgr);
		}
	} 
	/**
	 * Four-argument Boss helper. With no URL or Context, the native call has only the config, the
	 * result, the callback and the handle.
	 */
	private void retry_checkVodBoss(JNDVodBossConfig config , JNDBaseResult result, JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVodBoss(config, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodBoss(config, result, operationCallback, nativeMgr);
		}
	} 
	
	/**
	 * Asynchronous Boss URL helper.
	 */
	private void retry_checkVodBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVodBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	/**
	 * Asynchronous config-only Boss helper.
	 */
	private void retry_checkVodBossAsync(JNDVodBossConfig config, JNDPlayerCallback playerCallback,JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodBossAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodBossAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	} 	
	
	/**
	 * Single m3u8 helper in synchronous mode, since the VOD m3u8 family has no URL form.
	 */
	private void retry_checkVodM3u8File(JNDVodM3u8FileConfig config, JNDBaseResult baseResult, JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkVodM3u8File(config, baseResult, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodM3u8File(config, baseResult, operationCallback, nativeMgr);
		}
	}
	/**
	 * Asynchronous m3u8 helper.
	 */
	private void retry_checkVodM3u8FileAsync(JNDVodM3u8FileConfig config, JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback, long nativeMgr) {
		try {
			checkVodM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Aut URL helper. Its JNDBaseConfig parameter is the same type used by the Live m3u8 and Aut
	 * helpers, so only the native name it calls separates it from them.
	 */
	private void retry_checkVodAut(JNDBaseConfig config, String url , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkVodAut(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAut(config, url, result, operationCallback, nativeMgr);
		}
	} 
	/**
	 * Config-only Aut helper.
	 */
	private void retry_checkVodAut(JNDVodAutConfig config , JNDBaseResult result, JNDOperationCallback operationCallback, long nativeMgr) {
		try {
			checkVodAut(config, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAut(config, result, operationCallback, nativeMgr);
		}
	} 	
	 
	/**
	 * Asynchronous Aut URL helper.
	 */
	private void retry_checkVodAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVodAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	/**
	 * Asynchronous config-only Aut helper.
	 */
	private void retry_checkVodAutAsync(JNDVodAutConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr ) {
		try {
			checkVodAutAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkVodAutAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	} 
	
	/**
	 * Download helper. Like the others, it retries only on UnsatisfiedLinkError.
	 */
	private void retry_checkDownload(JNDDownloadConfig config , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr	) {
		try {
			checkDownload(config, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkDownload(config, result, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Asynchronous download helper.
	 */
	private void retry_checkDownloadAsync(JNDDownloadConfig config , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkDownloadAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkDownloadAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Live helper for the URL form, picked over the Object variant because its second argument is
	 * declared String.
	 */
	private void retry_checkLive(JNDLiveBaseConfig config , String url , JNDBaseResult result , JNDOperationCallback operationCallback ,long nativeMgr ) {
		try {
			checkLive(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLive(config, url, result, operationCallback, nativeMgr);
		}
	} 	
	
	/**
	 * Live helper for the Context form, which reaches it as Object.
	 */
	private void retry_checkLive(JNDLiveConfig config, Object context , JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr ) {
		try {
			checkLive(config, context, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLive(config, context, result, operationCallback, nativeMgr);
		}
	} 
	
	/**
	 * Asynchronous Live URL helper.
	 */
	private void retry_checkLiveAsync(JNDLiveBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Asynchronous Live Context helper.
	 */
	private void retry_checkLiveAsync(JNDLiveConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAsync(config,context, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAsync(config,context, playerCallback, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Live Vrs URL helper.
	 */
	private void retry_checkLiveVrs(JNDLiveVrsBaseConfig config, String url , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveVrs(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveVrs(config, url, result, operationCallback, nativeMgr);
		}
	} 

	
	/**
	 * Live Vrs Context helper.
	 */
	private void retry_checkLiveVrs(JNDLiveVrsConfig config, Object context , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveVrs(config, context, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveVrs(config, context, result, operationCallback, nativeMgr);
		}
	}  
	
	/**
	 * Asynchronous Live Vrs URL helper.
	 */
	private void retry_checkLiveVrsAsync(JNDLiveVrsBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback, long nativeMgr) {
		try {
			checkLiveVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveVrsAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Asynchronous Live Vrs Context helper.
	 */
	private void retry_checkLiveVrsAsync(JNDLiveVrsConfig config, Object context , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback, long nativeMgr) {
		try {
			checkLiveVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveVrsAsync(config, context, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Live Boss URL helper, the five-argument variant.
	 */
	private void retry_checkLiveBoss(JNDBossBaseConfig config, String url, JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkLiveBoss(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveBoss(config, url, result, operationCallback, nativeMgr);
		}
	}

	/**
	 * Live Boss config-only helper, the four-argument variant.
	 */
	private void retry_checkLiveBoss(JNDLiveBossConfig config, JNDBaseResult result, JNDOperationCallback operationCallback ,long nativeMgr) {
		try {
			checkLiveBoss(config, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveBoss(config, result, operationCallback, nativeMgr);
		}
	}

	/**
	 * Asynchronous Live Boss URL helper.
	 */
	private void retry_checkLiveBossAsync(JNDBossBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveBossAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Asynchronous Live Boss config-only helper.
	 */
	private void retry_checkLiveBossAsync(JNDLiveBossConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveBossAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveBossAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Live m3u8 URL helper. The m3u8FileResult reference is the one the caller passed, handed
	 * unchanged to both attempts.
	 */
	private void retry_checkLiveM3u8File(JNDBaseConfig config, String url, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveM3u8File(config, url, m3u8FileResult, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveM3u8File(config, url, m3u8FileResult, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Live m3u8 config-only helper.
	 */
	private void retry_checkLiveM3u8File(JNDLiveM3u8FileConfig config, JNDBaseResult m3u8FileResult , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveM3u8File(config, m3u8FileResult, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveM3u8File(config, m3u8FileResult, operationCallback, nativeMgr);
		}
	}	 
	
	/**
	 * Asynchronous Live m3u8 URL helper.
	 */
	private void retry_checkLiveM3u8FileAsync(JNDBaseConfig config,String url, JNDPlayerCallback playerCallback, JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveM3u8FileAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveM3u8FileAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Asynchronous Live m3u8 config-only helper.
	 */
	private void retry_checkLiveM3u8FileAsync(JNDLiveM3u8FileConfig config,JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveM3u8FileAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	} 
	
	/**
	 * Live Aut URL helper.
	 */
	private void retry_checkLiveAut(JNDBaseConfig config, String url , JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAut(config, url, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAut(config, url, result, operationCallback, nativeMgr);
		}
	}	
	
	/**
	 * Live Aut config-only helper.
	 */
	private void retry_checkLiveAut(JNDLiveAutConfig config, JNDBaseResult result , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAut(config, result, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAut(config, result, operationCallback, nativeMgr);
		}
	}

	/**
	 * Asynchronous Live Aut URL helper.
	 */
	private void retry_checkLiveAutAsync(JNDBaseConfig config, String url , JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAutAsync(config, url, playerCallback, operationCallback, nativeMgr);
		}
	}
	
	/**
	 * Last helper. Like every other one, it makes at most two native attempts, with the second
	 * made only after an UnsatisfiedLinkError from the first.
	 */
	private void retry_checkLiveAutAsync(JNDLiveAutConfig config, JNDPlayerCallback playerCallback , JNDOperationCallback operationCallback,long nativeMgr) {
		try {
			checkLiveAutAsync(config, playerCallback, operationCallback, nativeMgr);
		} catch (UnsatisfiedLinkError e) {
			checkLiveAutAsync(config, playerCallback, operationCallback, nativeMgr);
		}
	}

}
