/*
 * Checks that an A/B group saved through AbTestStore is read back and that a second save replaces
 * it. It also calls GiftDao directly to check how insert, update and query treat bad arguments and
 * absent rows. The runtime environment is initialised with the application context before each
 * test.
 */
package com.norlelor.video.lib.share.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A/B-test groups kept in the local gift database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AbTestStoreTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(context);
    }

    @Test
    public void savedGroupIsReadBackAndReplaced() {
        // The store is reached through getInstance, so both saves and reads in this test go to the
        // same database.
        AbTestStore store = AbTestStore.getInstance();
        store.saveTopBarMyQRABTest(context, "A");
        assertEquals("A", store.getTopBarMyQRABTest(context));
        // a second save updates the row of that experiment
        store.saveTopBarMyQRABTest(context, "B");
        assertEquals("B", store.getTopBarMyQRABTest(context));
    }

    @Test
    public void invalidTypeIsRejected() {
        // The DAO is used directly so its argument checks can be tested without the store in
        // front.
        GiftDao dao = new GiftDao(context);
        // A negative type or a null second argument makes insert return -1 instead of a row id.
        assertEquals(-1L, dao.insert(-1, "x", "g"));
        assertEquals(-1L, dao.insert(1, null, "g"));
        // An invalid type reads back as null, while a valid type with no row reads as "" below, so
        // the two cases can be told apart.
        assertNull(dao.query(-1));
        // nothing of that type stored yet: nothing updated, and "" read
        assertEquals(0L, dao.update(99, "x", "g"));
        assertEquals("", dao.query(99));
    }
}
