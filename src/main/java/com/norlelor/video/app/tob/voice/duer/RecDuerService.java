/*
 * Receives voice-recognition results and key-down notifications as start intents, and reports the
 * current playback state to the speech package. When the feature check passes, onCreate builds two
 * action strings from the app's package name and registers directive handlers for two namespaces.
 * onStartCommand then routes each intent by its action: the data action parses the "recognition"
 * JSON into a Directive and hands it to DirectiveHandlers, and the key-down action calls
 * reportPlaybackState. reportPlaybackState takes the JSON from the foreground IVocal activity's
 * RegisterClientContextAction, wraps it in a PlaybackState directive and sends it through
 * ReportHandler.
 */
package com.norlelor.video.app.tob.voice.duer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tv.voice.service.AbsVoiceAction;
import com.norlelor.tv.voice.service.IVocal;
import com.norlelor.tv.voice.service.VoiceManager;
import com.norlelor.video.app.tob.voice.FeatureChecker;
import com.norlelor.video.app.tob.voice.duer.handler.DirectiveHandlers;
import com.norlelor.video.app.tob.voice.duer.handler.TvPlayerControlHandler;
import com.norlelor.video.app.tob.voice.duer.handler.CustomInteractionHandler;
import com.norlelor.video.app.tob.voice.GalaVoiceClient;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.utils.SdkVersionCompatUtils;
import com.norlelor.video.plugincenter.util.NotificationHelper;

import java.util.Iterator;
import java.util.List;

public class RecDuerService extends Service {

    private static final String TAG = "RecDuerService";

    private String dataAction;
    private String keyDownAction;

    /**
     * Checked in both onCreate and onStartCommand; while custom voice actions are disabled, the
     * service does nothing and both action strings stay null.
     */
    private FeatureChecker voiceFeature;

    public RecDuerService() {
        AppMethodBeat.i(31992);
        voiceFeature = new FeatureChecker();
        AppMethodBeat.o(31992);
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(32001);
        super.onCreate();

        LogUtils.d(TAG, "onCreate");

        // Returning here leaves dataAction and keyDownAction unset and registers no handlers.
        // handleStartIntent may only run when this same check passes, which onStartCommand
        // ensures.
        if (!voiceFeature.isCustomVoiceActionsEnabled()) {
            AppMethodBeat.o(32001);
            return;
        }

        // Both actions are prefixed with the runtime package name, e.g. package "a.b" gives
        // "a.b.duer.ACTION_DUER_DATA", so a sender must target this build's package.
        dataAction = Project.getInstance().getBuild().getPackageName()
                + ".duer.ACTION_DUER_DATA";
        keyDownAction = Project.getInstance().getBuild().getPackageName()
                + ".record.ACTION_AUDIO_KEY_DOWN";

        registerDirectiveHandlers(getApplicationContext());

        AppMethodBeat.o(32001);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppMethodBeat.i(32008);
        LogUtils.d(TAG, "onStartCommand, intent = " + intent);

        // start() uses startForegroundService under the same condition, and Android then requires
        // a prompt startForeground call. That is why this runs before the feature check: it must
        // happen on the disabled path too.
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(this)) {
            startForeground(1, NotificationHelper.getForegroundServiceNofitication(this));
        }

        if (!voiceFeature.isCustomVoiceActionsEnabled()) {
            AppMethodBeat.o(32008);
            return START_STICKY;
        }

        int startCommand = handleStartIntent(intent, flags, startId);
        AppMethodBeat.o(32008);
        return startCommand;
    }

    /**
     * Every path returns START_STICKY, so the system restarts the service after killing it. Such a
     * restart delivers a null intent, which is checked first.
     */
    private int handleStartIntent(Intent intent, int flags, int startId) {
        AppMethodBeat.i(32015);
        LogUtils.d(TAG, "onStartCommand, intent = " + intent);
        if (intent == null) {
            AppMethodBeat.o(32015);
            return START_STICKY;
        }

        String action = intent.getAction();
        // Calling equals on the stored string means a null action does not throw; an action that
        // matches neither string is ignored.
        if (keyDownAction.equals(action)) {
            reportPlaybackState(getApplicationContext());
        } else if (dataAction.equals(action)) {
            String value = intent.getStringExtra("recognition");
            LogUtils.d(TAG, "onStartCommand, recognition data = " + value);
            if (!TextUtils.isEmpty(value)) {
                // A value that parses to null is dropped without dispatch; the parsed directive
                // goes to the handlers registered in registerDirectiveHandlers, with null as the
                // second dispatch argument.
                Directive directive = JSON.parseObject(value, new TypeReference<Directive>() {
                });
                if (directive == null) {
                    AppMethodBeat.o(32015);
                    return START_STICKY;
                }
                DirectiveHandlers.getInstance().dispatch(directive, null);
                AppMethodBeat.o(32015);
                return START_STICKY;
            }
        }
        AppMethodBeat.o(32015);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(32022);
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");
        AppMethodBeat.o(32022);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        AppMethodBeat.i(32032);
        boolean onUnbind = super.onUnbind(intent);
        AppMethodBeat.o(32032);
        return onUnbind;
    }

    /** Starts the service (as a foreground service where the background limits apply; onStartCommand then calls startForeground). */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecDuerService.class);
        if (SdkVersionCompatUtils.isRunWithTargetSdkVersionAboveO(context)) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Sends nothing when there is no client context. buildClientContext returns null when the
     * current activity is not an IVocal. An activity whose action finds no playing video yields
     * "{}", which parses to an empty object and also stops here.
     */
    public static void reportPlaybackState(Context context) {
        AppMethodBeat.i(32046);
        JSONObject payload = buildClientContext();

        if (payload == null || payload.isEmpty()) {
            AppMethodBeat.o(32046);
            return;
        }

        LogUtils.d(TAG, "registerClientContext payload = " + payload);

        Directive directive = new Directive();
        Directive.HeaderBean header = new Directive.HeaderBean();
        header.setNamespace("ai.dueros.device_interface.extensions.video_player");
        header.setName("PlaybackState");
        // The header carries fixed namespace and name strings with empty ids; the payload is the
        // object built from the activity's action.
        header.setMessageId("");
        header.setDialogRequestId("");
        directive.setHeader(header);
        directive.setPayload(payload);

        ReportHandler.reportDirective(context, directive);
        AppMethodBeat.o(32046);
    }

    /**
     * Scans the foreground activity's supported voice actions and uses only the first
     * RegisterClientContextAction found. It returns an empty object when the list is null or
     * empty, or holds no such action.
     */
    private static JSONObject buildClientContext() {
        AppMethodBeat.i(32053);
        JSONObject payload = new JSONObject();
        AbsVoiceAction register = null;
        IVocal listener = VoiceManager.instance().getCurrentActivity() instanceof IVocal ? (IVocal) VoiceManager.instance().getCurrentActivity() : null;

        if (listener == null) {
            AppMethodBeat.o(32053);
            return null;
        }

        LogUtils.d(TAG, "get register client context listener = " + listener.getClass().getName());

        List<AbsVoiceAction> actions = listener.getSupportedVoices();

        if (actions != null && !actions.isEmpty()) {
            Iterator<AbsVoiceAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                AbsVoiceAction action = iterator.next();
                LogUtils.d(TAG, "getRegisterClientContext() holder=" + action);
                if (action instanceof RegisterClientContextAction) {
                    register = action;
                    break;
                }
            }
        }

        if (register != null) {
            payload = JSON.parseObject(((RegisterClientContextAction) register).registerVoiceEvent());
            LogUtils.d(TAG, "getRegisterClientContext() return " + payload);
            AppMethodBeat.o(32053);
            return payload;
        }

        AppMethodBeat.o(32053);
        return payload;
    }

    /**
     * Both handlers share the GalaVoiceClient singleton; the player-control handler also gets the
     * application context passed in from onCreate.
     */
    private void registerDirectiveHandlers(Context context) {
        AppMethodBeat.i(32059);
        DirectiveHandlers.getInstance().registerHandler(
                "ai.dueros.device_interface.extensions.tv_player_control",
                new TvPlayerControlHandler(context, GalaVoiceClient.getInstance()));

        DirectiveHandlers.getInstance().registerHandler(
                "ai.dueros.device_interface.extensions.custom_user_interaction",
                new CustomInteractionHandler(GalaVoiceClient.getInstance()));
        AppMethodBeat.o(32059);
    }
}
