package com.draviria.log;

import java.io.IOException;

/**
 * Receives a decoded log file from getLogFromFile: the file's header first, then its content in
 * chunks. Only the first length bytes of each array are valid.
 */
public interface KiwiLogFileDataStream {
    void headData(byte[] data, int length) throws IOException;

    void contentData(byte[] data, int length) throws IOException;
}
