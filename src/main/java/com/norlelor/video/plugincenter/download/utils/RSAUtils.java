/*
 * Wraps RSA with PKCS#1 v1.5 padding. Keys arrive as Base64 text, X.509 for public keys and PKCS#8
 * for private keys, and ciphertext travels as hex through HexUtils. Both encrypt and decrypt build
 * a public key, and both return an empty string instead of throwing on failure.
 */
package com.norlelor.video.plugincenter.download.utils;

import android.util.Base64;

import com.norlelor.video.module.utils.LogUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
	/**
	 * With ECB, RSA handles one block per doFinal, so the input can be at most the key size minus
	 * 11 bytes. A 1024-bit key allows 117 bytes, and longer data makes encrypt return "".
	 */
	private static String ALGORITHM = "RSA/ECB/PKCS1Padding";
	
	private static PublicKey getPublicKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException{
		byte[] decodedKey;
		X509EncodedKeySpec x509KeySpec;
		// Base64.DEFAULT accepts line breaks inside the key text.
		decodedKey = Base64.decode(keyStr,	Base64.DEFAULT);
		x509KeySpec = new X509EncodedKeySpec(decodedKey);
		return KeyFactory.getInstance("RSA").generatePublic(x509KeySpec);
	}
	
	/**
	 * Decodes Base64 key text as a PKCS#8 private key.
	 */
	private static PrivateKey getPrivateKey(String keyStr) throws NoSuchAlgorithmException, InvalidKeySpecException{
		byte[] decodedKey;
		PKCS8EncodedKeySpec p8KeySpec;
		decodedKey = Base64.decode(keyStr, Base64.DEFAULT);
		p8KeySpec = new PKCS8EncodedKeySpec(decodedKey);
		return KeyFactory.getInstance("RSA").generatePrivate(p8KeySpec);
	}
	
	/**
	 * 公钥加密
	 */
	public static String encrypt(String data, String keyStr){	
		try{
			PublicKey publicKey = getPublicKey(keyStr);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// The data is encoded with the platform's default charset before encryption.
			byte[] cipherData = cipher.doFinal(data.getBytes());
			return HexUtils.bin2HexStr(cipherData);
		}catch(Exception e){
			ThrowableExtension.printStackTrace(e);
			return "";
		}
	}
	
	
	/**
	 * Initialises DECRYPT_MODE with the public key. The recovered bytes are returned as hex, not
	 * decoded back into text.
	 */
	public static String decrypt(String data, String keyStr){	
		try{
			PublicKey publicKey = getPublicKey(keyStr);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			byte[] ori = cipher.doFinal(HexUtils.hexStr2BinArr(data));
			return HexUtils.bin2HexStr(ori);
		}catch(Exception e){
			ThrowableExtension.printStackTrace(e);
			return "";
		}
	}
	
	/**
	 * Encrypts a fixed sample string with a Base64 public key literal and logs the hex result.
	 * Because encrypt catches its own errors, an empty logged result means it failed.
	 */
	public static void test(){
		String source = "50d7b39fdff34007bea63471274a1529a0:99:9b:0f:9e:5d1493955262";

		LogUtils.v("cocos_rsa", "source is: ", source);
		try {
			String result = RSAUtils.encrypt(
					source,
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDk5IhtYLevFQmH8eZXYfBhpGrL"
					+ "2qqtNE2sHpyRlcd1tBU5r/o/9MM2HyEcwPZLcWrjZNEiHZgONxtleU0D"
					+ "bOeRy1RHsReFcv1gNn9jt2IXj/rfJ74b11NaoCFsiG5PIFf39HuR4k/9"
					+ "ocy7VabNDdezGWReO7AXFQQk766FVM+BCQIDAQAB");
			LogUtils.v("cocos_rsa", "加密之后的字符串为：[", result, "]");
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

}
