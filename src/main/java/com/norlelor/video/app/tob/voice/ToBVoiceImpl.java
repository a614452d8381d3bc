/*
 * Implements the ToB voice API behind the module that @Module registers, supplying the objects the
 * base class returns for its get actions and forwarding custom voice actions. The voice command
 * models and the media session controller come from their own getInstance singletons, while the
 * page voice adapter is built fresh on each call. Custom actions reach ToBActivityUtils only when
 * the build's feature flag allows them.
 */
package com.norlelor.video.app.tob.voice;

import com.norlelor.annotation.module.Module;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.video.app.tob.api.GalaMediaSessionController;
import com.norlelor.video.app.tob.api.IToBVoiceApi;
import com.norlelor.video.app.tob.api.IXiriModel;
import com.norlelor.video.app.tob.utils.ToBActivityUtils;
import com.norlelor.video.app.tob.voice.listener.VoicePageAdapter;
import com.norlelor.video.app.tob.voice.session.MediaSessionController;
import com.norlelor.video.app.tob.voice.xiri.model.HomeTabVoiceCommand;
import com.norlelor.video.app.tob.voice.xiri.model.JustLookVoiceCommand;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.tob.IPageVoiceAdapter;

import java.util.List;

@Module(
    v2 = true, 
    api = {IToBVoiceApi.class}, 
    value = "ToBVoice"
)
public class ToBVoiceImpl extends BaseToBVoiceModule {
    // The instance is created lazily with double-checked locking, and volatile makes the
    // constructed object visible to threads that read it without taking the lock.
    private static volatile ToBVoiceImpl sInstance;

    public static ToBVoiceImpl getInstance() {
        AppMethodBeat.i(32110);
        if (sInstance == null) {
            synchronized (ToBVoiceImpl.class) {
                if (sInstance == null) {
                    sInstance = new ToBVoiceImpl();
                }
            }
        }
        ToBVoiceImpl toBVoiceImpl = sInstance;
        AppMethodBeat.o(32110);
        return toBVoiceImpl;
    }

    private ToBVoiceImpl() {}

    @Override
    public IPageVoiceAdapter getPageVoiceAdaper() {
        AppMethodBeat.i(32119);
        // Because each call builds a new adapter, repeated requests get distinct objects and share
        // no adapter state.
        VoicePageAdapter voiceScene = new VoicePageAdapter();
        AppMethodBeat.o(32119);
        return voiceScene;
    }

    @Override
    public IXiriModel.IJustLookVoiceCommandModel getJustLookVoiceCommandModel() {
        AppMethodBeat.i(32125);
        JustLookVoiceCommand voiceCommand = JustLookVoiceCommand.getInstance();
        AppMethodBeat.o(32125);
        return voiceCommand;
    }

    @Override
    public IXiriModel.IHomeTabVoiceCommandModel getHomeTabVoiceCommandModel() {
        AppMethodBeat.i(32130);
        HomeTabVoiceCommand voiceCommand = HomeTabVoiceCommand.getInstance();
        AppMethodBeat.o(32130);
        return voiceCommand;
    }

    @Override
    public void addCustomVoiceActions(List<AbsVoiceAction> voiceActions) {
        AppMethodBeat.i(32138);
        // FeatureChecker keeps no fields, so creating one per call costs only the allocation. When
        // the flag is off, the list is ignored without any log or error.
        FeatureChecker featureChecker = new FeatureChecker();
        if (featureChecker.isCustomVoiceActionsEnabled()) {
            ToBActivityUtils.addVoiceActions(voiceActions);
        }
        AppMethodBeat.o(32138);
    }

    @Override
    public GalaMediaSessionController getGalaMediaSessionController() {
        AppMethodBeat.i(32143);
        MediaSessionController instance = MediaSessionController.getInstance();
        AppMethodBeat.o(32143);
        return instance;
    }
}
