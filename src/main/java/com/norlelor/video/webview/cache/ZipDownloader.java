/*
 * Downloads a zip, checks its MD5, then extracts it into one configured directory. The zip is
 * saved under zipFileDir with a name taken from the MD5 of its URL. Extraction runs under a
 * per-instance lock, and the zip is deleted only after a successful unzip. Static helpers
 * hex-encode an MD5 of a string, probe whether external storage is writable, and estimate its free
 * space minus a 2 MB reserve.
 */
package com.norlelor.video.webview.cache;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.norlelor.video.webview.utils.FileUtils;
import com.norlelor.video.webview.utils.WebLog;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class ZipDownloader {
	private static final long RESOURCE_SIZE = 1024 * 1024 * 5;//压缩包大小阈值，单位字节，5MB
	private static final long SAFETY_SIZE = 1024 * 1024 * 10;//SDCARD中剩余空间阈值，单位字节，10MB
	private static final String TAG = "ZipDownloader";
	
	/** 解压目标路径 */
	private String mUnZipPath = "";
	/**
	 * Guards extraction so two downloads on this instance never unzip into mUnZipPath at the same
	 * time.
	 */
	private Object mLock = new Object();
	public void setUnZipPath(String path) {
		mUnZipPath = path;
	}
	
	public boolean downloadAndUnZip(String zipFileDir, String url, String md5) {
	    // Hashing the URL gives a stable name, so the same URL always maps to "<zipFileDir>/<32
	    // hex chars>.zip"; if hashing fails the name is empty and the path ends in "/.zip".
	    String convertMD5Url = md5(url);
		String localPath = getFilePath(zipFileDir, convertMD5Url);
		boolean success = false;
		boolean downloaded = DownloadHelper.downloadFile(url, md5, localPath);
		if(downloaded) {
			//本地文件的MD5与期望值一致才解压
			String fileMD5 =FileUtils.fileToMD5(localPath);
			// The comparison is case-sensitive, and an empty hash, meaning the file could not be
			// read, counts as a mismatch.
			if(!TextUtils.isEmpty(fileMD5) && fileMD5.equals(md5)) {
				success = unZipFile(localPath);
			} else {
				WebLog.w(TAG, "md5 check for ", url, " failed");
			}
		} else {
			//资源下载失败
			WebLog.w(TAG, "download failed, url -> ", url);
		}
		
		return success;
	}
	
	private String getFilePath(String zipFileDir, String zipFileName) {
		return zipFileDir + File.separator + zipFileName +".zip";
	}
	/**
	 * 解压下载的资源
	 * @param zipFilePath zip包路径
	 */
	private boolean unZipFile(String zipFilePath) {
		if(TextUtils.isEmpty(zipFilePath)) {
			WebLog.w(TAG, "unZipFile, zip file path is empty");
			return false;
		}
		
		File zipFile = new File(zipFilePath);
		if(!zipFile.exists()) {
			WebLog.w(TAG, "unZipFile, zip do not exist! file=", zipFilePath);
			return false;
		}
		
		//解压文件要求串行执行
		synchronized (mLock) {
			File unZipFile = new File(mUnZipPath);
			// A regular file at the target path is removed, so extraction can use that path as a
			// directory.
			if(unZipFile.exists() && unZipFile.isFile()) {
				unZipFile.delete();
			}
			
			boolean result = FileUtils.unZip(zipFile.getAbsolutePath(), unZipFile.getAbsolutePath());
			if(result) {
				// On failure the zip stays on disk, so a later call with the same URL writes to
				// the same path again.
				zipFile.delete();//删除源文件（zip包）
			}
			
			return result;
		}
	}
	
	
	/**
	 * 以utf-8编码，16进制表示，得到资源字符串的md5
	 * @param resource 资源字符串
	 * @return String
	 * 
	 */
	public static String md5(String resource) {
		StringBuilder result = new StringBuilder();
		try {
          MessageDigest messageDigest = MessageDigest.getInstance("MD5");
          messageDigest.reset();
          messageDigest.update(resource.getBytes("UTF-8"));
          byte[] resultByte = messageDigest.digest();

          for (int i = 0; i < resultByte.length; i++) {
        	  // Each byte is masked to 0–255 and padded to two hex digits, e.g. 0x0A gives "a",
        	  // which becomes "0a", so a 16-byte digest always yields 32 characters.
        	  if (Integer.toHexString(0xFF & resultByte[i]).length() == 1) {
        		  result.append("0").append(Integer.toHexString((0xFF & resultByte[i])));
        	  } else {
        		  result.append(Integer.toHexString((0xFF & resultByte[i])));
        	  }
          }
          
          return result.toString();
      } catch (Exception e) {
          ThrowableExtension.printStackTrace(e);
      }

      return "";
	}

	/**
	 * 判断SDCard是否存在并且可写
	 * @return 可写时返回true
	 */
	public static boolean sdcardCanWrite() {
		File directory = null;
		String status;
		try {
			status = Environment.getExternalStorageState();
		} catch (Exception e) {
			return false;
		}

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			directory = Environment.getExternalStorageDirectory();
		} else {
			return false;
		}

		if (null != directory) {
			// A probe file is deleted and re-created; the return value of createNewFile is not
			// checked, so true means only that no IOException occurred, and the probe is left on
			// disk.
			File file = new File(directory.getAbsolutePath() + "/try.txt");
			if (file.exists()) {
				file.delete();
			}
			try {
				file.createNewFile();
				return true;
			} catch (IOException e) {
				WebLog.e(TAG, "sdcardCanWrite", e.toString());
				return false;
			}
		}

		return false;
	}
	
	public static long getSDCardSpareQuantity() {
		// Stays -1 when storage is not mounted or the directory is null or missing.
		long freeQuantity = -1;
		String status = "";
		try {
			status = Environment.getExternalStorageState();
		} catch (Exception e) {}

		if (Environment.MEDIA_MOUNTED.equals(status)) {
			File dir = Environment.getExternalStorageDirectory();
			if (dir == null)
				return freeQuantity;

			if (dir.exists()) {
				try {
					StatFs statFs = new StatFs(dir.getPath());
					long availaBlock;
					// Below API 18 the int-based StatFs getters are used. The result is blockSize
					// × availableBlocks − 2097152 (2 MB), e.g. 4096 × 1000 − 2097152 = 1998848,
					// and it can be negative.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
						freeQuantity = (long) statFs.getBlockSize();
						availaBlock = (long) statFs.getAvailableBlocks();
					} else {
						freeQuantity = statFs.getBlockSizeLong();
						availaBlock = statFs.getAvailableBlocksLong();
					}
					//预留2MB空间
					freeQuantity = freeQuantity * availaBlock - 2097152L;
				} catch (Exception e) {
					WebLog.e(TAG, "getSDCardSpareQuantity exception ", e.toString());
				} finally {
					// Returning from finally also swallows any exception, so the method returns
					// whatever freeQuantity held when the error occurred.
					return freeQuantity;
				}
			}
		}

		return freeQuantity;
	}
}
