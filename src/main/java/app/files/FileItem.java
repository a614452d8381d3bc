/*
 * Holds a file's timestamp, path and name, orders items by name through Comparable, and deletes
 * the file at the stored path.
 */
package app.files;

import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.File;

public class FileItem implements Comparable {

    public long time;
    public String path;
    public String name;

    // suffix and prefix are accepted but not stored
    public FileItem(long time, String path, String suffix, String prefix, String name) {
        AppMethodBeat.i(18451);
        this.time = time;
        this.path = path;
        this.name = name;
        AppMethodBeat.o(18451);
    }

    public int compareByName(FileItem o) {
        AppMethodBeat.i(18470);
        // A null other item counts as equal, so the comparison returns 0 instead of reading
        // o.name.
        if (o == null) {
            AppMethodBeat.o(18470);
            return 0;
        }
        int compareTo = this.name.compareTo(o.name);
        AppMethodBeat.o(18470);
        return compareTo;
    }

    public long getTime() {
        return this.time;
    }

    @Override
    public int compareTo(Object o) {
        AppMethodBeat.i(18523);
        // The raw Comparable argument is cast here, so comparing against anything other than a
        // FileItem throws ClassCastException.
        int compareByName = compareByName((FileItem) o);
        AppMethodBeat.o(18523);
        return compareByName;
    }

    public boolean delete() {
        AppMethodBeat.i(18491);
        // Returns File.delete's own result, which is false when nothing was removed rather than an
        // exception.
        boolean delete = new File(this.path).delete();
        AppMethodBeat.o(18491);
        return delete;
    }
}
