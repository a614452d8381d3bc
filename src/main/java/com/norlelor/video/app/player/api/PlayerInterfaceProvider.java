/*
 * Gives static access to player module interfaces: four getters each fetch an implementation from
 * ModuleManager.getLocalModule by interface class and return it, and three more forward to
 * deprecated accessors on the IPlayerUtil found by getPlayUtil. Every getter brackets its body
 * with AppMethodBeat.i and AppMethodBeat.o using one id per method, and no result is stored, so
 * each call repeats the lookup.
 */
package com.norlelor.video.app.player.api;

import androidx.core.util.Consumer;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.interfaces.BiMapper;
import com.norlelor.video.app.player.interfaces.ContentBuyStateProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IPlayerSdkProvider;
import com.norlelor.video.module.v2.ModuleManager;

public class PlayerInterfaceProvider {

    /**
     * The looked-up module is passed back without a null check, so callers see whatever
     * getLocalModule returns.
     */
    public static IPlayerSdk getPlayerSdk() {
        AppMethodBeat.i(13448);
        IPlayerSdk iPlayerSdk = ModuleManager.getLocalModule(IPlayerSdk.class);
        AppMethodBeat.o(13448);

        return iPlayerSdk;
    }

    public static IPlayerUtil getPlayUtil() {
        AppMethodBeat.i(13454);
        IPlayerUtil iPlayerUtil = ModuleManager.getLocalModule(IPlayerUtil.class);
        AppMethodBeat.o(13454);

        return iPlayerUtil;
    }

    public static IPlayerProvider getPlayerProvider() {
        AppMethodBeat.i(13460);
        IPlayerProvider iPlayerProvider = ModuleManager.getLocalModule(IPlayerProvider.class);
        AppMethodBeat.o(13460);

        return iPlayerProvider;
    }

    /**
     * 获取Player实例提供方【IPlayerSdkProvider】
     * @return
     */
    public static IPlayerSdkProvider getPlayerSdkProvider() {
        AppMethodBeat.i(13467);
        IPlayerSdkProvider iPlayerSdkProvider = ModuleManager.getLocalModule(IPlayerSdkProvider.class);
        AppMethodBeat.o(13467);

        return iPlayerSdkProvider;
    }

    /**
     * Looks up IPlayerUtil again through getPlayUtil and calls it directly, so a null result from
     * that lookup ends in a NullPointerException here rather than being returned.
     */
    public static ContentBuyStateProvider getCloudTicketHelper() {
        AppMethodBeat.i(13474);
        ContentBuyStateProvider cloudTicketHelper = getPlayUtil().getCloudTicketHelper();
        AppMethodBeat.o(13474);
        return cloudTicketHelper;
    }

    public static Consumer<String> getCommonSettingSortConsumer() {
        AppMethodBeat.i(13484);
        Consumer<String> commonSettingSortConsumer = getPlayUtil().getCommonSettingSortConsumer();
        AppMethodBeat.o(13484);
        return commonSettingSortConsumer;
    }

    public static BiMapper<String, String, Boolean> getAbtestConsumer() {
        AppMethodBeat.i(13491);
        BiMapper<String, String, Boolean> abtestConsumer = getPlayUtil
            ().getAbtestConsumer();
        AppMethodBeat.o(13491);
        return abtestConsumer;
    }
}
