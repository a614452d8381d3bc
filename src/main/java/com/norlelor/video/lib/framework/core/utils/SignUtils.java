/*
 * Builds request signatures for several server calls in two families: MD5 digests of key-sorted
 * text ending in a fixed salt (signCommunity, getCheckAccountSign), and "qd_sc" strings made by
 * passing a key-sorted, ampersand-joined query string through RetryMethodUtil to a native object
 * (getQdscStr and its Vector wrappers). getRsa separately encrypts text under an RSA key chosen by
 * a city code. Each wrapper maps Vector positions to fixed parameter names, so callers must supply
 * values in exactly that order. The methods are static and share no state, and each exit path
 * closes its AppMethodBeat section with the id it opened.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.util.Base64;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qidun.tvapi.NativeTmcPlayer;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import javax.crypto.Cipher;

public class SignUtils {

    // MD5 over the "key=value|" pairs sorted by key, excluding "sign", followed by a salt
    public static String signCommunity(Map<String, String> params) {
        AppMethodBeat.i(625);
        // Copying into a TreeMap sorts keys in natural String order, so the digest does not depend
        // on the caller's map order. Removing "sign" from the copy leaves the caller's map
        // unchanged.
        SortedMap<String, String> reg = new TreeMap(params);
        reg.remove("sign");

        StringBuilder sb = new StringBuilder();
        for (String key : reg.keySet()) {
            String value = reg.get(key);
            sb.append(key).append("=");
            // Null or empty values become empty text, so {b=null, a=1} yields "a=1|b=|" before the
            // salt.
            sb.append(StringUtils.defaultIfEmpty(value, ""));
            sb.append("|");
        }
        sb.append("COMMUNITY_SIGN_SALT_PLACEHOLDER");
        String md5 = StringUtils.md5(sb.toString());
        AppMethodBeat.o(625);
        return md5;
    }

    // Raw RSA (no padding) over the UTF-8 bytes, Base64 without line breaks; modulus chosen by the second argument
    public static String getRsa(String plainText, String city) {
        AppMethodBeat.i(637);
        String result = "";
        try {
            String n = "";
            // A null city throws here, lands in the catch and returns "".
            if (city.equals("119")) {
                n = "9668437968921148606767480299285589061148920994079358325441551047410384073593256681801457701617639855317486833995906399053512292431427552739445089124982229";
            } else if (city.equals("18") || city.equals("28")) {
                n = "7708541588400723580891461532086585711224060917692789725607605107737089741211059681915390034098245747146820954320176953203493475924097383301845903099919097";
            } else {
                n = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";
            }
            // The modulus picked above and the exponent 65537 together form the key spec.
            RSAPrivateKeySpec rsaPrivKeySpec = new RSAPrivateKeySpec(
                    new BigInteger(n), new BigInteger("65537"));
            KeyFactory fact = KeyFactory.getInstance("RSA");
            PrivateKey priKey = fact.generatePrivate(rsaPrivKeySpec);
            // With NoPadding the input bytes are encrypted directly as one number, so input too
            // long for the modulus fails in doFinal and returns "" through the catch.
            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            byte[] cipherData = cipher.doFinal(plainText.getBytes("UTF8"));
            result = new String(Base64.encode(cipherData, Base64.DEFAULT));
            // Base64.DEFAULT inserts line breaks, so these replacements make the result a single
            // line.
            result = result.replaceAll("\n", "");
            result = result.replaceAll("\t", "");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            AppMethodBeat.o(637);
            return "";
        }
        AppMethodBeat.o(637);
        return result;
    }

    public static String getPhoneCodeQdsc(Context context, Vector<String> params) {
        AppMethodBeat.i(648);
        // With fewer than nine entries the native signer is never called, and entries past index 8
        // are ignored.
        if (params == null || params.size() < 9) {
            AppMethodBeat.o(648);
            return "";
        }
        Map<String, String> map = new HashMap();
        map.put("requestType", params.get(0));
        map.put("cellphoneNumber", params.get(1));
        map.put("serviceId", params.get(2));
        map.put("area_code", params.get(3));
        map.put("agenttype", params.get(4));
        map.put("QC005", params.get(5));
        map.put("ptid", params.get(6));
        map.put("vcode", params.get(7));
        map.put("dfp", params.get(8));
        String result = getQdscStr(context, map);
        AppMethodBeat.o(648);
        return result;
    }

    // Builds "key=value&..." sorted by key, excluding "qd_sc", and has the native player sign it
    public static String getQdscStr(Context context, Map<String, String> params) {
        AppMethodBeat.i(662);
        SortedMap<String, String> sort = new TreeMap(params);
        sort.remove("qd_sc");
        StringBuilder appChecksum = new StringBuilder();
        for (Object element : sort.keySet()) {
            String key = (String) element;
            String value = sort.get(key);
            appChecksum.append(key).append("=");
            appChecksum.append(StringUtils.defaultIfEmpty(value, ""));
            appChecksum.append("&");
        }
        // Drops the trailing "&" left by the loop.
        appChecksum.deleteCharAt(appChecksum.length() - 1);
        // A new native object is built for each call, and the result is whatever tryGetQdscResult
        // returns for the joined string.
        String result = RetryMethodUtil.tryGetQdscResult(context, new NativeTmcPlayer(context), appChecksum.toString());
        AppMethodBeat.o(662);
        return result;
    }

    public static String getCheckUserAccountQdsc(Context context, Vector<String> params) {
        AppMethodBeat.i(672);
        // Needs at least five entries: account, agenttype, device_id, ptid and dfp, in that order.
        if (params == null || params.size() < 5) {
            AppMethodBeat.o(672);
            return "";
        }
        Map<String, String> map = new HashMap();
        map.put("account", params.get(0));
        map.put("agenttype", params.get(1));
        map.put("device_id", params.get(2));
        map.put("ptid", params.get(3));
        map.put("dfp", params.get(4));
        String result = getQdscStr(context, map);
        AppMethodBeat.o(672);
        return result;
    }

    public static String getPhoneCodeLoginQdsc(Context context, Vector<String> params) {
        AppMethodBeat.i(685);
        // Needs nine entries, in an order different from getPhoneCodeQdsc, and includes authCode.
        if (params == null || params.size() < 9) {
            AppMethodBeat.o(685);
            return "";
        }
        Map<String, String> map = new HashMap();
        map.put("cellphoneNumber", params.get(0));
        map.put("area_code", params.get(1));
        map.put("requestType", params.get(2));
        map.put("serviceId", params.get(3));
        map.put("authCode", params.get(4));
        map.put("ptid", params.get(5));
        map.put("agenttype", params.get(6));
        map.put("device_id", params.get(7));
        map.put("dfp", params.get(8));
        String result = getQdscStr(context, map);
        AppMethodBeat.o(685);
        return result;
    }

    public static String getLoginSign(Context context, Vector<String> params) {
        AppMethodBeat.i(694);
        // Reads indexes 0 to 6 from params, while need_unlogin_uid and type are fixed at "0" and
        // "1".
        Map<String, String> map = new HashMap(7);
        map.put("openid", params.get(0));
        map.put("need_unlogin_uid", "0");
        map.put("agenttype", params.get(1));
        map.put("type", "1");
        map.put("account_type", params.get(2));
        map.put("ott_version", params.get(3));
        map.put("device_id", params.get(4));
        map.put("ptid", params.get(5));
        map.put("sn", params.get(6));
        String result = getQdscStr(context, map);
        AppMethodBeat.o(694);
        return result;
    }

    // Inputs shorter than 36 characters yield the bare salt instead of a hash
    public static String getCheckAccountSign(String input, String city) {
        AppMethodBeat.i(707);
        if (input == null || input.length() < 36) {
            AppMethodBeat.o(707);
            return "CHECK_ACCOUNT_SALT_PLACEHOLDER";
        }
        // Uses the 32 characters at indexes 4 to 35, so a 40-character input contributes its 5th
        // through 36th characters, joined by "|" to city and the salt. A null city is appended as
        // the text "null".
        String md5 = StringUtils.md5(new StringBuilder().append(input.substring(4, 36)).append("|").append(city).append("|").append("CHECK_ACCOUNT_SALT_PLACEHOLDER").toString());
        AppMethodBeat.o(707);
        return md5;
    }
}
