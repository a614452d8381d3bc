/*
 * Stores and reads string flag values in the gift table, one row per fixed integer type code, and
 * every save also writes the group string 999_A. Each save method passes its code and value to
 * putValue, which chooses between insert and update, and each get method reads the same code back
 * through GiftDao.query. Every call builds a fresh GiftDao, so the database open and upgrade check
 * in its constructor run on each access. The class itself keeps no data between calls.
 */
package com.norlelor.video.lib.share.database;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class AbTestStore {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private volatile static AbTestStore instance;

    private AbTestStore() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static AbTestStore getInstance() {
        AppMethodBeat.i(60831);
        if (instance == null) {
            synchronized (AbTestStore.class) {
                if (instance == null) {
                    instance = new AbTestStore();
                }
            }
        }

        AbTestStore store = instance;
        AppMethodBeat.o(60831);
        return store;
    }
    
    private String cachedValue = null;
    /**
     * Upserts by type. query returns an empty string when no row exists, so that case inserts, and
     * any non-empty stored value is updated in place. A row holding an empty data string also
     * counts as absent, which inserts another row for the same type. query later reads whichever
     * matching row the cursor returns last.
     */
    private void putValue(Context context, int type, String value, String groupinfo) {
    	AppMethodBeat.i(60833);
    	GiftDao dao = new GiftDao(context);
    	String data = dao.query(type);
    	if (StringUtils.isEmpty(data))
    		dao.insert(type, value, groupinfo);
    	else 
    		dao.update(type, value, groupinfo);
    	AppMethodBeat.o(60833);
    }
    
    public void saveFullScreenLoginGuideABTest(Context context, String value) {
    	AppMethodBeat.i(60852);
    	// Type 35 pairs with getFullScreenLoginGuideABTest. The save and get methods of each flag
    	// must use the same code; the codes here are 35 through 41.
    	putValue(context, 35, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveFullScreenLoginGuideABTest: ABTest value=", value});
    	AppMethodBeat.o(60852);
    }
    
    public void saveLoginQYABTest(Context context, String value) {
    	AppMethodBeat.i(60854);
    	putValue(context, 36, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveLoginQYABTest: ABTest value=", value});
    	AppMethodBeat.o(60854);
    }
    
    public String getLoginQYABTest(Context context) {
    	AppMethodBeat.i(60856);
    	GiftDao dao = new GiftDao(context);
        // Returns the stored string, or an empty string when no row exists or the read fails. No
        // default is applied.
        String result = dao.query(36);
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[] { "getLoginQYABTest: result = ", result });
        AppMethodBeat.o(60856);
        return result;
    }
    
    public void saveTopBarMyQRABTest(Context context, String value) {
    	AppMethodBeat.i(60860);
    	putValue(context, 37, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveTopBarMyQRABTest: ABTest value=", value});
    	AppMethodBeat.o(60860);
    }
    
    public String getTopBarMyQRABTest(Context context) {
    	AppMethodBeat.i(60865);
    	GiftDao dao = new GiftDao(context);
        String result = dao.query(37);
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[] { "getTopBarMyQRABTest: result = ", result });
        AppMethodBeat.o(60865);
        return result;
    }

    public void saveNewFeedWinABTest(Context context, String value){
        AppMethodBeat.i(60871);
        putValue(context, 41, value, "999_A");
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[]{"saveNewFeedWinABTest: ABTest value=", value});
        AppMethodBeat.o(60871);
    }

    public String getNewFeedWinABTest(Context context){
        AppMethodBeat.i(60876);
        GiftDao dao = new GiftDao(context);
        String result = dao.query(41);
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[] { "getNewFeedWinABTest: result = ", result });
        AppMethodBeat.o(60876);
        return result;
    }

    public void saveTopBarExperimentAB(Context context, String value) {
    	AppMethodBeat.i(60882);
    	putValue(context, 38, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveTopBarExperimentAB: ABTest value=", value});
    	AppMethodBeat.o(60882);
    }
    
    public String getTopBarExperimentAB(Context context) {
    	AppMethodBeat.i(60887);
    	GiftDao dao = new GiftDao(context);
        String result = dao.query(38);
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[] { "getTopBarExperimentAB: result = ", result });
        AppMethodBeat.o(60887);
        return result;
    }
    
    /**
     * Unlike the other getters, this one replaces an empty or missing value with the caller's
     * default. For example, when there is no row for type 35, query gives "", so defaultValue is
     * returned.
     */
    public String getFullScreenLoginGuideABTest(Context context, String defaultValue) {
    	AppMethodBeat.i(60891);
    	GiftDao dao = new GiftDao(context);
    	String result = dao.query(35);
    	if (!StringUtils.isEmpty(result)) {
    		LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"getFullScreenLoginGuideABTest: result value=", result});
    		AppMethodBeat.o(60891);
			return result;
		} else {
			LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"getFullScreenLoginGuideABTest: result defaultValue=", defaultValue});
			AppMethodBeat.o(60891);
    		return defaultValue;
		}
    }
    
    public void saveTopBarVipCountdownAB(Context context, String value) {
    	AppMethodBeat.i(60894);
    	putValue(context, 39, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveTopBarVipCountdownAB: ABTest value=", value});
    	AppMethodBeat.o(60894);
    }
    
    public String getTopBarVipCountdownAB(Context context) {
    	AppMethodBeat.i(60899);
    	GiftDao dao = new GiftDao(context);
        String result = dao.query(39);
        AppMethodBeat.o(60899);
        return result;
    }
    
    public void saveSearchAdvancedCardShow(Context context, String value) {
    	AppMethodBeat.i(60902);
    	putValue(context, 40, value, "999_A");
    	LogUtils.d("iMsg/ProcessDaoHelper", new Object[] {"saveSearchAdvancedCardShow: ABTest value=", value});
    	AppMethodBeat.o(60902);
    }
    
    public String getSearchAdvancedCardShow(Context context) {
    	AppMethodBeat.i(60908);
    	GiftDao dao = new GiftDao(context);
        String result = dao.query(40);
        LogUtils.d("iMsg/ProcessDaoHelper", new Object[] { "getSearchAdvancedCardShow: result = ", result });
        AppMethodBeat.o(60908);
        return result;
    }
}
