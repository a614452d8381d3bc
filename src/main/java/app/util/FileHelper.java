/*
 * Reads diagnostic files into strings and deletes files or directory trees. readFileSegment checks
 * that the path exists and hands off to readFileSegmentFromFile, which reads either the head or
 * the tail of a file through a FileChannel and decodes it as UTF-8. readCrashFile reads a file
 * from the start after dropping trailing zero bytes, capped at LogConfig.maxUploadSize. deleteFile
 * and deleteRecursively remove a path and everything under it, and tailOfString trims a string to
 * its last maxSizeKB times 1024 chars. Most failures come back as short message strings instead of
 * exceptions.
 */
package app.util;

import android.os.SystemClock;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

public class FileHelper {
    /**
     * When direction is true it takes the first needSize bytes of the file, and when false the
     * last needSize bytes. A missing file gives a message instead of a read.
     */
    public static String readFileSegment(String fileName, int needSize, boolean direction) {
        AppMethodBeat.i(26303);
        File file = new File(fileName);
        if (!file.exists()) {
            AppMethodBeat.o(26303);
            return "file not exists";
        }
        String content = readFileSegmentFromFile(file, needSize, direction);
        AppMethodBeat.o(26303);
        return content;
    }

    /**
     * Returns the file's text. It returns a message string when the file is null, missing, empty
     * or not a regular file, and the exception message on an IOException.
     */
    public static String readCrashFile(File crashFile) {
        String errorInfo;
        AppMethodBeat.i(26345);
        if (crashFile == null || !crashFile.exists() || !crashFile.isFile() || crashFile.length() == 0) {
            AppMethodBeat.o(26345);
            return "crashFile is empty!";
        }
        ByteArrayOutputStream bos = null;
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(crashFile, "r");
            long fileSize = crashFile.length();
            // Skip trailing zero bytes at the end of the file
            if (fileSize > 0) {
                // Walks backwards one byte at a time. On the first nonzero byte, fileSize is
                // bumped back to one past it. Example: length 10 with the last three bytes zero
                // stops at offset 6, giving fileSize 7. The loop never goes below offset 0, so the
                // first byte is always kept.
                while (true) {
                    fileSize--;
                    try {
                        randomAccessFile.seek(fileSize);
                        if (randomAccessFile.readByte() == 0 && fileSize > 0) {
                            continue;
                        }
                        fileSize++;
                        break;
                    } catch (Throwable th) {
                        // If a seek or read fails, the trimming is dropped and the full file
                        // length is used.
                        fileSize = crashFile.length();
                        break;
                    }
                }
            }
            if (fileSize <= 0) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
                AppMethodBeat.o(26345);
                return "file is empty!";
            }
            // The cap keeps the head of the file, so bytes past maxUploadSize are never read.
            if (fileSize > LogConfig.maxUploadSize) {
                fileSize = LogConfig.maxUploadSize;
            }
            bos = new ByteArrayOutputStream();
            randomAccessFile.seek(0);
            byte[] buff = new byte[1024];
            int chunkEnd = 0;
            // chunkEnd is the end offset of the current 1024-byte chunk. Example: fileSize 2500 reads
            // 1024, 1024, then 452 bytes from offset 2048.
            while (((long) chunkEnd) < fileSize) {
                chunkEnd += 1024;
                // Only the last chunk can be short, and buffLen is then the count of bytes left up
                // to fileSize.
                int buffLen = chunkEnd > fileSize ? (int) (fileSize - ((long) (chunkEnd - buff.length))) : buff.length;
                randomAccessFile.seek((long) (chunkEnd - buff.length));
                randomAccessFile.read(buff, 0, buffLen);
                if (buffLen == buff.length) {
                    bos.write(buff);
                } else {
                    bos.write(buff, 0, buffLen);
                }
            }
            // Decodes the collected bytes with the platform default charset, unlike
            // readFileSegmentFromFile, which decodes as UTF-8.
            errorInfo = bos.toString();
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {
            }
            try {
                bos.close();
            } catch (IOException ignored) {
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            LogHelper.error("FileHelper", e.getMessage());
            errorInfo = e.getMessage();
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ignored) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
            AppMethodBeat.o(26345);
            throw th;
        }
        AppMethodBeat.o(26345);
        return errorInfo;
    }

    /**
     * Rejects a null file, an empty file or a needSize of zero or less with a message string
     * before opening anything. A missing file also lands in the empty branch, because File.length
     * returns 0 for it.
     */
    public static String readFileSegmentFromFile(File fileName, int needSize, boolean direction) {
        AppMethodBeat.i(26310);
        if (fileName == null) {
            AppMethodBeat.o(26310);
            return "file is null";
        } else if (fileName.length() == 0) {
            AppMethodBeat.o(26310);
            return "file is empty";
        } else if (needSize <= 0) {
            AppMethodBeat.o(26310);
            return "needSize must >0";
        } else {
            long start = SystemClock.elapsedRealtime();
            FileChannel fc = null;
            RandomAccessFile raf = null;
            try {
                LogHelper.info("FileHelper", String.format("getAssignFile start fileName=%1$s,fileSize=%2$d,needSize=%3$d", new Object[]{fileName.getAbsolutePath(), Long.valueOf(fileName.length()), Integer.valueOf(needSize)}));
                long startPos = 0;
                int readSize = needSize;
                // Example: a 5000-byte file with needSize 1000 reads 1000 bytes from offset 0 when
                // direction is true, or from offset 4000 when false. A 600-byte file reads all 600
                // bytes from offset 0 either way.
                if (fileName.length() > ((long) needSize)) {
                    if (direction) {
                        readSize = needSize;
                    } else {
                        startPos = fileName.length() - ((long) needSize);
                    }
                } else {
                    readSize = (int) fileName.length();
                }
                raf = new RandomAccessFile(fileName, "r");
                fc = raf.getChannel();
                // The buffer is sized to readSize and filled by one positional read, which leaves
                // the channel's own position untouched. Its whole backing array is then decoded.
                ByteBuffer buff = ByteBuffer.allocate(readSize);
                if (fc != null) {
                    fc.read(buff, startPos);
                    String content = new String(buff.array(), Charset.forName("UTF-8"));
                    if (fc != null) {
                        try {
                            fc.close();
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    try {
                        raf.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    LogHelper.info("FileHelper", String.format("getAssignFile cost %s ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
                    AppMethodBeat.o(26310);
                    return content;
                }
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                try {
                    raf.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                LogHelper.info("FileHelper", String.format("getAssignFile cost %s ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
                AppMethodBeat.o(26310);
                return "";
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                LogHelper.info("FileHelper", String.format("getAssignFile cost %s ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
                AppMethodBeat.o(26310);
                return "";
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                LogHelper.info("FileHelper", String.format("getAssignFile cost %s ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
                AppMethodBeat.o(26310);
                return "";
            } catch (Throwable th) {
                if (fc != null) {
                    try {
                        fc.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException closeError) {
                        ThrowableExtension.printStackTrace(closeError);
                    }
                }
                LogHelper.info("FileHelper", String.format("getAssignFile cost %s ms", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
                AppMethodBeat.o(26310);
                throw th;
            }
        }
    }

    /**
     * Returns false without deleting anything when the path does not exist. Otherwise it returns
     * the result of deleteRecursively.
     */
    public static boolean deleteFile(String path) {
        AppMethodBeat.i(26319);
        boolean result = false;
        File file = new File(path);
        if (file.exists()) {
            result = deleteRecursively(file);
        }
        AppMethodBeat.o(26319);
        return result;
    }

    /**
     * Synchronized on the class, so deletions through this method run one at a time. A regular
     * file returns File.delete's result. A directory has its children removed depth-first and then
     * itself, and returns true without checking those delete results.
     */
    public static synchronized boolean deleteRecursively(File resource) {
        AppMethodBeat.i(26329);
        if (resource == null) {
            AppMethodBeat.o(26329);
            return false;
        }
        if (!resource.exists()) {
            AppMethodBeat.o(26329);
            return false;
        }
        if (resource.isFile()) {
            boolean delete = resource.delete();
            AppMethodBeat.o(26329);
            return delete;
        }
        if (resource.isDirectory()) {
            // Children go first because File.delete does not remove a non-empty directory.
            for (File child : resource.listFiles()) {
                deleteRecursively(child);
            }
            resource.delete();
        }
        AppMethodBeat.o(26329);
        return true;
    }

    /**
     * Keeps the last maxSizeKB * 1024 chars, counting chars rather than bytes. Example: a
     * 3000-char log with maxSizeKB 2 gives maxlen 2048 and returns the substring from index 952. A
     * null log, or any exception while trimming, returns a single space.
     */
    public static String tailOfString(String log, long maxSizeKB) {
        AppMethodBeat.i(26337);
        if (log == null) {
            AppMethodBeat.o(26337);
            return " ";
        }
        try {
            long maxlen = 1024 * maxSizeKB;
            if (((long) log.length()) > maxlen) {
                log = log.substring((int) (((long) log.length()) - maxlen), log.length());
            }
            AppMethodBeat.o(26337);
            return log;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(26337);
            return " ";
        }
    }
}
