package com.norlelor.imageprovider.internal;

public class DownloaderImpl {
}
