package stubs.xlog;

import com.draviria.log.KiwiLogStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for KiwiLogStream's natives in libxlog: the stream's address is the handle of a copy
 * of the log kept by XlogFile; read, seek and pos walk it, release drops it.
 */
@Implements(KiwiLogStream.class)
public class ShadowKiwiLogStream {
    @Implementation
    protected int read_(long addr, byte[] buffer) {
        return XlogFile.read(addr, buffer);
    }

    @Implementation
    protected int release_(long addr) {
        return XlogFile.releaseStream(addr);
    }

    @Implementation
    protected int pos_(long addr) {
        return XlogFile.pos(addr);
    }

    @Implementation
    protected int seek_(long addr, int offset) {
        return XlogFile.seek(addr, offset);
    }
}
