/*
 * Encrypts a string with raw RSA under a built-in modulus chosen by a type code, and returns the
 * result as single-line Base64, or an empty string on any failure.
 */
package com.norlelor.sdk.player.utils;

import android.util.Base64;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;

import javax.crypto.Cipher;

public class SignUtils {
    public static String getRsa(String data, String type) {
        KeyFactory keyFactory = null;
        PrivateKey privateKey = null;

        try {
            //required keys for encryption
            String modules = "7708541588400723580891461532086585711224060917692789725607605107737089741211059681915390034098245747146820954320176953203493475924097383301845903099919097";
            // Only type "119" switches to the second modulus; any other value, including "18",
            // keeps the first. A null type throws here and the catch returns "".
            if (type.equals("119")) {
                modules = "9668437968921148606767480299285589061148920994079358325441551047410384073593256681801457701617639855317486833995906399053512292431427552739445089124982229";
            } else if (type.equals("18")) {
            }
            String exponent = "65537";

            // Use PrivateKey to generate RSA
            RSAPrivateKeySpec rsaPrivateKeySpec = new RSAPrivateKeySpec(new BigInteger(modules), new BigInteger(exponent));
            keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(rsaPrivateKeySpec);
            // With NoPadding, UTF-8 input too long for the modulus makes doFinal throw, which also
            // ends in "".
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] cipherData = cipher.doFinal(data.getBytes("UTF8"));
            // Base64.DEFAULT breaks output into lines, so newlines and tabs are stripped to give
            // one unbroken string.
            return new String(Base64.encode(cipherData, Base64.DEFAULT)).replaceAll("\n", "").replaceAll("\t", "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return "";
        }
    }
}
