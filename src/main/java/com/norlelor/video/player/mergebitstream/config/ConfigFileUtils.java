/*
 * Static file helpers for the bit-stream config JSON. They copy a bundled asset into app storage,
 * make sure its parent directory exists, read and write UTF-8 text, check for and delete files,
 * and map scene-type integers to names. handleLocalJsonFile ties these together: it resolves the
 * per-scene path from BitStreamConfigUtils, falls back to the app files directory, copies the
 * asset there when no file exists, and stores the resulting path back. I/O errors are logged and
 * swallowed rather than thrown, so callers judge success by file existence or by return values.
 */
package com.norlelor.video.player.mergebitstream.config;

import android.content.Context;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class ConfigFileUtils
{
  private static final String TAG = "BitStreamConfigFileUtils";

  /**
   * Reads the whole asset into one byte array sized by available(), prepares the target's parent
   * directory, then hands the bytes to writeBytesFile. An IOException is only logged, and the
   * input stream is closed in finally on every path.
   */
  public static void copyFileFromAssets(Context context, String fileInAssets, String targetFilePath)
  {
    AppMethodBeat.i(39023);
    LogUtils.d("BitStreamConfigFileUtils", "copyFileFromAssets(fileInAssets: " + fileInAssets + ", targetFilePath:" + targetFilePath + ")");
    InputStream inputStream = null;
    try
    {
      inputStream = context.getAssets().open(fileInAssets);
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      // Must run before writing because FileOutputStream does not create missing parent
      // directories.
      checkDir(targetFilePath);
      writeBytesFile(targetFilePath, buffer);
    }
    catch (IOException exception)
    {
      LogUtils.d("BitStreamConfigFileUtils", "copyFileFromAssets(fileInAssets: " + fileInAssets + ", targetFilePath:" + targetFilePath + "), exception occurs!" + exception.toString());
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException exception)
        {
          ThrowableExtension.printStackTrace(exception);
        }
      }
      AppMethodBeat.o(39023);
    }
  }

  /**
   * Does nothing for a path that already exists. Otherwise it creates the parent chain so a file
   * can later be created at the path; for example, "/data/app/cfg/a.json" gets "/data/app/cfg"
   * created.
   */
  public static void checkDir(String path)
  {
    AppMethodBeat.i(39036);
    File file = new File(path);
    if (file.exists())
    {
      AppMethodBeat.o(39036);
      return;
    }
    if (file.isDirectory())
      file.mkdirs();
    File parentFile = file.getParentFile();
    if (!parentFile.exists())
      parentFile.mkdirs();
    AppMethodBeat.o(39036);
  }

  /**
   * A null or zero-length array returns early, so no empty file is created. An existing file is
   * overwritten, because FileOutputStream opened without append truncates it.
   */
  public static void writeBytesFile(String filePath, byte[] bytes)
  {
    AppMethodBeat.i(39052);
    int length = bytes != null ? bytes.length : 0;
    if (length == 0)
    {
      AppMethodBeat.o(39052);
      return;
    }
    FileOutputStream outputStream = null;
    try
    {
      File file = new File(filePath);
      if (!file.exists())
        file.createNewFile();
      outputStream = new FileOutputStream(filePath);
      outputStream.write(bytes);
    }
    catch (Exception exception)
    {
      LogUtils.d("BitStreamConfigFileUtils", "writeBytesFile(fileInAssets: " + filePath + "), exception occurs!" + exception.toString());
    }
    finally
    {
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException exception)
        {
          ThrowableExtension.printStackTrace(exception);
        }
      }
      AppMethodBeat.o(39052);
    }
  }

  /**
   * A path that StringUtils.isEmpty rejects reports false without touching the file system.
   */
  public static boolean isFileExist(String path)
  {
    AppMethodBeat.i(39067);
    if (StringUtils.isEmpty(path))
    {
      AppMethodBeat.o(39067);
      return false;
    }
    boolean exists = new File(path).exists();
    AppMethodBeat.o(39067);
    return exists;
  }

  /**
   * Joins the file's UTF-8 lines with "\r\n", whatever line endings the file used. On a read error
   * it returns whatever was collected so far, and an empty string if the file could not be opened.
   */
  public static String readFile(String filePath)
  {
    AppMethodBeat.i(39081);
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), "utf-8"));
      String line;
      while ((line = reader.readLine()) != null)
      {
        // The separator is added only once the builder holds text, so leading blank lines are
        // dropped: lines "", "", "a" yield "a".
        if (!builder.toString().equals(""))
          builder.append("\r\n");
        builder.append(line);
      }
    }
    catch (Exception exception)
    {
      LogUtils.d("BitStreamConfigFileUtils", "readFile error: " + exception.toString());
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException exception)
        {
          ThrowableExtension.printStackTrace(exception);
        }
      }
      AppMethodBeat.o(39081);
    }
    return builder.toString();
  }

  /**
   * Truncates the file and writes content as UTF-8; returns false if opening, appending or closing
   * fails.
   */
  public static boolean writeFile(String filePath, String content)
  {
    AppMethodBeat.i(39093);
    boolean result = false;
    boolean appended = false;
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "utf-8"));
      writer.append(content);
      appended = true;
    }
    catch (Exception exception)
    {
      LogUtils.d("BitStreamConfigFileUtils", "writeFile error: " + exception.toString());
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
          // only a write whose stream also closed cleanly counts as successful
          result = appended;
        }
        catch (Exception exception)
        {
        }
      }
      AppMethodBeat.o(39093);
    }
    return result;
  }

  /**
   * A no-op for empty or missing paths; the result of delete() is ignored, so callers cannot tell
   * whether removal succeeded.
   */
  public static void deleteFile(String path)
  {
    AppMethodBeat.i(39104);
    if (!StringUtils.isEmpty(path) && isFileExist(path))
    {
      File file = new File(path);
      if (file.exists())
        file.delete();
    }
    AppMethodBeat.o(39104);
  }

  /**
   * Ensures each scene has a usable local JSON copy. A configured path wins; otherwise the path is
   * the files directory plus the scene's file name. When no file exists there, the asset is copied
   * in.
   */
  public static void handleLocalJsonFile(Context context, int sceneType)
  {
    AppMethodBeat.i(39120);
    String jsonFilePath = BitStreamConfigUtils.getJsonFilePath(sceneType);
    LogUtils.d("BitStreamConfigFileUtils", ">>> start handleLocalConfig path is: " + jsonFilePath);
    if (StringUtils.isEmpty(jsonFilePath))
      jsonFilePath = context.getFilesDir().getAbsolutePath() + "/" + BitStreamConfigUtils.getJsonFileName(sceneType);
    if (!isFileExist(jsonFilePath))
    {
      copyFileFromAssets(context, BitStreamConfigUtils.getAssertConfigFilePath(sceneType), jsonFilePath);
      // If the copy produced no file, the stored path becomes empty, which tells later readers
      // there is no local config for this scene.
      if (!isFileExist(jsonFilePath))
        jsonFilePath = "";
    }
    LogUtils.d("BitStreamConfigFileUtils", "<<< end handleLocalConfig path is: " + jsonFilePath);
    BitStreamConfigUtils.setJsonFilePath(jsonFilePath, sceneType);
    AppMethodBeat.o(39120);
  }

  /**
   * Scene types 0 to 3 map to fixed names; any other value becomes its decimal string, so 7
   * returns "7".
   */
  public static String transformSceneType(int sceneType)
  {
    AppMethodBeat.i(39140);
    String result;
    switch (sceneType)
    {
    case 0:
      result = "vod";
      break;
    case 1:
      result = "live";
      break;
    case 2:
      result = "multi_screen";
      break;
    case 3:
      result = "develop";
      break;
    default:
      result = "" + sceneType;
      break;
    }
    AppMethodBeat.o(39140);
    return result;
  }
}
