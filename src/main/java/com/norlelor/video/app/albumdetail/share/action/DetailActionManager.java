package com.norlelor.video.app.albumdetail.share.action;

import android.content.Context;

/**
 * Actions the detail page's buttons and panels ask for by number; init binds it to the page's
 * context.
 */
public class DetailActionManager {
    private static final DetailActionManager sInstance = new DetailActionManager();
    private Context mContext;

    public static DetailActionManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
