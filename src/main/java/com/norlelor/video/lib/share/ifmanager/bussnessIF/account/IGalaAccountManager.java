/*
 * Defines the account-manager contract. It has callbacks for user, login, logout and VIP changes,
 * each carrying a result string. It has two launch overloads that take a context, an intent and a
 * from code, and setters for the user id and VIP type. Stub supplies getInterface returning the
 * instance itself, and asInterface, which casts an arbitrary object back to this type.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.account;

import android.content.Context;
import android.content.Intent;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.utils.TraceUtils;

public interface IGalaAccountManager extends IInterfaceWrapper {
    public static abstract class Stub implements IGalaAccountManager {
    	/**
		 * 返回IGalaAccountManager.
		 * 
		 * @param object 对象
		 * @return IGalaAccountManager
		 */
        public static IGalaAccountManager asInterface(Object object) 
        { 
        	// The trace section is opened once and closed on both return paths, so begin and end
        	// calls stay balanced whichever branch is taken.
        	TraceUtils.beginSection("IGalaAccountManager.asInterface");
            // Any object that does not implement this interface, including null, yields null
            // rather than an exception, so callers must check the result before use.
            if ((object != null) && (object instanceof IGalaAccountManager)) { 
        		TraceUtils.endSection();
                return (IGalaAccountManager)object;
            } 
        	TraceUtils.endSection();
            return null; 
        } 
        
        /**
		 * 获取對象
		 * 
		 * @return 对象
		 */
        @Override
        public Object getInterface() 
        { 
            return this; 
        } 
    }
    
    public abstract void onUserChanged(String result);
    
    public abstract void onLogin(String result);
    
    public abstract void onLogout(String result);
    
    public abstract void onVipChanged(String result);
    
    public abstract void launch(final Context context, Intent intentActivity, int from);
    
    public abstract void launch(final Context context, Intent intentActivity, int from, boolean isFixKeyboard);
    
    public abstract void setUserId(String uid);
    
    public abstract void setVipType(String vipType);
    
    
}
