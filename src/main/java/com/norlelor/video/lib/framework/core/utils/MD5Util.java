/*
 * Computes MD5 digests and renders them as 32-character hex text, for a file on disk, for a
 * string's bytes or for a byte array, with checkMd5 comparing a file's digest to an expected
 * value. Failures are printed and reported as null, or false from checkMd5, rather than thrown.
 * Hex output is upper case except from MD5Lower, which lowers the result of MD5(String).
 */
package com.norlelor.video.lib.framework.core.utils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Util {

	/**
	 * Index n holds the hex character for nibble value n, 0 through 15.
	 */
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7','8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	/**
	 * bytes值转16进制字符串
	 * @param bytes
	 * @return 16进制字符串
	 */
	private static String toHexString(byte[] bytes){
        AppMethodBeat.i(8131);
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i=0; i<bytes.length; i++){
            // Masking with 0xf0 before the unsigned shift keeps the index in range: byte 0xA5
            // (-91) becomes 0xA0, then 10, giving 'A', and the low nibble 5 gives '5'.
            ret.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
            ret.append(hexDigits[bytes[i] & 0x0f]);
        }
        String result = ret.toString();
        AppMethodBeat.o(8131);
        return result;
    }
	
	/**
	 * 计算文件的MD5SUM
	 * @param filename
	 * @return null:发生异常;其它值:生成的MD5值
	 */
	public static String md5sum(String filename){
		AppMethodBeat.i(8139);
		FileInputStream fis;
        // The file is hashed in 1024-byte chunks, so memory use does not grow with file size.
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5;
        String md5sumResult = null;
        fis = null;
        try{
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            // read returns -1 at end of file; only the numRead bytes just read are fed to the
            // digest, so a short last chunk is hashed correctly.
            while((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            md5sumResult = toHexString(md5.digest());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
            AppMethodBeat.o(8139);
        }
        
        return md5sumResult;
    }
	
	/**
	 * 校验文件的Md5值
	 * @param in     数据源
	 * @param value  md5值
	 * @return true:文件Md5值与value一致
	 */
	public static boolean checkMd5(String in, String value) {
		AppMethodBeat.i(8144);
		String md5Check = MD5Util.md5sum(in);
		// The null check covers a failed md5sum, and equalsIgnoreCase accepts the expected value
		// in either case; a null value gives false.
		boolean matches = md5Check != null && md5Check.equalsIgnoreCase(value);
		AppMethodBeat.o(8144);
		return matches;
	}
	
	/**
	 * MD5编码
	 * @param strInput 输入字符串
	 * @return 大写MD5串<br /> null:发生异常;其它:生成的32位MD5串
	 */
	public static String MD5(String strInput) {
        AppMethodBeat.i(8153);
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on it; a null input throws here and yields null.
            byte[] strTemp = strInput.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int length = md.length;
            char[] chars = new char[(length * 2)];
            int k = 0;
            for (int i = 0; i < length; i++) {
                byte byte0 = md[i];
                int nextIndex = k + 1;
                // byte0 >>> 4 sign-extends a negative byte, so the & 15 mask is what limits the
                // index: -91 gives 0x0FFFFFFA, masked to 10.
                chars[k] = digits[(byte0 >>> 4) & 15];
                k = nextIndex + 1;
                chars[nextIndex] = digits[byte0 & 15];
            }
            String result = new String(chars);
            AppMethodBeat.o(8153);
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(8153);
            return null;
        }
    }
	
	/**
	 * MD5编码
	 * @param strInput 输入字符串
	 * @return 小写MD5串<br /> null:发生异常;其它:生成的32位MD5串
	 */
	public static String MD5Lower(String strInput){
		AppMethodBeat.i(8160);
		String result = MD5(strInput);
		if( result != null ){
			result = result.toLowerCase();
		}
		AppMethodBeat.o(8160);
		return result;
	}
	
    /**
     * The argument is hashed as input data, not formatted as an existing digest.
     */
    public static String MD5(byte[] hash) {
        AppMethodBeat.i(8169);
        String result = null;
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(hash);
            byte[] binaryData = md.digest();
            int length = binaryData.length;
            char chars[] = new char[length * 2];
            int k = 0;
            // The bound 16 equals the MD5 digest length, so the loop fills all length * 2 = 32
            // characters.
            for(int i = 0; i < 16; i++) {
                byte byte0 = binaryData[i];
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            result = new String(chars);
        } catch (Exception e) {
        	ThrowableExtension.printStackTrace(e);
        }
        AppMethodBeat.o(8169);
        return result;
    }
    
}
