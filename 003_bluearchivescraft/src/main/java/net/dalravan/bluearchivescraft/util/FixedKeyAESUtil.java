package net.dalravan.bluearchivescraft.util;

import java.security.GeneralSecurityException;

/**
 * 固定密钥AES工具。
 * The stored API keys were sealed with a fixed key that is not part of this build, so nothing
 * can be sealed or opened here: both directions fail, and every caller already handles the
 * failure (the key is asked for again, or the entry is skipped).
 */
public class FixedKeyAESUtil {
    public static String encrypt(String plainText) throws GeneralSecurityException {
        throw new GeneralSecurityException("The fixed AES key is not available in this build");
    }

    public static String decrypt(String encryptedText) throws GeneralSecurityException {
        throw new GeneralSecurityException("The fixed AES key is not available in this build");
    }
}
