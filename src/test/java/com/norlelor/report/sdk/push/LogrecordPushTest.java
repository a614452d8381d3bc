package com.norlelor.report.sdk.push;

import static org.junit.Assert.assertEquals;

import com.norlelor.report.sdk.core.log.XLogCore;
import com.norlelor.report.sdk.core.upload.recorder.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** L2: a push message starts a live log upload; without xlog's monitor it ends in onPushError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogrecordPushTest {

    @Test
    public void pushWhoseMonitorCannotStartEndsInError() {
        final List<String> events = new ArrayList<>();
        XLogCore core = XLogCore.getInstance();
        core.initPush(new ILogrecordPush.LogrecordPushListener() {
            @Override public void onPushStart(LogrecordPush.Param param) { events.add("start " + param.getGroupId()); }
            @Override public void onPushStop(LogrecordPush.Param param, boolean clearData) { events.add("stop"); }
            @Override public void onPushUpdate(LogrecordPush.Param param) { events.add("update"); }
            @Override public void onPushError() { events.add("error"); }
            @Override public Recorder getRecoder() { return null; }
        });
        LogrecordPush.Param param = LogrecordPush.Param.parsePushParam("{\"status\":1,\"groupId\":\"g7\",\"duration\":60}");
        assertEquals(1, param.getStatus());

        core.startPush(param);

        assertEquals("start g7", events.get(0));
        assertEquals("error", events.get(1));
        assertEquals(2, events.size());
    }
}
