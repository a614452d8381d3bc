package com.norlelor.video.cp;

/**
 * The app's file provider (named among the main components in BuildConfig): shares the files
 * listed in res/xml/share_file_paths.xml, such as downloaded APKs handed to the package installer.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
