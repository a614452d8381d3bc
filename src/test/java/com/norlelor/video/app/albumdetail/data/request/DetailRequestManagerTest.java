package com.norlelor.video.app.albumdetail.data.request;

import android.app.Activity;
import android.content.Intent;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.sdk.player.PlayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The detail page's request checkers: which loaded parts (flags) each request waits for, decided
 * by the album (VIP, certificate lock, series) and the page's intent (episode list, resume).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRequestManagerTest {
    private final List<String> mReady = new ArrayList<>();

    /** A VIP album's user-right request waits for the right (2) and the album (16), not for VIP info (8). */
    @Test
    public void userRightWaitsForRightOfVipAlbum() {
        Album album = album();
        album.vipType = 1;
        album.vipCt = "1";
        DetailRequestManager manager = manager(new Intent(), album);
        long id = manager.sendRequest(2);
        DetailRequestManager.RequestRecord record = manager.getRecord(id);
        assertFalse(record.checker.check(16));
        assertTrue(record.checker.check(2));
        record.checker.notifyIfReady(2);
        assertEquals("[basic]", mReady.toString());
        assertNull(manager.getRecord(id));
    }

    /** A certificate-locked album does not wait for the user right: the certificate flow decides. */
    @Test
    public void resumeSkipsRightOfLockedAlbum() {
        Album album = album();
        album.vipType = 1;
        album.vipCt = "1";
        album.lockAlbumV2 = 1;
        DetailRequestManager manager = manager(new Intent(), album);
        DetailRequestManager.RequestRecord record = manager.getRecord(manager.sendRequest(3));
        assertFalse(record.checker.isFlagSet(2));
        assertTrue(record.checker.check(16));
        record.checker.notifyIfReady(16);
        assertEquals("[userRight]", mReady.toString());
    }

    /**
     * The full detail waits for the detail (64) and, for a page opened on an episode of a list,
     * the episode list (128); a single video opened plainly does not wait for a list.
     */
    @Test
    public void fullDetailWaitsForEpisodeListOfEpisodePage() {
        PlayParams params = new PlayParams();
        params.isDetailEpisode = true;
        DetailRequestManager manager = manager(new Intent().putExtra("play_list_info", params), album());
        DetailRequestManager.RequestRecord record = manager.getRecord(manager.sendRequest(0));
        assertFalse(record.checker.check(64));
        record.checker.notifyIfReady(64);
        assertTrue(mReady.isEmpty());
        assertTrue(record.checker.check(128));
        record.checker.notifyIfReady(128);
        assertEquals("[full]", mReady.toString());

        DetailRequestManager plain = manager(new Intent(), album());
        assertFalse(plain.getRecord(plain.sendRequest(1)).checker.isFlagSet(128));
    }

    /** Two requests sent one after the other keep a record each. */
    @Test
    public void requestsSentTogetherKeepTheirRecords() {
        DetailRequestManager manager = manager(new Intent(), album());
        long full = manager.sendRequest(0);
        long basic = manager.sendRequest(2);
        assertEquals(0, manager.getRecord(full).requestType);
        assertEquals(2, manager.getRecord(basic).requestType);
    }

    private static Album album() {
        Album album = new Album();
        album.qpId = "2001";
        album.tvQid = "200101";
        album.tvsets = 3;
        return album;
    }

    private DetailRequestManager manager(Intent intent, Album album) {
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        DetailDataManager.getInstance(activity).setAlbum(album);
        DetailRequestManager manager = new DetailRequestManager(activity);
        manager.setListener(new DetailRequestManager.Callback2() {
            @Override
            public void onBasicInfoReady() {
                mReady.add("basic");
            }

            @Override
            public void onUserRightReady() {
                mReady.add("userRight");
            }

            @Override
            public void onFullDetailReady() {
                mReady.add("full");
            }
        });
        return manager;
    }
}
