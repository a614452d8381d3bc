/*
 * Maps a requested interface class name to an IInterfaceWrapper built by InterfaceWrapperFactory,
 * returning null for any name it does not know. createInterface tests the name against 29 literals
 * in order and hands the matched literal to the factory. Twenty branches pass only the name, five
 * add "getInstance", one adds "config" and three add "create". This one method is the only member
 * overridden from IEpgInterfaceFactory.Wrapper.
 */
package com.norlelor.video.app.epg.init;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;
import com.norlelor.video.lib.share.ifmanager.InterfaceWrapperFactory;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.factory.IEpgInterfaceFactory;

/**
 * 按接口类名创建对应的接口包装
 */
public class IfManagerProvider extends IEpgInterfaceFactory.Wrapper {
    @Override
    public IInterfaceWrapper createInterface(String interfaceName) {
        // The o call at the end uses the same number as this i call, so any early return added to
        // the chain needs its own matching o call.
        AppMethodBeat.i(81135);
        // Stays null when no branch matches, and that null is what the caller receives for an
        // unknown name.
        IInterfaceWrapper wrapper = null;
        // The literal comes first in each equals, so a null interfaceName matches nothing and
        // falls through to a null result instead of throwing.
        if ("com.norlelor.video.app.epg.feedback.FeedbackKeyProcessor".equals(interfaceName)) {
            // Each branch repeats its literal twice; renaming a class means changing both strings,
            // or the name still matches but the factory is handed a different one.
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.feedback.FeedbackKeyProcessor");
        } else if ("com.norlelor.video.app.epg.startup.StartupDataLoader".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.startup.StartupDataLoader");
        } else if ("com.norlelor.video.app.epg.home.data.DeviceCheckProxy".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.data.DeviceCheckProxy");
        } else if ("com.norlelor.video.app.epg.network.NetworkProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.network.NetworkProvider");
        } else if ("com.norlelor.video.app.epg.EpgEntry".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.EpgEntry");
        } else if ("com.norlelor.video.lib.share.web.WebEntry".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.lib.share.web.WebEntry");
        } else if ("com.norlelor.video.app.epg.home.component.item.corner.LiveCornerFactory".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.component.item.corner.LiveCornerFactory");
        } else if ("com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.lib.share.common.model.MultiSubjectInfoModel");
        } else if ("com.norlelor.video.app.epg.feedback.FeedbackResultListener".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.feedback.FeedbackResultListener");
        } else if ("com.norlelor.video.app.epg.ui.multisubject.util.MultiSubjectViewFactory".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.ui.multisubject.util.MultiSubjectViewFactory");
        } else if ("com.norlelor.video.app.epg.feedback.FeedBackFactory".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.feedback.FeedBackFactory");
        } else if ("com.norlelor.video.app.epg.home.data.ModelHelper".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.data.ModelHelper");
        } else if ("com.norlelor.video.app.epg.home.data.provider.ChannelProviderProxy".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.data.provider.ChannelProviderProxy");
        } else if ("com.norlelor.video.app.epg.openBroadcast.OpenBroadcastEpgActionHolder".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.openBroadcast.OpenBroadcastEpgActionHolder");
        } else if ("com.norlelor.video.app.epg.project.builder.BuildProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.project.builder.BuildProvider");
        } else if ("com.norlelor.video.app.epg.project.control.ControlProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.project.control.ControlProvider");
        } else if ("com.norlelor.video.app.epg.action.ActionRouter".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.action.ActionRouter");
        } else if ("com.norlelor.video.app.epg.home.pingback2.ClickPingbackUtils".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.pingback2.ClickPingbackUtils");
        } else if ("com.norlelor.video.app.epg.home.ucenter.LogoutProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.ucenter.LogoutProvider");
        } else if ("com.norlelor.video.app.epg.ui.solotab.SoloTabEnterProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.ui.solotab.SoloTabEnterProvider");
        } else if ("com.norlelor.video.app.epg.home.data.provider.BannerAdProvider".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.data.provider.BannerAdProvider", "getInstance");
        } else if ("com.norlelor.video.lib.share.appdownload.AppDownloadManager".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.lib.share.appdownload.AppDownloadManager", "getInstance");
        } else if ("com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.widget.actionbar.ActionBarVipTipManager", "getInstance");
        } else if ("com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.home.widget.actionbar.pingback.ActionBarVipTipPingbackUtils", "getInstance");
        } else if ("com.norlelor.video.app.epg.openapk.OpenApkModeManager".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.openapk.OpenApkModeManager", "getInstance");
        } else if ("com.norlelor.video.app.epg.project.config.ConfigCreator".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.project.config.ConfigCreator", "config");
        } else if ("com.norlelor.video.lib.share.ifimpl.web.provider.WebJsonParmsProviderCreator".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.lib.share.ifimpl.web.provider.WebJsonParmsProviderCreator", "create");
        } else if ("com.norlelor.video.app.epg.feedback.FeedbackCreater".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.feedback.FeedbackCreater", "create");
        } else if ("com.norlelor.video.app.epg.ui.ucenter.LoginProviderCreater".equals(interfaceName)) {
            wrapper = InterfaceWrapperFactory.create("com.norlelor.video.app.epg.ui.ucenter.LoginProviderCreater", "create");
        }
        AppMethodBeat.o(81135);
        // Callers get null for an unknown name, so they must check the result before using it.
        return wrapper;
    }
}
