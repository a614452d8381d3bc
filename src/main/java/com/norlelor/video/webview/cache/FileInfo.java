/*
 * Plain holder for one row of the fileinfo cache table; all fields are public strings, and
 * toString prints the four of them.
 */
package com.norlelor.video.webview.cache;

import com.norlelor.apm.trace.core.AppMethodBeat;

public class FileInfo {
    public String md5;
    public String modifyTime;
    public String name;
    public String version;

    @Override
    public String toString() {
        AppMethodBeat.i(14531);
        String result = "FileInfo{name='" + this.name + "', md5='" + this.md5 + "', version='" + this.version + "', modifyTime='" + this.modifyTime + "'}";
        AppMethodBeat.o(14531);
        return result;
    }
}
