/*
 * Holds the raw bytes a request sends. Text is encoded as UTF-8, and null text leaves the data
 * null.
 */
package com.norlelor.video.plugincenter.download.network.http;

import java.nio.charset.StandardCharsets;

/**
 * The bytes a request sends.
 */
public class RequestBody {
    private final byte[] data;

    public RequestBody(byte[] data) {
        this.data = data;
    }

    public RequestBody(String text) {
        this.data = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public byte[] getRequestData() {
        return data;
    }

    @Override
    public String toString() {
        // Decodes the bytes as UTF-8, so data that is not UTF-8 prints with replacement
        // characters.
        return data == null ? "null" : new String(data, StandardCharsets.UTF_8);
    }
}
