/*
 * Stand-in for the device fingerprint SDK (com.qiyi.security.fingerprint / security.fingerprint.lib),
 * outside code that no registry serves: only the members the program and the SDK network classes
 * under fpa/ call.
 */
package security.fingerprint.lib.core.util;

/**
 * The SDK decrypts its cloud key config here. The stand-in config server sends that config
 * unencrypted, so the bytes come back as they are.
 */
public class ConfigCipher {
    public static byte[] decrypt(byte[] data) {
        return data == null ? new byte[0] : data;
    }
}
