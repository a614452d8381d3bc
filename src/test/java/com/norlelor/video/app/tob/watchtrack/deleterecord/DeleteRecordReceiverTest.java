/*
 * Exercises the link between the play-history cache and the launcher's play-record broadcasts in
 * both directions. Once the watch track is bound to the context, an uploaded history record goes
 * out as an add-play-record broadcast. Delete and clear broadcasts received from the launcher
 * remove records from the history cache, and a favourite delete without extras is tolerated.
 * Clearing the history notifies WatchTrackNotifier observers with the removed records. Every test
 * first inits AppRuntimeEnv with the application Robolectric provides for that test, and a local
 * ContentServer is started once for the class.
 */
package com.norlelor.video.app.tob.watchtrack.deleterecord;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.tob.watchtrack.RecordInfo;
import com.norlelor.video.app.tob.watchtrack.WatchTrackNotifier;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.HistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.history.IHistoryCacheManager;
import com.norlelor.video.lib.share.modulemanager.ModuleManagerApiFactory;
import com.norlelor.video.module.ModuleRegisters;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import stubs.server.ContentServer;

/**
 * The TV launcher's delete / clear broadcasts, received by the manifest's DeleteRecordReceiver,
 * delete one play record and then clear them all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteRecordReceiverTest {
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    /**
     * qpId is the album id, which is also the key the tests pass to getAlbumHistory. tvQid is the
     * episode id, and the builder gets an empty string.
     */
    private static HistoryInfo record(String qpId, String tvQid) {
        Album album = new Album();
        album.qpId = qpId;
        album.tvQid = tvQid;
        return new HistoryInfo.Builder("").album(album).build();
    }

    /**
     * With the watch track bound (the start's custom task), a video played and left (the
     * player's history record) reaches the TV launcher as an added play record.
     */
    @Test
    public void playedVideoReachesTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        // The watch track is bound before the upload, because the test's premise is a bound watch
        // track turning the history record into a broadcast.
        ModuleManagerApiFactory.getWatchTrackApi().getPlayRecordWatchTrack().bindContext(app);

        // Every upload in these tests passes false as the second argument.
        GetInterfaceTools.getIHistoryCacheManager().uploadHistory(record("303", "3031"), false);
        Intent added = null;
        // Scans all broadcasts sent so far and keeps the last one whose action ends with the
        // add-play-record suffix; matching by suffix leaves the package prefix of the action open.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (intent.getAction().endsWith(".action.ACTION_ADD_PLAYRECORD")) {
                added = intent;
            }
        }
        assertNotNull(added);
        // videoId carries the album id 303, not the episode id 3031.
        assertEquals("303", added.getStringExtra("videoId"));
    }

    @Test
    public void launcherBroadcastsDeleteAndClearPlayRecords() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        IHistoryCacheManager history = GetInterfaceTools.getIHistoryCacheManager();
        // Two records, so the delete can be shown to remove only the one it names.
        history.uploadHistory(record("101", "1011"), false);
        history.uploadHistory(record("202", "2021"), false);

        // Extras: channel 2, videoId 101 and episodeId 1011, matching the first record built
        // above.
        Intent delete = new Intent("com.example.tvclient.action.ACTION_PALYRECORD_DELETE");
        delete.putExtra("chnId", "2");
        delete.putExtra("videoId", "101");
        delete.putExtra("episodeId", "1011");
        app.sendBroadcast(delete);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(history.getAlbumHistory("101"));
        // Record 202 survives, so the delete removed only the videoId it was given.
        assertNotNull(history.getAlbumHistory("202"));

        // The clear action carries no extras and removes the remaining record.
        app.sendBroadcast(new Intent("com.example.tvclient.action.ACTION_PLAYRECORD_CLEAR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(history.getAlbumHistory("202"));
    }

    /** A favourite delete that carries no extras is ignored; the receiver does not crash. */
    @Test
    public void favouriteDeleteWithoutExtrasIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        // There is no assertion; the test passes as long as delivering the broadcast and idling
        // the looper throw nothing.
        app.sendBroadcast(new Intent("com.example.tvclient.action.ACTION_FAVRECORD_DELETE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clearing the play history hands the watch track the records that went. */
    @Test
    public void clearedRecordsReachTheWatchTrack() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        ModuleRegisters.registerAll(app, app.getPackageName());
        IHistoryCacheManager history = GetInterfaceTools.getIHistoryCacheManager();
        history.uploadHistory(record("404", "4041"), false);

        List<String> cleared = new ArrayList<>();
        // Only notifications whose RecordInfo has operation 3 are collected; the qpIds of their
        // memory-cache records are gathered.
        Observer observer = (o, arg) -> {
            RecordInfo info = (RecordInfo) arg;
            if (info.getOperation() == 3) {
                for (HistoryInfo record : info.getMemoryCache()) {
                    cleared.add(record.getQpId());
                }
            }
        };
        WatchTrackNotifier.getInstance().addObserver(observer);
        // The observer is removed in finally because WatchTrackNotifier is a shared instance and
        // would otherwise keep it even if clear throws.
        try {
            history.clear();
        } finally {
            WatchTrackNotifier.getInstance().deleteObserver(observer);
        }
        // The collected list is the failure message, so a failure shows what was reported as
        // cleared.
        assertTrue(cleared.toString(), cleared.contains("404"));
    }
}
