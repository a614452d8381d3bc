/*
 * Computes MD5 digests of files, strings and byte arrays and renders them as hex text. md5sum
 * streams a file in 1 KB blocks, and checkMd5 compares that result with an expected value. Errors
 * are caught: most methods return null, but md5 returns its input unchanged.
 */
package com.norlelor.video.plugincenter.download.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * md5 checksum util.
 */
public class MD5Util {
	/**
	 * This table holds upper-case digits, so toHexString output is upper-case.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
					'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	private static String toHexString(byte md5[]) {
		StringBuilder b = new StringBuilder(md5.length * 2);
		for (int i = 0; i < md5.length; i++) {
			// The byte is masked before shifting so sign extension cannot leak in. For example,
			// the byte 0xAB (-85) yields 'A' and then 'B'.
			b.append(HEX_DIGITS[(md5[i] & 0xF0) >>> 4]);
			b.append(HEX_DIGITS[md5[i] & 0x0F]);
		}
		return b.toString();
	}
	
	public static String md5sum(String fileName) {
		byte[] block = new byte[1024];
		FileInputStream is = null;
		String md5String = null;
		try {
			is = new FileInputStream(fileName);
			MessageDigest md = MessageDigest.getInstance("MD5");
			int blockSize;
			// Only the bytes actually read go into the digest, so a final block shorter than 1024
			// bytes is handled.
			while ((blockSize = is.read(block)) > 0) {
				md.update(block, 0, blockSize);
			}
			// The 16-byte digest becomes 32 upper-case hex characters. A missing or unreadable
			// file leaves md5String null.
			md5String = toHexString(md.digest());
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		
		return md5String;
	}
	
	/**
	 * 检验文件md5sum
	 */
	public static boolean checkMd5(String fileName, String md5String) {
		String checkSum = MD5Util.md5sum(fileName);
		// The comparison ignores case, so a lower-case expected value matches. An unreadable file
		// or a null expected value gives false.
		if(checkSum != null && checkSum.equalsIgnoreCase(md5String)) {
			return true;
		}
		return false;
	}
	
	/**
	 * md5加密
	 */
	public static String md5(String source, boolean isLowerCase) {
		// If hashing fails, the input itself is returned instead of a hash. A null source returns
		// null.
		String ret = source;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			md5.update(source.getBytes("UTF-8"));
			byte[] bytes = md5.digest();
			String hexString = toHexString(bytes);
			if (isLowerCase) {
				// toHexString already produces upper case, so only the lower-case branch changes
				// the text.
				ret = hexString.toLowerCase(); 
			} else {
				ret = hexString.toUpperCase();
			}
		} catch (Exception e) {
		}
		
		return ret;
	}
	
	/**
	 * Returns the digest as a 32-character upper-case hex string without a "0x" prefix.
	 */
	public static String MD5(String plainText) {
		char rep[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
		        'C', 'D', 'E', 'F'};
		  try {
		      // getBytes() uses the platform's default charset, whereas md5 uses UTF-8, so
		      // non-ASCII text can hash differently in the two methods.
		      byte[] inbytes = plainText.getBytes();

		      MessageDigest mess = MessageDigest
		              .getInstance("MD5");
		      mess.update(inbytes);
		      byte[] bytes = mess.digest();
		      int j = bytes.length;
		      char c[] = new char[j * 2];
		      int k = 0;
		      for (int i = 0; i < j; i++) {
		          byte b = bytes[i];
		          // Shift binds tighter than &, so the sign-extended byte is shifted and then
		          // masked. A byte of -16 (0xF0) gives index 15, which is 'F'.
		          c[k++] = rep[b >>> 4 & 0xf];//无符号的位移
		          c[k++] = rep[b & 0xf];
		      }
		      return new String(c);
		  } catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
		      return null;
		}
	}
	
	/**
	 * 使用byte数组产生
	 * 加快字符串转换成byte再update的速度
	 */
	public static String MD5(byte[] bytes) {
		// Hashes the array directly without any string encoding step. Any failure prints the stack
		// trace and returns null.
		char rep[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
		        'C', 'D', 'E', 'F'};
		  try {
			  MessageDigest mess = MessageDigest
		              .getInstance("MD5");
			  mess.update(bytes);
		      byte[] bb = mess.digest();
		      int j = bb.length;
		      char c[] = new char[j * 2];
		      int k = 0;
		      for (int i = 0; i < j; i++) {
		          byte b = bb[i];
		          c[k++] = rep[b >>> 4 & 0xf];//无符号的位移
		          c[k++] = rep[b & 0xf];
		      }
		      return new String(c);
		  } catch (Exception e) {
				ThrowableExtension.printStackTrace(e);
		      return null;
		}
	}
}
