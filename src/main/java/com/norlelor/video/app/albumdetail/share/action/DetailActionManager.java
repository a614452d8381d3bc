package com.norlelor.video.app.albumdetail.share.action;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Actions the detail page's buttons and panels ask for by number; init binds it to the page's
 * context.
 */
public class DetailActionManager {
    private static final DetailActionManager sInstance = new DetailActionManager();
    private Context mContext;
    private final Map<Activity, ShareDialogHelper> mDialogHelpers = new WeakHashMap<>();

    public static DetailActionManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The windows (full description, ...) of the page of this activity, one helper per page. */
    public synchronized ShareDialogHelper getShareDialogHelper(Activity activity) {
        Iterator<Activity> pages = mDialogHelpers.keySet().iterator();
        while (pages.hasNext()) {
            Activity page = pages.next();
            if (page != null && page != activity && page.isFinishing()) {
                pages.remove();
            }
        }
        ShareDialogHelper helper = mDialogHelpers.get(activity);
        if (helper == null) {
            helper = new ShareDialogHelper(activity);
            mDialogHelpers.put(activity, helper);
        }
        return helper;
    }

    /** The actions of the page of this activity. */
    public DetailPageActions forActivity(Activity activity) {
        return new DetailPageActions(activity);
    }
}
