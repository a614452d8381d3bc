/*
 * Runs the detail page's creator job against the local content server and checks what it leaves in
 * the page's DetailDataManager. The test first stores detail data whose EPG uploader uid is 5001,
 * then subscribes the job's own observer to the job's observable, so the observer is where the
 * result is written. It then polls the main looper until a creator entity appears, and expects the
 * nickname and fan count served for that uploader.
 */
package com.norlelor.video.app.albumdetail.data.job;

import android.app.Activity;
import android.os.Looper;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.data.detail.DetailData;
import com.norlelor.video.lib.share.detail.data.entity.CreatorEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creator info: the detail page's creator job reads the uploader of the album's detail data
 * from the content server stand-in's uploader service and keeps it for the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CreatorInfoJobTest {

    @Test
    public void loadsCreatorOfAlbum() throws Exception {
        // The server is started before the job is built, so its request has something to answer
        // it.
        ContentServer.start();
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EPGData epg = new EPGData();
        epg.upUser = new EPGData.UpUserModel();
        epg.upUser.uid = 5001;
        // The job takes the uploader from this data source, so it must be set before the job runs;
        // the Album is empty because only the EPG's upUser.uid matters here.
        DetailDataManager.get(activity).setDataSource(new DetailData(new Album(), epg));

        CreatorInfoJob job = new CreatorInfoJob(activity);
        job.createObservable().subscribe(job.createObserver());
        // Polls at most 100 times, 50 ms apart (about 5 s in all). Each pass idles the main looper
        // so posted results are delivered, and the loop stops as soon as the entity is set.
        for (int i = 0; i < 100 && DetailDataManager.get(activity).getCreatorEntity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        CreatorEntity creator = DetailDataManager.get(activity).getCreatorEntity();
        // A null here means the loop ran out of time without the observer storing anything.
        assertNotNull(creator);
        assertEquals("Trail Cook", creator.nickName);
        assertEquals(12800, creator.fansNum);
    }
}
