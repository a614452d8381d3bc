/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the result hex-encoded
 * through HexUtils, and Decrypt reverses this. Both the key and the IV come from the same key
 * string, padded or cut to 16 characters. Encrypt passes crypto exceptions to its caller, while
 * Decrypt catches them and returns null. test runs one round trip and logs each stage.
 */
package com.norlelor.video.plugincenter.download.utils;

import com.norlelor.video.module.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	public static String Encrypt(String sSrc, String sKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A null key returns null before any cipher work. A null sSrc still throws at getBytes.
        if (sKey == null) {
            return null;
        }
            
        SecretKeySpec skeySpec;
        Cipher cipher;
        
        skeySpec = createKey(sKey);
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, createIV(sKey));
        // PKCS5 always adds padding, so the ciphertext length is the next multiple of 16 above the
        // input's length in bytes. A 14-byte input gives 16 bytes, and a 16-byte input gives 32.
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));

        return HexUtils.bin2HexStr(encrypted);
    }
	
	// 解密
    public static String Decrypt(String sSrc, String sKey) {
        if (sKey == null) {
            return null;
        }
        
        // Bad hex, a wrong key and bad padding all end the same way: the stack trace is printed
        // and null is returned, so callers cannot tell these causes apart.
        try {
            SecretKeySpec skeySpec = createKey(sKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, createIV(sKey));
            byte[] encrypted1 = HexUtils.hexStr2BinArr(sSrc);//先用hex解密
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original,"utf-8");
                return originalString;
            } catch (Exception e) {
            	ThrowableExtension.printStackTrace(e);
                return null;
            }
        } catch (Exception ex) {
        	ThrowableExtension.printStackTrace(ex);
            return null;
        }
    }
    
	/**
	 * Pads with '0' characters or truncates to 16 characters, which gives a 128-bit AES key. For
	 * example, "abc" becomes "abc0000000000000", and a 20-character key keeps only its first 16.
	 */
	private static SecretKeySpec createKey(String key) {
		if(key == null) key = "";
		StringBuffer sb = new StringBuffer(16);
		sb.append(key);
		while (sb.length() < 16){
			sb.append("0");
		}
		// The length is counted in chars before UTF-8 encoding, so non-ASCII characters make the
		// byte array longer than 16.
		if (sb.length() > 16){
			sb.setLength(16);
		}
		byte[] buffer = null;
		try{
			buffer = sb.toString().getBytes("utf-8");
		}catch(Exception e){
			ThrowableExtension.printStackTrace(e);
		}
		return new SecretKeySpec(buffer, "AES");
	}
    
    /**
     * Uses the same padding rule as createKey, so the IV is fixed for a given key string. The same
     * plaintext and key therefore always produce the same hex output.
     */
    private static IvParameterSpec createIV(String password) {
    	if(password == null) password = "";
    	StringBuffer sb = new StringBuffer(16);
    	sb.append(password);
    	while (sb.length() < 16){
    		sb.append("0");
    	}
    	if (sb.length() > 16){
    		sb.setLength(16);
    	}
    	byte[] buffer = null;
    	try{
    		buffer = sb.toString().getBytes("utf-8");
    	}catch(Exception e){
    		ThrowableExtension.printStackTrace(e);
    	}
    	return new IvParameterSpec(buffer);
    }
    
	/**
	 * Encrypts and then decrypts a fixed sample string with a 16-character key, logging the
	 * source, the ciphertext and the result. A failed stage logs null.
	 */
	public static void test()
    {  
		String source;
		String encrypted;
		String decrypted;

		source = "www.gowhere.so";//要加密的字符串
    	LogUtils.v("aes", "source is: ", source);
    	try{
    		encrypted = Encrypt(source,"1234567890123456");
    	}catch(Exception e){
    		ThrowableExtension.printStackTrace(e);
    		encrypted = null;
    	}
        LogUtils.v("aes", "加密后的字串是：", encrypted);

        try {
            decrypted = Decrypt(encrypted,"1234567890123456");
        }catch(Exception ex) {
        	ThrowableExtension.printStackTrace(ex);
        	decrypted = null;
        }
        LogUtils.v("aes", "解密后的字串是：", decrypted);
    }  

}
