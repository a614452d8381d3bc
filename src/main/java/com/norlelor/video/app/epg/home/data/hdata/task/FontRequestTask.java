/*
 * Keeps the downloaded UI font in step with the font URL from dynamic config. doWork compares that
 * URL with the one saved in shared preferences, and checks the folder named by the URL's MD5 under
 * FontManager.FILE_FONT_FOLDER_PATH. When there is no URL or font setting is unsupported, it
 * reloads the typeface with an empty URL and clears the saved one. When the saved font is present,
 * it does nothing. Otherwise it downloads the zip. The listener unzips the zip into the folder,
 * then reloads the typeface and saves the URL only if the folder holds files. A failed download or
 * unzip therefore leaves the saved URL unchanged, so the next run downloads again.
 */
package com.norlelor.video.app.epg.home.data.hdata.task;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.plugincenter.DownloadHelper;
import com.norlelor.video.lib.share.plugincenter.downloader.DownloadListener;
import com.norlelor.video.webview.utils.FileUtils;
import com.norlelor.video.lib.share.utils.FontManager;
import com.norlelor.video.module.plugincenter.bean.download.DownloadItem;
import com.norlelor.video.module.plugincenter.bean.download.loadstrategy.SimpleLoadStrategy;

import java.io.File;

public class FontRequestTask extends BaseTask {
    private static final String TAG = "font/FontRequestTask";

    @Override
    public void doWork() {
        AppMethodBeat.i(18343);
        String fontDownloadUrlInSp = FontManager.getFontDownloadUrlFromSp();
        String fontDownloadUrl = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getFontDownloadUrl();
        boolean supportFontSetting = FunctionModeTool.get().isSupportFontSetting();
        LogUtils.i(TAG, "fontDownloadUrl=", fontDownloadUrl, ", fontDownloadUrlInSp=", fontDownloadUrlInSp, ", supportFontSetting=", Boolean.valueOf(supportFontSetting));
        if (TextUtils.isEmpty(fontDownloadUrl) || !supportFontSetting) {
            FontManager.getInstance().reloadTypeface("");
            FontManager.saveFontDownloadUrlToSp("");
            AppMethodBeat.o(18343);
        } else if (fontDownloadUrl.equals(fontDownloadUrlInSp) && hasFontFiles(FontManager.FILE_FONT_FOLDER_PATH + File.separator + StringUtils.md5(fontDownloadUrl))) {
            AppMethodBeat.o(18343);
        } else {
            // The folder is named by the MD5 of the URL, so each distinct URL gets its own folder
            // and a changed URL never reuses old files.
            final String fontFolderPath = FontManager.FILE_FONT_FOLDER_PATH + File.separator + StringUtils.md5(fontDownloadUrl);
            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onSuccess(DownloadItem downloadItem) {
                    AppMethodBeat.i(83584);
                    // An unzip failure is only logged and the folder check below decides. Because
                    // a failed unzip has already cleared the folder, that check fails too.
                    if (!FontRequestTask.unzipFontFile(FontManager.FILE_ZIP_PATH, fontFolderPath, true)) {
                        LogUtils.w(FontRequestTask.TAG, "font unzip failure, folderPath=", fontFolderPath);
                    }
                    if (FontRequestTask.this.hasFontFiles(fontFolderPath)) {
                        FontManager.getInstance().reloadTypeface(fontDownloadUrl);
                        FontManager.saveFontDownloadUrlToSp(fontDownloadUrl);
                    } else {
                        LogUtils.w(FontRequestTask.TAG, "font file invalid: fontFilePath=", fontFolderPath);
                    }
                    AppMethodBeat.o(83584);
                }

                @Override
                public void onError(DownloadItem downloadItem) {
                    AppMethodBeat.i(83585);
                    LogUtils.w(FontRequestTask.TAG, "font download failure");
                    AppMethodBeat.o(83585);
                }
            };
            // The zip is always written to the single FILE_ZIP_PATH, which unzipFontFile deletes
            // after extraction.
            DownloadHelper.startDownload(new DownloadItem.Builder(fontDownloadUrl, FontManager.FILE_ZIP_PATH).setLoadStrategy(new SimpleLoadStrategy()).setAsync(false).build(), downloadListener);
            AppMethodBeat.o(18343);
        }
    }

    /**
     * Returns true only for an existing directory with at least one entry. listFiles returns null
     * on an I/O error, which is treated as empty. Contents are not validated, so any file counts.
     */
    private boolean hasFontFiles(String fontFolderPath) {
        AppMethodBeat.i(18350);
        File fontFolder = new File(fontFolderPath);
        if (fontFolder.exists() && fontFolder.isDirectory()) {
            File[] files = fontFolder.listFiles();
            if (files != null && files.length > 0) {
                AppMethodBeat.o(18350);
                return true;
            }
        }
        AppMethodBeat.o(18350);
        return false;
    }

    /**
     * Returns false without touching the target when the zip does not exist. Otherwise it clears
     * the target before unzipping so an earlier font's files do not mix in. It clears the target
     * again on failure so hasFontFiles reports no font. When autoDelete is set, it removes the zip
     * whether or not the unzip succeeded.
     */
    private static boolean unzipFontFile(String zipFilePath, String targetFolderPath, boolean autoDelete) {
        AppMethodBeat.i(18359);
        File fontFile = new File(zipFilePath);
        boolean isSuccess = false;
        if (fontFile.exists()) {
            FileUtil.clearFolder(targetFolderPath);
            isSuccess = FileUtils.unZip(fontFile.getAbsolutePath(), targetFolderPath);
            if (!isSuccess) {
                FileUtil.clearFolder(targetFolderPath);
            }
            if (autoDelete) {
                FileUtil.remove(zipFilePath);
            }
        }
        AppMethodBeat.o(18359);
        return isSuccess;
    }
}
