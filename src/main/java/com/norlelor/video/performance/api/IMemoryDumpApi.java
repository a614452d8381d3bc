/*
 * Declares the MemoryDump module API for initialising, triggering GC and writing memory maps and
 * heap dumps to named files.
 */
package com.norlelor.video.performance.api;

import com.norlelor.annotation.module.v2.ModuleApi;
import com.norlelor.video.IMMApi;

@ModuleApi(id = 0x40800000, name = "MemoryDump")
public interface IMemoryDumpApi extends IMMApi {
    void init();

    void startGc();

    void dumpSystemMap(String filename);

    void dumpSystemSmaps(String filename);

    void dumpNativeHeap(String filename);

    void dumpRuntimeHeap(String filename);
}
