package com.norlelor.video.plugincenter.download.utils;

/**
 * Bytes to upper-case hex text and back.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String bin2HexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            chars[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(chars);
    }

    /** The bytes of hex text (either case); null for null or text of odd length. */
    public static byte[] hexStr2BinArr(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }
}
