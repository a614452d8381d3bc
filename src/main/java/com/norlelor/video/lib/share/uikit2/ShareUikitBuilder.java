/*
 * Supplies the UIKitBuilder that UikitEngineFactory.createEngineWithPage builds engines from. It
 * adds this app's card registrations when the framework installs its default resolver registry.
 * During that step the builder also passes itself to the shared UikitManager and to the PUGC
 * manager, so each can add cards of its own. The constructor is protected, so code outside this
 * package and its subclasses gets the builder through the factory.
 */
package com.norlelor.video.lib.share.uikit2;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.uikit.ResolverRegistry;
import com.norlelor.uikit.UIKitBuilder;
import com.norlelor.uikit.UIKitConstants;
import com.norlelor.uikit.card.LoadingCard;
import com.norlelor.video.app.pugc.api.PugcManagerProvider;
import com.norlelor.video.lib.share.ifimpl.recommend.RecommendRecorder;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.al.AlConfig;
import com.norlelor.video.lib.share.modulemanager.api.IAlDiffApi;
import com.norlelor.video.lib.share.modulemanager.api.IAppCardApi;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.module.v2.ModuleManager;

/**
 * 用UIKitEngine提供的UIKitBuilder子类，创建自己的构造函数
 */
public class ShareUikitBuilder extends UIKitBuilder {
    protected ShareUikitBuilder(Context context) {
        super(context);
    }

    /**
     * Adds card types on top of the defaults installed by super. The device checks are exclusive:
     * a Changhong build gets the local app and signal cards, and only other landerel devices get the
     * recommend app card.
     */
    @Override
    protected void onInstallDefaultRegistry(ResolverRegistry registry) {
        AppMethodBeat.i(2557);
        // The defaults are installed first, so every registration below comes after the
        // framework's own cards.
        super.onInstallDefaultRegistry(registry);
        if (AlConfig.isAlChanghong()) {
            ModuleManager.getModule("AlDiff", IAlDiffApi.class).registerLocalAppCard(registry);
            ModuleManager.getModule("AlDiff", IAlDiffApi.class).registerLocalSignalCard(registry);
        } else if (AlConfig.isLanderelDevice()) {
            ModuleManager.getModule("AppCard", IAppCardApi.class).registerRcmdAppCard(registry);
        }
        // The loading card is registered whichever device branch above was taken, including when
        // neither was.
        registry.registerCommonCard(UIKitConstants.Type.CARD_TYPE_LOADING, LoadingCard.class);
        // The shared manager receives the builder only after the card registrations above are in
        // the registry.
        UikitManagerHolder.getManager().installBuilder(this);
        PugcManagerProvider.getPugcManager().registerCards(this);

        if (Project.getInstance().getBuild().isOprProject()) {
            new RecommendRecorder().init().register(registry);
        }

        AppMethodBeat.o(2557);
    }
}
