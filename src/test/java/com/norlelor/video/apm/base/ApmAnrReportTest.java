/*
 * Tests APM's ANR reporting against a local collector. One test initialises Apm with report
 * parameters and the trace plugin, rewrites the report domain to the local server and writes an
 * ANR report file. It then sends pending reports from a worker thread and checks that exactly one
 * more report arrived and that the file is gone. The other test checks which tracer is chosen when
 * the native monitor is absent.
 */
package com.norlelor.video.apm.base;

import android.app.Application;

import com.norlelor.video.apm.domain.IApmDomainPrefix;
import com.norlelor.video.apm.inner.ANRTracerHelper;
import com.norlelor.video.apm.inner.AnrWatchDogTracer;
import com.norlelor.video.apm.reporter.ApmReportParams;
import com.norlelor.video.apm.trace.TracePlugin;
import com.norlelor.video.apm.util.CommonInternalUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.server.ApmPaths;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An ANR report the tracer left in the crash directory is read back and posted to the APM
 * collector (server stand-in), then removed; without the native ANR monitor the trace plugin
 * watches with the Java watchdog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApmAnrReportTest {

    @Test
    public void anrReportIsPostedToCollectorAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // start returns the server's base URL; its host and port are used by the domain rewrite
        // below.
        final URL server = new URL(ContentServer.start());
        // The asserts expect pf "2", p "22" and p1 "222" back joined as p1=2_22_222, with mkey
        // unchanged.
        ApmReportParams params = new ApmReportParams.Builder().setAppId("tv").setPf("2").setP("22").setP1("222").setMkey("mkey1").build();
        Apm.init(new Apm.Builder(app).reportParams(params).plugin(new TracePlugin(new TracePlugin.InitParam())).build());
        Apm.setDomainPrefix(new IApmDomainPrefix() {
            @Override
            public String getReplacedDomain(String domain) {
                // Every domain is replaced with the local host:port, so the report post reaches
                // the collector.
                return server.getHost() + ":" + server.getPort();
            }
        });

        // the report file, written the way the ANR tracer writes it
        String report = CommonInternalUtils.getCrashDirectory(app) + File.separator + "20260101_000000.anr.apm";
        JSONObject basicInfo = new JSONObject();
        basicInfo.put("LastStack", "at com.example.Blocked.run(Blocked.java:1)");
        ANRTracerHelper.fillDragonParams(basicInfo, new Date(), app);
        // Basic info is saved first, then the thread trace text is added to the same file.
        ANRTracerHelper.saveTombstone(report, basicInfo);
        ANRTracerHelper.saveAnrInfoToFile("\"main\" prio=5 tid=1 Blocked\n  at com.example.Blocked.run(Blocked.java:1)\n", report);
        // The file must exist here for its absence after sending to prove removal.
        assertTrue(new File(report).exists());

        // The collector's list is not reset here, so the new report is counted against the prior
        // size.
        int before = ApmPaths.anrReports().size();
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                Apm.sendANRInfo();
            }
        });
        sender.start();
        // The wait is bounded at 20000 ms; a sender still running then leaves the asserts to fail.
        sender.join(20000);

        List<Map<String, String>> reports = ApmPaths.anrReports();
        assertEquals(before + 1, reports.size());
        Map<String, String> query = reports.get(reports.size() - 1);
        assertEquals("2_22_222", query.get("p1"));
        assertEquals("mkey1", query.get("mkey"));
        assertFalse(new File(report).exists());
    }

    @Test
    public void withoutNativeMonitorTheWatchdogTraces() {
        Application app = RuntimeEnvironment.getApplication();
        // With the default InitParam under Robolectric, the tracer chosen must be the Java
        // watchdog.
        assertTrue(ANRTracerHelper.createAnrTracer(app, new TracePlugin.InitParam()) instanceof AnrWatchDogTracer);
    }
}
