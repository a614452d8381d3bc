/*
 * Creates UIKitEngine instances and registers a UikitItemVerifier on each one.
 * createEngineWithPage builds the engine from a new ShareUikitBuilder and sets up its page with a
 * card focus policy and a default loading layout. createEngineFromBuilder takes the caller's
 * builder and leaves the page as the engine created it.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.IItemVerifier;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.page.Page;
import com.norlelor.video.lib.share.uikit2.actionpolicy.CardFocusActionPolicy;
import com.norlelor.video.lib.share.uikit2.item.UikitItemVerifier;
import com.gitvvideo.letv.R;

/**
 * UKIT构建工厂类
 */
public class UikitEngineFactory {

    /**
     * 创建UIKitEngine实例，内置LoadingView的UIKitEngine
     */
    public static UIKitEngine createEngineWithPage(Context context) {
        AppMethodBeat.i(21625);
        UIKitEngine mUIKitEngine = UIKitEngine.newInstance(new ShareUikitBuilder(context));
        mUIKitEngine.register(IItemVerifier.class, new UikitItemVerifier());
        Page page = mUIKitEngine.getPage();
        // The policy keeps this page for its load-more checks, so it belongs to this engine alone.
        page.registerActionPolicy(new CardFocusActionPolicy(page));
        //add default loading
        page.addDefaultLoading(R.layout.share_uikit_loading);
        AppMethodBeat.o(21625);
        return mUIKitEngine;
    }

    /**
     * 获取已注册来自Builder的UIKitEngine实例
     */
    public static UIKitEngine createEngineFromBuilder(UIKitBuilder builder) {
        AppMethodBeat.i(21634);
        // No action policy or default loading is added here; a caller that needs them sets them on
        // the page itself.
        UIKitEngine mUIKitEngine = UIKitEngine.newInstance(builder);
        mUIKitEngine.register(IItemVerifier.class, new UikitItemVerifier());
        AppMethodBeat.o(21634);
        return mUIKitEngine;
    }
}
